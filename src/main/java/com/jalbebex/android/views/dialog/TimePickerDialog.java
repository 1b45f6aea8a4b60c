/*
 * Time picker built on BaseDialog with wheels for hour and minute, a fixed colon wheel, and an
 * AM/PM wheel shown only when TimeUtil reports 12-hour mode. setTime turns a 24-hour time into
 * wheel positions; getTime and the set button turn the positions back into a 24-hour hour and
 * format it through TimeUtil. Both buttons first close the dialog through BaseDialog.onClick, then
 * notify the optional OnClickCallback. The clock mode is read again on every call, so the index
 * mapping assumes it matches the adapters chosen at construction.
 */
package com.jalbebex.android.views.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.util.TimeUtil;
import com.jalbebex.android.util.log.DebugLog;
import com.jalbebex.android.views.wheel.ArrayWheelAdapter;
import com.jalbebex.android.views.wheel.NumericWheelAdapter;
import com.jalbebex.android.views.wheel.WheelView;

/**
 * 时间的弹窗
 */
public class TimePickerDialog  extends BaseDialog {
    private Context mContext;
    public WheelView wheel_amOrpm, wheel_h,  wheel_mi,wheelPoint;

    private TextView cancel, ok;
    private String[] amOrPm;

    private OnClickCallback callback;

    public TimePickerDialog(Context context) {
        super(context);
        dialog.setContentView(R.layout.dialog_time_picker);
        mContext = context;
        //初始化控件
        cancel = (TextView) dialog.findViewById(R.id.cancleTv);
        ok = (TextView) dialog.findViewById(R.id.setTv);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        // These labels go to timeFormatter, while the visible AM/PM wheel takes its labels from
        // the amOrpm string array resource.
        amOrPm = new String[]{"AM","PM"};
        wheel_amOrpm = (WheelView) dialog.findViewById(R.id.am_pm);
        wheel_h = (WheelView) dialog.findViewById(R.id.hour);
        String[] week = context.getResources().getStringArray(R.array.amOrpm);
        //冒号
        wheelPoint = (WheelView) dialog.findViewById(R.id.point);
        // A single-entry, disabled, non-cyclic wheel that shows only the colon separator between
        // hour and minute.
        String points[] = new String[] {":",};
        ArrayWheelAdapter arrayWheelAdapterPoint = new ArrayWheelAdapter(points, 1);
        wheelPoint.setAdapter(arrayWheelAdapterPoint);
        wheelPoint.setClickable(false);
        wheelPoint.setEnabled(false);
        wheelPoint.setCyclic(false);

        // In 24-hour mode, hour index equals hour (0 to 23). In 12-hour mode, index 0 to 11 shows
        // 01 to 12, so index equals the displayed hour minus one.
        if (TimeUtil.is24Hour(mContext)) {
            NumericWheelAdapter hour_numericWheelAdapter = new NumericWheelAdapter(0, 23, "%02d");
            wheel_h.setAdapter(hour_numericWheelAdapter);
            wheel_amOrpm.setVisibility(View.GONE);
        } else {
            ArrayWheelAdapter arrayWheelAdapter = new ArrayWheelAdapter<>(week, 2);
            wheel_amOrpm.setAdapter(arrayWheelAdapter);
            wheel_amOrpm.setCyclic(false);
            wheel_amOrpm.setVisibility(View.VISIBLE);
            NumericWheelAdapter hour_numericWheelAdapter = new NumericWheelAdapter(1, 12, "%02d");
            wheel_h.setAdapter(hour_numericWheelAdapter);
        }

        wheel_h.setCyclic(true);
        // min
        wheel_mi = (WheelView) dialog.findViewById(R.id.min);
        NumericWheelAdapter min_numericWheelAdapter = new NumericWheelAdapter(0, 59, "%02d");
        wheel_mi.setAdapter(min_numericWheelAdapter);
        wheel_mi.setCyclic(true);
        setDialogLocation(mContext, dialog);
    }

    /**
     * 设置时分秒的时间
     * @param hour 24制的时间
     * @param mi
     */
    public void setTime(int hour, int mi) {
        // Expects hour in 24-hour form. In 12-hour mode the hour adapter starts at 1, so the index
        // is one less than the 12-hour value: if format24To12 gives 2, index 1 shows "02".
        int hh , mm ;
        int  hhIndex;
        if (TimeUtil.is24Hour(mContext)) {
            hh= hour;
            hhIndex=hour;
        } else {
            hh=TimeUtil.format24To12(hour);
            hhIndex=hh-1;
        }
        mm= mi;
        // The AM/PM wheel is positioned even in 24-hour mode, where it is hidden; index 0 is AM
        // and 1 is PM.
        int amindex=TimeUtil.isAM(hour)?0:1;
        wheel_amOrpm.setCurrentItem(amindex);
        wheel_h.setCurrentItem(hhIndex);

        // The minute adapter runs 0 to 59, so the minute value is its own index.
        wheel_mi.setCurrentItem(mm);
    }

    public String getTime(){
        // Returns the formatted string only. In 12-hour mode the index is raised by one to the
        // displayed hour and then converted with the AM/PM choice, e.g. index 2 with PM gives
        // format12To24(3, false).
        int hour = wheel_h.getCurrentItem();
        int mi = wheel_mi.getCurrentItem();
        String timeMode;
        if (TimeUtil.is24Hour(mContext)){
            timeMode = TimeUtil.timeFormatter(hour, mi, TimeUtil.is24Hour(mContext), amOrPm);
        }else {
            hour = hour + 1;
            boolean isAm = wheel_amOrpm.getCurrentItem() == 0;
            hour = TimeUtil.format12To24(hour, isAm);
            timeMode = TimeUtil.timeFormatter(hour, mi, TimeUtil.is24Hour(mContext), amOrPm);
        }
        DebugLog.d("timeMode=" + timeMode + " Hour=" + hour + "  Min=" + mi);

        return timeMode;
    }
    @Override
    public void onClick(View v) {
        // Dismisses first, so the dialog closes even when no callback is set.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancleTv:
                if(callback != null){
                    callback.onCancel();
                }
                break;
            case R.id.setTv:
                if(callback != null){

                    // Repeats the getTime conversion, so onSure receives the formatted text
                    // together with the 24-hour hour and the minute.
                    int hh, mm;
                    hh = wheel_h.getCurrentItem();
                    mm = wheel_mi.getCurrentItem();
                    String timeMode;
                    if (TimeUtil.is24Hour(mContext)){
                        timeMode = TimeUtil.timeFormatter(hh, mm, TimeUtil.is24Hour(mContext), amOrPm);
                    }else {
                        hh = hh + 1;
                        boolean isAm = wheel_amOrpm.getCurrentItem() == 0;
                        hh = TimeUtil.format12To24(hh, isAm);
                        timeMode = TimeUtil.timeFormatter(hh, mm, TimeUtil.is24Hour(mContext), amOrPm);
                    }
                    DebugLog.d("timeMode=" + timeMode + " Hour=" + hh + "  Min=" + mm);
                    callback.onSure(timeMode,hh,mm);
                }
                break;
        }
    }

    /**
     * 设置click的监听
     * @param callback
     */
    public void setCallback(OnClickCallback callback) {
        this.callback = callback;
    }

    /**
     * 取消和确定的监听事件
     */
    public interface OnClickCallback{
        void onCancel();
        void onSure(String timeMode,int hh, int mm);
    }

}
