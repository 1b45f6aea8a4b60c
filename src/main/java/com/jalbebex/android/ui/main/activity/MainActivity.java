/*
 * Hosts the app's main screen, which holds three tab fragments swapped in one frame, and runs
 * app-wide start-up work. initView builds the fragments and checks the storage permission. It then
 * either asks for that permission or runs the three-day update check, which leads on to the Google
 * Fit setup in requestFit. It also installs the BLE connection listener and device callback,
 * starts the background services and shows the first tab. Permission results, activity results and
 * bus messages in handleMessage feed back into the same fragments and preference flags, and
 * onDestroy stops the services and tears the BLE client down.
 */
package com.jalbebex.android.ui.main.activity;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.model.BaseBean;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.VersionBean;
import com.jalbebex.android.model.net.ApiCallback;
import com.jalbebex.android.model.net.http.UserHttp;
import com.jalbebex.android.notification.NotificationServiceManager;
import com.jalbebex.android.sevice.AssistService;
import com.jalbebex.android.sevice.IntelligentNotificationService;
import com.jalbebex.android.sevice.MusicContrlService;
import com.jalbebex.android.ui.device.fragment.DeviceFragment;
import com.jalbebex.android.ui.main.fragment.MainFragment;
import com.jalbebex.android.ui.mine.fragment.MineFragment;
import com.jalbebex.android.util.AppUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.PermissionUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ble.DeviceCallbackWrapper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.ble.bluetooth.OnLeConnectListener;
import com.jalbebex.android.util.ble.bluetooth.exception.ConnBleException;
import com.jalbebex.android.util.log.DebugLog;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.util.thirddataplatform.GoogleFitPresenter;
import com.jalbebex.android.views.NotifyRadioButton;

import io.reactivex.disposables.Disposable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

public class MainActivity extends BaseActivity implements Constants {
    /**
     * Tab fragments by index: 0 home, 1 device, 2 user; showFragment and the tab handlers only use
     * indices 0 to 2.
     */
    private Fragment[] fragments=new Fragment[4];
    /**
     * Index of the visible fragment, or -1 before the first showFragment call; the BLE listener
     * uses it to refresh the device fragment only while that tab is shown.
     */
    private int currentIndex;
    @BindView(R.id.rb_tab_mainpage)
    NotifyRadioButton rbTabMainpage;//首页
    @BindView(R.id.rb_tab_ecg)
    NotifyRadioButton rbTabEcg;//测心电
    @BindView(R.id.rb_tab_device)
    NotifyRadioButton rbTabDevice;//设备
    @BindView(R.id.rb_tab_user)
    NotifyRadioButton rbTabUser;//用户
    @BindView(R.id.activity_frame)
    FrameLayout mActivityFrame;
    private static final int REQUEST_PERMISSION_BODY_SENSORS = 200;
    private MainFragment mainFragment;
    private DeviceFragment deviceFragment;

    private Dialog updateDialog;
    private boolean isUpdateDevice=false;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 100;

    /**
     * Kept as a field so onDestroy stops the same service intent it started.
     */
    private Intent assistIntent;//常驻服务


    @Override
    protected int getContentView() {
        return R.layout.activity_main;
    }
    @Override
    protected void initView() {
        super.initView();

        // start google fit
        if (GoogleFitPresenter.getInstance()==null)
            GoogleFitPresenter.getInstance(MainActivity.this);
        else
            GoogleFitPresenter.getInstance().setActivity(MainActivity.this);

        // Reset so the first showFragment hides nothing and adds the home fragment.
        currentIndex=-1;
        layoutTitle.setVisibility(View.GONE);
        mainFragment=new MainFragment();
        deviceFragment=new DeviceFragment();
        MineFragment mineFragment=new MineFragment();
        fragments[0]=mainFragment;
        fragments[1]=deviceFragment;
        fragments[2]=mineFragment;

        // Without storage permission the request comes first, and requestPermissionsSuccess then
        // runs the update check without the three-day gate; with permission, the update check or
        // the Fit setup runs directly.
        if (!checkSelfPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}))
        {
            requestPermissions(WRITE_EXTERNAL_STORAGE_REQUEST_CODE,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }else {
            // The window is 24*60*60*1000*3 = 259,200,000 ms, which still fits in an int; with no
            // stored VERSION_UPDATE the default 0 makes the difference huge, so the check runs.
            // Only one of the two branches starts here, because showUpdateDialog itself falls
            // through to requestFit when no update is shown.
            if (System.currentTimeMillis()-SharePreferenceUtils.getLong(this,"VERSION_UPDATE",0L)>24 * 60 * 60 * 1000*3){//3天
                showUpdateDialog();
            }else if (SharePreferenceUtils.getBool(this,"GOOGLE_REQUEST",true))
            {
                requestFit();
            }
        }

        // Connection events always update the home fragment, and update the device fragment only
        // when tab 1 is visible.
        BluetoothLe.getDefault().setOnConnectListener(new OnLeConnectListener() {
            @Override
            public void onDeviceConnecting() {
                LogUtil.d("连接中");

            }

            @Override
            public void onDeviceConnected() {
                LogUtil.d("已连接");
            }

            @Override
            public void onDeviceDisconnected() {
                LogUtil.d("断开连接");
                EventBusHelper.post(302);
                mainFragment.updateConnect();
                if (currentIndex==1)
                  deviceFragment.updateConnect();
                // Closing before reconnect releases the old link; with the same pair in
                // onDeviceConnectFail, every lost or failed connection leads straight to a new
                // attempt.
                BluetoothLe.getDefault().close();
                BluetoothLe.getDefault().reconnect();

            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt) {
                LogUtil.d("发现服务");

                // Notifications on the READ characteristic of SERVICE are enabled as soon as
                // services are known, before the fragments are told the link is ready.
                BluetoothLe.getDefault().enableNotification(true, BluetoothUUID.SERVICE,new UUID[]{BluetoothUUID.READ});

                if (currentIndex==1)
                    deviceFragment.updateConnect();
                mainFragment.connect();
                EventBusHelper.post(303);
            }

            @Override
            public void onDeviceConnectFail(ConnBleException exception) {
                LogUtil.d("连接异常");
                mainFragment.updateConnect();
                if (currentIndex==1)
                    deviceFragment.updateConnect();
                BluetoothLe.getDefault().close();
                BluetoothLe.getDefault().reconnect();
                EventBusHelper.post(302);


            }
        });

        // Registers the camera handler below with the shared BLE client.
        BluetoothLe.getDefault().addDeviceCallback(deviceCallback);
        assistIntent=new Intent(this, AssistService.class);
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig();
        // The music-control service starts only when a saved device config exists and has music
        // enabled.
        if (deviceConfig!=null&&deviceConfig.isMusic)
            startService(new Intent(this, MusicContrlService.class));
        // From API 26 a background start must use startForegroundService, and the service then has
        // to call startForeground promptly.
        if (Build.VERSION.SDK_INT<26)
           startService(assistIntent);
        else
            startForegroundService(assistIntent);
        showFragment(0);



        // The ECG tab is hidden here and again on message 110; its click case does nothing.
        rbTabEcg.setVisibility(View.GONE);
        try {
            // Logs a Base64 SHA digest of each signing certificate under the KeyHash tag; if the
            // package or the algorithm is unavailable, nothing is logged.
            PackageInfo info = getPackageManager().getPackageInfo(this.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

    }

    private byte completeCheckCode(byte[] byteIndex) {
        byte b = 0;
        for (byte aByteIndex : byteIndex)
            b += aByteIndex;
        b *= 0x56;
        return (byte) (0x5A + b);
    }

    /**
     * Reacts to the device's camera request by asking for the camera permission under request code
     * 3 when it is not yet granted, or when the device maker matches one name compared
     * case-insensitively.
     */
    DeviceCallbackWrapper deviceCallback=new DeviceCallbackWrapper(){

        @Override
        public void enterCamare() {
            super.enterCamare();
            boolean isPermissions = ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED;
            DebugLog.d("isPermissions:"+isPermissions);
            boolean isMeizu = Build.MANUFACTURER.equalsIgnoreCase("Meizu");
            if (isPermissions||isMeizu)
                MainActivity.this.requestPermissions(3, new String[]{Manifest.permission.CAMERA});
        }
    };


    /**
     * Fetches the latest version from the server and compares its code with the installed one.
     * Example: installed 12 and server 13 shows the update dialog, reusing an existing one;
     * installed 13 or higher, or a failed request, goes on to requestFit while GOOGLE_REQUEST is
     * still true. The dialog path never reaches requestFit.
     */
    private void showUpdateDialog(){
        UserHttp.updateVersion(new ApiCallback<BaseBean<VersionBean>>() {
            @Override
            public void onSuccess(BaseBean<VersionBean> model) {
                VersionBean bean = model.getData();

                if (AppUtil.getVersionCode(MainActivity.this) < bean.getVersion()) {

                    if (updateDialog != null) {
                        if (!updateDialog.isShowing())
                            updateDialog.show();
                    } else {
                        // The dialog is built once with the server's upgrade type and kept in
                        // updateDialog, so later checks only show it again.
                        updateDialog = DialogHelperNew.showUpdateVersion(MainActivity.this, bean.getUpgradeType());
                        updateDialog.show();
                    }
                }else {
                    if (SharePreferenceUtils.getBool(MainActivity.this,"GOOGLE_REQUEST",true))
                        requestFit();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (SharePreferenceUtils.getBool(MainActivity.this,"GOOGLE_REQUEST",true))
                    requestFit();
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Time of the last back press that showed the exit hint; 0 means none yet.
     */
    private long lastOnBackTime = 0;

    @Override
    public void onBackPressed() {

        // Two presses within 2000 ms send the task to the background instead of finishing the
        // activity. For example, presses at 10,000 and 11,500 ms move it back, while a second
        // press at 12,500 ms only shows the hint again.
        if (System.currentTimeMillis() - lastOnBackTime < 2000) {
            moveTaskToBack(true);

        } else {
            lastOnBackTime = System.currentTimeMillis();
            showToast(getResources().getString(R.string.exit_app));
        }

    }

    @Override
    protected void onDestroy() {
        // Stops both services, clears the BLE device cache and connect listener, then destroys and
        // closes the client before the base class runs.
        LogUtil.d("onDestroy");
        AppApplication.getInstance().setSysndata(false);
        stopService(assistIntent);
        stopService(new Intent(MainActivity.this, IntelligentNotificationService.class));
        BluetoothLe.getDefault().clearDeviceCache();
        BluetoothLe.getDefault().cleanConnectListenner();
        BluetoothLe.getDefault().destroy();
        BluetoothLe.getDefault().close();
        super.onDestroy();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch through a new intent always returns to the home tab.
        showFragment(0);
    }
    /**
     * Asks for Fit access only when the fitness app is installed, and then clears GOOGLE_REQUEST
     * so later start-ups skip this step. When the app is missing, the flag stays true and
     * googlefit is set to 0, so the check repeats on a later start. With BODY_SENSORS already
     * granted it connects at once; otherwise the answer arrives in requestPermissionsSuccess or
     * requestPermissionsFail.
     */
    private void requestFit() {
        boolean isInstallGoogleFit = AppUtil.isInstallAppByPackageName(MainActivity.this, "com.google.android.apps.fitness");

        if (isInstallGoogleFit) {
            SharePreferenceUtils.putBool("GOOGLE_REQUEST",false);
            boolean checkSelfPermission = PermissionUtil.checkSelfPermission(Manifest.permission.BODY_SENSORS);
            if (checkSelfPermission) {
                SharePreferenceUtils.putInt(this, "googlefit", 1);
                GoogleFitPresenter.getInstance().connectGoogle();
            } else {
                requestPermissions(REQUEST_PERMISSION_BODY_SENSORS,new String[]{Manifest.permission.BODY_SENSORS});
            }
        } else {
            SharePreferenceUtils.putInt(this, "googlefit", 0);
        }
    }

    /**
     * Dispatches bus messages by type code; codes not listed get only the base class handling.
     */
    @Override
    protected void handleMessage(BaseMessage message) {

        super.handleMessage(message);

        switch (message.getType()) {
            case 110:
                rbTabEcg.setVisibility(View.GONE);
                break;
            case 1003:
                HealthActivity data = (HealthActivity) message.getData();
                mainFragment.updateSport(data);
                break;
            case 104:
                GoogleFitPresenter.getInstance().connectGoogle();
                break;
            case 1005:

                // Same three-day gate as in initView.
                if ( System.currentTimeMillis()-SharePreferenceUtils.getLong(this,"VERSION_UPDATE",0L)>24 * 60 * 60 * 1000*3)//3天
                    showUpdateDialog();
                break;
            case 1009:
                mainFragment.updateWater();
                break;

            case 1007:
                mainFragment.cleanData();
                break;
            case 301:
                mainFragment.unConnect();
              if (currentIndex==1)
                  deviceFragment.updateConnect();
                break;
            case 1011:
                mainFragment.updateWeight();
                break;
            case 302:
                mainFragment.updateConnect();
                break;
            case 300:
                // Marks the link as down with a sticky 302, and reconnects only when a bound
                // device is saved.
                EventBusHelper.postSticky(302);
                if (SPHelper.getBindBLEDevice()!=null)
                    BluetoothLe.getDefault().reconnect();

                break;
            case 304:
                // Sets the application's setSysndata flag to false before telling the home
                // fragment about the timeout.
                AppApplication.getInstance().setSysndata(false);
                mainFragment.timeout();
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("+++:"+requestCode+"/"+resultCode);
        // Result code 200 is a screen-specific value distinct from RESULT_OK (-1), so the first
        // two cases react only to screens that return it.
        switch (requestCode){
            case 1:
                if (resultCode==200)
                    showFragment(0);
                break;
            case 2:
                if (resultCode==200)
                  mainFragment.updateUi();
                break;
            case 3:
                LogUtil.d("登录结果："+resultCode+"/"+requestCode);
                // Request code 3 carries the Fit sign-in result: googlefit records 1 on success
                // and 0 otherwise, and only a success is passed to the presenter.
                if (resultCode==RESULT_OK){
                    SharePreferenceUtils.putInt(this, "googlefit", 1);
                    GoogleFitPresenter.getInstance().handleSignInResult(requestCode,data);
                }else
                    SharePreferenceUtils.putInt(this, "googlefit", 0);



                break;
        }
    }

    private void showEcg(){
        rbTabEcg.setVisibility(View.GONE);
    }
    NotificationServiceManager notificationServiceManager = new NotificationServiceManager();

    @Override
    protected void onResume() {
        super.onResume();
        // Binding runs on every resume, so the notification service is reattached whenever the
        // screen returns.
        notificationServiceManager.bindIntelligentNotificationService(this);

    }

    /**
     * Each tab switches only when it is not already shown; the ECG tab has no action.
     */
    @OnClick({R.id.rb_tab_mainpage, R.id.rb_tab_ecg, R.id.rb_tab_device, R.id.rb_tab_user})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rb_tab_mainpage:
                if (currentIndex!=0)
                    showFragment(0);

                break;
            case R.id.rb_tab_ecg:
                break;
            case R.id.rb_tab_device:
                if (currentIndex!=1) {
                    showFragment(1);
                    isUpdateDevice = true;
                }

                break;
            case R.id.rb_tab_user:


                if (currentIndex!=2)
                showFragment(2);
                break;

        }
    }
    /**
     * Switches tabs by hiding the current fragment and adding or showing the new one in a single
     * transaction, so fragments are kept rather than recreated. A repeated index returns early,
     * and the bottom buttons are updated after the commit.
     */
    public  void showFragment(int index) {
       if (currentIndex==index)
           return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (currentIndex != -1)
            ft.hide(fragments[currentIndex]);
        currentIndex = index;
        if (!fragments[currentIndex].isAdded()) {
            ft.add(R.id.activity_frame, fragments[currentIndex]);
        } else {
            ft.show(fragments[currentIndex]);
        }
        ft.commit();
        changeBottomUI(index);

    }

    /**
     * Checks exactly one of the home, device and user buttons and unchecks the rest; the ECG
     * button is always unchecked, and any other index changes nothing.
     */
    private void changeBottomUI(int index) {
        switch (index) {
            case 0:
                rbTabMainpage.setChecked(true);
                rbTabEcg.setChecked(false);
                rbTabDevice.setChecked(false);
                rbTabUser.setChecked(false);
                break;
            case 1:
                rbTabMainpage.setChecked(false);
                rbTabEcg.setChecked(false);
                rbTabDevice.setChecked(true);
                rbTabUser.setChecked(false);
                break;
            case 2:
                rbTabMainpage.setChecked(false);
                rbTabEcg.setChecked(false);
                rbTabDevice.setChecked(false);
                rbTabUser.setChecked(true);
                break;
        }
    }


    @Override
    public void requestPermissionsSuccess(int requestCode) {
        super.requestPermissionsSuccess(requestCode);
        // A granted storage permission leads to the update check; a granted body-sensor permission
        // sets googlefit to 1, connects and posts 104.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE)
        {
            showUpdateDialog();
        }
        else if (REQUEST_PERMISSION_BODY_SENSORS==requestCode)
        {
            SharePreferenceUtils.putInt(MainActivity.this, "googlefit", 1);
            GoogleFitPresenter.getInstance().connectGoogle();
            EventBusHelper.post(104);
        }
    }

    @Override
    public void requestPermissionsFail(int requestCode) {
        super.requestPermissionsFail(requestCode);
        // Only a refused body-sensor permission is recorded, as googlefit 0; a refused storage
        // permission skips both the update check and requestFit for this start.
        if (REQUEST_PERMISSION_BODY_SENSORS==requestCode)
            SharePreferenceUtils.putInt(MainActivity.this,"googlefit" , 0);
    }

}
