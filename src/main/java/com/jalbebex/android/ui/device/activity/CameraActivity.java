/*
 * Runs a camera preview on a SurfaceView and takes JPEG pictures, either from the on-screen button
 * or when the watch reports its shutter key through the BLE device callback. The preview starts
 * only once both the camera, opened in onResume, and the surface holder, set in surfaceCreated,
 * exist, so whichever arrives second starts it. The camera is released in onPause and reopened on
 * resume. The callback and the camera command with 1 are set up in initView, and both are undone,
 * with 0, in onDestroy.
 */
package com.jalbebex.android.ui.device.activity;

import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.DeviceCallbackWrapper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Remote shutter: while this screen is open the watch is in camera mode, and its shutter key
 * (or the button here) takes a picture into Constants.PIC_PATH. The watch's exit key closes the
 * screen.
 */
public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceHolder surfaceHolder;
    /**
     * True from the moment takePicture asks for a shot until its JPEG callback has run, so a
     * second request meanwhile is dropped. It is cleared in onPause so that a shot lost with the
     * released camera does not block later ones.
     */
    private boolean taking;

    private final DeviceCallbackWrapper deviceCallback = new DeviceCallbackWrapper() {
        @Override
        public void camare() {
            // Device callbacks come from the Bluetooth side, so camera and UI work is posted to
            // the main thread.
            runOnUiThread(() -> takePicture());
        }

        @Override
        public void exitCamare() {
            runOnUiThread(() -> finish());
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.camera_title));
        SurfaceView surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
        findViewById(R.id.btnTakePhoto).setOnClickListener(v -> takePicture());
        BluetoothLe.getDefault().addDeviceCallback(deviceCallback);
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.controlDeviceCamare(1));
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open returns null when there is no back-facing camera and throws when the
            // camera cannot be opened; both cases end in the toast below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            showToast(getResources().getString(R.string.permisson_camera_tips));
            return;
        }
        // A fixed rotation for the portrait layout; it is not derived from the sensor orientation.
        camera.setDisplayOrientation(90);
        startPreview();
    }

    private void startPreview() {
        if (camera == null || surfaceHolder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        taking = false;
        super.onPause();
    }

    private void takePicture() {
        if (camera == null || taking) {
            return;
        }
        taking = true;
        try {
            // Only the JPEG callback is given. The preview stops after a picture is taken, so it
            // is restarted here once the file has been saved.
            camera.takePicture(null, null, (data, cam) -> {
                savePicture(data);
                taking = false;
                cam.startPreview();
            });
        } catch (RuntimeException e) {
            taking = false;
        }
    }

    private void savePicture(byte[] data) {
        File dir = new File(Constants.PIC_PATH);
        dir.mkdirs();
        // The millisecond timestamp keeps names unique unless two shots are saved within the same
        // millisecond.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(data);
        } catch (IOException e) {
            showToast(getResources().getString(R.string.save_fail));
            return;
        }
        // The media scan makes the new file show up in gallery apps; it runs only after a
        // successful write.
        MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, null, null);
        showToast(getResources().getString(R.string.save_pic));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the holder keeps startPreview from binding the camera to a surface that no
        // longer exists.
        surfaceHolder = null;
    }

    @Override
    protected void onDestroy() {
        BluetoothLe.getDefault().removeDeviceCallback(deviceCallback);
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.controlDeviceCamare(0));
        super.onDestroy();
    }
}
