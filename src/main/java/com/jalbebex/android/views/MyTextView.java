/*
 * A TextView whose click handling can be suppressed through the public linkHit flag, plus a
 * singleton LinkMovementMethod. That method fires a clickable span on a tap but not when the
 * finger has moved more than 50 px vertically between down and up. Any other touch is passed to
 * Touch for scrolling.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class MyTextView extends AppCompatTextView {

    private static String TAG = "MyTextView";
    public boolean linkHit;

    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean performClick() {
        // While linkHit is true, the click is treated as handled and no click listener runs.
        if (linkHit) return true;
        else return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The flag is cleared at the start of every touch event, so only a value set while that
        // event is being handled can block the click.
        linkHit = false;
        boolean res = super.onTouchEvent(event);
        return res;
    }

    private static long lastClickTime = 0;
    private static final long CLICK_DELAY = 500;//milliseconds

    /**
     * One shared instance serves every widget, so the down position stored in x1/y1 is shared too.
     */
    public static class CustomLinkMovementMethod extends LinkMovementMethod {
        static CustomLinkMovementMethod sInstance;
        float x1 = 0, x2 = 0;
        float y1 = 0, y2 = 0;//位置坐标

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer,
                                    MotionEvent event) {

            int action = event.getAction();
            // Only down and up are checked for links, and moves go straight to Touch.
            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN) {
                ClickableSpan[] link = null;
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts view coordinates into text-layout coordinates by removing padding and
                // adding scroll. For example, a y of 120 with top padding 20 and no scroll becomes
                // layout y 100.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                link = buffer.getSpans(off, off, ClickableSpan.class);

                if (action == MotionEvent.ACTION_UP) {
                    x2 = event.getX();
                    y2 = event.getY();
                    //判定上下滑动的Y轴距离大于50
                    if (y1 - y2 > 50) {
                        Log.i(TAG, "向上滑");
                        link = new ClickableSpan[0];
                    } else if (y2 - y1 > 50) {
                        Log.i(TAG, "向下滑");
                        link = new ClickableSpan[0];
                    }
                } else {//按下时的起始位置
                    x1 = event.getX();
                    y1 = event.getY();
                }
                // On up over a link, the span is selected, clicked and the event consumed. On down
                // over a link, the event falls through to Touch. With no link, the selection is
                // cleared.
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                        //当action_up时 click link
                        link[0].onClick(widget);
                        return true;
                    }
                } else {
                    Selection.removeSelection(buffer);
                }
            }
            return Touch.onTouchEvent(widget, buffer, event);
        }

        public static CustomLinkMovementMethod getInstance() {
            // Creates the shared instance on first use.
            if (sInstance == null) {
                sInstance = new CustomLinkMovementMethod();
            }
            return sInstance;
        }
    }
}
