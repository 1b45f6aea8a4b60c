/*
 * Downloads the firmware zip named by the saved DeviceUpdate on a background thread, then hands
 * the bound watch's address to the Nordic DFU service. Download progress is posted to the UI
 * thread through showProgress. DFU progress arrives through dfuProgressListener, which also ends
 * the screen on success or error. startDfu marks the saved BLEDevice as in DFU and drops the app's
 * own connection first; onDestroy reverses that and reconnects, so leaving the screen restores the
 * normal link.
 */
package com.jalbebex.android.ui.device.activity;

import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.DeviceUpdate;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceInitiator;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

/**
 * Firmware update over the air for the models whose name starts with "T": they take the update
 * at their own address (buttonless DFU), so no 0x0B command and no "DfuTarg" scan is needed.
 * The firmware zip is downloaded first, with the same progress display as FirmwareUpdateActivity.
 */
public class FirmwareUpdateOtaActivity extends BaseActivity {
    @BindView(R.id.pb_update_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.progressRate)
    TextView progressRate;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvTips2)
    TextView tvTips2;

    private BLEDevice bleDevice;
    private DeviceUpdate deviceUpdate;

    @Override
    protected int getContentView() {
        return R.layout.activity_firmware_update_ota;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.device_update_title));
        deviceUpdate = SPHelper.getDeviceUpdate();
        bleDevice = SPHelper.getBindBLEDevice();
        // Without saved update info or a bound watch there is nothing to update, and onDestroy
        // checks the same pair, so it undoes nothing in that case.
        if (deviceUpdate == null || bleDevice == null) {
            finish();
            return;
        }
        DfuServiceListenerHelper.registerProgressListener(this, dfuProgressListener);
        tvTips2.setText(getResources().getString(R.string.device_update_ing));
        // Each run writes a new zip under the app's external files dir, named by the current time.
        File zip = new File(getExternalFilesDir(null), "Device_update/" + System.currentTimeMillis() + ".zip");
        String fileUrl = deviceUpdate.getFileUrl();
        new Thread(() -> {
            if (download(fileUrl, zip)) {
                runOnUiThread(() -> startDfu(zip));
            } else {
                runOnUiThread(() -> fail());
            }
        }).start();
    }

    private boolean download(String fileUrl, File zip) {
        // mkdirs creates Device_update on the first run. Its result is not checked, so a failure
        // shows up as an exception from FileOutputStream and a false return.
        zip.getParentFile().mkdirs();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(fileUrl).openConnection();
            // The connect and read timeouts make a stalled server end in an exception, which
            // download reports as false.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // This is -1 when the server sends no length; the percentage then stays 0 and the size
            // shown is the number of bytes read so far.
            int fileSize = conn.getContentLength();
            try (InputStream is = conn.getInputStream(); FileOutputStream fos = new FileOutputStream(zip)) {
                byte[] buffer = new byte[2048];
                int len;
                int total = 0;
                int shown = -1;
                while ((len = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len);
                    total += len;
                    // Long arithmetic keeps total*100 from overflowing int for files over about 21
                    // MB. For example, 51,200 of 204,800 bytes gives 25.
                    int percent = fileSize > 0 ? (int) (total * 100L / fileSize) : 0;
                    // The screen is told only when the percentage moves.
                    if (percent != shown) {
                        shown = percent;
                        int size = fileSize > 0 ? fileSize : total;
                        // The lambda captures percent and size, which are copies fixed for this
                        // pass of the loop.
                        runOnUiThread(() -> showProgress(percent, size));
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void showProgress(int percent, int fileSize) {
        mProgressBar.setProgress(percent);
        progressRate.setText(percent + "%");
        // The size is shown in whole KB by integer division, so 204,800 bytes shows as 200KB.
        tvTips.setText(getResources().getString(R.string.device_update_file_size) + "：" + fileSize / 1024 + "KB");
    }

    /**
     * The app lets go of the watch so the DFU service can connect to it.
     */
    private void startDfu(File zip) {
        mProgressBar.setProgress(0);
        progressRate.setText("0%");
        tvTips2.setText(getResources().getString(R.string.device_update_connect_dfu));
        // These flags are saved before the link is dropped, and onDestroy sets them back.
        bleDevice.setDfu(true);
        bleDevice.setConnected(false);
        SPHelper.saveBLEDevice(bleDevice);
        // Notifications are turned off and the GATT connection is closed so that the DFU service
        // can open its own connection to the same address.
        BluetoothLe.getDefault().enableNotification(false, BluetoothUUID.SERVICE, new UUID[]{BluetoothUUID.READ});
        BluetoothLe.getDefault().disconnect();
        BluetoothLe.getDefault().close();
        // Buttonless secure DFU lets the watch be updated at its normal address. The bond is kept,
        // and the service runs with no foreground notification.
        DfuServiceInitiator starter = new DfuServiceInitiator(bleDevice.mDeviceAddress)
                .setDeviceName(bleDevice.mDeviceName)
                .setKeepBond(true)
                .setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true)
                .setForeground(false)
                .setDisableNotification(true);
        starter.setZip(zip.getAbsolutePath());
        starter.start(this, DfuService.class);
    }

    private void fail() {
        showToast(getResources().getString(R.string.device_update_faild));
        finish();
    }

    /**
     * Registered in initView and unregistered in onDestroy, both under the same guard.
     */
    private final DfuProgressListener dfuProgressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            mProgressBar.setProgress(percent);
            progressRate.setText(percent + "%");
            tvTips2.setText(getResources().getString(R.string.device_update_ing));
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            showToast(getResources().getString(R.string.device_update_success));
            // Cleared and saved so that the stored DeviceUpdate no longer marks this update as
            // pending or forced.
            deviceUpdate.setForceUpdate(false);
            deviceUpdate.setUpdate(false);
            SPHelper.saveDeviceUpdate(deviceUpdate);
            finish();
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            // Any DFU error ends the screen, and onDestroy then reconnects the watch.
            fail();
        }
    };

    @Override
    public void onBackPressed() {
        // Back is swallowed with a toast, so that key cannot leave the update midway.
        showToast(getResources().getString(R.string.device_update_ing));
    }

    @Override
    protected void onDestroy() {
        // As in FirmwareUpdateActivity, the watch is connected again whatever the outcome.
        if (bleDevice != null && deviceUpdate != null) {
            DfuServiceListenerHelper.unregisterProgressListener(this, dfuProgressListener);
            bleDevice.setDfu(false);
            bleDevice.setConnected(true);
            SPHelper.saveBLEDevice(bleDevice);
            BluetoothLe.getDefault().reconnect();
        }
        super.onDestroy();
    }
}
