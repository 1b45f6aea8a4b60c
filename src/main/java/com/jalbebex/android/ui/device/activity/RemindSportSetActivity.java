/*
 * Shows and edits the device's sedentary reminder over BLE. initView picks the old or new command
 * set from the stored device model and sends a read command, and a 0x86 reply is decoded by
 * handlerLongSitData into the shared LongSit object and the on-screen fields. Only after that
 * reply are the toggle listeners attached and the three option pickers built, so the start, end
 * and interval rows depend on that order. Picker callbacks, toggles and the week-day result all
 * edit longSit and the startHour/endHour fields in memory. Nothing reaches the device until onSave
 * encodes longSit and writes it.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.CardBean;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.LongSit;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.views.ItemToggleLayout;

import java.util.ArrayList;

public class RemindSportSetActivity extends BaseActivity {

    @BindView(R.id.remind_sport_switch)
    ItemToggleLayout remindSportSwitch;
    @BindView(R.id.remind_sport_switch_invalid)
    ItemToggleLayout remindSportSwitchInvalid;
    @BindView(R.id.remind_sport_set_ll)
    LinearLayout remindSportSetLl;
    @BindView(R.id.remind_sport_set_ll_invalid)
    LinearLayout remindSportSetLLinvalid;
    @BindView(R.id.rlRemindDelay)
    RelativeLayout rlRemindDelay;
    @BindView(R.id.tvRemindDelay)
    TextView tvRemindDelay;
    @BindView(R.id.rlRemindTime)
    RelativeLayout rlRemindTime;
    @BindView(R.id.tvRemindTime)
    TextView tvRemindTime;
    @BindView(R.id.tvRemindStartTime)
    TextView tvRemindStartTime;
    @BindView(R.id.tvRemindEndTime)
    TextView tvRemindEndTime;

    @BindView(R.id.tvRemindStartTimeInvalid)
    TextView tvRemindStartTimeInvalid;
    @BindView(R.id.tvRemindEndTimeInvalid)
    TextView tvRemindEndTimeInvalid;

    @BindView(R.id.layoutInvalid)
    LinearLayout layoutInvalid;

    @BindView(R.id.layout)
    LinearLayout layout;



    /**
     * Hour choices 00:00 to 23:00 for the start picker, where each entry's index equals its hour.
     */
    private ArrayList<CardBean> startTime = new ArrayList<>();

    /**
     * End-hour choices, rebuilt on every open of the end picker starting at startHour, so index
     * plus startHour plus one is the chosen end hour.
     */
    private ArrayList<CardBean> endTime = new ArrayList<>();
    /**
     * Interval choices where index i stands for (i+1)*15 minutes: 15, 30, 45 and 60.
     */
    private ArrayList<CardBean> delayTime = new ArrayList<>();


    /**
     * Built only in initCustomPerimeterPicker after the first 0x86 reply, and null until then.
     */
    private OptionsPickerView pvStartPerimeter;
    private OptionsPickerView pvEndPerimeter;
    private OptionsPickerView pvDelayPerimeter;
    private LongSit longSit;

    /**
     * Working copies of longSit's hours that the pickers compare against; the pickers keep endHour
     * above startHour, and 24 is displayed as 00:00.
     */
    private int startHour;
    private int endHour;
    /**
     * Interval in minutes as decoded from the device; the interval picker writes to longSit
     * directly and leaves this field alone.
     */
    private int dalayTtime;


    /**
     * Matched in onActivityResult to pick up the week-day selection.
     */
    private final int REQUEST_WEEKDAY_CODE = 0;

    /**
     * Chooses the read and write command variant, and whether the extra second-switch section is
     * shown.
     */
    private  boolean isRemindNew=false;

    @Override
    public void initView() {
        // A stored device model decides directly; otherwise the bound device's product name is
        // matched by substring against a fixed list of product names.
        DeviceModel deviceModel = SPHelper.getDeviceModel(this);
        if (deviceModel!=null){
            isRemindNew=deviceModel.isSedentaryReminderB();
        }else{
            BLEDevice bindBLEDevice = SPHelper.getBindBLEDevice();
            isRemindNew = bindBLEDevice != null && bindBLEDevice.mDeviceProduct != null
                    && "A01WP6T2、A01WP6N2、A01WP6T7".contains(bindBLEDevice.mDeviceProduct);
        }

        titleName.setText(getResources().getString(R.string.remind_sport));
        // Save stays hidden until handlerLongSitData has filled longSit from the device.
        rightText.setVisibility(View.GONE);
        rightText.setText(getResources().getString(R.string.save));

        rightText.setOnClickListener(v -> onSave());

        longSit = new LongSit();

        // The read command differs between the two protocol variants, and so does the reply type
        // that comes back.
        byte[] cmd;
        if (isRemindNew){
            cmd=CmdHelper.CMD_GET_LONGSIT_NEW;
            layoutInvalid.setVisibility(View.VISIBLE);
        }else{
            cmd=CmdHelper.CMD_GET_LONGSIT;
            layoutInvalid.setVisibility(View.GONE);
        }

        BluetoothLe.getDefault().writeDataToCharacteristic(TAG,
                cmd,BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        // The reply goes into a 20-byte buffer for the indexed reads. Its first
                        // byte gives the reply type, and other types are ignored, which leaves the
                        // screen without data.
                        byte[] copy = new byte[20];
                        BaseCmdUtil.copy(characteristic.getValue(), copy);
                        switch (copy[0] & 0xff) {
                            case 0x86:
                                // Decoding updates views, so it is posted to the UI thread.
                                runOnUiThread(() -> handlerLongSitData(copy));
                                break;
                            case 0xC1:
                                runOnUiThread(() -> handlerLongSitDataNew(copy));
                                break;
                        }
                    }

                    @Override
                    public void onFailed(WriteBleException e) {
                        // Without the current settings there is nothing to edit, so the screen
                        // closes.
                        finish();
                    }
                });

    }

    /**
     * Decodes the old-format reply. Byte 3 is the on flag, and only 0x01 counts as on. Bytes 4 and
     * 5 hold the start and end hour, byte 6 the weekday mask and byte 7 the interval. The pickers
     * are built last because they read startHour and the interval for their first selection.
     */
    private void handlerLongSitData(byte[] copy) {

        layout.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);

        //是否有效
        if (copy[3] == 0x01) {
            longSit.setEffectiveOnOff(true);
        } else {
            longSit.setEffectiveOnOff(false);
        }
        remindSportSwitch.setOpen(longSit.isEffectiveOnOff());
        // 开始时间

        longSit.setEffectiveStartHour(ByteDataConvertUtil.Byte2Int(copy[4]));
        longSit.setEffectiveEndHour(ByteDataConvertUtil.Byte2Int(copy[5]));
        boolean[] isSelect = new boolean[7];
        // 周
       byte[] bytes2 = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(copy[6]));
        for (int i = 1; i < bytes2.length; i++) {
            isSelect[i - 1] = bytes2[i] != 0;
        }
        longSit.setEffectiveWeeksEff(isSelect);
        //间隔时间
        dalayTtime=ByteDataConvertUtil.Byte2Int(copy[7])*5;
        longSit.setInterval(dalayTtime);

        startHour = longSit.getEffectiveStartHour();
        endHour = longSit.getEffectiveEndHour();
        updateRemindSwitch();
        initEvent();

        setWeeksString(longSit.getEffectiveWeeksEff());
        tvRemindDelay.setText(longSit.getInterval()+" "+getResources().getString(R.string.longsit_unit_min));
        String hour = String.format("%02d", startHour) + ":00";
        tvRemindStartTime.setText(hour);
        // An end hour of 24 means midnight.
        if (endHour == 24) {
            tvRemindEndTime.setText("00:00");
        } else {
            String endHor = String.format("%02d", endHour) + ":00";
            tvRemindEndTime.setText(endHor);
        }
        initCustomPerimeterPicker();
    }

    /**
     * Builds the start, interval and end pickers over the shared lists. Each uses a custom layout
     * whose finish button commits the choice through returnData and whose cancel button only
     * dismisses.
     */
    private void initCustomPerimeterPicker() {
        // 小时
        for (int i = 0; i < 24; i++) {
            startTime.add(new CardBean(i, String.format("%02d", i) + ":00"));
        }
        // 分钟
        for (int i = 0; i < 4; i++) {
            delayTime.add(new CardBean(i, String.valueOf((i+1) *15)));
        }


//开始时间
        pvStartPerimeter = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            startHour = options1;
            String hour = String.format("%02d", startHour) + ":00";
            tvRemindStartTime.setText(hour);
            if (endHour <= startHour) {
                endHour = startHour + 1;
                if (endHour == 24){
                    tvRemindEndTime.setText("00:00");
                }else {
                    // The local String shadows the int field, hence this.endHour.
                    String endHour = String.format("%02d", this.endHour) + ":00";
                    tvRemindEndTime.setText(endHour);
                }
            }

            longSit.setEffectiveStartHour(startHour);
            longSit.setEffectiveEndHour(endHour);


        }).setLayoutRes(R.layout.pickerview_custom_options, v -> {
            TextView ivCancel = v.findViewById(R.id.tv_finish);
            TextView tv_cancel = v.findViewById(R.id.tv_cancel);
            ivCancel.setOnClickListener(v1 -> {
                pvStartPerimeter.returnData();
                pvStartPerimeter.dismiss();
            });
            tv_cancel.setOnClickListener(v12 -> pvStartPerimeter.dismiss());
        }).isDialog(true)
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(true)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(startHour).build();
        pvStartPerimeter.setPicker(startTime);

        //间隔时间
        pvDelayPerimeter = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            int  longSitDelat = (options1+1)*15;
            longSit.setInterval(longSitDelat);
            tvRemindDelay.setText(longSit.getInterval()+" "+getResources().getString(R.string.longsit_unit_min));
        }).setLayoutRes(R.layout.pickerview_custom_options, v -> {
            TextView ivCancel = v.findViewById(R.id.tv_finish);
            TextView tv_cancel = v.findViewById(R.id.tv_cancel);
            ivCancel.setOnClickListener(v3 -> {
                pvDelayPerimeter.returnData();
                pvDelayPerimeter.dismiss();
            });
            tv_cancel.setOnClickListener(v4 -> pvDelayPerimeter.dismiss());
        }).isDialog(true)
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(true)
                .setSelectOptions(longSit.getInterval()/15<=4?longSit.getInterval()/15-1:0)
                .setDividerColor(Color.LTGRAY)
                .build();
        pvDelayPerimeter.setPicker(delayTime);
//结束时间
        pvEndPerimeter = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // The end list starts at startHour and labels entry i as hour i+1, e.g. start 8 with
            // index 0 gives 9, and index 15 gives 24, shown as 00:00.
            endHour = options1+startHour+1;
            longSit.setEffectiveEndHour(endHour);
            if (endHour==24){
                tvRemindEndTime.setText("00:00");
            }else{
                String endHour = String.format("%02d", this.endHour) + ":00";
                tvRemindEndTime.setText(endHour);
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, v -> {
            TextView ivCancel = v.findViewById(R.id.tv_finish);
            TextView tv_cancel = v.findViewById(R.id.tv_cancel);
            ivCancel.setOnClickListener(v2 -> {
                pvEndPerimeter.returnData();
                pvEndPerimeter.dismiss();
            });
            tv_cancel.setOnClickListener(v13 -> pvEndPerimeter.dismiss());
        }).isDialog(true)
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(true)
                .setDividerColor(Color.LTGRAY)
                .build();

    }

    private void handlerLongSitDataNew(byte[] copy) {

    }

    /**
     * Flags 0 to 5 use weekDay[i+1] and flag 6 uses weekDay[0], so the string array lists that day
     * first. For example, flags 0 and 6 give weekDay[1], then weekDay[0], with the trailing comma
     * cut.
     */
    private void setWeeksString(boolean[] weeks) {
        StringBuilder weeksString = new StringBuilder();
        String[] weekDay = getResources().getStringArray(R.array.weekDay);
        int count = 0;//用于记录闹钟提醒星期多选的个数
        for (int i = 0; i < weeks.length; i++) {
            if (i == 6) {
                if (weeks[i]) {
                    weeksString.append(weekDay[0]).append(",");
                    count++;
                }
            } else {
                if (weeks[i]) {
                    weeksString.append(weekDay[i + 1]).append(",");
                    count++;
                }
            }
        }
        if (count > 0) {//如果有勾选了以外的其他天
            if (count == 7) {//如果勾选的个数为7则代表是每天
                tvRemindTime.setText(getResources().getString(R.string.alarm_every_day));
            } else {
                tvRemindTime.setText(weeksString.toString().substring(0, weeksString.length() - 1));
            }
        } else {//如果什么也没勾选则代表是仅闹一次
            tvRemindTime.setText(getResources().getString(R.string.alarm_once));
        }
    }

    /**
     * When the reminder is on, the main settings are shown, and the new variant also shows the
     * extra section, whose own settings follow the second switch. When it is off, both sections
     * are hidden whatever the variant.
     */
    private void updateRemindSwitch() {
        if (longSit.isEffectiveOnOff()) {
            remindSportSetLl.setVisibility(View.VISIBLE);

            if (isRemindNew){
                layoutInvalid.setVisibility(View.VISIBLE);
                if (longSit.isInvalidOnOff()){
                    remindSportSetLLinvalid.setVisibility(View.VISIBLE);
                }else{
                    remindSportSetLLinvalid.setVisibility(View.GONE);
                }
            }

        } else {
            layoutInvalid.setVisibility(View.GONE);
            remindSportSetLl.setVisibility(View.GONE);
        }
    }


    /**
     * Toggles only change longSit and visibility; the device is updated only by onSave.
     */
    private void initEvent() {
        remindSportSwitch.setOnToggleListener((view, isOpen) -> {
            longSit.setEffectiveOnOff(isOpen);
            updateRemindSwitch();
        });
        remindSportSwitchInvalid.setOnToggleListener((view, isOpen) -> {
            longSit.setInvalidOnOff(isOpen);
            updateRemindSwitch();
        });

    }
    /**
     * Encodes longSit with the command set that matches isRemindNew. The screen closes only when
     * the reply's first byte is 0x86 or 0xC1. Any other reply leaves it open, and a failed write
     * shows a toast and keeps the edits.
     */
    private void onSave() {
        byte[] cmd;
        if (isRemindNew){
            cmd= CmdHelper.setLongSitNew(longSit);
        }else{
            cmd=CmdHelper.setLongSit(longSit);
        }

        BluetoothLe.getDefault().writeDataToCharacteristic(TAG, cmd, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] copy = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), copy);
                switch (copy[0] & 0xff) {
                    case 0x86:
                        finish();
                        break;
                    case 0xC1:
                        finish();
                        break;
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                showToast(getResources().getString(R.string.set_fail));
            }
        });

    }

    @OnClick(R.id.rlRemindStartTime)
    void selecStatrTime() {
            pvStartPerimeter.show();
    }

    /**
     * Rebuilds the end options from startHour up to 23, each labelled one hour later and 23
     * labelled 00:00. It preselects endHour-startHour-1, e.g. start 8 with end 18 selects index 9,
     * labelled 18:00.
     */
    @OnClick(R.id.rlRemindEndTime)
    void selecEndTime() {
            endTime.clear();
            for (int i = startHour; i < 24; i++) {
                if (i==23){
                    endTime.add(new CardBean(i, "00:00"));
                }else{
                    endTime.add(new CardBean(i, String.format("%02d", i + 1) + ":00"));
                }    
            }
            pvEndPerimeter.setSelectOptions(endHour-startHour-1);
            pvEndPerimeter.setPicker(endTime);
            pvEndPerimeter.show();
    }


    @OnClick(R.id.rlRemindStartTimeInvalid)
    void selecStatrTimeInvalid() {

    }

    @OnClick(R.id.rlRemindEndTimeInvalid)
    void selecEndTimeInvalid() {
    }


    @OnClick(R.id.rlRemindDelay)
    void SelectRemindDelay() {
        pvDelayPerimeter.show();
    }

    /**
     * Sends the seven current flags under "isSelect", the key onActivityResult reads back.
     */
    @OnClick(R.id.rlRemindTime)
    void SelectRemindTime() {
        Bundle bundle = new Bundle();
        bundle.putBooleanArray("isSelect", longSit.getEffectiveWeeksEff());
        IntentUtil.goToActivityForResult(RemindSportSetActivity.this, SelectWeekDayActivity.class, bundle, REQUEST_WEEKDAY_CODE);
    }



    @Override
    protected int getContentView() {
        return R.layout.activity_remind_sport_set;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the week-day picker reports success with result code 200
        if (resultCode != 200) {
            return;
        }
        switch (requestCode) {
            case REQUEST_WEEKDAY_CODE:
                // Replaces the weekday flags as a whole and re-renders the summary.
                longSit.setEffectiveWeeksEff(data.getExtras().getBooleanArray("isSelect"));
                setWeeksString(longSit.getEffectiveWeeksEff());
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the BLE work registered under this screen's TAG, the same tag used for both
        // writes.
        BluetoothLe.getDefault().destroy(TAG);
    }
}
