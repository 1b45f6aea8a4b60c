/*
 * Shows one saved ECG recording. It reads the session timestamp and the record passed in the
 * intent extras, then loads every stored waveform sample stamped with that timestamp into the
 * trace view. It fills the header with the current user's profile and with the record's date and
 * average heart rate. Height and weight are metric or imperial according to the app's unit
 * setting, and the time is in 24-hour or 12-hour form according to the device setting. The
 * top-right button opens a dialog whose share action captures the scroll view's content.
 */
package com.jalbebex.android.ui.ecg.activity;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.bean.ECGItemInfo;
import com.jalbebex.android.greendao.bean.EcgRecordInfo;
import com.jalbebex.android.greendao.gen.ECGItemInfoDao;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.views.dialog.CommonDialog;
import com.jalbebex.android.views.ecg.EcgGrid;
import com.jalbebex.android.views.ecg.MyEcgAllViews;
import com.jalbebex.android.views.share.ShareHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EcgDataDetailActivity extends BaseActivity {
    @BindView(R.id.mAllViews)
    MyEcgAllViews mAllViews;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvSex)
    TextView tvSex;
    @BindView(R.id.tvBrithday)
    TextView tvBrithday;
    @BindView(R.id.tvHeight)
    TextView tvHeight;
    @BindView(R.id.tvWeight)
    TextView tvWeight;
    @BindView(R.id.tvTips)
    TextView tvTips;
    @BindView(R.id.tvRecordData)
    TextView tvRecordData;
    @BindView(R.id.tvRecordTime)
    TextView tvRecordTime;
    @BindView(R.id.tvAvgHr)
    TextView tvAvgHr;
    @BindView(R.id.layoutContent)
    RelativeLayout layoutContent;
    @BindView(R.id.ecg_measure_grid)
    EcgGrid ecgGrid;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    /**
     * Record passed under the "recordInfo" extra; its date and average heart rate fill the header.
     */
    private EcgRecordInfo ecgRecordInfo;

    @Override
    protected int getContentView() {
        return R.layout.activity_ecg_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        // Passes 2 dp, converted to pixels for this screen, to the grid view.
        ecgGrid.setxWITH(ScreenUtil.dp2px(2.0F, this));
        // measureTime is the session start time that EcgMeasureActivity stamps on every sample and
        // passes under this same key.
        long measureTime = getIntent().getExtras().getLong("measureTime");
        ecgRecordInfo = (EcgRecordInfo) getIntent().getExtras().getSerializable("recordInfo");
        // Equality on Date selects one session's samples, because every sample of a session
        // carries the same session start time; the descending order is therefore over a single
        // value.
        List<ECGItemInfo> list = AppApplication.getInstance().getDaoSession().getECGItemInfoDao().queryBuilder()
                .where(ECGItemInfoDao.Properties.Date.eq(measureTime)).orderDesc(ECGItemInfoDao.Properties.Date).build().list();
        // Each row's hr field holds one raw waveform value written by EcgMeasureActivity, so this
        // builds the trace point by point.
        List<Float> hrData = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            hrData.add(list.get(i).getHr());
        }
        mAllViews.setData(hrData);
        rightImg.setImageResource(R.mipmap.sport_menu);
        rightImg.setOnClickListener(view -> showSaveDialog());
        UserBean userBean = AppApplication.getInstance().getUserBean();
        titleName.setText(getResources().getString(R.string.ecg_data));
        // An empty or missing name shows the "not set" string instead.
        if (userBean.getUserName() != null && !TextUtils.isEmpty(userBean.getUserName())) {
            tvName.setText(getResources().getString(R.string.user_name) + ": " + userBean.getUserName());
        } else {
            tvName.setText(getResources().getString(R.string.user_name) + ": " + getResources().getString(R.string.nosetting));
        }
        // Gender 0 shows the boy label; any other value shows the girl label.
        if (userBean.getGender() == 0) {
            tvSex.setText(getResources().getString(R.string.sex) + ": " + getResources().getString(R.string.person_sex_boy));
        } else {
            tvSex.setText(getResources().getString(R.string.sex) + ": " + getResources().getString(R.string.person_sex_girl));
        }
        tvBrithday.setText(getResources().getString(R.string.brithday_ym) + ": " + userBean.getBirthday());
        if (AppApplication.getInstance().isDistUnitKm()) {
            tvHeight.setText(getResources().getString(R.string.person_height) + ": " + userBean.getHeight() + "CM");
            tvWeight.setText(getResources().getString(R.string.title_weight) + ": " + userBean.getWeight() + "KG");
        } else {
            // getHeightLb is split into feet and inches by 12. For example, 70 gives 5 feet and
            // 10.0 inches; the remainder prints as a float because it is taken modulo 12.0F.
            tvHeight.setText(getResources().getString(R.string.person_height) + ": " + (int) (userBean.getHeightLb() / 12.0F) + getResources().getString(R.string.unit_feet) +
                    userBean.getHeightLb() % 12.0F + getResources().getString(R.string.unit_inch));
            tvWeight.setText(getResources().getString(R.string.title_weight) + ": " + userBean.getWeightLb() + getResources().getString(R.string.unit_lbs));
        }
        // Gain and paper speed are fixed labels and are not read from the record.
        tvTips.setText(getResources().getString(R.string.zengyi) + "10mm/mv" + "    " + getResources().getString(R.string.zousu) + "25mm/s");
        if (DateFormat.is24HourFormat(this)) {
            tvRecordData.setText(getResources().getString(R.string.ecg_check_time) + "：" + DateUtil.formatYMDHM.format(ecgRecordInfo.getDate()));
        } else {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(ecgRecordInfo.getDate());
            // Field 9 is Calendar.AM_PM, which is 0 before noon, so the 12-hour text gets an AM or
            // a PM suffix.
            if (instance.get(9) == 0) {
                tvRecordData.setText(getResources().getString(R.string.ecg_check_time) + "：" + DateUtil.formatYMDHM12.format(ecgRecordInfo.getDate()) + "  AM");
            } else {
                tvRecordData.setText(getResources().getString(R.string.ecg_check_time) + "：" + DateUtil.formatYMDHM12.format(ecgRecordInfo.getDate()) + "  PM");
            }
        }
        // Recording length is always labelled 60 seconds, which matches the 60-tick countdown in
        // EcgMeasureActivity.
        tvRecordTime.setText(getResources().getString(R.string.ecg_record_time) + ":60" + getResources().getString(R.string.unit_second));
        // Average heart rate as EcgMeasureActivity saved it, computed by integer division over the
        // nonzero rates it received.
        tvAvgHr.setText(getResources().getString(R.string.avg_heart_rate) + "：" + ecgRecordInfo.getAvgHeart() + "BPM");
    }

    /**
     * Any Throwable from sharing, Errors included, is caught and only printed, so the button
     * callback cannot crash the activity.
     */
    private void showSaveDialog() {
        new CommonDialog.Builder(this).setRightButton(R.string.dialog_share_title, (dialog, which) -> {
            try {
                new ShareHelper(this).shareToThirdPlateform(mNestedScrollView);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }).setLeftButton(R.string.cancel).setType(1).setRightTextColor(R.color.red).create().show();
    }
}
