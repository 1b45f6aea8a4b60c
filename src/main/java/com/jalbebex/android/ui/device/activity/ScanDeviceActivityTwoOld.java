/*
 * Lists nearby Bluetooth LE devices, connects to the one the user taps, runs a pairing exchange
 * with it and then navigates according to the screen named in the "from" extra. Start-up goes from
 * initView through the location-service check to isOpenBle and getBlueRequest, which check that
 * Bluetooth is on and the needed permissions are granted. getScanDevice then fills showList with
 * matching system-bonded devices and starts a service-UUID scan that appends results. A tap starts
 * a connection with a 30 s timeout. Connection events come back through handleMessage as codes
 * 303, 302 and 23, and permission or settings results come back through isOpenBle to restart the
 * scan.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

/**
 * Taps in the list start a connection through onItemClick, and pull-to-refresh restarts the scan
 * through onRefreshing.
 */
public class ScanDeviceActivityTwoOld extends BaseActivity implements BaseAdapter.OnItemClickListener, RecyclerRefreshLayout.SuperRefreshLayoutListener {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.btnSkip)
    Button btnSkip;
    /**
     * Holds the "from" extra. The values "PersonInfoActivity", "MainActivity" and
     * "AddMemberActivity" each choose button visibility and a navigation target. Any other value
     * matches none of the branches, so those steps are skipped.
     */
    private String fromActivity = "";
    /**
     * onItemClick sets this to 0 before each connection, and the pairing-info write callbacks set
     * it to 1. Only the first reply after a connection can save the device or navigate.
     */
    private int aConnect = 0;
    private ScanDeviceAdapter mAdapter;
    private BluetoothLe mBluetoothLe;
    /**
     * The device being connected. It is saved through SPHelper once pairing completes, and set to
     * null on failure or timeout.
     */
    private BLEDevice connectDevice;
    private int location_back;
    private Dialog mDialog;
    private CommonDialog commonDialog;
    private CommonDialog commonDialog2;
    /**
     * These request codes are passed both to requestPermissions and to startActivityForResult for
     * the app-settings screen. So requestPermissionsSuccess, requestPermissionsFail and
     * onActivityResult all branch on the same values.
     */
    protected static final int ACCESS_FINE_LOCATION_REQUEST_CODE = 100;
    protected static final int ACCESS_FINE_LOCATION_REQUEST_CODE_BACK = 101;
    protected static final int REQUEST_CODE_BLUETOOH = 102;
    /**
     * Holds only BLUETOOTH_CONNECT, which the dialog in isOpenBle requests. getBlueRequest checks
     * the wider permissionsBluetooth array, which adds BLUETOOTH_SCAN.
     */
    private String[] permissionsBluetoothConnect = new String[]{
            Manifest.permission.BLUETOOTH_CONNECT
    };
    private String[] permissionsLocation = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
    };
    /**
     * initView fills this only on Android 10 and later and leaves it null below that. Every use
     * checks for null before asking for background location.
     */
    private String[] permissionsLocationBack;
    private String[] permissionsBluetooth = new String[]{
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_SCAN
    };
    /**
     * The list shared with mAdapter. getScanDevice clears it and adds bonded devices first, then
     * scan results are appended and re-sorted. onItemClick indexes into it by adapter position, so
     * it must stay in step with what the adapter shows.
     */
    private List<BLEDevice> showList = new ArrayList<>();
    /**
     * True from the tap that starts a connection until success, failure or timeout. While it is
     * true, further taps, refresh and the back button are refused.
     */
    private boolean isConnecting = false;
    /**
     * Bound to the main looper so the connection timeout runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * onItemClick starts a connection only while this is 0, and sets it to 1 when it does.
     * Messages 303, 302 and 23 and onRefreshing set it back to 0.
     */
    private int pos;
    /**
     * The pairing dialog, created once in showDialogPairing and then reused. Nothing in this class
     * sets it back to null, so in case 302 a non-null value means the pairing prompt has been
     * shown at least once.
     */
    Dialog dialog;
    /**
     * Posted 30 s after a connection starts. It posts code 23, the same code the timeout branch of
     * handleMessage handles.
     */
    private Runnable connectTimeOut = new Runnable() {
        @Override
        public void run() {
            EventBusHelper.post(23);
            Log.d("asasas", "22222");


        }
    };

    @Override
    protected void initView() {
        // The base class must set up the views first, because titleName and bgView are used right
        // after.
        super.initView();

        titleName.setText(getResources().getString(R.string.bind));
        location_back = 0;

        mBluetoothLe = BluetoothLe.getDefault();
        bgView.setVisibility(View.GONE);
        //判断本activity从那个页面跳转过来的
        fromActivity = Objects.requireNonNull(getIntent().getExtras()).getString("from");
        AppApplication.fromActivity = Objects.requireNonNull(getIntent().getExtras()).getString("from");
        //从引导页跳转过来
        if (fromActivity.equals("PersonInfoActivity")) {
            // Lets the first message of type 1 call getBlueRequest once; see case 1 in
            // handleMessage.
            aCon = 0;
            titleBack.setVisibility(View.GONE);
            btnSkip.setVisibility(View.VISIBLE);
            // This connect listener is registered only in this branch. It turns connection events
            // into codes 302 and 303, which handleMessage acts on.
            BluetoothLe.getDefault().setOnConnectListener(new OnLeConnectListener() {
                @Override
                public void onDeviceConnecting() {

                }

                @Override
                public void onDeviceConnected() {
                    LogUtil.d("已连接");


                }

                @Override
                public void onDeviceConnectFail(ConnBleException e) {
                    EventBusHelper.post(302);

                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt) {
                    //给描述赋值
                    BluetoothLe.getDefault().enableNotification(true, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
                    BluetoothLe.getDefault().setReconnect(false);
                    EventBusHelper.post(303);

                }

                @Override
                public void onDeviceDisconnected() {
                    // A disconnect is reported as 302, so the screen resets, and a reconnect is
                    // then requested if the link is really down.
                    EventBusHelper.post(302);
                    if (!BluetoothLe.getDefault().getConnected()) {
                        //断开连接需要重新连接
                        BluetoothLe.getDefault().reconnect();
                        Log.d("hhh33", "onDeviceDisconnected_scan");

                    }

                }
            });
        } else if (fromActivity.equals("MainActivity")) {
            titleBack.setVisibility(View.VISIBLE);
            btnSkip.setVisibility(View.GONE);
        } else if (fromActivity.equals("AddMemberActivity")) {
            titleBack.setVisibility(View.VISIBLE);
            btnSkip.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.CYAN);
        mRefreshLayout.setCanLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Background location exists as a separate permission only from Android 10, so older
        // versions skip that step by leaving the array null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsLocationBack = new String[]{
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
            };
        } else {
            permissionsLocationBack = null;
        }
        if (!CommonUtil.isOPen(this)) {
            //没有打开定位服务,要弹出对话框
            DialogHelperNew.showRemindDialog(
                    this,
                    getResources().getString(R.string.permisson_location_title),
                    getResources().getString(R.string.permisson_ios_6),
                    getResources().getString(R.string.permisson_location_open),
                    view -> {
                        // 转到手机设置界面，用户设置GPS
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Request code 1000 brings the user back to onActivityResult. That branch
                        // finishes the screen if location is still off, and otherwise continues
                        // with isOpenBle.
                        startActivityForResult(intent, 1000);

                    },
                    view -> finish()
            );
        } else {
            isOpenBle();
        }

        // The callbacks are registered on the whole application and are removed in onDestroy.
        initActivityLifecycleCallbacks();

    }

    /**
     * The activity most recently resumed anywhere in the app, not necessarily this one.
     * showScanDialog checks whether its window is visible before showing a dialog.
     */
    Activity aliveActivity;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public Activity getAliveActivity() {
        return aliveActivity;
    }

    private void initActivityLifecycleCallbacks() {
        AppApplication.getInstance().registerActivityLifecycleCallbacks(lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {

            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                aliveActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    @OnClick(R.id.btnSkip)
    void tomain() {
        IntentUtil.goToActivityAndFinish(this, MainActivityNew.class);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //设置完定位服务回来以后看有没打开
        if (requestCode == 1000) {
            if (!CommonUtil.isOPen(this)) {
                finish();
            } else {
                isOpenBle();
            }
        } else if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
            //设置完权限回来以后看权限开没开
            if (!checkSelfPermission(permissionsLocation)) {
                requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE, permissionsLocation);
            } else {
                if (permissionsLocationBack != null) {
                    if (!checkSelfPermission(permissionsLocationBack)) {
                        //没开, 弹出提示框
                        mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4), getResources().getString(R.string.dialog_sure),
                                view -> {
                                    //再次请求后台定位权限
                                    requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE_BACK, permissionsLocationBack);
                                },
                                view -> mDialog.dismiss());
                    } else {
                        isOpenBle();
                    }
                } else {
                    isOpenBle();
                }

            }

        } else if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE_BACK) {
            // Scanning starts whether or not background location was granted in settings.
            getScanDevice(0);

        } else if (requestCode == REQUEST_CODE_BLUETOOH) {
            // getBlueRequest runs first whatever the permission state. The check below then either
            // offers the settings screen again or calls getScanDevice(1).
            getBlueRequest(3);
            if (!checkSelfPermission(permissionsBluetooth)) {
                mDialog = DialogHelperNew.showRemindDialog(this, "", getResources().getString(R.string.need_use_permission), getResources().getString(R.string.dialog_sure),
                        view -> {
                            //跳转到设置权限的页面
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_CODE_BLUETOOH);
                        },
                        view -> mDialog.dismiss());

            } else {
                getScanDevice(1);
            }
        }
    }

    /**
     * 0 until a message of type 1 has triggered getBlueRequest; after that it is at least 1, so
     * later type-1 messages do nothing.
     */
    private int aCon;

    // 打开蓝牙
    private void getBlueRequest(int b) {
        Log.d("khf432", "getBlueRequest_a:" + b);

        if (!BluetoothLe.getDefault().isBluetoothOpen()) {
            // No scan will start while Bluetooth is off, so the refresh spinner is stopped here
            // instead of waiting for onScanCompleted.
            mRefreshLayout.onComplete();
            // The dialog is built once and shown again on later calls, so its buttons keep their
            // first setup.
            if (commonDialog2 == null) {
                commonDialog2 = new CommonDialog.Builder(this)
                        .isVertical(false)
                        .setTitle(R.string.fresh_ble_close)
                        .setLeftButton(R.string.cancel, (dialog1, which) -> {
                            dialog1.dismiss();

                        })
                        .setMessage(R.string.open_ble)
                        .setRightButton(R.string.dialog_sure, (dialog1, which) -> {
                            // onActivityResult in this class has no branch for request code 1, so
                            // returning from the enable-Bluetooth screen does not restart the scan
                            // here.
                            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
                            dialog1.dismiss();
                        })
                        .create();

            }
            commonDialog2.show();
        } else {
            // From Android 12, BLUETOOTH_SCAN and BLUETOOTH_CONNECT replace location as the scan
            // requirement, so location is not checked on this path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//版本是安卓12及以上
                if (checkSelfPermission(permissionsBluetooth)) {

                    getScanDevice(2);

                } else {
                    Log.d("ggg343", "请求权限..11111.");
                    requestPermissions(REQUEST_CODE_BLUETOOH, permissionsBluetooth);

                }
            } else {
                //低版本，要判断定位权限有没有开
                if (checkSelfPermission(permissionsLocation)) {
                    if (permissionsLocationBack != null) {
                        if (!checkSelfPermission(permissionsLocationBack)) {
                            Log.d("jjj433", "4444");

                            // location_back is reset in initView. The background-location prompt
                            // is shown at most once per activity instance; after that, this branch
                            // scans without prompting.
                            if (location_back == 0) {
                                mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4),
                                        getResources().getString(R.string.dialog_sure), view -> {
                                            //再次请求后台定位权限
                                            requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE_BACK, permissionsLocationBack);
                                        }, view -> mDialog.dismiss());
                                location_back = 1;
                            } else {
                                // After the one-time prompt has been shown, the scan goes ahead
                                // even without background location.
                                getScanDevice(7);
                            }
                        } else {
                            getScanDevice(3);
                        }
                    } else {
                        getScanDevice(4);
                    }
                } else {
                    // The result comes back in requestPermissionsSuccess or requestPermissionsFail
                    // with ACCESS_FINE_LOCATION_REQUEST_CODE.
                    requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE, permissionsLocation);
                }
            }
        }
    }

    @Override
    protected void handleMessage(BaseMessage msg) {
        super.handleMessage(msg);
        switch (msg.getType()) {
            case 303:
                // Services were found in time, so the pending 30 s timeout must not fire and show
                // a failure.
                mHandler.removeCallbacks(connectTimeOut);
                mRecyclerView.setEnabled(true);

                mRefreshLayout.setRefreshing(true);
                pos = 0;
                //发送绑定码

                BluetoothLe.getDefault().writeDataToCharacteristic(TAG,
                        CmdHelper.getPairingInfo(), new OnLeWriteCharacteristicListener() {
                            @Override
                            public void onSuccess(BluetoothGattCharacteristic characteristic) {

                                if (aConnect == 0) {

                                    // The buffer has 20 elements, so the reads at index 0 and 3
                                    // stay in range. Elements that copy does not write stay 0.
                                    byte[] bytes = new byte[20];
                                    BaseCmdUtil.copy(characteristic.getValue(), bytes);
                                    // The mask turns the signed byte into 0..255, so the opcode
                                    // compares as unsigned. The byte 0xC3 is -61 as a Java byte,
                                    // and -61 & 0xff gives 195, which equals 0xC3.
                                    switch (bytes[0] & 0xff) {

                                        case 0xC3:
                                            // Index 3 is read signed here. Values 1 and 2 need
                                            // confirmation on the device through the pairing
                                            // dialog. Any other value, including 0, is treated as
                                            // already paired.
                                            int pairingResult = bytes[3];
                                            if (pairingResult == 2 || pairingResult == 1) {
                                                // The dialog is posted with runOnUiThread so it is
                                                // created on the main thread, whichever thread
                                                // delivers the write callback.
                                                runOnUiThread(() -> showDialogPairing());
                                                //绑定模式，需要跟设备确认

                                            } else {
                                                //保存设备
                                                isConnecting = false;
                                                // The device is saved before the connected check, so
                                                // it stays stored even when no navigation follows.
                                                SPHelper.saveBLEDevice(connectDevice);
                                                if (fromActivity.equals("PersonInfoActivity")) {
                                                    // The screen moves on only if the link is still up
                                                    // when the reply arrives. Otherwise it stays here
                                                    // with isConnecting already false.
                                                    if (BluetoothLe.getDefault().getConnected()) {

                                                        IntentUtil.goToActivityAndFinish(ScanDeviceActivityTwoOld.this, PairSuccessActivity.class);
                                                        AppApplication.firstConnect=1;

                                                    }

                                                } else if (fromActivity.equals("MainActivity")) {

                                                    if (BluetoothLe.getDefault().getConnected()) {
                                                        IntentUtil.goToActivityAndFinish(ScanDeviceActivityTwoOld.this, PairSuccessActivity.class);

                                                    }
                                                } else if (fromActivity.equals("AddMemberActivity")) {

                                                    if (BluetoothLe.getDefault().getConnected()) {
                                                        IntentUtil.goToActivityAndFinish(ScanDeviceActivityTwoOld.this, MainActivityNew.class);

                                                    }

                                                }

                                            }

                                            break;
                                    }
                                }
                                // Set after any reply, including opcodes other than 0xC3, so later
                                // replies on this listener are ignored until the next connection.
                                aConnect = 1;

                            }

                            @Override
                            public void onFailed(WriteBleException e) {
                                // A failed pairing-info write still counts as connected: the
                                // device is saved and the user is sent on. Unlike the success
                                // path, PersonInfoActivity goes to MainActivityNew here and
                                // AddMemberActivity goes to PairSuccessActivity.
                                if (aConnect == 0) {
                                    isConnecting = false;
                                    //保存设备
                                    SPHelper.saveBLEDevice(connectDevice);
                                    if (fromActivity.equals("PersonInfoActivity")) {
                                        if (BluetoothLe.getDefault().getConnected()) {

                                            IntentUtil.goToActivityAndFinish(ScanDeviceActivityTwoOld.this, MainActivityNew.class);
                                            AppApplication.firstConnect=1;
                                        }

                                    } else if (fromActivity.equals("MainActivity")) {

                                        if (BluetoothLe.getDefault().getConnected()) {
                                            IntentUtil.goToActivityAndFinish(ScanDeviceActivityTwoOld.this, PairSuccessActivity.class);

                                        }
                                    } else if (fromActivity.equals("AddMemberActivity")) {

                                        if (BluetoothLe.getDefault().getConnected()) {
                                            IntentUtil.goToActivityAndFinish(ScanDeviceActivityTwoOld.this, PairSuccessActivity.class);

                                        }

                                    }
                                    // The skip button is visible only when the screen was opened
                                    // from PersonInfoActivity or AddMemberActivity, so only those
                                    // origins record the "first" preference.
                                    if (btnSkip.getVisibility() == View.VISIBLE) {
                                        SharePreferenceUtils.putString(ScanDeviceActivityTwoOld.this, "first", "first");
                                    }

                                }
                                aConnect = 1;


                            }
                        });


                break;

            case 302:

                // A failure ends the attempt, so the timeout is cancelled and taps are allowed
                // again through pos = 0.
                mHandler.removeCallbacks(connectTimeOut);
                mRefreshLayout.setRefreshing(true);
                mRecyclerView.setEnabled(true);
                pos = 0;

                // Once the pairing dialog has existed, each failure also clears the saved device,
                // model and update data and closes the Bluetooth link.
                if (dialog != null) {


                    dialog.dismiss();
                    SPHelper.saveBLEDevice(null);
                    SPHelper.saveDeviceModel(null, ScanDeviceActivityTwoOld.this);
                    SPHelper.saveDeviceUpdate(null);

                    BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
                    BluetoothLe.getDefault().stopScan();
                    BluetoothLe.getDefault().close();
                }
                //并没有扫描到设备弹框过了这里就不弹框

                if (showList.size() == 0 && !isFinishing() && isConnecting) {
                    showScanDialog(2);
                }
                // The attempt state is cleared before the list is emptied and the scan restarts
                // through isOpenBle. connecting(-1) is how the adapter is told no row is
                // connecting.
                isConnecting = false;
                connectDevice = null;
                if (mAdapter != null) {
                    mAdapter.connecting(-1);
                    //把列表给清空
                    showList.clear();
                    mAdapter.setData(showList);
                }

                //连接失败
                isOpenBle();


                break;
            case 23:
                //连接超时
                showScanDialog(3);
                isConnecting = false;
                connectDevice = null;
                if (mAdapter != null) {
                    mAdapter.connecting(-1);
                    Log.d("GFF32", "连接超时_刷新列表：" + showList.size());

                }
                pos = 0;

                break;
            case 300:
                isOpenBle();

                break;
            case 1:
                Log.d("FDF323", "收到回复");
                if(aCon==0){
                    // getBlueRequest is called with argument 2 at most once, then aCon is
                    // incremented.
                    getBlueRequest(2);
                    aCon++;
                }
                break;

        }

    }

    /**
     * 绑定对话框
     */
    private void showDialogPairing() {
        // The layout is inflated on every call, but it is used only when the dialog is first
        // created.
        View bindView = LayoutInflater.from(this).inflate(R.layout.dialgo_tips, null);

        if (dialog == null) {

            dialog = DialogHelperNew.getConfirmDialog(this, bindView, false);

        }
        dialog.show();
        //点击配对监听
        BluetoothLe.getDefault().writeDataToCharacteristic(TAG,
                CmdHelper.setPairingcode(1, 1, 1, 1), new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic characteristic) {
                        byte[] bytes = new byte[20];
                        BaseCmdUtil.copy(characteristic.getValue(), bytes);
                        // Unlike pairingResult in the 303 handler, this read is masked, so values
                        // run from 0 to 255.
                        int pairResult = bytes[3] & 0xff;
                        switch (bytes[0] & 0xff) {

                            // Only replies with opcode 0x8c are acted on. Other opcodes leave the
                            // dialog open.
                            case 0x8c:
                                //回复上位机绑定结果

                                runOnUiThread(() -> {

                                    // A result is acted on only when index 1 is 2. Any other value
                                    // leaves the dialog showing and the state unchanged.
                                    if (bytes[1] == 2) {
                                        // 1 means paired. PersonInfoActivity starts
                                        // MainActivityNew with isConnect "true" and does not
                                        // finish this screen. MainActivity gets result 200 and
                                        // this screen finishes. AddMemberActivity goes to
                                        // MainActivityNew and this screen finishes.
                                        if (pairResult == 1) {
                                            isConnecting = false;
                                            //保存设备
                                            SPHelper.saveBLEDevice(connectDevice);
                                            dialog.dismiss();
                                            if (fromActivity.equals("PersonInfoActivity")) {

                                                Intent intent = new Intent(ScanDeviceActivityTwoOld.this, MainActivityNew.class);
                                                intent.putExtra("isConnect", "true");
                                                startActivity(intent);
                                            } else if (fromActivity.equals("MainActivity")) {

                                                setResult(200);
                                                finish();
                                            } else if (fromActivity.equals("AddMemberActivity")) {

                                                IntentUtil.goToActivityAndFinish(ScanDeviceActivityTwoOld.this, MainActivityNew.class);
                                            }
                                        } else if (pairResult == 3 || pairResult == 2) {
                                            //绑定模式行，手表已经绑定其他设备
                                            dialog.dismiss();
                                            isConnecting = false;
                                            SPHelper.saveBLEDevice(null);
                                            SPHelper.saveDeviceModel(null, ScanDeviceActivityTwoOld.this);
                                            SPHelper.saveDeviceUpdate(null);
                                            BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
                                            BluetoothLe.getDefault().stopScan();
                                            BluetoothLe.getDefault().close();
                                            // Any type other than 1 shows the connect-failed
                                            // title, so 5 here and 4 below differ only in the log.
                                            showScanDialog(5);
                                            connectDevice = null;
                                            if (mAdapter != null) {
                                                mAdapter.connecting(-1);
                                                //把列表给清空
                                                showList.clear();
                                                mAdapter.setData(showList);
                                            }
                                            //连接失败
                                            isOpenBle();
                                        }
                                    }


                                });

                                break;
                        }
                    }

                    @Override
                    public void onFailed(WriteBleException e) {

                        // A failed pairing-code write ends the attempt the same way a rejected
                        // pairing result does.
                        dialog.dismiss();
                        isConnecting = false;
                        SPHelper.saveBLEDevice(null);
                        SPHelper.saveDeviceModel(null, ScanDeviceActivityTwoOld.this);
                        SPHelper.saveDeviceUpdate(null);
                        BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
                        BluetoothLe.getDefault().stopScan();
                        BluetoothLe.getDefault().close();

                        showScanDialog(4);
                        connectDevice = null;

                        if (mAdapter != null) {
                            mAdapter.connecting(-1);
                            //把列表给清空
                            showList.clear();
                            mAdapter.setData(showList);
                        }
                        //连接失败
                        isOpenBle();

                    }
                });

    }

    /**
     * Scans for 10 s with reportDelay 0, so each device is reported as it is found. The filter is
     * set to the two service UUIDs. Each new device is added to showList, the list is re-sorted
     * and the adapter is refreshed.
     */
    private void scan() {
        UUID[] uuids = new UUID[]{BluetoothUUID.SERVICE, BluetoothUUID.SERVICE_PAIR};
        mBluetoothLe.setScanPeriod(10000).
                setReportDelay(0).
                setScanWithServiceUUID(uuids).
                startScan(new OnLeScanListener() {

                    @Override
                    public void onScanResult(BluetoothDevice bluetoothDevice, int rssi, ScanRecord scanRecord) {
                        Log.d("GGF3f2", "扫描到结果");
                        BLEDevice bleDevice = new BLEDevice();
                        bleDevice.mDeviceAddress = bluetoothDevice.getAddress();
                        // A device with no name is listed under the last four hex digits of its
                        // address. For example, AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF and is
                        // shown as EEFF.
                        if (bluetoothDevice.getName() != null && !TextUtils.isEmpty(bluetoothDevice.getName())) {
                            bleDevice.mDeviceName = bluetoothDevice.getName();
                        } else {
                            //没有名字时用地址的后四位
                            String replace = bluetoothDevice.getAddress().replace(":", "");
                            bleDevice.mDeviceName = replace.substring(replace.length() - 4, replace.length());

                        }
                        bleDevice.mRssi = rssi;
                        bleDevice.setmBytes(scanRecord.getBytes());
                        bleDevice.setScanRecord(scanRecord);

                        // Duplicates are dropped by List.contains, which uses BLEDevice.equals.
                        // Repeated reports of the same device therefore update nothing.
                        if (!showList.contains(bleDevice)) {
                            showList.add(bleDevice);

                            // Collections.sort uses the ordering BLEDevice defines. Re-sorting
                            // after each add can change which device sits at a given position.
                            Collections.sort(showList);
                            // The adapter is created on the first result if getScanDevice has not
                            // already created it.
                            if (mAdapter == null) {
                                mAdapter = new ScanDeviceAdapter(ScanDeviceActivityTwoOld.this, showList);
                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(ScanDeviceActivityTwoOld.this);

                            } else {
                                mAdapter.setList(showList);
                            }

                        }
                    }

                    @Override
                    public void onBatchScanResults(List<ScanResult> results) {
                        Log.e(TAG, "扫描到设备：" + results.toString());
                    }

                    @Override
                    public void onScanCompleted() {
                        // Stops the scanner and the spinner once the 10 s period ends.
                        mBluetoothLe.stopScan();
                        mRefreshLayout.onComplete();

                    }

                    @Override
                    public void onScanFailed(ScanBleException e) {
                        Log.e(TAG, "扫描错误：" + e.toString());
                        mBluetoothLe.stopScan();
                        Log.d("GGF3f2", "扫描错误停止扫描");
                        isConnecting = false;

                        // Status 6 is handled like a finished scan: the not-found dialog appears
                        // only if nothing was listed. Any other status shows it at once.
                        if (e.getStatus() == 6) {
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
     * 扫描不到设备 ,或者连接失败
     */
    Dialog dialog2;

    /**
     * Type 1 shows the device-not-found title and every other type shows connect-failed. Beyond
     * that, the type is only logged.
     */
    private void showScanDialog(int type) {
        Log.d("kh432", "type:" + type);
        if (dialog2 == null) {
            dialog2 = new Dialog(this, R.style.center_dialog);

        }

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scan_failed, null);

        TextView tvTitle = view.findViewById(R.id.tvTitle);
        if (type == 1) {
            tvTitle.setText(getResources().getString(R.string.device_not_found_title));

        } else {
            tvTitle.setText(getResources().getString(R.string.connect_fail));

        }
        view.findViewById(R.id.tvSure).setOnClickListener(v -> {
            dialog2.dismiss();
        });
        dialog2.setContentView(view);
        dialog2.setCancelable(false);
        Window dialogWindow = dialog2.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        // The dialog width is 80% of the screen. On a 1080 px wide screen, 1080 * 0.8 = 864 px.
        lp.width = (int) (d.widthPixels * 0.8);
        //页面在后台的时候不弹框
        if (getAliveActivity() != null && getAliveActivity().getWindow().getDecorView().getVisibility() == View.VISIBLE) {
            dialogWindow.setAttributes(lp);
            dialog2.show();

        }

    }

    /**
     * Clears showList, adds bonded devices whose names pass the filter, rebinds the adapter and
     * starts scan. The argument is only logged.
     */
    private void getScanDevice(int b) {
        Log.d("kh432", "b:" + b);

        mRefreshLayout.setRefreshing(true);
        showList.clear();
        // getDefaultAdapter returns null on hardware without Bluetooth. The bonded step is then
        // skipped and scan still runs.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {

            Set<BluetoothDevice> bonded = bluetoothAdapter.getBondedDevices();
            if (bonded != null) {
                if (bonded.size() > 0) {
                    for (BluetoothDevice device : bonded) {
                        // Empty names are skipped before matching, so every name tested below has
                        // at least one character.
                        if (TextUtils.isEmpty(device.getName())) {
                            continue;
                        }

                        if (device.getName() != null) {
                            // Matching is by substring on the uppercased name, so a short token
                            // such as "BL" matches any name containing it. Because && binds
                            // tighter than ||, the AUDIO exclusion covers only the bracketed
                            // group. "S5 AUDIO" is rejected, but "GTS2 AUDIO" is accepted through
                            // the later GTS2 term.
                            if ((device.getName().toUpperCase().contains("S5")||
                                    device.getName().toUpperCase().contains("S10")||
                                    device.getName().toUpperCase().contains("CS20") ||
                                    device.getName().toUpperCase().contains("CV10") ||
                                    device.getName().toUpperCase().contains("SYMPHONY") ||
                                    device.getName().toUpperCase().contains("EMPRESS") ||
                                    device.getName().toUpperCase().contains("C31") ||
                                    device.getName().toUpperCase().contains("KH") ||
                                    device.getName().toUpperCase().contains("HT") ||
                                    device.getName().toUpperCase().contains("FT") ||
                                    device.getName().toUpperCase().contains("Q19") ||
                                    device.getName().toUpperCase().contains("LNV") ||
                                    device.getName().toUpperCase().contains("C20") ||
                                    device.getName().toUpperCase().contains("SW") ||
                                    device.getName().toUpperCase().contains("LT") ||
                                    device.getName().toUpperCase().contains("DS") ||
                                    device.getName().toUpperCase().contains("YU") ||
                                    device.getName().toUpperCase().contains("JHX") ||
                                    device.getName().toUpperCase().contains("CTP") ||
                                    device.getName().toUpperCase().contains("5E") ||
                                    device.getName().toUpperCase().contains("XS10") ||
                                    device.getName().toUpperCase().contains("BL") ||
                                    device.getName().toUpperCase().contains("F8") ||
                                    device.getName().toUpperCase().contains("B16") ||
                                    device.getName().toUpperCase().contains("TYJI") ||
                                    device.getName().toUpperCase().contains("P16") ||
                                    device.getName().toUpperCase().contains("S30")||
                                    device.getName().toUpperCase().contains("S20") ||
                                    device.getName().toUpperCase().contains("HCAREGO") ||
                                    device.getName().toUpperCase().contains("S50") ||
                                    device.getName().toUpperCase().contains("S80") ||
                                    device.getName().toUpperCase().contains("P66") ||
                                    device.getName().toUpperCase().contains("AWB") ||
                                    device.getName().toUpperCase().contains("GTS2") ||
                                    device.getName().toUpperCase().contains("GTR1") ||
                                    device.getName().toUpperCase().contains("HULDEL") ||
                                    device.getName().toUpperCase().contains("K18") ||
                                    device.getName().toUpperCase().contains("Q15") ||
                                    device.getName().toUpperCase().contains("K20") ||
                                    device.getName().toUpperCase().contains("CIRO") ||
                                    device.getName().toUpperCase().contains("Q18") ||
                                    device.getName().toUpperCase().contains("Q6") ||
                                    device.getName().toUpperCase().contains("I6") ||
                                    device.getName().toUpperCase().contains("Q23") ||
                                    device.getName().toUpperCase().contains("FIT") ||
                                    device.getName().toUpperCase().contains("CW13") ||
                                    device.getName().toUpperCase().contains("CW16") ||
                                    device.getName().toUpperCase().contains("CW26") ||
                                    device.getName().toUpperCase().contains("CW12") ) &&
                                    !device.getName().toUpperCase().contains("AUDIO") || device.getName().toUpperCase().contains("Q29")
                            || device.getName().toUpperCase().contains("C67")
                                    ||device.getName().toUpperCase().contains("DREAMIT")
                            || device.getName().toUpperCase().contains("EASY2023")
                                    ||device.getName().toUpperCase().contains("FIT-AGE")
                                    || device.getName().toUpperCase().contains("CW16")
                                    || device.getName().toUpperCase().contains("FT805HR")
                                    || device.getName().toUpperCase().contains("K18 PRO")
                                    ||device.getName().toUpperCase().contains("C60")
                            ||device.getName().toUpperCase().contains("GTS3")
                            ||device.getName().toUpperCase().contains("GTS4-")
                            ||device.getName().toUpperCase().contains("GTR1")
                            ||device.getName().toUpperCase().contains("QHCGO2")
                            ||device.getName().toUpperCase().contains("GTS2")
                            ||device.getName().toUpperCase().contains("F1")
                            ) {
                                BLEDevice bleDevice = new BLEDevice();
                                bleDevice.mDeviceAddress = device.getAddress();
                                bleDevice.mDeviceName = device.getName();
                                // Bonded entries get a fixed rssi of -10 and no scan record. Being
                                // marked as bonded makes onItemClick send the user to Bluetooth
                                // settings instead of connecting.
                                bleDevice.mRssi = -10;
                                bleDevice.setBonded(true);
                                showList.add(bleDevice);

                            }

                        }
                    }
                }
            }
        }
        // The adapter is reused if it exists, so an earlier scan's adapter receives the new list.
        if (mAdapter != null) {
            mAdapter.setData(showList);
        } else {
            mAdapter = new ScanDeviceAdapter(this, showList);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }
        // The live scan starts only after the bonded entries are in place, so scan results are
        // added after them.
        scan();

    }

    // 权限监听
    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        if (fromActivity.equals("PersonInfoActivity")) {
            IntentUtil.goToActivityAndFinish(ScanDeviceActivityTwoOld.this, MainActivityNew.class);

        } else {
            if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
                // 是否应该显示权限的请求
                boolean isRefuse = ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsLocation[0]);
                if (!isRefuse) {// 引导用户到应用设置中去进行设置
                    mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open),
                            //请求位置权限
                            view -> {
                                // 引导用户到应用设置中去进行设置
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, ACCESS_FINE_LOCATION_REQUEST_CODE);

                            }, view -> {
                                mDialog.dismiss();
                                finish();
                            });
                } else {
                    finish();

                }
            } else if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE_BACK) {
                // Background location is optional here. Declining the prompt still scans through
                // getScanDevice(5), while accepting opens app settings with the same request code.
                mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4),
                        getResources().getString(R.string.permisson_location_open), view -> {
                            // 引导用户到应用设置中去进行设置
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, ACCESS_FINE_LOCATION_REQUEST_CODE_BACK);
                        }, view -> {

                            getScanDevice(5);
                            mDialog.dismiss();
                        });
            } else if (requestCode == REQUEST_CODE_BLUETOOH) {
                // Without the Bluetooth permissions no scan is possible, so declining closes the
                // screen.
                mDialog = DialogHelperNew.showRemindDialog(this, "", getResources().getString(R.string.need_use_permission), getResources().getString(R.string.dialog_sure),
                        view -> {
                            //跳转到设置权限的页面
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_CODE_BLUETOOH);
                        },
                        view -> {
                            mDialog.dismiss();
                            finish();
                        });
            }
        }

    }


    @Override
    public void requestPermissionsSuccess(int requestCode) {
        if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {

            if (permissionsLocationBack != null) {
                if (!checkSelfPermission(permissionsLocationBack)) {
                    //没开, 弹出提示框
                    mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4), getResources().getString(R.string.dialog_sure),
                            view -> {
                                //再次请求后台定位权限
                                requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE_BACK, permissionsLocationBack);
                            },
                            view -> mDialog.dismiss());
                } else {
                    isOpenBle();
                }
            } else {
                isOpenBle();
            }

        } else if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE_BACK) {
            isOpenBle();
        } else if (requestCode == REQUEST_CODE_BLUETOOH) {
            //权限给了，可以扫描
            isOpenBle();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_device;
    }


    @Override
    protected void onPause() {
        super.onPause();
        mRefreshLayout.onComplete();
    }


    @Override
    public void onItemClick(View v, int position) {
        if (!BluetoothLe.getDefault().isBluetoothOpen()) {
            showToast(getResources().getString(R.string.fresh_ble_close));
            return;
        }
        if (!isConnecting) {
            mRecyclerView.setEnabled(false);
            if (pos == 0) {
                // The 30 s timeout (30 * 1000 ms) is posted only when a connection is started. It
                // is removed once services are discovered, on failure, or in onDestroy.
                aConnect = 0;
                mRefreshLayout.setRefreshing(false);
                // A device the system has already bonded is not connected from here. The user is
                // sent to Bluetooth settings, and ifSetBle makes onResume rescan when they come
                // back.
                if (showList.get(position).isBonded()) {
                    //已经在系统里配对过，引导用户去蓝牙设置

                    mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.device_unbind_ios_1), getResources().getString(R.string.device_unbind_ios_3), getResources().getString(R.string.dialog_sure)
                            , v1 -> {
                                ifSetBle = true;
                                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                mDialog.dismiss();
                            }, v1 -> {
                                mDialog.dismiss();
                                ifSetBle = false;
                            });

                } else {
                    // From here the attempt is in progress. pos and isConnecting block further
                    // taps until 303, 302 or the timeout resets them.
                    pos = 1;

                    mRefreshLayout.setRefreshing(false);
                    mAdapter.connecting(position);
                    connectDevice = showList.get(position);
                    isConnecting = true;
                    mHandler.postDelayed(connectTimeOut, 30 * 1000);
                    //停止扫描
                    mBluetoothLe.stopScan();
                    mBluetoothLe.startConnect(connectDevice.mDeviceAddress);
                }


            }
        } else {
            ToastUtil.showToast(getResources().getString(R.string.connect_device_str));
        }
    }

    /**
     * Scans for 10 s for one address and connects on the first result, updating connectDevice's
     * rssi and scan record first. It uses the connectDevice field, so that field must be non-null.
     * The parameter supplies only the address.
     */
    private void scanWithAddressAndConnect(BLEDevice device) {
        mBluetoothLe.setScanWithDeviceAddress(device.mDeviceAddress).setScanPeriod(10 * 1000).
                startScan(new OnLeScanListener() {

                    @Override
                    public void onScanResult(BluetoothDevice bluetoothDevice, int rssi, ScanRecord scanRecord) {
                        mBluetoothLe.stopScan();
                        connectDevice.mRssi = rssi;
                        connectDevice.setmBytes(scanRecord.getBytes());
                        connectDevice.setScanRecord(scanRecord);
                        mBluetoothLe.startConnect(connectDevice);
                    }

                    @Override
                    public void onBatchScanResults(List<ScanResult> results) {

                    }

                    @Override
                    public void onScanCompleted() {

                    }

                    @Override
                    public void onScanFailed(ScanBleException e) {
                        // A failed scan ends the attempt: isConnecting and connectDevice are
                        // cleared and no row is left marked as connecting.
                        isConnecting = false;
                        showToast(getResources().getString(R.string.connect_fail));

                        connectDevice = null;
                        if (mAdapter != null) {
                            mAdapter.connecting(-1);
                        }
                    }
                });
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 刷新
     */
    @Override
    public void onRefreshing() {
        // A refresh is ignored while a connection or scan is running, so a second scan never
        // overlaps the first. pos is reset in either case.
        pos = 0;
        LogUtil.d("mBluetoothLe.getScanning():" + mBluetoothLe.getScanning());

        if (isConnecting || mBluetoothLe.getScanning()) {
            mRefreshLayout.onComplete();
        } else {
            isOpenBle();
        }

    }

    /**
     * 判断有没有蓝牙权限和有没有打开蓝牙
     */
    private void isOpenBle() {
        // Only BLUETOOTH_CONNECT is checked here. getBlueRequest later checks CONNECT together
        // with SCAN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog.Builder(this)
                        .isVertical(false)
                        .setTitle(R.string.bluetooth_permission_not_enabled)
                        .setLeftButton(R.string.cancel, (dialog1, which) -> {
                            dialog1.dismiss();
                        })
                        .setMessage(R.string.blue_permission_not_enabled_content)
                        .setRightButton(R.string.dialog_sure, (dialog1, which) -> {
                            // Requests only CONNECT under REQUEST_CODE_BLUETOOH. On success,
                            // requestPermissionsSuccess calls isOpenBle again, and getBlueRequest
                            // then asks for SCAN if it is still missing.
                            requestPermissions(REQUEST_CODE_BLUETOOH, permissionsBluetoothConnect);
                            Log.d("FF4d332", "请求蓝牙权限...");
                            dialog1.dismiss();
                        })
                        .create();

            }
            commonDialog.show();
        } else {
            getBlueRequest(1);

        }
    }

    @Override
    public void onBackPressed() {
        // Leaving is blocked while connecting. For a fromActivity value other than the three known
        // ones, no branch runs and the press does nothing.
        if (isConnecting) {
            showToast(getResources().getString(R.string.connect_device_str));
            return;
        }
        if (fromActivity.equals("PersonInfoActivity")) {
            mBluetoothLe.stopScan();
            // The scan is stopped and the Bluetooth helper is released for this TAG before
            // leaving.
            mBluetoothLe.destroy(TAG);

            IntentUtil.goToActivityAndFinish(ScanDeviceActivityTwoOld.this, MainActivityNew.class);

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

    /**
     * Set when the user is sent to Bluetooth settings from a bonded entry. onResume rescans and
     * clears it.
     */
    private boolean ifSetBle;

    @Override
    protected void onResume() {
        super.onResume();
        if (ifSetBle) {
            getScanDevice(6);
            ifSetBle = false;
        }

    }

    @Override
    protected void onDestroy() {
        AppApplication.getActivities().remove(this);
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
        if (lifecycleCallbacks != null) {
            AppApplication.getInstance().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }


        super.onDestroy();
    }

}
