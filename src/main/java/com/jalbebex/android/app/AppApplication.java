/*
 * Serves as the app-wide Application object: it holds the one static instance, the signed-in user,
 * a per-user greenDAO session and a hand-kept list of open activities. onCreate picks the server
 * base URL from a stored test flag and initialises the BLE helper and preferences. It registers
 * receivers for Bluetooth state, connectivity and clock changes. When the clock or time zone
 * changes while a device is connected, it rebuilds the device-state command from saved state and
 * the system locale, writes it over BLE, then requests the device time. A later language change
 * ends the process.
 */
package com.jalbebex.android.app;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.jalbebex.android.R;
import com.jalbebex.android.greendao.gen.DaoMaster;
import com.jalbebex.android.greendao.gen.DaoSession;
import com.jalbebex.android.greendao.helper.DbOpenHelper;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceState;
import com.jalbebex.android.model.bean.LocationBean;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.receiver.BleReceiver;
import com.jalbebex.android.receiver.NetworkConnectChangedReceiver;
import com.jalbebex.android.sevice.AssistService;
import com.jalbebex.android.sevice.IntelligentNotificationService;
import com.jalbebex.android.ui.main.activity.LoginNewActivity;
import com.jalbebex.android.util.AppSharedPreferencesUtils;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.TimeUtil;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.log.LogUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AppApplication extends MultiDexApplication {
    /**
     * Set first thing in onCreate; getInstance returns null and getContext throws before that.
     */
    private static AppApplication app;
    private DbOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    /**
     * Cached signed-in user. It is read by setDatabase(), by the clock receiver for the
     * temperature unit and by isDistUnitKm().
     */
    private UserBean userBean;

    public static String SERVER_URL;
    public static boolean isRefresh;
    public static boolean isCanAddDevice = true;//是否能添加设备
    public static int isBluetoothOpen;//是否可以连接设备，判断绑定后再来
    public static String fromActivity;
    public static int firstConnect;
    public static int firstComming;
    /**
     * Hand-kept activity list used by the static add, remove and finish helpers; nothing here adds
     * to it on its own.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static boolean isTestLocation = true;//test
    public static boolean isLoginOut;//退出登录
    public static boolean isRunningEcg;
    public static boolean isRunningDialCenter;
    public static boolean isConnect;
    public static boolean isAddWeight = false;//是否添加成功体重
    public static boolean isWaterBack = false;//是否添加成功水
    public static boolean isChooseCountryBack = false;//选择国家
    public static boolean isPhoneReceivePhone;
    public static boolean isAssReceivePhone;
    /**
     * Instance flag, not static, reset on each process start and reached through
     * isSysndata()/setSysndata().
     */
    private boolean isSysndata = false;
    public static boolean isRegister;//是否登录成功
    public static boolean isCamer;
    public static boolean isGetUserinfo;
    private boolean updateHeader = true;//更新头像
    private LocationBean aMapLocation;//定位信息
    public static float recordWeight;
    public boolean isUpdateHeader() {
        return updateHeader;
    }

    public void setUpdateHeader(boolean updateHeader) {
        this.updateHeader = updateHeader;
    }

    public LocationBean getaMapLocation() {
        return aMapLocation;
    }

    public void setaMapLocation(LocationBean aMapLocation) {
        this.aMapLocation = aMapLocation;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the setup below so that code run from here on can reach getInstance()
        // and getContext().
        app = this;
        isSysndata = false;
        isCamer = false;
        isRunningEcg = false;
        ViewTarget.setTagId(R.id.glide_tag);
        BluetoothLe.getDefault().init(this);
        // Records the startup language; onConfigurationChanged compares against this value to
        // detect a language switch.
        SharePreferenceUtils.putString("LANGUAGE_KEY", Locale.getDefault().getLanguage());
        String testHttp = SharePreferenceUtils.getString(this, "testHttp");
        // Only the exact stored string "true" selects plain HTTP with the stored host (or the
        // built-in default host); any other value, including none, selects the fixed HTTPS base.
        if (!TextUtils.isEmpty(testHttp) && testHttp.equals("true")) {
            SERVER_URL = "http://" + SharePreferenceUtils.getString(this, "testHttpServer", "203.0.113.10:9090") + "/api/";
        } else {
            SERVER_URL = "https://api.example/api/";
        }
        AppSharedPreferencesUtils.getInstance().init(this);
        // All three receivers are registered on the application itself, so they stay active for
        // the life of the process.
        registerBleReceiver();
        registerSystemReceiver();
        registerNetorkReceiver();

        closeAndroidPDialog();

        try {
            // Asks Google Play services to update the security provider; both failures are only
            // printed, so startup carries on without it.
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        } catch (GooglePlayServicesRepairableException e) {
            e.printStackTrace();
        }
    }


    /**
     * Works wholly by reflection. It makes the String constructor of PackageParser$Package
     * accessible without calling it. It then gets the current ActivityThread via its static
     * currentActivityThread() and sets that object's boolean mHiddenApiWarningShown to true. Each
     * step has its own try, so a missing class or field on a given platform skips only that step.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a database file per user, e.g. user id 42 gives "jalbebex-42-db". Either userBean or
     * SPHelper's current user must be non-null here, or getUserId() throws.
     */
    public void setDatabase() {
        // Falls back to the stored current user; if both are null, getUserId() throws.
        if (userBean == null) {
            userBean = SPHelper.getCurrentUserBean();
        }
        // One database file per user, so switching users means opening a different file rather
        // than filtering rows.
        mHelper = new DbOpenHelper(this, "jalbebex-" + userBean.getUserId() + "-db");
        db = mHelper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Opens the database for an explicit id and leaves userBean untouched.
     */
    public void setDatabase(int userId) {
        mHelper = new DbOpenHelper(this, "jalbebex-" + userId + "-db");
        db = mHelper.getWritableDatabase();
        // 注意：该数据库连接属于 DaoMaster，所以多个 Session 指的是相同的数据库连接。
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
    }

    /**
     * Opens lazily on the first call only; later calls return the same session even if the current
     * user changes, until setDatabase is called again.
     */
    public DaoSession getDaoSession() {
        if (mDaoSession == null) {
            setDatabase();
        }
        return mDaoSession;
    }

    /**
     * userId is used only when no session exists yet; if a session for user 42 is open, a call
     * with 7 still returns the user-42 session.
     */
    public DaoSession getDaoSession(int userId) {
        if (mDaoSession == null) {
            setDatabase(userId);
        }
        return mDaoSession;
    }

    private void registerBleReceiver() {
        BleReceiver bleReceiver = new BleReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        registerReceiver(bleReceiver, intentFilter);
    }

    /**
     * Acts only while a BLE device is connected. A time or time-zone change pushes the full device
     * state and then asks for the time; a date change only posts the event.
     */
    private BroadcastReceiver systemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothLe.getDefault().getConnected()) {
                String action = intent.getAction();
                if (Intent.ACTION_TIMEZONE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action)) {

                    DeviceState state = SPHelper.getDeviceState();
                    // 0 means 24-hour and 1 means 12-hour; the value is saved before the command
                    // is built.
                    state.timeFormat = TimeUtil.is24HourFormat(context) ? 0 : 1;
                    SPHelper.saveDeviceState(state);

                    LogUtil.d("24:" + TimeUtil.is24HourFormat(context));
                    // Supplies the music and do-not-disturb flags, which live in the config rather
                    // than in the device state.
                    DeviceConfig config = SPHelper.getDeviceConfig(AppApplication.getContext());

                    // Set again from the application context after saving, so the value sent is
                    // this one, not the saved one.
                    state.timeFormat = DateFormat.is24HourFormat(getInstance()) ? 0 : 1;

                    Locale locale;
                    // Before Android N only the single deprecated locale field exists; from N on,
                    // the first entry of the locale list is used.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        locale = getResources().getConfiguration().locale;
                    } else {
                        locale = getResources().getConfiguration().getLocales().get(0);
                    }

                    int language = 0;
                    //0x00:默认值 0x01:chinese 0x02:russian 0x03:ukrainian 0x04:french 0x05:spanish 0x06:portuguese 0x7:german 0x08:japanese 0x09:polish 0x0A:italian 0x0B:romanian 0x0C:chinese_t(繁体) 0x0D:korean 0x0E:thai 0x0F:english
                    switch (locale.getLanguage()) {
                        case "zh":
                            // Chinese in TW, MO or HK gives 12; any other Chinese region, or none,
                            // gives 1.
                            if (locale.getCountry().equals("TW") || locale.getCountry().equals("MO") || locale.getCountry().equals("HK")) {
                                language = 12;
                            } else {
                                language = 1;
                            }
                            break;
                        case "fr":
                            language = 4;
                            break;
                        case "it":
                            language = 10;
                            break;
                        case "ro":
                            language = 11;
                            break;
                        case "es":
                        case "ca":
                            language = 5;
                            break;
                        case "pt":
                            language = 6;
                            break;
                        case "de":
                            language = 7;
                            break;
                        case "ru":
                        case "be":
                            language = 2;
                            break;
                        case "uk":
                            language = 3;
                            break;
                        case "ja":
                            language = 8;
                            break;
                        case "pl":
                            language = 9;
                            break;
                        case "ko":
                            language = 13;
                            break;
                        case "th":
                            language = 14;
                            break;
                        case "nl":
                            language = 15;
                            break;
                        case "tr":
                            language = 16;
                            break;
                        case "ar":
                            language = 17;
                            break;
                        default:
                            language = 0;
                            break;
                    }

                    // The remaining fields come from saved DeviceState, except the two config
                    // flags and the user's temperature unit.
                    int screenLight = state.screenLight;
                    int screenTime = state.screenTime;
                    int theme = state.theme;
                    int unit = state.unit;
                    int timeFormat = state.timeFormat;
                    int upHander = state.upHander;
                    int isOpenMusic = config.isMusic ? 1 : 0;
                    int isOpenDis = config.isDisturbMode ? 1 : 0;
                    int handHabit = state.handHabits;
                    // userBean must be set by this point, since it is read directly here.
                    int tempUnit = userBean.getTemperatureUnit();

                    // The arguments must follow the parameter order of CmdHelper.setDeviceState;
                    // language is fourth, between theme and unit.
                    BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.setDeviceState(screenLight, screenTime, theme, language, unit, timeFormat, upHander, isOpenMusic, isOpenDis, handHabit, tempUnit), new OnLeWriteCharacteristicListener() {
                        @Override
                        public void onSuccess(BluetoothGattCharacteristic characteristic) {
                            // The time request goes out only after the state write succeeds; on
                            // failure nothing is retried.
                            BluetoothLe.getDefault().destroy();//销毁刷新连接状态
                            BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getTime());
                        }

                        @Override
                        public void onFailed(WriteBleException exception) {

                        }
                    });

                    // Posted as soon as the write is queued, without waiting for its result.
                    EventBusHelper.post(1006);

                } else if (Intent.ACTION_DATE_CHANGED.equals(action)) {

                    EventBusHelper.post(1006);
                }
            }
        }
    };

    private void registerSystemReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        // ACTION_DATE_CHANGED arrives when the day rolls over, which the receiver handles
        // separately from a manual clock change.
        registerReceiver(systemReceiver, filter);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String newLanguage = Locale.getDefault().getLanguage();
        String oldLanguage = SharePreferenceUtils.getString(this, "LANGUAGE_KEY", "");
        if (!newLanguage.equals(oldLanguage)) {
            finishAll();
            System.exit(0);
        }
    }

    private void registerNetorkReceiver() {
        IntentFilter netWorkFilter = new IntentFilter();
        netWorkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        NetworkConnectChangedReceiver netWorkReceiver = new NetworkConnectChangedReceiver();
        AppApplication.this.registerReceiver(netWorkReceiver, netWorkFilter);
    }

    /**
     * Clears the stored password and token, flags IS_TO_LOGIN as "1" and saves a null user before
     * opening the login screen; a null msg skips the toast.
     */
    public static void toLogin(String msg) {
        if (msg != null) {
            ToastUtil.showToast(msg);
        }
        SharePreferenceUtils.putString("USER_PASSWORD", "");
        SharePreferenceUtils.putString("USER_TOKEN", "");
        SharePreferenceUtils.putString("IS_TO_LOGIN", "1");
        SPHelper.saveUserBean(null);
        Bundle bundle = new Bundle();
        bundle.putString("from", "WelcomeActivity");
        Intent intent = new Intent();
        intent.setClass(AppApplication.getInstance(), LoginNewActivity.class);
        // Starting an activity from the application context rather than an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        AppApplication.getInstance().startActivity(intent);
    }

    private void startNotifyService() {
        // From Android O, services started this way must call startForeground soon after starting,
        // or the system stops the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, IntelligentNotificationService.class));
            startForegroundService(new Intent(this, AssistService.class));
        } else {
            startService(new Intent(this, IntelligentNotificationService.class));
            startService(new Intent(this, AssistService.class));
        }
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files before onCreate, so classes in them can be loaded
        // during startup.
        MultiDex.install(this);
    }

    public static Context getContext() {
        return app.getApplicationContext();
    }

    public static AppApplication getInstance() {
        return app;
    }

    public static void addActivity(Activity activity) {
        // No duplicate check; adding the same activity twice leaves two entries.
        activities.add(activity);
    }


    public static List<Activity> getActivities() {
        return activities;
    }

    public static void setActivities(List<Activity> activities) {
        AppApplication.activities = activities;
    }

    /**
     * Untracked activities are left running; for tracked ones, finish() is called and the first
     * matching entry is removed.
     */
    public static void removeActivity(Activity ac) {
        if (!activities.contains(ac)) {
            return;
        }
        ac.finish();
        activities.remove(ac);
    }

    public static void finishActivity(Class<?> cls) {
        // Removing through the iterator avoids ConcurrentModificationException during the loop.
        Iterator<Activity> iterator = activities.iterator();

        while (iterator.hasNext()) {
            Activity activity = (Activity) iterator.next();
            // Matches the exact class only, so subclasses of cls are not finished.
            if (activity.getClass() == cls) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    public boolean isSysndata() {
        return isSysndata;
    }

    public void setSysndata(boolean sysndata) {
        isSysndata = sysndata;
    }

    /**
     * Finishes the activities but leaves them in the list; ones already finishing are skipped.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public UserBean getUserBean() {
        return userBean;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public boolean isDistUnitKm() {
        // With no user, distance defaults to kilometres; otherwise unit 0 (metric) gives true and
        // 1 (imperial) gives false.
        if (userBean == null) {
            return true;
        }
        return userBean.getUnit() == 0;
    }

}
