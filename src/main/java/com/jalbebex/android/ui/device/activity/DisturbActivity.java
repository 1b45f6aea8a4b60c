/*
 * Edits a start/end time window and an on/off switch stored on a BLE device. Setup registers a
 * write-success listener under TAG, sends CMD_GET_SLEEP and builds two time pickers. While
 * fristCmd is true, a reply with key 136 fills the four time fields and the views. Save packs
 * those fields into a 20-byte command and clears fristCmd, so the next key-136 reply is treated as
 * confirmation and closes the screen. The picker callbacks, the reply handler and the save packet
 * all share startHour, startMin, endHour and endMin.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.util.ThreadUtil;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.views.CustomToggleButton;
import com.jalbebex.android.views.dialog.TimePickerDialog;

public class DisturbActivity extends BaseActivity {

    @BindView(R.id.mToggleButton)
    CustomToggleButton mToggleButton;
    @BindView(R.id.tvRemindStartTime)
    TextView tvRemindStartTime;
    @BindView(R.id.tvRemindEndTime)
    TextView tvRemindEndTime;

    /**
     * Both dialogs are created in initDatePicker, which initView calls, so the row click handlers
     * depend on initView having run.
     */
    TimePickerDialog startTimePickerDialog, endTimePickerDialog;
    /**
     * These stay 0 until a reply or a picker sets them, so saving before either happens sends
     * 00:00 for both times.
     */
    private int startHour, startMin, endHour, endMin;
    /**
     * Chooses how a key-136 reply is handled: true parses the device settings, false treats the
     * reply as confirming a save.
     */
    private boolean fristCmd;

    @Override
    protected int getContentView() {
        return R.layout.activity_disturb;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.disturb_mode));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.save));
        // Set before the read command goes out so that its reply is parsed rather than taken as a
        // save confirmation.
        fristCmd = true;
        BluetoothLe.getDefault().setOnWriteCharacteristicListener(TAG, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                if (fristCmd) {
                    byte[] value = new byte[20];
                    BaseCmdUtil.copy(characteristic.getValue(), value);
                    // Masking turns the signed byte into 0..255, so a byte with its high bit set
                    // can equal 136 rather than going negative.
                    int key = value[0] & 0xff;
                    switch (key) {
                        case 136:
                            // Bytes 4 to 7 hold start hour, start minute, end hour and end minute,
                            // the same positions the save packet writes.
                            startHour = ByteDataConvertUtil.Byte2Int(value[4]);
                            startMin = ByteDataConvertUtil.Byte2Int(value[5]);
                            endHour = ByteDataConvertUtil.Byte2Int(value[6]);
                            endMin = ByteDataConvertUtil.Byte2Int(value[7]);


                            // The fields are assigned before this is posted, so the lambda reads
                            // the new values when it runs on the main thread.
                            ThreadUtil.runOnMainThread(() -> {
                                // Any nonzero value in byte 18 turns the switch on.
                                mToggleButton.setSwitchState(ByteDataConvertUtil.Byte2Int(value[18]) == 0 ? false : true);
                                tvRemindStartTime.setText(StringUtils.format("%02d", startHour) + ":" + StringUtils.format("%02d", startMin));
                                // The end counts as the same day only if it is not earlier than
                                // the start; for example, a start of 22:00 and an end of 07:30
                                // fail the test and show the next_day prefix, while 08:15 to 08:15
                                // passes.
                                if (endHour >= startHour && (endHour == startHour ? endMin >= startMin : true)) {
                                    tvRemindEndTime.setText(StringUtils.format("%02d", endHour) + ":" + StringUtils.format("%02d", endMin));
                                } else {
                                    tvRemindEndTime.setText(getResources().getString(R.string.next_day) + " " + StringUtils.format("%02d", endHour) + ":" + StringUtils.format("%02d", endMin));
                                }
                            });
                            break;
                    }
                } else {
                    byte[] value = new byte[20];
                    BaseCmdUtil.copy(characteristic.getValue(), value);
                    int key = value[0] & 0xff;
                    switch (key) {
                        case 136:
                            showToast(getResources().getString(R.string.save_success));
                            // The flag is reset before finishing, so any later key-136 reply is
                            // parsed as settings again.
                            fristCmd = true;
                            DisturbActivity.this.finish();
                            break;
                    }
                }
            }

            @Override
            public void onFailed(WriteBleException exception) {

            }
        });

        rightText.setOnClickListener(v -> {
            // Repeated taps are filtered by ButtonUtils.isFastDoubleClick, keyed on the view ID.
            if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                byte[] value = new byte[20];
                // Bytes 0 to 3 are a fixed header, and bytes 4 to 7 carry the four time fields as
                // single bytes.
                value[0] = 0x08;
                value[1] = 0x10;
                value[2] = 0x00;
                value[3] = (byte) 0xFF;
                value[4] = (byte) startHour;
                value[5] = (byte) startMin;
                value[6] = (byte) endHour;
                value[7] = (byte) endMin;
                // Bytes 8 to 17 are zeroed by one chained assignment.
                value[8] =
                        value[9] =
                                value[10] =
                                        value[11] =

                                                value[12] =
                                                        value[13] =
                                                                value[14] =
                                                                        value[15] =
                                                                                value[16] =
                                                                                        value[17] = 0x00;
                value[18] = (byte) (mToggleButton.getSwitchState() ? 1 : 0);
                // The check code is computed from the array, so it must come after every other
                // byte is set; a byte changed afterwards would not be reflected in it.
                value[19] = CmdHelper.completeCheckCode(value);
                // Cleared before the write, so that the device's reply goes to the confirmation
                // branch.
                fristCmd = false;
                BluetoothLe.getDefault().writeDataToCharacteristic(value);
            }
        });
        // Asks for the current settings; the reply comes back through the listener registered
        // above.
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.CMD_GET_SLEEP);
        initDatePicker();
    }

    private void initDatePicker() {
        startTimePickerDialog = new TimePickerDialog(this);
        startTimePickerDialog.setCallback(new TimePickerDialog.OnClickCallback() {
            @Override
            public void onCancel() {
                startTimePickerDialog.dismiss();
            }

            @Override
            public void onSure(String data, int hour, int min) {
                // The end label is recomputed here because whether the end falls on the next day
                // depends on the new start.
                startHour = hour;
                startMin = min;
                startTimePickerDialog.dismiss();
                tvRemindStartTime.setText(data);

                if (endHour >= startHour && (endHour == startHour ? endMin >= startMin : true)) {
                    tvRemindEndTime.setText(StringUtils.format("%02d", endHour) + ":" + StringUtils.format("%02d", endMin));
                } else {
                    tvRemindEndTime.setText(getResources().getString(R.string.next_day) + " " + StringUtils.format("%02d", endHour) + ":" + StringUtils.format("%02d", endMin));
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
                endHour = hour;
                endMin = min;
                endTimePickerDialog.dismiss();
                if (endHour >= startHour && (endHour == startHour ? endMin >= startMin : true)) {
                    // Unlike the reply handler, this shows the picker's own formatted string
                    // instead of rebuilding it from the hour and minute.
                    tvRemindEndTime.setText(data);
                } else {
                    tvRemindEndTime.setText(getResources().getString(R.string.next_day) + " " + data);
                }
            }
        });

    }

    @OnClick(R.id.rlRemindStartTime)
    void selecStatrTime() {
        // The picker opens at the current values, whether they came from the device reply or an
        // earlier pick.
        startTimePickerDialog.setTime(startHour, startMin);
        startTimePickerDialog.show();
    }

    @OnClick(R.id.rlRemindEndTime)
    void selecEndTime() {
        endTimePickerDialog.setTime(endHour, endMin);
        endTimePickerDialog.show();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes the same TAG that initView used to register the write listener.
        BluetoothLe.getDefault().destroy(TAG);
    }
}
