/*
 * Shows the device stability settings screen, whose button opens WebViewEcgActivity with loadType
 * 5, and decides where the user goes on leaving. Both the title back button and the system back
 * key read the static AppApplication.fromActivity and the BluetoothLe connection state. When the
 * device is connected, they open MainActivityNew with extras and result codes that depend on the
 * recorded origin screen; when it is not connected, they start nothing. The system back key always
 * runs the default back handling first, while the title button finishes only where a branch calls
 * finish.
 */
package com.jalbebex.android.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;

/**
 * 稳定保活页面
 */
public class SetPhoneWenActivity extends BaseActivity {
    @BindView(R.id.tv_title_1)
    TextView tv_title_1;
    @BindView(R.id.btn_go_set)
    Button btn_go_set;

    @Override
    protected void initView() {
        super.initView();
        bgView.setVisibility(View.GONE);
        // Fake bold makes the paint draw the title bold without a bold typeface.
        tv_title_1.getPaint().setFakeBoldText(true);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty origin is handled like "MainActivity": if connected, open
                // MainActivityNew, set result 200 and finish.
                if (AppApplication.fromActivity != null && !AppApplication.fromActivity.equals("")) {
                    // From "PersonInfoActivity", MainActivityNew gets the extra isConnect "true"
                    // and firstConnect becomes 1. This screen stays in the back stack because
                    // finish is not called.
                    if (AppApplication.fromActivity.equals("PersonInfoActivity")) {
                        if (BluetoothLe.getDefault().getConnected()) {
                            Intent intent = new Intent(SetPhoneWenActivity.this, MainActivityNew.class);
                            intent.putExtra("isConnect", "true");
                            startActivity(intent);
                            AppApplication.firstConnect = 1;
                            Log.d("FDD3232", "ISCONNECT:" + BluetoothLe.getDefault().getConnected());
                        }
                    } else if (AppApplication.fromActivity.equals("MainActivity")) {
                        if (BluetoothLe.getDefault().getConnected()) {
                            Intent intent = new Intent(SetPhoneWenActivity.this, MainActivityNew.class);
                            startActivity(intent);
                            SetPhoneWenActivity.this.setResult(200);
                            finish();
                            Log.d("GFF32f", "请求完毕:" + AppApplication.isRegister);
                        }
                    } else if (AppApplication.fromActivity.equals("AddMemberActivity")) {
                        if (BluetoothLe.getDefault().getConnected()) {
                            IntentUtil.goToActivityAndFinish(SetPhoneWenActivity.this, MainActivityNew.class);
                        }
                    }
                } else {
                    if (BluetoothLe.getDefault().getConnected()) {
                        Intent intent = new Intent(SetPhoneWenActivity.this, MainActivityNew.class);
                        startActivity(intent);
                        SetPhoneWenActivity.this.setResult(200);
                        finish();
                        Log.d("GFF32f", "请求完毕:" + AppApplication.isRegister);
                    }
                }
            }
        });
    }

    /**
     * 前往设置按钮点击
     */
    @OnClick(R.id.btn_go_set)
    void tvGoset() {
        // Returns early when ButtonUtils.isFastDoubleClick reports a repeat for the given id and
        // the 1000 argument, so rapid taps do not open several web screens.
        if (ButtonUtils.isFastDoubleClick(R.id.ilBackPermission, 1000)) {
            return;
        }
        Bundle bundle = new Bundle();
        // WebViewEcgActivity receives loadType 5 and the back_set string under the key of the same
        // name.
        bundle.putInt("loadType", 5);
        bundle.putString("back_set", "back_set");
        IntentUtil.goToActivity(this, WebViewEcgActivity.class, bundle);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, before any of the navigation below.
        super.onBackPressed();
        if (AppApplication.fromActivity != null && !AppApplication.fromActivity.equals("")) {
            if (AppApplication.fromActivity.equals("PersonInfoActivity")) {
                if (BluetoothLe.getDefault().getConnected()) {
                    Intent intent = new Intent(SetPhoneWenActivity.this, MainActivityNew.class);
                    // Unlike the title button, this branch also finishes the screen after opening
                    // MainActivityNew.
                    intent.putExtra("isConnect", "true");
                    startActivity(intent);
                    finish();
                    AppApplication.firstConnect = 1;
                    Log.d("FDD3232", "ISCONNECT:" + BluetoothLe.getDefault().getConnected());
                }
            } else if (AppApplication.fromActivity.equals("MainActivity")) {
                if (BluetoothLe.getDefault().getConnected()) {
                    Intent intent = new Intent(SetPhoneWenActivity.this, MainActivityNew.class);
                    startActivity(intent);
                    SetPhoneWenActivity.this.setResult(200);
                    finish();
                    Log.d("GFF32f", "请求完毕:" + AppApplication.isRegister);
                }
            } else if (AppApplication.fromActivity.equals("AddMemberActivity")) {
                if (BluetoothLe.getDefault().getConnected()) {
                    IntentUtil.goToActivityAndFinish(SetPhoneWenActivity.this, MainActivityNew.class);
                }
            }
        } else {
            if (BluetoothLe.getDefault().getConnected()) {
                Intent intent = new Intent(SetPhoneWenActivity.this, MainActivityNew.class);
                startActivity(intent);
                SetPhoneWenActivity.this.setResult(200);
                finish();
                Log.d("GFF32f", "请求完毕:" + AppApplication.isRegister);
            }
        }
    }

    @Override
    protected int getContentView() {
        // Layout inflated for this screen, holding the title and the button bound above.
        return R.layout.activity_phone_device_stability;
    }

}
