/*
 * Process-wide singleton that decides from the saved DeviceConfig whether app-notification
 * forwarding is enabled. It also holds a public map from package names to PackageInfo for other
 * code to share.
 */
package com.jalbebex.android.notification;

import android.content.pm.PackageInfo;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.AppNotice;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.util.SPHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AppNotifedPersenter implements Serializable {
    private AppNotifedPersenter() {
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one instance.
     */
    private static AppNotifedPersenter appMode = new AppNotifedPersenter();



    public static AppNotifedPersenter getInstance() {
        return appMode;
    }

    /**
     * Public and mutable, and nothing in this class reads or writes it; its contents depend
     * entirely on other callers.
     */
    public Map<String, PackageInfo> packageInfoMap = new HashMap<>();

    /**
     * Reads the config again on every call, so the answer follows the latest saved settings. It
     * returns true only when isDisturbMode is set and at least one of the ten per-app flags is on.
     * For example, isDisturbMode true with only whatsApp on gives true, and isDisturbMode false
     * gives false whatever the app flags are.
     */
    public boolean isOpenNotifed() {
        boolean isopen = false;
        DeviceConfig deviceConfig = SPHelper.getDeviceConfig(AppApplication.getContext());
        if (!deviceConfig.isDisturbMode) {
            return false;
        }
        AppNotice appNotice=  deviceConfig.notice;
        if (appNotice.line||appNotice.vk||appNotice.instagram
                ||appNotice.linked||appNotice.whatsApp||appNotice.twitter
                ||appNotice.facebook||appNotice.qq||appNotice.wechat||appNotice.skype){
            isopen=true;
        }
        return isopen;
    }


}
