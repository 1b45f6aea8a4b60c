/*
 * Shows an intro screen that asks for location access before moving on to
 * ReceivePhoneInfoActivity, then chains background-location, Bluetooth-connect and Bluetooth-on
 * checks. The Next button requests fine and coarse location through BaseActivity's
 * requestPermissions, and the outcome comes back to requestPermissionsSuccess or
 * requestPermissionsFail keyed by one of three request codes. A success leads to isOpenBle. On
 * Android 12 and later, if Bluetooth-connect access is missing, isOpenBle shows a dialog that asks
 * for it; otherwise it calls getBlueRequest, which prompts the user to switch Bluetooth on when it
 * is off. Skip goes straight to the next screen.
 */
package com.jalbebex.android.ui.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.views.dialog.CommonDialog;

public class LookWeatherInfoActivity extends BaseActivity {
    @BindView(R.id.tv_content_1)
    TextView tv_content_1;
    @BindView(R.id.btnNext)
    Button btnNext;
    private Dialog mDialog;
    /**
     * Fine and coarse location are asked for together, but the rationale check on denial looks
     * only at the first entry, fine location.
     */
    private String[] permissionsLocation = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Set in initView to ACCESS_BACKGROUND_LOCATION on Android 10 and later and to null below
     * that; the null check in requestPermissionsSuccess and getBlueRequest picks the older-device
     * path.
     */
    private String[] permissionsLocationBack;
    private String[] permissionsBluetoothConnect = new String[]{Manifest.permission.BLUETOOTH_CONNECT};
    /**
     * The codes 100, 101 and 102 route results in requestPermissionsSuccess and
     * requestPermissionsFail; 102 is also used when opening app settings, so onActivityResult can
     * run getBlueRequest again when the user comes back.
     */
    protected final static int ACCESS_FINE_LOCATION_REQUEST_CODE = 100;
    protected final static int ACCESS_FINE_LOCATION_REQUEST_CODE_BACK = 101;
    protected final static int REQUEST_CODE_BLUETOOH = 102;
    /**
     * commonDialog prompts for the Bluetooth-connect permission and commonDialog2 asks to turn
     * Bluetooth on; each is built the first time it is needed and shown again afterwards.
     */
    private CommonDialog commonDialog;
    private CommonDialog commonDialog2;

    @Override
    protected int getContentView() {
        return R.layout.activity_look_weather;
    }


    @Override
    protected void initView() {
        super.initView();
        bgView.setVisibility(View.GONE);
        tv_content_1.getPaint().setFakeBoldText(true);

        // Background location became a separate runtime permission in Android 10; on older
        // versions no separate request exists, so the array stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsLocationBack = new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION};
        }else {
            permissionsLocationBack = null;
        }

    }

    @OnClick({R.id.btnNext})
    public void onOneClick(View v) {
        // checkSelfPermission here is BaseActivity's array overload; when it fails, the request's
        // outcome arrives later through requestPermissionsSuccess or requestPermissionsFail with
        // code 100 instead of opening the next screen now.
        if (!checkSelfPermission(permissionsLocation)) {
            requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE, permissionsLocation);
        }else {
            IntentUtil.goToActivity(this, ReceivePhoneInfoActivity.class);
        }
    }

    @OnClick({R.id.btnSkip})
    public void onClick(View v) {
        // Skip is guarded against a rapid second tap keyed by its view id before navigating.
        if (ButtonUtils.isFastDoubleClick(R.id.btnSkip)) {
            return;
        }
        IntentUtil.goToActivity(this, ReceivePhoneInfoActivity.class);
    }


    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);

        if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
            // shouldShowRequestPermissionRationale is false after a denial with "don't ask again",
            // so only then is the user offered app settings; a plain denial just closes the
            // screen.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissionsLocation[0])) {
                mDialog = DialogHelperNew.showRemindDialog(this, getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open),
                        v -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent,ACCESS_FINE_LOCATION_REQUEST_CODE);
                        },
                        v -> {
                            // Cancelling the settings prompt also closes this screen.
                            mDialog.dismiss();
                            finish();
                        });
            } else {
                finish();
            }
        } else if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE_BACK) {
            Log.d("jjj433","2222");
        }else if (requestCode == REQUEST_CODE_BLUETOOH){
            Log.d("dfede333","请求权限...");
            // A Bluetooth-connect denial always offers app settings, whatever the rationale state;
            // coming back from settings reaches onActivityResult with code 102, which calls
            // getBlueRequest.
            mDialog = DialogHelperNew.showRemindDialog(this, "", getResources().getString(R.string.need_use_permission),
                    getResources().getString(R.string.dialog_sure),
                    (view) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent,REQUEST_CODE_BLUETOOH);
                    },
                    (view) -> {
                        mDialog.dismiss();
                        finish();
                    });
        }
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE) {
            Log.d("jjj433","3333");
            // On Android 10 and later the next screen opens at once and isOpenBle runs only if
            // background location is already granted; for example on Android 11 without it, the
            // code navigates and only logs. Below Android 10 it goes to isOpenBle without
            // navigating.
            if (permissionsLocationBack != null){
                IntentUtil.goToActivity(this, ReceivePhoneInfoActivity.class);
                if (checkSelfPermission(permissionsLocationBack)) {
                    isOpenBle(8);
                }else {
                    Log.d("jjj433","3333");
                }
            }else {
                isOpenBle(9);
            }

        } else if (requestCode == ACCESS_FINE_LOCATION_REQUEST_CODE_BACK) {
            isOpenBle(10);
        }else if (requestCode == REQUEST_CODE_BLUETOOH){
            // Granted Bluetooth-connect access runs isOpenBle again, which now passes its check
            // and reaches getBlueRequest.
            isOpenBle(11);
        }
    }


    /**
     * The argument c is only written to the log, marking which caller reached this point.
     */
    private void isOpenBle(int c) {
        //蓝牙连接权限
        Log.d("GFD34f","c:"+c);
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (S); below that the check
        // is skipped and control goes straight to getBlueRequest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                &&ActivityCompat.checkSelfPermission(this,permissionsBluetoothConnect[0])
                != PackageManager.PERMISSION_GRANTED){

            if (commonDialog == null) {
                commonDialog = new CommonDialog.Builder(this)
                        .isVertical(false)
                        .setTitle(R.string.bluetooth_permission_not_enabled)
                        .setLeftButton(R.string.cancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setMessage(R.string.blue_permission_not_enabled_content)
                        .setRightButton(R.string.dialog_sure, (dialog, which) -> {
                            // Requested with code 102, so the result returns to
                            // requestPermissionsSuccess or requestPermissionsFail on that branch.
                            requestPermissions(REQUEST_CODE_BLUETOOH,permissionsBluetoothConnect);
                            Log.d("FF4d332","请求蓝牙权限...");
                            dialog.dismiss();
                        })
                        .create();
            }
            commonDialog.show();
        }else {
            getBlueRequest(1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 102 is handled; the enable-Bluetooth request in getBlueRequest uses code 1 and
        // is not acted on here.
        if (requestCode == REQUEST_CODE_BLUETOOH){
            getBlueRequest(3);
        }
    }

    /**
     * The argument a is only logged. The method checks the adapter state through BluetoothLe and,
     * when Bluetooth is on, re-checks location on pre-12 devices.
     */
    private void getBlueRequest(int a) {
        Log.d("khf432","getBlueRequest_a:"+a);
        if (!BluetoothLe.getDefault().isBluetoothOpen()) {

            if (commonDialog2 == null) {
                commonDialog2 = new CommonDialog.Builder(this)
                        .isVertical(false)
                        .setTitle(R.string.fresh_ble_close)
                        .setLeftButton(R.string.cancel, (dialog, which) -> {
                            dialog.dismiss();
                        })
                        .setMessage(R.string.open_ble)
                        .setRightButton(R.string.dialog_sure, (dialog, which) -> {
                            // ACTION_REQUEST_ENABLE shows the system prompt that asks the user to
                            // turn Bluetooth on.
                            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
                            dialog.dismiss();
                        })
                        .create();
            }
            commonDialog2.show();
        }else {
            // With Bluetooth on and Android below 12, missing location access is requested again
            // with code 100, which loops back through requestPermissionsSuccess; if granted,
            // background location is only checked and no request is made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S){
                if (!checkSelfPermission(permissionsLocation)){
                    requestPermissions(ACCESS_FINE_LOCATION_REQUEST_CODE,permissionsLocation);
                }else {
                    if (permissionsLocationBack != null){
                        checkSelfPermission(permissionsLocationBack);
                    }
                }
            }
        }
    }
}
