/*
 * Shows one family member's daily health summary for a chosen day and lets the user step through
 * days or pick one from a calendar dialog. The member arrives as a serialized "family" extra, and
 * `initView` shows their avatar and name and requests today's detail from the presenter. The
 * presenter answers through `returnDetail`, which fills each metric row or shows a no-data text.
 * Each date change first updates `mSearchDate` and `selecetCalendarDate` together and then asks
 * the presenter for that day. The settings screen's result either closes this screen or replaces
 * the shown member.
 */
package com.jalbebex.android.ui.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseCalendarActivity;
import com.jalbebex.android.model.bean.FamilyBean;
import com.jalbebex.android.model.bean.FamilyDetail;
import com.jalbebex.android.persenter.main.FamilyDetailContract;
import com.jalbebex.android.persenter.main.FamilyDetailPresenter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.SportDataHelper;
import com.jalbebex.android.views.ItemLableValue;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FamilyDetailActivity extends BaseCalendarActivity<FamilyDetailPresenter> implements FamilyDetailContract.View{
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.ilStep)
    ItemLableValue ilStep;
    @BindView(R.id.ilSport)
    ItemLableValue ilSport;
    @BindView(R.id.ilHeart)
    ItemLableValue ilHeart;
    @BindView(R.id.ilOxygen)
    ItemLableValue ilOxygen;
    @BindView(R.id.ilTemp)
    ItemLableValue ilTemp;
    @BindView(R.id.ilBlood)
    ItemLableValue ilBlood;
    @BindView(R.id.ilSleep)
    ItemLableValue ilSleep;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.tvDate)
    TextView tvDate;
    private Date mSearchDate;// 用户查询数据的时间
    /**
     * Shared calendar used to split `mSearchDate` into year, month and day for
     * `selecetCalendarDate`.
     */
    private Calendar c = Calendar.getInstance();
    private FamilyBean familyBean;
/**
 * The day the calendar dialog preselects, with a 1-based month, kept in step with `mSearchDate` by
 * every date change.
 */
protected CalendarDate selecetCalendarDate;
    @Override
    protected int getContentView() {
        return R.layout.activity_family_detail;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.data_checking));
        bgView.setVisibility(View.GONE);
        // Assumes the launching screen put a `FamilyBean` under "family"; every later request uses
        // its id.
        familyBean=(FamilyBean) getIntent().getExtras().getSerializable("family");
        rightImg.setImageResource(R.mipmap.icon_family_set);
        rightImg.setOnClickListener(v -> {
            Bundle bundle=new Bundle();
            bundle.putSerializable("family",familyBean);
            // The same request code is matched in `onActivityResult` to tell this screen's result
            // apart from others.
            IntentUtil.goToActivityForResult(this,FamilyPermissonActivity.class,bundle,REQUESTCODE);
        });
        mSearchDate=c.getTime();
        selecetCalendarDate=new CalendarDate();
            // `Calendar.MONTH` is zero-based, so 1 is added to get the calendar-dialog month; the
            // same conversion recurs after each day step.
            c.setTime(mSearchDate);
            selecetCalendarDate.year = c.get(Calendar.YEAR);
            selecetCalendarDate.month = c.get(Calendar.MONTH) + 1;
            selecetCalendarDate.day = c.get(Calendar.DAY_OF_MONTH);
        getImageLoader().setError(R.mipmap.default_header).setPlaceholder(R.mipmap.default_header).loadPortrait(this, ivHeader, familyBean.getAvatarUrl());
        tvName.setText(familyBean.getNickName());
        // The date is sent as a formatted string, so the presenter queries by calendar day rather
        // than by timestamp.
        mPresenter.getFamilyDetail(familyBean.getMid(),DateUtil.format(DateUtil.formatYMD,mSearchDate));
        tvDate.setText(getResources().getString(R.string.today));
    }
    private final int REQUESTCODE=10001;
    @Override
    public void returnDetail(FamilyDetail familyDetail) {
        // A null detail means no record for that day, and every row shows the no-data text.
        if(familyDetail==null){
            ilStep.setValue(getResources().getString(R.string.state_no_data));
            ilSport.setValue(getResources().getString(R.string.state_no_data));
            ilHeart.setValue(getResources().getString(R.string.state_no_data));
            ilOxygen.setValue(getResources().getString(R.string.state_no_data));
            ilTemp.setValue(getResources().getString(R.string.state_no_data));
            ilBlood.setValue(getResources().getString(R.string.state_no_data));
            ilSleep.setValue(getResources().getString(R.string.state_no_data));
        }else {
            // Zero in a field is treated as "not measured"; for the paired ranges below, a zero at
            // either end hides the whole row.
            if (familyDetail.getSteps() == 0) {
                ilStep.setValue(getResources().getString(R.string.state_no_data));
            } else {
                ilStep.setValue(familyDetail.getSteps() + getResources().getString(R.string.unit_step));
            }
            // Sport duration is in seconds, and 60 seconds or less counts as no data. For example,
            // 5430 s gives 5430/3600 = 1 hour and 5430%3600/60 = 30 minutes, shown as "01" hour
            // "30" minute after the sport type's label.
            if (familyDetail.getSportDuration() <= 60) {
                ilSport.setValue(getResources().getString(R.string.state_no_data));
            } else {
                // `Locale.ENGLISH` keeps the zero-padded digits ASCII whatever the device locale.
                ilSport.setValue(SportDataHelper.getStringBytyp(familyDetail.getSportType()) + String.format(Locale.ENGLISH, "%02d", familyDetail.getSportDuration() / 3600) + getResources().getString(R.string.unit_hour)
                        + String.format(Locale.ENGLISH, "%02d", (familyDetail.getSportDuration() % 3600 / 60)) + getResources().getString(R.string.unit_minute));
            }
            if (familyDetail.getMinHR() == 0 || familyDetail.getMaxHR() == 0) {
                ilHeart.setValue(getResources().getString(R.string.state_no_data));
            } else {
                ilHeart.setValue(familyDetail.getMinHR() + "-" + familyDetail.getMaxHR() + "bpm");
            }
            if (familyDetail.getMinBO() == 0 || familyDetail.getMaxBO() == 0) {
                ilOxygen.setValue(getResources().getString(R.string.state_no_data));
            } else {
                ilOxygen.setValue(familyDetail.getMinBO() + "-" + familyDetail.getMaxBO() + "%");
            }
            if (familyDetail.getMinTemp() == 0 || familyDetail.getMaxTemp() == 0) {
                ilTemp.setValue(getResources().getString(R.string.state_no_data));
            } else {
                // Temperatures are stored in hundredths of a degree Celsius, so 3650 shows as
                // 36.5℃. When the user's temperature unit is not 0, the value is converted to
                // Fahrenheit: 36.5 × 1.8 + 32 = 97.7.
                if(AppApplication.getInstance().getUserBean().getTemperatureUnit()==0) {
                    ilTemp.setValue(NumUtil.formatPoint(familyDetail.getMinTemp() / 100.0, 1) + "-"
                            + NumUtil.formatPoint(familyDetail.getMaxTemp() / 100.0, 1) + "℃");
                }else{
                    ilTemp.setValue(NumUtil.formatPoint(familyDetail.getMinTemp() / 100.0 * 1.8 + 32,1)  + "-"
                            + NumUtil.formatPoint(familyDetail.getMaxTemp() / 100.0 * 1.8 + 32,1) +getResources().getString(R.string.unit_temp_f));
                }

            }
            if (familyDetail.getAvgDBP() == 0 || familyDetail.getAvgSBP() == 0) {
                ilBlood.setValue(getResources().getString(R.string.state_no_data));
            } else {
                // Systolic comes first, then diastolic, as in "120/80mmHg".
                ilBlood.setValue(familyDetail.getAvgSBP() + "/" + familyDetail.getAvgDBP() + "mmHg");
            }
            if (familyDetail.getSleepDuration() == 0) {
                ilSleep.setValue(getResources().getString(R.string.state_no_data));
            } else {

                // Sleep duration is in minutes, so 455 shows as "07" hour "35" minute.
                ilSleep.setValue(String.format(Locale.ENGLISH, "%02d", familyDetail.getSleepDuration() / 60) + getResources().getString(R.string.unit_hour)
                        + String.format(Locale.ENGLISH, "%02d", familyDetail.getSleepDuration() % 60) + getResources().getString(R.string.unit_minute));
            }
        }
    }

    // 点击了快捷日历
    @OnClick({R.id.ivSelectedDate, R.id.tvDate})
    void selectData() {
        // A new listener is installed on each open, so the dialog always reports to the current
        // screen's fields.
        clendarDialog.mOnSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectOtherMonth(int offset) {
            }

            @Override
            public void onSelectDate(CalendarDate calendarDate) {
                selecetCalendarDate = calendarDate;
                // The picked date replaces both the search date and the dialog selection before
                // the fetch, so reopening the dialog highlights it.
                mSearchDate = ProDbUtils.getDate(calendarDate.year, calendarDate.month, calendarDate.day);
                mPresenter.getFamilyDetail(familyBean.getMid(),DateUtil.format(DateUtil.formatYMD,mSearchDate));
                tvDate.setText(DateUtil.format(DateUtil.formatYMD, mSearchDate));
            }
        };
        clendarDialog.showDialog(selecetCalendarDate);
    }
    // 点击了下一天
    @OnClick(R.id.ivNextDate)
    void changeNextDay() {
        // 防0.5s之内重复点击
        if (ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            // A second tap within 500 ms is ignored, so one date step is not applied twice.
            return;
        }
        // Steps by one day through the formatted day string, which drops the time of day from
        // `mSearchDate`.
        mSearchDate = DateUtil.getSpecifiedDayAfterDate(DateUtil.formatYMD.format(mSearchDate));
        // Called before the fetch so the arrow and label reflect the new day at once.
        changeDateUpdateUI(mSearchDate);
        c.setTime(mSearchDate);
        selecetCalendarDate.year = c.get(Calendar.YEAR);
        selecetCalendarDate.month = c.get(Calendar.MONTH) + 1;
        selecetCalendarDate.day = c.get(Calendar.DAY_OF_MONTH);
        mPresenter.getFamilyDetail(familyBean.getMid(),DateUtil.format(DateUtil.formatYMD,mSearchDate));
    }

    @OnClick(R.id.ivPreDate)
    void changePreDay() {
        // 防0.5s之内重复点击
        if (ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500)) {
            return;
        }
        mSearchDate = DateUtil.getSpecifiedDayBeforeDate(DateUtil.formatYMD.format(mSearchDate));
        changeDateUpdateUI(mSearchDate);
        c.setTime(mSearchDate);
        selecetCalendarDate.year = c.get(Calendar.YEAR);
        selecetCalendarDate.month = c.get(Calendar.MONTH) + 1;
        selecetCalendarDate.day = c.get(Calendar.DAY_OF_MONTH);
        mPresenter.getFamilyDetail(familyBean.getMid(),DateUtil.format(DateUtil.formatYMD,mSearchDate));

    }
    /**
     * Compares the dates as formatted day strings, so any time on today's date counts as today.
     */
    private void changeDateUpdateUI(final Date date) {
        final Calendar calendar = Calendar.getInstance();
        // On today, the next-day arrow is made `INVISIBLE` rather than `GONE`, so the layout does
        // not shift. The label reads "today" instead of the date.
        if (DateUtil.formatYMD.format(date).equals(DateUtil.formatYMD.format(calendar.getTime()))) {
            // 当前时间就是真实时间，下一天不可以点击
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));

        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(DateUtil.format(DateUtil.formatYMD, mSearchDate));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled or empty result carries no extras and is ignored.
        if(data==null||data.getExtras()==null){return;}
        if(requestCode==REQUESTCODE){
            // `getInt` yields 0 when "status" is absent, which falls into the update branch.
            int status=data.getExtras().getInt("status");
            // Status 1 closes this screen instead of showing the member again.
            if(status==1){
                    finish();
            }else{
                // Otherwise the returned member replaces the current one, so later fetches use the
                // updated bean.
                familyBean=(FamilyBean) data.getExtras().getSerializable("family");
                tvName.setText(familyBean.getNickName());
            }

        }
    }

}
