/*
 * Runs a Bluetooth LE device-binding screen. It finds nearby devices, lists them, connects to the
 * one the user taps, runs a pairing exchange, then moves on to a screen chosen by the "from"
 * extra. The start-up path is initView, then location and Bluetooth permission checks, then
 * isOpenBle, getBlueRequest and getScanDevice. getScanDevice fills the list with matching bonded
 * devices, and scan() adds advertising devices to it. A tap in onItemClick starts a connection and
 * arms a 30-second timeout. handleMessage branches on the same numbers that the connect listener
 * and the timeout post (302, 303, 23). The fields isConnecting, pos, connectDevice and writeDone
 * are shared by all these paths, and every failure path resets them and rescans through isOpenBle.
 */
package com.jalbebex.android.ui.device.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.ui.device.adapter.ScanDeviceAdapter;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.CommonUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.ble.bluetooth.OnLeConnectListener;
import com.jalbebex.android.util.ble.bluetooth.OnLeScanListener;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.ConnBleException;
import com.jalbebex.android.util.ble.bluetooth.exception.ScanBleException;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.ble.bluetooth.scanner.ScanRecord;
import com.jalbebex.android.util.ble.bluetooth.scanner.ScanResult;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.RecyclerRefreshLayout;
import com.jalbebex.android.views.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Acts as the list's item-click listener and as the pull-to-refresh listener for the same screen;
 * onLoadMore is left empty because load-more is turned off in initView.
 */
public class ScanDeviceActivity extends BaseActivity
        implements BaseAdapter.OnItemClickListener, RecyclerRefreshLayout.SuperRefreshLayoutListener {
    @BindView(R.id.mRefreshLayout) RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
    @BindView(R.id.btnSkip) Button btnSkip;
    /**
     * Holds the "from" extra; it is compared against three screen names to pick which buttons show
     * and where to go after pairing, and any other value matches none of those branches.
     */
    private String fromActivity = "";
    private BluetoothLe mBluetoothLe;
    /**
     * Backs the adapter: getScanDevice first adds bonded devices, then scan results are appended
     * only when contains() finds no equal BLEDevice, and the list is re-sorted after each insert.
     */
    private List<BLEDevice> showList;
    private ScanDeviceAdapter mAdapter;
    /**
     * True from a tap in onItemClick until success, failure or timeout; while true, further taps,
     * back presses and refreshes are refused.
     */
    private boolean isConnecting;
    /**
     * The list entry being connected; it is saved through SPHelper when pairing succeeds and set
     * to null on every failure path.
     */
    private BLEDevice connectDevice;
    /**
     * Main-looper handler used only to post and cancel connectTimeOut, so the timeout runs on the
     * UI thread.
     */
    private Handler mHandler;
    private int location_back;
    /**
     * Posted 30 seconds after a tap. It posts event 23, which handleMessage turns into a failure
     * dialog and a state reset. It is removed on event 302, on every pairing outcome and in
     * onDestroy, so it fires only if none of those came first.
     */
    private Runnable connectTimeOut = new Runnable() {
        @Override public void run() {
            EventBusHelper.post(23);
            Log.d("asasas", "22222");
        }
    };
    /**
     * Reset to 0 only on the PersonInfoActivity path; case 1 of handleMessage uses it so that
     * getBlueRequest(2) runs for the first reply only.
     */
    private int responseCount;
    /**
     * Set when the user is sent to the system Bluetooth settings from a bonded-device tap;
     * onResume then rescans once and clears it.
     */
    private boolean ifSetBle;
    /**
     * dialog is the pairing dialog, created once in showDialogPairing and reused; when it is
     * non-null, case 302 treats pairing as started and clears the stored device data. dialog2 is
     * the failure dialog built by showScanDialog.
     */
    Dialog dialog, dialog2;
    private Dialog mDialog;
    private CommonDialog commonDialog;
    private CommonDialog commonDialog2;
    /**
     * Reset to 0 on each tap; the two callbacks of the pairing-info write act only while it is 0
     * and then set it to 1, so a second callback for the same write is ignored.
     */
    private int writeDone = 0;
    /**
     * 0 means no connection attempt is running and is the only value that lets onItemClick start
     * one; it is set to 1 when a connection starts and reset to 0 by refresh, timeout, event 302
     * and event 303.
     */
    private int pos;
    /**
     * Request codes shared by permission requests and activity results: code 100 is also used when
     * returning from the app settings page, so onActivityResult handles it too.
     */
    protected static final int ACCESS_FINE_LOCATION_REQUEST_CODE = 100;
    protected static final int ACCESS_FINE_LOCATION_REQUEST_CODE_BACK = 101;
    protected static final int REQUEST_CODE_BLUETOOH = 102;

    /**
     * 定位权限
     */
    private String[] permissionsLocation =
            { Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION };
    /**
     * 后台定位权限
     */
    private String[] permissionsLocationBack;

    /**
     * BLUETOOTH_SCAN is checked before scanning on API 31+ and before reconnecting a bonded
     * device; BLUETOOTH_CONNECT is requested from the dialog in isOpenBle under the same code 102.
     */
    private String[] permissionsBluetooth = { Manifest.permission.BLUETOOTH_SCAN };
    private String[] permissionsBluetoothConnect = { Manifest.permission.BLUETOOTH_CONNECT };

    @Override protected int getContentView() {
        return R.layout.activity_scan_device;
    }

    /**
     * Requests foreground location first; that request is asynchronous, so the rest of the set-up
     * continues while it is pending, and its outcome comes back through requestPermissionsSuccess
     * or requestPermissionsFail.
     */
    @Override protected void initView() {
        super.initView();
        //查看有没有定位权限
        if (!this.checkSelfPermission(permissionsLocation)) {
            this.requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE, permissionsLocation);
        }
        mHandler = new Handler(Looper.getMainLooper());
        titleName.setText(getResources().getString(R.string.bind));
        showList = new ArrayList<>();
        isConnecting = false;
        location_back = 0;
        mBluetoothLe = BluetoothLe.getDefault();
        bgView.setVisibility(View.GONE);
        // The intent must carry extras with a "from" string: requireNonNull throws when the extras
        // are absent, and a missing "from" value makes the equals calls below throw.
        fromActivity = Objects.requireNonNull(getIntent().getExtras()).getString("from");
        AppApplication.fromActivity = Objects.requireNonNull(getIntent().getExtras()).getString("from");
        // Only the first-run path hides the back arrow, shows the skip button and installs a
        // connect listener on the shared BluetoothLe instance; the other two origins only change
        // button visibility.
        if (fromActivity.equals("PersonInfoActivity")) {
            responseCount = 0;
            titleBack.setVisibility(View.GONE);
            btnSkip.setVisibility(View.VISIBLE);
            BluetoothLe.getDefault().setOnConnectListener(new OnLeConnectListener() {
                @Override public void onDeviceConnected() {
                    LogUtil.d("已连接");
                }

                // Once services are found, notifications are enabled on the READ characteristic of
                // SERVICE before event 303 is posted, so the reply to the pairing-info write sent
                // on 303 can arrive as a notification; automatic reconnect is turned off first.
                @Override public void onServicesDiscovered(BluetoothGatt gatt) {
                    BluetoothLe.getDefault()
                            .enableNotification(true, BluetoothUUID.SERVICE, new UUID[] { BluetoothUUID.READ });
                    BluetoothLe.getDefault().setReconnect(false);
                    EventBusHelper.post(303);
                }

                @Override public void onDeviceConnecting() {

                }

                // Posts 302 so the screen resets and rescans, then asks the library to reconnect
                // if it still reports no connection.
                @Override public void onDeviceDisconnected() {
                    EventBusHelper.post(302);
                    Log.d("gfre3", "222");
                    if (!BluetoothLe.getDefault().getConnected()) {
                        BluetoothLe.getDefault().reconnect();
                        Log.d("hhh33", "onDeviceDisconnected_scan");
                    }
                }

                // A failed connection posts the same 302 reset as a disconnect, but makes no
                // reconnect attempt.
                @Override public void onDeviceConnectFail(ConnBleException exception) {
                    EventBusHelper.post(302);
                    Log.d("gfre3", "333");
                }
            });
        } else if (fromActivity.equals("MainActivity")) {
            titleBack.setVisibility(View.VISIBLE);
            btnSkip.setVisibility(View.GONE);
        } else if (fromActivity.equals("AddMemberActivity")) {
            titleBack.setVisibility(View.VISIBLE);
            btnSkip.setVisibility(View.VISIBLE);
        }
        // Pull-to-refresh calls onRefreshing; load-more stays disabled because there is no paging
        // here.
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.CYAN);
        mRefreshLayout.setCanLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // ACCESS_BACKGROUND_LOCATION exists only from API 29; on older versions the field stays
        // null, and every later use checks for null and skips the background request.
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            permissionsLocationBack = new String[] { Manifest.permission.ACCESS_BACKGROUND_LOCATION };
        } else {
            permissionsLocationBack = null;
        }
        // When CommonUtil.isOPen returns false and BLUETOOTH_SCAN is not granted, a dialog sends
        // the user to the system location settings under code 1000, and onActivityResult re-checks
        // on return; in every other case isOpenBle runs directly.
        if (!CommonUtil.isOPen(this)) {
            if (!this.checkSelfPermission(permissionsBluetooth)) {
                Log.d("GFTR4", "7");
                DialogHelperNew.showRemindDialog(ScanDeviceActivity.this, getResources().getString(
                        R.string.permisson_location_title), getResources().getString(R.string.permisson_ios_6),
                        getResources().getString(R.string.permisson_location_open), (v) -> {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1000);
                        }, (v) -> {
                            // Declining the location dialog closes the screen, because scanning
                            // cannot start without it.
                            finish();
                        });
            } else {
                isOpenBle();
            }
        } else {
            isOpenBle();
        }
        // Registered last; showScanDialog relies on the resumed activity these callbacks record.
        initActivityLifecycleCallbacks();
    }

    /**
     * Returns the activity that most recently resumed anywhere in the app, as recorded by the
     * callbacks below; it stays null until some activity resumes after registration.
     */
    public Activity getAliveActivity() {
        return aliveActivity;
    }

    Activity aliveActivity;

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Only onActivityResumed does any work. The Application keeps the callback, which references
     * this activity, so onDestroy unregisters it to release that reference.
     */
    private void initActivityLifecycleCallbacks() {
        lifecycleCallbacks =
                new Application.ActivityLifecycleCallbacks() {
                    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override public void onActivityStarted(Activity activity) {
                    }

                    @Override public void onActivityResumed(Activity activity) {
                        aliveActivity = activity;
                    }

                    @Override public void onActivityPaused(Activity activity) {
                    }

                    @Override public void onActivityStopped(Activity activity) {
                    }

                    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override public void onActivityDestroyed(Activity activity) {
                    }
                };
        AppApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * The skip button leaves binding and opens MainActivityNew, finishing this screen.
     */
    @OnClick(R.id.btnSkip) void tomain() {
        IntentUtil.goToActivityAndFinish(this, MainActivityNew.class);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1000 returns from the location-source settings: if location is still off the screen
        // closes, otherwise start-up continues.
        if (requestCode == 1000) {
            // 从定位设置页返回
            if (!CommonUtil.isOPen(this)) {
                finish();
            } else {
                isOpenBle();
            }
        } else if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
            if (!this.checkSelfPermission(permissionsLocation)) {
                this.requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE, permissionsLocation);
            } else if (permissionsLocationBack != null) {
                if (!this.checkSelfPermission(permissionsLocationBack)) {
                    Log.d("GFTR4", "8");
                    mDialog = DialogHelperNew.showRemindDialog(ScanDeviceActivity.this, getResources().getString(
                            R.string.location_back_title), getResources().getString(R.string.location_back_tips4),
                            getResources().getString(R.string.dialog_sure), (v) -> {
                                requestPermissions(
                                        ACCESS_FINE_LOCATION_REQUEST_CODE_BACK,
                                        permissionsLocationBack);
                            }, (v) -> {
                                mDialog.dismiss();
                            });
                } else {
                    isOpenBle();
                }
            } else {
                isOpenBle();
            }
        } else if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE_BACK) {
            // Returning from the background-location request starts a scan whatever the user
            // chose; the argument 0 is only logged.
            getScanDevice(0);
        } else if (requestCode == REQUEST_CODE_BLUETOOH) {
            // Code 102 returns from the app-details page. getBlueRequest(3) runs first, and may
            // itself start a scan or request a permission. If BLUETOOTH_SCAN is still missing, the
            // settings dialog is shown again with code 136; otherwise a scan starts.
            getBlueRequest(3);
            if (!this.checkSelfPermission(permissionsBluetooth)) {
                Log.d("GFTR4", "1");
                mDialog = DialogHelperNew.showRemindDialog(ScanDeviceActivity.this, "", getResources().getString(
                        R.string.need_use_permission), getResources().getString(R.string.dialog_sure), (v) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 136);
                }, (v) -> {
                    mDialog.dismiss();
                });
            } else {
                getScanDevice(1);
            }
        }
    }

    @Override protected void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        switch(msg.getType()) {
            // Case 1 calls getBlueRequest(2) only while responseCount is 0 and then raises it, so
            // later type-1 messages do nothing until initView resets the count.
            case 1:
                Log.d("FDF323", "收到回复");
                if (responseCount == 0) {
                    getBlueRequest(2);
                    responseCount = responseCount + 1;
                }
                break;
            case 23:
                // Event 23 comes from connectTimeOut: it shows the connect-failed dialog, clears
                // the connection state and the adapter's connecting marker, and reopens the gate
                // by setting pos to 0.
                showScanDialog(3);
                isConnecting = false;
                connectDevice = null;
                if (mAdapter != null) {
                    mAdapter.connecting(-1);
                    Log.d("GFF32", "连接超时_刷新列表：" + showList.size());
                }
                pos = 0;
                break;
            case 302:
                // Event 302 (disconnect or connect failure) first cancels the pending timeout so
                // it cannot fire a second failure dialog, then re-enables the list.
                mHandler.removeCallbacks(connectTimeOut);
                mRefreshLayout.setRefreshing(true);
                mRecyclerView.setEnabled(true);
                pos = 0;
                // A non-null pairing dialog means pairing had begun. The saved device, model and
                // update data are then cleared, and notifications, scanning and the connection are
                // shut down so the next attempt starts clean.
                if (dialog != null) {
                    dialog.dismiss();
                    SPHelper.saveBLEDevice(null);
                    SPHelper.saveDeviceModel(null, ScanDeviceActivity.this);
                    SPHelper.saveDeviceUpdate(null);
                    BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE, new UUID[] { BluetoothUUID.READ });
                    BluetoothLe.getDefault().stopScan();
                    BluetoothLe.getDefault().close();
                }
                // Checked before isConnecting is cleared below: the failure dialog appears only if
                // a connection was under way, the activity is not finishing and the list is empty.
                if (showList.size() == 0 && !isFinishing() && isConnecting) {
                    showScanDialog(2);
                }
                isConnecting = false;
                connectDevice = null;
                // The list is emptied and rebound before isOpenBle starts a fresh scan, so devices
                // from the failed attempt are not shown twice.
                if (mAdapter != null) {
                    mAdapter.connecting(-1);
                    showList.clear();
                    mAdapter.setData(showList);
                }
                isOpenBle();
                break;
            case 300:
                // Event 300 only restarts the permission check and scan sequence.
                isOpenBle();
                break;
            case 303:
                // Event 303 follows service discovery: the list is re-enabled and pos reset, then
                // the pairing-info command is written and its reply decides the next step.
                mRecyclerView.setEnabled(true);
                mRefreshLayout.setRefreshing(true);
                pos = 0;
                BluetoothLe.getDefault()
                        .writeDataToCharacteristic(TAG, CmdHelper.getPairingInfo(), new OnLeWriteCharacteristicListener() {
                            @Override public void onSuccess(BluetoothGattCharacteristic characteristic) {
                                if (writeDone == 0) {
                                    // The reply is read at fixed indexes 0 and 3 from a 20-byte
                                    // buffer filled by BaseCmdUtil.copy.
                                    byte[] data = new byte[20];
                                    BaseCmdUtil.copy(characteristic.getValue(), data);
                                    // Java bytes are signed, so the value is masked before
                                    // comparing: a byte holding 0xC3 is -61 as a byte, and -61 &
                                    // 0xFF gives 195, which equals 0xC3.
                                    if ((data[0] & 0xFF) == 0xC3) {
                                        // When byte 3 is 1 or 2, the pairing-code exchange is
                                        // needed; it is moved to the UI thread because
                                        // showDialogPairing shows a dialog.
                                        if (data[3] == 0x02 || data[3] == 0x01) {
                                            runOnUiThread(() -> {
                                                showDialogPairing();
                                            });
                                        } else {
                                            // For any other value of byte 3, the device counts as
                                            // bound: it is saved, and the screen navigates by
                                            // origin, but only while BluetoothLe still reports a
                                            // connection.
                                            isConnecting = false;
                                            SPHelper.saveBLEDevice(connectDevice);
                                            if (fromActivity.equals("PersonInfoActivity")) {
                                                if (BluetoothLe.getDefault().getConnected()) {
                                                    IntentUtil.goToActivityAndFinish(ScanDeviceActivity.this, PairSuccessActivity.class);
                                                    AppApplication.firstConnect = 1;
                                                }
                                            } else if (fromActivity.equals("MainActivity")) {
                                                if (BluetoothLe.getDefault().getConnected()) {
                                                    IntentUtil.goToActivityAndFinish(ScanDeviceActivity.this, PairSuccessActivity.class);
                                                }
                                            } else if (fromActivity.equals("AddMemberActivity")) {
                                                if (BluetoothLe.getDefault().getConnected()) {
                                                    IntentUtil.goToActivityAndFinish(ScanDeviceActivity.this, MainActivityNew.class);
                                                }
                                            }
                                        }
                                    }
                                    // Set after every reply, including one whose first byte is not
                                    // 0xC3, so any later callback for this write is ignored.
                                    writeDone = 1;
                                }
                            }

                            @Override public void onFailed(WriteBleException exception) {
                                // When the write fails, the device is still saved, and the screen
                                // navigates by origin if the link is up; here PersonInfoActivity
                                // goes to MainActivityNew and AddMemberActivity goes to
                                // PairSuccessActivity.
                                if (writeDone == 0) {
                                    isConnecting = false;
                                    SPHelper.saveBLEDevice(connectDevice);
                                    if (fromActivity.equals("PersonInfoActivity")) {
                                        if (BluetoothLe.getDefault().getConnected()) {
                                            IntentUtil.goToActivityAndFinish(ScanDeviceActivity.this, MainActivityNew.class);
                                            AppApplication.firstConnect = 1;
                                        }
                                    } else if (fromActivity.equals("MainActivity")) {
                                        if (BluetoothLe.getDefault().getConnected()) {
                                            IntentUtil.goToActivityAndFinish(ScanDeviceActivity.this, PairSuccessActivity.class);
                                        }
                                    } else if (fromActivity.equals("AddMemberActivity")) {
                                        if (BluetoothLe.getDefault().getConnected()) {
                                            IntentUtil.goToActivityAndFinish(ScanDeviceActivity.this, PairSuccessActivity.class);
                                        }
                                    }
                                    // The skip button is visible only for the PersonInfoActivity
                                    // and AddMemberActivity origins; in those cases the string
                                    // "first" is stored under the key "first".
                                    if (btnSkip.getVisibility() == View.VISIBLE) {
                                        SharePreferenceUtils.putString(ScanDeviceActivity.this, "first", "first");
                                    }
                                    writeDone = 1;
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Shows the pairing dialog and writes the pairing-code command built from the arguments 1, 1,
     * 1, 1. Only a reply whose first byte is 0x8C and second byte is 0x02 is acted on. Byte 3
     * equal to 1 completes binding, byte 3 equal to 2 or 3 resets and rescans, and a write failure
     * also resets and rescans.
     */
    private void showDialogPairing() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialgo_tips, null);
        // The dialog is built once and reused, so the view inflated above is used only on the
        // first call.
        if (dialog == null) {
            dialog = DialogHelperNew.getConfirmDialog(this, view, false);
        }
        dialog.show();
        BluetoothLe.getDefault()
                .writeDataToCharacteristic(TAG, CmdHelper.setPairingcode(1, 1, 1, 1), new OnLeWriteCharacteristicListener() {
                    @Override public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        byte[] data = new byte[20];
                        BaseCmdUtil.copy(characteristic.getValue(), data);
                        if ((data[0] & 0xFF) == 0x8C) {
                            runOnUiThread(() -> {
                                if (data[1] == 0x02) {
                                    if (data[3] == 0x01) {
                                        // On success, the timeout is cancelled before the device
                                        // is saved and the dialog closed. PersonInfoActivity
                                        // starts MainActivityNew with "isConnect" set to "true"
                                        // without finishing this screen. MainActivity gets result
                                        // code 200 and this screen finishes.
                                        isConnecting = false;
                                        mHandler.removeCallbacks(connectTimeOut);
                                        SPHelper.saveBLEDevice(connectDevice);
                                        dialog.dismiss();
                                        if (fromActivity.equals("PersonInfoActivity")) {
                                            Intent intent = new Intent(ScanDeviceActivity.this, MainActivityNew.class);
                                            intent.putExtra("isConnect", "true");
                                            startActivity(intent);
                                        } else if (fromActivity.equals("MainActivity")) {
                                            setResult(200);
                                            finish();
                                        } else if (fromActivity.equals("AddMemberActivity")) {
                                            IntentUtil.goToActivityAndFinish(ScanDeviceActivity.this, MainActivityNew.class);
                                        }
                                    } else if (data[3] == 0x03 || data[3] == 0x02) {
                                        // A rejection runs the same teardown as event 302: it
                                        // clears the stored device data, disables notifications,
                                        // stops scanning, closes the link, shows failure dialog
                                        // type 5, then empties the list and rescans.
                                        dialog.dismiss();
                                        isConnecting = false;
                                        mHandler.removeCallbacks(connectTimeOut);
                                        SPHelper.saveBLEDevice(null);
                                        SPHelper.saveDeviceModel(null, ScanDeviceActivity.this);
                                        SPHelper.saveDeviceUpdate(null);
                                        BluetoothLe.getDefault()
                                                .enableNotification(false, BluetoothUUID.SERVICE, new UUID[] { BluetoothUUID.READ });
                                        BluetoothLe.getDefault().stopScan();
                                        BluetoothLe.getDefault().close();
                                        showScanDialog(5);
                                        connectDevice = null;
                                        if (mAdapter != null) {
                                            mAdapter.connecting(-1);
                                            showList.clear();
                                            mAdapter.setData(showList);
                                        }
                                        isOpenBle();
                                    }
                                }
                            });
                        }
                    }

                    @Override public void onFailed(WriteBleException exception) {
                        // A write failure runs the same teardown as a rejection but shows dialog
                        // type 4; both types display the connect-failed title.
                        dialog.dismiss();
                        isConnecting = false;
                        mHandler.removeCallbacks(connectTimeOut);
                        SPHelper.saveBLEDevice(null);
                        SPHelper.saveDeviceModel(null, ScanDeviceActivity.this);
                        SPHelper.saveDeviceUpdate(null);
                        BluetoothLe.getDefault()
                                .enableNotification(false, BluetoothUUID.SERVICE, new UUID[] { BluetoothUUID.READ });
                        BluetoothLe.getDefault().stopScan();
                        BluetoothLe.getDefault().close();
                        showScanDialog(4);
                        connectDevice = null;
                        if (mAdapter != null) {
                            mAdapter.connecting(-1);
                            showList.clear();
                            mAdapter.setData(showList);
                        }
                        isOpenBle();
                    }
                });
    }

    /**
     * Scans for 3000 ms with a report delay of 0, so each device arrives through onScanResult
     * instead of a batch. The filter keeps only devices that advertise the listed service UUIDs.
     */
    private void scan() {
        // 服务UUID过滤：扫描设备必须包含传入的服务UUID
        UUID[] uuids = new UUID[] { BluetoothUUID.SERVICE, BluetoothUUID.SERVICE_PAIR };
        mBluetoothLe.setScanPeriod(3000)//设置扫描时间
                .setReportDelay(0)//设置结果回调展示delay时间
                .setScanWithServiceUUID(uuids)
                .startScan(new OnLeScanListener() {

                    // Completion stops the scanner and ends the refresh indicator; the list keeps
                    // what was found.
                    @Override public void onScanCompleted() {
                        mBluetoothLe.stopScan();
                        mRefreshLayout.onComplete();
                    }

                    @Override public void onBatchScanResults(List<ScanResult> results) {
                        Log.e(TAG, "扫描到设备：" + results.toString());
                    }

                    @Override public void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
                        Log.d("GGF3f2", "扫描到结果");
                        BLEDevice bleDevice = new BLEDevice();
                        bleDevice.mDeviceAddress = device.getAddress();
                        // A null name fails the first test and an empty one fails isEmpty, so both
                        // take the address-based fallback.
                        if (device.getName() != null && !TextUtils.isEmpty(device.getName())) {
                            bleDevice.mDeviceName = device.getName();
                        } else {
                            // 无名称时用MAC地址后4位作为名称
                            String darr = device.getAddress().replace(":", "");
                            // A 17-character address with its five colons removed leaves 12 hex
                            // digits, and substring(8, 12) keeps the last four of them.
                            bleDevice.mDeviceName = darr.substring(darr.length() - 4, darr.length());
                        }
                        bleDevice.mRssi = rssi;
                        bleDevice.setmBytes(scanRecord.getBytes());
                        bleDevice.setScanRecord(scanRecord);
                        // Duplicates are detected with BLEDevice.equals, and the sort uses
                        // BLEDevice's own ordering; the adapter is created here only if
                        // getScanDevice has not already created it.
                        if (!showList.contains(bleDevice)) {
                            showList.add(bleDevice);
                            Collections.sort(showList);
                            if (mAdapter == null) {
                                mAdapter = new ScanDeviceAdapter(ScanDeviceActivity.this, showList);
                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(ScanDeviceActivity.this);
                            } else {
                                mAdapter.setList(showList);
                            }
                        }
                    }

                    @Override public void onScanFailed(ScanBleException exception) {
                        Log.e(TAG, "扫描错误：" + exception.toString());
                        mBluetoothLe.stopScan();
                        Log.d("GGF3f2", "扫描错误停止扫描");
                        isConnecting = false;
                        // Status 6 is handled like a normal end of scan, and the not-found dialog
                        // appears only if nothing was listed; any other status always shows the
                        // not-found dialog.
                        if (exception.getStatus() == 6) {
                            onScanCompleted();
                            if (showList.size() == 0) {
                                showScanDialog(1);
                            }
                        } else {
                            showScanDialog(1);
                        }
                    }
                });
    }

    /**
     * Type 1 shows the not-found title and every other type shows the connect-failed title; types
     * 2 to 5 differ only in the log. The dialog is reused but gets a fresh content view on each
     * call. It cannot be cancelled, so only its OK button closes it.
     */
    private void showScanDialog(int type) {
        Log.d("kh432", "type:" + type);
        if (dialog2 == null) {
            dialog2 = new Dialog(this, R.style.center_dialog);
        }
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_scan_failed, null);
        TextView tv = v.findViewById(R.id.tvTitle);
        if (type == 1) {
            tv.setText(getResources().getString(R.string.device_not_found_title));
        } else {
            tv.setText(getResources().getString(R.string.connect_fail));
        }
        v.findViewById(R.id.tvSure).setOnClickListener((e) -> {
            dialog2.dismiss();
        });
        dialog2.setContentView(v);
        dialog2.setCancelable(false);
        Window window = dialog2.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        //设置弹出框的宽度
        layoutParams.width = (int) (dm.widthPixels * 0.8);
        // Nothing is shown when no activity has resumed yet or the resumed activity's decor view
        // is not visible.
        if (getAliveActivity() == null || getAliveActivity().getWindow().getDecorView().getVisibility() != View.VISIBLE) {
            return;
        }
        window.setAttributes(layoutParams);
        dialog2.show();
    }

    /**
     * The argument is only logged. The list is cleared, then refilled with bonded devices whose
     * names pass the filter below, and scan() is started afterwards to add devices found over the
     * air.
     */
    private void getScanDevice(int b) {
        Log.d("kh432", "b:" + b);
        mRefreshLayout.setRefreshing(true);
        showList.clear();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            if (bondedDevices != null && bondedDevices.size() > 0) {
                Iterator<BluetoothDevice> iterator = bondedDevices.iterator();
                while (iterator.hasNext()) {
                    BluetoothDevice device = iterator.next();
                    // Bonded devices with no name are skipped before the name filter is applied.
                    if (TextUtils.isEmpty(device.getName())) {
                        continue;
                    }
                    // Names are upper-cased, so each substring test ignores case. The large first
                    // group is rejected when the name also contains "AUDIO", while the
                    // alternatives after that group are accepted regardless. For example, "Q6
                    // Audio" matches "Q6" but is dropped by "AUDIO", whereas "Q29 Audio" passes
                    // through "Q29".
                    if ((device.getName() != null && (device.getName().toUpperCase().contains("S5")
                            || device.getName().toUpperCase().contains("S10") || device.getName().toUpperCase()
                            .contains("CS20") || device.getName().toUpperCase().contains("CV10") || device.getName()
                            .toUpperCase().contains("SYMPHONY") || device.getName().toUpperCase().contains("EMPRESS")
                            || device.getName().toUpperCase().contains("C31") || device.getName().toUpperCase()
                            .contains("KH") || device.getName().toUpperCase().contains("HT") || device.getName()
                            .toUpperCase().contains("FT") || device.getName().toUpperCase().contains("Q19")
                            || device.getName().toUpperCase().contains("LNV") || device.getName().toUpperCase()
                            .contains("C20") || device.getName().toUpperCase().contains("SW") || device.getName()
                            .toUpperCase().contains("LT") || device.getName().toUpperCase().contains("DS")
                            || device.getName().toUpperCase().contains("YU") || device.getName().toUpperCase()
                            .contains("JHX") || device.getName().toUpperCase().contains("CTP") || device.getName()
                            .toUpperCase().contains("5E") || device.getName().toUpperCase().contains("XS10")
                            || device.getName().toUpperCase().contains("BL") || device.getName().toUpperCase()
                            .contains("F8") || device.getName().toUpperCase().contains("B16") || device.getName()
                            .toUpperCase().contains("TYJI") || device.getName().toUpperCase().contains("P16")
                            || device.getName().toUpperCase().contains("S30") || device.getName().toUpperCase()
                            .contains("S20") || device.getName().toUpperCase().contains("HCAREGO") || device.getName()
                            .toUpperCase().contains("S50") || device.getName().toUpperCase().contains("S80")
                            || device.getName().toUpperCase().contains("P66") || device.getName().toUpperCase()
                            .contains("AWB") || device.getName().toUpperCase().contains("GTS2") || device.getName()
                            .toUpperCase().contains("GTR1") || device.getName().toUpperCase().contains("HULDEL")
                            || device.getName().toUpperCase().contains("K18") || device.getName().toUpperCase()
                            .contains("Q15") || device.getName().toUpperCase().contains("K20") || device.getName()
                            .toUpperCase().contains("CIRO") || device.getName().toUpperCase().contains("Q18")
                            || device.getName().toUpperCase().contains("Q6") || device.getName().toUpperCase()
                            .contains("I6") || device.getName().toUpperCase().contains("Q23")
                            || device.getName().toUpperCase().contains("FIT") || device.getName().toUpperCase()
                            .contains("CW13") || device.getName().toUpperCase().contains("CW16") || device.getName()
                            .toUpperCase().contains("CW26") || device.getName().toUpperCase().contains("CW12"))
                            && !device.getName().toUpperCase().contains("AUDIO")) || device.getName().toUpperCase()
                            .contains("Q29") || device.getName().toUpperCase().contains("C67") || device.getName()
                            .toUpperCase().contains("DREAMIT") || device.getName().toUpperCase().contains("EASY2023")
                            || device.getName().toUpperCase().contains("FIT-AGE") || device.getName().toUpperCase()
                            .contains("CW16") || device.getName().toUpperCase().contains("FT805HR") || device.getName()
                            .toUpperCase().contains("K18 PRO") || device.getName().toUpperCase().contains("C60")
                            || device.getName().toUpperCase().contains("GTS3") || device.getName().toUpperCase()
                            .contains("GTS4-") || device.getName().toUpperCase().contains("GTR1") || device.getName()
                            .toUpperCase().contains("QHCGO2") || device.getName().toUpperCase().contains("GTS2")
                            || device.getName().toUpperCase().contains("F1")) {
                        BLEDevice bleDevice = new BLEDevice();
                        bleDevice.mDeviceAddress = device.getAddress();
                        bleDevice.mDeviceName = device.getName();
                        // Bonded entries get a fixed RSSI of -10 because getBondedDevices gives no
                        // signal reading; the bonded flag later sends taps through
                        // scanWithAddressAndConnect.
                        bleDevice.mRssi = -10;
                        bleDevice.setBonded(true);
                        showList.add(bleDevice);
                    }
                }
            }
        }
        // The existing adapter is reused when present, so the list set above replaces whatever it
        // showed.
        if (mAdapter != null) {
            mAdapter.setData(showList);
        } else {
            mAdapter = new ScanDeviceAdapter(ScanDeviceActivity.this, showList);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(ScanDeviceActivity.this);
        }
        scan();
    }

    /**
     * Called by BaseActivity when a request is denied. On the PersonInfoActivity path every denial
     * goes straight to MainActivityNew. Elsewhere, a location denial with no rationale to show
     * opens the app settings under code 100, and a location denial with a rationale closes the
     * screen.
     */
    @Override public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        if (fromActivity.equals("PersonInfoActivity")) {
            IntentUtil.goToActivityAndFinish(this, MainActivityNew.class);
        } else {
            if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsLocation[0])) {
                    Log.d("GFTR4", "3");
                    mDialog = DialogHelperNew.showRemindDialog(ScanDeviceActivity.this, getResources().getString(
                            R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips),
                            getResources().getString(R.string.permisson_location_open), (v) -> {
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, ACCESS_FINE_LOCATION_REQUEST_CODE);
                            }, (v) -> {
                                mDialog.dismiss();
                                finish();
                            });
                } else {
                    finish();
                }
            } else if (requestCode == REQUEST_CODE_BLUETOOH) {
                if (!this.checkSelfPermission(permissionsBluetooth)) {
                    Log.d("GFTR4", "4");
                    mDialog = DialogHelperNew.showRemindDialog(ScanDeviceActivity.this, "", getResources().getString(
                            R.string.need_use_permission), getResources().getString(R.string.dialog_sure), (v) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_CODE_BLUETOOH);
                    }, (v) -> {
                        mDialog.dismiss();
                        finish();
                    });
                } else {
                    getScanDevice(1);
                }
            }
        }
    }

    /**
     * After foreground location is granted, background location is asked for on API 29+ when it is
     * missing; every other success resumes at isOpenBle, which re-checks everything.
     */
    @Override public void requestPermissionsSuccess(int requestCode) {
        if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
            //申请后台定位权限
            if (permissionsLocationBack != null) {
                if (!this.checkSelfPermission(permissionsLocationBack)) {
                    Log.d("GFTR4", "5");
                    mDialog = DialogHelperNew.showRemindDialog(ScanDeviceActivity.this, getResources().getString(
                            R.string.location_back_title), getResources().getString(R.string.location_back_tips4),
                            getResources().getString(R.string.dialog_sure), (v) -> {
                                requestPermissions(
                                        ACCESS_FINE_LOCATION_REQUEST_CODE_BACK,
                                        permissionsLocationBack);
                            }, (v) -> {
                                mDialog.dismiss();
                            });
                } else {
                    isOpenBle();
                }
            } else {
                isOpenBle();
            }
        } else if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE_BACK) {
            isOpenBle();
        } else if (requestCode == REQUEST_CODE_BLUETOOH) {
            isOpenBle();
        }
    }

    /**
     * The argument is only logged. If Bluetooth is off, a reusable dialog offers the system enable
     * request under code 1. On API 31+, BLUETOOTH_SCAN is required before scanning. Below 31,
     * foreground location is required, and on API 29 and 30 background location too; while
     * background is missing, no scan starts here.
     */
    private void getBlueRequest(int a) {
        Log.d("khf432", "getBlueRequest_a:" + a);
        if (!BluetoothLe.getDefault().isBluetoothOpen()) {
            mRefreshLayout.onComplete();
            if (commonDialog2 == null) {
                commonDialog2 = new CommonDialog.Builder(this).isVertical(false)
                        .setTitle(R.string.fresh_ble_close)
                        .setLeftButton(R.string.cancel, (d, i) -> d.dismiss())
                        .setMessage(R.string.open_ble)
                        .setRightButton(R.string.dialog_sure, (d, i) -> {
                            startActivityForResult(new Intent(BluetoothAdapter
                                    .ACTION_REQUEST_ENABLE), 1);
                            d.dismiss();
                        })
                        .create();
            }
            commonDialog2.show();
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                if (this.checkSelfPermission(permissionsBluetooth)) {
                    getScanDevice(2);
                } else {
                    Log.d("ggg343", "请求权限..11111.");
                    this.requestPermissions(REQUEST_CODE_BLUETOOH, permissionsBluetooth);
                }
            } else {
                //查看有没有定位权限
                if (this.checkSelfPermission(permissionsLocation)) {
                    if (permissionsLocationBack != null) {
                        if (!this.checkSelfPermission(permissionsLocationBack)) {
                            Log.d("jjj433", "4444");
                            if (location_back == 0) {
                                Log.d("GFTR4", "2");
                            }
                        } else {
                            getScanDevice(3);
                        }
                    } else {
                        getScanDevice(4);
                    }
                } else {
                    this.requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE, permissionsLocation);
                }
            }
        }
    }

    /**
     * Ends the refresh indicator so it is not left spinning when the user returns.
     */
    @Override protected void onPause() {
        super.onPause();
        mRefreshLayout.onComplete();
    }

    /**
     * Refuses taps while Bluetooth is off or a connection is running; after that, only a tap made
     * while pos is 0 starts a connection.
     */
    @Override public void onItemClick(View view, int position) {
        if (!BluetoothLe.getDefault().isBluetoothOpen()) {
            showToast(getResources().getString(R.string.fresh_ble_close));
            return;
        }
        if (isConnecting) {
            ToastUtil.showToast(getResources().getString(R.string.connect_device_str));
            return;
        }
        // The list stays disabled until event 302 or 303 re-enables it.
        mRecyclerView.setEnabled(false);
        if (pos == 0) {
            // The timeout runs 1000 × 30 = 30 000 ms after the tap, and writeDone is reset so the
            // coming pairing-info reply is handled.
            mHandler.postDelayed(connectTimeOut, 1000 * 30L);
            writeDone = 0;
            mRefreshLayout.setRefreshing(false);
            int bonded = showList.get(position).isBonded() ? 1 : 0;
            // A device found by scanning is connected directly by its address string; a bonded
            // device must first be found by address with scanWithAddressAndConnect, and that needs
            // BLUETOOTH_SCAN.
            if (bonded == 0) {
                pos = 1;
                mRefreshLayout.setRefreshing(false);
                mAdapter.connecting(position);
                connectDevice = showList.get(position);
                isConnecting = true;
                mBluetoothLe.stopScan();
                mBluetoothLe.startConnect(this.connectDevice.mDeviceAddress);
            } else {
                // Without BLUETOOTH_SCAN the user is offered the system Bluetooth settings, and
                // ifSetBle makes onResume rescan after they come back; pos stays 0, so a later tap
                // can try again.
                if (!this.checkSelfPermission(permissionsBluetooth)) {
                    //没有蓝牙权限
                    Log.d("GFTR4", "6");
                    mDialog = DialogHelperNew.showRemindDialog(ScanDeviceActivity.this,
                            getResources().getString(R.string.device_unbind_ios_1),
                            getResources().getString(R.string.device_unbind_ios_3), getResources()
                                    .getString(R.string.dialog_sure),
                            (v) -> {
                                ifSetBle = true;
                                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                startActivity(intent);
                                mDialog.dismiss();
                            },
                            (v) -> {
                                mDialog.dismiss();
                                ifSetBle = false;
                            }
                    );
                } else {
                    pos = 1;
                    mAdapter.connecting(position);
                    connectDevice = showList.get(position);
                    isConnecting = true;
                    mBluetoothLe.stopScan();
                    scanWithAddressAndConnect(connectDevice);
                }
            }
        }
    }

    /**
     * Scans for up to 10 s for this one address. The first result stops the scan, refreshes the
     * RSSI and scan record on connectDevice, and connects using the BLEDevice itself.
     * onScanCompleted does nothing, so if the device never appears, the 30-second timeout ends the
     * attempt.
     */
    private void scanWithAddressAndConnect(BLEDevice bleDevice) {
        mBluetoothLe.setScanWithDeviceAddress(bleDevice.mDeviceAddress)
                .setScanPeriod(10 * 1000) // Only ADDRESS
                .startScan(new OnLeScanListener() {
                    @Override public void onScanCompleted() {
                    }

                    @Override public void onBatchScanResults(List<ScanResult> results) {
                    }

                    @Override public void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
                        mBluetoothLe.stopScan();
                        connectDevice.mRssi = rssi;
                        connectDevice.setmBytes(scanRecord.getBytes());
                        connectDevice.setScanRecord(scanRecord);
                        mBluetoothLe.startConnect(connectDevice);
                    }

                    @Override public void onScanFailed(ScanBleException exception) {
                        // A failed address scan clears the connection state and the adapter marker
                        // and shows a toast, but connectTimeOut stays posted.
                        isConnecting = false;
                        showToast(getResources().getString(R.string.connect_fail));
                        connectDevice = null;
                        if (mAdapter != null) {
                            mAdapter.connecting(-1);
                        }
                    }
                });
    }

    /**
     * Resets pos, then restarts the whole check-and-scan sequence only when no connection or scan
     * is running; otherwise it just ends the refresh indicator.
     */
    @Override public void onRefreshing() {
        pos = 0;
        LogUtil.d("mBluetoothLe.getScanning():" + mBluetoothLe.getScanning());
        if (!isConnecting && !mBluetoothLe.getScanning()) {
            isOpenBle();
        } else {
            mRefreshLayout.onComplete();
        }
    }

    @Override public void onLoadMore() {
    }

    /**
     * On API 31+ BLUETOOTH_CONNECT is needed first. The dialog, built once and reused, requests it
     * under code 102, and a grant brings requestPermissionsSuccess back here. Without that need,
     * getBlueRequest(1) continues.
     */
    private void isOpenBle() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S && ActivityCompat
                .checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog.Builder(this).isVertical(false)
                        .setTitle(R.string.bluetooth_permission_not_enabled)
                        .setLeftButton(R.string.cancel, (d, i) -> d.dismiss())
                        .setMessage(R.string.blue_permission_not_enabled_content)
                        .setRightButton(R.string.dialog_sure, (d, i) -> {
                            requestPermissions(REQUEST_CODE_BLUETOOH, permissionsBluetoothConnect);
                            Log.d("FF4d332", "请求蓝牙权限...");
                            d.dismiss();
                        })
                        .create();
            }
            commonDialog.show();
        } else {
            getBlueRequest(1);
        }
    }

    /**
     * Back is refused during a connection. For the three known origins it stops scanning, releases
     * the library's resources for this TAG and leaves; for any other origin, back does nothing.
     */
    @Override public void onBackPressed() {
        if (isConnecting) {
            showToast(getResources().getString(R.string.connect_device_str));
            return;
        }
        if (fromActivity.equals("PersonInfoActivity")) {
            mBluetoothLe.stopScan();
            mBluetoothLe.destroy(TAG);
            IntentUtil.goToActivityAndFinish(this, MainActivityNew.class);
        } else if (fromActivity.equals("MainActivity")) {
            mBluetoothLe.stopScan();
            mBluetoothLe.destroy(TAG);
            finish();
        } else if (fromActivity.equals("AddMemberActivity")) {
            mBluetoothLe.stopScan();
            mBluetoothLe.destroy(TAG);
            finish();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Rescans once after the user returns from the Bluetooth settings opened in onItemClick.
        if (ifSetBle) {
            getScanDevice(6);
            ifSetBle = false;
        }
    }

    /**
     * Teardown order: the app's activity list entry and lifecycle callbacks go first, then
     * scanning and the BLE connection, then flags, dialogs and the pending timeout, so no timeout
     * event is posted after this activity is gone.
     */
    @Override protected void onDestroy() {
        AppApplication.getActivities().remove(this);
        if (lifecycleCallbacks != null) {
            AppApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
        if (mBluetoothLe != null) {
            mBluetoothLe.stopScan();
            mBluetoothLe.destroy(TAG);
        }
        isConnecting = false;
        ifSetBle = false;
        if (commonDialog != null) {
            commonDialog.cancel();
            commonDialog = null;
        }
        if (commonDialog2 != null) {
            commonDialog2.cancel();
            commonDialog2 = null;
        }
        if (dialog2 != null) {
            dialog2 = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(connectTimeOut);
        }
        super.onDestroy();
    }
}
