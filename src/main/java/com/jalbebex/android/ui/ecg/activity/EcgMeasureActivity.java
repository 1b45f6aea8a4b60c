/*
 * Runs a live ECG measurement over Bluetooth LE and saves the result. startMeasure clears the
 * buffers, shows the waiting layout, arms a 10-second no-data timeout and sends the ECG start
 * command. Event-bus messages then drive the session: a start message or the first data packet
 * begins a 60-second countdown, each data packet is drawn and buffered, and stop or failure
 * messages show the failure layout. When the countdown ends or a finish message arrives,
 * mearsureFinish stores the samples and a summary record and opens the finish screen. The static
 * AppApplication.isRunningEcg flag marks a live session.
 */
package com.jalbebex.android.ui.ecg.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.bean.ECGItemInfo;
import com.jalbebex.android.greendao.bean.EcgRecordInfo;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.ui.ecg.bean.EcgData;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.EcgDataHandler;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.ecg.EcgView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EcgMeasureActivity extends BaseActivity {
    @BindView(R.id.ecg_measure_heart_view)
    EcgView mHeartSurfaceView;
    @BindView(R.id.layoutStart)
    LinearLayout layoutStart;
    @BindView(R.id.layoutFaild)
    LinearLayout layoutFaild;
    @BindView(R.id.layoutMeasureing)
    LinearLayout layoutMeasureing;
    @BindView(R.id.tvFinishTips)
    TextView tvFinishTips;
    @BindView(R.id.timeCount)
    TextView timeCount;
    @BindView(R.id.tvTimerTips)
    TextView tvTimerTips;
    @BindView(R.id.tvAvgHr)
    TextView tvAvgHr;
    @BindView(R.id.btnRestart)
    Button btnRestart;
    /**
     * Waveform samples of the current session, one row per value, all stamped with the session
     * start. They are written in one transaction at finish and dropped on stop or failure.
     */
    List<ECGItemInfo> saveItem = new ArrayList<>();
    private EcgDataHandler ecgDataHandler = new EcgDataHandler();
    /**
     * timerLca counts elapsed countdown seconds; timeOut counts seconds spent waiting for the
     * session to start.
     */
    private int timerLca = 0;
    private int timeOut = 0;
    /**
     * Session start time, set by the start message or by the first data packet. It becomes the
     * date of every sample and of the record, and mearsureFinish needs it to be set.
     */
    private Calendar measureCalendar;
    /**
     * First runs one second after startMeasure. Unless a start message or data packet removes it
     * first, the tenth run, about 10 seconds in, stops the view and shows the failure layout.
     */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            timeOut++;
            if (timeOut == 10) {
                mhandle.removeCallbacks(this);
                timeOut = 0;
                stopMeasure();
                layoutStart.setVisibility(View.GONE);
                layoutFaild.setVisibility(View.VISIBLE);
                layoutMeasureing.setVisibility(View.GONE);
            } else {
                mhandle.postDelayed(this, 1000);
            }
        }
    };
    /**
     * The first run is posted with no delay, so timerLca becomes 1 and the display shows 59. The
     * 60th run, about 59 seconds later, finishes the measurement. Each tick drops any other
     * pending copy of itself before queuing the next one.
     */
    Runnable timeCloseRunnable = new Runnable() {
        @Override
        public void run() {
            timerLca++;
            if (timerLca == 60) {
                mearsureFinish();
            } else {
                timeCount.setText("" + (60 - timerLca));
                mhandle.removeCallbacks(this);
                mhandle.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Every timer and UI runnable is posted here, on the thread that constructs the activity.
     */
    Handler mhandle = new Handler();

    @Override
    protected void initView() {
        super.initView();
        //全屏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //设置状态栏字体颜色为黑色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        layoutTitle.setBackgroundColor(getResources().getColor(R.color.white));
        bgView.setVisibility(View.GONE);
        titleBack.setImageResource(R.mipmap.img_close);
        //开始测量
        startMeasure();
    }

    /**
     * Cancels both timers so neither fires after saving. It stores all buffered samples, builds a
     * summary record from measureCalendar, saves it, and replaces this screen with the finish
     * screen.
     */
    private void mearsureFinish() {
        //停止测量
        stopMeasure();
        AppApplication.isRunningEcg = false;
        mhandle.removeCallbacks(timeRunnable);
        mhandle.removeCallbacks(timeCloseRunnable);
        //存储波形
        AppApplication.getInstance().getDaoSession().getECGItemInfoDao().saveInTx(saveItem);
        //完成测量文字提示
        timeCount.setText(getResources().getString(R.string.ecg_finish_tips));
        // Month is stored 1-based because Calendar.MONTH counts from 0; DATE is the day of the
        // month.
        EcgRecordInfo info = new EcgRecordInfo();
        info.setDate(measureCalendar.getTimeInMillis());
        info.setYear(measureCalendar.get(Calendar.YEAR));
        info.setMonth(measureCalendar.get(Calendar.MONTH) + 1);
        info.setDay(measureCalendar.get(Calendar.DATE));
        StringBuilder builder = new StringBuilder();
        // With no result codes, or none from the listed set, the record gets state 0 and desc
        // "22". Otherwise it gets state 1 and the kept codes joined by commas with the trailing
        // comma cut off; for example, codes 3 and 5 give "3".
        if (resultList.size() == 0) {
            info.setDesc("22");
            info.setState(0);
        } else {
            for (Integer integer : this.resultList) {
                if (integer.intValue() == 8 || integer.intValue() == 9 || integer.intValue() == 10 || integer.intValue() == 11 || integer.intValue() == 16 || integer.intValue() == 7 || integer.intValue() == 6 || integer.intValue() == 3) {
                    builder.append(integer);
                    builder.append(",");
                }
            }
            if (builder.length() == 0) {
                info.setState(0);
                info.setDesc("22");
            } else {
                info.setState(1);
                info.setDesc(builder.toString().substring(0, builder.length() - 1));
            }
        }
        // The average uses integer division, e.g. rates 70, 71 and 73 give 214 / 3 = 71. With no
        // rates, the average is left unset.
        int sum = 0;
        if (hrList.size() > 0) {
            for (Integer integer : this.hrList) {
                sum += integer.intValue();
            }
            info.setAvgHeart(sum / hrList.size());
        }
        AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().save(info);

        // The record and the session start go under the same keys that EcgDataDetailActivity
        // reads; measureTime equals the date on every saved sample.
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordInfo", info);
        bundle.putLong("measureTime", measureCalendar.getTimeInMillis());
        IntentUtil.goToActivityAndFinish(this, EcgMeasureFinishActivity.class, bundle);

    }

    /**
     * Runs on the main thread, so timers and buffers are only touched from one thread. Only type
     * 802 saves results here, while 805, 301 and 302 discard buffered samples and show the failure
     * layout.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    protected void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        if (message.getType() == 802) {
            //心电测试完成
            stopMeasure();
            AppApplication.isRunningEcg = false;
            tvTimerTips.setVisibility(View.GONE);
            tvFinishTips.setVisibility(View.GONE);
            mearsureFinish();
        } else if (message.getType() == 801) {
            //开始测量
            mhandle.removeCallbacks(timeRunnable);
            timerLca = 0;
            // Removing the timeout first keeps it from reporting failure once the session has
            // begun.
            mhandle.postDelayed(timeCloseRunnable, 0);
            // The start message carries the session start Calendar as its data.
            measureCalendar = (Calendar) message.getData();
            AppApplication.isRunningEcg = true;
            mhandle.post(updateUi);
        } else if (message.getType() == 805) {
            //停止测量
            stopMeasure();
            AppApplication.isRunningEcg = false;
            saveItem.clear();
            mhandle.removeCallbacks(timeRunnable);
            mhandle.removeCallbacks(timeCloseRunnable);
            layoutStart.setVisibility(View.GONE);
            layoutFaild.setVisibility(View.VISIBLE);
            layoutMeasureing.setVisibility(View.GONE);

        } else if (message.getType() == 302 || message.getType() == 301) {
            //测量失败
            stopMeasure();
            AppApplication.isRunningEcg = false;
            saveItem.clear();
            mhandle.removeCallbacks(timeRunnable);
            mhandle.removeCallbacks(timeCloseRunnable);
            layoutStart.setVisibility(View.GONE);
            layoutFaild.setVisibility(View.VISIBLE);
            layoutMeasureing.setVisibility(View.GONE);
        } else if (message.getType() == 804) {
            EcgData data = (EcgData) message.getData();
            List<Integer> dataList = data.getData();
            // A data packet that arrives with no running session starts one itself, using the
            // current time as the session start, so data without a start message still gets a
            // countdown.
            if (!(AppApplication.isRunningEcg)) {
                mhandle.removeCallbacks(timeRunnable);
                mhandle.removeCallbacks(timeCloseRunnable);
                timerLca = 0;
                mhandle.postDelayed(timeCloseRunnable, 0);
                measureCalendar = Calendar.getInstance();
                AppApplication.isRunningEcg = true;
            }
            mhandle.post(updateUi);
            // Every value becomes its own row with the session date, and the value is stored in
            // the hr field.
            for (Integer value : dataList) {
                double d = (double) value.intValue();
                ECGItemInfo info = new ECGItemInfo();
                info.setDate(measureCalendar.getTimeInMillis());
                info.setYear(measureCalendar.get(Calendar.YEAR));
                info.setMonth(measureCalendar.get(Calendar.MONTH) + 1);
                info.setDay(measureCalendar.get(Calendar.DATE));
                info.setHr((float) d);
                saveItem.add(info);
            }
            mHeartSurfaceView.addEcgData0(dataList);
            // A zero rate shows "--" and is left out of the average.
            if (data.getHr() != 0) {
                tvAvgHr.setText(data.getHr() + "");
                hrList.add(data.getHr());
            } else {
                tvAvgHr.setText("--");
            }
            LogUtil.d("测试结果：" + data.getResult());
            // resultList is a set, so a code repeated across packets is kept once.
            resultList.add(data.getResult());
        }

    }


    /**
     * Restarts only while the device is connected; otherwise a toast is shown and nothing changes.
     */
    @OnClick(R.id.btnRestart)
    void restart() {
        //重新测量
        if (BluetoothLe.getDefault().getConnected()) {
            startMeasure();
        } else {
            showToast(getResources().getString(R.string.disConnected));
        }
    }

    /**
     * Nonzero heart rates from data packets, averaged at finish.
     */
    private List<Integer> hrList = new ArrayList<>();
    /**
     * Posted for each start or data message to switch to the measuring layout.
     */
    Runnable updateUi = new Runnable() {
        @Override
        public void run() {
            layoutStart.setVisibility(View.GONE);
            layoutFaild.setVisibility(View.GONE);
            layoutMeasureing.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Resets the buffers, timers and layouts so a restart after failure begins clean. isRunningEcg
     * is left unchanged until a start or data message sets it.
     */
    private void startMeasure() {
        //清空数据
        saveItem.clear();
        resultList.clear();
        hrList.clear();

        layoutStart.setVisibility(View.VISIBLE);
        layoutFaild.setVisibility(View.GONE);
        layoutMeasureing.setVisibility(View.GONE);
        mHeartSurfaceView.startThread();

        //60s 计时器
        timerLca = 0;
        timeOut = 0;
        mhandle.postDelayed(timeRunnable, 1000);
        // Sends the command built by setEcg(1). On write success the characteristic's value is
        // copied into a 20-byte buffer and handed to ecgDataHandler. A failed write does nothing
        // here; the timeout armed above still runs.
        BluetoothLe.getDefault().writeDataToCharacteristic(TAG, CmdHelper.setEcg(1), new OnLeWriteCharacteristicListener() {
            @Override
            public void onSuccess(BluetoothGattCharacteristic characteristic) {
                byte[] data = new byte[20];
                BaseCmdUtil.copy(characteristic.getValue(), data);
                ecgDataHandler.handler(data);
            }

            @Override
            public void onFailed(WriteBleException e) {

            }
        });
    }

    /**
     * Result codes from data packets, checked against the listed set at finish.
     */
    private Set<Integer> resultList = new HashSet<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_ecg_measure;
    }

    /**
     * Stops drawing while the screen is hidden but keeps the session flag, so onResume restarts
     * the drawing thread.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (AppApplication.isRunningEcg) {
            stopMeasure();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppApplication.isRunningEcg) {
            mHeartSurfaceView.startThread();
        }
    }

    /**
     * Removes every pending runnable so no timer touches views after destruction, then calls
     * BluetoothLe destroy with this screen's TAG.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mhandle.removeCallbacksAndMessages(null);
        BluetoothLe.getDefault().destroy(TAG);
    }

    private void stopMeasure() {
        mHeartSurfaceView.stopThread();
    }

    /**
     * Back is refused with a toast while a session is running.
     */
    @Override
    public void onBackPressed() {
        if (!AppApplication.isRunningEcg) {
            super.onBackPressed();
        } else {
            ToastUtil.showToast(getResources().getString(R.string.not_exit));
        }
    }
}
