/*
 * Each time it becomes visible, reads every stored ECG record newest first and fills a summary
 * screen. The screen has one of three shapes: a no-data panel, one record card, or two cards
 * separated by a divider view. The shown records are kept in `ecgRecordInfo1`/`ecgRecordInfo2` so
 * the card click handlers can pass them to the detail screen. The other handlers open a web page
 * chosen by a `loadType` of 1–3 or the full record list. The start button launches a measurement
 * only when the Bluetooth device is connected and no measurement is already running. Views and
 * click handlers are wired by `EcgFragment_ViewBinding`.
 */
package com.jalbebex.android.ui.ecg.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseFragment;
import com.jalbebex.android.greendao.bean.EcgRecordInfo;
import com.jalbebex.android.greendao.gen.EcgRecordInfoDao;
import com.jalbebex.android.ui.ecg.activity.EcgMeasureActivity;
import com.jalbebex.android.ui.ecg.activity.EcgMeasureFinishActivity;
import com.jalbebex.android.ui.ecg.activity.EcgRecordActivity;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class EcgFragment extends BaseFragment {


    @BindView(R.id.ecgState)
    TextView ecgState;
    @BindView(R.id.ecgTime)
    TextView ecgTime;
    @BindView(R.id.ecgHeart)
    TextView ecgHeart;
    /**
     * The query result from the latest visibility, replaced each time rather than updated.
     */
    private List<EcgRecordInfo> ecgRecordInfo;
    @BindView(R.id.layoutMeasure)
    RelativeLayout layoutMeasure;
    @BindView(R.id.layoutMeasure1)
    RelativeLayout layoutMeasure1;
    @BindView(R.id.layoutMeasure2)
    RelativeLayout layoutMeasure2;
    @BindView(R.id.ecgState2)
    TextView ecgState2;
    @BindView(R.id.ecgTime2)
    TextView ecgTime2;
    @BindView(R.id.ecgHeart2)
    TextView ecgHeart2;
    @BindView(R.id.ecgView)
    View ecgView;
    @BindView(R.id.layoutNoData)
    RelativeLayout layoutNoData;
    /**
     * Set in `onVisiable`. Each card is made visible only after its record is assigned, so the
     * detail handlers read a filled field.
     */
    private EcgRecordInfo ecgRecordInfo1;
    private EcgRecordInfo ecgRecordInfo2;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ecg;
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void onVisiable() {
        super.onVisiable();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23 and up, lays content out behind the status bar and requests dark
            // status-bar icons.
            getLifecycleActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Ordered by date descending, so index 0 is the newest record and index 1 the one before
        // it.
        ecgRecordInfo = AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().queryBuilder().orderDesc(EcgRecordInfoDao.Properties.Date).build().list();
        // With no records, only the no-data panel is shown. Tapping it opens the record list, just
        // as the title row does.
        if (ecgRecordInfo == null || ecgRecordInfo.size() == 0) {
            layoutMeasure.setVisibility(View.GONE);
            layoutNoData.setVisibility(View.VISIBLE);
            layoutMeasure1.setVisibility(View.GONE);
            layoutMeasure2.setVisibility(View.GONE);
            ecgView.setVisibility(View.GONE);
            layoutNoData.setOnClickListener(v -> IntentUtil.goToActivity(getLifecycleActivity(), EcgRecordActivity.class));
        } else if (ecgRecordInfo.size() == 1) {
            ecgRecordInfo1 = ecgRecordInfo.get(0);
            layoutMeasure.setVisibility(View.VISIBLE);
            layoutNoData.setVisibility(View.GONE);
            layoutMeasure1.setVisibility(View.VISIBLE);
            layoutMeasure2.setVisibility(View.GONE);
            ecgView.setVisibility(View.GONE);

    
            // Same state and label rule as the list adapter: state 0 is normal, anything else uses
            // `getDesc`.
            if (ecgRecordInfo1.getState() == 0) {
                //正常
                ecgState.setText(getLifecycleActivity().getResources().getString(R.string.ecg_state_1));
                ecgState.setTextColor(getLifecycleActivity().getResources().getColor(R.color.normal_font_color));
            }else {
                ecgState.setText(getDesc(ecgRecordInfo1.getDesc()));
                ecgState.setTextColor(getLifecycleActivity().getResources().getColor(R.color.ecg_anomaly_text_color));
            }
            // The 12-hour branch appends "  AM" when `Calendar.AM_PM` is 0 and "  PM" when it is
            // 1.
            if (DateFormat.is24HourFormat(getLifecycleActivity())) {
                ecgTime.setText(DateUtil.formatYMDHM.format(ecgRecordInfo1.getDate() ));
            } else {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(ecgRecordInfo1.getDate() );
                int temp;
                temp = mCalendar.get(Calendar.AM_PM);
                if (temp == 0) {
                    ecgTime.setText(DateUtil.formatYMDHM12.format(ecgRecordInfo1.getDate() ) + "  AM" );
                } else {
                    ecgTime.setText(DateUtil.formatYMDHM12.format(ecgRecordInfo1.getDate() ) + "  PM");
                }
            }
            ecgHeart.setText(getLifecycleActivity().getResources().getString(R.string.avg_heart_rate) +":" +ecgRecordInfo1.getAvgHeart()+"bpm");


        } else {
            // With two or more records, only the newest two appear. Older ones are reachable
            // through the record list screen.
            layoutNoData.setVisibility(View.GONE);
            layoutMeasure.setVisibility(View.VISIBLE);
            layoutMeasure1.setVisibility(View.VISIBLE);
            layoutMeasure2.setVisibility(View.VISIBLE);
            ecgView.setVisibility(View.VISIBLE);

            ecgRecordInfo1 = ecgRecordInfo.get(0);
            ecgRecordInfo2 = ecgRecordInfo.get(1);
            if (ecgRecordInfo1.getState() == 0) {
                //正常
                ecgState.setText(getLifecycleActivity().getResources().getString(R.string.ecg_state_1));
                ecgState.setTextColor(getLifecycleActivity().getResources().getColor(R.color.normal_font_color));
            }else {
                ecgState.setText(getDesc(ecgRecordInfo1.getDesc()));
                ecgState.setTextColor(getLifecycleActivity().getResources().getColor(R.color.ecg_anomaly_text_color));
            }
            if (DateFormat.is24HourFormat(getLifecycleActivity())) {
                ecgTime.setText(DateUtil.formatYMDHM.format(ecgRecordInfo1.getDate() ));
            } else {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(ecgRecordInfo1.getDate() );
                int temp = 0;
                temp = mCalendar.get(Calendar.AM_PM);
                if (temp == 0) {
                    ecgTime.setText(DateUtil.formatYMDHM12.format(ecgRecordInfo1.getDate() ) + "  AM" );
                } else {
                    ecgTime.setText(DateUtil.formatYMDHM12.format(ecgRecordInfo1.getDate() ) + "  PM");
                }
            }
            ecgHeart.setText(getLifecycleActivity().getResources().getString(R.string.avg_heart_rate) +":" +ecgRecordInfo1.getAvgHeart()+"bpm");




            // The second card repeats the first card's formatting for the older record.
            if (ecgRecordInfo2.getState() == 0) {
                //正常
                ecgState2.setText(getLifecycleActivity().getResources().getString(R.string.ecg_state_1));
                ecgState2.setTextColor(getLifecycleActivity().getResources().getColor(R.color.normal_font_color));
            }else{
                ecgState2.setText(getDesc(ecgRecordInfo2.getDesc()));
                ecgState2.setTextColor(getLifecycleActivity().getResources().getColor(R.color.ecg_anomaly_text_color));
            }
            if (DateFormat.is24HourFormat(getLifecycleActivity())) {
                ecgTime2.setText(DateUtil.formatYMDHM.format(ecgRecordInfo2.getDate() ));
            } else {
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(ecgRecordInfo2.getDate() );
                int temp = 0;
                temp = mCalendar.get(Calendar.AM_PM);
                if (temp == 0) {
                    ecgTime2.setText(DateUtil.formatYMDHM12.format(ecgRecordInfo2.getDate() ) + "  AM" );
                } else {
                    ecgTime2.setText(DateUtil.formatYMDHM12.format(ecgRecordInfo2.getDate() ) + "  PM");
                }
            }
            ecgHeart2.setText(getLifecycleActivity().getResources().getString(R.string.avg_heart_rate) +":" +ecgRecordInfo2.getAvgHeart()+"bpm");
        }
    }

    /**
     * Same mapping as the adapter's `getDesc`. Only the first comma-separated code gets text, an
     * unknown code gives an empty string, and extra codes add "...". For example, "16,8" gives the
     * text for 16 plus "...".
     */
    private String getDesc(String desc) {
        List<String> strings = Arrays.asList(desc.split(","));
        StringBuilder sb = new StringBuilder();
        switch (strings.get(0)) {
            case "8":
                sb.append(getResources().getString(R.string.ecg_result_8_n));
                break;
            case "9":
                sb.append(getResources().getString(R.string.ecg_result_9_n));
                break;
            case "10":
                sb.append(getResources().getString(R.string.ecg_result_10_n));
                break;
            case "11":
                sb.append(getResources().getString(R.string.ecg_result_11_n));
                break;
            case "16":
                sb.append(getResources().getString(R.string.ecg_result_16_n));
                break;
            case "7":
                sb.append(getResources().getString(R.string.ecg_result_7_n));
                break;
            case "6":
                sb.append(getResources().getString(R.string.ecg_result_6_n));
                break;
            case "3":
                sb.append(getResources().getString(R.string.ecg_result_3_n));
                break;
        }
        if (strings.size() > 1) {
            sb.append("...");
        }
        return sb.toString();
    }

    /**
     * Each web-page handler opens the same activity. The `loadType` extra of 1, 2 or 3 is the only
     * thing that tells the pages apart.
     */
    @OnClick(R.id.imgTop)
    void toEcgWebView() {
        if (ButtonUtils.isFastDoubleClick(R.id.imgTop)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 1);
        IntentUtil.goToActivity(getLifecycleActivity(), WebViewEcgActivity.class, bundle);
    }

    @OnClick(R.id.noun)
    void toEcgWebViewNoun() {
        if (ButtonUtils.isFastDoubleClick(R.id.noun)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 2);
        IntentUtil.goToActivity(getLifecycleActivity(), WebViewEcgActivity.class, bundle);
    }
    @OnClick(R.id.instructions)
    void toEcgWebViewInstructions() {
        if (ButtonUtils.isFastDoubleClick(R.id.noun)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("loadType", 3);
        IntentUtil.goToActivity(getLifecycleActivity(), WebViewEcgActivity.class, bundle);
    }


    @OnClick(R.id.layoutMeasureTitle)
    void toRecords() {
        if (ButtonUtils.isFastDoubleClick(R.id.layoutMeasure)) {
            return;
        }
        IntentUtil.goToActivity(getLifecycleActivity(), EcgRecordActivity.class);
    }

    /**
     * Sends the whole record plus its timestamp under separate keys. There is no double-click
     * guard here beyond the binding's debouncing listener.
     */
    @OnClick(R.id.layoutMeasure1)
    void todatail1(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordInfo", ecgRecordInfo1);
        bundle.putLong("measureTime", ecgRecordInfo1.getDate());
        IntentUtil.goToActivity(getLifecycleActivity(), EcgMeasureFinishActivity.class, bundle);
    }

    @OnClick(R.id.layoutMeasure2)
    void todatail2(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordInfo", ecgRecordInfo2);
        bundle.putLong("measureTime", ecgRecordInfo2.getDate());
        IntentUtil.goToActivity(getLifecycleActivity(), EcgMeasureFinishActivity.class, bundle);
    }


    /**
     * The order of checks is: ignore a fast double tap, refuse when the Bluetooth device is
     * disconnected, then use the app-wide `isRunningEcg` flag to avoid opening a second
     * measurement.
     */
    @OnClick(R.id.btnStart)
    void satrtMeasuring() {
        if (ButtonUtils.isFastDoubleClick(R.id.btnStart)) {
            return;
        }
        if (!BluetoothLe.getDefault().getConnected()) {
            showToast(getResources().getString(R.string.disConnected));
            return;
        }
        if (!AppApplication.isRunningEcg) {
            IntentUtil.goToActivity(getLifecycleActivity(), EcgMeasureActivity.class);
        } else {
            showToast(getResources().getString(R.string.measureing));
        }
    }
}
