/*
 * A ListView that measures tall enough to lay out every row at once, instead of scrolling
 * internally.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 高度随内容完全展开的listview
 */
public class MaxListView extends ListView {

	public MaxListView(Context context) {
		super(context);
	}

	public MaxListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaxListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// AT_MOST with a huge size makes ListView sum the heights of all its children. The size is
		// shifted right by 2 because a MeasureSpec keeps its mode in the top two bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
