/*
 * Shows heart-rate zones worked out from the user's age, and lets the user turn on a custom
 * maximum heart rate and set its value. The shared state is proHealthHeartRate, loaded from
 * SPHelper. Both the toggle listener and the input dialog change that object in memory and then
 * call saveData. saveData sends the flag and the maximum to the BLE device. Only a successful
 * write stores the object locally; a failed write reloads the stored object and puts the views
 * back to match it.
 */
package com.jalbebex.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.HeartRateInterval;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.views.ItemToggleLayout;

import java.util.Calendar;

public class HeartRateRegionActivity extends BaseActivity {

    @BindView(R.id.ilHeatWarning)
    ItemToggleLayout ilHeatWarning;
    @BindView(R.id.tvMaxHr)
    TextView tvMaxHr;
    @BindView(R.id.tvText1)
    TextView tvText1;
    @BindView(R.id.tvText2)
    TextView tvText2;
    @BindView(R.id.tvText3)
    TextView tvText3;
    @BindView(R.id.rlMax)
    RelativeLayout rlMax;

    /**
     * Holds the settings being edited; saveData's failure path replaces this reference with a
     * freshly loaded copy.
     */
    HeartRateInterval proHealthHeartRate;


    @Override
    public void initView() {
        titleName.setText(getResources().getString(R.string.heart_rate_range));

        proHealthHeartRate = SPHelper.getInterval();
        // Age is the current calendar year minus the user's stored year, so month and day are
        // ignored.
        int age = Calendar.getInstance().get(Calendar.YEAR) - AppApplication.getInstance().getUserBean().getYear();

        // The casts truncate. For example, age 30 gives 190, so v1 = 161 (from 161.5), v2 = 133
        // and v3 = 95.
        int v1 = (int) ((220 - age) * 0.85);
        int v2 = (int) ((220 - age) * 0.70);
        int v3 = (int) ((220 - age) * 0.50);
        // The top zone always starts at the fixed 220, not at 220 - age. Each lower zone starts
        // one below the previous zone's floor. Age 30 gives "220~161", "160~133" and "132~95".
        tvText1.setText("220~" + v1 + " bpm");
        tvText2.setText((v1 - 1) + "~" + v2 + " bpm");
        tvText3.setText((v2 - 1) + "~" + v3 + " bpm");

        // The stored maximum is shown whether or not custom mode is on; only its row's visibility
        // depends on the flag.
        tvMaxHr.setText(proHealthHeartRate.maxHr + "bpm");

        ilHeatWarning.setOpen(proHealthHeartRate.isCustomHr);
        rlMax.setVisibility(proHealthHeartRate.isCustomHr ? View.VISIBLE : View.GONE);
        // A flip of the toggle writes straight to the device, sending the current maxHr with the
        // new flag.
        ilHeatWarning.setOnToggleListener((v, open) -> {
            proHealthHeartRate.isCustomHr = open;
            rlMax.setVisibility(proHealthHeartRate.isCustomHr ? View.VISIBLE : View.GONE);
            saveData();
        });
    }

    @OnClick(R.id.rlMax)
    void setHeartRateMax() {
        // The dialog is pre-filled with the current maximum, and its hint ends with the accepted
        // range.
        DialogHelperNew.getInputDialog(this, proHealthHeartRate.maxHr, getResources().getString(R.string.input_hr_max),
                getResources().getString(R.string.input_hr_max_range)+"220-80"
                , value -> {
                    if (TextUtils.isEmpty(value + "")) return;
                    // The bounds are inclusive, so 80 and 220 are accepted; 79 or 221 shows a
                    // toast and changes nothing.
                    if (value < 80 || value > 220) {
                        showToast(getResources().getString(R.string.value_max_tip));
                        return;
                    }
                    // The in-memory value and label change before the write. Local storage follows
                    // only if the write succeeds; on failure both go back to the stored values.
                    proHealthHeartRate.maxHr = value;
                    tvMaxHr.setText(value + "bpm");
                    saveData();
                });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_heart_rate_region;
    }

    //保存运动心率数据
    private void saveData() {
        // The wait dialog is shown before the write, and each callback dismisses it.
        DialogHelperNew.buildWaitDialog(this, true);
        // The command carries the custom flag as 1 or 0, then maxHr, then a fixed 0.
        BluetoothLe.getDefault().writeDataToCharacteristic(
                CmdHelper.setHeartRange((proHealthHeartRate.isCustomHr ? 1 : 0),
                        proHealthHeartRate.maxHr, 0), new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        // The whole object, flag and maximum together, is stored only after the
                        // device accepted the write.
                        SPHelper.saveInterval(proHealthHeartRate);
                        DialogHelperNew.dismissWait();
                    }

                    @Override
                    public void onFailed(WriteBleException exception) {
                        DialogHelperNew.dismissWait();
                        HeartRateInterval saved = SPHelper.getInterval();
                        // Compares the flags before the reference is replaced, so the toggle is
                        // reset only when a toggle change failed. A failed max-value edit leaves
                        // the switch as it is.
                        boolean toggled = saved.isCustomHr != proHealthHeartRate.isCustomHr;
                        proHealthHeartRate = saved;
                        tvMaxHr.setText(saved.maxHr + "bpm");
                        rlMax.setVisibility(saved.isCustomHr ? View.VISIBLE : View.GONE);
                        if (toggled) ilHeatWarning.setOpen(saved.isCustomHr);
                        showToast(getResources().getString(R.string.set_fail));
                    }
                });

    }
}
