/*
 * Lets the user set height and weight in metric or imperial units, keeping both unit forms on the
 * UserBean in step, then saves the profile and uploads it through the presenter. Once
 * requestSuccess runs with a band connected, it writes the profile and then the stored device
 * settings as two chained BLE writes and opens MainActivityNew. With no connection it opens
 * MainActivityNew when a bound device is saved, and the device scan screen otherwise.
 */
package com.jalbebex.android.ui.mine.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceState;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.mine.PersonContract;
import com.jalbebex.android.persenter.mine.PersonPresenter;
import com.jalbebex.android.ui.device.activity.ScanDeviceActivity;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.util.AppUtil;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;

public class PersonInfoActivity extends BaseMvpActivity<PersonPresenter>
        implements PersonContract.View {
    @BindView(R.id.btnSave)
    Button       btnSave;//保存按钮
    @BindView(R.id.tvHeight)
    TextView     tvHeight;//身高
    @BindView(R.id.tvWeight)
    TextView     tvWeight;//体重
    /**
     * Taken from AppApplication in initView; the dialogs edit this object, and toNext stores it
     * back.
     */
    private UserBean userBean;
    /**
     * Weight to send to the band, worked out in requestSuccess; inside the weight dialog's lambda,
     * a parameter of the same name hides this field.
     */
    private int      mWeight;

    @Override
    public void initView() {
        btnSave.setText(R.string.next_step);
        titleBack.setImageResource(R.mipmap.back_black);
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.white));
        // The light-status-bar flag exists only from API 23, so older versions keep the default
        // system UI.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        bgView.setVisibility(View.GONE);
        // Example for the imperial branch below: 70 inches gives 70 / 12 = 5.8333, the text before
        // the dot is "5", and 70 % 12 = 10 rounds to 10, so it shows 5 feet 10 inches with the
        // unit strings.
        userBean = AppApplication.getInstance().getUserBean();
        // imperial height: whole feet from the integer part of inches / 12, remaining inches rounded
        tvHeight.setText(
                AppApplication.getInstance().isDistUnitKm() ?
                        userBean.getHeight() + "CM" :
                        ("" + userBean.getHeightLb() / 12.0f).substring(0,
                                ("" + userBean.getHeightLb() / 12.0f).indexOf("."))
                                + getResources().getString(R.string.unit_feet) +
                                Math.round(userBean.getHeightLb()
                                        % 12.0f) + getResources().getString(R.string.unit_inch));
        // Weight is cut to a whole number for display, so 70.6 shows as 70KG.
        tvWeight.setText(AppApplication.getInstance().isDistUnitKm() ?
                (int) userBean.getWeight() + "KG" :
                (int) userBean.getWeightLb() + getResources().getString(R.string.unit_lbs));
    }

    @OnClick(R.id.tvHeight)
    void selectHeight() {
        // Ignores a second tap on the height field within 1000 ms.
        if (!ButtonUtils.isFastDoubleClick(R.id.tvHeight, 1000)) {
            if (AppApplication.getInstance().isDistUnitKm()) {
                // Metric: the first callback value is centimetres, and the inch value is derived
                // from it so that both fields agree.
                DialogHelperNew.showWheelHeightDialog(PersonInfoActivity.this,
                        userBean.getHeight(), (CmHeight, mFootHeight, mInchHeight) -> {
                            userBean.setHeight(CmHeight);
                            userBean.setHeightLb(UnitUtil.cm2inchs(CmHeight));
                            tvHeight.setText(userBean.getHeight() + "CM");
                        });
            } else {
                DialogHelperNew.showWheelHeightMileDialog(PersonInfoActivity.this,
                        (int) userBean.getHeightLb(), (index1, index2, index3) -> {
                            // The first wheel index is one foot short, so index1 = 4 and index2 =
                            // 7 give 5 * 12 + 7 = 67 inches, which is also converted to whole
                            // centimetres.
                            int totHeight = (index1 + 1) * 12 + index2;
                            int heightCm = UnitUtil.inch2cm(totHeight);
                            userBean.setHeightLb(totHeight);
                            userBean.setHeight(heightCm);
                            tvHeight.setText((index1 + 1) +
                                    getResources().getString(R.string.unit_feet) + index2 +
                                    getResources().getString(R.string.unit_inch));
                        });
            }
        }
    }

    @OnClick(R.id.tvWeight)
    void selectWeight() {
        if (!ButtonUtils.isFastDoubleClick(R.id.tvWeight, 1000)) {
            // The dialog starts at the current weight in the active unit, cut to an int. Only the
            // first callback value is used, taken as kilograms or pounds by unit, and the other
            // unit is derived from it.
            DialogHelperNew.showWheelWeightDialog(PersonInfoActivity.this,
                    (int) (AppApplication.getInstance().isDistUnitKm() ? userBean.getWeight() :
                            userBean.getWeightLb()), (mWeight, mWeightDecimal, mWeightLb) -> {
                        // In this lambda, mWeight is the dialog value, not the field.
                        if (AppApplication.getInstance().isDistUnitKm()) {
                            userBean.setWeight((float) mWeight);
                            userBean.setWeightLb(UnitUtil.kg2lb((float) mWeight));
                        } else {
                            userBean.setWeightLb((float) mWeight);
                            userBean.setWeight(UnitUtil.lb2kg((float) mWeight));
                        }
                        // Unlike initView, the text shows the float as stored, e.g. 70.0KG.
                        tvWeight.setText(AppApplication.getInstance().isDistUnitKm() ?
                                userBean.getWeight() + "KG" :
                                userBean.getWeightLb() +
                                        getResources().getString(R.string.unit_lbs));
                    });
        }
    }

    @OnClick(R.id.btnSave)
    void toNext() {
        // The profile is kept in memory and in preferences before the upload starts, so it is
        // stored whatever the upload's outcome.
        AppApplication.getInstance().setUserBean(userBean);
        SPHelper.saveUserBean(userBean);
        //上传个人信息
        mPresenter.setUserInfo(userBean);
        // Set right after the upload is started, before any result arrives.
        AppApplication.isAddWeight = true;
    }

    /**
     * Called on upload success. Every path ends by opening another screen, and a failed BLE write
     * still goes on to MainActivityNew.
     */
    @Override
    public void requestSuccess() {
        //给手环发送个人信息  获取发送的体重 不能大于301
        if (BluetoothLe.getDefault().getConnected()) {
            // Example: 65 is not above 301 and is sent as 650. 650 is above 301, so it is cut to
            // 65, saved to the bean and preferences, and sent as 650. The value sent is ten times
            // the whole part of the stored weight.
            mWeight = (int) userBean.getWeight();
            if (mWeight > 301) {
                mWeight = mWeight / 10;
                userBean.setWeight((float) mWeight);
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserBean(userBean);
                mWeight = mWeight * 10;
            } else {
                mWeight = mWeight * 10;
            }
            // The settings write starts only from this write's success callback, so the settings
            // never go out before the profile.
            BluetoothLe.getDefault().writeDataToCharacteristic(
                    CmdHelper.getUserInfo(userBean.getGender(), userBean.getAge(), userBean.getHeight(), mWeight,
                            userBean.getStepDistance()), new OnLeWriteCharacteristicListener() {
                        @Override
                        public void onSuccess(BluetoothGattCharacteristic characteristic) {
                            // Settings come from the saved DeviceConfig, except language, taken
                            // from the app, and temperature unit, taken from the current user
                            // bean.
                            DeviceConfig config = SPHelper.getDeviceConfig(PersonInfoActivity.this);
                            DeviceState deviceState = config.deviceState;
                            // 0 means 24-hour and 1 means 12-hour; it is set on the loaded state
                            // and read back into timeFormat below.
                            deviceState.timeFormat = DateFormat.is24HourFormat(AppApplication.getContext()) ?
                                    0 :
                                    1;
                            int language = AppUtil.getLanguageCode(PersonInfoActivity.this);
                            int screenLight = deviceState.screenLight;
                            int screenTime = deviceState.screenTime;
                            int theme = deviceState.theme;
                            int unit = deviceState.unit;
                            int timeFormat = deviceState.timeFormat;
                            int upHander = deviceState.upHander;
                            // Boolean flags are sent as 1 or 0.
                            int isMusic = config.isMusic ? 1 : 0;
                            int isDisturbMode = config.isDisturbMode ? 1 : 0;
                            int handHabits = deviceState.handHabits;
                            int temperature = AppApplication.getInstance()
                                    .getUserBean()
                                    .getTemperatureUnit();
                            BluetoothLe.getDefault().writeDataToCharacteristic(
                                    CmdHelper.setDeviceState(screenLight, screenTime, theme, language, unit,
                                            timeFormat, upHander, isMusic, isDisturbMode, handHabits,
                                            temperature), new OnLeWriteCharacteristicListener() {
                                        @Override
                                        public void onSuccess(BluetoothGattCharacteristic characteristic) {
                                            // Success and failure of the settings write both lead
                                            // to MainActivityNew.
                                            IntentUtil.goToActivity(PersonInfoActivity.this,
                                                    MainActivityNew.class);
                                        }

                                        @Override
                                        public void onFailed(WriteBleException exception) {
                                            IntentUtil.goToActivity(PersonInfoActivity.this,
                                                    MainActivityNew.class);
                                        }
                                    });
                        }

                        @Override
                        public void onFailed(WriteBleException exception) {
                            IntentUtil.goToActivity(PersonInfoActivity.this,
                                    MainActivityNew.class);
                        }
                    });
        } else {
            // A saved bound device goes straight to MainActivityNew. Otherwise the scan screen
            // opens with from=PersonInfoActivity and this activity finishes.
            if (SPHelper.getBindBLEDevice() != null) {
                IntentUtil.goToActivity(PersonInfoActivity.this, MainActivityNew.class);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("from", "PersonInfoActivity");
                IntentUtil.goToActivityAndFinish(this, ScanDeviceActivity.class, bundle);
            }
        }
    }

    @Override
    public void requestFaild() {

    }



    @Override
    protected int getContentView() {
        return R.layout.activity_person_info;
    }

    @Override
    protected void onDestroy() {
        // Closes any wait dialog still showing before the activity is torn down.
        DialogHelperNew.dismissWait();
        super.onDestroy();
    }
}
