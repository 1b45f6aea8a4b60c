/*
 * Device settings screen that shows or hides each feature row according to the flags of the stored
 * DeviceModel. Two switches act in place: raise-wrist screen and music control. Each rebuilds the
 * full device-state command from deviceConfig, changing only its own value, stores the config
 * locally and writes the command over BLE. Other rows open their own screens. onResume reloads
 * deviceConfig so that values those screens stored are used, and onDestroy saves it back.
 */
package com.jalbebex.android.ui.device.activity;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.ui.mine.activity.UnitActivity;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.MusicUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.views.CustomToggleButton;
import com.jalbebex.android.views.ItemLableValue;
import com.jalbebex.android.views.ItemToggleLayout;

public class MoreSetActivity extends BaseActivity {

    @BindView(R.id.ilWristScreenB)
    ItemLableValue ilWristScreenB;
    @BindView(R.id.ilWristScreen)
    ItemToggleLayout ilWristScreen;
    @BindView(R.id.ilMusicControl)
    CustomToggleButton ilMusicControl;
    @BindView(R.id.rlMusicControl)
    RelativeLayout rlMusicControl;
    @BindView(R.id.ilCamera)
    ItemLableValue ilCamera;
    @BindView(R.id.ilDisturb)
    ItemLableValue ilDisturb;
    @BindView(R.id.ilSportMode)
    ItemLableValue ilSportMode;
    @BindView(R.id.ilDeviceLanguage)
    ItemLableValue ilDeviceLanguage;
    @BindView(R.id.ilTimeSystem)
    ItemLableValue ilTimeSystem;
    @BindView(R.id.viewLineMusic)
    View viewLineMusic;
    @BindView(R.id.viewLineCamera)
    View viewLineCamera;
    @BindView(R.id.viewSportMode)
    View viewSportMode;
    @BindView(R.id.viewDeviceLanguage)
    View viewDeviceLanguage;
    @BindView(R.id.viewTimeSystem)
    View viewTimeSystem;
    private MusicUtil musicUtil;
    /**
     * Shared by both switch listeners, onResume and onDestroy; replaced from storage on each
     * resume.
     */
    DeviceConfig deviceConfig;

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.device_more_set));

        musicUtil = new MusicUtil(this, ilMusicControl);
        DeviceModel deviceModel = SPHelper.getDeviceModel(MoreSetActivity.this);

        deviceConfig = (DeviceConfig) SPHelper.getDeviceConfig(MoreSetActivity.this);

        // finish() only schedules closing; initView carries on to the toggle setup below, which
        // reads deviceConfig.
        if(deviceModel==null){
            finish();
        }else{
            // isWristScreen is checked first, so a model with both flags gets the in-place toggle
            // and not the row that opens WristScreenActivity.
            if (deviceModel.isWristScreen()) {
                ilWristScreen.setVisibility(View.VISIBLE);
                ilWristScreenB.setVisibility(View.GONE);
            } else   if (deviceModel.isWristScreenB()) {
                ilWristScreen.setVisibility(View.GONE);
                ilWristScreenB.setVisibility(View.VISIBLE);
            }else{
                ilWristScreen.setVisibility(View.GONE);
                ilWristScreenB.setVisibility(View.GONE);
            }

            if (deviceModel.isMusic()) {
                rlMusicControl.setVisibility(View.VISIBLE);
                viewLineMusic.setVisibility(View.VISIBLE);
            } else {
                rlMusicControl.setVisibility(View.GONE);
                viewLineMusic.setVisibility(View.GONE);
            }

            if (deviceModel.isPhoto()) {
                ilCamera.setVisibility(View.VISIBLE);
                viewLineCamera.setVisibility(View.VISIBLE);

            } else {
                ilCamera.setVisibility(View.GONE);
                viewLineCamera.setVisibility(View.GONE);
            }
             if(deviceModel.isNotDisturbMode()){
                ilDisturb.setVisibility(View.VISIBLE);
            }else{
                 ilDisturb.setVisibility(View.GONE);
             }

            if (deviceModel.isSportModeAdapter()) {
                ilSportMode.setVisibility(View.VISIBLE);
                viewSportMode.setVisibility(View.VISIBLE);
            } else {
                ilSportMode.setVisibility(View.GONE);
                viewSportMode.setVisibility(View.GONE);
            }

            if (deviceModel.isDeviceLanguage()) {
                viewDeviceLanguage.setVisibility(View.VISIBLE);
                ilDeviceLanguage.setVisibility(View.VISIBLE);
            } else {
                viewDeviceLanguage.setVisibility(View.GONE);
                ilDeviceLanguage.setVisibility(View.GONE);
            }
            if (deviceModel.isHourMode12()) {
                viewTimeSystem.setVisibility(View.VISIBLE);
                ilTimeSystem.setVisibility(View.VISIBLE);
            } else {
                viewTimeSystem.setVisibility(View.GONE);
                ilTimeSystem.setVisibility(View.GONE);
            }
        }

        // The switch starts on only when upHander is exactly 1.
        ilWristScreen.setOpen(deviceConfig.deviceState.upHander == 1 ? true : false);
        ilWristScreen.setOnToggleListener((v, open) -> {
            int language = deviceConfig.deviceState.language;
            // The command is built before the branch, with open as the raise-wrist value. The
            // 12/24-hour value is 0 when the phone uses 24-hour time and 1 otherwise. Music and
            // do-not-disturb come from deviceConfig as 1/0, and the temperature unit comes from
            // the user profile.
            byte[] value = CmdHelper.setDeviceState(deviceConfig.deviceState.screenLight, deviceConfig.deviceState.screenTime,
                    deviceConfig.deviceState.theme,  language, deviceConfig.deviceState.unit,
                    DateFormat.is24HourFormat(AppApplication.getContext()) ? 0 : 1,
                    open ? 1 : 0, deviceConfig.isMusic ? 1 : 0, deviceConfig.isDisturbMode ? 1 : 0, deviceConfig.deviceState.handHabits,
                    AppApplication.getInstance().getUserBean().getTemperatureUnit());
            // Turning on stores the new state at once but sends the command only when the tips
            // dialog is confirmed. Turning off stores and sends immediately.
            if (open) {
                deviceConfig.deviceState.upHander = 1;
                SPHelper.saveDeviceState(deviceConfig.deviceState);
                DialogHelperNew.showTipsDialog(this, getResources().getString(R.string.tips_title), getResources().getString(R.string.uphandContent),
                        getResources().getString(R.string.dialog_sure), v1 -> {
                            BluetoothLe.getDefault().writeDataToCharacteristic(value);
                        });
            } else {
                deviceConfig.deviceState.upHander = 0;
                SPHelper.saveDeviceState(deviceConfig.deviceState);
                BluetoothLe.getDefault().writeDataToCharacteristic(value);
            }
        });
        // Returns true, after a toast, when the device is disconnected or a data sync or ECG run
        // is active, and false otherwise.
        ilWristScreen.setToggleButtonCallback(() -> {
            if (!BluetoothLe.getDefault().getConnected()) {
                showToast(getResources().getString(R.string.disConnected));
                return true;
            }
            if (AppApplication.getInstance().isSysndata()||AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
                return true;
            }
            return false;

        });


        ilMusicControl.setSwitchState(deviceConfig.isMusic);
        // The new music flag is saved in the config and sent with the stored upHander, not with
        // the switch above. The music service is opened only when the switch turns on.
        ilMusicControl.setOnSwitchListener(b -> {
            musicUtil.setNoticeMusicPlay(b);
            deviceConfig.isMusic = b;
            SPHelper.saveDeviceConfig(deviceConfig);
            int language=deviceConfig.deviceState.language;

            byte[] value = CmdHelper.setDeviceState(deviceConfig.deviceState.screenLight, deviceConfig.deviceState.screenTime,
                    deviceConfig.deviceState.theme,  language, deviceConfig.deviceState.unit,
                    DateFormat.is24HourFormat(AppApplication.getContext()) ? 0 : 1,
                    deviceConfig.deviceState.upHander, deviceConfig.isMusic ? 1 : 0, deviceConfig.isDisturbMode ? 1 : 0,
                    deviceConfig.deviceState.handHabits,
                    AppApplication.getInstance().getUserBean().getTemperatureUnit());

            BluetoothLe.getDefault().writeDataToCharacteristic(value);
            if (b) {
                musicUtil.openMusicService();
            }

        });
    }

    @OnClick(R.id.ilWristScreenB)
    void goalWristScreenB(){
        IntentUtil.goToActivity(this, WristScreenActivity.class);
    }



    /**
     * ilDailyGoal and ilUnit are not hidden by any feature check in initView, unlike the other
     * rows opened here.
     */
    @OnClick(R.id.ilDailyGoal)
    void goalSet() {
        IntentUtil.goToActivity(this, GoalSetActivity.class);
    }

    @OnClick(R.id.ilCamera)
    void cameraControl() {
        IntentUtil.goToActivity(this, CameraActivity.class);
    }

    @OnClick(R.id.ilDisturb)
    void disturb(){
        IntentUtil.goToActivity(this, DisturbActivity.class);
    }

    @OnClick(R.id.ilSportMode)
    void sportMode() {
        IntentUtil.goToActivity(this, SportModeNewActivity.class);
    }

    @OnClick(R.id.ilUnit)
    void unitSet() {
        IntentUtil.goToActivity(this, UnitActivity.class);
    }

    @OnClick(R.id.ilTimeSystem)
    void timeSystemSet() {
        IntentUtil.goToActivity(this, TimeSystemActivity.class);
    }

    @OnClick(R.id.ilDeviceLanguage)
    void deviceLanguageSet() {
        IntentUtil.goToActivity(this, DeviceLanguageActivity.class);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The screens opened from here store their settings; the copy sent and saved follows them.
        deviceConfig = (DeviceConfig) SPHelper.getDeviceConfig(MoreSetActivity.this);
        // Paired with removeListener in onDestroy.
        musicUtil.addListener();
        // The music service is started on each resume while music control is on in the reloaded
        // config.
        if(deviceConfig.isMusic){
            musicUtil.openMusicService();
        }
        musicUtil.setNoticeMusicPlay(deviceConfig.isMusic);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        musicUtil.removeListener();
        // Saves the in-memory config, which the switches may have changed since the last onResume
        // reload.
        SPHelper.saveDeviceConfig(deviceConfig);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_more_set;
    }
}
