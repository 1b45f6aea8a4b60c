/*
 * Shows the device settings screen, hiding the alarm and long-sit rows according to the capability
 * flags of the stored device model, and routes the reminder tap to one of two reminder screens.
 * When no device model is stored, both rows are shown and the choice of screen falls back to the
 * bound Bluetooth device's product code.
 */
package com.jalbebex.android.ui.device.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;

public class DeviceSetActivity extends BaseActivity {
    @BindView(R.id.llAlarm)
    LinearLayout llAlarm;
    @BindView(R.id.llLongSit)
    LinearLayout llLongSit;


    @Override
    protected int getContentView() {
        return R.layout.activity_device_set;
    }

    @Override
    public void initView() {
        titleName.setText(getResources().getString(R.string.device_set));

        // A null model means the capabilities are unknown, so the else branch shows both rows
        // rather than hiding features.
        DeviceModel deviceModel = SPHelper.getDeviceModel(this);
        if (deviceModel != null) {
            if (deviceModel.isAlarm()) {
                llAlarm.setVisibility(View.VISIBLE);
            } else {
                llAlarm.setVisibility(View.GONE);
            }

            // Either sedentary reminder flag is enough to show the long-sit row.
            if (deviceModel.isSedentaryReminder() || deviceModel.isSedentaryReminderB()) {
                llLongSit.setVisibility(View.VISIBLE);
            } else {
                llLongSit.setVisibility(View.GONE);
            }
        } else {
            llAlarm.setVisibility(View.VISIBLE);
            llLongSit.setVisibility(View.VISIBLE);
        }
    }


    @OnClick({R.id.itCall})
    void toRemind() {
        DeviceModel deviceModel = SPHelper.getDeviceModel(this);
        if (deviceModel != null) {
            // Only the B flag selects RemindSportSetNewActivity; a model with just the plain
            // sedentary flag gets RemindSportSetActivity.
            if (deviceModel.isSedentaryReminderB()) {
                IntentUtil.goToActivity(this,RemindSportSetNewActivity.class);
            } else {
                IntentUtil.goToActivity(this,RemindSportSetActivity.class);
            }
        } else {
            BLEDevice device = SPHelper.getBindBLEDevice();
            // String.contains does a substring test on the joined list, so a product code equal to
            // any listed code, or to any part of that text, opens the new screen; a null device or
            // product code opens RemindSportSetActivity.
            if (device != null && device.mDeviceProduct != null && "A01WP6T2、A01WP6N2、A01WP6T7".contains(device.mDeviceProduct)) {
                IntentUtil.goToActivity(this,RemindSportSetNewActivity.class);
            } else {
                IntentUtil.goToActivity(this,RemindSportSetActivity.class);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
