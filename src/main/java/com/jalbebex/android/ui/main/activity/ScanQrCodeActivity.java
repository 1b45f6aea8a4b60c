/*
 * Scans a QR code, from the camera or from an image picked in the gallery, and checks the decoded
 * text before opening ScanResultActivity. ZXingView reports results through the
 * QRCodeView.Delegate callbacks, so onScanQRCodeSuccess is the single path for both camera and
 * image decoding. The camera starts previewing and recognizing in onStart and stops in onStop. The
 * type extra received at launch is passed unchanged to the result screen.
 */
package com.jalbebex.android.ui.main.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.gallery.ImagePickerActivity;
import com.jalbebex.android.views.gallery.SelectOptions;

/**
 * 扫描二维码
 */
public class ScanQrCodeActivity extends BaseActivity implements QRCodeView.Delegate {

    @BindView(R.id.zxingview)
    ZXingView mZXingView;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivPhoto)
    ImageView ivPhoto;


    /**
     * Launch type read from the intent extras, defaulting to 1, and forwarded to
     * ScanResultActivity.
     */
    private int type;

    @Override
    protected void initView() {
        super.initView();
        titleBg.setVisibility(View.GONE);
        bgView.setVisibility(View.GONE);
        bar_bg.setVisibility(View.GONE);
        type = getIntent().getExtras().getInt("type",1);
        // On API 23 and higher, content is laid out behind the status bar and the status bar icons
        // are drawn dark.
        if (Build.VERSION.SDK_INT>=23){
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mZXingView.setDelegate(this);
        ivBack.setOnClickListener(v -> onBackPressed());
    }


    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate();
        LogUtil.d("result:" + result);
        if (result == null) {
            showToast(getResources().getString(R.string.family_invalid_code));
            mZXingView.startSpot();
            return;
        }
        // split drops trailing empty strings, so "12|x|" would give only two parts. Appending
        // "null" gives "12|x|null", which keeps three parts.
        if (result.endsWith("|")) {
            result = result + "null";
        }
        // Valid text has exactly three parts separated by "|". Other text shows an error and
        // restarts recognition with startSpot, as does a code whose first part equals the id from
        // the application's user bean.
        String[] results = result.split("\\|");
        if (results.length != 3) {
            showToast(getResources().getString(R.string.family_invalid_code));
            mZXingView.startSpot();
        } else if (results[0].equals(AppApplication.getInstance().getUserBean().getUserId())) {
            showToast(getResources().getString(R.string.family_invalid_code));
            mZXingView.startSpot();
        } else {
            //跳转
            Bundle bundle = new Bundle();
            bundle.putString("result", result);
            bundle.putInt("type",type);
            // Passes the whole text, not the split parts, so the result screen splits it again.
            IntentUtil.goToActivityAndFinish(this, ScanResultActivity.class, bundle);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }


    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        vibrator.vibrate(100);
    }

    @OnClick(R.id.ivLight)
    void openLight(View view) {
        // The ivLight view's tag holds the flashlight state as "close" or "open" and is flipped
        // after each toggle. Any other tag value does nothing.
        if (view.getTag().equals("close")) {
            mZXingView.openFlashlight();
            view.setTag("open");
        } else if (view.getTag().equals("open")) {
            mZXingView.closeFlashlight();
            view.setTag("close");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        mZXingView.startCamera(); // 打开后置摄像头开始预览，但是并未开始识别
        mZXingView.startSpotAndShowRect(); // 显示扫描框，并开始识别
    }

    /**
     * 相册方法
     */

    @OnClick(R.id.ivPhoto)
    void selectPhoto() {
        // Picks one image with no camera option. ZXingView decodes the chosen path, and the
        // outcome arrives in onScanQRCodeSuccess like a camera scan.
        SelectOptions selectOption = new SelectOptions.Builder()
                .setHasCam(false)
                .setSelectCount(1)
                .setCallback(paths -> {
                    LogUtil.d(paths[0]);
                    mZXingView.decodeQRCode(paths[0]);
                })
                .build();
        ImagePickerActivity.show(this, selectOption);
    }


    @Override
    protected void onStop() {
        // The camera is stopped on each onStop and started again by onStart when the screen
        // returns.
        mZXingView.stopCamera(); // 关闭摄像头预览，并且隐藏扫描框
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Releases the scanner view's resources before the activity is destroyed.
        mZXingView.onDestroy();
        super.onDestroy();
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_scan_qrcode;
    }
}
