/*
 * Shows and edits the watch's raise-wrist screen setting: on or off, a start and end time, and a
 * light duration. initView asks the watch for the current values. A reply whose first byte is 194
 * is parsed into the shared UpHander and the views on the UI thread, while a failed request closes
 * the screen. The toggle and the two time dialogs then edit that UpHander and the fields startHour
 * to endMin. Save writes it back and closes the screen only on a matching reply.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.UpHander;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.views.ItemToggleLayout;
import com.jalbebex.android.views.dialog.TimePickerDialog;

/**
 * 抬腕亮屏设置页面
 */
public class WristScreenActivity extends BaseActivity {

    /**
     * Created in initDatePicker before the read, so handlerScreenData and the click handlers can
     * use them.
     */
    TimePickerDialog startTimePickerDialog;
    TimePickerDialog endTimePickerDialog;
    @BindView(R.id.tvScreenStartTime)
    TextView tvScreenStartTime;
    @BindView(R.id.tvScreenEndTime)
    TextView tvScreenEndTime;
    @BindView(R.id.layoutShow)
    LinearLayout layoutShow;
    /**
     * Last received or chosen times; they seed the dialogs and drive the next-day label checks.
     */
    private int startHour;
    private int startMin;
    private int endHour, endMin;
    /**
     * Holds the setting read from and sent to the watch; initView creates a fresh one.
     */
    private UpHander upHander;

    @Override
    protected int getContentView() {
        return R.layout.activity_wristscreen;
    }

    @BindView(R.id.itScreen)
    ItemToggleLayout itScreen;

    @Override
    protected void initView() {
        super.initView();
        // The dialogs must exist before the read below, whose reply sets their times.
        initDatePicker();
        titleName.setText(getResources().getString(R.string.fanwan));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.save));
        rightText.setOnClickListener(view -> onSave());
        upHander = new UpHander();
        BluetoothLe.getDefault().writeDataToCharacteristic(TAG, CmdHelper.CMD_GET_SCREENLIGHT, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                // Fixed 20-byte buffer; handlerScreenData reads indexes 3 to 8 from it.
                byte[] value = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), value);
                // Masking makes the byte unsigned, so a raw byte of -62 compares as 194.
                int keyValue = value[0] & 0xFF;
                if (keyValue == 194) {
                    // Parsing and view updates are posted to the UI thread because they touch
                    // views.
                    runOnUiThread(() -> handlerScreenData(value));
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                // If the read fails, the screen closes instead of showing defaults.
                finish();
            }
        });
    }


    private void onSave() {
        // Sends whatever upHander holds now, including edits from the toggle and dialogs.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.setScreenLight(upHander), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                final byte[] buffer = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), buffer);
                int keyValue = buffer[0] & 0xFF;
                if (keyValue == 194) {
                    // The screen closes only when the reply starts with 194; other replies leave
                    // it open with no message.
                    finish();
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                showToast(getResources().getString(R.string.set_fail));
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called with and without TAG, matching the tagged read in initView and the untagged write
        // in onSave.
        BluetoothLe.getDefault().destroy();
        BluetoothLe.getDefault().destroy(TAG);
    }


    private void handlerScreenData(byte[] bytes) {
        // Byte 3 is expanded into eight bit values and only the first is used as the on/off flag;
        // bytes 4 to 8 hold start hour, start minute, end hour, end minute and light time.
        byte[] statusBytes = ByteDataConvertUtil.Int2Bit8(ByteDataConvertUtil.Byte2Int(bytes[3]));
        boolean isScreenOnOff = statusBytes[0] == 1;
        upHander.setEffectiveOnOff(isScreenOnOff);
        upHander.setEffectiveStartHour(ByteDataConvertUtil.Byte2Int(bytes[4]));
        upHander.setEffectiveStartMinute(ByteDataConvertUtil.Byte2Int(bytes[5]));
        upHander.setEffectiveEndHour(ByteDataConvertUtil.Byte2Int(bytes[6]));
        upHander.setEffectiveEndMinute(ByteDataConvertUtil.Byte2Int(bytes[7]));
        upHander.setLightTime(ByteDataConvertUtil.Byte2Int(bytes[8]));//亮屏时长
        // Copied into the fields that the dialogs reopen with and that the next-day checks compare
        // against.
        startHour = upHander.getEffectiveStartHour();
        startMin = upHander.getEffectiveStartMinute();
        endHour = upHander.getEffectiveEndHour();
        endMin = upHander.getEffectiveEndMinute();
        itScreen.setOpen(upHander.isEffectiveOnOff());
        updateRemindSwitch();
        // Installed here, after the reply, so toggling before any reply does not change upHander.
        initEvent();
        startTimePickerDialog.setTime(upHander.getEffectiveStartHour(), upHander.getEffectiveStartMinute());
        tvScreenStartTime.setText(startTimePickerDialog.getTime());
        endTimePickerDialog.setTime(upHander.getEffectiveEndHour(), upHander.getEffectiveEndMinute());
        tvScreenEndTime.setText(endTimePickerDialog.getTime());
    }


    @OnClick(R.id.rlRemindStartTime)
    void selecStatrTime() {
        // Reopens at startHour and startMin, the last received or chosen start.
        startTimePickerDialog.setTime(startHour, startMin);
        startTimePickerDialog.show();
    }

    @OnClick(R.id.rlRemindEndTime)
    void selecEndTime() {
        endTimePickerDialog.setTime(endHour, endMin);
        endTimePickerDialog.show();
    }


    /**
     * 根据开关显示隐藏相关视图
     */
    private void updateRemindSwitch() {
        // The time rows are shown only while the setting is on.
        if (upHander.isEffectiveOnOff()) {
            layoutShow.setVisibility(View.VISIBLE);
        } else {
            layoutShow.setVisibility(View.GONE);
        }
    }


    private void initEvent() {
        itScreen.setOnToggleListener((toggleBtn, isOn) -> {
            upHander.setEffectiveOnOff(isOn);
            updateRemindSwitch();
        });
    }


    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String time, int hour, int minutes) {
                startTimePickerDialog.dismiss();
                startHour = hour;
                startMin = minutes;
                upHander.setEffectiveStartHour(startHour);
                upHander.setEffectiveStartMinute(startMin);
                // Example: start 22:00 with end 06:00 gives 22 > 6, so the end label gets the
                // next-day prefix.
                tvScreenStartTime.setText(time);
                //当结束时间不晚于开始时间时 给出次日提示
                if (hour > endHour || hour == endHour && minutes >= endMin) {
                    tvScreenEndTime.setText(getResources().getString(R.string.next_day) + endTimePickerDialog.getTime());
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
            public void onSure(String time, int hour, int minutes) {
                endTimePickerDialog.dismiss();
                endHour = hour;
                endMin = minutes;
                upHander.setEffectiveEndHour(endHour);
                upHander.setEffectiveEndMinute(endMin);
                // Only an end strictly after the start shows the plain time. With start 08:30, end
                // 09:00 shows plain, while 08:30 or 07:00 get the next-day prefix.
                if (hour >= startHour && (hour != startHour || minutes > startMin)) {
                    tvScreenEndTime.setText(time);
                } else {
                    tvScreenEndTime.setText(getResources().getString(R.string.next_day) + time);
                }
            }
        });
    }
}
