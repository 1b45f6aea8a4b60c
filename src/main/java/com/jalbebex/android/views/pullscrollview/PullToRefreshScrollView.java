/*
 * A plain ScrollView kept under its own type; it adds no behaviour beyond the two standard
 * constructors.
 */
package com.jalbebex.android.views.pullscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view of the share screens; ShareHelper captures its whole content as one picture.
 */
public class PullToRefreshScrollView extends ScrollView {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
