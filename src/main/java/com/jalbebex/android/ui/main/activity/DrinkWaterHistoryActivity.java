/*
 * Shows a user's water-intake history as a bar chart, a total and a list, either for one day or
 * for a one-month, six-month or one-year range. Clicks and date changes update the search date and
 * the selected range, then call the presenter. The presenter answers through reBackDayData or
 * reBackMonthData, which redraw the shared chart and the totals. The search date fields and the
 * selected calendar date are kept equal, so the arrows, the calendar dialog and result refreshes
 * all query the same day. Adding water or editing the goal opens another screen, and
 * onActivityResult refreshes whichever range is showing.
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.persenter.main.DrinkWaterHistoryContract;
import com.jalbebex.android.persenter.main.DrinkWaterHistoryPresenter;
import com.jalbebex.android.ui.device.activity.DrinkWaterAddActivity;
import com.jalbebex.android.ui.device.activity.DrinkWaterGoalActivity;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayBean;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayItem;
import com.jalbebex.android.ui.main.adapter.DrinkWaterDayAdapter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.views.MyMarkerView;
import com.jalbebex.android.views.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DrinkWaterHistoryActivity extends BaseMvpActivity<DrinkWaterHistoryPresenter> implements DrinkWaterHistoryContract.View {

    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.bloodDayChart)
    BarChart bloodDayChart;
    @BindView(R.id.tvWaterPrecent)
    TextView tvWaterPrecent;
    @BindView(R.id.mSeekBar)
    SeekBar mSeekBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.waterTotal)
    TextView waterTotal;
    @BindView(R.id.waterTotal2)
    TextView waterTotal2;
    @BindView(R.id.waterAvg)
    TextView waterAvg;
    @BindView(R.id.llDay)
    LinearLayout llDay;
    @BindView(R.id.llMonth)
    LinearLayout llMonth;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvYear)
    TextView tvYear;
    /**
     * Day being viewed in day mode, with a 1-based month (Calendar month + 1), in the same form
     * startActivity receives and the presenter's getHistoryData takes.
     */
    private int mSeachYear;
    private int mSeachMonth;
    private int mSeachDay;
    /**
     * Selected range; it decides which presenter method reloads data and how reBackMonthData
     * builds x-axis labels.
     */
    private DetailTimeType detailTimeType = DetailTimeType.DAY;
    private final int REQUEST_ADD_WATER = 200;
    private final int REQUEST_EDIT_WATER = 300;
    private DrinkWaterDayAdapter mAdapter;
    /**
     * Day total from the last reBackDayData, kept so the goal percentage can be recomputed after
     * the goal changes without reloading data.
     */
    private int totalWater = 0;
    /**
     * Date the calendar dialog opens on; the arrow handlers and the date listener keep it equal to
     * the search date fields.
     */
    protected CalendarDate selecetCalendarDate;
    protected CalendarDialog clendarDialog;
    private OnSelectDateListener onSelectDateListener = new OnSelectDateListener() {
        @Override
        public void onSelectDate(CalendarDate date) {
            selecetCalendarDate = date;
            mSeachYear = date.year;
            mSeachMonth = date.month;
            mSeachDay = date.day;
            // Picking a date in the dialog replaces the search date and reloads that day.
            mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
        }

        @Override
        public void onSelectOtherMonth(int offset) {

        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_drink_water_history;
    }


    /**
     * Packs the day to open as YEAR, MONTH and DAY extras, which initView reads back; the month is
     * passed in the 1-based form the rest of this class uses.
     */
    public static void startActivity(Activity mContext, int year, int month, int day) {
        Intent intent = new Intent(mContext, DrinkWaterHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("YEAR", year);
        bundle.putInt("MONTH", month);
        bundle.putInt("DAY", day);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.title_drink_water));
        rightImg.setImageResource(R.mipmap.drink_water_add);
        rightImg.setOnClickListener(v -> {
            IntentUtil.goToActivityForResult(this, DrinkWaterAddActivity.class, REQUEST_ADD_WATER);
        });
        // The seek bar only displays goal progress, so user input is switched off.
        mSeekBar.setClickable(false);
        mSeekBar.setEnabled(false);
        mSeekBar.setFocusable(false);
        mNestedScrollView.smoothScrollTo(0, 20);
        mRecyclerView.setFocusable(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Expects the extras put by startActivity; getExtras() returns null if the activity is
        // started without them.
        mSeachYear = getIntent().getExtras().getInt("YEAR");
        mSeachMonth = getIntent().getExtras().getInt("MONTH");
        mSeachDay = getIntent().getExtras().getInt("DAY");
        // The selected date starts equal to the search date so the first dialog opens on the day
        // being shown.
        selecetCalendarDate = new CalendarDate();
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;

        bloodDayChart.getDescription().setEnabled(false);
        bloodDayChart.setTouchEnabled(true);
        bloodDayChart.setDragDecelerationFrictionCoef(0.9f);
        bloodDayChart.setDrawGridBackground(false);
        bloodDayChart.setHighlightPerDragEnabled(true);
        bloodDayChart.setPinchZoom(true);
        bloodDayChart.setDoubleTapToZoomEnabled(false);
        bloodDayChart.setBackgroundColor(Color.WHITE);
        // Scaling is off and bars are not fitted, so the chart shows every bar at its fixed width
        // and offers no zoom.
        bloodDayChart.setScaleEnabled(false);
        bloodDayChart.setFitBars(false);
        // The marker view appears over a highlighted bar; each BarEntry carries its source item
        // through setData for it to use.
        MyMarkerView mv = new MyMarkerView (this, R.layout.custom_marker_view);
        mv.setChartView(bloodDayChart);
        bloodDayChart.setMarker(mv);
        Legend l = bloodDayChart.getLegend();
        l.setEnabled(false);
        YAxis leftAxis = bloodDayChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setDrawGridLines(true);
        // Both axes start at zero, so bar heights compare directly with no offset.
        leftAxis.setAxisMinimum(0);
        leftAxis.setGridColor(Color.rgb(221, 221, 221));
        leftAxis.setEnabled(true);

        YAxis rightAxis = bloodDayChart.getAxisRight();
        rightAxis.setTextColor(ColorTemplate.getHoloBlue());
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0);
        rightAxis.setEnabled(false);
        // Initial load is always day mode for the day given in the extras.
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
    }

    @OnClick({R.id.rbDay, R.id.ivSelectedDate, R.id.tvDate, R.id.rbOneMonth, R.id.rbYear, R.id.rbSixMonth})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSelectedDate:
            case R.id.tvDate: {
                // The calendar only applies in day mode; in range modes a tap on the date does
                // nothing.
                if (detailTimeType == DetailTimeType.DAY) {
                    if (clendarDialog == null) {
                        // The dialog is created once and reused; its listener is assigned again on
                        // each open.
                        clendarDialog = new CalendarDialog((Context) DrinkWaterHistoryActivity.this) ;
                    }
                    clendarDialog.mOnSelectDateListener = onSelectDateListener;
                    if (selecetCalendarDate != null) {
                        clendarDialog.showDialog(selecetCalendarDate);
                    } else {
                        clendarDialog.showDialog();
                    }
                }

            }
            break;
            case R.id.rbDay:
                // Switching back to day mode reloads the kept search date; the add button's
                // visibility is set again by changeDateUpdateUI when the day data arrives.
                detailTimeType = DetailTimeType.DAY;
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                llMonth.setVisibility(View.GONE);
                llDay.setVisibility(View.VISIBLE);
                mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
                break;
            case R.id.rbOneMonth:
                detailTimeType = DetailTimeType.ONE_MONTH;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                llMonth.setVisibility(View.VISIBLE);
                llDay.setVisibility(View.GONE);
                // Range modes hide the date arrows and the add button, then ask the presenter for
                // that range.
                rightImg.setVisibility(View.GONE);
                mPresenter.getMonthData();
                break;
            case R.id.rbSixMonth:
                detailTimeType = DetailTimeType.SIX_MONTH;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                llMonth.setVisibility(View.VISIBLE);
                llDay.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
                mPresenter.getSixMonthData();
                break;
            case R.id.rbYear:
                detailTimeType = DetailTimeType.YEAR;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                llMonth.setVisibility(View.VISIBLE);
                llDay.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
                mPresenter.getOneYearData();
                break;
        }
    }

    @OnClick(R.id.ivNextDate)
    void changeNextDay() {
        // Taps within 500 ms of the last one are ignored, so rapid tapping cannot step several
        // days at once.
        if (ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            return;
        }
        // The date is passed as "year-month-day" without zero padding, for example "2024-3-9", and
        // DateUtil returns the following day.
        Date nextDate = DateUtil.getSpecifiedDayAfterDate(mSeachYear + "-" + mSeachMonth + "-" + mSeachDay);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nextDate);
        mSeachYear = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added to match the 1-based search month.
        mSeachMonth = calendar.get(Calendar.MONTH) + 1;
        mSeachDay = calendar.get(Calendar.DAY_OF_MONTH);
        // The selected calendar date is updated too, so the dialog opens on the new day.
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
    }

    @OnClick(R.id.ivPreDate)
    void changePreDay() {
        if (ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500)) {
            return;
        }
        // Same as changeNextDay, but DateUtil returns the previous day.
        Date PreDate = DateUtil.getSpecifiedDayBeforeDate(mSeachYear + "-" + mSeachMonth + "-" + mSeachDay);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(PreDate);
        mSeachYear = calendar.get(Calendar.YEAR);
        mSeachMonth = calendar.get(Calendar.MONTH) + 1;
        mSeachDay = calendar.get(Calendar.DAY_OF_MONTH);
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
    }

    /**
     * Labels the date in day mode and shows the next-day arrow and add button based on whether the
     * viewed day is today.
     */
    private void changeDateUpdateUI() {
        Calendar calendar = Calendar.getInstance();
        String date = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
        // For today the next arrow becomes INVISIBLE rather than GONE, so it keeps its space and
        // the layout does not move; adding water is offered only for today.
        if (mSeachYear == calendar.get(Calendar.YEAR) && mSeachMonth == calendar.get(Calendar.MONTH) + 1 && mSeachDay == calendar.get(Calendar.DATE)) {
            ivNextDate.setVisibility(View.INVISIBLE);
            rightImg.setVisibility(View.VISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            rightImg.setVisibility(View.GONE);
            tvDate.setText(date);
        }
    }

    @Override
    public void reBackDayData(List<DrinkWaterDayItem> dayLists, List<DrinkWaterDayItem> chartLists, int total) {
        // Runs first so the date label and buttons match the search date even when the day has no
        // data.
        changeDateUpdateUI();
        totalWater = total;
        // Progress stays 0 when chartLists is empty, even if total is above zero.
        int progress = 0;
        if (chartLists != null && chartLists.size() > 0) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            final List stXaxis = new ArrayList<>();
            for (int i = 0; i < chartLists.size(); i++) {
                float val = chartLists.get(i).getWater();
                // Bars sit at x = 0, 1, 2 … in list order, so the x value is also the index into
                // stXaxis.
                BarEntry barEntry = new BarEntry(i, val);
                barEntry.setData(chartLists.get(i));
                entries.add(barEntry);
                // Time labels are zero-padded to two digits, for example hour 7 and minute 5 give
                // "07:05".
                String time = StringUtils.format("%02d", chartLists.get(i).getHour()) + ":" + StringUtils.format("%02d", chartLists.get(i).getMinuter());
                stXaxis.add(time);
            }
            XAxis xAxis = bloodDayChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(10f);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {

                    // The value is cut to an int and clamped to [0, size - 1], so a label request
                    // outside the bars gets the first or last label instead of an index error; for
                    // example -0.4 gives index 0.
                    int rawValue = (int) value;
                    rawValue = Math.max(rawValue, 0);
                    rawValue = Math.min(rawValue, stXaxis.size() - 1);
                    return (String) stXaxis.get(rawValue);
                }
            });
            xAxis.setEnabled(true);
            xAxis.setDrawAxisLine(true);
            BarDataSet set;
            set = new BarDataSet(entries, "Data Set");
            set.setColors(Color.rgb(107, 189, 255));
            set.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);
            bloodDayChart.setData(data);
            bloodDayChart.animateY(500);
            bloodDayChart.invalidate();
            // Percent of the stored goal, using 1800 when the goal is 0; for example total 900
            // with a goal of 1800 gives 50, and results over 100 are capped at 100.
            progress = total * 100 / (SPHelper.getWaterGoal() == 0 ? 1800 : SPHelper.getWaterGoal());
            if (progress > 100) {
                progress = 100;
            }
        } else {
            // An empty no-data text plus null data leaves a blank chart instead of the library's
            // default message.
            bloodDayChart.setNoDataText("");
            bloodDayChart.setData(null);
            bloodDayChart.invalidate();
        }

        String watertext = total + " ml";
        SpannableStringBuilder span = new SpannableStringBuilder(watertext);
        // The text ends in "ml", so the last two characters are the unit; for total 1250 the text
        // "1250 ml" has length 7, so indices 0 to 5 ("1250 ") get size 60 and 5 to 7 ("ml") get
        // size 30.
        span.setSpan(new AbsoluteSizeSpan(60), 0, watertext.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(30), watertext.length() - 2, watertext.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The font is loaded from assets on each result.
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedBold.ttf");
        waterTotal.setTypeface(font);
        waterTotal.setText(span);
        tvWaterPrecent.setText(getResources().getString(R.string.drink_water_finish_precent) + " " + progress + "%");
        mSeekBar.setProgress(progress);

        // The adapter is built on the first result and later only given the new list; the list is
        // hidden when there are no items.
        if (mAdapter == null) {
            mAdapter = new DrinkWaterDayAdapter(DrinkWaterHistoryActivity.this, dayLists);
            mRecyclerView.setAdapter(mAdapter);
            if (dayLists != null && dayLists.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        } else {
            mAdapter.setList(dayLists);
            if (dayLists != null && dayLists.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void reBackMonthData(List<DrinkWaterDayBean> list, int total, int avg, Date startDay, Date endDay) {
        // The label shows endDay first and startDay second, joined with "～".
        tvDate.setText(DateUtil.formatYMD.format(endDay) + "～" + DateUtil.formatYMD.format(startDay));
        if (list != null && list.size() > 0) {
            ArrayList<BarEntry> entries = new ArrayList<>();
            final List stXaxis = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                float val = list.get(i).getWater();
                BarEntry barEntry = new BarEntry(i, val);
                barEntry.setData(list.get(i));
                entries.add(barEntry);
                // Year labels are the remark after its first "-"; six-month labels are the part
                // between the first "-" and the "~"; one-month labels are the full remark.
                if (detailTimeType == DetailTimeType.YEAR) {
                    stXaxis.add(list.get(i).getReMark().substring((list.get(i).getReMark().indexOf("-") + 1)));
                } else if (detailTimeType == DetailTimeType.SIX_MONTH) {
                    stXaxis.add(list.get(i).getReMark().substring((list.get(i).getReMark().indexOf("-") + 1), list.get(i).getReMark().indexOf("~")));
                } else {
                    stXaxis.add(list.get(i).getReMark());
                }
            }
            XAxis xAxis = bloodDayChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(10f);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Same clamping as the day chart, so out-of-range label requests return the
                    // first or last label.
                    int rawValue = (int) value;
                    rawValue = Math.max(rawValue, 0);
                    rawValue = Math.min(rawValue, stXaxis.size() - 1);
                    return (String) stXaxis.get(rawValue);
                }
            });
            xAxis.setEnabled(true);
            xAxis.setDrawAxisLine(true);
            BarDataSet set;
            set = new BarDataSet(entries, "Data Set");
            set.setColors(Color.rgb(107, 189, 255));
            set.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);
            BarData data = new BarData(dataSets);
            bloodDayChart.setData(data);
            bloodDayChart.animateY(500);
            bloodDayChart.invalidate();
        } else {
            bloodDayChart.setNoDataText("");
            bloodDayChart.setData(null);
            bloodDayChart.invalidate();
        }

        // Same 60/30 size split as the day total, with the last two characters, "ml", shown
        // smaller.
        String watertext = total + " ml";
        SpannableStringBuilder span = new SpannableStringBuilder(watertext);
        span.setSpan(new AbsoluteSizeSpan(60), 0, watertext.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(30), watertext.length() - 2, watertext.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DINCondensedBold.ttf");
        waterTotal2.setTypeface(font);
        waterTotal2.setText(span);

        // The average gets the same split and reuses the font loaded above.
        String watertextavg = avg + " ml";
        SpannableStringBuilder spanavg = new SpannableStringBuilder(watertextavg);
        spanavg.setSpan(new AbsoluteSizeSpan(60), 0, watertextavg.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spanavg.setSpan(new AbsoluteSizeSpan(30), watertextavg.length() - 2, watertextavg.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        waterAvg.setTypeface(font);
        waterAvg.setText(spanavg);
    }

    @OnClick(R.id.rlEditGoal)
    void setGoal() {
        // Taps within one second of the last one are ignored.
        if (ButtonUtils.isFastDoubleClick(R.id.rlEditGoal, 1000))
            return;
        // Editing the goal requires a connected device and is refused while data is syncing or ECG
        // is running, with a toast for each case.
        if(!BluetoothLe.getDefault().getConnected()){
            showToast( getResources().getString(R.string.disConnected));
            return;
        }
        if(AppApplication.getInstance().isSysndata()||AppApplication.isRunningEcg){
            showToast( getResources().getString(R.string.server_sync_data));
            return;
        }
        Bundle bundle = new Bundle();
        // Tells the goal screen it was opened from here, using "from" = 2.
        bundle.putInt("from", 2);
        IntentUtil.goToActivityForResult(this, DrinkWaterGoalActivity.class, bundle, REQUEST_EDIT_WATER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Nothing runs unless the returned result code equals REQUEST_ADD_WATER (200), whichever
        // screen returned.
        if (resultCode != REQUEST_ADD_WATER)
            return;
        switch (requestCode) {
            case REQUEST_ADD_WATER:
                // After water is added, the range currently shown is reloaded from the presenter.
                if (detailTimeType == DetailTimeType.DAY) {
                    mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
                } else if (detailTimeType == DetailTimeType.ONE_MONTH) {
                    mPresenter.getMonthData();
                } else if(detailTimeType== DetailTimeType.SIX_MONTH){
                    mPresenter.getSixMonthData();
                }else if(detailTimeType==DetailTimeType.YEAR){
                    mPresenter.getOneYearData();
                }
                break;
            case REQUEST_EDIT_WATER:
                if(detailTimeType == DetailTimeType.DAY){
                    // After a goal edit, the saved day total is divided by the new goal and capped
                    // at 100 without reloading data; this is done only in day mode, the only mode
                    // that shows the percentage.
                    int progress = totalWater * 100 / SPHelper.getWaterGoal();
                    if (progress > 100) {
                        progress = 100;
                    }
                    tvWaterPrecent.setText(getResources().getString(R.string.drink_water_finish_precent) + " " + progress + "%");
                    mSeekBar.setProgress(progress);
                }
                break;
        }
    }
}
