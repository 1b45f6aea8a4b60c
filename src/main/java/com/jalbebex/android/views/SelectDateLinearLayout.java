/*
 * Row of range buttons that shows the ivSelectedDate view when the rbDay button is released and
 * hides it when any of the other three buttons is released. The child views are looked up once
 * inflation finishes, so the layout must contain all five ids. The shared touch listener reacts
 * only to ACTION_UP and never consumes the event.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.jalbebex.android.R;

public class SelectDateLinearLayout extends LinearLayout implements View.OnTouchListener  {
    View rbDay;
    View rbOneMonth;
    View rbSixMonth;
    View rbYear;
    View ivSelectedDate;
    public SelectDateLinearLayout(Context context) {
        super(context);
    }

    public SelectDateLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectDateLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Lookups happen here because the children exist only after inflation; a missing id leaves
        // its field null and the setOnTouchListener calls below throw.
        rbDay=findViewById(R.id.rbDay);
        rbOneMonth=findViewById(R.id.rbOneMonth);
        rbSixMonth=findViewById(R.id.rbSixMonth);
        rbYear=findViewById(R.id.rbYear);
        ivSelectedDate=findViewById(R.id.ivSelectedDate);
        rbDay.setOnTouchListener(this);
        rbOneMonth.setOnTouchListener(this);
        rbSixMonth.setOnTouchListener(this);
        rbYear.setOnTouchListener(this);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int eventAction = event.getAction();
        switch (eventAction) {

            // Visibility changes on release, not on press, so it follows the button the finger
            // actually lifts from.
            case MotionEvent.ACTION_UP:
                // 手指离开屏幕一瞬间调用
                switch (v.getId()){
                    case R.id.rbDay:
                        ivSelectedDate.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbOneMonth:
                        ivSelectedDate.setVisibility(View.GONE);
                        break;
                    case R.id.rbSixMonth:
                        ivSelectedDate.setVisibility(View.GONE);
                        break;
                    case R.id.rbYear:
                        ivSelectedDate.setVisibility(View.GONE);
                        break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so each button's own press and check
        // handling still runs.
        return false;
    }


}
