/*
 * Downloads a firmware zip and flashes it to the bound BLE device over Nordic DFU. The flow runs
 * from initView to downLoadFile on a worker thread and then downloadUpdateFile, whose progress
 * messages reach mHandler and downLoadRate. At 100% the activity either sends the enter-update
 * command (updateDfu) and then scans, or scans directly (startDfu) when the device already has a
 * DfuTarg name. startDfu connects to the found device, and setConnectListener hands the saved zip
 * to DfuServiceInitiator, whose progress returns through dfuProgressListener. Shared state is
 * fileName, mDfuDevice, bleDevice and outActivity; every failure path marks the device connected,
 * saves it, asks BluetoothLe to reconnect and finishes.
 */
package com.jalbebex.android.ui.device.activity;

import android.Manifest;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.DeviceUpdate;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ThreadUtil;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.UUID;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * @describe：设备更新
 */
public class FirmwareUpdateActivity extends BaseActivity {
    @BindView(R.id.pb_update_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.progressRate)
    TextView progressRate;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvTips2)
    TextView tvTips2;
    /**
     * 下载更新文件
     */
    private final static int DOWN_UPDATE = 1;
    /**
     * 下载失败
     */
    private final static int DOWN_FAILD = 0;
    /* 固件文件保存目录 */
    private final String saveFileName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            .getAbsolutePath()+"/SDKDemo/Device_update/";
    private final static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 200;
    private String fileName;
    private BluetoothDevice mDfuDevice;

    /**
     * Both storage permissions are checked together; the download starts only after
     * checkSelfPermission passes or requestPermissionsSuccess fires.
     */
    private String[] pers={Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};



    /**
     * Created while the activity is built on the main thread, so messages sent from the download
     * thread are handled on the UI thread. DOWN_FAILD shows the failure toast and closes the
     * screen; DOWN_UPDATE carries bytes so far in arg1 and total size in arg2.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case DOWN_FAILD:
                    showToast(getResources().getString(R.string.device_update_faild));
                    finish();
                    break;
                case DOWN_UPDATE:
                    downLoadRate(msg.arg1,msg.arg2);
                    break;
            }

        }
    };

    /**
     * Armed by updateDfu 11 s after the enter-update write. It is cancelled only by a reply whose
     * first byte is 0x8B or by a write failure, so any other reply lets it fire and run the
     * standard recovery.
     */
    private Runnable writeTimeOut = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(writeTimeOut);
            showToast(getResources().getString(R.string.device_update_faild));
            bleDevice.setConnected(true);
            SPHelper.saveBLEDevice(bleDevice);
            BluetoothLe.getDefault().reconnect();
            finish();
        }
    };





    @Override
    protected int getContentView() {
        return R.layout.activity_firmware;
    }

    /**
     * Cleared just before each disconnect this screen causes itself. handleMessage then absorbs
     * one type-302 message and sets the flag back to true, while a 302 that arrives with the flag
     * true is treated as a failure.
     */
    boolean outActivity=true;
    private String downUrl;
    private BLEDevice bleDevice;
    private  DeviceUpdate deviceUpdate;
    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.device_update_title));
        outActivity =true;
        // Without saved update info the method returns before bleDevice is loaded and before the
        // DFU progress listener is registered.
        deviceUpdate = SPHelper.getDeviceUpdate();
        if(deviceUpdate==null){
            return;
        }
        downUrl=deviceUpdate.getFileUrl();

        bleDevice = SPHelper.getBindBLEDevice();

        if (!checkSelfPermission(pers)) {
            this.requestPermissions(WRITE_EXTERNAL_STORAGE_REQUEST_CODE, pers);
        }else {
            // outActivity is cleared first so the 302 message caused by this disconnect is not
            // taken as a failure; downLoadRate repeats the DfuTarg test to go straight to
            // startDfu.
            if (bleDevice.mDeviceDfuName != null && bleDevice.mDeviceDfuName.contains("DfuTarg")) {
                // 如果是 DFU 设备，先断开普通连接
                outActivity =false;
                bleDevice.setConnected(false);
                SPHelper.saveBLEDevice(bleDevice);
                BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE,
                        new UUID[]{BluetoothUUID.READ});
                BluetoothLe.getDefault().disconnect();
                BluetoothLe.getDefault().close();
                downLoadFile(downUrl);
            } else {
                downLoadFile(downUrl);
            }
        }



        // Registered on every path that passes the null check, including while the permission
        // prompt is still open; onDestroy unregisters it.
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener);

    }

    /**
     * Only the download is started here; the choice between updateDfu and startDfu is still made
     * in downLoadRate once the file is complete.
     */
    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        downLoadFile(downUrl);
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        finish();
    }

    /**
     * 文件下载,后去保存的文件名
     */
    private void downLoadFile(String url) {
        final String fileUrl = url;
        File file = new File(saveFileName);
        if (!file.exists()) {
            file.mkdirs();
        }

        // A millisecond timestamp gives each download its own name. fileName is kept in the field
        // because onServicesDiscovered later builds the zip path from it.
        fileName = System.currentTimeMillis() + ".zip";
        File apkFile = new File(saveFileName + fileName);
        if (apkFile.exists()) {
            apkFile.delete();
        }

        // The network read runs off the UI thread. downloadUpdateFile reports its own failures
        // through DOWN_FAILD, so the catch here only logs.
        new Thread() {
            public void run() {
                try {
                    downloadUpdateFile(fileUrl, apkFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    /**
     * 下载文件，返回已下载的字节数
     */
    private long downloadUpdateFile(String fileUrl, File saveFile) throws IOException {
        // Streams the response into saveFile in 2 KB chunks and returns the byte count. Progress
        // and failure go to mHandler instead of being thrown; only errors while closing in finally
        // can escape.
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        int total = 0;
        int oldTotal = 0;
        try {
            URL url = new URL(fileUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // This is -1 when the server sends no Content-Length; that case skips per-chunk
            // progress and sends one final message after the loop.
            int filesize = conn.getContentLength();
            if (conn.getResponseCode() == 404) {
                mHandler.sendEmptyMessage(DOWN_FAILD);
                throw new Exception("fail!");
            }
            is = conn.getInputStream();
            fos = new FileOutputStream(saveFile, false);
            byte[] buffer = new byte[2048];
            int len;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
                total += len;
                // Keeps messages to about one per percent: the first chunk always reports, and
                // later ones report only when the percentage minus 1 exceeds the count already
                // sent. Example: for filesize 204800 with full 2048-byte chunks, each chunk adds
                // 1%. After the first message oldTotal is 1, the next goes out at 3% (3-1>1), then
                // 4%, and so on.
                if (filesize > 0 && (oldTotal == 0 || total * 100 / filesize - 1 > oldTotal)) {
                    oldTotal++;
                    Message msg = mHandler.obtainMessage();
                    msg.what = DOWN_UPDATE;
                    msg.arg1 = total;
                    msg.arg2 = filesize;
                    mHandler.sendMessage(msg);
                }
            }
            // With an unknown size the final message sets arg1 equal to arg2, so downLoadRate
            // takes its completion branch and starts the DFU step.
            if (filesize <= 0 && total > 0) {
                Message msg = mHandler.obtainMessage();
                msg.what = DOWN_UPDATE;
                msg.arg1 = total;
                msg.arg2 = total;
                mHandler.sendMessage(msg);
            }
        } catch (Exception e) {
            mHandler.sendEmptyMessage(DOWN_FAILD);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return total;
    }
    /**
     * Updates the bar, the percentage and the size text, and treats current>=total as completion.
     * Callers only pass a positive total, so the divisions never see zero. Example: current 102400
     * and total 204800 show 50% and 200KB.
     */
    private void downLoadRate(long current,long total){
        if(current>=total){
            mProgressBar.setProgress((int)(current*100/total));
            progressRate.setText((int)(current*100/total)+"%");
            tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + total / 1024 + "KB");

            tvTips2.setText(getResources().getString(R.string.device_update_ing));
            // After 500 ms, a device already named DfuTarg goes straight to scanning; any other
            // device first receives the enter-update command.
            ThreadUtil.delayTask(() -> {
                tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + total / 1024 + "KB");
                if (bleDevice.mDeviceDfuName != null && bleDevice.mDeviceDfuName.contains("DfuTarg")) {
                    startDfu();
                } else {
                    updateDfu();
                }
            },500);
        }else{
            mProgressBar.setProgress((int)(current*100/total));
            progressRate.setText((int)(current*100/total)+"%");
            tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + total / 1024 + "KB");
            tvTips2.setText(getResources().getString(R.string.device_update_ing));

        }
    }

    /**
     * 发送升级指令
     */
    private void updateDfu() {
        // Saves the device as dfu=true and connected=false before writing. outActivity is cleared
        // so the disconnect that follows the command is not counted as a failure.
        mProgressBar.setProgress(0);
        progressRate.setText("0%");
        tvTips2.setText(getResources().getString(R.string.device_update_connect_dfu));
        bleDevice.setDfu(true);
        bleDevice.setConnected(false);
        SPHelper.saveBLEDevice(bleDevice);
        outActivity =false;
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.enterUpdate(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] buf = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), buf);
                // The reply is copied into a 20-byte buffer and only a first byte of 0x8B is acted
                // on. Any other value is ignored and leaves writeTimeOut armed.
                if ((buf[0] & 0xff) == 0x8B) {
                    mHandler.removeCallbacks(writeTimeOut);
                    BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE,
                            new UUID[]{BluetoothUUID.READ});
                    BluetoothLe.getDefault().disconnect();
                    ThreadUtil.delayTask(() -> startDfu(),1000);
                }
            }

            @Override
            public void onFailed(WriteBleException e) {
                showToast(getResources().getString(R.string.device_update_faild));
                mHandler.removeCallbacks(writeTimeOut);
                bleDevice.setConnected(true);
                SPHelper.saveBLEDevice(bleDevice);
                BluetoothLe.getDefault().reconnect();
                finish();
            }
        });
        // Posted right after the write call, so the 11 s window starts once the command is queued.
        mHandler.postDelayed(writeTimeOut, 11000);
    }

    @Override
    protected void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        // A 302 with outActivity true triggers the standard recovery. With the flag false, the
        // event was expected and only re-arms the flag.
        if (message.getType() == 302) {
            if (outActivity) {
                showToast(getResources().getString(R.string.device_update_faild));
                bleDevice.setConnected(true);
                SPHelper.saveBLEDevice(bleDevice);
                BluetoothLe.getDefault().reconnect();
                finish();
            }else {
                outActivity=true;
            }
        }
    }

    /**
     * 搜索到 fota升级设备
     */
    private void startDfu() {
        // Scans for up to 30 s and takes the first advertiser whose name contains DfuTarg.
        // mDfuDevice stays null until a match, and onScanCompleted relies on that to detect that
        // nothing was found.
        BluetoothLe.getDefault().setScanPeriod(30*1000).startScan(new OnLeScanListener() {
            @Override
            public void onScanResult(BluetoothDevice device, int rssi, ScanRecord scanRecord) {

                if (device != null && device.getName() != null && device.getName().contains("DfuTarg")) {
                    mDfuDevice = device;
                    LogUtil.d("搜索到设备");
                    BluetoothLe.getDefault().stopScan();
                    BluetoothLe.getDefault().startConnect(mDfuDevice.getAddress());
                    // The connect listener is attached after startConnect, under TAG, which
                    // onDestroy passes to destroy.
                    setConnectListener();
                }
            }

            @Override
            public void onScanFailed(ScanBleException e) {
                showToast(getResources().getString(R.string.device_update_faild));
                bleDevice.setConnected(true);
                SPHelper.saveBLEDevice(bleDevice);
                BluetoothLe.getDefault().reconnect();
                finish();
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {

                 }

            @Override
            public void onScanCompleted() {
                // A scan that completes after a match does nothing, because mDfuDevice is already
                // set.
                if (mDfuDevice == null) {
                    showToast(getResources().getString(R.string.device_update_faild));
                    bleDevice.setConnected(true);
                    SPHelper.saveBLEDevice(bleDevice);
                    BluetoothLe.getDefault().reconnect();
                    finish();
                }
            }
        });
    }

    private void setConnectListener() {
        BluetoothLe.getDefault().setOnConnectListener(TAG,new OnLeConnectListener() {
            @Override
            public void onDeviceConnecting() {
                LogUtil.d("正在链接设备");
            }

            @Override
            public void onDeviceConnected() {
                LogUtil.d("已链接设备");

            }

            @Override
            public void onDeviceConnectFail(ConnBleException exception) {
                LogUtil.d("链接失败"+exception.toString());
                showToast(getResources().getString(R.string.device_update_faild));
                bleDevice.setConnected(true);
                SPHelper.saveBLEDevice(bleDevice);
                BluetoothLe.getDefault().reconnect();
                finish();
            }

            @Override
            public void onDeviceDisconnected() {

            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt) {
                // The DFU transfer starts only after services are discovered on the DfuTarg
                // device, not in onDeviceConnected. outActivity is cleared so that a 302 during
                // the transfer does not close the screen.
                BluetoothLe.getDefault().stopScan();
                outActivity =false;
                DfuServiceInitiator starter = new DfuServiceInitiator(mDfuDevice.getAddress())
                        .setDeviceName("DfuTarg")
                        .setKeepBond(true);
                // The zip path must match the file written by downLoadFile, so fileName must stay
                // unchanged between the download and this point.
                starter.setZip( saveFileName+fileName);
                // On API 26 and above the service runs without foreground mode and with its
                // notification disabled.
                if (Build.VERSION.SDK_INT >= 26) {
                    starter.setForeground(false);
                    starter.setDisableNotification(true);
                }
                starter.start(FirmwareUpdateActivity.this, DfuService.class);
            }

        });
    }
    /**
     * Receives DFU service events for this activity; only progress, completion, abort and error do
     * anything.
     */
    private final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {

        @Override
        public void onDeviceConnecting(final String deviceAddress) {
        }

        @Override
        public void onDfuProcessStarting(final String deviceAddress) {
        }

        @Override
        public void onEnablingDfuMode(final String deviceAddress) {
        }

        @Override
        public void onProgressChanged(final String deviceAddress, final int percent, final float speed,
                                      final float avgSpeed, final int currentPart, final int partsTotal) {
            // The same bar showed download progress and, on the updateDfu path, was reset to 0
            // before DFU percentages take over.
            mProgressBar.setProgress(percent);
            progressRate.setText(percent+"%");
        }

        @Override
        public void onFirmwareValidating(final String deviceAddress) {
        }

        @Override
        public void onDeviceDisconnecting(final String deviceAddress) {
        }

        @Override
        public void onDfuCompleted(final String deviceAddress) {

            // After 200 ms the notification with id 283 is cancelled, and the dfu and update flags
            // are cleared and saved. Then the normal link is restored and the screen closes.
            new Handler().postDelayed(() -> {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(283);
                tvTips2.setText(getResources().getString(R.string.device_update_success));
                showToast(getResources().getString(R.string.device_update_success));
                bleDevice.setDfu(false);
                bleDevice.setConnected(true);
                SPHelper.saveBLEDevice(bleDevice);
                deviceUpdate.setForceUpdate(false);
                deviceUpdate.setUpdate(false);
                SPHelper.saveDeviceUpdate(deviceUpdate);
                BluetoothLe.getDefault().reconnect();
                finish();

            }, 200);
        }

        @Override
        public void onDfuAborted(final String deviceAddress) {
            // Abort only cancels the notification; the screen stays open.
            new Handler().postDelayed(() -> {
                NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(283);
            }, 200);
        }

        @Override
        public void onError(final String deviceAddress, final int error, final int errorType, final String message) {
            // An error runs the same recovery as the other failure paths.
            tvTips2.setText(getResources().getString(R.string.device_update_faild));
            showToast(getResources().getString(R.string.device_update_faild));
            bleDevice.setConnected(true);
            SPHelper.saveBLEDevice(bleDevice);
            BluetoothLe.getDefault().reconnect();
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // However the screen ends, this releases the listener registered under TAG, restores the
        // connected flag, reconnects and unregisters the DFU progress listener.
        BluetoothLe.getDefault().destroy(TAG);
        // 没有升级信息时 bleDevice 未初始化
        if (bleDevice != null) {
            bleDevice.setConnected(true);
            SPHelper.saveBLEDevice(bleDevice);
        }
        BluetoothLe.getDefault().reconnect();
        DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener);
        super.onDestroy();
    }

    /**
     * Does not call super, so Back cannot leave the screen; it only shows the in-progress toast.
     */
    @Override
    public void onBackPressed() {
        showToast(getResources().getString(R.string.device_update_ing));
    }


}
