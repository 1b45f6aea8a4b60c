/*
 * Checks the BLE connection every 30 seconds and forces a reconnect while it is down. A bound
 * client calls MyBinder.startRestartTask, which starts one background thread running mRunnable.
 * That thread only sleeps and posts empty messages, while mHandler does the Bluetooth work on its
 * own looper. onDestroy interrupts the thread and drops queued messages, which ends the cycle.
 */
package com.jalbebex.android.sevice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;

public class RestartConnService extends Service {
    private int restartCount=0;
    private static final String TAG = "RestartAppService";
    private static final long RESTART_DELAY = 1000;
    private MyBinder mBinder;
    /**
     * volatile so that the thread reference written in startRestartTask and cleared in onDestroy
     * is seen across threads.
     */
    private volatile Thread mThread;

    public class MyBinder extends Binder {
        public RestartConnService getService() {
            return RestartConnService.this;
        }

        /**
         * 启动自动重连检测
         */
        public void startRestartTask(Context context) {
           // Only one polling thread runs at a time.
           if (mThread == null || !mThread.isAlive()) {
               mThread = new Thread(mRunnable);
               mThread.start();
           }

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        // Created on the first bind and returned for every later bind.
        if (mBinder == null) {
            mBinder = new MyBinder();
        }
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "onDestroy");
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        if (mHandler != null) {
            // Removing all callbacks and messages drops any check the thread has already queued,
            // so no reconnect runs after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // The loop runs until the thread is interrupted.
            while (!Thread.currentThread().isInterrupted()) {
                try {
                    // An interrupt during this 30 s sleep ends the thread through the catch; an
                    // interrupt that arrives between sleeps is caught by the loop condition.
                    Thread.sleep(30*1000);
                    Log.d("FFF323ff2","间隔30秒开始检测一次："+AppApplication.isConnect);
                } catch (InterruptedException e) {
                    return;
                }
                // Only a signal: the handler reads AppApplication.isConnect when the message runs,
                // not when it is posted.
                mHandler.sendMessage(mHandler.obtainMessage());
            }
        }
    };
    /**
     * Created in a field initializer, so handleMessage runs on the looper of the thread that
     * constructs the service, not on the polling thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!AppApplication.isConnect){
                // On each failed check the link is disconnected, then reconnected, then sticky
                // event 300 is posted; when isConnect is true nothing happens.
                BluetoothLe.getDefault().disconnect();
                BluetoothLe.getDefault().reconnect();
                EventBusHelper.postSticky(300);
                Log.d("FFF323ff2","监听任务...重新连接");
            }

        }
    };

}
