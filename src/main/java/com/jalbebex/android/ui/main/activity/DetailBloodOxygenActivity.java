/*
 * Shows blood-oxygen (SpO2) history on a line chart, either for one day or for one-month,
 * six-month and one-year spans. The activity reads the start day from its launch intent into the
 * mSeach fields, configures the chart once in initView and asks the presenter for that day's
 * readings. The presenter answers through reBackDayData or reBackMonthData, which rebuild the
 * chart and the range and average labels. The period buttons switch detailTimeType and call the
 * matching presenter query. The arrows and the calendar dialog move the day and keep
 * selecetCalendarDate in step with the mSeach fields, and tapping a point animates the chart to
 * centre on it.
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.greendao.bean.HealthBlood;
import com.jalbebex.android.greendao.bean.HealthBloodItem;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.persenter.main.BloodOxygenHistoryContract;
import com.jalbebex.android.persenter.main.BloodOxygenHistoryPresenter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.views.MyMarkerView;
import com.jalbebex.android.views.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 血氧历史记录
 */
public class DetailBloodOxygenActivity extends BaseMvpActivity<BloodOxygenHistoryPresenter> implements BloodOxygenHistoryContract.View, OnChartValueSelectedListener {
    /**
     * Current display period. It starts at DAY to match the day query made in initView, decides
     * whether the calendar can open, and chooses how reBackMonthData builds x-axis labels.
     */
    private DetailTimeType detailTimeType = DetailTimeType.DAY;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.bloodDayChart)
    LineChart bloodDayChart;
    @BindView(R.id.tvRangBloodValue)
    TextView tvRangBloodValue;
    @BindView(R.id.tvAvgBloodValue)
    TextView tvAvgBloodValue;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvDay)
    TextView tvDay;
    /**
     * The month is held 1-based, as the +1 after Calendar.MONTH in the arrow handlers shows; every
     * day change in this class updates these three fields and selecetCalendarDate together.
     */
    private int mSeachYear, mSeachMonth, mSeachDay;//记录查询的时间
    /**
     * Created on the first calendar click and reused for later ones.
     */
    protected CalendarDialog clendarDialog;
    /**
     * The day the calendar dialog opens on; initView fills it from the intent and the arrow
     * handlers overwrite its fields in place.
     */
    protected CalendarDate selecetCalendarDate;

    @Override
    protected int getContentView() {
        return R.layout.activity_detail_blood_oxygen;
    }

    /**
     * Called by the calendar dialog when a day is picked: it stores that day as the new search
     * date and re-queries it, while month changes inside the dialog are ignored.
     */
    private OnSelectDateListener onSelectDateListener = new OnSelectDateListener() {
        @Override
        public void onSelectDate(CalendarDate calendarDate) {
            selecetCalendarDate = calendarDate;
            mSeachYear = calendarDate.year;
            mSeachMonth = calendarDate.month;
            mSeachDay = calendarDate.day;
            mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
        }

        @Override
        public void onSelectOtherMonth(int i) {
        }
    };

    /**
     * Launches the screen for one day; the values travel under the YEAR, MONTH and DAY keys that
     * initView reads back, so the caller's month numbering must match the 1-based one used here.
     */
    public static void startActivity(Activity activity, int mYear, int mMonth, int mDay) {
        Intent intent = new Intent(activity, DetailBloodOxygenActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("YEAR", mYear);
        bundle.putInt("MONTH", mMonth);
        bundle.putInt("DAY", mDay);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Reads the launch day, mirrors it into selecetCalendarDate, sets up chart interaction and
     * both y axes, then requests the day's data last so the chart is configured before the
     * presenter's callback fills it.
     */
    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.oxygen_title));
        mSeachYear = getIntent().getExtras().getInt("YEAR");
        mSeachMonth = getIntent().getExtras().getInt("MONTH");
        mSeachDay = getIntent().getExtras().getInt("DAY");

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
        bloodDayChart.setScaleEnabled(false);
        bloodDayChart.setOnChartValueSelectedListener(this);
        // The marker is bound to the chart so it can draw over the highlighted point.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        // set the marker to the chart
        mv.setChartView(bloodDayChart);
        bloodDayChart.setMarker(mv);
        bloodDayChart.getLegend().setEnabled(false);

        // The left axis is fixed to 60–100 with four labels, so charts for different days and
        // periods share one SpO2 scale.
        YAxis leftAxis = bloodDayChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(60f);
        leftAxis.setLabelCount(4);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGridColor(Color.rgb(221, 221, 221));
        leftAxis.setEnabled(true);

        // The right axis gets the same range but is disabled, so only the left scale is drawn; the
        // data sets are tied to the left axis.
        YAxis rightAxis = bloodDayChart.getAxisRight();
        rightAxis.setTextColor(ColorTemplate.getHoloBlue());
        rightAxis.setAxisMaximum(100);
        rightAxis.setAxisMinimum(60);
        rightAxis.setLabelCount(4);
        rightAxis.setDrawGridLines(false);
        rightAxis.setGranularityEnabled(true);
        rightAxis.setEnabled(false);

        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
    }

    /**
     * Period buttons set detailTimeType and query the presenter; only day mode keeps the previous
     * and next arrows, and the date text and calendar icon open the calendar only in day mode.
     */
    @OnClick({R.id.rbYear, R.id.rbDay, R.id.rbOneMonth, R.id.rbSixMonth, R.id.ivSelectedDate, R.id.tvDate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rbYear:
                detailTimeType = DetailTimeType.YEAR;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                mPresenter.getOneYearData();
                 break;
            case R.id.rbSixMonth:
                detailTimeType = DetailTimeType.SIX_MONTH;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                mPresenter.getSixMonthData();
                break;
            case R.id.rbOneMonth:
                detailTimeType = DetailTimeType.ONE_MONTH;
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                mPresenter.getMonthData();
                break;
            case R.id.rbDay:
                detailTimeType = DetailTimeType.DAY;
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                // Returning to day mode re-queries the remembered mSeach day, so the day chosen
                // before switching periods is kept.
                mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
                break;
            case R.id.tvDate:
            case R.id.ivSelectedDate:
                if (detailTimeType == DetailTimeType.DAY) {
                    if (clendarDialog == null) {
                        clendarDialog = new CalendarDialog(this);
                    }
                    // The listener is reassigned on each open, before the dialog is shown.
                    clendarDialog.mOnSelectDateListener = onSelectDateListener;
                    if (selecetCalendarDate != null) {
                        clendarDialog.showDialog(selecetCalendarDate);
                    } else {
                        clendarDialog.showDialog();
                    }
                }
                break;
        }
    }

    /**
     * Moves the search day forward one day, ignoring a click that comes within 500 ms of the
     * previous one on this button. The day is passed to DateUtil as year-month-day without zero
     * padding, e.g. month 3 and day 5 end in -3-5. The next arrow is made invisible by
     * changeDateUpdateUI when the day shown is today, so it cannot be clicked there.
     */
    @OnClick(R.id.ivNextDate)
    void changeNextDay() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            String date = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
            Date afterDate = DateUtil.getSpecifiedDayAfterDate(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(afterDate);
            mSeachYear = cal.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so January (0) is stored as 1.
            mSeachMonth = cal.get(Calendar.MONTH) + 1;
            mSeachDay = cal.get(Calendar.DAY_OF_MONTH);

            // Updating selecetCalendarDate makes the calendar dialog open on the day now shown.
            selecetCalendarDate.year = mSeachYear;
            selecetCalendarDate.month = mSeachMonth;
            selecetCalendarDate.day = mSeachDay;
            mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
        }
    }

    /**
     * Same debounce and date handling as changeNextDay, but one day back.
     */
    @OnClick(R.id.ivPreDate)
    void changePreDay() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500)) {
            String date = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
            Date beforeDate = DateUtil.getSpecifiedDayBeforeDate(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(beforeDate);
            mSeachYear = cal.get(Calendar.YEAR);
            mSeachMonth = cal.get(Calendar.MONTH) + 1;
            mSeachDay = cal.get(Calendar.DAY_OF_MONTH);

            selecetCalendarDate.year = mSeachYear;
            selecetCalendarDate.month = mSeachMonth;
            selecetCalendarDate.day = mSeachDay;
            mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
        }
    }


    /**
     * Refreshes the date header after a day query by comparing the search day with the device's
     * current date. On a match it shows the today string and hides the next arrow as INVISIBLE,
     * which keeps its layout space. Otherwise it shows unpadded year-month-day and the arrow.
     */
    private void changeDateUpdateUI() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DAY_OF_MONTH);
        String todayDesc = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
        if (mSeachYear == year && mSeachMonth == month && mSeachDay == day) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(todayDesc);
        }
    }

    /**
     * Presenter callback for a single day. blodData must be non-null, with one entry per reading
     * in list order. bloodBean carries the day's min, max and average and may be null, which shows
     * dashes.
     */
    @Override
    public void reBackDayData(List<HealthBloodItem> blodData, HealthBlood bloodBean) {
        changeDateUpdateUI();
        // Clearing first drops the previous data so an empty result leaves a blank chart.
        bloodDayChart.clear();
        if (bloodBean != null)  {
            tvRangBloodValue.setText(bloodBean.getMinOxygen() + "-" + bloodBean.getMaxOxygen() + "%" + " SpO2");
            tvAvgBloodValue.setText(bloodBean.getAvgOxygen() + "%" + " SpO2");
        } else {
            tvRangBloodValue.setText("-- SpO2");
            tvAvgBloodValue.setText("-- SpO2");
        }

        ArrayList<Entry> values = new ArrayList<>();
        final List<String> stXaxis = new ArrayList<>();
        if (blodData.size() > 0) {
            for (int i = 0; i < blodData.size(); i++) {
                HealthBloodItem data = blodData.get(i);
                // The x value is the list index, not the time; the matching HH:mm label goes into
                // stXaxis at the same index so the formatter can look it up, and the reading is
                // attached as entry data.
                Entry entry = new Entry(i, data.getOxygenValue());
                entry.setData(data);
                values.add(entry);
                stXaxis.add(StringUtils.format("%02d", data.getHour()) + ":" + StringUtils.format("%02d", data.getMinute()));
            }

            XAxis xAxis = bloodDayChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(10f);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Clamps the axis value to a valid index before truncating: with 5 labels,
                    // -0.4 becomes 0, 6.0 becomes 4, and 2.7 reads label 2.
                    value = value > 0 ? value : 0;
                    value = value > stXaxis.size() - 1 ? stXaxis.size() - 1 : value;
                    return stXaxis.get((int) value);
                }
            });
            // Granularity 1 keeps labels on whole indices, so each label maps to one reading;
            // eight labels are requested.
            xAxis.setGranularity(1f);
            xAxis.setEnabled(true);
            xAxis.setLabelCount(8);
            xAxis.setDrawAxisLine(true);

            LineDataSet set1;
            set1 = new LineDataSet(values, "DataSet 1");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.parseColor("#FF6384"));
            set1.setLineWidth(2f);
            set1.setFillDrawable(getResources().getDrawable(R.drawable.oxygen_fill));
            set1.setDrawFilled(true);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setDrawHorizontalHighlightIndicator(false);
            // A one-point line draws no segment, so circles are turned back on to show the single
            // reading.
            if (blodData.size() == 1) {
                set1.setDrawCircles(true);
            } else {
                set1.setDrawCircles(false);
            }

            LineData data = new LineData(set1);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);

            bloodDayChart.setData(data);
            bloodDayChart.invalidate();
        } else {
            // An empty result leaves a blank chart with no placeholder text.
            bloodDayChart.setNoDataText("");
            bloodDayChart.setData(null);
            bloodDayChart.invalidate();
        }
    }

    /**
     * Presenter callback for the month, six-month and year views. Each HealthBlood is one point
     * plotted at its average. The summary values arrive as ints, where 0 shows dashes, and
     * startDate and endDate replace the day header.
     */
    @Override
    public void reBackMonthData(List<HealthBlood> blodData, int maxBlood, int minBlood, int avgBlood, Date endDate, Date startDate) {
        tvDate.setText(DateUtil.formatYMD.format(startDate) + "～" + DateUtil.formatYMD.format(endDate));
        bloodDayChart.clear();
        // A range needs both ends non-zero; otherwise the label falls back to dashes.
        if (maxBlood != 0 && minBlood != 0) {
            tvRangBloodValue.setText(minBlood + "-" + maxBlood + "%" + " SpO2");
        } else {
            tvRangBloodValue.setText("-- SpO2");
        }
        if (avgBlood != 0) {
            tvAvgBloodValue.setText(avgBlood + "%" + " SpO2");
        } else {
            tvAvgBloodValue.setText("-- SpO2");
        }
        ArrayList<Entry> values = new ArrayList<>();
        final List<String> stXaxis = new ArrayList<>();
        if (blodData.size() > 0) {
            for (int i = 0; i < blodData.size(); i++) {
                HealthBlood data = blodData.get(i);
                Entry entry = new Entry(i, data.getAvgOxygen());
                entry.setData(data);
                values.add(entry);
                // X labels come from each item's remark text: in year mode the part after the
                // first hyphen, in six-month mode the part between the first hyphen and the first
                // tilde, and otherwise the whole text.
                if (detailTimeType == DetailTimeType.YEAR) {
                    stXaxis.add(data.getReMark().substring(data.getReMark().indexOf("-") + 1 ));
                } else if (detailTimeType == DetailTimeType.SIX_MONTH) {
                    stXaxis.add(data.getReMark().substring(blodData.get(i).getReMark().indexOf("-") + 1, data.getReMark().indexOf("~")));
                } else {
                    stXaxis.add(data.getReMark());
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
                    value = value > 0 ? value : 0;
                    value = value > stXaxis.size() - 1 ? stXaxis.size() - 1 : value;
                    return stXaxis.get((int) value);
                }
            });
            xAxis.setGranularity(1f);
            xAxis.setEnabled(true);
            xAxis.setLabelCount(8);
            xAxis.setDrawAxisLine(true);

            LineDataSet set1;
            set1 = new LineDataSet(values, "DataSet 1");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(Color.parseColor("#FF6384"));
            set1.setLineWidth(2f);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setDrawCircleHole(false);
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            set1.setFillDrawable(getResources().getDrawable(R.drawable.oxygen_fill));
            set1.setDrawFilled(true);
            set1.setDrawHorizontalHighlightIndicator(false);
            // A single point gets a circle in the line colour so it stays visible.
            if (blodData.size() == 1) {
                set1.setCircleColor(Color.parseColor("#FF6384"));
                set1.setDrawCircles(true);
            } else {
                set1.setDrawCircles(false);
            }

            LineData data = new LineData(set1);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            bloodDayChart.setData(data);
            bloodDayChart.invalidate();
        } else {
            bloodDayChart.setNoDataText("");
            bloodDayChart.setData(null);
            bloodDayChart.invalidate();
        }
    }

    /**
     * Animates the viewport over 500 ms to centre on the tapped entry, using the axis of the data
     * set the highlight belongs to so the y value is read on the matching scale.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        //点击血氧值
        LineData data = bloodDayChart.getData();
        bloodDayChart.centerViewToAnimated(e.getX(), e.getY(), data.getDataSetByIndex(h.getDataSetIndex()).getAxisDependency(), 500);
    }

    @Override
    public void onNothingSelected() {

    }
}
