/*
 * Runs the device-binding screen. It checks location services, Bluetooth state and runtime
 * permissions, then lists already-bonded Bluetooth devices whose names match a set of fragments
 * and adds BLE devices found by a service-UUID scan. Tapping an unbonded entry stops the scan and
 * connects. For a PersonInfoActivity caller, service discovery posts event 303, whose handler
 * writes a pairing query and then either saves the device and leaves or shows a pairing dialog
 * that writes a pairing request. Failures clear the saved device, close the link and call
 * isOpenBle to rebuild the list, while isConnecting, pos, connectDevice and showList carry state
 * between these callbacks and fromActivity picks where the screen goes on success or back.
 */
package com.jalbebex.android.ui.device.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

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

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

/**
 * 扫描界面
 */

public class ScanDeviceActivityOld extends BaseActivity implements BaseAdapter.OnItemClickListener, RecyclerRefreshLayout.SuperRefreshLayoutListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
    RecyclerRefreshLayout mRefreshLayout;

    private BluetoothLe mBluetoothLe;


    /**
     * Set in onItemClick from showList. The pairing paths persist it through SPHelper on success
     * and null it on failure. scanWithAddressAndConnect writes scan data into it, so it must be
     * non-null before that method gets a result.
     */
    private BLEDevice connectDevice;//选择的要展示的设备
    private ScanDeviceAdapter mAdapter;
    /**
     * Holds the latest reminder dialog so its own button lambdas can dismiss it; each new reminder
     * overwrites the reference.
     */
    private Dialog mDialog;
    /**
     * The pairing dialog, built once by showDialogPairing and reused afterwards. Event 302 only
     * runs its teardown when this is non-null, that is, after pairing has been shown at least once
     * on this screen.
     */
    Dialog dialog;
    /**
     * Set just before system Bluetooth settings are opened from a bonded entry, so onResume
     * rebuilds the list on return. Batch, result and failure scan callbacks reset it, as does
     * onDestroy.
     */
    private boolean ifSetBle;//true:直接去调起了设置界面 false:未去设置界面
    @BindView(R.id.btnSkip)
    Button btnSkip;
    /**
     * Tap gate for onItemClick: 0 lets a tap start a connection, onItemClick sets it to 1, and
     * only events 303 and 302 set it back to 0. Taps in between do nothing.
     */
    private int pos;

    /**
     * Skip button, visible for PersonInfoActivity and AddMemberActivity callers; it abandons
     * binding and opens MainActivityNew.
     */
    @OnClick(R.id.btnSkip)
    void tomain() {
        //跳转主界面
        IntentUtil.goToActivityAndFinish(this, MainActivityNew.class);
    }

    /**
     * Caller tag from the intent extra "from". It is compared against PersonInfoActivity,
     * MainActivity and AddMemberActivity to choose the title buttons, the exit target and the
     * result code.
     */
    private String fromActivity = "";
    private String[] permissionsLocation = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Background location permission for API 29 and up; it stays null below that, and every check
     * tests for null first, so older devices skip the step.
     */
    private String[] permissionsLocationBack;
    /**
     * Runtime Bluetooth permissions, checked only when SDK_INT is 31 or higher; below that
     * isOpenBle checks the location permissions instead.
     */
    private String[] permissionsBluetooth = new String[]{Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN};
    //这个是请求定位权限、后台定位权限的请求code
    protected static final int ACCESS_FINE_LOCATION_REQUEST_CODE = 100;
    //这个是请求后台定位权限的请求code
    protected static final int ACCESS_FINE_LOCATION_REQUEST_CODE_BACK = 101;
    //这个是请求蓝牙权限
    protected static final int REQUEST_CODE_BLUETOOH = 102;

    private int aCon;

    /**
     * Sets up the screen for the caller, then starts the check chain. Location services must be
     * on; otherwise settings are opened with code 1000, or cancel closes the screen. After that,
     * isOpenBle checks Bluetooth and permissions and lists devices.
     */
    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.bind));
        mBluetoothLe = BluetoothLe.getDefault();
        bgView.setVisibility(View.GONE);
        // The launching intent must carry extras with a from string. Without extras,
        // requireNonNull throws; with no from key, getString gives null and the equals calls below
        // throw.
        fromActivity = Objects.requireNonNull(getIntent().getExtras()).getString("from");
        AppApplication.fromActivity = Objects.requireNonNull(getIntent().getExtras()).getString("from");
        if (fromActivity.equals("PersonInfoActivity")) {
            // Only this caller installs a connection listener here. A disconnect triggers
            // reconnect. Service discovery enables notifications on the READ characteristic, stops
            // auto-reconnect and posts event 303, which handleMessage turns into the pairing
            // check.
            aCon = 0;
            titleBack.setVisibility(View.GONE);
            btnSkip.setVisibility(View.VISIBLE);
            //设置连接监听
            BluetoothLe.getDefault().setOnConnectListener(new OnLeConnectListener() {

                //设备已连接
                @Override
                public void onDeviceConnected() {
                    //通过onServiceDiscoverListener监听成功后再操作其他
                    LogUtil.d("已连接");
                }

                //设备断开连接
                @Override
                public void onDeviceDisconnected() {
                    //重连机制,自动连接
                    BluetoothLe.getDefault().reconnect();
                }

                @Override
                public void onDeviceConnectFail(ConnBleException e) {

                }

                //连接中
                @Override
                public void onDeviceConnecting() {


                }

                @Override
                public void onServicesDiscovered(BluetoothGatt gatt) {

                    //开启通知
                    BluetoothLe.getDefault().enableNotification(true, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ,});
                    BluetoothLe.getDefault().setReconnect(false);//拉起配对界面之后，自动重连终止
                    // Notifications on READ are enabled before this post, so they are already on
                    // when the 303 handler writes the pairing query.
                    EventBusHelper.post(303);//去配对

                }
            });

        } else if (fromActivity.equals("MainActivity")) {
            titleBack.setVisibility(View.VISIBLE);
            btnSkip.setVisibility(View.GONE);
        } else if (fromActivity.equals("AddMemberActivity")) {
            titleBack.setVisibility(View.VISIBLE);
            //如果没有连接就显示跳过按钮
            btnSkip.setVisibility(View.VISIBLE);
        }


        // The spinner shows during the start-up checks. onScanCompleted, onPause and the early
        // exits in isOpenBle and onRefreshing call onComplete to hide it.
        mRefreshLayout.setRefreshing(true);
        mRefreshLayout.setSuperRefreshLayoutListener(this);
        mRefreshLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.CYAN);
        mRefreshLayout.setCanLoadMore(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //后台定位权限
        if (Build.VERSION.SDK_INT >= 29) {
            permissionsLocationBack = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        } else {
            permissionsLocationBack = null;
        }

        // When CommonUtil.isOPen reports false, the dialog's confirm opens location-source
        // settings with code 1000, which onActivityResult handles; its cancel closes the screen.
        if (!CommonUtil.isOPen(this)) {
            DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_ios_6), getResources().getString(R.string.permisson_location_open), view -> {
                // 转到手机设置界面，用户设置GPS
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivityForResult(intent, 1000);
            }, view -> finish());
        } else {
            isOpenBle();
        }
    }

    /**
     * Resumes the chain after a settings screen opened with startActivityForResult returns.
     * resultCode is ignored; each branch re-checks the actual service or permission state.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from location-source settings: still off closes the screen, and on continues to
        // isOpenBle.
        if (requestCode == 1000) {
            if (!CommonUtil.isOPen(this)) {
                finish();
            } else {
                isOpenBle();
            }
        } else if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
            // Back from app settings after location was refused. If still missing, it is requested
            // again; if granted, background location is checked next on API 29 and up before
            // isOpenBle.
            if (!checkSelfPermission(permissionsLocation)) {
                requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE, permissionsLocation);
            } else {
                if (permissionsLocationBack != null) {
                    if (!checkSelfPermission(permissionsLocationBack)) {
                        mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4), getResources().getString(R.string.dialog_sure),
                                view -> requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE_BACK, permissionsLocationBack), view -> mDialog.dismiss());
                    } else {
                        isOpenBle();
                    }
                } else {
                    isOpenBle();
                }
            }
        } else if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE_BACK) {
            // Back from settings for background location: the list is loaded without checking
            // whether it was granted, matching the cancel path in requestPermissionsFail.
            getScanDevice();
        } else if (requestCode == REQUEST_CODE_BLUETOOH) {
            // If the Bluetooth permissions are still denied, ask again. If they were granted in
            // settings, go on to the Bluetooth check and scan.
            if (!checkSelfPermission(permissionsBluetooth)) {
                mDialog = DialogHelperNew.showRemindDialog(this, "", getResources().getString(R.string.need_use_permission), getResources().getString(R.string.dialog_sure),
                        view -> {
                            Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            // The same request code brings the next return back to this branch, so
                            // the prompt repeats until the permissions are granted or the dialog
                            // is dismissed.
                            startActivityForResult(intent, REQUEST_CODE_BLUETOOH);
                        }, view -> mDialog.dismiss());
            } else {
                isOpenBle();
            }

        }
    }

    /**
     * Handles event codes posted through EventBusHelper. 300 re-runs isOpenBle; 303, posted after
     * service discovery, checks pairing; 302 resets the connection state and rebuilds the list.
     */
    @Override
    protected void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case 300://连接成功后接收通知，去绑定接口操作
                isOpenBle();
                break;

            case 303:
                mRefreshLayout.setRefreshing(true);
                // Reopens the tap gate; the spinner stays on while the pairing query is
                // outstanding.
                pos = 0;
                //判断下配对情况
                BluetoothLe.getDefault().writeDataToCharacteristic(TAG, CmdHelper.getPairingInfo(), new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onSuccess(BluetoothGattCharacteristic mBluetoothGattCharacteristic) {
                        // The characteristic value is copied into a 20-byte buffer, and only bytes
                        // 0 and 3 are read. A reply whose first byte is not 0xc3 is ignored,
                        // leaving the spinner on and isConnecting set.
                        byte[] data = new byte[20];
                        BaseCmdUtil.copy(mBluetoothGattCharacteristic.getValue(), data);
                        if ((data[0] & 0xff) == 0xc3) {
                            // Byte 3 of 1 or 2 opens showDialogPairing; any other value takes the
                            // paired path. For example, byte 3 of 0 saves connectDevice and
                            // leaves.
                            if (data[3] != 2 && data[3] != 1) {
                                //已配对，直接进入相应页面，并保存设备信息
                                isConnecting = false;
                                // Where the screen goes depends on the caller: MainActivity
                                // receives result 200 and this screen finishes, while the other
                                // two callers open MainActivityNew.
                                SPHelper.saveBLEDevice(connectDevice);
                                if (fromActivity.equals("PersonInfoActivity")) {
                                    IntentUtil.goToActivityAndFinish(ScanDeviceActivityOld.this, MainActivityNew.class);
                                } else if (fromActivity.equals("MainActivity")) {
                                    setResult(200);
                                    finish();
                                } else if (fromActivity.equals("AddMemberActivity")) {
                                    IntentUtil.goToActivityAndFinish(ScanDeviceActivityOld.this, MainActivityNew.class);
                                }
                            } else {
                                //拉起配对
                                runOnUiThread(() -> showDialogPairing());
                            }
                        }
                    }

                    // A failed query write is handled like a paired device: connectDevice is still
                    // saved, and the screen exits the same way as the paired path.
                    @Override
                    public void onFailed(WriteBleException exception) {
                        //失败默认跳过
                        isConnecting = false;
                        SPHelper.saveBLEDevice(connectDevice);
                        if (fromActivity.equals("PersonInfoActivity")) {
                            IntentUtil.goToActivityAndFinish(ScanDeviceActivityOld.this, MainActivityNew.class);
                        } else if (fromActivity.equals("MainActivity")) {
                            setResult(200);
                            finish();
                        } else if (fromActivity.equals("AddMemberActivity")) {
                            IntentUtil.goToActivityAndFinish(ScanDeviceActivityOld.this, MainActivityNew.class);
                        }
                    }

                });
                break;
            // Teardown after a failed connection. The stored device, model and update backup are
            // cleared and the link is closed only when the pairing dialog exists. The toast and
            // failure dialog appear only if a connection was in progress and the screen is not
            // finishing.
            case 302:
                mRefreshLayout.setRefreshing(true);
                pos = 0;
                if (dialog != null) {
                    dialog.dismiss();
                    SPHelper.saveBLEDevice(null);
                    SPHelper.saveDeviceModel(null, this);
                    SPHelper.saveDeviceUpdate(null);//取消备份的升级信息
                    BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
                    BluetoothLe.getDefault().stopScan();
                    BluetoothLe.getDefault().close();
                }
                if (!isFinishing() && isConnecting) {
                    showToast(getResources().getString(R.string.connect_fail));
                    showScanDialog(2);
                }
                isConnecting = false;
                connectDevice = null;
                if (mAdapter != null) {
                    mAdapter.connecting(-1);
                    // showList is cleared and rebound, so isOpenBle repopulates it from scratch
                    // with bonded and newly scanned devices.
                    showList.clear();
                    mAdapter.setData(showList);
                }
                isOpenBle();
                break;
        }
    }

    /**
     * Shows a wait dialog and writes a pairing request. Only a reply starting 0x8c with byte 1
     * equal to 2 is acted on, through byte 3. A value of 1 saves the device and leaves as in the
     * paired path; 2 or 3 clears everything and rebuilds the list; other values leave the dialog
     * open.
     */
    private void showDialogPairing() {
        // A fresh view is inflated on every call but used only when the dialog is first built;
        // later calls reshow the existing dialog with its first view.
        View view = LayoutInflater.from(this).inflate(R.layout.dialgo_tips, null);
        if (dialog == null) {
            dialog = DialogHelperNew.getConfirmDialog(this, view, false);
        }
        dialog.show();
        //拉起配对
        BluetoothLe.getDefault().writeDataToCharacteristic(TAG, CmdHelper.setPairingcode(1, 1, 1, 1), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic mBluetoothGattCharacteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(mBluetoothGattCharacteristic.getValue(), data);
                if ((data[0] & 0xff) == 0x8c) {
                    //拉起配对结果通知
                    runOnUiThread(() -> {
                        if (data[1] == 2) {
                            if (data[3] == 1) {
                                //配对成功，直接进入相应页面，并保存设备信息
                                isConnecting = false;
                                SPHelper.saveBLEDevice(connectDevice);

                                dialog.dismiss();

                                if (fromActivity.equals("PersonInfoActivity")) {
                                    IntentUtil.goToActivityAndFinish(ScanDeviceActivityOld.this, MainActivityNew.class);
                                } else if (fromActivity.equals("MainActivity")) {
                                    setResult(200);
                                    finish();
                                } else if (fromActivity.equals("AddMemberActivity")) {
                                    IntentUtil.goToActivityAndFinish(ScanDeviceActivityOld.this, MainActivityNew.class);
                                }

                            } else if (data[3] == 3 || data[3] == 2) {//超时和失败
                                dialog.dismiss();
                                isConnecting = false;
                                SPHelper.saveBLEDevice(null);
                                SPHelper.saveDeviceModel(null, ScanDeviceActivityOld.this);
                                SPHelper.saveDeviceUpdate(null);//取消备份的升级信息
                                BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
                                BluetoothLe.getDefault().stopScan();
                                BluetoothLe.getDefault().close();

                                showToast(getResources().getString(R.string.connect_fail));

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

            // If the pairing write itself fails, the same teardown runs without waiting for any
            // reply.
            @Override
            public void onFailed(WriteBleException exception) {
                dialog.dismiss();
                isConnecting = false;
                SPHelper.saveBLEDevice(null);
                SPHelper.saveDeviceModel(null, ScanDeviceActivityOld.this);
                SPHelper.saveDeviceUpdate(null);//取消备份的升级信息
                BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
                BluetoothLe.getDefault().stopScan();
                BluetoothLe.getDefault().close();

                showToast(getResources().getString(R.string.connect_fail));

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
     * 按服务UUID扫描附近的设备
     */
    private void scan() {
        // The scan is filtered on both the data service and the pairing service UUIDs, with a scan
        // period of 10000. Each hit is handled in onScanResult.
        UUID[] uuids = {BluetoothUUID.SERVICE, BluetoothUUID.SERVICE_PAIR};
        mBluetoothLe.setScanPeriod(10000)
                .setReportDelay(0)//立即回调
                .setScanWithServiceUUID(uuids).startScan(new OnLeScanListener() {

                    @Override
                    public void onBatchScanResults(List<ScanResult> results) {
                        Log.e(TAG, "扫描到设备：" + results.toString());
                        // These batch results are only logged; clearing ifSetBle stops onResume
                        // from rebuilding again after a later return.
                        ifSetBle = false;
                    }

                    @Override
                    public void onScanCompleted() {
                        // At the end of the scan period the scan stops and the spinner hides;
                        // devices already listed stay.
                        mBluetoothLe.stopScan();
                        mRefreshLayout.onComplete();
                    }

                    @Override
                    public void onScanFailed(ScanBleException exception) {
                        Log.e(TAG, "扫描错误：" + exception.toString());
                        ifSetBle = false;
                        isConnecting = false;
                        // Status 6 is handled as an ended scan, and the not-found dialog appears
                        // only if nothing, bonded or scanned, is listed. Any other status shows it
                        // regardless of the list.
                        if (exception.getStatus() == 6) {
                            onScanCompleted();
                            mBluetoothLe.stopScan();
                            if (showList.size() == 0) {
                                showScanDialog(1);
                            }
                        } else {
                            showScanDialog(1);
                        }
                    }

                    @Override
                    public void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {
                        ifSetBle = false;
                        // One BLEDevice per advertisement. An unnamed device gets the last four
                        // characters of its colon-free address: six two-digit groups become 12
                        // characters, and substring(8, 12) keeps the final two groups.
                        BLEDevice dev = new BLEDevice();
                        dev.mDeviceAddress = device.getAddress();
                        if (device.getName() != null && !TextUtils.isEmpty(device.getName())) {
                            dev.mDeviceName = device.getName();
                        } else {//截取地址后4位
                            String str = device.getAddress().replace(":", "");
                            dev.mDeviceName = str.substring(str.length() - 4, str.length());
                        }
                        dev.mRssi = rssi;
                        dev.setmBytes(scanRecord.getBytes());
                        dev.setScanRecord(scanRecord);
                        // Duplicates are skipped through showList.contains, which relies on
                        // BLEDevice equality. New entries are sorted by BLEDevice's own ordering
                        // before the adapter is refreshed.
                        if (!showList.contains(dev)) {
                            showList.add(dev);
                            Collections.sort(showList);
                            if (mAdapter == null) {
                                mAdapter = new ScanDeviceAdapter(ScanDeviceActivityOld.this, showList);
                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.setOnItemClickListener(ScanDeviceActivityOld.this);
                            } else {
                                mAdapter.setList(showList);
                            }
                        }
                    }
                });
    }

    /**
     * exception失败弹框
     *
     * @param exception 1:未找到设备 其他:连接失败
     */
    private void showScanDialog(int exception) {
        // A local dialog, separate from the pairing dialog field. Code 1 shows the not-found
        // title; any other value shows the connection-failure title.
        Dialog dialog = new Dialog(this, R.style.center_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_scan_failed, null);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        if (exception == 1) {
            tvTitle.setText(getResources().getString(R.string.device_not_found_title));
        } else {
            tvTitle.setText(getResources().getString(R.string.connect_fail));
        }
        view.findViewById(R.id.tvSure).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog is 80% of the screen width; for example, 1080 pixels gives (int) 864.0 = 864.
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        // When the window is not active, the dialog is dropped rather than queued.
        if (getWindow().isActive()) {
            dialog.show();
        }
    }

    /**
     * Adapter data: bonded devices first from getScanDevice, then scan results added and sorted.
     * getScanDevice and every failure path clear it.
     */
    private List<BLEDevice> showList = new ArrayList<>();

    //获取本地已绑定的设备
    private void getScanDevice() {
        // Rebuilds the list from bonded devices, then starts a new scan. On API 31 and up,
        // isOpenBle reaches this only after the Bluetooth permissions are granted, which
        // getBondedDevices needs.
        showList.clear();
        // On a device without Bluetooth the adapter is null, so no bonded entries are added, but
        // the adapter is still bound and scan() is still called.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
            if (bondedDevices != null && bondedDevices.size() > 0) {
                for (BluetoothDevice bondedDevice : bondedDevices) {
                    // Names are upper-cased and matched by substring, so short fragments such as
                    // HT or FT accept any name containing them. The AUDIO exclusion binds only to
                    // the first group of fragments, up to CW12. A name containing a fragment from
                    // the later group, Q29 onward, is accepted even when it also contains AUDIO.
                    if (!TextUtils.isEmpty(bondedDevice.getName()) && (bondedDevice.getName() != null &&
                            (bondedDevice.getName().toUpperCase().contains("S5") || bondedDevice.getName().toUpperCase().contains("S10")
                                    || bondedDevice.getName().toUpperCase().contains("CS20") || bondedDevice.getName().toUpperCase().contains("CV10") || bondedDevice.getName().toUpperCase().contains("SYMPHONY")
                                    || bondedDevice.getName().toUpperCase().contains("EMPRESS") || bondedDevice.getName().toUpperCase().contains("C31") || bondedDevice.getName().toUpperCase().contains("KH")
                                    || bondedDevice.getName().toUpperCase().contains("HT") || bondedDevice.getName().toUpperCase().contains("FT")
                                    || bondedDevice.getName().toUpperCase().contains("Q19") || bondedDevice.getName().toUpperCase().contains("LNV")
                                    || bondedDevice.getName().toUpperCase().contains("C20") || bondedDevice.getName().toUpperCase().contains("SW") || bondedDevice.getName().toUpperCase().contains("LT")
                                    || bondedDevice.getName().toUpperCase().contains("DS") || bondedDevice.getName().toUpperCase().contains("YU")
                                    || bondedDevice.getName().toUpperCase().contains("JHX") || bondedDevice.getName().toUpperCase().contains("CTP") || bondedDevice.getName().toUpperCase().contains("5E")
                                    || bondedDevice.getName().toUpperCase().contains("XS10") || bondedDevice.getName().toUpperCase().contains("BL") || bondedDevice.getName().toUpperCase().contains("F8")
                                    || bondedDevice.getName().toUpperCase().contains("B16") || bondedDevice.getName().toUpperCase().contains("TYJI") || bondedDevice.getName().toUpperCase().contains("P16")
                                    || bondedDevice.getName().toUpperCase().contains("S30") || bondedDevice.getName().toUpperCase().contains("S20") || bondedDevice.getName().toUpperCase().contains("HCAREGO")
                                    || bondedDevice.getName().toUpperCase().contains("S50") || bondedDevice.getName().toUpperCase().contains("S80") || bondedDevice.getName().toUpperCase().contains("P66")
                                    || bondedDevice.getName().toUpperCase().contains("AWB") || bondedDevice.getName().toUpperCase().contains("GTS2")
                                    || bondedDevice.getName().toUpperCase().contains("GTR1") || bondedDevice.getName().toUpperCase().contains("HULDEL") || bondedDevice.getName().toUpperCase().contains("K18")
                                    || bondedDevice.getName().toUpperCase().contains("Q15") || bondedDevice.getName().toUpperCase().contains("K20") || bondedDevice.getName().toUpperCase().contains("CIRO")
                                    || bondedDevice.getName().toUpperCase().contains("Q18") || bondedDevice.getName().toUpperCase().contains("Q6") || bondedDevice.getName().toUpperCase().contains("I6") || bondedDevice.getName().toUpperCase().contains("Q23")
                                    || bondedDevice.getName().toUpperCase().contains("FIT")|| bondedDevice.getName().toUpperCase().contains("CW13")
                                    || bondedDevice.getName().toUpperCase().contains("CW16") || bondedDevice.getName().toUpperCase().contains("CW26") || bondedDevice.getName().toUpperCase().contains("CW12"))
                                    && !bondedDevice.getName().toUpperCase().contains("AUDIO")
                                    || bondedDevice.getName().toUpperCase().contains("Q29")
                                    || bondedDevice.getName().toUpperCase().contains("C67") || bondedDevice.getName().toUpperCase().contains("DREAMIT") || bondedDevice.getName().toUpperCase().contains("EASY2023") || bondedDevice.getName().toUpperCase().contains("FIT-AGE")
                                    || bondedDevice.getName().toUpperCase().contains("CW16") || bondedDevice.getName().toUpperCase().contains("FT805HR") || bondedDevice.getName().toUpperCase().contains("K18 PRO")
                                    || bondedDevice.getName().toUpperCase().contains("C60") || bondedDevice.getName().toUpperCase().contains("GTS3") || bondedDevice.getName().toUpperCase().contains("GTS4-")
                                    || bondedDevice.getName().toUpperCase().contains("GTR1") || bondedDevice.getName().toUpperCase().contains("QHCGO2") || bondedDevice.getName().toUpperCase().contains("GTS2")
                                    || bondedDevice.getName().toUpperCase().contains("F1"))) {
                        BLEDevice dev = new BLEDevice();
                        dev.mDeviceAddress = bondedDevice.getAddress();
                        dev.mDeviceName = bondedDevice.getName();
                        // Bonded entries get a fixed rssi of -10 and the bonded flag, which makes
                        // onItemClick show the unbind prompt instead of connecting.
                        dev.mRssi = -10;
                        dev.setBonded(true);
                        showList.add(dev);
                    }
                }
            }
        }
        // The adapter is given the rebuilt list; on first use it is created with this activity as
        // its click listener.
        if (mAdapter != null) {
            mAdapter.setData(showList);
        } else {
            mAdapter = new ScanDeviceAdapter(this, showList);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(this);
        }

        //扫描新的设备
        scan();
    }

    /**
     * 处理请求权限结果事件
     *
     * @param requestCode 请求码
     */
    @Override
    public void requestPermissionsFail(int requestCode) {
        // Called with the request code of a refused permission. A PersonInfoActivity caller always
        // goes on to MainActivityNew without listing; other callers get handling per permission
        // below.
        super.requestPermissionsFail(requestCode);
        if (fromActivity.equals("PersonInfoActivity")) {
            IntentUtil.goToActivityAndFinish(ScanDeviceActivityOld.this, MainActivityNew.class);
        } else {
            if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
                //如果是被永久拒绝就跳转到应用权限系统设置页面
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsLocation[0])) {
                    // shouldShowRequestPermissionRationale is false after a permanent refusal, so
                    // the user is sent to this app's settings page with the location code, and
                    // returning re-enters onActivityResult. Cancel closes the screen; when
                    // rationale is still allowed, the screen closes at once.
                    mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips),
                            getResources().getString(R.string.permisson_location_open), view -> {
                                Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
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
                // Background location refused: confirm opens app settings, and cancel carries on
                // with listing and scanning without it.
                mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4), getResources().getString(R.string.permisson_location_open),
                        view -> {
                            Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, ACCESS_FINE_LOCATION_REQUEST_CODE_BACK);
                        }, view -> {
                            getScanDevice();
                            mDialog.dismiss();
                        });
            } else if (requestCode == REQUEST_CODE_BLUETOOH) {
                // Bluetooth refused: only a route to app settings is offered. Dismissing leaves
                // the list empty until a pull to refresh calls isOpenBle again.
                mDialog = DialogHelperNew.showRemindDialog(this, "", getResources().getString(R.string.need_use_permission), getResources().getString(R.string.dialog_sure),
                        view -> {
                            Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_CODE_BLUETOOH);
                        }, view -> mDialog.dismiss());
            }
        }
    }


    /**
     * Continues the chain after a grant. Fine location leads to a background-location prompt on
     * API 29 and up when that is still missing; every other path re-enters isOpenBle, which
     * re-checks Bluetooth state before listing.
     */
    @Override
    public void requestPermissionsSuccess(int requestCode) {
        if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
            //判断后台
            if (permissionsLocationBack != null) {
                if (!checkSelfPermission(permissionsLocationBack)) {
                    // Confirm requests background location; cancel only dismisses, so nothing is
                    // listed until a refresh. This differs from isOpenBle, whose cancel still
                    // lists.
                    mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4), getResources().getString(R.string.dialog_sure),
                            view -> requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE_BACK, permissionsLocationBack), view -> mDialog.dismiss());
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

    @Override
    protected int getContentView() {
        return R.layout.activity_scan_device;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Hides the spinner when the screen leaves the foreground; a running scan is not stopped
        // here.
        mRefreshLayout.onComplete();

    }

    /**
     * True from a tap on an unbonded device until a pairing outcome, event 302 or a scan failure
     * clears it. While it is set, taps, back presses and pull to refresh are refused.
     */
    private boolean isConnecting = false;//正在连接

    /**
     * Requires Bluetooth on, no connection in progress and pos at 0. Bonded entries prompt the
     * user to unbind in system Bluetooth settings; other entries stop the scan and connect by
     * address.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (!BluetoothLe.getDefault().isBluetoothOpen()) {
            showToast(getResources().getString(R.string.fresh_ble_close));
        } else if (isConnecting) {
            ToastUtil.showToast(getResources().getString(R.string.connect_device_str));
        } else {
            if (pos == 0) {
                if (showList.get(position).isBonded()) {
                    mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.device_unbind_ios_1), getResources().getString(R.string.device_unbind_ios_3), getResources().getString(R.string.dialog_sure),
                            view1 -> {
                                ifSetBle = true;
                                startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                                mDialog.dismiss();
                            }, view1 -> mDialog.dismiss());
                } else {
                    // pos and isConnecting are set before connecting, so a second tap during the
                    // attempt is rejected. The next step arrives as events handled in
                    // handleMessage.
                    pos = 1;
                    mRefreshLayout.setRefreshing(false);
                    mAdapter.connecting(position);
                    connectDevice = showList.get(position);
                    isConnecting = true;
                    mBluetoothLe.stopScan();
                    mBluetoothLe.startConnect(connectDevice.mDeviceAddress);
                }
            }
        }
    }

    /**
     * 根据设备地址扫描并连接
     *
     * @param device
     */
    private void scanWithAddressAndConnect(BLEDevice device) {
        // Scans for one address and connects to the first hit, copying its rssi and scan record
        // into connectDevice, which must already be set. A scan failure clears the connecting
        // state and the adapter's connecting marker.
        mBluetoothLe.setScanWithDeviceAddress(device.mDeviceAddress).setScanPeriod(10000)
                .startScan(new OnLeScanListener() {

                    @Override
                    public void onBatchScanResults(List<ScanResult> results) {

                    }

                    @Override
                    public void onScanCompleted() {

                    }

                    @Override
                    public void onScanFailed(ScanBleException exception) {
                        isConnecting = false;
                        showToast(getResources().getString(R.string.connect_fail));

                        connectDevice = null;
                        if (mAdapter != null) {
                            mAdapter.connecting(-1);
                        }
                    }

                    @Override
                    public void onScanResult(BluetoothDevice bleDevice, int rssi, ScanRecord scanRecord) {
                        mBluetoothLe.stopScan();
                        connectDevice.mRssi = rssi;
                        connectDevice.setmBytes(scanRecord.getBytes());
                        connectDevice.setScanRecord(scanRecord);
                        mBluetoothLe.startConnect(connectDevice);
                    }
                });
    }


    @Override
    public void onRefreshing() {
        LogUtil.d("mBluetoothLe.getScanning():" + mBluetoothLe.getScanning());
        // Pull to refresh is ignored while connecting or while a scan runs, so a second scan is
        // not started. Otherwise the full isOpenBle check runs again.
        if (isConnecting || mBluetoothLe.getScanning()) {
            mRefreshLayout.onComplete();
        } else {
            isOpenBle();
        }
    }

    /**
     * The gate before listing. With Bluetooth off, it hides the spinner and shows a dialog, and
     * listing resumes only through a later call such as pull to refresh or event 300. On API 31
     * and up the Bluetooth permissions are required; below that, location is required.
     */
    private void isOpenBle() {
        if (!BluetoothLe.getDefault().isBluetoothOpen()) {
            mRefreshLayout.onComplete();
            new CommonDialog.Builder(this)
                    .isVertical(false)
                    .setTitle(R.string.fresh_ble_close)
                    .setLeftButton(R.string.cancel, (di, which) -> di.dismiss())
                    .setMessage(R.string.open_ble)
                    .setRightButton(R.string.dialog_sure, (di, which) -> {
                        ActivityCompat.checkSelfPermission(this, Manifest.permission.BLUETOOTH_CONNECT);
                        di.dismiss();
                    })
                    .create().show();
        } else {
            if (android.os.Build.VERSION.SDK_INT >= 31) {
                //蓝牙权限
                if (checkSelfPermission(permissionsBluetooth)) {
                    getScanDevice();
                } else {
                    requestPermissions(REQUEST_CODE_BLUETOOH, permissionsBluetooth);
                }
            } else {
                //开启了蓝牙
                if (checkSelfPermission(permissionsLocation)) {//判断定位权限
                    if (permissionsLocationBack != null) {
                        if (!checkSelfPermission(permissionsLocationBack)) {
                            // Background location on API 29 and 30: confirm requests it, and its
                            // result re-enters through the permission callbacks; cancel lists
                            // devices without it.
                            mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.location_back_title), getResources().getString(R.string.location_back_tips4), getResources().getString(R.string.dialog_sure),
                                    view -> requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE_BACK, permissionsLocationBack), view -> {
                                        mDialog.dismiss();
                                        getScanDevice();
                                    });
                        } else {
                            getScanDevice();
                        }
                    } else {
                        getScanDevice();
                    }
                } else {
                    requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE, permissionsLocation);
                }
            }

        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onBackPressed() {
        // Back is refused while connecting. For the three known callers, the scan is stopped and
        // BluetoothLe.destroy is called with TAG before leaving. Any other from value makes back
        // do nothing.
        if (isConnecting) {
            showToast(getResources().getString(R.string.connect_device_str));
        } else {
            if (fromActivity.equals("PersonInfoActivity")) {
                mBluetoothLe.stopScan();
                mBluetoothLe.destroy(TAG);
                IntentUtil.goToActivityAndFinish(ScanDeviceActivityOld.this, MainActivityNew.class);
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
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from system Bluetooth settings opened from a bonded entry, the list is rebuilt so
        // changes to the bonded set show up.
        if (ifSetBle) {//去设置界面
            getScanDevice();
        }
    }

    @Override
    protected void onDestroy() {
        // Takes this activity out of AppApplication's list, stops scanning and calls destroy with
        // TAG before super.onDestroy runs.
        AppApplication.getActivities().remove(this);
        mBluetoothLe.stopScan();
        mBluetoothLe.destroy(TAG);
        ifSetBle = false;
        super.onDestroy();
    }
}
