/*
 * Persists app and device settings in SharedPreferences, mostly as JSON, through
 * SharePreferenceUtils and GsonUtil. Most device settings are fields of one DeviceConfig stored
 * under DEVICE_CONFIG_KEY. Each setter reads the whole config with getDeviceConfig, replaces one
 * field and writes it all back with saveDeviceConfig. Long-sit, update, user, device model and
 * function data each have their own key. The water goal and switch are stored as plain values.
 * Calls use the application instance from AppApplication unless a Context is passed in.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.Alarm;
import com.jalbebex.android.model.bean.AppNotice;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.DeviceState;
import com.jalbebex.android.model.bean.DeviceUpdate;
import com.jalbebex.android.model.bean.Function;
import com.jalbebex.android.model.bean.HeartRateInterval;
import com.jalbebex.android.model.bean.LongSit;
import com.jalbebex.android.model.bean.SleepTimeBean;
import com.jalbebex.android.model.bean.UserBean;

import java.util.List;

public class SPHelper {


    //获取功能表
    public static Function getFunction() {
        // When GsonUtil returns null for the stored string, a new Function is returned, so callers
        // never get null here.
        String string = (String) SharePreferenceUtils.get(AppApplication.getInstance(), "FUNCTION", "");
        Function function = GsonUtil.fromJson(string, Function.class);
        if (function == null) {
            function = new Function();
        }
        return function;
    }

    // 获取设备设置
    public static DeviceState getDeviceState() {
        // The field is whatever the parsed or newly constructed DeviceConfig holds, which may be
        // null if nothing was saved.
        DeviceState deviceState = getDeviceConfig(AppApplication.getContext()).deviceState;
        return deviceState;
    }

    // 获取设备心率设置
    public static HeartRateInterval getInterval() {
        HeartRateInterval deviceState = getDeviceConfig(AppApplication.getContext()).interval;
        return deviceState;
    }

    // 获取久坐
    public static LongSit getLongSit() {
        String string = (String) SharePreferenceUtils.get(AppApplication.getInstance(), "LONG_SIT_KEY", "");
        // Unlike getFunction, no default is substituted, so whatever GsonUtil returns, null
        // included, reaches the caller.
        LongSit longSit = GsonUtil.fromJson(string, LongSit.class);
        return longSit;
    }

    // 存取久坐
    public static void saveLongSit(LongSit longSit) {
        SharePreferenceUtils.put(AppApplication.getInstance(), "LONG_SIT_KEY", GsonUtil.toJson(longSit));
    }

    // 保存设备心率设置
    public static void saveInterval(HeartRateInterval interval) {
        // A null interval is ignored and the stored one is kept.
        if (interval == null) {
            return;
        }
        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getContext());
        deviceConfig.interval = interval;
        saveDeviceConfig(deviceConfig);
    }

    // 保存设备设置
    public static void saveDeviceState(DeviceState deviceState) {

        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getContext());
        deviceConfig.deviceState = deviceState;
        saveDeviceConfig(deviceConfig);
    }

    //应用内使用：单选 直接保存bindBLEDevice
    public static void saveBLEDevice(BLEDevice bleDevice) {

        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getContext());
        // bleDeviceList holds one BLEDevice; saving replaces the bound device that
        // getBindBLEDevice and getBindMac return.
        deviceConfig.bleDeviceList = bleDevice;
        saveDeviceConfig(deviceConfig);
    }

    public static BLEDevice getBindBLEDevice() {
        BLEDevice deviceState = getDeviceConfig(AppApplication.getContext()).bleDeviceList;
        return deviceState;
    }

    //设备表信息存储升级表
    public static void saveDeviceUpdate(DeviceUpdate deviceUpdate) {
        SharePreferenceUtils.put(AppApplication.getInstance(), "DEVICE_UPDATE_KEY", GsonUtil.toJson(deviceUpdate));
    }

    public static DeviceUpdate getDeviceUpdate() {
        String deviceupdate = (String) SharePreferenceUtils.get(AppApplication.getInstance(), "DEVICE_UPDATE_KEY", "");
        // The stored string goes to GsonUtil even when empty; null is returned directly only when
        // the preference lookup itself gives null.
        if (deviceupdate != null) {
            DeviceUpdate deviceUpdate = GsonUtil.fromJson(deviceupdate, DeviceUpdate.class);
            return deviceUpdate;
        } else {
            return null;
        }
    }

    //获取当前绑定的设备的mac
    public static String getBindMac() {
        BLEDevice bleDevice = getBindBLEDevice();
        // No bound device means no MAC, so callers must handle null.
        if (bleDevice == null)
            return null;
        return bleDevice.mDeviceAddress;
    }

    // 保存音乐控件
    public static void saveMusic(boolean isMusic, String packages) {
        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getContext());
        deviceConfig.isMusic = isMusic;
        deviceConfig.musicPackageName = packages;
        saveDeviceConfig(deviceConfig);
    }

    // 保存闹钟
    public static void saveAlarms(List<Alarm> alarms) {
        if (alarms == null) {
            return;
        }
        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getContext());
        deviceConfig.alarms = alarms;
        saveDeviceConfig(deviceConfig);
    }

    // 获取闹钟
    public static List<Alarm> getAlarms() {
        List<Alarm> alarms = getDeviceConfig(AppApplication.getContext()).alarms;
        return alarms;
    }

    // 保存通知
    public static void saveAppNotice(AppNotice appNotice) {
        // Skipped when ObjectUtil.isCollectionEmpty reports the notice as empty, leaving the
        // stored notice in place.
        if (ObjectUtil.isCollectionEmpty(appNotice)) {
            return;
        }
        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getContext());
        deviceConfig.notice = appNotice;
        saveDeviceConfig(deviceConfig);
    }

    public static void saveisTestTime(boolean isTestTime) {
        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getContext());
        deviceConfig.isTestTime = isTestTime;
        saveDeviceConfig(deviceConfig);
    }

    // 保存睡眠时间
    public static void saveSleep(SleepTimeBean appNotice) {

        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getContext());
        deviceConfig.sleepTimeBean = appNotice;
        saveDeviceConfig(deviceConfig);
    }

    public static void saveisMessage(boolean isCall) {

        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getContext());
        deviceConfig.isMessage = isCall;
        saveDeviceConfig(deviceConfig);
    }

    public static void saveisCall(boolean isCall) {

        DeviceConfig deviceConfig = getDeviceConfig(AppApplication.getContext());
        deviceConfig.isCall = isCall;
        saveDeviceConfig(deviceConfig);
    }

    public static void saveDeviceConfig(DeviceConfig deviceConfig) {
        saveDeviceConfig(deviceConfig, true);
    }

    public static void saveDeviceConfig(DeviceConfig deviceConfig, boolean isUpdate) {
        // The whole config is serialized under one key and overwrites the previous value. It is
        // not written when ObjectUtil.isCollectionEmpty reports it as empty.
        if (ObjectUtil.isCollectionEmpty(deviceConfig))
            return;
        SharePreferenceUtils.put(AppApplication.getInstance(), "DEVICE_CONFIG_KEY", GsonUtil.toJson(deviceConfig));
    }

    /**
     * 获取当前设备配置
     *
     * @param context
     * @return
     */
    public static DeviceConfig getDeviceConfig(Context context) {
        // SharePreferenceUtils supplies the empty-string default when nothing is stored. If
        // GsonUtil then gives null, a new DeviceConfig is used instead, so the result is null only
        // when the lookup itself returns null.
        String deviceupdate = (String) SharePreferenceUtils.get(context, "DEVICE_CONFIG_KEY", "");
        if (deviceupdate != null) {
            DeviceConfig deviceConfig = GsonUtil.fromJson(deviceupdate, DeviceConfig.class);
            if (deviceConfig == null) {
                deviceConfig = new DeviceConfig();
            }
            return deviceConfig;
        } else {
            return null;
        }
    }

    /**
     * 创建默认的Userbean
     *
     * @return
     */
    public static UserBean createDefaultUserBean() {
        // The default profile is saved immediately, so the next getCurrentUserBean finds it
        // instead of building another.
        UserBean userbean = new UserBean();
        userbean.setUserId("0");
        userbean.setUserName("");

        int[] yearMonthDay = DateUtil.todayYearMonthDay();
        // Birth year is 20 years before today's year and the birthday is the first of January,
        // written unpadded as year-1-1.
        userbean.setYear(yearMonthDay[0] - 20);
        userbean.setMonth(1);
        userbean.setDay(1);
        userbean.setBirthday(userbean.getYear() + "-" + userbean.getMonth() + "-" + userbean.getDay());

        userbean.setHeight(170);
        userbean.setHeightLb(68.0F);
        userbean.setWeight(60.0F);
        userbean.setWeightLb(132.0F);
        userbean.setWeightSt(10);

        saveUserBean(userbean);
        return userbean;
    }

    /**
     * 保存当前用户信息
     */
    public static void saveUserBean(UserBean userBean) {
        if (userBean == null) {
            // Storing an empty string makes the next getCurrentUserBean create and save a default
            // profile.
            SharePreferenceUtils.put(AppApplication.getInstance(), "USER_INFO_KEY", "");
        } else {
            SharePreferenceUtils.put(AppApplication.getInstance(), "USER_INFO_KEY", GsonUtil.toJson(userBean));

        }

    }

    /**
     * 获得当前用户信息
     */
    public static UserBean getCurrentUserBean() {
        String userinfo = (String) SharePreferenceUtils.get(AppApplication.getInstance(), "USER_INFO_KEY", "");
        // Only an empty value triggers the default; a non-empty string that fails to parse returns
        // whatever GsonUtil gives, possibly null.
        if (userinfo != null && !TextUtils.isEmpty(userinfo)) {
            UserBean userbean = GsonUtil.fromJson(userinfo, UserBean.class);
            return userbean;
        } else {
            return createDefaultUserBean();
        }
    }

    //存储设备型号，指定从广播或者扫描得到 设备型号
    public static void saveDeviceModel(DeviceModel deviceModel, Context context) {
        if (deviceModel == null) {
            // Storing an empty string makes getDeviceModel return null.
            SharePreferenceUtils.put(context, "BIND_DEVICE_MODEL", "");
        } else {
            SharePreferenceUtils.put(context, "BIND_DEVICE_MODEL", GsonUtil.toJson(deviceModel));

        }
    }

    //获取指定手环的设备型号
    public static DeviceModel getDeviceModel(Context context) {
        String device = (String) SharePreferenceUtils.get(context, "BIND_DEVICE_MODEL", "");
        if (device == null || TextUtils.isEmpty(device)) {
            return null;
        } else {
            DeviceModel deviceModel = GsonUtil.fromJson(device, DeviceModel.class);
            return deviceModel;
        }
    }


    /**
     * 存储喝水目标
     *
     * @param waterGoal
     */
    public static void saveWaterGoal(int waterGoal) {
        SharePreferenceUtils.put(AppApplication.getInstance(), "WATER_GOAL", waterGoal);
    }

    public static int getWaterGoal() {
        // Returns 1800 when no goal has been saved.
        return SharePreferenceUtils.getInt(AppApplication.getInstance(), "WATER_GOAL", 1800);
    }

    /**
     * 存储喝水闹钟 开关
     */
    public static void saveWaterSwitch(boolean isOpen) {
        SharePreferenceUtils.putBool(AppApplication.getInstance(), "WATER_GOAL_SWITCH", isOpen);
    }

    public static boolean getWaterSwitch() {
        // The switch reads as off until it is saved.
        return SharePreferenceUtils.getBool(AppApplication.getInstance(), "WATER_GOAL_SWITCH", false);
    }

}
