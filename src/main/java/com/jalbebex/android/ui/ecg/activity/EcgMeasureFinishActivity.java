/*
 * Shows one finished ECG record. It reads the record and its measurement time from the launching
 * intent and fills in the state title, the result description, the average heart rate and the
 * check time. It then asks the presenter for the record's items and draws their heart-rate values
 * in a scrollable chart. The seek bar and the chart stay in step through seekBarPosition: bar
 * changes move the chart by the difference, and chart scrolls set the bar. The menu icon deletes
 * the record's database rows and returns result 200 to the caller, while two buttons open a web
 * page or a detail screen for the same record.
 */
package com.jalbebex.android.ui.ecg.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.greendao.bean.ECGItemInfo;
import com.jalbebex.android.greendao.bean.EcgRecordInfo;
import com.jalbebex.android.greendao.gen.ECGItemInfoDao;
import com.jalbebex.android.greendao.gen.EcgRecordInfoDao;
import com.jalbebex.android.persenter.ecg.EcgDetailContract;
import com.jalbebex.android.persenter.ecg.EcgDetailPresenter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.views.dialog.CommonDialog;
import com.jalbebex.android.views.ecg.MyEcgAllViews;
import com.jalbebex.android.views.ecg.MyEcgScrollView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 检测完成页面
 */
public class EcgMeasureFinishActivity extends BaseMvpActivity<EcgDetailPresenter> implements MyEcgScrollView.OnScrollListener, EcgDetailContract.View {

    /**
     * The chart gets the heart-rate list in getSuccess and reports scroll offsets back through
     * onScroll.
     */
    @BindView(R.id.ecg_measure_heart_view)
    MyEcgScrollView ecgScrollView;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.tvStateTitle)
    TextView tvStateTitle;
    @BindView(R.id.layoutDesc)
    RelativeLayout layoutDesc;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvAvgHr)
    TextView tvAvgHr;
    @BindView(R.id.tvCheckTime)
    TextView tvCheckTime;

    /**
     * The record's timestamp is used as the presenter's query key and as the Date match when
     * deleting, and it is passed on to the share screen.
     */
    private long measureTime;

    @BindView(R.id.tvZengyi)
    TextView tvZengyi;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    private EcgRecordInfo ecgRecordInfo;
    /**
     * This is the last progress the listener saw. The chart is moved only by the difference from
     * it, so it must be updated after every change.
     */
    private int seekBarPosition = 0;
    /**
     * Replaced as a whole by each getSuccess call.
     */
    private List<ECGItemInfo> showInfos = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_ecg_finish;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.ecg_report_title));
        rightImg.setImageResource(R.mipmap.sport_menu);
        rightImg.setOnClickListener(view -> showDeleteDialog());

        // The intent must carry extras with measureTime and recordInfo, which EcgRecordActivity
        // and toShare both put in.
        measureTime = getIntent().getExtras().getLong("measureTime");
        ecgRecordInfo = (EcgRecordInfo) getIntent().getExtras().getSerializable("recordInfo");

        ecgScrollView.setmScrollListener(this);
        // Progress runs from 0 to 10000. Only the difference between two progress values reaches
        // the chart, never the absolute value.
        mSeekBar.setMax(10000);

        // These are fixed display labels, and nothing reads them back.
        tvZengyi.setText(getResources().getString(R.string.zengyi) + "10mm/mv");
        tvSpeed.setText(getResources().getString(R.string.zousu) + "25mm/s");

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // For example, moving from 300 to 450 sends +150, and moving back to 400 sends
                // -50. This also runs when onScroll calls setProgress, and fromUser is ignored.
                ecgScrollView.setChange(progress - seekBarPosition);
                seekBarPosition = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });

        // State 0 hides the description and state 1 shows the text built by getDesc. Any other
        // state leaves the title and the description layout as the layout defines them.
        if (ecgRecordInfo.getState() == 0) {
            tvStateTitle.setText(getResources().getString(R.string.ecg_state_1));
            layoutDesc.setVisibility(View.GONE);
        } else if (ecgRecordInfo.getState() == 1) {
            tvStateTitle.setText(getResources().getString(R.string.ecg_state_2));
            layoutDesc.setVisibility(View.VISIBLE);
            tvDesc.setText(getDesc(ecgRecordInfo.getDesc()));
        }

        tvAvgHr.setText(getResources().getString(R.string.avg_heart_rate) + "：" + ecgRecordInfo.getAvgHeart() + "bpm");
        // In 12-hour mode the AM or PM suffix comes from Calendar.AM_PM, where 0 means AM, using
        // the default time zone.
        if (DateFormat.is24HourFormat(this)) {
            tvCheckTime.setText(getResources().getString(R.string.ecg_check_time) + "：" + DateUtil.formatYMDHM.format(ecgRecordInfo.getDate()));
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ecgRecordInfo.getDate());
            if (calendar.get(Calendar.AM_PM) == 0) {
                tvCheckTime.setText(getResources().getString(R.string.ecg_check_time) + "：" + DateUtil.formatYMDHM12.format(ecgRecordInfo.getDate()) + "  AM");
            } else {
                tvCheckTime.setText(getResources().getString(R.string.ecg_check_time) + "：" + DateUtil.formatYMDHM12.format(ecgRecordInfo.getDate()) + "  PM");
            }
        }

        // The timestamp is sent as a decimal string, and the reply arrives in getSuccess.
        mPresenter.getEcgDetail(measureTime + "");
    }


    // Maps the comma-separated result codes to their texts, joined by "、"
    private String getDesc(String desc) {
        // Each known code adds its text followed by "、", and unknown codes are skipped. For
        // example, "3,5,8" yields the text for 3, then "、", then the text for 8.
        List<String> descList = Arrays.asList(desc.split(","));
        StringBuilder result = new StringBuilder();
        for (String s : descList) {
            if (s.equals("8")) {
                result.append(getResources().getString(R.string.ecg_result_8));
                result.append("、");
            } else if (s.equals("9")) {
                result.append(getResources().getString(R.string.ecg_result_9));
                result.append("、");
            } else if (s.equals("10")) {
                result.append(getResources().getString(R.string.ecg_result_10));
                result.append("、");
            } else if (s.equals("11")) {
                result.append(getResources().getString(R.string.ecg_result_11));
                result.append("、");
            } else if (s.equals("16")) {
                result.append(getResources().getString(R.string.ecg_result_16));
                result.append("、");
            } else if (s.equals("7")) {
                result.append(getResources().getString(R.string.ecg_result_7));
                result.append("、");
            } else if (s.equals("6")) {
                result.append(getResources().getString(R.string.ecg_result_6));
                result.append("、");
            } else if (s.equals("3")) {
                result.append(getResources().getString(R.string.ecg_result_3));
                result.append("、");
            }
        }
        // Only the trailing separator is cut off. If no code is known, the result is empty and
        // tvDesc stays blank.
        if (result.length() == 0) {
            return "";
        } else {
            return result.toString().substring(0, result.length() - 1);
        }
    }

    @OnClick(R.id.toWebview)
    void toWebview() {
        // The page opens only when ButtonUtils does not report a fast repeat for this id, and
        // loadType 2 is passed along in the bundle.
        if (!ButtonUtils.isFastDoubleClick(R.id.toWebview)) {
            Bundle bundle = new Bundle();
            bundle.putInt("loadType", 2);
            IntentUtil.goToActivity(this, WebViewEcgActivity.class, bundle);
        }
    }

    @OnClick(R.id.tvShare)
    void toShare() {
        // Uses the same guard with an explicit 1000 argument and passes on the same timestamp and
        // record.
        if (!ButtonUtils.isFastDoubleClick(R.id.tvShare, 1000)) {
            Bundle bundle = new Bundle();
            bundle.putLong("measureTime", measureTime);
            bundle.putSerializable("recordInfo", ecgRecordInfo);
            IntentUtil.goToActivity(this, EcgDataDetailActivity.class, bundle);
        }
    }

    /**
     * Holds the heart-rate values in item order. It is cleared and refilled on every getSuccess
     * call and then handed to the chart.
     */
    List<Float> viewData = new ArrayList<>();

    private void showDetailDialog() {
        Dialog dialog = new Dialog(this, R.style.theme_dialog);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_ecg_detail, null);

        dialog.setContentView(view);
        MyEcgAllViews mAllViews = view.findViewById(R.id.mAllViews);

        mAllViews.setData(viewData);

        dialog.setCancelable(true);
        dialog.show();
    }

    private void showDeleteDialog() {
        new CommonDialog.Builder(this)
                .setRightButton(R.string.delete_sport_activity, (dialog, which) -> {
                    // Deletes the record row and all item rows whose Date equals measureTime.
                    // Entities already loaded stay attached to the session.
                    EcgRecordInfoDao mEcgRecordInfoDao = AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao();
                    ECGItemInfoDao mECGItemInfoDao = AppApplication.getInstance().getDaoSession().getECGItemInfoDao();
                    mEcgRecordInfoDao.queryBuilder().where(EcgRecordInfoDao.Properties.Date.eq(measureTime)).buildDelete().executeDeleteWithoutDetachingEntities();
                    mECGItemInfoDao.queryBuilder().where(ECGItemInfoDao.Properties.Date.eq(measureTime)).buildDelete().executeDeleteWithoutDetachingEntities();
                    // 200 is the result code that EcgRecordActivity.onActivityResult checks before
                    // removing the entry from its list.
                    setResult(200);
                    finish();
                })
                .setLeftButton(R.string.cancel)
                .setType(1).isVertical(true).setRightTextColor(R.color.red).create().show();
    }

    @Override
    public void onScroll(int value) {
        // Adds the chart's offset to the last progress. setProgress clamps the result to 0 to
        // 10000 and fires onProgressChanged, which updates seekBarPosition.
        int scrollPosition = seekBarPosition + value;
        mSeekBar.setProgress(scrollPosition);
    }

    @Override
    public void getSuccess(List<ECGItemInfo> showInfos) {
        this.showInfos = showInfos;
        viewData.clear();
        // viewData is always cleared, but with a null or empty list the chart is given no new
        // data.
        if (this.showInfos != null && !this.showInfos.isEmpty()) {
            for (int i = 0; i < this.showInfos.size(); i++) {
                viewData.add((float) this.showInfos.get(i).getHr());
            }
            ecgScrollView.setData(viewData);
        }
    }
}
