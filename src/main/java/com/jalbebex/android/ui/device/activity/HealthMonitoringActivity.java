/*
 * Shows toggles for timed heart-rate testing and body-temperature testing, plus an entry to
 * blood-pressure calibration. initView reads the saved config and device model. The heart toggle
 * reflects the saved config, while the temperature toggle's state is read from the device by a
 * query whose reply is parsed. The temperature and calibration rows appear only when the model
 * reports support, and they stay hidden when no model is stored. Both toggles check first whether
 * a change is allowed, and allowed changes send an on/off command to the device.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.views.ItemLableValue;
import com.jalbebex.android.views.ItemToggleLayout;

public class HealthMonitoringActivity extends BaseActivity {
    @BindView(R.id.ilHeartTest)
    ItemToggleLayout ilHeartTest;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.ilTempTest)
    ItemToggleLayout ilTempTest;
    @BindView(R.id.ilBloodPressureCalibration)
    ItemLableValue ilBloodPressureCalibration;

    private BluetoothLe bluetoothLe;
    private DeviceConfig deviceConfig;
    @BindView(R.id.viewLine2)
    View viewLine2;

    @Override
    protected int getContentView() {
        return R.layout.activity_health_monitor;
    }

    @Override
    protected void initView() {
        super.initView();

        titleName.setText(getResources().getString(R.string.device_health_monitoring));
        deviceConfig = SPHelper.getDeviceConfig(this);
        // The heart toggle's state comes from local storage, not from a device query.
        ilHeartTest.setOpen(deviceConfig.isTestTime);

        DeviceModel deviceModel = SPHelper.getDeviceModel(this);
        bluetoothLe = BluetoothLe.getDefault();
        if (deviceModel != null) {
            if (deviceModel.isTemperature()) {
                viewLine.setVisibility(View.VISIBLE);
                ilTempTest.setVisibility(View.VISIBLE);
                // The write is tagged with TAG so the same tag can be torn down in the reply
                // handler and in onDestroy.
                bluetoothLe.writeDataToCharacteristic(TAG, CmdHelper.getTempTest(), new OnLeWriteCharacteristicListener() {  // 体温监测
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        bluetoothLe.destroy(TAG);
                        byte[] value = characteristic.getValue();
                        byte[] rs = new byte[20];
                        BaseCmdUtil.copy(value, rs);
                        // The byte is masked to an unsigned value. Without & 0xff the signed byte
                        // would be negative and never equal 0xAC.
                        if ((rs[0] & 0xff) == 0xAC) {//体温检测命令
                            byte readFlage = rs[4];
                            // The toggle opens only when the flag byte is exactly 1. Any other
                            // value shows it closed.
                            ilTempTest.setOpen(readFlage == 1);
                        }
                    }

                    // On a failed query the toggle keeps its default state.
                    @Override
                    public void onFailed(WriteBleException exception) {

                    }
                });
            } else {
                viewLine.setVisibility(View.GONE);
                ilTempTest.setVisibility(View.GONE);
            }
        } else {
            viewLine.setVisibility(View.GONE);
            ilTempTest.setVisibility(View.GONE);
        }
        // A null model hides the calibration row, just as it hides the temperature row above.
        if (deviceModel!=null){
            if (deviceModel.isBloodpressureCalibration()){
                viewLine2.setVisibility(View.VISIBLE);
                ilBloodPressureCalibration.setVisibility(View.VISIBLE);
            }else {
                viewLine2.setVisibility(View.GONE);
                ilBloodPressureCalibration.setVisibility(View.GONE);
            }
        }else {
            viewLine2.setVisibility(View.GONE);
            ilBloodPressureCalibration.setVisibility(View.GONE);
        }

        // The connection is checked first, so a disconnected device shows that message even during
        // a sync. true is returned after a toast, false when neither condition holds.
        ilHeartTest.setToggleButtonCallback(() -> {
            if (!bluetoothLe.getConnected()) {
                showToast(getResources().getString(R.string.disConnected));
                return true;
            } else if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
                return true;
            } else return false;

        });
        ilHeartTest.setOnToggleListener((layout, isOpen) -> {
            // The new state is saved locally before the command is written, and it is not rolled
            // back if the write fails.
            deviceConfig.isTestTime = isOpen;
            SPHelper.saveDeviceConfig(deviceConfig);
            bluetoothLe.writeDataToCharacteristic(CmdHelper.setHeartTest(isOpen ? 0x01 : 0x00, 30));

        });
        // The temperature state is not saved locally. It is read again from the device on each
        // initView.
        ilTempTest.setOnToggleListener((layout, isOpen) ->
                bluetoothLe.writeDataToCharacteristic(CmdHelper.setTempTest(isOpen ? 0x01 : 0x00, 30)));
        ilTempTest.setToggleButtonCallback(() -> {
            if (!bluetoothLe.getConnected()) {
                showToast(getResources().getString(R.string.disConnected));
                return true;
            } else if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
                return true;
            } else return false;

        });
    }
    @OnClick(R.id.ilBloodPressureCalibration)
    void setBloodPressureCalibration(){
        IntentUtil.goToActivity(this,BloodPressureCalibration.class);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This tears down the tagged query in case no reply arrived before the screen closed.
        bluetoothLe.destroy(TAG);
    }
}
