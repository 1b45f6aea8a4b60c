/*
 * Shows seven toggleable weekday labels inflated from a layout and mirrors their on/off states
 * into a boolean array. The constructor collects the seven label views in order. initAndSetDefault
 * then stores the caller's array, writes the weekday names, and sets each child's state, index tag
 * and click listener. Each click flips one label, writes the result into that same array and
 * passes the array to the registered OnWeekCheckedChange.
 */
package com.jalbebex.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalbebex.android.R;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.WeekUtil;
import com.jalbebex.android.util.log.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;

public class WeekDayCheckAlarm extends LinearLayout {
    private ValueStateTextView weekDay1;
    private ValueStateTextView weekDay2;
    private ValueStateTextView weekDay3;
    private ValueStateTextView weekDay4;
    private ValueStateTextView weekDay5;
    private ValueStateTextView weekDay6;
    private ValueStateTextView weekDay7;
    /**
     * Label views in layout order, week_day1 first; setWeekDayCheck writes the weekday names into
     * them by index.
     */
    private ArrayList<ValueStateTextView> values = new ArrayList<ValueStateTextView>();
    private boolean[] repetitions;
    private boolean[] tempRepetitions = new boolean[7];
    private OnWeekCheckedChange onChange;
    /**
     * The tag set in initAndSetDefault is the array index, so clicking the child at position 3
     * flips repetitions[3]; the listener receives the same array object that is stored here.
     */
    private View.OnClickListener toggle = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ValueStateTextView sv = (ValueStateTextView) view;
            sv.setOpen(!sv.isOpen());
            repetitions[(Integer) view.getTag()] = sv.isOpen();
            DebugLog.i("repetitions:" + Arrays.toString(repetitions));
            if (onChange != null) onChange.onChange(repetitions);
        }
    };

    public WeekDayCheckAlarm(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.weekday_check, this);
        this.weekDay1 = (ValueStateTextView) findViewById(R.id.week_day1);
        this.weekDay2 = (ValueStateTextView) findViewById(R.id.week_day2);
        this.weekDay3 = (ValueStateTextView) findViewById(R.id.week_day3);
        this.weekDay4 = (ValueStateTextView) findViewById(R.id.week_day4);
        this.weekDay5 = (ValueStateTextView) findViewById(R.id.week_day5);
        this.weekDay6 = (ValueStateTextView) findViewById(R.id.week_day6);
        this.weekDay7 = (ValueStateTextView) findViewById(R.id.week_day7);
        values.add(this.weekDay1);
        values.add(this.weekDay2);
        values.add(this.weekDay3);
        values.add(this.weekDay4);
        values.add(this.weekDay5);
        values.add(this.weekDay6);
        values.add(this.weekDay7);


    }
    /**
     * 配置默认选中
     */
    public void initAndSetDefault(boolean[] repetitions) {
        // The array is kept by reference, so toggles change the caller's array too, and
        // getRepetition returns that same array; it needs at least as many entries as this layout
        // has children.
        this.repetitions = repetitions;
        setWeekDayCheck();
        // Walks the direct children rather than the values list and casts each one to
        // ValueStateTextView; clicks have no effect until this has run, since the listener is
        // attached only here.
        for (int i = 0; i < getChildCount(); i++) {
            ValueStateTextView sv = (ValueStateTextView) getChildAt(i);
            sv.setOpen(repetitions[i]);
            sv.setOnClickListener(toggle);
            sv.setTag(i);
        }
    }

    public boolean[] getRepetition() {
        return this.repetitions;
    }

    public void setOnChangeLinstener(OnWeekCheckedChange onChange) {
        this.onChange = onChange;
    }

    public void setWeekDayCheck() {
        // Names come back ordered from the stored week start index, which defaults to 1 when none
        // is saved; label i receives name i.
        String[] mWorkDays = WeekUtil.getWeeksByWeekStartDay(getContext(), SharePreferenceUtils.getWeekStartIndex("WEEK_START_INDEX", 1));
        for (int i = 0; i < mWorkDays.length; i++) {
            values.get(i).setText(mWorkDays[i]);
        }
    }

    public interface OnWeekCheckedChange {
        void onChange(boolean[] newValue);
    }

}
