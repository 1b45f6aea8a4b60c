/*
 * Shows one sport metric (steps, calories or distance) for a single day, one month, six months or
 * a year. startActivity puts the metric and a date into the intent, and initView reads them back,
 * builds the metric tabs and loads the day view. Tab, range-button, calendar and arrow clicks
 * change the shared state (detailType, detailTimeType, mSearchDate, selecetCalendarDate), ask the
 * presenter for a StepDetailVO, and pass it to updateByDate. updateByDate fills the header date,
 * the totals, either the active time or the daily average (through setAvg), and the chart.
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.base.BaseCalendarActivity;
import com.jalbebex.android.greendao.bean.HealthSportItem;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.model.bean.DetailType;
import com.jalbebex.android.model.bean.StepDetailVO;
import com.jalbebex.android.persenter.main.DetailPresenter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.views.DetailSportChart;

import java.util.Calendar;
import java.util.Date;

public class DetailActivity extends BaseCalendarActivity<DetailPresenter> implements
        Constants {

    /**
     * Intent extra keys: startActivity writes them and initView reads them, so both sides must use
     * these same constants.
     */
    public static final String DETAILTYPE_KEY = "DETAILTYPE_KEY";
    public static final String DETAIL_DATE_KEY = "DETAIL_DATE_KEY";
    /**
     * Calendar date kept in step with mSearchDate (month is 1-based, see the +1 where it is
     * filled) so the calendar dialog opens on the day being shown.
     */
    protected CalendarDate selecetCalendarDate;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.detailSportChart)
    DetailSportChart detailSportChart;
    @BindView(R.id.ivBack)
    View ivBack;
    @BindView(R.id.tvTotalTitle)
    TextView tvTotalTitle;
    @BindView(R.id.tvTotalData)
    TextView tvTotalData;
    @BindView(R.id.barBg)
    RelativeLayout barBg;
    //avg
    @BindView(R.id.tvData2Title)
    TextView tvData2Title;
    @BindView(R.id.tvData1)
    TextView tvData1;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvUnit1)
    TextView tvUnit1;
    @BindView(R.id.tvUnit2)
    TextView tvUnit2;
    @BindView(R.id.tvData2)
    TextView tvData2;
    @BindView(R.id.tvYear)
    TextView tvYear;
    /**
     * Only the starting values: initView replaces detailType with the intent extra, and
     * detailTimeType starting at DAY makes the first load a single-day view.
     */
    DetailType detailType = DetailType.STEP;
    DetailTimeType detailTimeType = DetailTimeType.DAY;
    /**
     * Shared Calendar used only to split mSearchDate into year, month and day for
     * selecetCalendarDate.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Day shown in DAY mode; set from the intent, the calendar dialog and the previous/next
     * arrows, and passed to the presenter for day data.
     */
    private Date mSearchDate;


    /**
     * 选择日历
     *
     * @param date
     * @param calendarDate
     */
    @Override
    protected void updateBySelected(Date date, CalendarDate calendarDate) {
        super.updateBySelected(date, calendarDate);
        // Converts the selected calendar fields to a Date and loads that day's detail through the
        // same updateByDate path as every other refresh.
        updateByDate(mPresenter.getDetailCurrent(DetailTimeType.DAY, ProDbUtils.getDate(calendarDate.year, calendarDate.month, calendarDate.day)));
    }

    @OnClick({R.id.ivBack, R.id.rbSixMonth, R.id.ivSelectedDate, R.id.rbYear, R.id.tvDate, R.id.rbDay,
            R.id.rbWeek, R.id.rbOneMonth, R.id.rbMonth})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSelectedDate:
            case R.id.tvDate:
                //日期
                clendarDialog.mOnSelectDateListener = new OnSelectDateListener() {
                    @Override
                    public void onSelectOtherMonth(int offset) {
                    }

                    @Override
                    public void onSelectDate(CalendarDate calendarDate) {
                        // Both the calendar date and mSearchDate are updated so the arrows and a
                        // later reopen of the dialog start from the picked day.
                        selecetCalendarDate = calendarDate;
                        mSearchDate = ProDbUtils.getDate(calendarDate.year, calendarDate.month, calendarDate.day);
                        updateByDate(mPresenter.getDetailCurrent(DetailTimeType.DAY, ProDbUtils.getDate(calendarDate.year, calendarDate.month, calendarDate.day)));
                    }
                };
                clendarDialog.showDialog(selecetCalendarDate);

                break;
            case R.id.rbDay:

                // The one-month and day views draw the chart without the average text, while the
                // six-month and year views turn it on.
                detailSportChart.isAddAvgText(false);

                detailTimeType = DetailTimeType.DAY;
                // The arrows step one day at a time, so they are shown only in DAY mode;
                // changeDateUpdateUI may still hide the next arrow when the day is today.
                ivNextDate.setVisibility(View.VISIBLE);
                ivPreDate.setVisibility(View.VISIBLE);
                updateByDate(mPresenter.getDetailCurrent(detailTimeType, mSearchDate));
                break;

            case R.id.rbOneMonth:
                //日期
                ivNextDate.setVisibility(View.GONE);
                ivPreDate.setVisibility(View.GONE);

                detailSportChart.isAddAvgText(false);
                detailTimeType = DetailTimeType.ONE_MONTH;
                updateByDate(mPresenter.getOneMonth());
                break;
            case R.id.rbYear:
                //日期
                ivNextDate.setVisibility(View.GONE);
                ivPreDate.setVisibility(View.GONE);

                detailTimeType = DetailTimeType.YEAR;

                detailSportChart.isAddAvgText(true);
                updateByDate(mPresenter.getYearMonth());
                break;
            case R.id.rbSixMonth:

                ivNextDate.setVisibility(View.GONE);
                ivPreDate.setVisibility(View.GONE);
                detailTimeType = DetailTimeType.SIX_MONTH;

                detailSportChart.isAddAvgText(true);
                updateByDate(mPresenter.getSixMonth());
                break;
            case R.id.ivBack:
                finish();
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_detail;
    }

    /**
     * type 0 is steps, 1 is calories, 2 is distance. size counts samples with a value above zero:
     * in YEAR and SIX_MONTH each item adds its getItemCount(), in other ranges each item adds one.
     * The total always comes from mainVO, not from the items. Example: a year whose two non-zero
     * months have item counts 20 and 10, with 90000 total steps, gives size 30 and an average of
     * 3000.
     */
    private void setAvg(StepDetailVO stepDetailVO, int type) {
        float avg = 0;
        int size = 0;
        float totalSum = 0;
        for (HealthSportItem healthSport : stepDetailVO.items) {
            if (type == 0) {
                //步数
                if (healthSport.getStepCount() > 0) {
                    //平均步数,按天记录取样本，按月记录按每天的平均步数取样本
                    if (detailTimeType == DetailTimeType.YEAR
                            || detailTimeType == DetailTimeType.SIX_MONTH
                    ) {
                        size += healthSport.getItemCount();
                    } else {
                        size++;
                    }
                }
                // Reassigned on every pass but always to the same total; when items is empty the
                // loop never runs and totalSum stays 0.
                totalSum = stepDetailVO.mainVO.healthSport.getTotalStepCount();
            } else if (type == 1) {
                //卡路里
                if (healthSport.getCalory() > 0) {
                    if (detailTimeType == DetailTimeType.YEAR
                            || detailTimeType == DetailTimeType.SIX_MONTH
                    ) {
                        size += healthSport.getItemCount();
                    } else {
                        size++;
                    }
                }

                totalSum = stepDetailVO.mainVO.healthSport.getTotalCalory();
            } else if (type == 2) {
                //距离
                if (healthSport.getDistance() > 0) {
                    if (detailTimeType == DetailTimeType.YEAR
                            || detailTimeType == DetailTimeType.SIX_MONTH
                    ) {
                        size += healthSport.getItemCount();
                    } else {
                        size++;
                    }
                }
                totalSum = stepDetailVO.mainVO.healthSport.getTotalDistance();

            }
        }
        // Distance totals are divided by 1000 to give kilometres, then converted to miles when the
        // km setting is off, and rounded to 2 places. Example: 15000 over 3 samples gives 5000,
        // then 5.0 km.
        if (type == 2) {
            if (AppApplication.getInstance().isDistUnitKm()) {
                // When size is 0 (no positive samples) avg stays 0, so no division by zero
                // happens.
                if (size != 0)
                    avg = (float) NumUtil.formatPoint((totalSum / size) / 1000, 2);

            } else {
                if (size != 0) {
                    avg = (float) NumUtil.formatPoint(UnitUtil.km2mile((totalSum / size) / 1000), 2);

                }

            }
        } else {
            if (size != 0) {
                avg = totalSum / size;
            }
        }
        // Averages use only tvData2; tvData1 holds the hours part in the day view, so it is hidden
        // here.
        tvData1.setVisibility(View.GONE);
        if (detailType.equals(DetailType.DISTANCE)) {
            // Distance keeps its decimals, while steps and calories are cut to whole numbers by
            // the int cast (3000.9 shows as 3000).
            tvData2.setText(avg + "");
        } else {
            tvData2.setText((int) avg + "");
        }
        // Writes the raw float total; the calorie and distance paths in updateByDate set
        // tvTotalData again after calling this method.
        tvTotalData.setText(totalSum + "");

    }

    private void updateByDate(StepDetailVO stepDetailVO) {
        // In DAY mode the header comes from mSearchDate (or "today"); other ranges show the label
        // that the presenter puts in mainVO.date.
        if (detailTimeType == DetailTimeType.DAY) {
            changeDateUpdateUI(mSearchDate);
        } else {
            tvDate.setText(stepDetailVO.mainVO.date);
        }
        switch (detailType) {
            case STEP:
                tvTotalData.setText(stepDetailVO.mainVO.healthSport.getTotalStepCount() + "");
                tvTotalTitle.setText(getResources().getString(R.string.total_steps) + "(" + getResources().getString(R.string.unit_step) + ")");

                // Each case in this step branch draws the chart itself and returns, so the chart
                // call at the end of the method runs only for calories and distance.
                switch (detailTimeType) {
                    case DAY:
                        tvUnit1.setVisibility(View.VISIBLE);
                        tvUnit2.setVisibility(View.VISIBLE);
                        tvData2Title.setText(R.string.activity_times);
                        // 日数据显示活动时长（小时、分钟）
                        tvData1.setVisibility(View.VISIBLE);
                        // Active time is split into hours and its remainder for the two fields:
                        // 135 gives "2" and "15".
                        tvData1.setText(String.valueOf(stepDetailVO.mainVO.healthSport.getTotalActiveTime() / 60));
                        tvData2.setText(String.valueOf(stepDetailVO.mainVO.healthSport.getTotalActiveTime() % 60));
                        detailSportChart.initDatas(stepDetailVO.items, stepDetailVO.dates, detailType);
                        return;
                    case ONE_MONTH:
                    case SIX_MONTH:
                    case YEAR:
                        tvData2Title.setText(getResources().getString(R.string.avg_day) + "(" + getResources().getString(R.string.unit_step) + ")");
                        tvUnit1.setVisibility(View.GONE);
                        tvUnit2.setVisibility(View.GONE);
                        setAvg(stepDetailVO, 0);
                        detailSportChart.initDatas(stepDetailVO.items, stepDetailVO.dates, detailType);

                        return;

                    default:
                        detailSportChart.initDatas(stepDetailVO.items, stepDetailVO.dates, detailType);

                        return;
                }
            case CAL:
                tvTotalTitle.setText(getResources().getString(R.string.total_consumption) + "(" + getResources().getString(R.string.unit_calorie) + ")");
                tvData2Title.setText(R.string.activity_times);
                // Ranges other than these four are not handled in this switch: the labels set
                // before the switch stay, and only the total and chart below are updated.
                switch (detailTimeType) {
                    case DAY:
                        // 日数据显示活动时长（小时、分钟）
                        tvData1.setVisibility(View.VISIBLE);
                        tvData1.setText(String.valueOf(stepDetailVO.mainVO.healthSport.getTotalActiveTime() / 60));
                        tvData2.setText(String.valueOf(stepDetailVO.mainVO.healthSport.getTotalActiveTime() % 60));
                        tvUnit1.setVisibility(View.VISIBLE);
                        tvUnit2.setVisibility(View.VISIBLE);
                        tvData2Title.setText(R.string.activity_times);
                        break;
                    case ONE_MONTH:
                    case SIX_MONTH:
                    case YEAR:
                        tvUnit1.setVisibility(View.GONE);
                        tvUnit2.setVisibility(View.GONE);
                        tvData2Title.setText(getResources().getString(R.string.avg_day) + "(" + getResources().getString(R.string.unit_calorie) + ")");
                        setAvg(stepDetailVO, 1);
                        break;
                }
                // Set after setAvg so the total shown for calories is this value, not the float
                // text written by setAvg.
                tvTotalData.setText(stepDetailVO.mainVO.healthSport.getTotalCalory() + "");

                break;
            case DISTANCE:
                //距离总数

                tvData2Title.setText(R.string.activity_times);
                switch (detailTimeType) {
                    case DAY:
                        // 日数据显示活动时长（小时、分钟）
                        tvData1.setVisibility(View.VISIBLE);
                        tvData1.setText(String.valueOf(stepDetailVO.mainVO.healthSport.getTotalActiveTime() / 60));
                        tvData2.setText(String.valueOf(stepDetailVO.mainVO.healthSport.getTotalActiveTime() % 60));
                        tvUnit1.setVisibility(View.VISIBLE);
                        tvUnit2.setVisibility(View.VISIBLE);
                        tvData2Title.setText(R.string.activity_times);
                        break;
                    case ONE_MONTH:
                    case SIX_MONTH:
                    case YEAR:

                        // The average label unit follows the same km/mile setting that setAvg uses
                        // to convert the number.
                        if (!AppApplication.getInstance().isDistUnitKm()) {
                            tvData2Title.setText(getResources().getString(R.string.avg_day) + "(" + getResources().getString(R.string.unit_mi) + ")");
                        } else {
                            tvData2Title.setText(getResources().getString(R.string.avg_day) + "(" + getResources().getString(R.string.unit_kilometer) + ")");
                        }
                        tvUnit1.setVisibility(View.GONE);
                        tvUnit2.setVisibility(View.GONE);
                        setAvg(stepDetailVO, 2);
                        break;
                }
                // Total distance is divided by 1000 for kilometres, converted to miles when the km
                // setting is off, and shown with 2 decimals; this replaces the total written by
                // setAvg.
                float dis = stepDetailVO.mainVO.healthSport.getTotalDistance() / 1000;
                String distance;
                if (!AppApplication.getInstance().isDistUnitKm()) {
                    distance = NumUtil.float2String(UnitUtil.km2mile(dis), 2);
                    tvTotalTitle.setText(getResources().getString(R.string.total_distance) + "(" + getResources().getString(R.string.unit_mi) + ")");

                } else {
                    distance = NumUtil.float2String(dis, 2);
                    tvTotalTitle.setText(getResources().getString(R.string.total_distance) + "(" + getResources().getString(R.string.unit_kilometer) + ")");
                }
                tvTotalData.setText(distance);
                break;
        }
        detailSportChart.initDatas(stepDetailVO.items, stepDetailVO.dates, detailType);
    }

    /**
     * Both type and date are needed: initView switches on the type and passes the date to
     * Calendar.setTime, and both would fail on null.
     */
    public static void startActivity(Activity activity, DetailType type, Date date) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(DETAILTYPE_KEY, type);
        intent.putExtra(DETAIL_DATE_KEY, date);

        activity.startActivity(intent);
    }


    @Override
    public void initView() {
        layoutTitle.setVisibility(View.GONE);
        // Sizes barBg to full width and the status bar's height, making it a spacer under the
        // status bar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) barBg.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtil.getStatusHeight(this);
        barBg.setLayoutParams(params);

        detailType = (DetailType) getIntent().getSerializableExtra(DETAILTYPE_KEY);
        mSearchDate = (Date) getIntent().getSerializableExtra(DETAIL_DATE_KEY);

        selecetCalendarDate = new CalendarDate();


        // Calendar.MONTH is 0-based, so 1 is added to match the 1-based month that the calendar
        // fields use elsewhere.
        calendar.setTime(mSearchDate);
        selecetCalendarDate.year = calendar.get(Calendar.YEAR);
        selecetCalendarDate.month = calendar.get(Calendar.MONTH) + 1;
        selecetCalendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);

        // The tab for the incoming metric is added already selected. The listener is registered
        // only after this, so the initial selection does not fire onTabSelected, and the first
        // load is the call at the end of initView.
        switch (detailType) {
            case STEP:
                tabLayout.addTab(tabLayout.newTab().setTag("1").setText(R.string.detail_steps), true);
                tabLayout.addTab(tabLayout.newTab().setText(R.string.unit_calories));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.distance_str));
                break;
            case CAL:
                tabLayout.addTab(tabLayout.newTab().setText(R.string.detail_steps));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.unit_calories), true);
                tabLayout.addTab(tabLayout.newTab().setText(R.string.distance_str));
                break;
            case DISTANCE:
                tabLayout.addTab(tabLayout.newTab().setText(R.string.detail_steps));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.unit_calories));
                tabLayout.addTab(tabLayout.newTab().setText(R.string.distance_str), true);
                break;
        }
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.small_font_color));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 follow the order the tabs were added (steps, calories,
                // distance) in every branch above.
                int position = tabLayout.getSelectedTabPosition();
                switch (position) {
                    case 0:
                        detailType = DetailType.STEP;
                        break;
                    case 1:
                        detailType = DetailType.CAL;
                        break;
                    case 2:
                        detailType = DetailType.DISTANCE;
                        break;

                }
                // Reloads through getDetail, which takes neither the time range nor the date as
                // arguments, unlike the other refresh paths.
                updateByDate(mPresenter.getDetail());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        // First load: the day view for the date from the intent.
        updateByDate(mPresenter.getDetailCurrent(detailTimeType, mSearchDate));
    }


    @OnClick({R.id.ivPreDate})
    void changePreDay() {
        // Taps that ButtonUtils reports as a fast repeat on this button (window argument 500) are
        // ignored, so a double tap moves back only one day.
        if (!ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500)) {

            // The date goes to DateUtil as a formatYMD string and comes back as the previous day's
            // Date.
            mSearchDate = DateUtil.getSpecifiedDayBeforeDate(DateUtil.formatYMD.format(mSearchDate));

            calendar.setTime(mSearchDate);
            // Keeps the calendar date in step with the new mSearchDate so the dialog opens on the
            // same day.
            selecetCalendarDate.year = calendar.get(Calendar.YEAR);
            selecetCalendarDate.month = calendar.get(Calendar.MONTH) + 1;
            selecetCalendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
            // Always requests DAY data, since the arrows are visible only in the day view.
            updateByDate(mPresenter.getDetailCurrent(DetailTimeType.DAY, mSearchDate));

        }
    }

    @OnClick({R.id.ivNextDate})
    void changeNextDay() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            // Same steps as changePreDay, but moves forward one day; the arrow is hidden on today,
            // so it cannot step past today.
            mSearchDate = DateUtil.getSpecifiedDayAfterDate(DateUtil.formatYMD.format(mSearchDate));

            calendar.setTime(mSearchDate);
            selecetCalendarDate.year = calendar.get(Calendar.YEAR);
            selecetCalendarDate.month = calendar.get(Calendar.MONTH) + 1;
            selecetCalendarDate.day = calendar.get(Calendar.DAY_OF_MONTH);
            updateByDate(mPresenter.getDetailCurrent(DetailTimeType.DAY, mSearchDate));

        }
    }

    /**
     * Compares both dates as formatYMD strings, so the time of day does not matter. A local
     * Calendar is used, so the shared field is not changed.
     */
    private void changeDateUpdateUI(Date date) {

        Calendar calendar = Calendar.getInstance();
        String target = DateUtil.formatYMD.format(date);
        String today = DateUtil.formatYMD.format(calendar.getTime());
        if (target.equals(today)) {
            // INVISIBLE keeps the arrow's layout space, so the date text does not shift when the
            // arrow is hidden.
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(DateUtil.formatYMD.format(date));
        }
    }
}
