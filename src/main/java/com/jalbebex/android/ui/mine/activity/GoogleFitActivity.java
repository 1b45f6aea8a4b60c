/*
 * Shows one toggle for linking Google Fit and keeps three things in step: the "googlefit"
 * preference (1 on, 0 off), the isLogin flag and the toggle state. initView sets the toggle from
 * the stored value, prepares the GoogleFitPresenter singleton when BODY_SENSORS is already
 * granted, and installs a listener. When the toggle is turned on and network and permissions allow
 * it, the listener stores 1, calls connectGoogle and posts event 104. The permission callbacks and
 * onActivityResult update the same three values, and onDestroy writes the final isLogin back to
 * the preference.
 */
package com.jalbebex.android.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.NetworkUtil;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.util.thirddataplatform.GoogleFitPresenter;
import com.jalbebex.android.views.ItemToggleLayout;

public class GoogleFitActivity extends BaseActivity{
    @BindView(R.id.ilGoogleFit)
    ItemToggleLayout ilGoogleFit;
    @BindView(R.id.tvPageName)
    TextView tvPageName;
      /**
       * One request code is used for both the BODY_SENSORS and BODY_SENSORS_BACKGROUND requests,
       * so the success and fail callbacks handle either grant the same way.
       */
      private final static int REQUEST_PERMISSION_BODY_SENSORS = 100;
    /**
     * Tracks the linked state across callbacks; onDestroy persists it as the "googlefit" value.
     */
    boolean isLogin = false;

    @Override
    protected int getContentView() {
        return R.layout.activity_google_fit;
    }

    @Override
    protected void initView() {
        super.initView();
        // The presenter is created, or pointed at this activity, once BODY_SENSORS is granted;
        // otherwise the permission is requested first.
        if (PermissionUtil.checkSelfPermission(Manifest.permission.BODY_SENSORS)) {
            if (GoogleFitPresenter.getInstance() == null) {
                GoogleFitPresenter.getInstance(this);
            } else {
                GoogleFitPresenter.getInstance().setActivity(this);
            }
        }else {
            requestPermissions(REQUEST_PERMISSION_BODY_SENSORS, Manifest.permission.BODY_SENSORS);
        }

        titleName.setText(getResources().getString(R.string.google_fit));

        // The read defaults to 0, so a key that was never written shows the toggle off.
        if (SharePreferenceUtils.getInt(this, "googlefit", 0)==1) {
            ilGoogleFit.setOpen(true);
            isLogin = true;
        } else {
            ilGoogleFit.setOpen(false);
            isLogin = false;
        }
        ilGoogleFit.setOnToggleListener((layout, isOpen) -> {
            if (isOpen) {
                // Work happens only when the stored value is 0, so switching on while already
                // linked does nothing. Without a network connection nothing is stored, connected
                // or requested.
                if (SharePreferenceUtils.getInt(GoogleFitActivity.this, "googlefit",0)==0) {
                    if(NetworkUtil.checkNetworkConnect(GoogleFitActivity.this)){
                        if (PermissionUtil.checkSelfPermission(android.Manifest.permission.BODY_SENSORS)) {
                            // SDK_INT above 32 means API 33 or later. There, background sensor
                            // access must also be granted before connecting; otherwise that
                            // permission is requested and requestPermissionsSuccess finishes the
                            // connection.
                            if (Build.VERSION.SDK_INT > 32) {
                                if (PermissionUtil.checkSelfPermission(android.Manifest.permission.BODY_SENSORS_BACKGROUND)) {
                                    SharePreferenceUtils.putInt(GoogleFitActivity.this, "googlefit", 1);
                                    GoogleFitPresenter.getInstance().connectGoogle();
                                    isLogin = true;
                                    EventBusHelper.post(104);
                                }else {
                                    requestPermissions(REQUEST_PERMISSION_BODY_SENSORS, android.Manifest.permission.BODY_SENSORS_BACKGROUND);
                                }
                            }else {
                                SharePreferenceUtils.putInt(GoogleFitActivity.this, "googlefit", 1);
                                GoogleFitPresenter.getInstance().connectGoogle();
                                isLogin = true;
                                EventBusHelper.post(104);
                            }
                            Log.d("hhr4","有权限连接");
                        } else {
                            Log.d("hhr4","无权限不连接");
                            requestPermissions(REQUEST_PERMISSION_BODY_SENSORS, Manifest.permission.BODY_SENSORS);
                        }
                    }
                }
            } else {
                // Turning off only clears the flag and the stored value; the presenter is not
                // called here.
                isLogin = false;
                SharePreferenceUtils.putInt(GoogleFitActivity.this, "googlefit", 0);
            }
        });
    }

    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        // The presenter is created or rebound here because initView skips that step when
        // permission was missing at start.
        if(requestCode==REQUEST_PERMISSION_BODY_SENSORS){
            SharePreferenceUtils.putInt(GoogleFitActivity.this, "googlefit", 1);
            isLogin = true;
            if (GoogleFitPresenter.getInstance() == null) {
                GoogleFitPresenter.getInstance(this);
            } else {
                GoogleFitPresenter.getInstance().setActivity(this);
            }
            GoogleFitPresenter.getInstance().connectGoogle();
            EventBusHelper.post(104);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
 @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("登录结果：" + resultCode + "/" + requestCode);
        // Any result other than RESULT_OK, for any request code, resets the stored value, the flag
        // and the toggle. On success the request code and data go to the presenter's
        // handleSignInResult.
        if (resultCode == RESULT_OK) {
            isLogin = true;
            ilGoogleFit.setOpen(true);
            SharePreferenceUtils.putInt(GoogleFitActivity.this, "googlefit", 1);
            GoogleFitPresenter.getInstance().handleSignInResult(requestCode, data);
        } else {
            isLogin = false;
            SharePreferenceUtils.putInt(GoogleFitActivity.this, "googlefit", 0);
            ilGoogleFit.setOpen(false);
        }
    }


    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        // A denied sensor permission turns the toggle back off and stops its progress bar.
        if(requestCode==REQUEST_PERMISSION_BODY_SENSORS){
            ilGoogleFit.setOpen(false);
            isLogin = false;
            ilGoogleFit.cancelProgressBar();
        }
    }

    @Override
    protected void onDestroy() {

        // Whatever isLogin holds at this point becomes the stored value, overriding earlier
        // writes.
        if (isLogin) {
            ilGoogleFit.setOpen(true);
            SharePreferenceUtils.putInt(GoogleFitActivity.this, "googlefit", 1);
        } else {
            SharePreferenceUtils.putInt(GoogleFitActivity.this, "googlefit", 0);
            ilGoogleFit.setOpen(false);
        }
        super.onDestroy();
    }
}
