/*
 * Counts steps in a bound Android service from device sensors and pushes the running total to one
 * registered UpdateUiCallBack. On creation it picks a sensor on a background thread. It tries the
 * hardware step counter first, then the step detector, then an accelerometer-based StepCount;
 * every path updates CURRENT_STEP and then calls updateNotification, which forwards the total.
 * Clients bind to get a StepBinder, call getService, then registerCallback, and can read the total
 * with getStepCount. A 30-second CountDownTimer keeps restarting itself until onDestroy cancels it
 * and unregisters the listeners.
 */
package com.jalbebex.android.util.baidumap;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StepService extends Service implements SensorEventListener {
    private String TAG = "StepService";
    private static String CURRENT_DATE = "";
    private NotificationCompat.Builder mBuilder;
    private UpdateUiCallBack mCallback;
    /**
     * Running step total for this instance; every sensor path writes it, and getStepCount and the
     * callback read it.
     */
    private int CURRENT_STEP;
    private StepCount mStepCount;
    private SensorManager sensorManager;

    private boolean hasRecord = false; // 是否已记录初始步数
    private int hasStepCount = 0; // 初始计步
    private int previousStepCount = 0; // 之前计步
    /**
     * Static, so the choice outlives one service instance; it stays -1 until a step sensor is
     * chosen and is left unchanged when the accelerometer path is used.
     */
    private static int stepSensorType = -1; //当前传感器类型

    // 倒计时（时长30秒）
    private TimeCount time;
    private StepBinder stepBinder = new StepBinder();
    /**
     * 30 000 ms per countdown, ticking every 1000 ms; see TimeCount.
     */
    private static int duration = 1000 * 30;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate()");
        // step detector 方式 开子线程回调计步方法
        new Thread(() -> StepService.this.startStepDetector()).start();
        startTimeCount();
    }

    // 获取当前日期
    private String getTodayDate() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    private void startTimeCount() {
        // One TimeCount is reused, so the restart from onFinish starts the same timer again
        // instead of creating another.
        if (time == null) {
            time = new TimeCount(duration, 1000);
        }
        time.start();
    }

    @Override
    @SuppressWarnings("static-access")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, calling this
        // again with a null intent; the intent is not read here.
        return START_STICKY;
    }

    int notifyId_Step = 100;
    int notify_remind_id = 200;

    /**
     * 更新通知
     */
    @SuppressWarnings("static-access")
    private void updateNotification() {
        // Null until a client calls registerCallback, so totals before that are not delivered;
        // only one callback is held and a later registration replaces it.
        if (mCallback != null) {
            mCallback.updateUi(StepService.this.CURRENT_STEP);
        }
        Log.d(TAG, "updateNotification()");
    }

    public void registerCallback(UpdateUiCallBack paramICallback) {
        mCallback = paramICallback;
    }

    /**
     * 指定点击通知跳转内容
     */
    public PendingIntent getDefalutIntent(int flags) {
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, new Intent(), flags);
        return pendingIntent;
    }

    public StepService() {

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients call getService on the returned StepBinder to reach this instance, then
        // registerCallback to receive totals.
        return stepBinder;
    }

    public int getStepCount() {
        return StepService.this.CURRENT_STEP;
    }

    public class StepBinder extends Binder {
        public StepService getService() {
            return StepService.this;
        }
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
    }

    // 传感器
    private void startStepDetector() {
        if (sensorManager != null) {
            sensorManager = null;
        }
        // 获取传感器管理器的实例
        sensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        //android4.4以后可以使用计步传感器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            addCountStepListener();
        } else {
            addBasePedometerListener();
        }
    }

    /**
     * 监听计步传感器
     */
    @SuppressWarnings("deprecation")
    private void addCountStepListener() {
        Sensor detectorSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        Sensor countSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The cumulative counter is preferred over the per-step detector; if neither exists the
        // accelerometer path is registered instead.
        if (countSensor != null) {
            stepSensorType = Sensor.TYPE_STEP_COUNTER;
            Log.v(TAG, "Sensor.TYPE_STEP_COUNTER");
            // 注册传感器，注册监听器
            sensorManager.registerListener(this, countSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else if (detectorSensor != null) {
            stepSensorType = Sensor.TYPE_STEP_DETECTOR;
            Log.v(TAG, "Sensor.TYPE_STEP_DETECTOR");
            // 注册传感器，注册监听器
            sensorManager.registerListener(this, detectorSensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            Log.v(TAG, "Count sensor not available!");
            addBasePedometerListener();
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Counter events carry the total steps since boot, so the total is built from differences
        // against the first value seen.
        if (stepSensorType == Sensor.TYPE_STEP_COUNTER) {
            // 获取当前传感器返回的临时步数
            int tempStep = (int) event.values[0];
            // 首次运行，需要初始化操作
            if (!hasRecord) {
                // The first event only sets the baseline and adds nothing, so steps from before
                // registration are not counted.
                hasRecord = true;
                // Example: baseline 1000, then events 1005 and 1012 give thisStepCount 5 and 12,
                // adding 5 and then 7, so 12 is added on top of the earlier CURRENT_STEP.
                hasStepCount = tempStep;
            } else {
                // 相对初始值累计的步数
                int thisStepCount = tempStep - hasStepCount;
                // 计算当前的真实步数：
                CURRENT_STEP += (thisStepCount - previousStepCount);
                // 用全局变量将当前的临时步数缓存，供下次记录区间差值步数
                previousStepCount = thisStepCount;
            }
            Logger.d("tempStep" + tempStep);
        } else if (stepSensorType == Sensor.TYPE_STEP_DETECTOR) {
            // Each detector event reports 1.0 for a detected step and adds one to the total.
            if (event.values[0] == 1.0) {
                CURRENT_STEP++;
            }
        }
        // Runs for every event, including the baseline one, so the callback can receive an
        // unchanged total.
        updateNotification();
    }

    /**
     * 监听加速度传感器
     */
    private void addBasePedometerListener() {
        mStepCount = new StepCount();
        // Seeds the detector with the current total so counting continues from it rather than from
        // zero.
        mStepCount.setSteps(CURRENT_STEP);
        // 获得传感器的类型，这里获得的类型是加速度传感器
        // 此方法用来注册，只有注册过才会生效，参数：SensorEventListener的实例，Sensor的实例，更新速率
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // The register result only selects which log message below is written.
        boolean countSensor = sensorManager.registerListener(mStepCount.getStepDetector(), sensor, SensorManager.SENSOR_DELAY_UI);
        mStepCount.initListener(step -> {
            // This value replaces the total rather than adding to it, because StepCount was seeded
            // with the total.
            CURRENT_STEP = step;
            updateNotification();
        });
        if (countSensor) {
            Log.v(TAG, "加速度传感器可以使用");
        } else {
            Log.v(TAG, "加速度传感器无法使用");
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any foreground notification. Both this listener and the accelerometer detector
        // are then unregistered so no later event changes the total.
        stopForeground(true);
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            if (mStepCount != null) {
                sensorManager.unregisterListener(mStepCount.getStepDetector());
            }
        }
        if (time != null) {
            time.cancel();
        }
        Logger.d("stepService关闭");
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Cancels and restarts the same timer, so it repeats every 30 seconds until onDestroy
            // cancels it.
            time.cancel();
            startTimeCount();
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
        }
    }
}
