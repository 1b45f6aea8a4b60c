/*
 * Runs as a WorkManager task that starts IntelligentNotificationService and then AssistService,
 * and reports success.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.sevice.AssistService;
import com.jalbebex.android.sevice.IntelligentNotificationService;

public class ServiceWorker extends Worker {
    public ServiceWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // From API 26, startForegroundService is used, and each service started this way must call
        // startForeground soon after or the system stops it; older versions use plain
        // startService. Both paths use the AppApplication context rather than the worker's own.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppApplication.getContext().startForegroundService(new Intent(AppApplication.getContext(), IntelligentNotificationService.class));
            AppApplication.getContext().startForegroundService(new Intent(AppApplication.getContext(), AssistService.class));
        } else {
            AppApplication.getContext().startService(new Intent(AppApplication.getContext(), IntelligentNotificationService.class));
            AppApplication.getContext().startService(new Intent(AppApplication.getContext(), AssistService.class));
        }

        // Success is returned without checking whether the services started, so WorkManager does
        // not retry this run.
        return ListenableWorker.Result.success();
    }
}
