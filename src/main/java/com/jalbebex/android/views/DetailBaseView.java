/*
 * Touch handling shared by chart views; subclasses see touchEnable through the protected field.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the detail charts. While touch is enabled the chart keeps the whole gesture, so drag
 * moves reach its onTouchEvent and select entries; a disabled chart shows no selection.
 */
public class DetailBaseView extends View {
    protected boolean touchEnable = true;

    public DetailBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
        // Redraws so a chart can drop its selection at once.
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        // Asking the parent not to intercept on the first event stops a scrolling parent from
        // taking over the drag.
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true claims the whole gesture, so the later MOVE and UP events arrive here.
        return true;
    }
}
