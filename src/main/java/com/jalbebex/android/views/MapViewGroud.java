/*
 * A RelativeLayout stops its ancestors from intercepting a gesture that begins inside it, so its
 * children receive the full drag. On ACTION_DOWN it asks the parent chain to stop intercepting,
 * and on ACTION_UP it allows interception again. Each event is then dispatched normally.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

public class MapViewGroud extends RelativeLayout {
    public MapViewGroud(Context context) {
        super(context);
    }

    public MapViewGroud(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MapViewGroud(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent. ACTION_DOWN){
            // Android passes this request up to every ancestor, so an enclosing scroll container
            // will not take over the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }else if(ev.getAction() == MotionEvent. ACTION_UP){
            getParent().requestDisallowInterceptTouchEvent(false);
        }


        return super.dispatchTouchEvent(ev);
    }
}
