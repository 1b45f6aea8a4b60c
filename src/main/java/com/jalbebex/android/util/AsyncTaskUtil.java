/*
 * Each execute call submits one job to a shared pool. The job calls doInBackground with the given
 * strings, then posts onPostExecute to the main looper with whatever was returned.
 */
package com.jalbebex.android.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the callback's doInBackground on a worker thread, then onPostExecute with its result on the
 * main thread. Tasks run side by side, so one that waits does not hold up the others.
 */
public class AsyncTaskUtil {

    /**
     * A cached pool starts a new thread when none is idle and reuses idle ones, so there is no cap
     * on how many tasks run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final IAsyncTaskCallBack callBack;

    public AsyncTaskUtil(IAsyncTaskCallBack callBack) {
        this.callBack = callBack;
    }

    public void execute(String... params) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            // If doInBackground throws, the exception ends the job on the worker thread and
            // onPostExecute is never posted.
            Object result = callBack.doInBackground(params);
            mainHandler.post(() -> callBack.onPostExecute(result));
        });
    }

    public interface IAsyncTaskCallBack {
        Object doInBackground(String... params);

        void onPostExecute(Object result);
    }

    /**
     * For callers that only need the background part.
     */
    public abstract static class AsyncTaskCallBackAdapter implements IAsyncTaskCallBack {
        @Override
        public void onPostExecute(Object result) {
        }
    }
}
