/*
 * Edits one alarm's time, repeat days and reminder type, and returns it to the caller with result
 * code 200. The alarm comes from the "alarm" extra or, when that is absent, starts at the current
 * time. initView fills the hour, minute and AM/PM wheels, and the wheel listeners then copy every
 * scroll into the alarm and the time preview. The repeat-day and reminder screens are opened for
 * results, and their answers are written back into the same alarm. After a wheel moves in 12-hour
 * mode the alarm holds a 1-12 hour, which the save handler, or onResume on a clock format change,
 * turns back into 0-23 using the AM/PM wheel.
 */
package com.jalbebex.android.ui.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.Alarm;
import com.jalbebex.android.util.AlarmUtil;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.TimeUtil;
import com.jalbebex.android.util.log.DebugLog;
import com.jalbebex.android.views.ItemNewAlarmSet;
import com.jalbebex.android.views.wheel.ArrayWheelAdapter;
import com.jalbebex.android.views.wheel.NumericWheelAdapter;
import com.jalbebex.android.views.wheel.WheelView;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Map;

public class AlarmAddActivity extends BaseActivity {

    @BindView(R.id.time_alarm_set)
    ItemNewAlarmSet timeAlarmSet;

    @BindView(R.id.alarm_set_am_pm)
    WheelView alarmSetAmPm;

    @BindView(R.id.alarm_set_hour)
    WheelView alarmSetHour;

    @BindView(R.id.alarm_set_min)
    WheelView alarmSetMin;

    @BindView(R.id.point)
    WheelView pointWheelView;

    @BindView(R.id.time_alarm_set_content_ll)
    LinearLayout timeAlarmSetContentLl;

    private Activity activity;
    /**
     * Clock format last applied to the wheels; onResume compares it with the system setting and
     * rebuilds the wheels when they differ.
     */
    private boolean is24;

    private String[] alartTypes;
    private String[] alartTypesTwo;
    @BindView(R.id.tvAlarmRepeat)
    TextView tvAlarmRepeat;

    @BindView(R.id.tvAlarmRemind)
    TextView tvAlarmRemind;

    private String[]weeks;
    private String[]amOrpm;
    private Alarm alarm;
    private boolean[] tempAlarm = new boolean[7];
    private  Map<Integer,RadioButton> sparseArray=new Hashtable<>();

    /**
     * True when an existing alarm was passed in, false for a new one; returned to the caller as
     * "isUpdate".
     */
    private boolean isUpdate =true;

    /**
     * Request codes for the repeat-day and reminder screens, matched in onActivityResult.
     */
    private final int REQUEST_WEEKDAY_CODE=0;
    private final int REQUEST_REMIND_CODE=1;
    public AlarmAddActivity() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_new_alarm_set;
    }

    @Override
    public void initView() {
        activity = this;
        // A missing extra means a new alarm is being created.
        alarm = (Alarm) getIntent().getSerializableExtra("alarm");
        bgView.setVisibility(View.GONE);

        if(alarm==null){
            titleName.setText(getResources().getString( R.string.alarm_list_edit));
            alarm = new Alarm();
            // A new alarm starts at the current hour (0-23) and minute, with reminder type 0.
            Calendar calendar = Calendar.getInstance();
            alarm.setAlarmHour(calendar.get(Calendar.HOUR_OF_DAY));
            alarm.setAlarmMinute(calendar.get(Calendar.MINUTE));
            alarm.setAlarmType(0);
            isUpdate=false;
        }else{
            titleName.setText(getResources().getString( R.string.alarm_list_edit));
            isUpdate=true;
        }

        alartTypes = AlarmUtil.getAlarmText(this);
        alartTypesTwo=AlarmUtil.getAlarmTexts(this);
        //获取星期
        setWeek(alarm.getWeekRepeat());
        // amOrpm and is24 must be set before setAlarmTime, which builds the AM/PM adapter from
        // amOrpm and picks the wheel ranges from is24; the listeners are attached only after the
        // wheels are positioned.
        amOrpm=getResources().getStringArray(R.array.amOrpm);
        timeAlarmSet.setAlartTime(alarm.getAlarmHour(), alarm.getAlarmMinute(), activity);
        is24 = TimeUtil.is24Hour(activity);
        setAlarmTime();
        setWheelListener();

        initEvent();
        // The reminder type is used directly as an index into the reminder labels.
        tvAlarmRemind.setText(alartTypesTwo[alarm.getAlarmType()]);
    }

    /**
     * Writes the repeat summary: a comma-joined list of chosen days, the every-day text when seven
     * flags are set, or the once text when none are.
     */
    private void setWeek(boolean[] isSelect) {
        StringBuffer stringBuffer  = new StringBuffer();
        String[] weeks = getResources().getStringArray(R.array.weekDay);
        int repeatTime=0;
        // Flags 0-5 take labels weeks[1] to weeks[6] and flag 6 takes weeks[0], so the flag order
        // is the label array shifted by one; for flags {true,false,false,false,false,false,true}
        // the text is "weeks[1],weeks[0]".
        for (int i = 0; i <isSelect.length ; i++) {
            if(i==6){
                if(isSelect[i]){
                    repeatTime++;
                    stringBuffer.append(weeks[0]+",");
                }
            }else{
                if(isSelect[i]){
                    repeatTime++;
                    stringBuffer.append(weeks[i+1]+",");
                }
            }
        }
        if(repeatTime>0){
            if(repeatTime==7){
                tvAlarmRepeat.setText(getResources().getString(R.string.alarm_every_day));
            }else{
                // Drops the trailing comma left by the last appended day.
                tvAlarmRepeat.setText(stringBuffer.toString().substring(0,stringBuffer.length()-1));
            }
        }else{
            tvAlarmRepeat.setText(getResources().getString(R.string.alarm_once));
        }
    }

    @OnClick(R.id.rlAlarmRemind)
    void selectRemind(){
        Bundle bundle = new Bundle();
        bundle.putInt("iPosition",alarm.getAlarmType());
        IntentUtil.goToActivityForResult(this, SelectRemindActivity.class, bundle,REQUEST_REMIND_CODE);
    }

    @OnClick(R.id.rlAlarmRepeat)
    void selectRepeat(){
        Bundle bundle =  new Bundle();
        bundle.putBooleanArray("isSelect", alarm.getWeekRepeat());
        IntentUtil.goToActivityForResult(this, SelectWeekDayActivity.class, bundle,REQUEST_WEEKDAY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child screens report success with result code 200; any other code, including a
        // cancel, leaves the alarm untouched.
        if(resultCode!=200){
            return;
        }
        switch (requestCode){
            case REQUEST_WEEKDAY_CODE:
                Bundle bundle = data.getExtras();
                // Replaces the repeat flags with the child's selection and redraws the summary.
                alarm.setWeekRepeat(bundle.getBooleanArray("isSelect"));
                setWeek(alarm.getWeekRepeat());
                break;
            case REQUEST_REMIND_CODE:
                // Stores the chosen reminder position, which then indexes the reminder labels.
                alarm.setAlarmType(data.getExtras().getInt("iPosition"));
                tvAlarmRemind.setText(alartTypesTwo[alarm.getAlarmType()]);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the wheels if the system 12/24-hour setting differs from the one they were last
        // built with.
        changeTimeZ();
    }

    private void changeTimeZ() {
        if(is24!=TimeUtil.is24Hour(activity)){
            is24= TimeUtil.is24Hour(activity);
            alarmSetAmPm.addChangingListener(null);
            alarmSetHour.addChangingListener(null);
            alarmSetMin.addChangingListener(null);
            // The AM/PM wheel's visibility still reflects the old format here, because
            // setAlarmTime runs only later; when the wheel was hidden, the stored hour is already
            // 0-23.
            if(alarmSetAmPm.getVisibility() != View.VISIBLE){
                // The 24-hour wheels already left a 0-23 hour, so it stays as it is.
            }else if(alarmSetAmPm.getCurrentItem()==0){
                // In AM, 12 becomes 0, since 12 AM is midnight; other hours stay as they are.
                if(alarm.getAlarmHour()==12){
                    alarm.setAlarmHour(0);
                }else{
                    alarm.setAlarmHour(alarm.getAlarmHour());
                }
            }else{
                // In PM, hours below 12 gain 12, so a stored 3 becomes 15, while a stored 12 stays
                // 12 for noon.
                if(alarm.getAlarmHour()==24){
                    alarm.setAlarmHour(12);
                }else{
                    alarm.setAlarmHour(alarm.getAlarmHour() < 12 ? alarm.getAlarmHour() + 12
                            : alarm.getAlarmHour());
                }
            }

            // Rebuilds the wheels for the new format from the 0-23 hour and reattaches the
            // listeners.
            setAlarmTime();
            setWheelListener();

            if(is24){
                timeAlarmSet.setAlartTime(alarm.getAlarmHour(), alarm.getAlarmMinute(), activity);
            }else{
                // The 12-hour preview uses hour % 12, so 15 shows as 3 with the PM label.
                timeAlarmSet.setAlartTime(alarm.getAlarmHour() % 12, alarm.getAlarmMinute(), amOrpm[alarmSetAmPm.getCurrentItem()]);
            }

        }
    }

    /**
     * Configures the wheels from the alarm's stored hour and minute for the current format; a
     * wheel item is an index into its adapter, not the value itself.
     */
    private void setAlarmTime() {
        if(is24){
            alarmSetAmPm.setVisibility(View.GONE);
        }else{
            alarmSetAmPm.setVisibility(View.VISIBLE);
            alarmSetAmPm.setAdapter(new ArrayWheelAdapter<>(amOrpm, 2));
            // Item 0 is the first amOrpm label, chosen when TimeUtil.isAM says the hour is before
            // noon; item 1 otherwise.
            alarmSetAmPm.setCurrentItem(TimeUtil.isAM(alarm.getAlarmHour()) ? 0 : 1);
            alarmSetAmPm.setCyclic(false);
        }

        if(is24){
            alarmSetHour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        }else{
            alarmSetHour.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
        }
        // In 24-hour mode the index equals the hour because the adapter starts at 0; in 12-hour
        // mode the adapter starts at 1, so the value from TimeUtil.format24To12 is reduced by one.
        alarmSetHour.setCurrentItem(is24?alarm.getAlarmHour():(TimeUtil.format24To12(alarm.getAlarmHour()) - 1));
        alarmSetHour.setCyclic(true);
        alarmSetMin.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        // The minute index equals the minute because that adapter starts at 0.
        alarmSetMin.setCurrentItem(alarm.getAlarmMinute());
        alarmSetMin.setCyclic(true);


        // A one-item ":" wheel, disabled, that only separates hours from minutes.
        pointWheelView.setAdapter(new ArrayWheelAdapter<String>(new String[]{":"}, 1));
        pointWheelView.setClickable(false);
        pointWheelView.setEnabled(false);
    }

    private void initEvent() {
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.save));
        rightText.setOnClickListener(v -> {
            // Ignores a repeat tap on the same view that ButtonUtils treats as too quick.
            if(ButtonUtils.isFastDoubleClick(v.getId())){
                return;
            }
            Intent intent = new Intent();

            // A visible AM/PM wheel means 12-hour mode, so the hour is turned back into 0-23
            // before it is returned.
            if(alarmSetAmPm.getVisibility() == View.VISIBLE){
                DebugLog.d("12小时制："+alarm.toString());
                //如果是下午的话，则在小时上+12
                if(alarmSetAmPm.getCurrentItem() == 0){
                    // The same rules as in changeTimeZ; an hour still in 24-hour form because no
                    // wheel moved comes through unchanged, as a PM 15 is not below 12 and an AM 9
                    // stays 9.
                    if(alarm.getAlarmHour()==12){
                        alarm.setAlarmHour(0);
                    }else{
                        alarm.setAlarmHour(alarm.getAlarmHour());
                    }
                }else{
                    if(alarm.getAlarmHour()==24){
                        alarm.setAlarmHour(12);
                    }else{
                        alarm.setAlarmHour(alarm.getAlarmHour() < 12 ? alarm.getAlarmHour() + 12
                                : alarm.getAlarmHour());
                    }
                }
            }else{
                DebugLog.d("24小时制："+alarm.toString());
            }
            // The caller reads "alarm", "showWeeks" and "isUpdate" after result code 200, the same
            // code onActivityResult here expects from its children.
            intent.putExtra("alarm", alarm);
            intent.putExtra("showWeeks", tempAlarm);
            intent.putExtra("isUpdate", isUpdate);
            DebugLog.d("alarm:"+alarm.toString());
            DebugLog.d("tempAlarm:"+ Arrays.toString(tempAlarm));
            AlarmAddActivity.this.setResult(200, intent);
            activity.finish();
        });
    }

    /**
     * Each listener reads the other wheels' current items, refreshes the preview and writes hour
     * and minute into the alarm, so after any scroll the alarm matches the wheels.
     */
    private void setWheelListener() {
        alarmSetAmPm.addChangingListener((wheel, oldValue, newValue) -> {
            DebugLog.d("闹钟滑动上下午的动作oldValue=" + oldValue + ",newValue=" + newValue);
            int hour = alarmSetHour.getCurrentItem();
            int min = alarmSetMin.getCurrentItem();
            if(is24){
                timeAlarmSet.setAlartTime(hour, min, activity);
            }else{
                // Item 0 of the 1-12 adapter is hour 1, so index 2 becomes hour 3; the alarm then
                // holds this 1-12 hour until saving converts it.
                hour += 1;
                alarmSetAmPm.setCurrentItem(newValue);
                timeAlarmSet.setAlartTime(hour, min, amOrpm[newValue]);
            }
            alarm.setAlarmHour(hour);
            alarm.setAlarmMinute(min);
        });
        alarmSetHour.addChangingListener((wheel, oldValue, newValue) -> {
            DebugLog.d("闹钟滑动小时的动作oldValue=" + oldValue + ",newValue=" + newValue);
            int min = alarmSetMin.getCurrentItem();
            if(is24){
                timeAlarmSet.setAlartTime(newValue, min, activity);
            }else{
                // Applies the same index-to-hour shift as the AM/PM listener.
                newValue += 1;
                timeAlarmSet.setAlartTime(newValue, min, amOrpm[alarmSetAmPm.getCurrentItem()]);
            }
            alarm.setAlarmHour(newValue);
            alarm.setAlarmMinute(min);
        });
        alarmSetMin.addChangingListener((wheel, oldValue, newValue) -> {
            DebugLog.d("闹钟滑动分钟的动作oldValue=" + oldValue + ",newValue=" + newValue);
            int hour = alarmSetHour.getCurrentItem();
            if(is24){
                timeAlarmSet.setAlartTime(hour, newValue, activity);
            }else{
                hour += 1;
                timeAlarmSet.setAlartTime(hour, newValue, amOrpm[alarmSetAmPm.getCurrentItem()]);
            }
            alarm.setAlarmHour(hour);
            alarm.setAlarmMinute(newValue);
        });
    }
}
