/*
 * Shows a user's sport history in two ways: as month groups of recorded activities in an
 * expandable list, and as a bar chart of duration, distance or calories over a day, one month, six
 * months or a year. The month list arrives through the getByType() callback. Chart data comes back
 * directly from presenter getters and is handed to updateByDate(), which redraws the header and
 * chart and keeps that data in msportHistoryVo. Two independent selections drive the chart:
 * showType picks the metric and detailTimeType picks the period, with mSearchDate naming the day
 * in day mode. Opening a record launches its detail screen for a result, and a result code of 200
 * removes that record from the list.
 */
package com.jalbebex.android.ui.sport.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseCalendarActivity;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.bean.HealthSportItem;
import com.jalbebex.android.model.bean.BarChartProperties;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.model.bean.DetailType;
import com.jalbebex.android.model.bean.HealthMonthActivity;
import com.jalbebex.android.model.bean.SportHistoryVo;
import com.jalbebex.android.persenter.sport.ISportHistoryView;
import com.jalbebex.android.persenter.sport.SportHistoryPresenter;
import com.jalbebex.android.ui.sport.adapter.SportActivityAdapter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.ThreadUtil;
import com.jalbebex.android.views.CustomExpandableListView;
import com.jalbebex.android.views.DetailOutDoorSportChart;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class SportRecordActivityNew extends BaseCalendarActivity<SportHistoryPresenter> implements ISportHistoryView {
    @BindView(R.id.barBg)
    RelativeLayout barBg;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.ivSelectedDate)
    ImageView ivmSearchDate;
    @BindView(R.id.nodata)
    LinearLayout llNoData;
    private SportActivityAdapter mAdapter;
    @BindView(R.id.rg_date)
    RadioGroup mDateGroup;
    @BindView(R.id.rbDay)
    RadioButton mDayTab;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.rbOneMonth)
    RadioButton mOneMonthTab;
    @BindView(R.id.mRecyclerView)
    CustomExpandableListView mRecyclerView;
    /**
     * Day shown in day mode; it is read from the intent's "date" extra and replaced by the current
     * time in updateDateStr() when null.
     */
    private Date mSearchDate;
    @BindView(R.id.rbSixMonth)
    RadioButton mSixMonthTab;
    @BindView(R.id.rbYear)
    RadioButton mYearTab;
    /**
     * Last data drawn by updateByDate(); the metric tabs redraw from it without asking the
     * presenter again.
     */
    private SportHistoryVo msportHistoryVo;
    @BindView(R.id.nesData)
    LinearLayout nesData;
    /**
     * Selected metric: 1 is duration, 2 is distance and 3 is calories; updateByDate() reads it to
     * choose the chart type and bar colour.
     */
    private int showType;
    @BindView(R.id.sportChart_time)
    DetailOutDoorSportChart sportChartTime;
    @BindView(R.id.tvCalory)
    TextView tvCalory;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.viewCalor)
    View viewCalor;
    @BindView(R.id.viewDistance)
    View viewDistance;
    @BindView(R.id.viewTime)
    View viewTime;
    private SimpleDateFormat formatYMD = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat formatYM = new SimpleDateFormat("yyyy-MM");
    private DetailTimeType detailTimeType;
    /**
     * Month groups currently in the adapter; mParentIndex and mChildIndex index into it.
     */
    private List<HealthMonthActivity> showList;
    private final int RESULT_ACTIVITY_RESULT = 17;
    /**
     * Group and child position of the record last opened, kept so onActivityResult() can remove
     * that record.
     */
    private int mParentIndex;
    private int mChildIndex;
    /**
     * Lets the delayed refresh in updateByDate() run its extra reload only once.
     */
    private boolean fristTime;

    public SportRecordActivityNew() {
        this.detailTimeType = DetailTimeType.DAY;
        this.showList = new ArrayList<>();
        this.mParentIndex = 0;
        this.mChildIndex = 0;
        this.fristTime = true;
    }

    @Override
    public void getByType(SportHistoryVo historyVo) {
        // A null or empty month list shows the no-data layout instead; 0 and 8 are View.VISIBLE
        // and View.GONE.
        if (historyVo.monthDatas != null && historyVo.monthDatas.size() != 0) {
            mNestedScrollView.setVisibility(0);
            llNoData.setVisibility(8);
            // showList now refers to the presenter's own list, so removals in onActivityResult()
            // also change historyVo.monthDatas.
            this.showList = historyVo.monthDatas;
            mRecyclerView.setVisibility(0);
            mAdapter = new SportActivityAdapter(this, this.showList);
            mRecyclerView.setAdapter(mAdapter);
            // Only the first month group opens expanded.
            mRecyclerView.expandGroup(0);
            mRecyclerView.setOnChildClickListener((parent, clickedView, groupPosition, childPosition, id) -> {
                if (!ButtonUtils.isFastDoubleClick(clickedView.getId())) {
                    // Groups whose activity list is null open nothing. The indices are stored
                    // before launching so the result can be matched to this record.
                    if (this.showList.get(groupPosition).getHealthActivities() != null) {
                        mParentIndex = groupPosition;
                        mChildIndex = childPosition;
                        Bundle bundle = new Bundle();
                        bundle.putInt("ACTIVITY_FROM", 1);
                        bundle.putSerializable("SPORT_DATA", (Serializable) showList.get(groupPosition).getHealthActivities().get(childPosition));
                        IntentUtil.goToActivityForResult(SportRecordActivityNew.this, SportDetailActivityNew.class, bundle, RESULT_ACTIVITY_RESULT);
                    }
                }
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            });
        } else {
            mNestedScrollView.setVisibility(8);
            llNoData.setVisibility(0);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 for request 17 edits the list; any other result leaves it
        // untouched.
        if (resultCode == 200) {
            if (requestCode == RESULT_ACTIVITY_RESULT) {
                // Removes the opened record, then its month group if that left the group empty.
                // For example, a month holding one record loses its group, and if that was the
                // only group the no-data layout replaces the list.
                showList.get(mParentIndex).getHealthActivities().remove(mChildIndex);
                if (showList.get(mParentIndex).getHealthActivities().size() == 0) {
                    showList.remove(mParentIndex);
                }

                if (showList.size() == 0) {
                    mNestedScrollView.setVisibility(8);
                    llNoData.setVisibility(0);
                }

                // The adapter is handed the edited list to redraw its rows.
                mAdapter.setDate(showList);
                // The chart is reloaded for the selected period, using mSearchDate in day mode.
                this.updateByDate(detailTimeType == DetailTimeType.ONE_MONTH ? mPresenter.getOneMonth()
                        : detailTimeType == DetailTimeType.SIX_MONTH ? mPresenter.getSixMonth()
                        : detailTimeType == DetailTimeType.YEAR ? mPresenter.getYearMonth()
                        : mPresenter.getDetailCurrent(DetailTimeType.DAY, mSearchDate));
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();
        detailTimeType = DetailTimeType.DAY;
        layoutTitle.setVisibility(8);
        mNestedScrollView.smoothScrollTo(0, 20);
        showType = 1;
        // Sizes barBg to full width (-1 is MATCH_PARENT) and to the status bar's height.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barBg.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = ScreenUtil.getStatusHeight(this);
        barBg.setLayoutParams(layoutParams);
        // The launching intent must carry extras, since getExtras() returns null otherwise and
        // this line would throw; a missing "date" is only filled in later by updateDateStr().
        mSearchDate = (Date) getIntent().getExtras().getSerializable("date");
        // Loads the month list through getByType() and draws the day chart for mSearchDate.
        mPresenter.getByType();
        updateByDate(mPresenter.getDetailCurrent(DetailTimeType.DAY, mSearchDate));
    }

    @OnClick({2131297484})
    void finishToback() {
        this.finish();
    }

    @OnClick({2131297267})
    void showTimeData() {
        // Re-selecting the current metric does nothing. Switching restyles the three tabs and
        // redraws from msportHistoryVo, so the period and data stay as they were.
        if (showType != 1) {
            showType = 1;
            viewTime.setVisibility(View.VISIBLE);
            tvTime.setTextColor(getResources().getColor(R.color.normal_font_color));
            viewDistance.setVisibility(View.GONE);
            tvDistance.setTextColor(getResources().getColor(R.color.small_font_color));
            viewCalor.setVisibility(View.GONE);
            tvCalory.setTextColor(getResources().getColor(R.color.small_font_color));
            updateByDate(this.msportHistoryVo);
        }
    }

    @OnClick({2131297266})
    void showDistanceData() {
        // Same pattern as showTimeData(), with distance highlighted and showType set to 2.
        if (showType != 2) {
            showType = 2;
            viewTime.setVisibility(View.GONE);
            tvTime.setTextColor(getResources().getColor(R.color.small_font_color));
            viewDistance.setVisibility(View.VISIBLE);
            tvDistance.setTextColor(getResources().getColor(R.color.normal_font_color));
            viewCalor.setVisibility(View.GONE);
            tvCalory.setTextColor(getResources().getColor(R.color.small_font_color));
            updateByDate(this.msportHistoryVo);
        }
    }

    @OnClick({2131297264})
    void showCaloryData() {
        if (showType != 3) {
            showType = 3;
            viewTime.setVisibility(View.GONE);
            tvTime.setTextColor(getResources().getColor(R.color.small_font_color));
            viewDistance.setVisibility(View.GONE);
            tvDistance.setTextColor(getResources().getColor(R.color.small_font_color));
            viewCalor.setVisibility(View.VISIBLE);
            tvCalory.setTextColor(getResources().getColor(R.color.normal_font_color));
            updateByDate(this.msportHistoryVo);
        }
    }

    @OnClick({2131297204})
    void showDayData() {
        // Returning to day mode brings back the picker and arrows and reloads the chart for the
        // mSearchDate kept from before.
        if (detailTimeType != DetailTimeType.DAY) {
            ivmSearchDate.setVisibility(View.VISIBLE);
            ivPreDate.setVisibility(View.VISIBLE);
            ivNextDate.setVisibility(View.VISIBLE);
            detailTimeType = DetailTimeType.DAY;
            updateByDate(mPresenter.getDetailCurrent(DetailTimeType.DAY, mSearchDate));
        }
    }

    @OnClick({2131297205})
    void showOneMonthData() {
        if (detailTimeType != DetailTimeType.ONE_MONTH) {
            // Period views hide the picker and day arrows, since their ranges always end at the
            // current date (see updateDateStr()).
            ivmSearchDate.setVisibility(View.GONE);
            ivPreDate.setVisibility(View.GONE);
            ivNextDate.setVisibility(View.GONE);
            detailTimeType = DetailTimeType.ONE_MONTH;
            updateByDate(mPresenter.getOneMonth());
        }
    }

    @OnClick({2131297206})
    void showSixMonthData() {
        if (detailTimeType != DetailTimeType.SIX_MONTH) {
            ivmSearchDate.setVisibility(View.GONE);
            ivPreDate.setVisibility(View.GONE);
            ivNextDate.setVisibility(View.GONE);
            detailTimeType = DetailTimeType.SIX_MONTH;
            updateByDate(mPresenter.getSixMonth());
        }
    }

    @OnClick({2131297207})
    void showYearData() {
        if (detailTimeType != DetailTimeType.YEAR) {
            ivmSearchDate.setVisibility(View.GONE);
            ivPreDate.setVisibility(View.GONE);
            ivNextDate.setVisibility(View.GONE);
            detailTimeType = DetailTimeType.YEAR;
            updateByDate(mPresenter.getYearMonth());
        }
    }

    @OnClick({2131297542, 2131296835})
    void selectDay() {
        // The calendar opens only in day mode. Each call installs a fresh listener, so a picked
        // day becomes mSearchDate and reloads the day chart.
        if (detailTimeType == DetailTimeType.DAY) {
            clendarDialog.mOnSelectDateListener = new OnSelectDateListener() {
                @Override
                public void onSelectDate(CalendarDate date) {
                    // Each field is turned into text and parsed back to an int before the date is
                    // built.
                    mSearchDate = ProDbUtils.getDate(Integer.parseInt(date.year + ""), Integer.parseInt(date.month + ""), Integer.parseInt(date.day + ""));
                    updateByDate(((SportHistoryPresenter) mPresenter).getDetailCurrent(DetailTimeType.DAY, mSearchDate));
                }

                @Override
                public void onSelectOtherMonth(int offset) {
                }
            };
            clendarDialog.showDialog();
        }

    }

    /**
     * Redraws the header and chart for the given data. updateDateStr() writes the period text; in
     * day mode changeDateUpdateUI() then overwrites it with "today" or the date and sets the
     * next-day arrow. Each HealthActivity is then copied into a HealthSportItem for the chart.
     * sportHistoryVo and its datas list must be non-null.
     */
    private void updateByDate(SportHistoryVo sportHistoryVo) {
        this.updateDateStr();
        if (detailTimeType == DetailTimeType.DAY) {
            this.changeDateUpdateUI(mSearchDate);
        }

        this.msportHistoryVo = sportHistoryVo;
        List<HealthSportItem> items = new ArrayList<>();

        for (Iterator<HealthActivity> iterator = sportHistoryVo.datas.iterator(); iterator.hasNext(); ) {
            HealthActivity activity = iterator.next();
            HealthSportItem item = new HealthSportItem();
            // Step count holds durations divided by 60 using integer division (150 gives 2), while
            // item count keeps the raw durations.
            item.setStepCount(activity.getDurations() / 60);
            item.setItemCount(activity.getDurations());
            item.setDate(activity.getDate());
            item.setCalory(activity.getCalories());
            item.setDistance(activity.getDistance());
            item.setMonth(activity.getMonth());
            item.setYear(activity.getYear());
            item.setDay(activity.getDay());
            item.setMacAddress(activity.getMacAddress());
            item.setRemark(activity.getRemark());
            // The day's 1440 is split evenly over the entries with integer division; for example,
            // 3 entries give 480 each and 7 give 205.
            if (sportHistoryVo.datas.size() != 0) {
                item.setActiveTime(1440 / sportHistoryVo.datas.size());
            } else {
                item.setActiveTime(1440 / 1);
            }
            items.add(item);
        }

        BarChartProperties properties;
        // showType chooses the chart's DetailType and bar colour; a value outside 1 to 3 leaves
        // the chart as it was.
        if (showType == 1) {
            properties = new BarChartProperties();
            properties.barColor = -136138;
            sportChartTime.setData(items, sportHistoryVo.dates, DetailType.STEP, properties);
        } else if (showType == 2) {
            properties = new BarChartProperties();
            properties.barColor = Color.parseColor("#21C2FC");
            sportChartTime.setData(items, sportHistoryVo.dates, DetailType.DISTANCE, properties);
        } else if (showType == 3) {
            properties = new BarChartProperties();
            properties.barColor = Color.parseColor("#FC6620");
            sportChartTime.setData(items, sportHistoryVo.dates, DetailType.CAL, properties);
        }

        // Refresh the day view once more shortly after the first load
        ThreadUtil.delayTask(() -> {
            // The reload runs only while still in day mode with fristTime set. The flag is cleared
            // after the nested call, so later delayed tasks find it cleared and do nothing.
            if (detailTimeType == DetailTimeType.DAY && fristTime) {
                updateByDate(((SportHistoryPresenter) mPresenter).getDetailCurrent(DetailTimeType.DAY, mSearchDate));
                fristTime = false;
            }

        }, 200);
    }

    /**
     * Writes the period text into tvDate. Day mode shows mSearchDate; one month shows yyyy-MM-dd
     * from one month ago to now; six months and a year show yyyy-MM ranges ending in the current
     * month.
     */
    private void updateDateStr() {
        Calendar calendar = Calendar.getInstance();
        if (detailTimeType == DetailTimeType.DAY) {
            // A null mSearchDate, as when the intent has no "date", becomes the current time here.
            if (mSearchDate == null) {
                mSearchDate = new Date();
            }

            tvDate.setText(formatYMD.format(mSearchDate));
        }

        if (detailTimeType == DetailTimeType.ONE_MONTH) {
            // Field 2 is Calendar.MONTH, so the start is one month before now.
            calendar.add(2, -1);
            tvDate.setText(formatYMD.format(calendar.getTime()));
            tvDate.append("～");
            tvDate.append(formatYMD.format(new Date()));
        }

        if (detailTimeType == DetailTimeType.SIX_MONTH) {
            calendar.add(2, -6);
            tvDate.setText(formatYM.format(calendar.getTime()));
            tvDate.append("～");
            tvDate.append(formatYM.format(new Date()));
        }

        if (detailTimeType == DetailTimeType.YEAR) {
            // Field 1 is Calendar.YEAR, so the year range starts twelve months back.
            calendar.add(1, -1);
            tvDate.setText(formatYM.format(calendar.getTime()));
            tvDate.append("～");
            tvDate.append(formatYM.format(new Date()));
        }

    }

    @OnClick({2131296822})
    void changeNextDay() {
        // Steps forward by formatting the day to yyyy-MM-dd and letting DateUtil return the
        // following day. The arrow is hidden outside day mode and invisible on today.
        mSearchDate = DateUtil.getSpecifiedDayAfterDate(formatYMD.format(mSearchDate));
        updateByDate(mPresenter.getDetailCurrent(DetailTimeType.DAY, mSearchDate));
    }

    @OnClick({2131296829})
    void changePreDay() {
        // Mirror of changeNextDay(), moving one day back; in day mode this arrow stays visible on
        // every day.
        mSearchDate = DateUtil.getSpecifiedDayBeforeDate(formatYMD.format(mSearchDate));
        updateByDate(mPresenter.getDetailCurrent(DetailTimeType.DAY, mSearchDate));
    }

    private void changeDateUpdateUI(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Compares yyyy-MM-dd strings so the time of day is ignored. On today the next arrow turns
        // INVISIBLE, keeping its space, and the header shows the today string.
        if (formatYMD.format(date).equals(formatYMD.format(calendar.getTime()))) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(formatYMD.format(date));
        }

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_sport_record;
    }
}
