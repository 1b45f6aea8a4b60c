/*
 * A labelled alarm-setting row is inflated from item_new_alarm_set. It holds a title read once
 * from XML attributes, a ValueStateTextView on/off indicator and a single value text. The
 * reminder, repeat and time setters all write that same value text, so whichever setter is called
 * last decides what the row shows.
 */
package com.jalbebex.android.views;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.util.TimeUtil;

/**
 * 闹钟
 */


public class ItemNewAlarmSet extends RelativeLayout {
    private TextView mAlarmSetTitleTv;
    private TextView mAlarmSetTypeTv;
    private ValueStateTextView mValueState;

    public ItemNewAlarmSet(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_new_alarm_set, this, true);
        mAlarmSetTitleTv = findViewById(R.id.alarm_set_title_tv);
        mAlarmSetTypeTv = findViewById(R.id.alarm_set_type_tv);
        mValueState = findViewById(R.id.value_state);
        // The title is read from index 9 of the ItemLableValue styleable. The TypedArray is
        // recycled right after that single read, so it must not be used again.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLableValue);
        String title = typedArray.getString(9);
        typedArray.recycle();
        mAlarmSetTitleTv.setText(title);
    }

    public void setValueState(boolean isOpen) {
        mValueState.setOpen(isOpen);
    }

    public void setAlartRemind(String remindName) {
        // A null name clears the text instead of leaving the value from an earlier setter call.
        if (remindName != null) {
            mAlarmSetTypeTv.setText(remindName);
        } else {
            mAlarmSetTypeTv.setText("");
        }

    }

    public void setAlartRepeat(boolean[] repeats, String[] repeatNames) {
        String repearName = "";
        // The whole block is skipped unless both arrays are non-empty, which leaves the text
        // empty. The loop runs over repeats.length, so repeatNames must be at least as long. For
        // example, repeats {true,false,true} with names {"Mon","Tue","Wed"} gives "Mon,Wed".
        if (repeats != null && repeats.length > 0 && repeatNames != null && repeatNames.length > 0) {
            for (int i = 0; i < repeats.length; i++) {
                if (repeats[i]) {
                    // The first selected name goes in without a leading comma, and each later one
                    // is appended after a comma.
                    if (repearName.equals("")) {
                        repearName = repeatNames[i];
                    } else {
                        repearName = repearName + "," + repeatNames[i];
                    }
                }
            }
        }
        mAlarmSetTypeTv.setText(repearName);
    }

    public void setAlartTime(int timeHour, int timeMiu, Activity activity) {
        String[] values = {"AM", "PM"};
        // TimeUtil.is24Hour(activity) chooses the clock style, and the AM/PM labels are passed for
        // the 12-hour form.
        mAlarmSetTypeTv.setText(TimeUtil.timeFormatter(timeHour, timeMiu, TimeUtil.is24Hour(activity), values));

    }

    public void setAlartTime(int timeHour, int timeMiu, String time) {
        // The prefix string is followed by a zero-padded hour and minute. For example, prefix
        // "Start ", 7 and 5 give "Start 07:05".
        mAlarmSetTypeTv.setText(time + str2str(timeHour + "") + ":" + str2str(timeMiu + ""));

    }

    /**
     * Only strings of length 0 or 1 get a leading "0". "7" becomes "07", while "12" and "-5" are
     * returned unchanged.
     */
    private String str2str(String str) {
        if (str.length() <= 1) {
            return "0" + str;
        } else {
            return str;
        }
    }
}
