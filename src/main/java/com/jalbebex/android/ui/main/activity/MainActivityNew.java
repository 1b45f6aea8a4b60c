/*
 * Main screen that switches between five tab fragments and keeps the watch connection and
 * background services running while it lives. initView sets up Google Fit and drops restored
 * fragments. It then picks between the storage permission, the version check and the Fit prompt,
 * registers the BLE connect listener and device callback, starts the services and reconnects a
 * bound watch. Connection changes travel from the listener as EventBus messages to handleMessage,
 * which forwards them to the home and device tabs. onDestroy stops the services and tears down the
 * shared Bluetooth state.
 */
package com.jalbebex.android.ui.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.VersionBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.notification.NotificationServiceManager;
import com.jalbebex.android.sevice.AssistService;
import com.jalbebex.android.sevice.IntelligentNotificationService;
import com.jalbebex.android.sevice.MusicContrlTwoService;
import com.jalbebex.android.ui.device.fragment.DeviceFragmentNew;
import com.jalbebex.android.ui.ecg.fragment.EcgFragment;
import com.jalbebex.android.ui.main.fragment.MainFragmentNew;
import com.jalbebex.android.ui.mine.fragment.MineFragmentNew;
import com.jalbebex.android.ui.sport.fragment.SportFragment;
import com.jalbebex.android.util.AppUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.LocationUtil;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ble.DeviceCallbackWrapper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.ble.bluetooth.OnLeConnectListener;
import com.jalbebex.android.util.ble.bluetooth.exception.ConnBleException;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.util.thirddataplatform.GoogleFitPresenter;
import com.jalbebex.android.views.NotifyRadioButton;

import io.reactivex.disposables.Disposable;

import java.util.UUID;

/**
 * Hosts the five tabs (home, sport, ECG, device, me) and owns, for the app's lifetime, the BLE
 * connect listener, the device callback and the services that keep the watch link busy. BLE
 * events reach the tabs as EventBus codes: 303 connected, 301/302 disconnected, 304 sync timeout.
 */
public class MainActivityNew extends BaseActivity {
    /**
     * Request codes given to requestPermissions and matched again in requestPermissionsSuccess and
     * requestPermissionsFail.
     */
    private static final int REQUEST_PERMISSION_BODY_SENSORS = 200;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;

    @BindView(R.id.rb_tab_mainpage)
    NotifyRadioButton rbTabMainpage;
    @BindView(R.id.rb_tab_sport)
    NotifyRadioButton rbTabSport;
    @BindView(R.id.rb_tab_ecg)
    NotifyRadioButton rbTabEcg;
    @BindView(R.id.rb_tab_device)
    NotifyRadioButton rbTabDevice;
    @BindView(R.id.rb_tab_user)
    NotifyRadioButton rbTabUser;
    @BindView(R.id.activity_frame)
    FrameLayout mActivityFrame;

    /**
     * Indexed by tab: 0 home, 1 sport, 2 ECG, 3 device, 4 me. showFragment and onClick use the
     * same numbers.
     */
    private final Fragment[] fragments = new Fragment[5];
    /**
     * Stays -1 until the first showFragment, so no hide is attempted on the first switch.
     * handleMessage compares it with 3 to refresh the device tab only while that tab is visible.
     */
    private int currentIndex = -1;
    /**
     * Kept as typed references because handleMessage and onClick call methods of these fragments
     * directly.
     */
    private MainFragmentNew mainFragment;
    private SportFragment sportFragment;
    private DeviceFragmentNew deviceFragment;
    /**
     * Built on the first reply that needs it and reused, so a later check only shows it again.
     */
    private Dialog updateDialog;
    /**
     * Held so onDestroy stops the same service that initView started.
     */
    private Intent assistIntent;
    private final NotificationServiceManager notificationServiceManager = new NotificationServiceManager();

    @Override
    protected int getContentView() {
        return R.layout.activity_main_new;
    }

    @Override
    protected void initView() {
        super.initView();
        // GoogleFitPresenter is created with this activity the first time. Later main screens only
        // attach themselves to the existing instance.
        if (GoogleFitPresenter.getInstance() == null) {
            GoogleFitPresenter.getInstance(this);
        } else {
            GoogleFitPresenter.getInstance().setActivity(this);
        }
        // Fragments the system restored into the tab frame are removed, so only the new instances
        // created below are ever added to it.
        FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored.getId() == R.id.activity_frame) {
                restoredTransaction.remove(restored);
            }
        }
        restoredTransaction.commit();
        mainFragment = new MainFragmentNew();
        sportFragment = new SportFragment();
        deviceFragment = new DeviceFragmentNew();
        fragments[0] = mainFragment;
        fragments[1] = sportFragment;
        fragments[2] = new EcgFragment();
        fragments[3] = deviceFragment;
        fragments[4] = new MineFragmentNew();

        // The update check runs at most once every three days; the Fit prompt only when no check
        // is due, so the two never open together.
        if (!checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            requestPermissions(WRITE_EXTERNAL_STORAGE_REQUEST_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else if (System.currentTimeMillis() - SharePreferenceUtils.getLong(this, "VERSION_UPDATE", 0L) > 24 * 60 * 60 * 1000 * 3) {
            showUpdateDialog();
        } else if (SharePreferenceUtils.getBool(this, "GOOGLE_REQUEST", true)) {
            requestFit();
        }

        // Replaces any earlier connect listener on the shared BluetoothLe instance; onDestroy
        // clears it again.
        BluetoothLe.getDefault().setOnConnectListener(new OnLeConnectListener() {
            @Override
            public void onDeviceConnecting() {
                LogUtil.d("连接中");
            }

            @Override
            public void onDeviceConnected() {
                LogUtil.d("已连接");
            }

            @Override
            public void onDeviceDisconnected() {
                // A disconnect and a failed connection both close the link, ask for a reconnect
                // and tell the tabs. They differ only in whether the event is posted before or
                // after.
                EventBusHelper.post(Constants.MESSAGE_TYPE.EVENT_TYPE_BLE_DISCONNECT);
                BluetoothLe.getDefault().close();
                BluetoothLe.getDefault().reconnect();
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt) {
                // Notifications on the read characteristic are turned on before the tabs hear of
                // the connection.
                BluetoothLe.getDefault().enableNotification(true, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
                EventBusHelper.post(Constants.MESSAGE_TYPE.EVENT_TYPE_BLE_CONNECT);
            }

            @Override
            public void onDeviceConnectFail(ConnBleException exception) {
                BluetoothLe.getDefault().close();
                BluetoothLe.getDefault().reconnect();
                EventBusHelper.post(Constants.MESSAGE_TYPE.EVENT_TYPE_BLE_DISCONNECT);
            }
        });
        // deviceCallback is a field set at construction, so it already exists when initView
        // registers it.
        BluetoothLe.getDefault().addDeviceCallback(deviceCallback);

        LocationUtil.StartLocation(this);
        assistIntent = new Intent(this, AssistService.class);
        // The music control service starts only when a saved config has music enabled; a missing
        // config skips it.
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(this);
        if (deviceConfig != null && deviceConfig.isMusic) {
            startService(new Intent(this, MusicContrlTwoService.class));
        }
        // From API 26, startForegroundService is used for this service; below that, a plain
        // startService.
        if (Build.VERSION.SDK_INT < 26) {
            startService(assistIntent);
        } else {
            startForegroundService(assistIntent);
        }
        // The home tab is shown first, then the ECG tab's visibility is set from the saved model.
        showFragment(0);
        showEcg();
        // A watch that is bound but not connected is reconnected at once.
        if (SPHelper.getBindBLEDevice() != null && !BluetoothLe.getDefault().getConnected()) {
            BluetoothLe.getDefault().reconnect();
        }
    }

    /**
     * The watch's camera key asks for the camera permission (always on Meizu phones).
     */
    private final DeviceCallbackWrapper deviceCallback = new DeviceCallbackWrapper() {
        @Override
        public void enterCamare() {
            super.enterCamare();
            // isPermissions is true when the camera permission is missing, not when it is held.
            boolean isPermissions = ContextCompat.checkSelfPermission(MainActivityNew.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED;
            if (isPermissions || Build.MANUFACTURER.equalsIgnoreCase("Meizu")) {
                requestPermissions(3, new String[]{Manifest.permission.CAMERA});
            }
        }
    };

    /**
     * The ECG tab shows only when the bound watch's model measures ECG.
     */
    public void showEcg() {
        DeviceModel deviceModel = SPHelper.getDeviceModel(this);
        // A missing saved model hides the tab as well.
        rbTabEcg.setVisibility(deviceModel != null && deviceModel.isEcg() ? View.VISIBLE : View.GONE);
    }

    private void showUpdateDialog() {
        UserHttp.updateVersion(new ApiCallback<BaseBean<VersionBean>>() {
            @Override
            public void onSuccess(BaseBean<VersionBean> model) {
                VersionBean bean = model.getData();
                // The check time is saved on any successful reply, even when there is no new
                // version, so the next check waits three days. A failure saves nothing, so the
                // next launch checks again.
                SharePreferenceUtils.putLong(MainActivityNew.this, "VERSION_UPDATE", System.currentTimeMillis());
                // An update is offered only when the installed version code is lower than the
                // server's. For example, installed 40 and server 41 shows the dialog, while 41 and
                // 41 falls through to the Fit prompt.
                if (bean != null && AppUtil.getVersionCode(MainActivityNew.this) < bean.getVersion()) {
                    // The first reply's upgrade type fixes the dialog, which is then reused.
                    if (updateDialog == null) {
                        updateDialog = DialogHelperNew.showUpdateVersion(MainActivityNew.this, bean.getUpgradeType());
                    }
                    if (!updateDialog.isShowing()) {
                        updateDialog.show();
                    }
                } else if (SharePreferenceUtils.getBool(MainActivityNew.this, "GOOGLE_REQUEST", true)) {
                    requestFit();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (SharePreferenceUtils.getBool(MainActivityNew.this, "GOOGLE_REQUEST", true)) {
                    requestFit();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void requestFit() {
        // Fit is prompted for only when its app is installed; GOOGLE_REQUEST is then cleared so
        // this happens once. Without the app, googlefit becomes 0 and the flag stays set, so later
        // launches check again.
        if (AppUtil.isInstallAppByPackageName(this, "com.google.android.apps.fitness")) {
            SharePreferenceUtils.putBool("GOOGLE_REQUEST", false);
            // With body-sensor permission already granted, Google is connected at once; otherwise
            // requestPermissionsSuccess connects it after the grant.
            if (PermissionUtil.checkSelfPermission(Manifest.permission.BODY_SENSORS)) {
                SharePreferenceUtils.putInt(this, "googlefit", 1);
                GoogleFitPresenter.getInstance().connectGoogle();
            } else {
                requestPermissions(REQUEST_PERMISSION_BODY_SENSORS, Manifest.permission.BODY_SENSORS);
            }
        } else {
            SharePreferenceUtils.putInt(this, "googlefit", 0);
        }
    }

    @Override
    protected void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case Constants.MESSAGE_TYPE.EVENT_TYPE_BLE_UNBIND:
                showEcg();
                break;
            case Constants.MESSAGE_TYPE.EVENT_TYPE_BLE_STATE_ON:
                // Bluetooth came back on: reconnect the bound watch.
                EventBusHelper.postSticky(Constants.MESSAGE_TYPE.EVENT_TYPE_BLE_DISCONNECT);
                if (SPHelper.getBindBLEDevice() != null) {
                    BluetoothLe.getDefault().reconnect();
                }
                break;
            case Constants.MESSAGE_TYPE.EVENT_TYPE_BLE_STATE_OFF:
            // Bluetooth off and a lost connection update the home tab alike; it receives the
            // message type to tell them apart.
            case Constants.MESSAGE_TYPE.EVENT_TYPE_BLE_DISCONNECT:
                mainFragment.unConnect(message.getType());
                // The device tab is refreshed only while it is the visible one.
                if (currentIndex == 3) {
                    deviceFragment.updateConnect();
                }
                break;
            case Constants.MESSAGE_TYPE.EVENT_TYPE_BLE_CONNECT:
                mainFragment.connect();
                if (currentIndex == 3) {
                    deviceFragment.updateConnect();
                }
                break;
            case Constants.MESSAGE_TYPE.EVENT_TYPE_BLE_TIMEOUT:
                // A sync timeout clears the application's sync flag before the home tab is told.
                AppApplication.getInstance().setSysndata(false);
                mainFragment.bleTimeout();
                break;
            case Constants.MESSAGE_TYPE.EVENT_TYPE_ACTION_GOOGLEFIT_OPEN:
                GoogleFitPresenter.getInstance().connectGoogle();
                break;
            case Constants.MESSAGE_TYPE.EVENT_TYPE_UPDATE_SPORT:
                mainFragment.updateSportData((HealthActivity) message.getData());
                sportFragment.sportChange();
                break;
            // Repeats the three-day version check from initView, without the permission step or
            // the Fit prompt.
            case 1005:
                if (System.currentTimeMillis() - SharePreferenceUtils.getLong(this, "VERSION_UPDATE", 0L) > 24 * 60 * 60 * 1000 * 3) {
                    showUpdateDialog();
                }
                break;
            case 1007:
                mainFragment.cleanHistoryData();
                break;
            case Constants.MESSAGE_TYPE.EVENT_WATER_ADD:
                mainFragment.updateWaterData();
                break;
            case Constants.MESSAGE_TYPE.EVENT_WEIGHT_ADD:
                mainFragment.updateWeightData();
                break;
            // Both the home and sport tabs redraw for this code.
            case 1015:
                mainFragment.updateTempUnit();
                sportFragment.sportChange();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // 200: a watch was bound on ScanDeviceActivity.
                if (resultCode == 200) {
                    showFragment(0);
                }
                break;
            case 3:
                // Google sign-in for Fit.
                if (resultCode == RESULT_OK) {
                    // googlefit is 1 for a connected Fit account and 0 otherwise, the same values
                    // requestFit and the permission callbacks write.
                    SharePreferenceUtils.putInt(this, "googlefit", 1);
                    GoogleFitPresenter.getInstance().handleSignInResult(requestCode, data);
                } else {
                    SharePreferenceUtils.putInt(this, "googlefit", 0);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only once.
        notificationServiceManager.bindIntelligentNotificationService(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later reads; the home tab is then shown, as on a
        // fresh start.
        setIntent(intent);
        showFragment(0);
    }

    private long lastOnBackTime = 0;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms send the task to the back instead of finishing. Presses at 0
        // and 1500 ms leave the app; at 0 and 2500 ms the second press only shows the toast again
        // and restarts the window.
        if (System.currentTimeMillis() - lastOnBackTime < 2000) {
            moveTaskToBack(true);
        } else {
            lastOnBackTime = System.currentTimeMillis();
            showToast(getResources().getString(R.string.exit_app));
        }
    }

    @OnClick({R.id.rb_tab_mainpage, R.id.rb_tab_sport, R.id.rb_tab_ecg, R.id.rb_tab_device, R.id.rb_tab_user})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rb_tab_mainpage:
                // Tapping the home tab while it is already shown scrolls it to the top.
                if (currentIndex == 0) {
                    mainFragment.scrollTop();
                }
                showFragment(0);
                break;
            case R.id.rb_tab_sport:
                showFragment(1);
                break;
            case R.id.rb_tab_ecg:
                showFragment(2);
                break;
            case R.id.rb_tab_device:
                showFragment(3);
                break;
            case R.id.rb_tab_user:
                showFragment(4);
                break;
        }
    }

    /**
     * Tabs are added once, then hidden and shown, so each keeps its state.
     */
    public void showFragment(int index) {
        // Choosing the current tab commits no transaction, but the buttons are still set below.
        if (currentIndex != index) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (currentIndex != -1) {
                ft.hide(fragments[currentIndex]);
            }
            currentIndex = index;
            // A tab is added to the frame the first time it is chosen and only shown after that.
            if (!fragments[index].isAdded()) {
                ft.add(R.id.activity_frame, fragments[index]);
            } else {
                ft.show(fragments[index]);
            }
            ft.commit();
        }
        // Exactly one button ends up checked, matching index, also when the switch comes from code
        // rather than a tap.
        rbTabMainpage.setChecked(index == 0);
        rbTabSport.setChecked(index == 1);
        rbTabEcg.setChecked(index == 2);
        rbTabDevice.setChecked(index == 3);
        rbTabUser.setChecked(index == 4);
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        // Once storage permission is granted the version check runs, here without the three-day
        // interval.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            showUpdateDialog();
        } else if (requestCode == REQUEST_PERMISSION_BODY_SENSORS) {
            SharePreferenceUtils.putInt(this, "googlefit", 1);
            GoogleFitPresenter.getInstance().connectGoogle();
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        // Only a refused body-sensor permission is recorded; a refused storage permission leaves
        // out the version check for this launch.
        if (requestCode == REQUEST_PERMISSION_BODY_SENSORS) {
            SharePreferenceUtils.putInt(this, "googlefit", 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the sync flag goes off and the services stop. Then the shared
        // BluetoothLe loses its device cache and listeners, is destroyed and is closed, all before
        // the base class runs.
        AppApplication.getInstance().setSysndata(false);
        stopService(assistIntent);
        stopService(new Intent(this, IntelligentNotificationService.class));
        BluetoothLe.getDefault().clearDeviceCache();
        BluetoothLe.getDefault().cleanConnectListenner();
        BluetoothLe.getDefault().destroy();
        BluetoothLe.getDefault().close();
        super.onDestroy();
    }
}
