/*
 * Watches for IntelligentNotificationService to start by polling on a Handler. startMonitor resets
 * the deadline and cancels any pending poll, so only one poll chain runs at a time.
 */
package com.jalbebex.android.notification;

import android.os.Handler;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.sevice.IntelligentNotificationService;
import com.jalbebex.android.util.AppUtil;
import com.jalbebex.android.util.log.LogUtil;

public class NotificationServiceMonitor {
    private Handler handler;
    private long startTime;
    public NotificationServiceMonitor() {
        // The no-argument Handler binds to the calling thread's Looper, so the monitor must be
        // constructed on a thread that has one.
        this.handler = new Handler();
    }
    public void startMonitor() {
        closeMonitor();
        startTime = System.currentTimeMillis();
        LogUtil.d("startMonitor 开始检测 IntelligentNotificationService服务");
        handler.post(monitorTask);
    }

    // Polls every second until the service runs or 30 seconds have passed
    private Runnable monitorTask = new Runnable() {
        @Override
        public void run() {
            // The check uses a strict greater-than, so with startTime at 0 a poll at exactly 30000
            // ms still runs and one at 30001 ms stops.
            if (System.currentTimeMillis() - startTime > 30 * 1000) {
                closeMonitor();
                return;
            }

            // Once the service is found running, nothing is reposted and the chain simply ends.
            if (!AppUtil.isServiceRunning(AppApplication.getInstance(), IntelligentNotificationService.class.getName())) {
                handler.postDelayed(this, 1000);
            }
        }
    };
    private void closeMonitor() {
        handler.removeCallbacks(monitorTask);
    }
}
