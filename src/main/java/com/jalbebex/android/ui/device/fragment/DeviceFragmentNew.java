/*
 * Shows the bound smart-watch on a device tab and routes the user into its settings screens.
 * updateUi is the central refresh: it reads the bound BLE device, device model and pending
 * firmware update from SPHelper, then switches between the bound and unbound layouts, greys or
 * restores labels, and asks the presenter for dial data. Presenter callbacks (returnPower,
 * getDialCenterDetail, getDialCenterDetailA, getDialCenterFail) fill the battery icon and the
 * three-tile dial preview grid. Most click handlers share one gate: ignore fast repeats, require a
 * live BluetoothLe connection, and refuse while a sync or ECG run is active. isPausePage and
 * updatePower coordinate battery reads between visibility changes and external connection updates.
 */
package com.jalbebex.android.ui.device.fragment;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpFragment;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.DeviceUpdate;
import com.jalbebex.android.model.bean.DialCenterB;
import com.jalbebex.android.model.bean.DialCenterClass;
import com.jalbebex.android.model.bean.DialDetailB;
import com.jalbebex.android.model.bean.DicalDataBean;
import com.jalbebex.android.model.bean.DicalDetail;
import com.jalbebex.android.persenter.device.DeviceFragmentContract;
import com.jalbebex.android.persenter.device.DeviceFragmentPresenter;
import com.jalbebex.android.ui.device.activity.AlarmListActivity;
import com.jalbebex.android.ui.device.activity.AudioBluetoothActivity;
import com.jalbebex.android.ui.device.activity.DialCenterActivity;
import com.jalbebex.android.ui.device.activity.DialCenterBActivity;
import com.jalbebex.android.ui.device.activity.FirmwareUpdateActivity;
import com.jalbebex.android.ui.device.activity.FirmwareUpdateOtaActivity;
import com.jalbebex.android.ui.device.activity.HealthMonitoringActivity;
import com.jalbebex.android.ui.device.activity.HealthReminderActivity;
import com.jalbebex.android.ui.device.activity.MoreSetActivity;
import com.jalbebex.android.ui.device.activity.NoticeActivity;
import com.jalbebex.android.ui.device.activity.ScanDeviceActivity;
import com.jalbebex.android.ui.device.adapter.DeviceDialCenterAdapter;
import com.jalbebex.android.ui.device.bean.DeviceDialCenter;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.views.ItemLableValue;
import com.jalbebex.android.views.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * MVP view for the device tab; the presenter type parameter gives mPresenter, and the
 * DeviceFragmentContract.View methods below are the entry points for presenter results.
 */
public class DeviceFragmentNew extends BaseMvpFragment<DeviceFragmentPresenter> implements DeviceFragmentContract.View {
    // 拍照权限
    String[] permissionsCamer = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    // Android 13 及以上的拍照和媒体权限
    String[] permissionsLocation = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};
    /**
     * Title bar whose height initView sets to the status bar height, so content starts below the
     * system bar in the full-screen layout set by onVisiable.
     */
    @BindView(R.id.bar_bg_title)
    RelativeLayout barBgTitle;
    @BindView(R.id.ivDevice)
    ImageView ivDevice;
    @BindView(R.id.tvDeviceName)
    TextView tvDeviceName;
    @BindView(R.id.tvMac)
    TextView tvMac;
    @BindView(R.id.tvConnectStatus)
    TextView tvConnectStatus;
    @BindView(R.id.ivPower)
    ImageView ivPower;
    @BindView(R.id.tvPower)
    TextView tvPower;
    @BindView(R.id.tvDialCenter)
    TextView tvDialCenter;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tvAlarm)
    TextView tvAlarm;
    @BindView(R.id.tvHealthMonitoring)
    TextView tvHealthMonitoring;
    @BindView(R.id.tvHealthReminder)
    TextView tvHealthReminder;
    @BindView(R.id.ilMoreSet)
    ItemLableValue ilMoreSet;
    @BindView(R.id.ilFindDevice)
    ItemLableValue ilFindDevice;
    @BindView(R.id.ilDeviceVersion)
    ItemLableValue ilDeviceVersion;
    @BindView(R.id.ilDeviceReset)
    ItemLableValue ilDeviceReset;
    @BindView(R.id.ilBackPermission)
    ItemLableValue ilBackPermission;
    @BindView(R.id.ilAudioBluetooth)
    ItemLableValue ilAudioBluetooth;
    @BindView(R.id.btnUnbind)
    Button btnUnbind;
    @BindView(R.id.llDialCenter)
    LinearLayout llDialCenter;
    @BindView(R.id.recyclerDialCenter)
    RecyclerView recyclerDialCenter;
    @BindView(R.id.rlUnBindDevice)
    RelativeLayout rlUnBindDevice;
    @BindView(R.id.rlBindDevice)
    RelativeLayout rlBindDevice;
    /**
     * Shared by the camera-permission reminder and the unbind confirmation; each new dialog
     * overwrites it, and the cancel lambdas dismiss whichever dialog it currently holds.
     */
    Dialog mDialog;
    /**
     * Set once in initView from BluetoothLe.getDefault(); updateConnect returns early while it is
     * still null, because it can be called before initView runs.
     */
    private BluetoothLe mBluetoothLe;
    /**
     * Reloaded from SPHelper on every updateUi; dialCenter and onActivityResult read it to pick
     * DialCenterActivity over DialCenterBActivity.
     */
    private DeviceModel deviceModel;
    /**
     * Holds the last bean passed to getDialCenterDetail, including null when the presenter
     * delivered none.
     */
    private DicalDataBean mDialDataBean;
    /**
     * Holds the last response passed to getDialCenterDetailA.
     */
    private DialCenterB dialCenterB;
    /**
     * Set by onVisiable when a battery read is postponed because a sync or ECG run is active;
     * cleared by returnPower once a reading arrives.
     */
    private boolean updatePower;
    /**
     * True while the page is hidden or paused; updateConnect does nothing while it is set, so
     * labels and battery reads are not touched off-screen.
     */
    private boolean isPausePage;
    /**
     * Holds the firmware-update dialog currently on screen; every path that shows a new one
     * dismisses the old one first so repeated refreshes never stack dialogs.
     */
    private Dialog mUpdateDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_new;
    }

    /**
     * Sizes the title bar, builds the three-column grid that the up-to-three dial tiles fill as
     * one row, hides the percent label and runs the first refresh.
     */
    @Override
    protected void initView() {
        super.initView();
        //给顶部标题栏设置高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barBgTitle.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // requireNonNull makes a detached fragment fail here with a NullPointerException instead
        // of later with a null context.
        params.height = ScreenUtil.getStatusHeight(Objects.requireNonNull(getLifecycleActivity()));
        barBgTitle.setLayoutParams(params); //使设置好的布局参数应用到控件

        // Must be set before updateUi, which calls getConnected on this field.
        mBluetoothLe = BluetoothLe.getDefault();
        recyclerDialCenter.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 3, RecyclerView.VERTICAL, false));
        tvPower.setVisibility(View.INVISIBLE);
        updateUi();
    }

    /**
     * Rebuilds the whole page from stored state, so it is safe to call repeatedly; onVisiable and
     * the unbind confirmation both call it. Bound device present: shows name, MAC, connection
     * state, version and update badge, and may raise an update dialog. No bound device: shows the
     * bind prompt, greys every entry, and fills the grid with the bundled tiles from
     * getDialCenterFail.
     */
    private void updateUi() {
        deviceModel = SPHelper.getDeviceModel(getContext());
        BLEDevice bleDevice = SPHelper.getBindBLEDevice();
        // The bound device alone decides which layout shows; a missing device model only hides the
        // model-specific parts below.
        if (bleDevice != null) {
            if (deviceModel == null) {
                // With no model there is no image URL or dial data, so the picture is cleared and
                // the dial and audio entries are hidden.
                ivDevice.setImageBitmap(null);
                llDialCenter.setVisibility(View.GONE);
                ilAudioBluetooth.setVisibility(View.GONE);
            } else {
                // Either dial flag shows the dial section; which flag is set decides the request
                // made below and the screen opened by dialCenter.
                if (deviceModel.isDialCenterA() || deviceModel.isDialCenter()) {
                    llDialCenter.setVisibility(View.VISIBLE);
                } else {
                    llDialCenter.setVisibility(View.GONE);
                }
                ((MainActivityNew) Objects.requireNonNull(getLifecycleActivity()))
                        .getImageLoader()
                        .setError(R.drawable.placeholder)
                        .setPlaceholder(R.drawable.placeholder)
                        .loadRectImage(getLifecycleActivity(), ivDevice, deviceModel.getImageSrc());
                // isDialCenter is checked first, so a model with both flags set only triggers
                // getDialCenter.
                if (deviceModel.isDialCenter()) {
                    mPresenter.getDialCenter(deviceModel.getModel());
                } else if (deviceModel.isDialCenterA()) {
                    mPresenter.getDialCenterA(deviceModel.getModel());
                }
                if (deviceModel.isAudioBluetooth()) {
                    ilAudioBluetooth.setVisibility(View.VISIBLE);
                } else {
                    ilAudioBluetooth.setVisibility(View.GONE);
                }

            }
            rlBindDevice.setVisibility(View.VISIBLE);
            rlUnBindDevice.setVisibility(View.GONE);
            btnUnbind.setVisibility(View.VISIBLE);
            tvDeviceName.setText(bleDevice.mDeviceName);
            tvMac.setText("MAC " + bleDevice.mDeviceAddress);
            // Only the disconnected branch resets the battery view; when connected, the current
            // value stays until returnPower or updateConnect refreshes it.
            if (mBluetoothLe.getConnected()) {
                tvConnectStatus.setText(getResources().getString(R.string.device_connected));
            } else {
                ivPower.setImageResource(R.mipmap.icon_battery_0);
                tvPower.setText("--%");
                tvConnectStatus.setText(getResources().getString(R.string.device_unconnected));
            }
            tvDialCenter.setTextColor(getResources().getColor(R.color.normal_font_color));
            tvNotice.setTextColor(getResources().getColor(R.color.normal_font_color));
            tvAlarm.setTextColor(getResources().getColor(R.color.normal_font_color));
            tvHealthMonitoring.setTextColor(getResources().getColor(R.color.normal_font_color));
            tvHealthReminder.setTextColor(getResources().getColor(R.color.normal_font_color));
            ilMoreSet.setLableColor(getResources().getColor(R.color.normal_font_color));
            ilFindDevice.setLableColor(getResources().getColor(R.color.normal_font_color));
            ilDeviceVersion.setLableColor(getResources().getColor(R.color.normal_font_color));
            ilDeviceVersion.setValueColor(getResources().getColor(R.color.normal_font_color));
            // Displays the version string stored with the bound device, not one read live from the
            // watch.
            ilDeviceVersion.setValue(bleDevice.mDeviceVersion);
            DeviceUpdate deviceUpdate = SPHelper.getDeviceUpdate();
            // The badge appears only when a stored update exists and reports isUpdate; otherwise
            // the right icon is cleared with resource id 0.
            if (deviceUpdate != null && deviceUpdate.isUpdate()) {
                ilDeviceVersion.setRightBitmap(R.drawable.update_rode_bg);
            } else {
                ilDeviceVersion.setRightBitmap(0);
            }
            // Update prompts only appear while connected, because the follow-up screens talk to
            // the watch.
            if (BluetoothLe.getDefault().getConnected()) {
                // A device flagged with isDfu gets the "update again" dialog, which takes
                // precedence over a forced update.
                if (bleDevice.isDfu() && deviceUpdate != null) {
                    if (mUpdateDialog != null) {
                        mUpdateDialog.dismiss();
                    }
                    // The action re-reads the bound device at tap time, since it may have changed
                    // while the dialog was open.
                    mUpdateDialog = DialogHelperNew.showUpdateDeviceAgain(getLifecycleActivity(), v -> {
                        BLEDevice mBleDevice = SPHelper.getBindBLEDevice();
                        if (mBleDevice != null) {
                            // Battery at or below 20 is refused with a toast; for example power 20
                            // is blocked and 21 proceeds.
                            if (mBleDevice.power <= 20) {
                                ToastUtil.showToast(Objects.requireNonNull(getLifecycleActivity()).getString(R.string.device_update_power_lmit));
                            } else {
                                // Product names beginning with "T" go to
                                // FirmwareUpdateOtaActivity; all others go to
                                // FirmwareUpdateActivity.
                                if (mBleDevice.mDeviceProduct.startsWith("T")) {
                                    IntentUtil.goToActivity(getLifecycleActivity(), FirmwareUpdateOtaActivity.class);
                                } else {
                                    IntentUtil.goToActivity(getLifecycleActivity(), FirmwareUpdateActivity.class);
                                }
                            }
                        }
                    });
                } else if (deviceUpdate != null && deviceUpdate.isForceUpdate()) {
                    if (mUpdateDialog != null) {
                        mUpdateDialog.dismiss();
                    }
                    mUpdateDialog = DialogHelperNew.showUpdateDevice(getLifecycleActivity());
                }
            } else {
                // On disconnect any open update dialog is closed so it cannot launch an update
                // against a missing link.
                if (mUpdateDialog != null) {
                    mUpdateDialog.dismiss();
                }
            }
            ilDeviceReset.setLableColor(getResources().getColor(R.color.normal_font_color));
            ilBackPermission.setLableColor(getResources().getColor(R.color.normal_font_color));
            ilAudioBluetooth.setLableColor(getResources().getColor(R.color.normal_font_color));

        } else {
            btnUnbind.setVisibility(View.GONE);
            rlBindDevice.setVisibility(View.GONE);
            rlUnBindDevice.setVisibility(View.VISIBLE);
            // The dial section stays visible while unbound, showing the bundled preview tiles
            // instead of being hidden.
            llDialCenter.setVisibility(View.VISIBLE);
            tvDialCenter.setTextColor(getResources().getColor(R.color.small_font_color));
            // Called directly to fill the grid with the three bundled images at 240 by 280, the
            // same fallback used when dial data is missing.
            getDialCenterFail();
            tvNotice.setTextColor(getResources().getColor(R.color.small_font_color));
            tvAlarm.setTextColor(getResources().getColor(R.color.small_font_color));
            tvHealthMonitoring.setTextColor(getResources().getColor(R.color.small_font_color));
            tvHealthReminder.setTextColor(getResources().getColor(R.color.small_font_color));
            ilMoreSet.setLableColor(getResources().getColor(R.color.small_font_color));
            ilFindDevice.setLableColor(getResources().getColor(R.color.small_font_color));
            ilDeviceVersion.setLableColor(getResources().getColor(R.color.small_font_color));
            ilDeviceVersion.setRightBitmap(0);
            ilDeviceVersion.setValue("");
            ilDeviceReset.setLableColor(getResources().getColor(R.color.small_font_color));
            ilBackPermission.setLableColor(getResources().getColor(R.color.small_font_color));
            ilAudioBluetooth.setVisibility(View.GONE);
            ilAudioBluetooth.setLableColor(getResources().getColor(R.color.small_font_color));
        }
        // Replaced on every refresh; it captures the bleDevice read at the start of this call, so
        // the product shown is the one bound at that refresh.
        rlBindDevice.setOnLongClickListener(view -> {
            if (BluetoothLe.getDefault().getConnected()) {
                // The Handler binds to the calling thread's looper, here the main thread, and
                // shows the device toast 5000 ms after the long press, but only if the link was up
                // at press time.
                new Handler().postDelayed(()
                                -> ToastUtil.showDeviceToast(getLifecycleActivity(), bleDevice.mDeviceProduct, 10),
                        5000);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });
    }

    /**
     * Opens the web page with loadType 5 in its bundle; unlike the other entries it needs no
     * connection or sync check.
     */
    @OnClick(R.id.ilBackPermission)
    void backPermission() {
        // Each click handler first asks ButtonUtils.isFastDoubleClick with its own view id and an
        // interval of 1000, and returns when a repeat is reported.
        if (ButtonUtils.isFastDoubleClick(R.id.ilBackPermission, 1000)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 5);
        IntentUtil.goToActivity(getLifecycleActivity(), WebViewEcgActivity.class, bundle);
    }

    @OnClick(R.id.ilAudioBluetooth)
    void audioBluetooth() {
        if (ButtonUtils.isFastDoubleClick(R.id.ilAudioBluetooth, 1000)) {
            return;
        }
        // The audio screen is only opened while connected; otherwise the disconnected toast is
        // shown.
        if (BluetoothLe.getDefault().getConnected()) {
            IntentUtil.goToActivity(getLifecycleActivity(), AudioBluetoothActivity.class);
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }


    /**
     * Asks for confirmation before resetting the watch; the reset itself is sent by
     * mPresenter.reSetDevice from the dialog's confirm button.
     */
    @OnClick(R.id.ilDeviceReset)
    void reSetDevice() {
        if (ButtonUtils.isFastDoubleClick(R.id.ilDeviceReset, 1000)) {
            return;
        }
        if (BluetoothLe.getDefault().getConnected()) {
            // A running sync or ECG measurement blocks the reset, with the sync message toast.
            if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
                return;
            }

            new CommonDialog.Builder(getContext())
                    .setMessage(R.string.reset_device_title)
                    .setLeftButton(R.string.cancel)
                    .setRightButton(R.string.dialog_sure, (dialog, which) -> mPresenter.reSetDevice())
                    .create()
                    .show();
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }

    /**
     * Tapping the version row reopens the update dialog when a stored update is available; with no
     * pending update the tap does nothing.
     */
    @OnClick(R.id.ilDeviceVersion)
    void updateDevice() {
        if(ButtonUtils.isFastDoubleClick(R.id.ilDeviceVersion, 1000)) {
            return;
        }
        if (BluetoothLe.getDefault().getConnected()) {
            // Unlike the other gated entries, this check only looks at the sync flag, not at
            // isRunningEcg.
            if (AppApplication.getInstance().isSysndata()) {
                showToast(getResources().getString(R.string.server_sync_data));
            } else {
                DeviceUpdate deviceUpdate = SPHelper.getDeviceUpdate();
                if (deviceUpdate != null && deviceUpdate.isUpdate()) {
                    if (mUpdateDialog != null) {
                        mUpdateDialog.dismiss();
                    }
                    mUpdateDialog = DialogHelperNew.showUpdateDevice(getLifecycleActivity());
                }
            }
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }

    /**
     * Sends the find-device command through the presenter, using the shared connected,
     * not-syncing, not-ECG gate.
     */
    @OnClick(R.id.ilFindDevice)
    void findDevice() {
        if (ButtonUtils.isFastDoubleClick(R.id.ilFindDevice, 1000)) {
            return;
        }
        if (BluetoothLe.getDefault().getConnected()) {
            if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
                return;
            }
            mPresenter.findDevice();
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }


    /**
     * Each of the entries from here to dialCenter uses the same gate: connected, then no sync or
     * ECG run, then navigate.
     */
    @OnClick(R.id.ilMoreSet)
    void moreSet() {
        if (ButtonUtils.isFastDoubleClick(R.id.ilMoreSet, 1000)) {
            return;
        }
        if (BluetoothLe.getDefault().getConnected()) {
            if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
                return;
            }
            IntentUtil.goToActivity(getLifecycleActivity(), MoreSetActivity.class);
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }

    @OnClick(R.id.rlNotice)
    void noticeEdit() {
        if (ButtonUtils.isFastDoubleClick(R.id.rlNotice, 1000)) {
            return;
        }
        if (BluetoothLe.getDefault().getConnected()) {
            if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
                return;
            }
            // Built by hand instead of with IntentUtil so the extra "comeClass" = "deviceFragment"
            // can be attached for NoticeActivity.
            Intent intent = new Intent(getLifecycleActivity(), NoticeActivity.class);
            intent.putExtra("comeClass", "deviceFragment");
            getLifecycleActivity().startActivity(intent);
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }

    @OnClick(R.id.rlAlarm)
    void alarmEdit() {
        if (ButtonUtils.isFastDoubleClick(R.id.rlAlarm, 1000)) {
            return;
        }
        if (BluetoothLe.getDefault().getConnected()) {
            if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
                return;
            }
            IntentUtil.goToActivity(getLifecycleActivity(), AlarmListActivity.class);
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }

    @OnClick(R.id.rlHealthMonitoring)
    void healthMonitoring() {
        if (ButtonUtils.isFastDoubleClick(R.id.rlHealthMonitoring, 1000)) {
            return;
        }
        if (BluetoothLe.getDefault().getConnected()) {
            if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
                return;
            }
            IntentUtil.goToActivity(getLifecycleActivity(), HealthMonitoringActivity.class);
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }

    @OnClick(R.id.rlHealthReminder)
    void healthReminder() {
        if (ButtonUtils.isFastDoubleClick(R.id.rlHealthReminder, 1000)) {
            return;
        }
        if (BluetoothLe.getDefault().getConnected()) {
            if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
                return;
            }
            IntentUtil.goToActivity(getLifecycleActivity(), HealthReminderActivity.class);
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }

    /**
     * Opens the dial screen that matches the model, but first needs camera and media permissions;
     * without them it shows a reminder whose confirm button asks for them with request code 6.
     */
    @OnClick(R.id.llDialCenter)
    void dialCenter() {
        if (ButtonUtils.isFastDoubleClick(R.id.llDialCenter, 1000)) {
            return;
        }
        if (BluetoothLe.getDefault().getConnected()) {
            if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                showToast(getResources().getString(R.string.server_sync_data));
                return;
            }
            if (!PermissionUtil.hasCameraPermissions(getLifecycleActivity())) {
                mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), "", getResources().getString(R.string.permisson_ios_1), getResources().getString(R.string.dialog_sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // S_V2 is API 32, so Android 13 and newer get the media-permission set and
                        // older versions the storage set; the grid listeners below use the numeric
                        // 32 for the same split.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.S_V2) {
                            PermissionUtil.requestPermissions(DeviceFragmentNew.this, 6, permissionsLocation);
                        } else {
                            PermissionUtil.requestPermissions(DeviceFragmentNew.this, 6, permissionsCamer);
                        }
                        // The reminder is closed after the permission request is started; its
                        // cancel button dismisses it through the same field.
                        if (mDialog != null) {
                            mDialog.dismiss();
                        }
                    }
                }, v -> mDialog.dismiss());
            } else {
                // Reads the deviceModel stored by the last updateUi; isDialCenter again takes
                // precedence over isDialCenterA.
                if (deviceModel.isDialCenter()) {
                    IntentUtil.goToActivity(getLifecycleActivity(), DialCenterActivity.class);
                } else if (deviceModel.isDialCenterA()) {
                    IntentUtil.goToActivity(getLifecycleActivity(), DialCenterBActivity.class);
                }
            }
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }

    /**
     * Starts binding: if Bluetooth is off, a dialog offers to turn it on; otherwise
     * ScanDeviceActivity is opened for a result with request code 1 and "from" set to
     * "MainActivity".
     */
    @OnClick(R.id.rlUnBindDevice)
    void bindDevice() {
        if (!mBluetoothLe.isBluetoothOpen()) {
            new CommonDialog.Builder(getLifecycleActivity())
                    .isVertical(false)
                    .setTitle(R.string.fresh_ble_close)
                    .setLeftButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setMessage(R.string.open_ble)
                    .setRightButton(R.string.dialog_sure, (dialog, which) -> {
                        // 跳转蓝牙界面
                        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        // From Android 12 (API 31) the enable intent needs BLUETOOTH_CONNECT, so
                        // that permission is requested first; on older versions, or once granted,
                        // the system enable prompt is started directly, both with request code 1.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                && !checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT)) {
                            requestPermissions(1, android.Manifest.permission.BLUETOOTH_CONNECT);
                        } else {
                            startActivityForResult(enableBtIntent, 1);
                        }
                        dialog.dismiss();
                    })
                    .create()
                    .show();
            // Stops here so the scan screen is not opened while Bluetooth is still off.
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("from", "MainActivity");
        IntentUtil.goToActivityForResult(getLifecycleActivity(), ScanDeviceActivity.class, bundle, 1);
    }

    /**
     * Unbinding is blocked during a sync or ECG run. After confirmation it clears local state
     * before refreshing the page.
     */
    @OnClick(R.id.btnUnbind)
    void unBindDevice() {
        if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
            showToast(getResources().getString(R.string.server_sync_data));
            return;
        }
        // The confirmation has a title and no body text, the reverse of the permission reminder,
        // which has body text and an empty title.
        mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.ok_unbind_device), "", getResources().getString(R.string.dialog_sure), v -> {
            mDialog.dismiss();
            // Clears the stored device, model, pending update and app notice settings, so the
            // updateUi at the end sees no bound device and shows the unbound layout.
            SPHelper.saveBLEDevice(null);
            SPHelper.saveDeviceModel(null, getContext());
            SPHelper.saveDeviceUpdate(null);
            SPHelper.saveAppNotice(null);
            // Turns off notifications on the READ characteristic of the main service, stops any
            // scan and closes the connection, in that order, before the local reset continues.
            BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
            BluetoothLe.getDefault().stopScan();
            BluetoothLe.getDefault().close();
            // Resetting the last sync time to 0 makes the next bound device start with no recorded
            // sync.
            SharePreferenceUtils.putLong(getLifecycleActivity(), "LAST_SYNCH_TIME", 0L);
            showToast(getResources().getString(R.string.unbind));
            mPresenter.cleanDeviceInfo();
            // Broadcasts event 110 on the event bus so other screens can react to the unbind.
            EventBusHelper.post(110);
            updateUi();
        }, view -> mDialog.dismiss());
    }

    /**
     * Called when the tab becomes visible: clears the paused flag, sets a light full-screen status
     * bar, requests the battery level and refreshes the page.
     */
    @Override
    protected void onVisiable() {
        super.onVisiable();
        isPausePage = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M), hence the version check;
            // LAYOUT_FULLSCREEN lets the layout draw under the status bar, which is why the title
            // bar is sized to it.
            Objects.requireNonNull(getLifecycleActivity()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // 获取电量
        if (mBluetoothLe.getConnected()) {
            // While a sync or ECG run holds the link, the battery read is deferred by setting
            // updatePower instead of calling the presenter.
            if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                updatePower = true;
            } else {
                mPresenter.getPower();
            }
        }
        updateUi();
    }

    /**
     * Marks the page hidden so updateConnect ignores connection changes until onVisiable clears
     * the flag.
     */
    @Override
    public void oninVisiable() {
        super.oninVisiable();
        isPausePage = true;
    }

    /**
     * Pausing the host has the same effect as the tab going hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPausePage = true;
    }

    /**
     * Public entry for connection changes from outside this fragment. It does nothing before
     * initView or while the page is hidden; otherwise it requests the battery level and marks the
     * page connected, or resets the battery view and shows the disconnected label.
     */
    public void updateConnect() {
        if (mBluetoothLe == null) {
            return;
        }
        if (isPausePage) {
            return;
        }
        // A deferred battery read is sent and the page marked connected while still connected.
        if (updatePower && mBluetoothLe.getConnected()) {
            mPresenter.getPower();
            tvConnectStatus.setText(getResources().getString(R.string.device_connected));
            return;
        }
        if (mBluetoothLe.getConnected()) {
            mPresenter.getPower();
            tvConnectStatus.setText(getResources().getString(R.string.device_connected));
        } else {
            ivPower.setImageResource(R.mipmap.icon_battery_0);
            tvPower.setText("--%");
            tvConnectStatus.setText(getResources().getString(R.string.device_unconnected));
        }
    }

    /**
     * Called from the presenter, which may be on a background thread, so all view work is moved
     * onto the UI thread; the fragment must still be attached or requireNonNull throws.
     */
    @Override
    public void returnPower(int percent) {
        Objects.requireNonNull(getLifecycleActivity()).runOnUiThread(() -> {
            updatePower = false;
            // A negative percent is treated as charging and replaces both the text and the icon.
            if (percent < 0) {
                tvPower.setText(getResources().getText(R.string.charging));
                ivPower.setImageResource(R.mipmap.icon_battery_charging);
            } else {
                tvPower.setText(percent + "%");
                // Picks the first ten-step bucket at or above the value: for example 37 is not at
                // most 30 but is at most 40, so icon_battery_40 is shown; 0 to 5 show the empty
                // icon, and values above 100 leave the icon unchanged.
                if (percent <= 5) {
                    ivPower.setImageResource(R.mipmap.icon_battery_0);
                } else if (percent <= 10) {
                    ivPower.setImageResource(R.mipmap.icon_battery_10);
                } else if (percent <= 20) {
                    ivPower.setImageResource(R.mipmap.icon_battery_20);
                } else if (percent <= 30) {
                    ivPower.setImageResource(R.mipmap.icon_battery_30);
                } else if (percent <= 40) {
                    ivPower.setImageResource(R.mipmap.icon_battery_40);
                } else if (percent <= 50) {
                    ivPower.setImageResource(R.mipmap.icon_battery_50);
                } else if (percent <= 60) {
                    ivPower.setImageResource(R.mipmap.icon_battery_60);
                } else if (percent <= 70) {
                    ivPower.setImageResource(R.mipmap.icon_battery_70);
                } else if (percent <= 80) {
                    ivPower.setImageResource(R.mipmap.icon_battery_80);
                } else if (percent <= 90) {
                    ivPower.setImageResource(R.mipmap.icon_battery_90);
                } else if (percent <= 100) {
                    ivPower.setImageResource(R.mipmap.icon_battery_100);
                }
            }
        });
    }

    /**
     * Renders the first dial response type: up to three previews from the detail list and a tile
     * size parsed from the bean, falling back to the bundled tiles when the bean or its detail
     * list is null.
     */
    @Override
    public void getDialCenterDetail(DicalDataBean dicalDataBean) {
        mDialDataBean = dicalDataBean;
        if (mDialDataBean == null || mDialDataBean.getDetails() == null) {
            getDialCenterFail();
        } else {
            List<DicalDetail> detai = mDialDataBean.getDetails();
            List<DeviceDialCenter> deviceDialCenters = new ArrayList<>();
            // The grid has three columns, so at most three previews are taken; an empty detail
            // list yields an empty grid rather than the fallback.
            int length = Math.min(detai.size(), 3);
            for (int i = 0; i < length; i++) {
                DeviceDialCenter deviceDialCenter = new DeviceDialCenter();
                // The detail's image URL becomes the tile background and its template URL the
                // overlay image.
                deviceDialCenter.setBackgroundUrl(detai.get(i).getImageUrl());
                deviceDialCenter.setImageUrl(detai.get(i).getTemplateUrl());
                deviceDialCenters.add(deviceDialCenter);
            }
            // The size string is split on a literal asterisk (escaped because split takes a
            // regex), so "240*280" gives width 240 and height 280; a value that is not a number
            // throws NumberFormatException, and one without an asterisk throws
            // ArrayIndexOutOfBoundsException.
            String[] dialSizeStrings = dicalDataBean.getDialSizeString().split("\\*");
            int width = Integer.parseInt(dialSizeStrings[0]);
            int height = Integer.parseInt(dialSizeStrings[1]);
            DeviceDialCenterAdapter deviceDialCenterAdapter = new DeviceDialCenterAdapter(getLifecycleActivity(), deviceDialCenters, width, height);
            // Tile taps use the shared connected and not-busy gate, then show the
            // camera-permission reminder when permissions are missing.
            deviceDialCenterAdapter.setOnItemClickListener((view, position) -> {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                        showToast(getResources().getString(R.string.server_sync_data));
                        return;
                    }
                    if (!PermissionUtil.hasCameraPermissions(getLifecycleActivity())) {
                        mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), "", getResources().getString(R.string.permisson_ios_1), getResources().getString(R.string.dialog_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Build.VERSION.SDK_INT > 32) {
                                    PermissionUtil.requestPermissions(DeviceFragmentNew.this, 6, permissionsLocation);
                                } else {
                                    PermissionUtil.requestPermissions(DeviceFragmentNew.this, 6, permissionsCamer);
                                }
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                            }
                        }, v -> mDialog.dismiss());
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            });
            recyclerDialCenter.setAdapter(deviceDialCenterAdapter);
        }
    }

    /**
     * Renders the second dial response type: collects dials only from labels whose id is 9, keeps
     * at most three as background-only tiles, and falls back to the bundled tiles when the labels
     * are null or nothing was collected.
     */
    @Override
    public void getDialCenterDetailA(DialCenterB dialCenterB) {
        this.dialCenterB = dialCenterB;
        // The response itself must not be null; only a null label list takes the fallback path.
        if (dialCenterB.getDialALables() == null) {
            getDialCenterFail();
            return;
        }
        // Parsed with the same "width*height" rule as getDialCenterDetail, and before the list is
        // checked, so a bad size string throws even when the fallback would be used.
        String[] dialSizeStrings = dialCenterB.getDialSizeString().split("\\*");
        int width = Integer.parseInt(dialSizeStrings[0]);
        int height = Integer.parseInt(dialSizeStrings[1]);

        List<DialDetailB> dialDetailBS = new ArrayList<>();
        // The dials of every matching label are concatenated in label order before the first three
        // are taken.
        for (DialCenterClass dialALable : this.dialCenterB.getDialALables()) {
            if (dialALable.getId() == 9) {
                dialDetailBS.addAll(dialALable.getDialAs());
            }
        }
        List<DeviceDialCenter> deviceDialCenters = new ArrayList<>();
        int minLength = Math.min(3, dialDetailBS.size());
        for (int i = 0; i < minLength; i++) {
            DeviceDialCenter deviceDialCenter = new DeviceDialCenter();
            deviceDialCenter.setBackgroundUrl(dialDetailBS.get(i).getPicUrl());
            deviceDialCenters.add(deviceDialCenter);
        }
        // An empty result, for example no label with id 9, falls back to the bundled tiles instead
        // of leaving the grid blank.
        if (deviceDialCenters.size() == 0) {
            getDialCenterFail();
        } else {
            DeviceDialCenterAdapter deviceDialCenterAdapter = new DeviceDialCenterAdapter(getLifecycleActivity(), deviceDialCenters, width, height);
            deviceDialCenterAdapter.setOnItemClickListener((view, position) -> {
                if (BluetoothLe.getDefault().getConnected()) {
                    if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                        showToast(getResources().getString(R.string.server_sync_data));
                        return;
                    }
                    if (!PermissionUtil.hasCameraPermissions(getLifecycleActivity())) {
                        mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), "", getResources().getString(R.string.permisson_ios_1), getResources().getString(R.string.dialog_sure), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (Build.VERSION.SDK_INT > 32) {
                                    PermissionUtil.requestPermissions(DeviceFragmentNew.this, 6, permissionsLocation);
                                } else {
                                    PermissionUtil.requestPermissions(DeviceFragmentNew.this, 6, permissionsCamer);
                                }
                                if (mDialog != null) {
                                    mDialog.dismiss();
                                }
                            }
                        }, v -> mDialog.dismiss());
                    }
                } else {
                    showToast(getResources().getString(R.string.disConnected));
                }
            });
            recyclerDialCenter.setAdapter(deviceDialCenterAdapter);
        }
    }

    /**
     * Fallback grid: three bundled background images with a fixed 240 by 280 tile size. Used when
     * dial data is missing or empty and in the unbound state.
     */
    @Override
    public void getDialCenterFail() {
        List<DeviceDialCenter> deviceDialCenters = new ArrayList<>();
        DeviceDialCenter deviceDialCenter1 = new DeviceDialCenter();
        deviceDialCenter1.setBackgroundId(R.mipmap.icon_device_dial_bg1);
        deviceDialCenters.add(deviceDialCenter1);
        DeviceDialCenter deviceDialCenter2 = new DeviceDialCenter();
        deviceDialCenter2.setBackgroundId(R.mipmap.icon_device_dial_bg2);
        deviceDialCenters.add(deviceDialCenter2);
        DeviceDialCenter deviceDialCenter3 = new DeviceDialCenter();
        deviceDialCenter3.setBackgroundId(R.mipmap.icon_device_dial_bg3);
        deviceDialCenters.add(deviceDialCenter3);
        int width = 240;
        int height = 280;
        DeviceDialCenterAdapter deviceDialCenterAdapter = new DeviceDialCenterAdapter(getLifecycleActivity(), deviceDialCenters, width, height);
        deviceDialCenterAdapter.setOnItemClickListener((view, position) -> {
            // The same tap gate as the other two grids, so fallback tiles also lead to the
            // permission reminder.
            if (BluetoothLe.getDefault().getConnected()) {
                if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {
                    showToast(getResources().getString(R.string.server_sync_data));
                    return;
                }

                if (!PermissionUtil.hasCameraPermissions(getLifecycleActivity())) {
                    mDialog = DialogHelperNew.showRemindDialog(getLifecycleActivity(), "", getResources().getString(R.string.permisson_ios_1), getResources().getString(R.string.dialog_sure), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Build.VERSION.SDK_INT > 32) {
                                PermissionUtil.requestPermissions(DeviceFragmentNew.this, 6, permissionsLocation);
                            } else {
                                PermissionUtil.requestPermissions(DeviceFragmentNew.this, 6, permissionsCamer);
                            }
                            if (mDialog != null) {
                                mDialog.dismiss();
                            }
                        }
                    }, v -> mDialog.dismiss());
                }
            } else {
                showToast(getResources().getString(R.string.disConnected));
            }
        });
        recyclerDialCenter.setAdapter(deviceDialCenterAdapter);
    }

    /**
     * A result with request code 2 opens the dial screen that matches the stored model, using the
     * same precedence as dialCenter; other request codes only reach the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            if (deviceModel.isDialCenter()) {
                IntentUtil.goToActivity(getLifecycleActivity(), DialCenterActivity.class);
            } else if (deviceModel.isDialCenterA()) {
                IntentUtil.goToActivity(getLifecycleActivity(), DialCenterBActivity.class);
            }
        }
    }
}
