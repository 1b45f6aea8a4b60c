/*
 * Displays stored readings in mmHg in one of two ways: a chosen day as two filled line series, or
 * a one-month, six-month or one-year span as two candlestick series. initView reads the start date
 * from the launching intent, styles both charts and asks the presenter for that day's data. The
 * presenter answers through reBackDayData or reBackMonthData, which fill the summary text views
 * and rebuild the chart data. The three search fields and selecetCalendarDate hold the shared date
 * state; the calendar dialog and the previous/next arrows change them and then request the day
 * again. detailTimeType is set by the range buttons and decides which chart is visible, how candle
 * labels are cut and which chart a selection recentres.
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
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
import com.jalbebex.android.persenter.main.BloodPressHistoryContract;
import com.jalbebex.android.persenter.main.BloodPressHistoryPresenter;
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
 * 血压详情界面
 */

public class DetailBloodPressActivity extends BaseMvpActivity<BloodPressHistoryPresenter> implements BloodPressHistoryContract.View, OnChartValueSelectedListener {
    /**
     * Second summary line: the day's getAvgBlood value, or the second pair of span averages
     * (avgMaxK/avgMinK).
     */
    @BindView(R.id.tvAvgBloodValue)
    TextView tvAvgBloodValue;
    /**
     * First summary line: the day's max SS over min FZ, or the first pair of span averages
     * (avgMaxW/avgMinW).
     */
    @BindView(R.id.tvRangBloodValue)
    TextView tvRangBloodValue;
    /**
     * Visible only in DAY mode; the candlestick chart below takes its place for the other three
     * ranges.
     */
    @BindView(R.id.bloodDayChart)
    LineChart bloodDayChart;
    @BindView(R.id.bloodMonthChart)
    CandleStickChart bloodMonthChart;
    @BindView(R.id.tvWeek)
    TextView tvWeek;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.tvDay)
    TextView tvDay;

    /**
     * Currently searched day, with month 1-based as the +1 on Calendar.MONTH shows; the three ints
     * are joined unpadded into "year-month-day" strings for DateUtil and the date label.
     */
    private int mSeachYear;
    private int mSeachMonth;
    private int mSeachDay;
    /**
     * Starts as DAY to match the first request made in initView.
     */
    private DetailTimeType detailTimeType = DetailTimeType.DAY;


    /**
     * Created on the first date-picker tap and reused for later taps.
     */
    protected CalendarDialog clendarDialog;
    /**
     * Kept equal to the three search fields so the picker reopens on the shown day; the arrows
     * mutate this object in place, while a picker selection replaces it.
     */
    protected CalendarDate selecetCalendarDate;// 记录选中的calendar

    /**
     * 启动血压详情界面
     */

    public static void startActivity(Activity activity, int year, int month, int day) {
        // Packs the date under the keys YEAR, MONTH and DAY that initView reads back; the today
        // check in changeDateUpdateUI expects a 1-based month.
        Intent intent = new Intent(activity, DetailBloodPressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("YEAR", year);
        bundle.putInt("MONTH", month);
        bundle.putInt("DAY", day);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.blood_title));
        // Expects the extras written by startActivity above.
        mSeachYear = getIntent().getExtras().getInt("YEAR");
        mSeachMonth = getIntent().getExtras().getInt("MONTH");
        mSeachDay = getIntent().getExtras().getInt("DAY");
        // Seeds the picker selection with the launch date so the first dialog opens on it.
        selecetCalendarDate = new CalendarDate();
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;

        //天折线图样式
        bloodDayChart.getDescription().setEnabled(false);
        bloodDayChart.setTouchEnabled(true);
        // 摩擦系数
        bloodDayChart.setDragDecelerationFrictionCoef(0.9f);
        bloodDayChart.setDrawGridBackground(false);
        bloodDayChart.setHighlightPerDragEnabled(true);
        bloodDayChart.setPinchZoom(true);
        bloodDayChart.setDoubleTapToZoomEnabled(false);
        bloodDayChart.setBackgroundColor(Color.WHITE);
        bloodDayChart.setScaleEnabled(false);
        // This activity receives selections and recentres the tapped point in onValueSelected.
        bloodDayChart.setOnChartValueSelectedListener(this);
        // Each chart gets its own marker instance bound to that chart.
        MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view);
        mv.setChartView(bloodDayChart);
        bloodDayChart.setMarker(mv);
        bloodDayChart.getLegend().setEnabled(false);
        //Y轴左
        YAxis leftAxis = bloodDayChart.getAxisLeft();
        leftAxis.setTextColor(ColorTemplate.getHoloBlue());
        // The range is fixed at 0 to 200 so different days are drawn on the same scale. The right
        // axis gets the same range because the FZ line set is plotted against it even though that
        // axis is hidden.
        leftAxis.setAxisMaximum(200f);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setLabelCount(4);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setGridColor(Color.rgb(221, 221, 221));
        leftAxis.setEnabled(true);
        //Y轴右
        YAxis rightAxis = bloodDayChart.getAxisRight();
        rightAxis.setTextColor(ColorTemplate.getHoloBlue());
        rightAxis.setAxisMaximum(200f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setLabelCount(4);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGranularityEnabled(true);
        rightAxis.setEnabled(false);

        // ----------------------------------------------------------------------------------//
        //月、半年、年蜡烛图样式无缩放
        bloodMonthChart.getDescription().setEnabled(false);
        bloodMonthChart.setTouchEnabled(true);
        // 摩擦系数
        bloodMonthChart.setDragDecelerationFrictionCoef(0.9f);
        bloodMonthChart.setDrawGridBackground(false);
        bloodMonthChart.setHighlightPerDragEnabled(true);
        bloodMonthChart.setPinchZoom(true);
        bloodMonthChart.setDoubleTapToZoomEnabled(false);
        bloodMonthChart.setBackgroundColor(Color.WHITE);
        bloodMonthChart.setScaleEnabled(false);
        bloodMonthChart.setOnChartValueSelectedListener(this);
        MyMarkerView mvMonth = new MyMarkerView(this, R.layout.custom_marker_view);
        mvMonth.setChartView(bloodMonthChart);
        bloodMonthChart.setMarker(mvMonth);
        bloodMonthChart.getLegend().setEnabled(false);
        //Y轴左
        YAxis leftAxisMonth = bloodMonthChart.getAxisLeft();
        leftAxisMonth.setTextColor(ColorTemplate.getHoloBlue());
        leftAxisMonth.setAxisMaximum(200f);
        leftAxisMonth.setAxisMinimum(0f);
        leftAxisMonth.setLabelCount(4);
        leftAxisMonth.setDrawGridLines(true);
        leftAxisMonth.setGranularityEnabled(true);
        leftAxisMonth.setGridColor(Color.rgb(221, 221, 221));
        leftAxisMonth.setEnabled(true);
        //Y轴右
        YAxis rightAxisMonth = bloodMonthChart.getAxisRight();
        rightAxisMonth.setTextColor(ColorTemplate.getHoloBlue());
        rightAxisMonth.setAxisMaximum(200f);
        rightAxisMonth.setAxisMinimum(0f);
        rightAxisMonth.setLabelCount(4);
        rightAxisMonth.setDrawGridLines(true);
        rightAxisMonth.setGranularityEnabled(true);
        rightAxisMonth.setEnabled(false);


        // Only the day view is requested at start, matching the DAY default of detailTimeType.
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);//加载数据
    }


    @OnClick({R.id.ivSelectedDate, R.id.rbDay, R.id.rbOneMonth, R.id.rbSixMonth, R.id.rbYear, R.id.tvDate})
    public void onClick(View view) {
        // Range buttons swap chart visibility, hide the day arrows outside DAY and request the
        // matching span; span results arrive in reBackMonthData.
        switch (view.getId()) {
            case R.id.rbDay://日
                detailTimeType = DetailTimeType.DAY;
                bloodDayChart.setVisibility(View.VISIBLE);
                bloodMonthChart.setVisibility(View.GONE);
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                // Returning to DAY reloads the last searched day, not the current date.
                mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
                break;
            case R.id.rbOneMonth://月
                detailTimeType = DetailTimeType.ONE_MONTH;
                bloodDayChart.setVisibility(View.GONE);
                bloodMonthChart.setVisibility(View.VISIBLE);
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                mPresenter.getMonthData();
                break;
            case R.id.rbSixMonth://半年
                detailTimeType = DetailTimeType.SIX_MONTH;
                bloodDayChart.setVisibility(View.GONE);
                bloodMonthChart.setVisibility(View.VISIBLE);
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                mPresenter.getSixMonthData();
                break;
            case R.id.rbYear://年
                detailTimeType = DetailTimeType.YEAR;
                bloodDayChart.setVisibility(View.GONE);
                bloodMonthChart.setVisibility(View.VISIBLE);
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                mPresenter.getOneYearData();
                break;
            case R.id.tvDate:
            case R.id.ivSelectedDate://选择日期
                // The picker opens only in DAY mode; in the other ranges a tap on the date does
                // nothing.
                if (detailTimeType == DetailTimeType.DAY) {
                    if (clendarDialog == null) {
                        clendarDialog = new CalendarDialog(DetailBloodPressActivity.this);
                    }
                    // The listener is assigned on every open, so a freshly created dialog also
                    // gets it.
                    clendarDialog.mOnSelectDateListener = onSelectDateListener;
                    if (selecetCalendarDate != null) {
                        clendarDialog.showDialog(selecetCalendarDate);
                    } else {
                        clendarDialog.showDialog();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * 选择日期
     */

    private OnSelectDateListener onSelectDateListener = new OnSelectDateListener() {

        @Override
        public void onSelectOtherMonth(int offset) {
        }

        @Override
        public void onSelectDate(CalendarDate date) {
            // Adopts the picked date as both the picker selection and the search date, then
            // reloads; the header is refreshed when reBackDayData runs.
            selecetCalendarDate = date;
            mSeachYear = date.year;
            mSeachMonth = date.month;
            mSeachDay = date.day;
            mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
        }
    };

    @OnClick(R.id.ivNextDate)
    void changeNextDay() {
        // A second tap within 500 ms is ignored, so one quick double tap moves only one day.
        if (ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            return;
        }
        // Steps forward one day through DateUtil and Calendar, so the last day of a month rolls
        // into day 1 of the next month or year.
        Date date = DateUtil.getSpecifiedDayAfterDate(mSeachYear + "-" + mSeachMonth + "-" + mSeachDay);
        Calendar afterCalendar = Calendar.getInstance();
        afterCalendar.setTime(date);
        mSeachYear = afterCalendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; the +1 keeps the field in the 1-based form used by the rest
        // of this class.
        mSeachMonth = afterCalendar.get(Calendar.MONTH) + 1;
        mSeachDay = afterCalendar.get(Calendar.DAY_OF_MONTH);
        // Updating the shared CalendarDate in place keeps the picker aligned with the arrow
        // navigation.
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
        // Same steps as changeNextDay but one day back; afterCalendar here holds the earlier date.
        Date date = DateUtil.getSpecifiedDayBeforeDate(mSeachYear + "-" + mSeachMonth + "-" + mSeachDay);
        Calendar afterCalendar = Calendar.getInstance();
        afterCalendar.setTime(date);
        mSeachYear = afterCalendar.get(Calendar.YEAR);
        mSeachMonth = afterCalendar.get(Calendar.MONTH) + 1;
        mSeachDay = afterCalendar.get(Calendar.DAY_OF_MONTH);
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
    }

    /**
     * 改变时间
     */

    private void changeDateUpdateUI() {
        // Compares the search date with the device's current date. On the current date the next
        // arrow becomes INVISIBLE, which keeps its layout space, and the label shows the today
        // string. Otherwise the arrow returns and the label shows the unpadded year-month-day
        // text.
        Calendar calendar = Calendar.getInstance();
        String date = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
        if (mSeachYear == calendar.get(Calendar.YEAR) && mSeachMonth == (calendar.get(Calendar.MONTH) + 1) && mSeachDay == calendar.get(Calendar.DAY_OF_MONTH)) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(date);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_detail_blood_press;
    }


    @Override
    public void reBackDayData(List<HealthBloodItem> list, HealthBlood healthBlood) {
        // The header is refreshed first, so it changes even when the day has no items.
        changeDateUpdateUI();
        // A null summary shows placeholders in both text views.
        if (healthBlood != null) {
            tvRangBloodValue.setText(healthBlood.getMaxBloodSs() + "/" + healthBlood.getMinBloodFz() + " mmHg");
            tvAvgBloodValue.setText(healthBlood.getAvgBlood() + " mmHg");
        } else {
            tvRangBloodValue.setText("-- mmHg");
            tvAvgBloodValue.setText("-- mmHg");
        }

        List<Entry> ssValues = new ArrayList<>();
        List<Entry> fzValues = new ArrayList<>();
        final List<String> xVals = new ArrayList<>();//存储X轴数值的
        // Each item becomes x index i in both series, and its time label is stored at the same
        // index, so x value 3 is labelled by xVals.get(3). Points are therefore evenly spaced in
        // list order, whatever the time gap between readings.
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HealthBloodItem index = list.get(i);
                Entry entrySS = new Entry(i, index.getSsValue());
                Entry entryFZ = new Entry(i, index.getFzValue());
                // The source item is kept on each entry, so the selected entry still carries the
                // full reading.
                entrySS.setData(index);
                entryFZ.setData(index);
                ssValues.add(entrySS);
                fzValues.add(entryFZ);
                // %02d pads hour and minute, so 9 and 5 become 09:05.
                String time = StringUtils.format("%02d", index.getHour()) + ":" +
                        StringUtils.format("%02d", index.getMinute());
                xVals.add(time);
            }
            XAxis xAxis = bloodDayChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(10f);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawGridLines(false);
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    // Label requests can fall outside the data range, so the value is truncated
                    // and clamped to 0..size-1. With 3 items, 4.0 shows the label at index 2 and
                    // -0.5 shows index 0. The list is non-empty in this branch, so the clamp lands
                    // on a real label.
                    int val = (int) value;
                    if (val < 0) {
                        val = 0;
                    }
                    if (val >= xVals.size()) {
                        val = xVals.size() - 1;
                    }
                    return xVals.get(val);
                }
            });
            // Granularity 1 keeps labels on whole indices, so fractional axis values never repeat
            // a neighbour's label.
            xAxis.setGranularity(1f);
            xAxis.setEnabled(true);
            xAxis.setLabelCount(8);
            xAxis.setDrawAxisLine(true);

            LineDataSet setSS, setFZ;
            // create a dataset and give it a type
            setSS = new LineDataSet(ssValues, "DataSet 1");
            // SS uses the left axis and FZ the hidden right axis; both span 0 to 200, so the two
            // lines stay comparable.
            setSS.setAxisDependency(YAxis.AxisDependency.LEFT);
            setSS.setColor(Color.parseColor("#FFA800"));
            setSS.setLineWidth(2f);
            setSS.setFillAlpha(66);
            setSS.setFillDrawable(getResources().getDrawable(R.drawable.blood_press1_fill));
            setSS.setDrawFilled(true);
            setSS.setHighLightColor(Color.rgb(244, 117, 117));
            setSS.setDrawCircleHole(false);
            setSS.setDrawCircles(false);
            setSS.setDrawValues(false);
            setSS.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            setSS.setDrawHorizontalHighlightIndicator(false);
            setFZ = new LineDataSet(fzValues, "DataSet 2");
            setFZ.setAxisDependency(YAxis.AxisDependency.RIGHT);
            setFZ.setColor(Color.parseColor("#FFD52B"));
            setFZ.setLineWidth(2f);
            setFZ.setFillAlpha(66);
            setFZ.setFillDrawable(getResources().getDrawable(R.drawable.blood_press2_fill));
            setFZ.setDrawFilled(true);
            setFZ.setDrawCircleHole(false);
            setFZ.setDrawCircles(false);
            setFZ.setDrawValues(false);
            setFZ.setHighLightColor(Color.rgb(244, 117, 117));
            setFZ.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
            setFZ.setDrawHorizontalHighlightIndicator(false);
            // A single point cannot form a line, so circles are switched on to make that lone
            // reading visible.
            if (list.size() == 1) {
                setSS.setDrawCircles(true);
                setFZ.setDrawCircles(true);
            } else {
                setSS.setDrawCircles(false);
                setFZ.setDrawCircles(false);
            }
            LineData data = new LineData(setSS, setFZ);
            data.setValueTextColor(Color.WHITE);
            data.setValueTextSize(9f);
            bloodDayChart.setData(data);
            bloodDayChart.invalidate(); // refresh
        } else {
            // An empty day clears the chart and sets empty no-data text, so a blank area appears
            // instead of the library's default message.
            bloodDayChart.clear();
            bloodDayChart.setNoDataText("");
            bloodDayChart.setData(null);
            bloodDayChart.invalidate();
        }
    }

    @Override
    public void reBackMonthData(List<HealthBlood> list, int avgMaxW, int avgMinW, int avgMaxK, int avgMinK, Date lastDay, Date startDay) {
        // Header shows the span from startDay to lastDay using DateUtil.formatYMD.
        tvDate.setText(DateUtil.formatYMD.format(startDay) + "～" + DateUtil.formatYMD.format(lastDay));
        // The averages arrive precomputed from the presenter; a zero in either value of a pair is
        // treated as no data.
        if (avgMaxW != 0 && avgMinW != 0) {
            tvRangBloodValue.setText(avgMaxW + "/" + avgMinW + " mmHg");
        } else {
            tvRangBloodValue.setText("-- mmHg");
        }
        if (avgMinK != 0 && avgMaxK != 0) {
            tvAvgBloodValue.setText(avgMaxK + "/" + avgMinK + " mmHg");
        } else {
            tvAvgBloodValue.setText("-- mmHg");
        }

        ArrayList<CandleEntry> fzValues = new ArrayList<>();
        ArrayList<CandleEntry> ssValues = new ArrayList<>();
        final List<String> xVals = new ArrayList<>();//存储X轴数值的
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HealthBlood index = list.get(i);
                // Each candle uses the max as shadow high and open, and the min as shadow low and
                // close. Because open is above close, it draws as a decreasing candle filled from
                // min to max. Equal max and min give a neutral candle, which is transparent for
                // FZ.
                CandleEntry entryFZ = new CandleEntry(
                        i, index.getMaxBloodFz(),
                        index.getMinBloodFz(), index.getMaxBloodFz(), index.getMinBloodFz());
                CandleEntry entrySS = new CandleEntry(
                        i, index.getMaxBloodSs(),
                        index.getMinBloodSs(), index.getMaxBloodSs(), index.getMinBloodSs());
                entryFZ.setData(index);
                entrySS.setData(index);
                // Labels are cut from getReMark. YEAR keeps the text after the first "-",
                // SIX_MONTH keeps the text between the first "-" and "~", and the other ranges
                // keep the whole string. For "a-b~c", YEAR gives "b~c" and SIX_MONTH gives "b".
                if (detailTimeType == DetailTimeType.YEAR) {
                    String month = index.getReMark().substring(index.getReMark().indexOf("-") + 1);
                    xVals.add(month);
                } else if (detailTimeType == DetailTimeType.SIX_MONTH) {
                    String str = index.getReMark().substring(list.get(i).getReMark().indexOf("-") + 1, index.getReMark().indexOf("~"));
                    xVals.add(str);
                } else {
                    xVals.add(index.getReMark());
                }
                fzValues.add(entryFZ);
                ssValues.add(entrySS);
            }

            XAxis xAxis = bloodMonthChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setTextSize(10f);
            xAxis.setTextColor(Color.BLACK);
            xAxis.setDrawGridLines(false);
            // Same index clamping as the day chart's formatter, applied to the span labels.
            xAxis.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int val = (int) value;
                    if (val < 0) {
                        val = 0;
                    }
                    if (val >= xVals.size()) {
                        val = xVals.size() - 1;
                    }
                    return xVals.get(val);
                }
            });
            xAxis.setGranularity(1f);
            xAxis.setEnabled(true);
            xAxis.setLabelCount(8);
            xAxis.setDrawAxisLine(true);

            CandleDataSet setFZ, setSS;
            // create a dataset and give it a type
            setFZ = new CandleDataSet(fzValues, "Data Set");
            setSS = new CandleDataSet(ssValues, "Data Set");

            setFZ.setDrawIcons(false);
            // Both candle sets use the left axis, which has the same fixed 0 to 200 range.
            setFZ.setAxisDependency(YAxis.AxisDependency.LEFT);
            setFZ.setShadowColor(Color.DKGRAY);
            setFZ.setShadowWidth(0.7f);
            setFZ.setDecreasingColor(Color.parseColor("#FFD62B"));
            setFZ.setDecreasingPaintStyle(Paint.Style.FILL);
            // Increasing and neutral FZ candles are transparent, so only candles with max above
            // min show as filled bars.
            setFZ.setIncreasingColor(Color.TRANSPARENT);
            setFZ.setIncreasingPaintStyle(Paint.Style.STROKE);
            setFZ.setNeutralColor(Color.TRANSPARENT);
            setFZ.setDrawValues(false);
            setFZ.setDrawHorizontalHighlightIndicator(false);
            setSS.setDrawIcons(false);
            setSS.setAxisDependency(YAxis.AxisDependency.LEFT);
            setSS.setShadowColor(Color.parseColor("#FFA800"));
            setSS.setShadowWidth(0.7f);
            setSS.setDecreasingColor(Color.parseColor("#FFA800"));
            setSS.setDecreasingPaintStyle(Paint.Style.FILL);
            setSS.setDrawValues(false);
            setSS.setDrawHorizontalHighlightIndicator(false);
            // Bar spacing shrinks as the entry count grows. For example, 12 entries fall in the
            // ≤15 band and get 0.35, and more than 25 entries leave no gap between candles.
            if (list.size() <= 5) {
                setFZ.setBarSpace(0.45f);
                setSS.setBarSpace(0.45f);
            } else if (list.size() <= 10) {
                setFZ.setBarSpace(0.4f);
                setSS.setBarSpace(0.4f);
            } else if (list.size() <= 15) {
                setFZ.setBarSpace(0.35f);
                setSS.setBarSpace(0.35f);
            } else if (list.size() <= 20) {
                setFZ.setBarSpace(0.3f);
                setSS.setBarSpace(0.3f);
            } else if (list.size() <= 25) {
                setFZ.setBarSpace(0.25f);
                setSS.setBarSpace(0.25f);
            } else {
                setFZ.setBarSpace(0f);
                setSS.setBarSpace(0f);
            }
            // FZ is passed first, so it is data set index 0 and SS is index 1 in highlights.
            CandleData data = new CandleData(setFZ, setSS);
            bloodMonthChart.setData(data);
            bloodMonthChart.invalidate(); // refresh
        } else {
            bloodMonthChart.clear();
            bloodMonthChart.setNoDataText("");
            bloodMonthChart.setData(null);
            bloodMonthChart.invalidate();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // Recentres the chosen entry with a 500 ms animation on whichever chart matches the mode.
        // The axis dependency is read from the tapped set, so a day-chart FZ point is positioned
        // against the right axis.
        if (detailTimeType == DetailTimeType.DAY) {
            bloodDayChart.centerViewToAnimated(e.getX(), e.getY(), ((LineData) bloodDayChart.getData()).getDataSetByIndex(h.getDataSetIndex())
                    .getAxisDependency(), 500);
        } else {
            bloodMonthChart.centerViewToAnimated(e.getX(), e.getY(), ((CandleData) bloodMonthChart.getData()).getDataSetByIndex(h.getDataSetIndex())
                    .getAxisDependency(), 500);
        }
    }

    /**
     * Clearing a selection leaves the view where the last recentre put it.
     */
    @Override
    public void onNothingSelected() {

    }
}
