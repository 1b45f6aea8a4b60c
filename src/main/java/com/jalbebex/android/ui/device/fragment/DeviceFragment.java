/*
 * Drives the device tab: it shows the bound wearable's name, address, firmware version, connection
 * state and battery, and decides which feature rows are visible for it. Row visibility comes from
 * a saved DeviceModel when one exists, otherwise from fixed product-code lists matched against the
 * bound BLEDevice. Most row clicks first check that Bluetooth is connected and that no data sync
 * or ECG run is active, then open a settings screen or write a command through BluetoothLe.
 * onVisiable reloads saved state, calls updateUI and then asks the device for its battery level,
 * while unbinding clears saved device state and recent sleep rows before redrawing. Toggle rows
 * change a cached DeviceConfig, save it, and push the matching command.
 */
package com.jalbebex.android.ui.device.fragment;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseFragment;
import com.jalbebex.android.greendao.gen.HealthSleepItemDao;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.DeviceUpdate;
import com.jalbebex.android.ui.device.activity.AudioBluetoothActivity;
import com.jalbebex.android.ui.device.activity.CameraActivity;
import com.jalbebex.android.ui.device.activity.DeviceSetActivity;
import com.jalbebex.android.ui.device.activity.DialCenterActivity;
import com.jalbebex.android.ui.device.activity.DialCenterBActivity;
import com.jalbebex.android.ui.device.activity.DisturbActivity;
import com.jalbebex.android.ui.device.activity.DrinkWaterGoalActivity;
import com.jalbebex.android.ui.device.activity.FirmwareUpdateActivity;
import com.jalbebex.android.ui.device.activity.FirmwareUpdateOtaActivity;
import com.jalbebex.android.ui.device.activity.GoalSetActivity;
import com.jalbebex.android.ui.device.activity.MusicControlActivity;
import com.jalbebex.android.ui.device.activity.NoticeActivity;
import com.jalbebex.android.ui.device.activity.PreMenstrualSetActivity;
import com.jalbebex.android.ui.device.activity.ScanDeviceActivity;
import com.jalbebex.android.ui.device.activity.SportModeActivity;
import com.jalbebex.android.ui.device.activity.WomenHealthActivity;
import com.jalbebex.android.ui.device.activity.WristScreenActivity;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.RomUtils;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.image.BitmapUtil;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.ItemLableValue;
import com.jalbebex.android.views.ItemToggleLayout;
import com.jalbebex.android.views.calendarview.bean.PreMenstrual;
import com.jalbebex.android.views.dialog.CommonDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;
import java.util.UUID;

public class DeviceFragment extends BaseFragment {
    /**
     * Request code used both for the runtime camera permission request and for the app-details
     * settings screen opened when no rationale would be shown. It has the value 1, the same as
     * REQUEST_DEVICE and the literal code used to start ScanDeviceActivity.
     */
    static final int REQUEST_CODE_CAMER_PERMISSION = 1;

    /**
     * Header views that updateUI shows for a bound device. With no device bound they are set
     * INVISIBLE, which keeps their layout space, rather than GONE.
     */
    @BindView(R.id.tvBindStatus)
    TextView tvBindStatus;
    @BindView(R.id.tvUnbind)
    TextView tvUnbind;
    @BindView(R.id.tvMac)
    TextView tvMac;
    @BindView(R.id.il_video)
    ItemLableValue itVideo;
    @BindView(R.id.llTimeTest)
    LinearLayout llTimeTest;
    @BindView(R.id.llTempControl)
    LinearLayout llTempControl;
    @BindView(R.id.il_remind_phone)
    ItemLableValue il_remind_phone;
    @BindView(R.id.llUpHand)
    LinearLayout llUpHand;
    @BindView(R.id.llFindDevice)
    LinearLayout llFindDevice;
    @BindView(R.id.llPhoto)
    LinearLayout llPhoto;

    @BindView(R.id.il_sport_mode)
    ItemLableValue ilSportMode;
    @BindView(R.id.il_not_disturb)
    ItemLableValue ilNotDisturb;

    @BindView(R.id.llReset)
    LinearLayout llReset;
    /**
     * Separator that is always shown or hidden together with il_remind_phone.
     */
    @BindView(R.id.vie_remind_phone)
    View vie_remind_phone;
    @BindView(R.id.il_setting)
    ItemLableValue il_setting;
    @BindView(R.id.bar_bg)
    RelativeLayout barBg;
    @BindView(R.id.rlContent)
    RelativeLayout rlContent;
    @BindView(R.id.il_device_version)
    RelativeLayout ilVersion;
    @BindView(R.id.ivDevice)
    ImageView ivDevice;
    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.tvVersion)
    TextView tvVersion;
    @BindView(R.id.il_watch_face)
    ItemLableValue ilWatchFace;
    @BindView(R.id.il_drink_water)
    ItemLableValue ilDrinkWater;
    @BindView(R.id.il_women_health)
    ItemLableValue ilWomenHealth;
    @BindView(R.id.ivPower)
    ImageView ivPower;
    @BindView(R.id.tvPower)
    TextView tvPower;

    /**
     * Toggle rows for the timed heart test, the temperature test and UpHand. Their listeners in
     * initView write commands, and updateUI sets their on/off state from the saved DeviceConfig.
     */
    @BindView(R.id.ilTimeTest)
    ItemToggleLayout ilTimeTest;
    @BindView(R.id.ilTempControl)
    ItemToggleLayout ilTempControl;
    @BindView(R.id.ilUpHand)
    ItemToggleLayout ilUpHand;
    /**
     * Alternative to the ilUpHand toggle: it opens WristScreenActivity instead of switching in
     * place. When a model flag or product code selects one of the two, updateUI shows it and hides
     * the other.
     */
    @BindView(R.id.ilUpHandNew)
    ItemLableValue ilUpHandNew;
    /**
     * The ll containers are the rows updateUI shows or hides per device, and the il items inside
     * them carry the click listeners.
     */
    @BindView(R.id.ll_watch_face)
    LinearLayout ll_watch_face;
    @BindView(R.id.ll_drink_water)
    LinearLayout ll_drink_water;
    @BindView(R.id.ivRoad)
    ImageView ivRoad;//固件更新提示
    @BindView(R.id.llMusicControl)
    LinearLayout llMusicControl;
    /**
     * Divider whose visibility always follows llTempControl.
     */
    @BindView(R.id.views)
    View views;
    @BindView(R.id.ilFindDevice)
    ItemLableValue ilFindDevice;
    @BindView(R.id.ilReset)
    ItemLableValue ilReset;
    @BindView(R.id.ilPhoto)
    ItemLableValue ilPhoto;
    @BindView(R.id.ilMusicControl)
    ItemLableValue ilMusicControl;
    @BindView(R.id.ilGoalSet)
    ItemLableValue ilGoalSet;
    @BindView(R.id.ll_women_health)
    LinearLayout llWomenHealth;
    @BindView(R.id.ll_not_disturb)
    LinearLayout ll_not_disturb;
    @BindView(R.id.ll_sport_mode)
    LinearLayout ll_sport_mode;
    @BindView(R.id.ll_setting)
    LinearLayout ll_setting;
    @BindView(R.id.ll_video)
    LinearLayout ll_video;

    /**
     * Camera-permission reminder dialog, kept in a field so its own cancel button can dismiss it.
     */
    private Dialog mDialog;
    /**
     * The firmware-update dialog currently on screen. Each path that opens a new one dismisses
     * this first, so only the latest stays open. Disconnecting or unbinding also dismisses it.
     */
    private Dialog mUpdateDialog;

    /**
     * Permissions requested before the camera opens. Index 0, CAMERA, is the one checked for a
     * rationale.
     */
    private String permissionsCamer[] = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set from BluetoothLe.getDefault() in initView and used for command writes. Connection checks
     * call getDefault() directly.
     */
    private BluetoothLe bluetoothLe;
    /**
     * Cached device config. The toggle listeners change its fields and save it back, and updateUI
     * replaces it with a fresh copy from SPHelper on every call.
     */
    private DeviceConfig config;
    /**
     * Bound device as last read from SPHelper. It is reloaded in onVisiable and updateUI, and is
     * null when nothing is bound.
     */
    private BLEDevice bleDevice;
    /**
     * Feature flags for the bound device, loaded only in onVisiable. When this is null, updateUI
     * falls back to the product-code lists.
     */
    private DeviceModel deviceModel;

    /**
     * Same value as REQUEST_CODE_CAMER_PERMISSION and as the literal 1 passed when
     * ScanDeviceActivity is started.
     */
    public static final int REQUEST_DEVICE = 1;

    /**
     * Writes the find command to the SERVICE/WRITE characteristic. A successful write shows a
     * toast, and a failed write is ignored with no feedback. The only caller checks connection and
     * sync state first.
     */
    void findDevice() {
        byte[] data = CmdHelper.findDevice();
        bluetoothLe.writeDataToCharacteristic(data, BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                ToastUtil.showToast(getResources().getString(R.string.find_success));
            }

            @Override
            public void onFailed(WriteBleException exception) {

            }
        });
    }

    /**
     * Checks run in order. With no connection the disconnected toast shows; with a sync or ECG run
     * active the busy toast shows. Only then does a confirm dialog appear.
     */
    private void reSetClick() {
        if (!BluetoothLe.getDefault().getConnected()) {
            showToast(getResources().getString(R.string.disConnected));
        } else {
            if (AppApplication.getInstance().isSysndata()||AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
            } else {
                // Confirming writes CmdHelper.clearDeviceData(2) with no result listener, so the
                // user gets no success or failure feedback. Cancel only closes the dialog.
                new CommonDialog.Builder(getContext())
                        .setMessage(R.string.reset_device_title)
                        .setLeftButton(R.string.cancel)
                        .setRightButton(R.string.dialog_sure, (dialog, which) -> bluetoothLe.writeDataToCharacteristic(
                                CmdHelper.clearDeviceData(2), BluetoothUUID.SERVICE, BluetoothUUID.WRITE))
                        .create().show();
            }
        }
    }

    /**
     * One button handles both cases. With a saved device it unbinds, otherwise it starts binding.
     * updateUI switches its label and background to match.
     */
    @OnClick(R.id.tvUnbind)
    void bindClick() {
        //解绑
        if (SPHelper.getBindBLEDevice() != null) {
            // Unbinding is refused while a sync or ECG run is active, before any dialog is shown.
            if (AppApplication.getInstance().isSysndata()||AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
                return;
            }
            new CommonDialog.Builder(getContext())
                    .setRightButton(R.string.ok_unbind_device, (dialog, which) -> {
                        // Read when the user confirms, using the bleDevice field as last loaded.
                        // While the device is in DFU mode nothing is cleared and only a toast
                        // appears.
                        if (bleDevice.isDfu()) {
                            showToast(getResources().getString(R.string.device_update_ing));
                        } else {
                            // Saved device, update info and model are cleared first. This way the
                            // updateUI call at the end reads a null device and draws the unbound
                            // layout.
                            SPHelper.saveBLEDevice(null);
                            SPHelper.saveDeviceUpdate(null);
                            SPHelper.saveDeviceModel(null,getContext());
                            // Notifications on the READ characteristic are turned off before
                            // scanning stops and the link is disconnected and closed.
                            BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
                            //取消扫描并且断开设备 并且关闭设备
                            BluetoothLe.getDefault().stopScan();
                            BluetoothLe.getDefault().disconnect();
                            BluetoothLe.getDefault().close();
                            // Stores 0 as LAST_SYNCH_TIME, so no earlier sync time is kept after
                            // unbinding.
                            SharePreferenceUtils.putLong(getLifecycleActivity(), "LAST_SYNCH_TIME", 0);
                            tvUnbind.setText(getResources().getString(R.string.unbind));
                            showToast(getResources().getString(R.string.unbind));
                            deleteSleepData();//把睡眠数据清空.
                            EventBusHelper.post(110);//通知其他页面刷新显示
                            // Runs last, after every saved item is cleared, so the screen shows
                            // the bind button and hides device-specific rows.
                            updateUI();
                        }
                    })
                    .setLeftButton(R.string.cancel)
                    .setType(1)
                    .setRightTextColor(R.color.red)//颜色
                    .create().show();
        } else {
            // With no device bound and the adapter off, the dialog's settings button only calls
            // enableBluetooth and does not go on to the scan screen. The user must tap again once
            // Bluetooth is on.
            if (!BluetoothLe.getDefault().isBluetoothOpen()) {
                CommonDialog dialog = new CommonDialog.Builder(getLifecycleActivity())
                        .isVertical(false)
                        .setTitle(R.string.fresh_ble_close)
                        .setLeftButton(R.string.cancel, (diaog, witch) -> {
                        })
                        .setMessage(R.string.open_ble_tips)
                        .setRightButton(R.string.setting, (diaog, witch) -> BluetoothLe.getDefault().enableBluetooth(getLifecycleActivity()))
                        .create();
                dialog.show();
            } else {
                // Starts ScanDeviceActivity for result with request code 1 and "from" set to
                // MainActivity.
                Bundle bundle = new Bundle();
                bundle.putString("from", "MainActivity");
                IntentUtil.goToActivityForResult(getLifecycleActivity(), ScanDeviceActivity.class, bundle, 1);
            }
        }
    }

    //清空当天的睡眠数据，以及前一天21点之后的睡眠数据
    private void deleteSleepData() {
        // Deletes in two steps: every row dated today, then rows from the previous day whose Hour
        // is 21 or later. Calendar.MONTH is zero-based, so one is added and the queries compare
        // against 1-based months.
        Calendar c1 = Calendar.getInstance();
        int year = c1.get(Calendar.YEAR);
        int month = c1.get(Calendar.MONTH) + 1;
        int day = c1.get(Calendar.DAY_OF_MONTH);

        // Both deletes use executeDeleteWithoutDetachingEntities, so they run directly in the
        // database through the greenDAO session.
        HealthSleepItemDao dao = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao();
        // 清空当天的睡眠数据.
        dao.queryBuilder().where(HealthSleepItemDao.Properties.Year.eq(year),
                HealthSleepItemDao.Properties.Month.eq(month),
                HealthSleepItemDao.Properties.Day.eq(day))
                .buildDelete().executeDeleteWithoutDetachingEntities();

        // Calendar is lenient by default, so a day of 0 rolls back. On 1 March, day - 1 is 0,
        // which becomes the last day of February; on 1 January it becomes 31 December of the
        // previous year. For this reason year, month and day are all read again after the set.
        c1.set(Calendar.DAY_OF_MONTH, day - 1);
        int yyear = c1.get(Calendar.YEAR);
        int mmonth = c1.get(Calendar.MONTH) + 1;
        int dday = c1.get(Calendar.DAY_OF_MONTH);
        //同时清空前一天21点之后的睡眠数据
        dao.queryBuilder().where(HealthSleepItemDao.Properties.Year.eq(yyear),
                HealthSleepItemDao.Properties.Month.eq(mmonth),
                HealthSleepItemDao.Properties.Day.eq(dday),
                HealthSleepItemDao.Properties.Hour.ge(21))
                .buildDelete().executeDeleteWithoutDetachingEntities();

    }

    /**
     * Opens WebViewEcgActivity with loadType 5. The double-click guard here uses the ButtonUtils
     * overload without an interval, unlike the 1000 ms passed for the other rows.
     */
    @OnClick(R.id.rlQues)
    void toWebView() {
        if (!ButtonUtils.isFastDoubleClick(R.id.rlQues)) {
            Bundle bundle = new Bundle();
            bundle.putInt("loadType", 5);
            IntentUtil.goToActivity(getLifecycleActivity(), WebViewEcgActivity.class, bundle);
        }
    }

    /**
     * Called once to size the status-bar spacer and wire all row listeners. It loads config and
     * bleDevice, but not deviceModel, which onVisiable loads.
     */
    @Override
    public void initView() {
        // Sets barBg to full width and to the status-bar height. This fills the area that the
        // full-screen layout flag from onVisiable lets the content draw under.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barBg.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtil.getStatusHeight(getLifecycleActivity());
        barBg.setLayoutParams(params);

        bluetoothLe = BluetoothLe.getDefault();
        config = SPHelper.getDeviceConfig(getContext());
        bleDevice = SPHelper.getBindBLEDevice();


        // Stores the new state in config and saves it, then writes setHeartTest with 1 for on or 0
        // for off. The saved value is what updateUI shows next time.
        ilTimeTest.setOnToggleListener((toggleLayout, isOpen) -> {
            config.isTestTime = isOpen;
            SPHelper.saveDeviceConfig(config);
            bluetoothLe.writeDataToCharacteristic(CmdHelper.setHeartTest(isOpen ? 1 : 0, 30));
        });
        // Gate for the heart toggle. It returns true after a toast when disconnected or when a
        // sync or ECG run is active, and false otherwise. The same gate is repeated for
        // ilTempControl and ilUpHand.
        ilTimeTest.setToggleButtonCallback(() -> {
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

        //体温检测
        ilTempControl.setOnToggleListener((toggleLayout, isOpen) -> {
            // Same save-then-write order as the heart toggle, using setTempTest.
            config.isTempTest = isOpen;
            SPHelper.saveDeviceConfig(config);
            bluetoothLe.writeDataToCharacteristic(CmdHelper.setTempTest(isOpen ? 1 : 0, 30));
        });
        ilTempControl.setToggleButtonCallback(() -> {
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

        // Opens WristScreenActivity only after a 1000 ms double-click guard, a connection check
        // and a sync/ECG check, in that order. Each failed check shows its own toast. Most rows
        // below repeat this three-step pattern with a different target.
        ilUpHandNew.setOnClickListener(v -> {
            if (!ButtonUtils.isFastDoubleClick(v.getId(), 1000)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isSysndata()&&!AppApplication.isRunningEcg) {
                        IntentUtil.goToActivity(getLifecycleActivity(), WristScreenActivity.class);
                    } else {
                        showToast(getResources().getString(R.string.server_sync_data));
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }

        });

        // setDeviceState takes every device setting at once, so the command is rebuilt from the
        // cached config with only the UpHand field taken from isOpen.
        ilUpHand.setOnToggleListener((toggleLayout, isOpen) -> {
            int language = config.deviceState.language;

            // The 12/24-hour argument is 0 when the phone uses 24-hour time and 1 otherwise. The
            // temperature unit comes from the current user bean.
            byte[] data = CmdHelper.setDeviceState(config.deviceState.screenLight, config.deviceState.screenTime,
                    config.deviceState.theme, language, config.deviceState.unit, DateFormat.is24HourFormat(AppApplication.getInstance()) ? 0 : 1,
                    isOpen ? 1 : 0, config.isMusic ? 1 : 0, config.isDisturbMode ? 1 : 0, config.deviceState.handHabits,
                    AppApplication.getInstance().getUserBean().getTemperatureUnit()
            );
            // Turning on saves upHander = 1 at once but writes the command only when the tip
            // dialog's confirm button is pressed. Turning off saves and writes immediately. The
            // byte array was built before either save, from isOpen, so both paths send the chosen
            // state.
            if (isOpen) {
                config.deviceState.upHander = 1;
                SPHelper.saveDeviceState(config.deviceState);
                DialogHelperNew.showTipsDialog(getLifecycleActivity(), getResources().getString(R.string.tips_title), getResources().getString(R.string.uphandContent),
                        getResources().getString(R.string.dialog_sure), view -> bluetoothLe.writeDataToCharacteristic(data));
            } else {
                config.deviceState.upHander = 0;
                SPHelper.saveDeviceState(config.deviceState);
                bluetoothLe.writeDataToCharacteristic(data);
            }
        });
        ilUpHand.setToggleButtonCallback(() -> {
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

        // Reset goes through reSetClick, which does its own connection and sync checks.
        ilReset.setOnClickListener(v -> {
            if (!ButtonUtils.isFastDoubleClick(v.getId(), 1000)) {
                reSetClick();
            }

        });

        // Phone-reminder row: opens NoticeActivity after the usual guard, connection check and
        // sync/ECG check.
        il_remind_phone.setOnClickListener(v -> {
            if (!ButtonUtils.isFastDoubleClick(v.getId(), 1000)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isSysndata()&&!AppApplication.isRunningEcg) {
                        IntentUtil.goToActivity(getLifecycleActivity(), NoticeActivity.class);
                    } else {
                        showToast(getResources().getString(R.string.server_sync_data));
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }

        });

        // Opens DeviceSetActivity after the same guard and checks.
        il_setting.setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isSysndata()&&!AppApplication.isRunningEcg) {
                        IntentUtil.goToActivity(getLifecycleActivity(), DeviceSetActivity.class);
                    } else {
                        showToast(getResources().getString(R.string.server_sync_data));
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }

        });
        // Opens SportModeActivity after the same guard and checks.
        ilSportMode.setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isSysndata()&&!AppApplication.isRunningEcg) {
                        IntentUtil.goToActivity(getLifecycleActivity(), SportModeActivity.class);
                    } else {
                        showToast(getResources().getString(R.string.server_sync_data));
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }

        });
        // Opens DisturbActivity after the same guard and checks.
        ilNotDisturb.setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isSysndata()&&!AppApplication.isRunningEcg) {
                        IntentUtil.goToActivity(getLifecycleActivity(), DisturbActivity.class);
                    } else {
                        showToast(getResources().getString(R.string.server_sync_data));
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }
        });

        // Picks the dial screen from the model. isDialCenter wins over isDialCenterA. With a null
        // model or neither flag set, the click does nothing and shows no toast.
        ilWatchFace.setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isSysndata()&&!AppApplication.isRunningEcg) {
                        if (deviceModel != null && deviceModel.isDialCenter()) {
                            IntentUtil.goToActivity(getLifecycleActivity(), DialCenterActivity.class);
                        } else if (deviceModel != null && deviceModel.isDialCenterA()) {
                            IntentUtil.goToActivity(getLifecycleActivity(), DialCenterBActivity.class);
                        }

                    } else {
                        showToast(getResources().getString(R.string.server_sync_data));
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }
        });

        // Calls findDevice, which adds its own success toast, after the same guard and checks.
        ilFindDevice.setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isSysndata()&&!AppApplication.isRunningEcg) {
                        findDevice();
                    } else {
                        showToast(getResources().getString(R.string.server_sync_data));
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }
        });


        // Opens GoalSetActivity after the same guard and checks.
        ilGoalSet.setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isSysndata()&&!AppApplication.isRunningEcg) {
                        IntentUtil.goToActivity(getLifecycleActivity(), GoalSetActivity.class);
                    } else {
                        showToast(getResources().getString(R.string.server_sync_data));
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }
        });


        // Opens MusicControlActivity after the same guard and checks.
        ilMusicControl.setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isSysndata()&&!AppApplication.isRunningEcg) {
                        IntentUtil.goToActivity(getLifecycleActivity(), MusicControlActivity.class);
                    } else {
                        showToast(getResources().getString(R.string.server_sync_data));
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }
        });


        // Unlike most rows, this one has no connection or sync check and uses a 3000 ms guard.
        ilWomenHealth.setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId(), 3000)) {
                // Reads the stored PreMenstrual row. If none exists, the setup screen opens with
                // from = 1; otherwise WomenHealthActivity opens directly.
                PreMenstrual preMenstrual = AppApplication.getInstance().getDaoSession().getPreMenstrualDao().queryBuilder().unique();
                if (preMenstrual == null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("from", 1);//设置
                    IntentUtil.goToActivity(getLifecycleActivity(), PreMenstrualSetActivity.class, bundle);
                } else {
                    IntentUtil.goToActivity(getLifecycleActivity(), WomenHealthActivity.class);
                }
            }
        });

        // Opens DrinkWaterGoalActivity with from = 1 after the usual guard and checks.
        ilDrinkWater.setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isSysndata()&&!AppApplication.isRunningEcg) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("from", 1);
                        IntentUtil.goToActivity(getLifecycleActivity(), DrinkWaterGoalActivity.class, bundle);
                    } else {
                        showToast(getResources().getString(R.string.server_sync_data));
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }
        });


        // Only the connection is checked before AudioBluetoothActivity opens, so a running sync or
        // ECG does not block this row.
        itVideo.setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    IntentUtil.goToActivity(getLifecycleActivity(), AudioBluetoothActivity.class);
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }
        });

        // Camera shortcut. With camera permission already held, it opens CameraActivity directly.
        ilPhoto.setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId(), 1000)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isSysndata()&&!AppApplication.isRunningEcg) {
                        if (PermissionUtil.hasCameraPermissions(getLifecycleActivity())) {
                            IntentUtil.goToActivity(getLifecycleActivity(), CameraActivity.class);
                        } else {//没有相机权限，部分机型引导到设置页
                            // On the listed ROMs, when the system would not show a rationale for
                            // CAMERA, a reminder dialog offers the app-details settings page. When
                            // a rationale would be shown, nothing happens on these ROMs. Other
                            // ROMs go through PermissionUtil.requestPermissions, whose outcome
                            // arrives in requestPermissionsSuccess or requestPermissionsFail.
                            if (RomUtils.isVivo() || RomUtils.isEmui() || RomUtils.isMiui() || RomUtils.isFlyme()) {
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), Manifest.permission.CAMERA)) {
                                    mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_camera_title),
                                            getResources().getString(R.string.permisson_camera_tips),
                                            getResources().getString(R.string.permisson_location_open),
                                            view1 -> {
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getLifecycleActivity().getApplicationContext().getPackageName(), null);
                                                intent.setData(uri);
                                                // Returning from settings lands in onActivityResult,
                                                // which opens the camera if permission is now held.
                                                startActivityForResult(intent, REQUEST_CODE_CAMER_PERMISSION);
                                            },
                                            view12 -> mDialog.dismiss());
                                }

                            } else {
                                PermissionUtil.requestPermissions(this, REQUEST_CODE_CAMER_PERMISSION, permissionsCamer);
                            }

                        }
                    } else {
                        showToast(getResources().getString(R.string.server_sync_data));
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            }

        });
        // Top padding equal to the status-bar height keeps the content below the status bar, which
        // onVisiable makes overlay the layout.
        rlContent.setPadding(0, ScreenUtil.getStatusHeight(getContext()), 0, 0);

        // Long press shows the product code for 5000 ms while connected. Returning false leaves
        // the press unconsumed, so the release can still reach the bindDevice click handler.
        ivDevice.setOnLongClickListener(v -> {
            if (BluetoothLe.getDefault().getConnected()) {
                ToastUtil.showToast(getLifecycleActivity(), bleDevice.mDeviceProduct, 5000);
            }
            return false;
        });
    }

    /**
     * Opens the update dialog only when connected, not syncing, and the saved DeviceUpdate reports
     * an update. Only the sync flag is checked here, not the ECG flag. With no saved update info
     * the tap does nothing.
     */
    @OnClick(R.id.il_device_version)
    void updateDevice() {
        if (!ButtonUtils.isFastDoubleClick(R.id.il_device_version, 1000)) {
            if (BluetoothLe.getDefault().getConnected()) {
                if (AppApplication.getInstance().isSysndata()) {
                    showToast(getResources().getString(R.string.server_sync_data));
                    return;
                }
                DeviceUpdate deviceUpdate = SPHelper.getDeviceUpdate();
                if (deviceUpdate != null && deviceUpdate.isUpdate()) {
                    // The previous dialog is dismissed before a new one replaces the field, so
                    // repeated taps never leave two open.
                    if (mUpdateDialog != null) {
                        mUpdateDialog.dismiss();
                    }
                    mUpdateDialog = DialogHelperNew.showUpdateDevice(getLifecycleActivity());
                }

            } else {
                showToast(getResources().getString(R.string.disConnected));
            }

        }

    }


    /**
     * Redraws the whole screen from saved state. It chooses the bound or unbound layout, sets
     * feature rows from deviceModel or product lists, then the device image, name, address,
     * version, battery and update prompts, and finally the toggle states from a freshly loaded
     * config. It is called from onVisiable, after unbinding, and by updateConnect.
     */
    private void updateUI() {
        bleDevice = SPHelper.getBindBLEDevice();
        // bleDevice is reread here, so after unbinding this branch is skipped and the unbound
        // layout is drawn.
        if (bleDevice != null) {
            //已绑定
            tvUnbind.setText(getResources().getString(R.string.unbind));
            tvBindStatus.setVisibility(View.VISIBLE);
            tvMac.setVisibility(View.VISIBLE);
            ivPower.setVisibility(View.VISIBLE);
            tvPower.setVisibility(View.VISIBLE);
            // The button background switches to btn_unclick_bg while bound and back to
            // btn_submit_bg in the unbound branch.
            tvUnbind.setBackgroundResource(R.drawable.btn_unclick_bg);
            ivDevice.setVisibility(View.VISIBLE);

            // 通过DeviceModel配置UI
            if (deviceModel != null) {
                // An empty image URL clears the image. Otherwise Glide loads it with a
                // placeholder, full disk caching and no animation, into a custom target that
                // resizes ivDevice.
                if (TextUtils.isEmpty(deviceModel.getImageSrc())) {
                    ivDevice.setImageBitmap(null);
                } else {

                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder)
                            .centerCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .dontAnimate();

                    Glide.with(getLifecycleActivity())
                            .load(deviceModel.getImageSrc())
                            .apply(options)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // Fits the longer side to a third of (screen width minus 60
                                    // dp) and scales the other side to keep the aspect ratio; a
                                    // square image takes the else branch. Example: a 1080 px
                                    // screen at density 3 gives (1080 - 180) / 3 = 300. A 600x400
                                    // bitmap then gets width 300, scale 0.5 and height 200, while
                                    // a 400x600 one gets height 300 and width 200.
                                    Bitmap bitmap = BitmapUtil.drawable2Bitmap(resource);
                                    int srcW = bitmap.getWidth();
                                    int srcH = bitmap.getHeight();
                                    int desW;
                                    int desH;
                                    if (srcW > srcH) {
                                        desW = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(60, mContext)) / 3;
                                        double scale = desW * 1.0 / bitmap.getWidth();
                                        desH = (int) (srcH * scale);
                                    } else {
                                        desH = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(60, mContext)) / 3;
                                        double scale = desH * 1.0 / bitmap.getHeight();
                                        desW = (int) (srcW * scale);
                                    }

                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivDevice.getLayoutParams();
                                    params.width = desW;
                                    params.height = desH;
                                    // With FIT_XY and the computed params, the bitmap is drawn at
                                    // exactly desW by desH.
                                    ivDevice.setScaleType(ImageView.ScaleType.FIT_XY);
                                    ivDevice.setAdjustViewBounds(true);
                                    ivDevice.setLayoutParams(params);
                                    ivDevice.setImageBitmap(bitmap);
                                }
                            });
                }

                // Each model flag shows or hides one row. The temperature row moves with its
                // divider, and the phone-reminder row with its separator.
                if (deviceModel.isTemperature()) {
                    llTempControl.setVisibility(View.VISIBLE);
                    views.setVisibility(View.VISIBLE);
                } else {
                    llTempControl.setVisibility(View.GONE);
                    views.setVisibility(View.GONE);
                }

                // Music control row follows isMusic.
                if (deviceModel.isMusic()) {
                    llMusicControl.setVisibility(View.VISIBLE);
                } else {
                    llMusicControl.setVisibility(View.GONE);
                }

                if (deviceModel.isMessagerNotification()) {
                    il_remind_phone.setVisibility(View.VISIBLE);
                    vie_remind_phone.setVisibility(View.VISIBLE);
                } else {
                    il_remind_phone.setVisibility(View.GONE);
                    vie_remind_phone.setVisibility(View.GONE);
                }

                // Goal row follows isTargetReachingReminder, and the heart-test row follows
                // isHeart.
                if (deviceModel.isTargetReachingReminder()) {
                    ilGoalSet.setVisibility(View.VISIBLE);
                } else {
                    ilGoalSet.setVisibility(View.GONE);
                }
                if (deviceModel.isHeart()) {
                    llTimeTest.setVisibility(View.VISIBLE);
                } else {
                    llTimeTest.setVisibility(View.GONE);
                }
                // isWristScreen takes precedence over isWristScreenB. When neither is set, the
                // whole llUpHand container is hidden.
                if (deviceModel.isWristScreen()) {
                    ilUpHand.setVisibility(View.VISIBLE);
                    ilUpHandNew.setVisibility(View.GONE);
                } else if (deviceModel.isWristScreenB()) {
                    ilUpHand.setVisibility(View.GONE);
                    ilUpHandNew.setVisibility(View.VISIBLE);
                } else {
                    llUpHand.setVisibility(View.GONE);
                }
                // Find-device, photo and reset rows each follow their own flag.
                if (deviceModel.isFindBracelet()) {
                    llFindDevice.setVisibility(View.VISIBLE);
                } else {
                    llFindDevice.setVisibility(View.GONE);
                }
                if (deviceModel.isPhoto()) {
                    llPhoto.setVisibility(View.VISIBLE);
                } else {
                    llPhoto.setVisibility(View.GONE);
                }
                if (deviceModel.isReset()) {
                    llReset.setVisibility(View.VISIBLE);
                } else {
                    llReset.setVisibility(View.GONE);
                }

                // Device settings, sport mode and do-not-disturb rows each follow their own flag.
                if (deviceModel.isDeviceSetting()) {
                    ll_setting.setVisibility(View.VISIBLE);
                } else {
                    ll_setting.setVisibility(View.GONE);
                }

                if (deviceModel.isSportModeAdapter()) {
                    ll_sport_mode.setVisibility(View.VISIBLE);
                } else {
                    ll_sport_mode.setVisibility(View.GONE);
                }

                if (deviceModel.isNotDisturbMode()) {
                    ll_not_disturb.setVisibility(View.VISIBLE);
                } else {
                    ll_not_disturb.setVisibility(View.GONE);
                }

                // The watch-face row appears for either dial-center flag, matching the two targets
                // in the ilWatchFace listener.
                if (deviceModel.isDialCenter() || deviceModel.isDialCenterA()) {
                    ll_watch_face.setVisibility(View.VISIBLE);
                } else {
                    ll_watch_face.setVisibility(View.GONE);
                }

                // Drinking water, women's health and audio Bluetooth rows each follow their own
                // flag.
                if (deviceModel.isDrinkingWaterMode()) {
                    ll_drink_water.setVisibility(View.VISIBLE);
                } else {
                    ll_drink_water.setVisibility(View.GONE);
                }

                if (deviceModel.isWomenHealth()) {
                    llWomenHealth.setVisibility(View.VISIBLE);
                } else {
                    llWomenHealth.setVisibility(View.GONE);
                }

                if (deviceModel.isAudioBluetooth()) {
                    ll_video.setVisibility(View.VISIBLE);
                } else {
                    ll_video.setVisibility(View.GONE);
                }
            } else {//默认配置
                // With no saved model, rows start from fixed defaults and are then adjusted by
                // product code. The product checks use String.contains on the list text, so a code
                // matches wherever it appears inside that text.
                ll_video.setVisibility(View.GONE);
                llWomenHealth.setVisibility(View.VISIBLE);
                il_remind_phone.setVisibility(View.VISIBLE);
                vie_remind_phone.setVisibility(View.VISIBLE);
                ll_sport_mode.setVisibility(View.GONE);
                ll_not_disturb.setVisibility(View.GONE);
                ll_watch_face.setVisibility(View.GONE);
                ilGoalSet.setVisibility(View.VISIBLE);
                llTimeTest.setVisibility(View.VISIBLE);
                llMusicControl.setVisibility(View.GONE);
                // Products in this list get the WristScreenActivity row instead of the in-place
                // toggle.
                if (bleDevice != null && bleDevice.mDeviceProduct != null && "A01WP6T2、A01WP6N2、A01WP6T7".contains(bleDevice.mDeviceProduct)){//圆屏CVO6Pro手表
                    ilUpHand.setVisibility(View.GONE);
                    ilUpHandNew.setVisibility(View.VISIBLE);
                }else {
                    ilUpHand.setVisibility(View.VISIBLE);
                    ilUpHandNew.setVisibility(View.GONE);
                }
                llFindDevice.setVisibility(View.VISIBLE);
                // llPhoto is set visible here and set again by the product check just below, which
                // hides it for the two listed codes.
                llPhoto.setVisibility(View.VISIBLE);
                llReset.setVisibility(View.VISIBLE);
                ll_setting.setVisibility(View.VISIBLE);
                if (bleDevice != null && bleDevice.mDeviceProduct != null && "A07B7CN2,A07WC6T2".contains(bleDevice.mDeviceProduct)) {
                    llPhoto.setVisibility(View.GONE);
                } else {
                    llPhoto.setVisibility(View.VISIBLE);
                }

                // Products listed here get the temperature row and its divider; all others have
                // both hidden.
                String strPatconnector = "A01WC6T2,A00WC6T2,A02WC6T2,A01B16T2,A03WC6T2,A04WC6T2,A05WC6T2,A01B16T3,A06WC6T2,A02B16T2,A03B16T3,B00WC6T2,A07WC6T2,A08WC6T2,A09WC6T2,A10WC6T2,A00WC6T7," +
                        "T02NS5T7,T02NS5T7,T03NS5T7,T02S20T7,T03S20N7,A00WC6T7,T02NS5T7,A00WC6T7,T03NS5T7,T02S20T7";
                if (bleDevice != null && bleDevice.mDeviceProduct != null && strPatconnector.contains(bleDevice.mDeviceProduct)){
                    llTempControl.setVisibility(View.VISIBLE);
                    views.setVisibility(View.VISIBLE);
                } else{
                    llTempControl.setVisibility(View.GONE);
                    views.setVisibility(View.GONE);
                }


                // The drinking-water row is shown only for the six listed codes.
                if (bleDevice != null && bleDevice.mDeviceProduct != null && "T02NS5T7,T03NS5T7,T02S20T7,T03S20N7,T02S20N7,A01W11T7".contains(bleDevice.mDeviceProduct)) {
                    ll_drink_water.setVisibility(View.VISIBLE);
                } else {
                    ll_drink_water.setVisibility(View.GONE);
                }

                // The sport-mode row is shown only for the four listed codes.
                if (bleDevice != null && bleDevice.mDeviceProduct != null && "T02NS5T7,T03NS5T7,T02S20T7,T03S20N7".contains(bleDevice.mDeviceProduct)) {
                    ll_sport_mode.setVisibility(View.VISIBLE);
                } else {
                    ll_sport_mode.setVisibility(View.GONE);
                }


                // Watch-face and do-not-disturb rows share one list and are shown or hidden
                // together.
                if (bleDevice != null && bleDevice.mDeviceProduct != null && "T02NS5T7,T03NS5T7,T02S20T7,T03S20N7".contains(bleDevice.mDeviceProduct)) {
                    ll_watch_face.setVisibility(View.VISIBLE);
                    ll_not_disturb.setVisibility(View.VISIBLE);
                } else {
                    ll_watch_face.setVisibility(View.GONE);
                    ll_not_disturb.setVisibility(View.GONE);
                }

                // Chooses the image in two steps. The first switch maps a product code to a type
                // number, and the second maps groups of types to one drawable. Example: A02S10N2
                // becomes type 4, which falls in the 2 to 6 group and shows device_img_s10. A code
                // not listed leaves type at -1, and the default case clears the image.
                int type = -1;
                // This reads bleDevice.mDeviceProduct without a null check on bleDevice, which is
                // safe because it sits inside the bound branch.
                if (bleDevice.mDeviceProduct != null) {
                    switch (bleDevice.mDeviceProduct) {
                        case "A01T20N2":
                            type = 0;
                            break;
                        case "A01T20N3":
                            type = 1;
                            break;
                        case "A02C31N2":
                            type = 2;
                            break;
                        case "A02C31N3":
                            type = 3;
                            break;
                        case "A02C31N7":
                            type = 5;
                            break;
                        case "A02S10N7":
                            type = 6;
                            break;

                        case "T02NS5T7":
                            type = 18;
                            break;
                        case "A02S10N2":
                            type = 4;
                            break;
                        case "A02NS5N2":
                            type = 7;
                            break;
                        case "A02NS5N3":
                            type = 8;
                            break;
                        case "A02NS5N7":
                            type = 17;
                            break;
                        case "A03NS5N2":
                            type = 9;
                            break;
                        case "A03NS5N3":
                            type = 10;
                            break;
                        case "A04NS5N2":
                            type = 11;
                            break;
                        case "A04NS5N3":
                            type = 12;
                            break;
                        case "A05NS5N2":
                            type = 13;
                            break;
                        case "A05NS5N3":
                            type = 14;
                            break;
                        case "A06NS5N2":
                            type = 15;
                            break;
                        case "A06NS5N3":
                            type = 16;
                            break;


                        case "A01BN7N1":
                            type = 19;
                            break;
                        case "A01BN7N2":
                            type = 20;
                            break;
                        case "A01BP7N1":
                            type = 21;
                            break;
                        case "A01BP7N2":
                            type = 22;
                            break;
                        case "A01B7CN1":
                            type = 23;
                            break;
                        case "A01B7CN2":
                            type = 24;
                            break;
                        case "A07B7CN2":
                            type = 25;
                            break;

                        case "A01C25N2":
                            type = 26;
                            break;
                        case "A01C25N3":
                            type = 27;
                            break;
                        case "B01C25N2":
                            type = 28;
                            break;
                        case "B01C25N3":
                            type = 29;
                            break;
                        case "A01WC6N3":
                            type = 30;
                            break;
                        case "A01WC6N4":
                            type = 31;
                            break;
                        case "A02WC6N2":
                            type = 32;
                            break;
                        case "A07WC6N3":
                            type = 33;
                            break;

                        case "A01WC6T2":
                            type = 34;
                            break;
                        case "A02WC6T2":
                            type = 35;
                            break;
                        case "A00WC6T2":
                            type = 36;
                            break;
                        case "A03WC6T2":
                            type = 37;
                            break;
                        case "A04WC6T2":
                            type = 38;
                            break;
                        case "A05WC6T2":
                            type = 39;
                            break;
                        case "B00WC6T2":
                            type = 40;
                            break;
                        case "A07WC6T2":
                            type = 41;
                            break;
                            case "A08WC6T2":
                            type = 42;
                            break;
                        case "A09WC6T2":
                            type = 43;
                            break;
                        case "A10WC6T2":
                            type = 44;
                            break;
                        case "A00WC6T7":
                            type = 45;
                            break;


                        case "A01WN8N3":
                            type = 46;
                            break;
                        case "A01WC8N3":
                            type = 47;
                            break;
                        case "A01W10N5":
                            type = 48;
                            break;
                        case "A02X10N2":
                            type = 49;
                            break;
                        case "A02X10N3":
                            type = 50;
                            break;

                        case "A01B20N2":
                            type = 51;
                            break;
                        case "A01B20N3":
                            type = 52;
                            break;
                        case "A01B16T2":
                            type = 53;
                            break;
                        case "A01B16T3":
                            type = 54;
                            break;
                        case "A02B16T2":
                            type = 55;
                            break;
                        case "A03B16T3":
                            type = 56;
                            break;
                        case "A01WP6T2":
                            type = 57;
                            break;
                        case "A01WP6N2":
                            type = 58;
                            break;
                        case "A01WP6T7":
                            type = 59;
                            break;

                    }

                    // Case labels fall through, so every type in a group sets the same drawable.
                    switch (type) {
                        case 0:
                        case 1:
                            ivDevice.setImageResource(R.mipmap.device_img_c28);
                            break;
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            ivDevice.setImageResource(R.mipmap.device_img_s10);
                            break;
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                            ivDevice.setImageResource(R.mipmap.device_img_s5);
                            break;
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                            ivDevice.setImageResource(R.mipmap.device_img_c07c);
                            break;
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                            ivDevice.setImageResource(R.mipmap.device_img_c25);
                            break;

                        case 30:
                        case 31:
                        case 32:
                        case 33:
                            ivDevice.setImageResource(R.mipmap.device_img_cv06);
                            break;
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                            ivDevice.setImageResource(R.mipmap.device_img_cv06ir);
                            break;

                        case 46:
                            ivDevice.setImageResource(R.mipmap.device_img_cv08);
                            break;
                        case 47:
                            ivDevice.setImageResource(R.mipmap.device_img_cv08c);
                            break;
                        case 48:
                            ivDevice.setImageResource(R.mipmap.device_img_cv10);
                            break;
                        case 49:
                        case 50:
                            ivDevice.setImageResource(R.mipmap.device_img_xs10);
                            break;

                        case 51:
                        case 52:
                            ivDevice.setImageResource(R.mipmap.device_img_cs20);
                            break;
                        case 53:
                        case 54:
                        case 55:
                        case 56:
                            ivDevice.setImageResource(R.mipmap.device_img_c16);
                            break;
                        case 57:
                        case 58:
                        case 59:
                            ivDevice.setImageResource(R.mipmap.device_img_cvo6_pro);
                            break;

                        default:
                            ivDevice.setImageBitmap(null);
                            break;
                    }
                } else {
                    // With no product code at all, the image is cleared just as for an unknown
                    // code.
                    ivDevice.setImageBitmap(null);
                }
            }
            // Address and version are written in both the model and no-model paths.
            tvMac.setText(bleDevice.mDeviceAddress);

            // In DFU mode the DFU name is shown instead of the normal device name.
            if (bleDevice.isDfu()) {
                tvDeviceName.setText(bleDevice.mDeviceDfuName);
            } else {
                tvDeviceName.setText(bleDevice.mDeviceName);
            }

            tvVersion.setText(bleDevice.mDeviceVersion);

            // When connected, a negative power is shown as charging. Otherwise the percentage is
            // shown and the icon is picked by the first threshold it does not exceed: 15 gives
            // icon_battery_20 and 10 gives icon_battery_0. Values above 100 match no branch and
            // leave the previous icon.
            if (BluetoothLe.getDefault().getConnected()) {
                tvBindStatus.setText(getLifecycleActivity().getResources().getString(R.string.device_connected));
                if (bleDevice.power < 0) {
                    tvPower.setText(getResources().getText(R.string.charging));
                    ivPower.setImageResource(R.mipmap.icon_battery_charging);
                } else {
                    tvPower.setText(bleDevice.power + "%");
                    if (bleDevice.power <= 10) {
                        ivPower.setImageResource(R.mipmap.icon_battery_0);
                    } else if (bleDevice.power <= 20) {
                        ivPower.setImageResource(R.mipmap.icon_battery_20);
                    } else if (bleDevice.power <= 40) {
                        ivPower.setImageResource(R.mipmap.icon_battery_40);
                    } else if (bleDevice.power <= 60) {
                        ivPower.setImageResource(R.mipmap.icon_battery_60);
                    } else if (bleDevice.power <= 80) {
                        ivPower.setImageResource(R.mipmap.icon_battery_80);
                    } else if (bleDevice.power <= 100) {
                        ivPower.setImageResource(R.mipmap.icon_battery);
                    }
                }
            } else {
                // When disconnected, the power text becomes "--%" with the not-connected icon,
                // whatever power was saved.
                tvBindStatus.setText(Objects.requireNonNull(getLifecycleActivity()).getResources().getString(R.string.device_unconnected));
                tvPower.setText("--%");
                ivPower.setImageResource(R.mipmap.icon_battery_not_connected);
            }
            // The update mark follows DeviceUpdate.isUpdate regardless of connection state.
            DeviceUpdate deviceUpdate = SPHelper.getDeviceUpdate();
            if (deviceUpdate != null && deviceUpdate.isUpdate()) {
                ivRoad.setVisibility(View.VISIBLE);
            } else {
                ivRoad.setVisibility(View.GONE);
            }
            if (BluetoothLe.getDefault().getConnected()) {
                // When connected, a device in DFU mode with saved update info gets the
                // update-again dialog. Otherwise a force-update flag gets the normal update
                // dialog. When disconnected, any open update dialog is dismissed.
                if (bleDevice.isDfu() && deviceUpdate != null) {
                    //需要立即升级
                    if (mUpdateDialog != null) {
                        mUpdateDialog.dismiss();
                    }
                    //需要更新
                    mUpdateDialog = DialogHelperNew.showUpdateDeviceAgain(getLifecycleActivity(), v -> {
                        // The button reads the bound device again. Power of 20 or less, including
                        // -1 for charging, shows a power-limit toast. Otherwise products whose
                        // code starts with T go to FirmwareUpdateOtaActivity and the rest to
                        // FirmwareUpdateActivity. With no bound device, the click does nothing.
                        BLEDevice bindBLEDevice = SPHelper.getBindBLEDevice();
                        if (bindBLEDevice != null) {
                            if (bindBLEDevice.power <= 20) {
                                ToastUtil.showToast(getLifecycleActivity().getString(R.string.device_update_power_lmit));
                            } else {

                                if (bindBLEDevice.mDeviceProduct != null && bindBLEDevice.mDeviceProduct.startsWith("T")) {
                                    IntentUtil.goToActivity(getLifecycleActivity(), FirmwareUpdateOtaActivity.class);
                                } else {
                                    IntentUtil.goToActivity(getLifecycleActivity(), FirmwareUpdateActivity.class);
                                }

                            }
                        }

                    });

                } else if (deviceUpdate != null && deviceUpdate.isForceUpdate()) {//强制更新
                    if (mUpdateDialog != null) {
                        mUpdateDialog.dismiss();
                    }
                    mUpdateDialog = DialogHelperNew.showUpdateDevice(getLifecycleActivity());
                }
            } else {
                if (mUpdateDialog != null) {
                    mUpdateDialog.dismiss();
                }
            }
        } else {

            //未绑定
            if (mUpdateDialog != null) {
                mUpdateDialog.dismiss();
            }
            // Unbound layout: common feature rows are shown, device-specific rows hidden, and
            // header details made invisible. The button becomes bind with the submit background.
            il_remind_phone.setVisibility(View.VISIBLE);
            vie_remind_phone.setVisibility(View.VISIBLE);
            ilGoalSet.setVisibility(View.VISIBLE);
            llTimeTest.setVisibility(View.VISIBLE);
            llUpHand.setVisibility(View.VISIBLE);
            llFindDevice.setVisibility(View.VISIBLE);
            llPhoto.setVisibility(View.VISIBLE);
            llReset.setVisibility(View.VISIBLE);
            tvDeviceName.setText(getLifecycleActivity().getResources().getString(R.string.device_unbind_title));
            tvBindStatus.setVisibility(View.INVISIBLE);
            tvMac.setVisibility(View.INVISIBLE);
            ivPower.setVisibility(View.INVISIBLE);
            tvPower.setVisibility(View.INVISIBLE);
            ivDevice.setVisibility(View.INVISIBLE);
            ll_sport_mode.setVisibility(View.GONE);
            ll_not_disturb.setVisibility(View.GONE);
            ll_watch_face.setVisibility(View.GONE);
            // This closed value is overwritten at the end of updateUI according to isDisturbMode.
            il_remind_phone.setValue(getLifecycleActivity().getResources().getString(R.string.remind_state_close));
            tvUnbind.setText(getResources().getString(R.string.bind));
            tvUnbind.setBackgroundResource(R.drawable.btn_submit_bg);

            llTempControl.setVisibility(View.GONE);
            views.setVisibility(View.GONE);

            ll_drink_water.setVisibility(View.GONE);

        }

        // Reloaded on every call, so the toggles match what the listeners saved and any change
        // made on other screens.
        config = SPHelper.getDeviceConfig(getContext());


        boolean testTime = config.isTestTime;
        // upHander is stored as 1 for on; any other value shows the toggle off.
        boolean upHander = config.deviceState.upHander == 1;
        ilTimeTest.setOpen(testTime);
        ilTempControl.setOpen(config.isTempTest);
        ilUpHand.setOpen(upHander);

        // The phone-reminder row's value text follows isDisturbMode: closed when false, open when
        // true. This applies in both the bound and unbound layouts.
        if (!config.isDisturbMode) {
            il_remind_phone.setValue(getLifecycleActivity().getResources().getString(R.string.remind_state_close));
        } else {
            il_remind_phone.setValue(getLifecycleActivity().getResources().getString(R.string.remind_state_open));
        }
    }

    /**
     * Tapping the device image acts only when nothing is bound; with a bound device the tap is
     * ignored.
     */
    @OnClick(R.id.ivDevice)
    void bindDevice() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ivDevice, 1000)) {
            if (SPHelper.getBindBLEDevice() == null) {
                if (!BluetoothLe.getDefault().isBluetoothOpen()) {
                    CommonDialog dialog = new CommonDialog.Builder(getLifecycleActivity())
                            .isVertical(false)
                            .setTitle(R.string.fresh_ble_close)
                            .setLeftButton(R.string.cancel, (diaog, witch) -> {
                            })
                            .setMessage(R.string.open_ble_tips)
                            .setRightButton(R.string.setting, (diaog, witch) -> {
                                // Unlike the dialog in bindClick, this settings button checks the
                                // adapter again. If Bluetooth is already on, it opens the scan
                                // screen; otherwise it calls enableBluetooth.
                                if (BluetoothLe.getDefault().isBluetoothOpen()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("from", "MainActivity");
                                    IntentUtil.goToActivityForResult(getLifecycleActivity(), ScanDeviceActivity.class, bundle, 1);
                                } else {
                                    BluetoothLe.getDefault().enableBluetooth(getLifecycleActivity());
                                }
                            })
                            .create();
                    dialog.show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "MainActivity");//主页进入
                    IntentUtil.goToActivityForResult(getLifecycleActivity(), ScanDeviceActivity.class, bundle, 1);
                }

            }
        }

    }

    /**
     * Runs each time the tab becomes visible. It reloads deviceModel and bleDevice, sets
     * status-bar flags and redraws, then asks a connected, idle device for its battery level.
     */
    @Override
    protected void onVisiable() {
        super.onVisiable();
        deviceModel = SPHelper.getDeviceModel(getContext());
        bleDevice = SPHelper.getBindBLEDevice();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, hence the version check.
        // LAYOUT_FULLSCREEN lets the layout draw under the status bar, which barBg and the padding
        // on rlContent allow for.
        if (Build.VERSION.SDK_INT >= 23) {
            getLifecycleActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // updateUI runs before the power request, so the saved power shows first and is replaced
        // if a valid reply arrives.
        updateUI();

        // The power request is skipped while disconnected or while a sync or ECG run is active.
        if (BluetoothLe.getDefault().getConnected() && !AppApplication.getInstance().isSysndata()&&!AppApplication.isRunningEcg) {
            //获取当前的电量
            bluetoothLe.writeDataToCharacteristic(CmdHelper.CMD_GET_CURRENT_POWER, new OnLeWriteCharacteristicListener() {
                @Override
                public void onSuccess(BluetoothGattCharacteristic characteristic) {
                    //解析
                    byte[] powers = new byte[20];
                    // Passes the characteristic value and a fresh 20-byte buffer to
                    // BaseCmdUtil.copy, then reads the buffer. Only a reply whose first byte is
                    // 0xA7 is treated as a power answer; anything else is ignored.
                    BaseCmdUtil.copy(characteristic.getValue(), powers);
                    if ((powers[0] & 0xff) == 0xA7) {
                        int power = handlerPower(powers);
                        // View updates are posted with runOnUiThread, so they run on the main
                        // thread whichever thread delivers the callback. The thresholds and icons
                        // match those in updateUI.
                        getLifecycleActivity().runOnUiThread(() -> {
                            if (power < 0) {
                                tvPower.setText(getResources().getText(R.string.charging));
                                ivPower.setImageResource(R.mipmap.icon_battery_charging);
                            } else {
                                tvPower.setText(power + "%");
                                if (power <= 10) {
                                    ivPower.setImageResource(R.mipmap.icon_battery_0);
                                } else if (power <= 20) {
                                    ivPower.setImageResource(R.mipmap.icon_battery_20);
                                } else if (power <= 40) {
                                    ivPower.setImageResource(R.mipmap.icon_battery_40);
                                } else if (power <= 60) {
                                    ivPower.setImageResource(R.mipmap.icon_battery_60);
                                } else if (power <= 80) {
                                    ivPower.setImageResource(R.mipmap.icon_battery_80);
                                } else if (power <= 100) {
                                    ivPower.setImageResource(R.mipmap.icon_battery);
                                }
                            }
                        });
                    }

                }

                @Override
                public void onFailed(WriteBleException exception) {

                }
            });
        }
    }


    /**
     * Reads the battery byte at index 3 of the reply and saves it as the bound device's power. A
     * byte of -1 (0xFF) means charging and yields -1. Other values are capped at 100, so 0x55
     * gives 85 and 0x78 (120) gives 100.
     */
    private int handlerPower(byte[] powers) {
        // After the copy, powers[0] is byte 3 of the original reply.
        powers = Arrays.copyOfRange(powers, 3, powers.length);
        int battery;
        if (powers[0] == -1) {
            battery = -1;
        } else {
            battery = Math.min(powers[0], 100);
        }
        BLEDevice bleDevice = SPHelper.getBindBLEDevice();
        if (bleDevice == null) {
            bleDevice = new BLEDevice();
            bleDevice.power = battery;
        } else {
            bleDevice.power = battery;
        }
        // Saving here means the next updateUI call, and the firmware-update power check, read this
        // latest value.
        SPHelper.saveBLEDevice(bleDevice);
        return battery;
    }

    /**
     * Neither the request code nor the result code is checked. Whenever camera permission is held
     * after an activity result, CameraActivity opens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (PermissionUtil.hasCameraPermissions(getLifecycleActivity())) {
            IntentUtil.goToActivity(getLifecycleActivity(), CameraActivity.class);
        }
    }

    /**
     * Even on a reported success, the camera opens only if both permissions are held and
     * PermissionUtil.isCameraCanUse agrees. Otherwise the reminder dialog is shown when the system
     * would not show a rationale for CAMERA.
     */
    @Override
    public void requestPermissionsSuccess(int requestCode) {
        LogUtil.d("requestPermissionsSuccess");
        super.requestPermissionsSuccess(requestCode);
        if (requestCode == REQUEST_CODE_CAMER_PERMISSION) {
            if (PermissionUtil.checkSelfPermission(permissionsCamer) && PermissionUtil.isCameraCanUse()) {
                IntentUtil.goToActivity(getLifecycleActivity(), CameraActivity.class);
            } else {
                if (permissionsCamer.length > 0) {
                    String permission = permissionsCamer[0];
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), permission)) {
                        mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_camera_title),
                                getResources().getString(R.string.permisson_camera_tips),
                                getResources().getString(R.string.permisson_location_open),
                                view -> {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getLifecycleActivity().getApplicationContext().getPackageName(), null);
                                    intent.setData(uri);
                                    // The settings screen is started with the camera request code,
                                    // and its return is handled in onActivityResult.
                                    startActivityForResult(intent, REQUEST_CODE_CAMER_PERMISSION);
                                },
                                view -> mDialog.dismiss());
                    }
                }
            }

        }
    }

    /**
     * A failure for any request code shows the same reminder dialog, as long as no rationale would
     * be shown for CAMERA. When a rationale is due, nothing is shown.
     */
    @Override
    public void requestPermissionsFail(int requestCode) {
        LogUtil.d("requestPermissionsFail");
        super.requestPermissionsFail(requestCode);

        if (permissionsCamer.length > 0) {
            String permission = permissionsCamer[0];
            if (!ActivityCompat.shouldShowRequestPermissionRationale(getLifecycleActivity(), permission)) {
                mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_camera_title),
                        getResources().getString(R.string.permisson_camera_tips),
                        getResources().getString(R.string.permisson_location_open),
                        view -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getLifecycleActivity().getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_CODE_CAMER_PERMISSION);
                        },
                        view -> mDialog.dismiss());
            }
        }

    }

    /**
     * Lets code outside this fragment redraw it through updateUI.
     */
    public void updateConnect() {
        updateUI();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device;
    }
}
