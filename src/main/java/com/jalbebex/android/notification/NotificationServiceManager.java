/*
 * Makes the system reconnect IntelligentNotificationService. It turns the service component off
 * and back on through the PackageManager, then hands over to NotificationServiceMonitor. That
 * class keeps checking for a while whether the service has come up.
 */
package com.jalbebex.android.notification;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.jalbebex.android.sevice.IntelligentNotificationService;
import com.jalbebex.android.util.AppUtil;
import com.jalbebex.android.util.log.LogUtil;

public class NotificationServiceManager {
    private NotificationServiceMonitor notificationServiceMonitor;

    /**
     * Each manager owns one monitor, so repeated binds on the same manager restart that single
     * monitor instead of stacking new ones.
     */
    public NotificationServiceManager() {
        this.notificationServiceMonitor = new NotificationServiceMonitor();
    }

    /**
     * The running check only feeds the log message; the toggle happens whether or not the service
     * is already running.
     */
    public void bindIntelligentNotificationService(Context service) {
        LogUtil.d(" IntelligentNotificationService服务 是否运行 " + AppUtil.isServiceRunning(service, IntelligentNotificationService.class.getName()));
        toggleNotificationListenerService(service);
    }


    /**
     * The order matters: disabling and then enabling the component forces the system to register
     * it again. DONT_KILL_APP keeps the app's process alive during both changes. The monitor
     * starts only after both calls have been made.
     */
    private void toggleNotificationListenerService(Context service) {
        PackageManager pm = service.getPackageManager();
        LogUtil.d("toggleNotificationListenerService IntelligentNotificationService服务");
        pm.setComponentEnabledSetting(
                new ComponentName(service
                        , IntelligentNotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(
                new ComponentName(service
                        , IntelligentNotificationService.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
        notificationServiceMonitor.startMonitor();
    }




}
