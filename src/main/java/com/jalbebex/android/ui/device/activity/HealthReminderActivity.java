/*
 * Menu screen that opens the sedentary, drinking-water and heart-rate warning settings. initView
 * shows the water and heart-warning rows only when the stored device model reports those features,
 * and hides both when no model is stored. Each click is filtered by a fast-double-click check on
 * its own row id before the next screen opens.
 */
package com.jalbebex.android.ui.device.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.views.ItemLableValue;

public class HealthReminderActivity extends BaseActivity {

    @BindView(R.id.ilWater)
    ItemLableValue ilWater;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.ilHeartWarn)
    ItemLableValue ilHeartWarn;
    @BindView(R.id.viewHeatWarn)
    View viewHeatWarn;
    private DeviceModel deviceModel;

    @Override
    protected int getContentView() {
        return R.layout.activity_health_reminder;
    }

    @Override
    protected void initView() {
        super.initView();
        // titleName is null-checked here before setText.
        if (titleName != null)
            titleName.setText(getResources().getString(R.string.device_health_reminder));

        deviceModel = SPHelper.getDeviceModel(this);
        // Only the water and heart-warning rows are toggled here. The long-sit row is never
        // hidden.
        if (deviceModel != null) {
            if (deviceModel.isDrinkingWaterMode()) {
                ilWater.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            } else {
                ilWater.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            }

            if (deviceModel.isHeartRateIntervalAndWarning()) {
                viewHeatWarn.setVisibility(View.VISIBLE);
                ilHeartWarn.setVisibility(View.VISIBLE);
            } else {
                viewHeatWarn.setVisibility(View.GONE);
                ilHeartWarn.setVisibility(View.GONE);
            }
        } else {
            ilWater.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
            viewHeatWarn.setVisibility(View.GONE);
            ilHeartWarn.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.ilLongSit)
    void longSit() {
        // The double-click check is keyed by the row id, so a quick tap on a different row is not
        // blocked.
        if (!ButtonUtils.isFastDoubleClick(R.id.ilLongSit)) {
            // A null model or a model without this feature falls back to RemindSportSetActivity.
            if (deviceModel != null && deviceModel.isSedentaryReminderB()) {
                IntentUtil.goToActivity(this, RemindSportSetNewActivity.class);
            } else {
                IntentUtil.goToActivity(this, RemindSportSetActivity.class);
            }
        }
    }

    @OnClick(R.id.ilWater)
    void WaterWarn() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ilWater)) {
            Bundle bundle = new Bundle();
            // The "from" extra with value 1 is read by DrinkWaterGoalActivity.
            bundle.putInt("from", 1);
            IntentUtil.goToActivity(this, DrinkWaterGoalActivity.class, bundle);
        }
    }

    @OnClick(R.id.ilHeartWarn)
    void HeartWarn() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ilHeartWarn)) {
            IntentUtil.goToActivity(this, HeartRateRegionActivity.class);
        }
    }
}
