/*
 * Reads heart rate and blood pressure calibration values from the connected device, lets the user
 * edit them within fixed ranges, and writes them back. initView sends CmdHelper.getDatumLine() and
 * fills the three fields from the matching reply. The click handlers change only the three int
 * fields and their text. onSave passes those ints to CmdHelper.sendDatumLine. The ints start at 0,
 * so a save made before the read reply arrives passes zeros.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;

public class BloodPressureCalibration extends BaseActivity {


    @BindView(R.id.etHeart)
    TextView etHeart;
    @BindView(R.id.etPressSs)
    TextView etPressSs;
    @BindView(R.id.etPressFz)
    TextView etPressFz;
    @BindView(R.id.tvHeart)
    TextView tvHeart;
    @BindView(R.id.tvPressSs)
    TextView tvPressSs;
    @BindView(R.id.tvPressFz)
    TextView tvPressFz;
    int calibrationHeart,calibrationPressSs,calibrationPressFz;//心率，高压，低压的校准值


    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.blood_pressure_calibration));
        bgView.setVisibility(View.GONE);
        // The ranges shown in these hints match the bounds checked in the input dialogs below.
        tvHeart.setText(getResources().getString(R.string.input_range) + "：50~120bpm");
        tvPressSs.setText(getResources().getString(R.string.input_range) + "：90~180mmHg");
        tvPressFz.setText(getResources().getString(R.string.input_range) + "：60~110mmHg");
        // The wait dialog closes when a matching reply arrives. A failed read closes it and the screen.
        DialogHelperNew.buildWaitDialog(this, true);
        BluetoothLe.getDefault().writeDataToCharacteristic(TAG, CmdHelper.getDatumLine(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                // The reply is copied into a 20-byte buffer before its bytes are read by index.
                byte[] result = new byte[20];
                BaseCmdUtil.copy(bluetoothGattCharacteristic.getValue(), result);
                // & 0xff turns each signed byte into 0 to 255 so it can be compared with 0xa1 and
                // 0x0a; without the mask, 0xa1 would read as -95.
                int res0 = (result[0]) & 0xff;
                int res3 = (result[3]) & 0xff;
                // Only a reply with these bytes at index 0 and 3 is used. Any other reply leaves
                // the dialog open and the fields unchanged.
                if (res0 == 0xa1 && res3 == 0x0a) {
                    DialogHelperNew.dismissWait();
                    // Byte 4 goes to the heart field, byte 5 to the Fz field and byte 6 to the Ss
                    // field. onSave passes them back in the order heart, Fz, Ss.
                    calibrationHeart = ByteDataConvertUtil.Byte2Int(result[4]);
                    calibrationPressFz = ByteDataConvertUtil.Byte2Int(result[5]);
                    calibrationPressSs = ByteDataConvertUtil.Byte2Int(result[6]);
                    etHeart.setText(String.valueOf(calibrationHeart));
                    etPressFz.setText(String.valueOf(calibrationPressFz));
                    etPressSs.setText(String.valueOf(calibrationPressSs));
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                DialogHelperNew.dismissWait();
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bloodpressurecalibration;
    }




    @OnClick(R.id.etHeart)
    void setHeartRate(){
        // The dialog opens with the current value and accepts only 50 to 120 inclusive. For
        // example, 49 or 121 shows a toast and keeps the old value.
        DialogHelperNew.getInputDialog(this,  calibrationHeart, getResources().getString(R.string.input_range), "50~120bpm", (value) -> {
            if (!TextUtils.isEmpty(String.valueOf(value))) {
                if (value >= 50 && value <= 120 ) {
                    this.calibrationHeart = value;
                    etHeart.setText(String.valueOf(value));
                } else {
                    showToast(getResources().getString(R.string.enter_correct_value));
                }
            }
        });
    }

    @OnClick(R.id.etPressSs)
    void setPressSs(){
        // Accepts only 90 to 180 inclusive. A value outside that range keeps the old value and
        // shows a toast.
        DialogHelperNew.getInputDialog(this,  calibrationPressSs, getResources().getString(R.string.input_range), "90~180mmHg", (value) -> {
            if (!TextUtils.isEmpty(String.valueOf(value))) {
                if (value >= 90 && value <= 180) {
                    this.calibrationPressSs = value;
                    etPressSs.setText(String.valueOf(value));
                } else {
                    showToast(getResources().getString(R.string.enter_correct_value));
                }
            }
        });
    }

    @OnClick(R.id.etPressFz)
    void setPressFz(){
        // Accepts only 60 to 110 inclusive. A value outside that range keeps the old value and
        // shows a toast.
        DialogHelperNew.getInputDialog(this,  calibrationPressFz, getResources().getString(R.string.input_range), "60~110mmHg", (value) -> {
            if (!TextUtils.isEmpty(String.valueOf(value))) {
                if (value >= 60 && value <= 110) {
                    this.calibrationPressFz = value;
                    etPressFz.setText(String.valueOf(value));
                } else {
                    showToast(getResources().getString(R.string.enter_correct_value));
                }
            }
        });
    }

    @OnClick(R.id.btnSave)
    void onSave(){
        // Sends the three ints as they are now, whether they came from the device or from the
        // dialogs.
        DialogHelperNew.buildWaitDialog(this, true);
        BluetoothLe.getDefault().writeDataToCharacteristic(TAG,CmdHelper.sendDatumLine(calibrationHeart,calibrationPressFz,calibrationPressSs), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
                byte[] result = new byte[20];
                BaseCmdUtil.copy(bluetoothGattCharacteristic.getValue(), result);
                int res0 = (result[0]) & 0xff;
                int res3 = (result[3]) & 0xff;
                // Success needs only 0xa1 at byte 0; res3 is not checked here. The screen then
                // closes after a toast.
                if (res0 == 0xa1) {
                    DialogHelperNew.dismissWait();
                    showToast(getResources().getString(R.string.save_success));
                    finish();
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                // A failed write keeps the screen open with the edited values, so Save can be
                // tapped again.
                DialogHelperNew.dismissWait();
                showToast(getResources().getString(R.string.save_fail));
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls destroy with the same TAG that both writes on this screen were sent under.
        BluetoothLe.getDefault().destroy(TAG);
    }


}
