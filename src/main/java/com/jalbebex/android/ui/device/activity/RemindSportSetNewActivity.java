/*
 * Lets the user view and edit the long-sit reminder held on a bound BLE device. On start it picks
 * the old or new protocol, writes a query command, and when the reply arrives it parses the bytes
 * into a LongSit model, fills the views and installs the toggle listeners. Time pickers, an
 * interval wheel and a weekday screen then edit that model, each checking that start comes before
 * end and that the period is at least the interval. Save encodes the model with the matching
 * CmdHelper builder and closes the screen once the device answers with a recognised header.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.LongSit;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.ItemToggleLayout;
import com.jalbebex.android.views.dialog.TimePickerDialog;

/**
 * @description :运动提醒
 */
public class RemindSportSetNewActivity extends BaseActivity {

    @BindView(R.id.remind_sport_switch)
    ItemToggleLayout remindSportSwitch;

    @BindView(R.id.remind_sport_switch_invalid)
    ItemToggleLayout remindSportSwitchInvalid;

    @BindView(R.id.remind_sport_set_ll)
    LinearLayout remindSportSetLl;

    @BindView(R.id.remind_sport_set_ll_invalid)
    LinearLayout remindSportSetLLinvalid;

    @BindView(R.id.rlRemindTime)
    RelativeLayout rlRemindTime;

    @BindView(R.id.tvRemindTime)
    TextView tvRemindTime;

    @BindView(R.id.tvRemindStartTime)
    TextView tvRemindStartTime;

    @BindView(R.id.tvRemindEndTime)
    TextView tvRemindEndTime;

    @BindView(R.id.tvRemindEndTimeInvalid)
    TextView tvRemindEndTimeInvalid;

    @BindView(R.id.tvRemindStartTimeInvalid)
    TextView tvRemindStartTimeInvalid;

    @BindView(R.id.rlRemindDelay)
    RelativeLayout rlRemindDelay;

    @BindView(R.id.tvRemindDelay)
    TextView tvRemindDelay;

    /**
     * Request code for the weekday screen; onActivityResult matches it before reading the returned
     * flags.
     */
    private final int REQUEST_WEEKDAY_CODE = 0;

    /**
     * Model shared by every handler: filled from the device reply, changed by the pickers, toggles
     * and wheel, and encoded by onSave.
     */
    private LongSit longSit;

    /**
     * The four dialogs are created in initDatePicker, which must run before either reply parser
     * touches them.
     */
    TimePickerDialog startTimePickerDialog;

    TimePickerDialog endTimePickerDialog;
    TimePickerDialog startTimeInvalidPickerDialog;

    TimePickerDialog endTimeInvalidPickerDialog;


    /**
     * Last accepted effective-period times. The pickers check new values against these and reopen
     * at them; they are copied from longSit after a reply and change only when a picker accepts a
     * value.
     */
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    /**
     * Same mirror for the invalid period, which only the new protocol fills from the device.
     */
    private int startHourInvalid;
    private int startMinInvalid;
    private int endHourInvalid;
    private int endMinInvalid;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.layoutInvalid)
    LinearLayout layoutInvalid;
    /**
     * True when the device uses the newer command set with a second, invalid period; chosen once
     * in initView and reused by the parse, visibility and save paths.
     */
    private boolean isRemindNew;

    @Override
    protected int getContentView() {
        return R.layout.activity_remind_sport_set;
    }


    @Override
    public void initView() {
        // Runs before the query is sent, because both reply parsers call setTime on these dialogs.
        initDatePicker();
        // A stored device model decides the protocol; without one, the bound device's product
        // string is searched for as a substring of the listed codes, and a missing device or
        // product means the old protocol.
        DeviceModel deviceModel = SPHelper.getDeviceModel(this);
        if (deviceModel != null) {
            isRemindNew = deviceModel.isSedentaryReminderB();
        } else {
            BLEDevice bindBLEDevice = SPHelper.getBindBLEDevice();
            isRemindNew = bindBLEDevice != null && bindBLEDevice.mDeviceProduct!=null && "A01WP6T2、A01WP6N2、A01WP6T7".contains(bindBLEDevice.mDeviceProduct);
        }
        titleName.setText(getResources().getString(R.string.remind_sport));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.save));
        rightText.setOnClickListener(view -> onSave());
        longSit = new LongSit();
        byte[] bytes = isRemindNew ? CmdHelper.CMD_GET_LONGSIT_NEW : CmdHelper.CMD_GET_LONGSIT;
        if (isRemindNew) {
            layoutInvalid.setVisibility(View.VISIBLE);
        } else {
            layoutInvalid.setVisibility(View.GONE);
        }
        // Replies are routed by their first byte, not by which command was sent: 0x86 goes to the
        // old parser and 0xC1 to the new one, and any other header is ignored, so nothing is
        // filled in from it.
        BluetoothLe.getDefault().writeDataToCharacteristic(TAG, bytes, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                // The value is copied into a fixed 20-byte buffer so the parsers can read fixed
                // offsets from it.
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int head = data[0] & 0xff;
                if (head == 0x86) {
                    // Parsing touches views, so it is posted to the UI thread.
                    RemindSportSetNewActivity.this.runOnUiThread(() -> {

                        handlerLongSitData(data);
                    });
                } else if (head == 0xC1) {
                    RemindSportSetNewActivity.this.runOnUiThread(() -> {

                        handlerLongSitDataNew(data);
                    });
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                // A failed query closes the screen, since there are no device values to edit.
                finish();
            }
        });

    }


    /**
     * 旧的指令长坐处理
     *
     * @param data
     */
    private void handlerLongSitData(byte[] data) {
        // Old layout: byte 3 is the switch (only 1 means on), bytes 4 and 5 are the start and end
        // hours, byte 6 holds the weekday bits and byte 7 the interval in 5-minute steps. No
        // minutes are sent, so start and end minutes keep whatever longSit already holds.
        layout.setVisibility(View.VISIBLE);
        if (data[3] == 1) {
            longSit.setEffectiveOnOff(true);
        } else {
            longSit.setEffectiveOnOff(false);
        }
        remindSportSwitch.setOpen(longSit.isEffectiveOnOff());
        longSit.setEffectiveStartHour(ByteDataConvertUtil.Byte2Int(data[4]));
        longSit.setEffectiveEndHour(ByteDataConvertUtil.Byte2Int(data[5]));

        boolean[] weeksEff = new boolean[7];
        // Bit array indices 1 onward fill the seven weekday flags in order; index 0 is not read in
        // this layout.
        byte[] bitTmp = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[6]));

        for (int j = 1; j < bitTmp.length; j++) {
            weeksEff[j - 1] = bitTmp[j] != 0;
        }
        longSit.setEffectiveWeeksEff(weeksEff);
        // A byte of 6 becomes a 30-minute interval.
        longSit.setInterval(ByteDataConvertUtil.Byte2Int(data[7]) * 5);

        startHour = longSit.getEffectiveStartHour();
        startMin = longSit.getEffectiveStartMinute();
        endHour = longSit.getEffectiveEndHour();
        endMin = longSit.getEffectiveEndMinute();

        // Listeners are installed only here, after a reply, so the switches change nothing in the
        // model before data arrives.
        updateRemindSwitch();
        initEvent();
        setWeeksString(longSit.getEffectiveWeeksEff());
        tvRemindDelay.setText(longSit.getInterval() + " " + getResources().getString(R.string.longsit_unit_min));
        startTimePickerDialog.setTime(longSit.getEffectiveStartHour(), longSit.getEffectiveStartMinute());
        tvRemindStartTime.setText(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(longSit.getEffectiveEndHour(), longSit.getEffectiveEndMinute());
        tvRemindEndTime.setText(endTimePickerDialog.getTime());
    }

    /**
     * 新的指令 带无效时间
     *
     * @param data
     */
    private void handlerLongSitDataNew(byte[] data) {
        // New layout: byte 3 packs the switch in bit index 0 and the weekdays in indices 1 onward;
        // bytes 4 to 7 are the effective start hour, start minute, end hour and end minute.
        layout.setVisibility(View.VISIBLE);
        boolean[] weeksEff = new boolean[7];
        byte[] bitTmp = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[3]));
        for (int j = 0; j < bitTmp.length; j++) {
            if (j == 0) {
                longSit.setEffectiveOnOff(bitTmp[j] == 1);
                remindSportSwitch.setOpen(longSit.isEffectiveOnOff());
            } else {
                weeksEff[j - 1] = bitTmp[j] != 0;
            }
        }
        longSit.setEffectiveWeeksEff(weeksEff);
        longSit.setEffectiveStartHour(ByteDataConvertUtil.Byte2Int(data[4]));
        longSit.setEffectiveStartMinute(ByteDataConvertUtil.Byte2Int(data[5]));
        longSit.setEffectiveEndHour(ByteDataConvertUtil.Byte2Int(data[6]));
        longSit.setEffectiveEndMinute(ByteDataConvertUtil.Byte2Int(data[7]));
//        无效时间
        byte[] bitArray = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(data[8]));

        // Byte 8 carries the invalid-period switch in bit index 0, and bytes 9 to 12 give that
        // period's start and end hour and minute in the same order.
        longSit.setInvalidOnOff(bitArray[0] == 1);
        remindSportSwitchInvalid.setOpen(longSit.isInvalidOnOff());
        longSit.setInvalidStartHour(ByteDataConvertUtil.Byte2Int(data[9]));
        longSit.setInvalidStartMinute(ByteDataConvertUtil.Byte2Int(data[10]));
        longSit.setInvalidEndHour(ByteDataConvertUtil.Byte2Int(data[11]));
        longSit.setInvalidEndMinute(ByteDataConvertUtil.Byte2Int(data[12]));
        // Byte 13 is the interval in 5-minute steps; for example 12 gives 60 minutes.
        longSit.setInterval(ByteDataConvertUtil.Byte2Int(data[13]) * 5);

        // Mirror fields are refreshed so that picker checks compare against the device's values.
        startHour = longSit.getEffectiveStartHour();
        startMin = longSit.getEffectiveStartMinute();
        endHour = longSit.getEffectiveEndHour();
        endMin = longSit.getEffectiveEndMinute();
        LogUtil.d("startHour:" + startHour);
        startHourInvalid = longSit.getInvalidStartHour();
        startMinInvalid = longSit.getInvalidStartMinute();
        endHourInvalid = longSit.getInvalidEndHour();
        endMinInvalid = longSit.getInvalidEndMinute();

        updateRemindSwitch();
        initEvent();
        setWeeksString(longSit.getEffectiveWeeksEff());
        tvRemindDelay.setText(longSit.getInterval() + " " + getResources().getString(R.string.longsit_unit_min));
        startTimePickerDialog.setTime(longSit.getEffectiveStartHour(), longSit.getEffectiveStartMinute());
        tvRemindStartTime.setText(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(longSit.getEffectiveEndHour(), longSit.getEffectiveEndMinute());
        tvRemindEndTime.setText(endTimePickerDialog.getTime());
        // Only this parser sets the invalid-period pickers, so under the old layout they keep
        // their initial state.
        startTimeInvalidPickerDialog.setTime(longSit.getInvalidStartHour(), longSit.getInvalidStartMinute());
        tvRemindStartTimeInvalid.setText(startTimeInvalidPickerDialog.getTime());
        endTimeInvalidPickerDialog.setTime(longSit.getInvalidEndHour(), longSit.getInvalidEndMinute());
        tvRemindEndTimeInvalid.setText(endTimeInvalidPickerDialog.getTime());
    }


    /**
     * Builds the weekday label. Flags 0 to 5 map to weekday names 1 to 6 and flag 6 maps to name
     * 0, so flags true,false,true,false,false,false,true give name 1, name 3, name 0. All seven
     * set shows the every-day text and none set shows the once text.
     */
    private void setWeeksString(boolean[] weeks) {
        StringBuilder stringBuilder = new StringBuilder();
        String[] weekday = getResources().getStringArray(R.array.weekDay);
        int num = 0;
        for (int i = 0; i < weeks.length; i++) {
            if (i == 6) {
                if (weeks[i]) {
                    num = num + 1;
                    stringBuilder.append(weekday[0]).append(",");
                }
            } else {
                if (weeks[i]) {
                    num = num + 1;
                    stringBuilder.append(weekday[i + 1]).append(",");
                }
            }
        }
        if (num > 0) {
            if (num == 7) {
                tvRemindTime.setText(getResources().getString(R.string.alarm_every_day));
            } else {
                // Drops the trailing comma left by the loop.
                tvRemindTime.setText(stringBuilder.toString().substring(0, stringBuilder.length() - 1));
            }
        } else {
            tvRemindTime.setText(getResources().getString(R.string.alarm_once));
        }
    }

    /**
     * With the main reminder off, both the settings list and the invalid section are hidden; with
     * it on, the settings show, and under the new protocol the invalid section shows, with its own
     * list visible only while its switch is on.
     */
    private void updateRemindSwitch() {
        if (longSit.isEffectiveOnOff()) {
            remindSportSetLl.setVisibility(View.VISIBLE);
            if (isRemindNew) {
                layoutInvalid.setVisibility(View.VISIBLE);
                if (longSit.isInvalidOnOff()) {
                    remindSportSetLLinvalid.setVisibility(View.VISIBLE);
                } else {
                    remindSportSetLLinvalid.setVisibility(View.GONE);
                }
            }
        } else {
            layoutInvalid.setVisibility(View.GONE);
            remindSportSetLl.setVisibility(View.GONE);
        }

    }

    private void initEvent() {
        // Toggles change only the model and visibility; nothing reaches the device until onSave.
        remindSportSwitch.setOnToggleListener((itemToggleView, isOn) -> {
            longSit.setEffectiveOnOff(isOn);
            updateRemindSwitch();
        });
        remindSportSwitchInvalid.setOnToggleListener((itemToggleView, isOn) -> {
            longSit.setInvalidOnOff(isOn);
            updateRemindSwitch();
        });
    }

    /**
     * Encodes longSit with the builder that matches the protocol chosen in initView.
     */
    private void onSave() {
        byte[] bytes;
        if (isRemindNew) {
            bytes = CmdHelper.setLongSitNew(longSit);
        } else {
            bytes = CmdHelper.setLongSit(longSit);

        }
        // Unlike the query, this write uses the overload without explicit service and
        // characteristic UUIDs.
        BluetoothLe.getDefault().writeDataToCharacteristic(TAG, bytes, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                int head = data[0] & 0xff;
                // The screen closes only on a reply with one of the two known headers; any other
                // header leaves it open with no message.
                if (head == 0x86 || head == 0xC1) {

                    finish();
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                // A failed write keeps the screen and the edits in place, so saving can be tried
                // again.
                showToast(getResources().getString(R.string.set_fail));
            }
        });

    }


    /**
     * Each picker opens at the last accepted value from its mirror fields.
     */
    @OnClick(R.id.tvRemindStartTime)
    void selecStatrTime() {
        startTimePickerDialog.setTime(startHour, startMin);
        startTimePickerDialog.show();
    }

    @OnClick(R.id.tvRemindEndTime)
    void selecEndTime() {
        endTimePickerDialog.setTime(endHour, endMin);
        endTimePickerDialog.show();
    }

    @OnClick(R.id.tvRemindStartTimeInvalid)
    void selecStatrTimeInvalid() {
        startTimeInvalidPickerDialog.setTime(startHourInvalid, startMinInvalid);
        startTimeInvalidPickerDialog.show();
    }

    @OnClick(R.id.tvRemindEndTimeInvalid)
    void selecEndTimeInvalid() {
        endTimeInvalidPickerDialog.setTime(endHourInvalid, endMinInvalid);
        endTimeInvalidPickerDialog.show();
    }

    @OnClick(R.id.tvRemindDelay)
    void SelectRemindDelay() {
        // delayIndex is the wheel position; the callback's other two values are not used.
        DialogHelperNew.showWheelRemindDelayDialog(this, longSit.getInterval(), (delayIndex, second, third) -> {
            // Length of the effective period in minutes; for 08:00 to 00:00 this is -480, and the
            // midnight rule below adds 1440 to give 960.
            int rangeMinutes = (endHour - startHour) * 60 + endMin - startMin;
            // an end of 00:00 means midnight at the end of the day
            if (endHour == 0 && endMin == 0) {
                rangeMinutes += 24 * 60;
            }
            // each wheel step is 5 minutes
            int delayMinutes = delayIndex * 5;
            // An interval longer than the period is refused with a toast and the old interval is
            // kept; for example, a 17:30 to 18:00 period refuses index 7, which is 35 minutes.
            if (rangeMinutes < delayMinutes) {
                showToast(getResources().getString(R.string.remind_tips2));
            } else {
                longSit.setInterval(delayMinutes);
                tvRemindDelay.setText(longSit.getInterval() + " " + getResources().getString(R.string.unit_minute));
            }
        });
    }

    @OnClick(R.id.tvRemindTime)
    void SelectRemindTime() {
        Bundle bundle = new Bundle();
        // The current flags go out under "isSelect", the same key onActivityResult reads back.
        bundle.putBooleanArray("isSelect", longSit.getEffectiveWeeksEff());
        IntentUtil.goToActivityForResult(this, SelectWeekDayActivity.class, bundle, REQUEST_WEEKDAY_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 for the weekday request is applied; any other result leaves the
        // weekdays unchanged.
        switch (resultCode) {
            case 200:
                switch (requestCode) {
                    case REQUEST_WEEKDAY_CODE:
                        Bundle bundle = data.getExtras();
                        boolean[] selects = bundle.getBooleanArray("isSelect");
                        longSit.setEffectiveWeeksEff(selects);
                        setWeeksString(longSit.getEffectiveWeeksEff());
                        break;

                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds the four time pickers. Each dismisses only when a value passes its checks, so a
     * refused value leaves the dialog open with a toast: remind_tips1 when start is not before
     * end, remind_tips2 when the gap is shorter than the interval.
     */
    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);

        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String data, int hour, int min) {
                // A start of 00:00 is accepted with no order or interval check.
                if (hour == 0 && min == 0) {
                    startTimePickerDialog.dismiss();
                    tvRemindStartTime.setText(data);
                    startHour = hour;
                    startMin = min;
                    longSit.setEffectiveStartHour(startHour);
                    longSit.setEffectiveStartMinute(startMin);
                } else {
                    // Start must be strictly before end, and the gap must be at least the
                    // interval. With end 10:00 and interval 30, a start of 09:40 gives 20 and is
                    // refused, while 09:30 is accepted.
                    // an end of 00:00 means midnight at the end of the day
                    int endH = (endHour == 0 && endMin == 0) ? 24 : endHour;
                    if ((endH > hour) || (endH == hour && endMin > min)) {
                        if ((endH - hour) * 60 + endMin - min < longSit.getInterval()) {
                            showToast(getResources().getString(R.string.remind_tips2));
                        } else {
                            startTimePickerDialog.dismiss();
                            tvRemindStartTime.setText(data);
                            startHour = hour;
                            startMin = min;
                            longSit.setEffectiveStartHour(startHour);
                            longSit.setEffectiveStartMinute(startMin);
                        }
                    } else {
                        showToast(getResources().getString(R.string.remind_tips1));
                    }
                }
            }
        });
        startTimeInvalidPickerDialog = new TimePickerDialog(this);
        startTimeInvalidPickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimeInvalidPickerDialog.dismiss();

            }

            @Override
            public void onSure(String data, int hour, int min) {
                // The invalid period has no midnight rule: its end must be later on the same day.
                // With an end of 12:00 and an interval of 60, a start of 11:30 is refused and
                // 11:00 is accepted.
                if ((endHourInvalid > hour) || (endHourInvalid == hour && endMinInvalid > min)) {
                    if ((endHourInvalid - hour) * 60 + endMinInvalid - min < longSit.getInterval()) {
                        showToast(getResources().getString(R.string.remind_tips2));
                    } else {
                        startTimeInvalidPickerDialog.dismiss();
                        tvRemindStartTimeInvalid.setText(data);
                        startHourInvalid = hour;
                        startMinInvalid = min;
                        longSit.setInvalidStartHour(startHourInvalid);
                        longSit.setInvalidStartMinute(startMinInvalid);
                    }
                } else {
                    showToast(getResources().getString(R.string.remind_tips1));
                }
            }
        });
        endTimePickerDialog = new TimePickerDialog(this);

        endTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String data, int hour, int min) {
                // An end of 00:00 is accepted unchecked; the start picker and the delay wheel read
                // it as midnight at the end of the day.
                if (hour == 0 && min == 0) {
                    endTimePickerDialog.dismiss();
                    tvRemindEndTime.setText(data);
                    endHour = hour;
                    endMin = min;
                    longSit.setEffectiveEndHour(endHour);
                    longSit.setEffectiveEndMinute(endMin);

                } else {
                    // Otherwise the end must follow the accepted start by at least the interval;
                    // with a start of 08:00 and an interval of 30, 08:20 is refused and 08:30 is
                    // accepted.
                    if ((hour > startHour) || (hour == startHour && min > startMin)) {
                        if ((hour - startHour) * 60 + min - startMin < longSit.getInterval()) {
                            showToast(getResources().getString(R.string.remind_tips2));
                        } else {
                            endTimePickerDialog.dismiss();
                            tvRemindEndTime.setText(data);
                            endHour = hour;
                            endMin = min;
                            longSit.setEffectiveEndHour(endHour);
                            longSit.setEffectiveEndMinute(endMin);
                        }
                    } else {
                        showToast(getResources().getString(R.string.remind_tips1));
                    }
                }
            }
        });
        endTimeInvalidPickerDialog = new TimePickerDialog(this);

        endTimeInvalidPickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                endTimeInvalidPickerDialog.dismiss();
            }

            @Override
            public void onSure(String data, int hour, int min) {
                // The invalid end follows the same rule against the invalid start, again without a
                // 00:00 exception.
                if ((hour > startHourInvalid) || (hour == startHourInvalid && min > startMinInvalid)) {
                    if ((hour - startHourInvalid) * 60 + min - startMinInvalid < longSit.getInterval()) {
                        showToast(getResources().getString(R.string.remind_tips2));
                    } else {
                        endTimeInvalidPickerDialog.dismiss();
                        tvRemindEndTimeInvalid.setText(data);
                        endHourInvalid = hour;
                        endMinInvalid = min;
                        longSit.setInvalidEndHour(endHourInvalid);
                        longSit.setInvalidEndMinute(endMinInvalid);
                    }
                } else {
                    showToast(getResources().getString(R.string.remind_tips1));
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what the BLE helper holds under this screen's TAG, the key both writes were
        // made with.
        BluetoothLe.getDefault().destroy(TAG);
    }
}
