/*
 * Displays stored sleep records either as one day's timeline or as per-period stacked bars, each
 * with a summary pie and duration texts. initView reads the date from the launching intent,
 * configures the candlestick, bar and pie charts, asks the presenter for that day and hands the
 * result to updateData. The Day, Month, Six-month and Year tabs go through setTitleBack, which
 * stores timeType and calls updateData or updateMonth. mSearchDate, the Calendar c and
 * selecetCalendarDate are kept in step by the calendar dialog and the previous/next arrows. Both
 * update methods pick selectIndex and highlight it 200 ms later, which runs a chart selection
 * listener that moves sleepLine and fills the status texts using isNoData and sleepList.
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CandleStickChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.CustomXAxisRenderer;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.MPPointF;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseCalendarActivity;
import com.jalbebex.android.greendao.bean.HealthSleep;
import com.jalbebex.android.greendao.bean.HealthSleepItem;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.model.bean.SleepDetailVO;
import com.jalbebex.android.persenter.main.DetailSleep2Presenter;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Presenter access goes through mPresenter, and bgView, titleName, rightImg and clendarDialog are
 * used here without being declared in this class. The three charts share one marker view,
 * sleepLine, and one set of status texts, so whichever chart was updated last owns them.
 */
public class DetailSleepActivity2 extends BaseCalendarActivity<DetailSleep2Presenter> {

    /**
     * Day shown in DAY mode. The calendar dialog and the previous/next arrows replace it, and
     * switching to a period tab leaves it untouched, so going back to the Day tab reloads the same
     * day.
     */
    Date mSearchDate;
    @BindView(R.id.tvDay)
    TextView tvDay;

    @BindView(R.id.img_nodata)
    ImageView img_nodata;

    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvSixMonth)
    TextView tvSixMonth;
    @BindView(R.id.tvYear)
    TextView tvYear;

    @BindView(R.id.tvNoData)
    TextView tvNoData;

    @BindView(R.id.tvDate)
    TextView tvDate;

    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;

    @BindView(R.id.sleepPieChart)
    PieChart sleepPieChart;

    @BindView(R.id.showData)
    LinearLayout showData;


    @BindView(R.id.sleepChart)
    CandleStickChart sleepChart;

    /**
     * Entry to highlight. Each update loop sets it to the last index with any sleep, and the chart
     * listeners overwrite it with the tapped x value; the delayed highlight reads it.
     */
    private int selectIndex = 0;

    @BindView(R.id.tvLightSleepTime)
    TextView tvLightSleepTime;
    @BindView(R.id.tvDeepSleepTime)
    TextView tvDeepSleepTime;

    @BindView(R.id.sleepBarChart)
    BarChart sleepBarChart;
    @BindView(R.id.tvStartSleepTime)
    TextView tvStartSleepTime;
    @BindView(R.id.tvSleepTime)
    TextView tvSleepTime;
    @BindView(R.id.tvSleepHour)
    TextView tvSleepHour;

    @BindView(R.id.tvSleepStatus)
    TextView tvSleepStatus;

    /**
     * Vertical marker that both selection listeners move by rebuilding its layout params: 5 px
     * wide, as tall as the chart minus 30dp, with its left margin at the selected x pixel.
     */
    @BindView(R.id.sleepLine)
    View sleepLine;
    @BindView(R.id.tvTotalSleep)
    TextView tvTotalSleep;
    @BindView(R.id.tvAwakeTime)
    TextView tvAwakeTime;

    @BindView(R.id.tvTag)
    TextView tvTag;

    /**
     * 1 after updateData drew placeholder items and 0 after real items; the candle listener uses
     * it to choose how to place the marker. updateMonth never changes it.
     */
    private int isNoData;


    /**
     * Current tab. setTitleBack compares against it to skip reloading the same tab, and
     * updateMonth reads it to build axis labels, so it must be assigned before updateMonth runs.
     */
    private DetailTimeType timeType;

    private SleepDetailVO sleepDetailVO;

    /**
     * Calendar reused to split mSearchDate into fields. Calendar.MONTH counts January as 0, so
     * every copy into selecetCalendarDate adds 1 to give months 1 to 12.
     */
    private Calendar c;

    /**
     * Date preselected when the calendar dialog opens; kept equal to mSearchDate by the dialog
     * callback and both arrows.
     */
    protected CalendarDate selecetCalendarDate;

    /**
     * Period entries from the last updateMonth with data; the bar listener indexes it by bar x,
     * which equals the loop index used to build the bars.
     */
    private List<HealthSleep> sleepList;

    /**
     * Reads the date extra that startActivity always puts, then sets up the header, the calendar
     * button and the charts. The charts are configured before the first updateData, because
     * updateData sets data, axes and renderers on them.
     */
    @Override
    protected void initView() {
        super.initView();
        bgView.setVisibility(View.GONE);
        titleName.setText(getResources().getString(R.string.detail_sleep));
        timeType = DetailTimeType.DAY;
        mSearchDate = (Date) getIntent().getSerializableExtra("DETAIL_DATE_KEY");
        selecetCalendarDate = new CalendarDate();
        c = Calendar.getInstance();
        c.setTime(mSearchDate);
        selecetCalendarDate.year = c.get(Calendar.YEAR);
        selecetCalendarDate.month = c.get(Calendar.MONTH) + 1;
        selecetCalendarDate.day = c.get(Calendar.DAY_OF_MONTH);
        rightImg.setImageResource(R.mipmap.image_calendar);
        // The button works only in DAY mode; setTitleBack also hides it for period tabs. A new
        // date listener replaces the old one on each tap.
        rightImg.setOnClickListener(v -> {
            if (timeType == DetailTimeType.DAY) {
                clendarDialog.mOnSelectDateListener = new OnSelectDateListener() {
                    @Override
                    public void onSelectDate(CalendarDate date) {
                        selecetCalendarDate = date;
                        mSearchDate = ProDbUtils.getDate(date.year, date.month, date.day);
                        // The new date goes straight to the day loader; timeType stays DAY, so the
                        // tab highlight needs no change.
                        updateData(mPresenter.getDetailCurrent(DetailTimeType.DAY, ProDbUtils.getDate(date.year, date.month, date.day)));
                    }

                    @Override
                    public void onSelectOtherMonth(int offset) {

                    }
                };
                clendarDialog.showDialog(selecetCalendarDate);
            }
        });
        initSleepChart();
        initSleepBarChart();
        initSleepPieChart();

        sleepDetailVO = mPresenter.getDetailCurrent(timeType, mSearchDate);
        updateData(sleepDetailVO);
    }


    /**
     * Donut with a white hole, no legend or description, using raw minute values instead of
     * percentages; slices get data and colors only in updateData, updateMonth or showNoPieChart.
     */
    private void initSleepPieChart() {
        sleepPieChart.setUsePercentValues(false);
        sleepPieChart.getDescription().setEnabled(false);
        sleepPieChart.setDragDecelerationFrictionCoef(0.95f);
        sleepPieChart.setDrawHoleEnabled(true);
        sleepPieChart.setHoleColor(Color.WHITE);
        sleepPieChart.getLegend().setEnabled(false);
    }


    /**
     * Timeline chart with zoom, pinch and scale disabled, so entry x values map to fixed pixels
     * and the marker can be placed from them. The left axis is hidden, and the right axis draws
     * only grid lines without labels.
     */
    private void initSleepChart() {
        sleepChart.setBackgroundColor(Color.WHITE);
        sleepChart.getDescription().setEnabled(false);
        sleepChart.setPinchZoom(false);
        sleepChart.setDoubleTapToZoomEnabled(false);
        sleepChart.setDrawGridBackground(false);
        sleepChart.setScaleEnabled(false);
        YAxis leftAxis = sleepChart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setXOffset(20);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);

        YAxis rightAxis = sleepChart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setXOffset(20);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(true);

        sleepChart.getLegend().setEnabled(false);
        // On a tap, finds the whole run of equal-status candles that contains the tapped one,
        // moves the marker, and shows that run's status, duration and time span.
        sleepChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                CandleEntry candleEntry = (CandleEntry) e;
                selectIndex = (int) e.getX();


                // High and low scaled by the animation phase; their midpoint tx2 is only the y
                // used for pixel conversion, since only the x pixels are read below. For a status
                // 2 candle at full phase, (90 + 80) / 2 = 85.
                float endY = candleEntry.getLow() * sleepChart.getAnimator().getPhaseY();
                float startY = candleEntry.getHigh() * sleepChart.getAnimator().getPhaseY();
                float tx2 = (startY + endY) / 2;


                // updateData stores startIndex on every entry of a run but itemCount only on the
                // run's first entry, so the first entry is fetched by startIndex and the last by
                // startIndex + itemCount - 1. A run over indices 3 to 6 has startIndex 3 and
                // itemCount 4, so the last is 3 + 4 - 1 = 6.
                CandleDataSet set = (CandleDataSet) sleepChart.getCandleData().getDataSetByIndex(0);
                set.setHighLightColor(getResources().getColor(R.color.app_grey_color));
                CandleEntry entryEnd = set.getEntryForIndex(candleEntry.getStartIndex());
                CandleEntry entryStart = set.getEntryForIndex(candleEntry.getStartIndex() + entryEnd.getItemCount() - 1);
                MPPointD pixelEnd = sleepChart.getTransformer(set.getAxisDependency()).getPixelForValues(entryEnd.getX(), tx2);
                MPPointD pixelStart = sleepChart.getTransformer(set.getAxisDependency()).getPixelForValues(entryStart.getX(), tx2);


                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(sleepLine.getLayoutParams());
                // Placeholder data forms one run of ten items, so a run centre would be the same
                // for every tap; instead x is the first candle's pixel plus (last pixel / 10) per
                // index. With 40 and 400 and index 3: 40 + 40 × 3 = 160.
                if (isNoData == 1) {
                    marginLayoutParams.setMargins((int) pixelEnd.x + ((int) (pixelStart.x / 10) * (int) selectIndex), (int) sleepChart.getY(), 0, 0);
                } else {
                    // Real data puts the marker halfway between the run's first and last candle,
                    // for example 100 and 300 give 200; the top margin is the chart's own y so the
                    // line starts at the chart's top edge.
                    marginLayoutParams.setMargins((int) (pixelEnd.x + (pixelStart.x - pixelEnd.x) / 2), (int) sleepChart.getY(), 0, 0);
                }

                // Copies the margins into RelativeLayout params and then sets a fixed size: the
                // chart height minus 30dp and a width of 5 px.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
                layoutParams.height = sleepChart.getHeight() - ScreenUtil.dp2px(30);
                layoutParams.width = 5;
                sleepLine.setLayoutParams(layoutParams);
                tvSleepStatus.setVisibility(View.VISIBLE);
                tvSleepHour.setVisibility(View.VISIBLE);
                // Codes 1 to 4 are the sleep statuses written into each entry's type by
                // updateData; any other type keeps the previous status text.
                if (candleEntry.getType() == 1) {
                    tvSleepStatus.setText(getResources().getString(R.string.sleep_start));
                } else if (candleEntry.getType() == 2) {
                    tvSleepStatus.setText(getResources().getString(R.string.light_sleep_1));
                } else if (candleEntry.getType() == 3) {
                    tvSleepStatus.setText(getResources().getString(R.string.detail_deepSleep));
                } else if (candleEntry.getType() == 4) {
                    tvSleepStatus.setText(getResources().getString(R.string.wake_sleep));
                }

                // The duration comes from the run's totalTime string, with its hour and minute
                // units restyled by setTextLink; the span text joins the run's start and end
                // times.
                tvSleepTime.setText(setTextLink(candleEntry.getTotalTime(), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);
                tvSleepHour.setText(candleEntry.getStartTime() + "-" + candleEntry.getEndTime());
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Fake bold is set on the paint, so it stays when later setText calls replace the text.
        tvSleepHour.getPaint().setFakeBoldText(true);
        tvTotalSleep.getPaint().setFakeBoldText(true);
        tvStartSleepTime.getPaint().setFakeBoldText(true);
        tvLightSleepTime.getPaint().setFakeBoldText(true);
        tvDeepSleepTime.getPaint().setFakeBoldText(true);
        tvAwakeTime.getPaint().setFakeBoldText(true);
    }


    /**
     * Period chart, configured like the timeline chart; full-bar highlight and values above the
     * bar are turned off.
     */
    private void initSleepBarChart() {
        sleepBarChart.setBackgroundColor(Color.WHITE);
        sleepBarChart.getDescription().setEnabled(false);
        sleepBarChart.setPinchZoom(false);
        sleepBarChart.setDoubleTapToZoomEnabled(false);
        sleepBarChart.setDrawGridBackground(false);
        sleepBarChart.setHighlightFullBarEnabled(false);
        sleepBarChart.setDrawValueAboveBar(false);
        sleepBarChart.setScaleEnabled(false);
        YAxis leftAxis = sleepBarChart.getAxisLeft();
        leftAxis.setLabelCount(5, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setXOffset(20);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(false);

        YAxis rightAxis = sleepBarChart.getAxisRight();
        rightAxis.setLabelCount(5, false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setXOffset(20);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(true);

        sleepBarChart.getLegend().setEnabled(false);

        sleepBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The marker goes to the horizontal centre of the tapped bar's bounds, at the
                // chart's top and with the same height rule as the timeline.
                selectIndex = (int) e.getX();
                RectF bounds = sleepBarChart.getBarBounds((BarEntry) e);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(sleepLine.getLayoutParams());
                marginLayoutParams.setMargins((int) bounds.centerX(), (int) sleepBarChart.getY(), 0, 0);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(marginLayoutParams);
                layoutParams.height = sleepBarChart.getHeight() - ScreenUtil.dp2px(30);
                layoutParams.width = 5;
                sleepLine.setLayoutParams(layoutParams);
                tvSleepStatus.setVisibility(View.VISIBLE);
                // sleepList was filled by the updateMonth that built these bars, and index x
                // points at the same period entry.
                Log.d("FFF322", "(int) e.getX()).getRemark():" + sleepList.get((int) e.getX()).getRemark());
                tvSleepStatus.setText(sleepList.get((int) e.getX()).getRemark() + "  " + getResources().getString(R.string.avg_sleep));
                // INVISIBLE instead of GONE keeps the hour text's space, so the layout does not
                // shift between day and period views.
                tvSleepHour.setVisibility(View.INVISIBLE);
                // Shows the total text stored in the entry by updateMonth, not the sum of its
                // stacked values.
                tvSleepTime.setText(setTextLink(((BarEntry) e).getShowData(), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    /**
     * Only shown way to open this screen; the extra key must match the one read in initView.
     */
    public static void startActivity(Activity activity, Date date) {
        Intent intent = new Intent(activity, DetailSleepActivity2.class);
        intent.putExtra("DETAIL_DATE_KEY", date);
        activity.startActivity(intent);
    }

    /**
     * Switches tabs. Returns at once when the tab is already selected, so tapping the current tab
     * does not reload. The selected tab gets the gray rounded background and normal font color,
     * and the others get none and the small font color.
     */
    private void setTitleBack(DetailTimeType type) {
        if (timeType == type) {
            return;
        }
        // Assigned before the loaders run because updateMonth reads timeType to build its axis
        // labels.
        timeType = type;
        switch (type) {
            case DAY:
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.VISIBLE);
                // Arrows are made visible before updateData, so changeDateUpdateUI inside it can
                // still hide the next arrow when the day is today.
                updateData(mPresenter.getDetailCurrent(DetailTimeType.DAY, mSearchDate));
                tvDay.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvMonth.setBackground(null);
                tvSixMonth.setBackground(null);
                tvYear.setBackground(null);
                tvDay.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.small_font_color));
                break;
            case ONE_MONTH:
                // Period tabs hide the day arrows and the calendar button, since they never use
                // mSearchDate.
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
                updateMonth(mPresenter.getOneMonth());
                tvDay.setBackground(null);
                tvMonth.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvSixMonth.setBackground(null);
                tvYear.setBackground(null);
                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.small_font_color));
                break;
            case SIX_MONTH:
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
                updateMonth(mPresenter.getSixMonth());
                tvDay.setBackground(null);
                tvMonth.setBackground(null);
                tvSixMonth.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvYear.setBackground(null);
                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.normal_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.small_font_color));
                break;
            case YEAR:
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
                updateMonth(mPresenter.getYearMonth());
                tvDay.setBackground(null);
                tvMonth.setBackground(null);
                tvSixMonth.setBackground(null);
                tvYear.setBackgroundResource(R.drawable.bg_btn_round_gray);
                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.normal_font_color));
                break;
        }
    }


    /**
     * Maps each tab view to its period; setTitleBack does the work.
     */
    @OnClick({R.id.tvDay, R.id.tvMonth, R.id.tvSixMonth, R.id.tvYear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDay:
                setTitleBack(DetailTimeType.DAY);
                break;
            case R.id.tvMonth:
                setTitleBack(DetailTimeType.ONE_MONTH);
                break;
            case R.id.tvSixMonth:
                setTitleBack(DetailTimeType.SIX_MONTH);
                break;
            case R.id.tvYear:
                setTitleBack(DetailTimeType.YEAR);
                break;
        }
    }

    /**
     * Restyles the first occurrence of each unit string in text with a ClickableSpan whose click
     * does nothing and whose drawing uses 12dp, the normal font color and no underline. start > 0
     * skips both a missing unit (-1) and a unit at index 0. For "7 h 30 min" with units "h" and
     * "min", the spans cover 2–3 and 7–10. A copy of the builder is returned.
     */
    public SpannableStringBuilder setTextLink(String text, String sub1, String sub2) {

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int start = 0;
        int end = 0;
        String[] childs = {sub1, sub2};
        for (String child : childs) {
            start = text.indexOf(child);
            if (start > 0) {
                end = child.length() + start;
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(ScreenUtil.dp2px(12));/////设置字体大小
                        ds.setColor(getResources().getColor(R.color.normal_font_color)); //设置字体颜色
                        ds.setUnderlineText(false); // 设置下划线
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                }, start, end, 0);
            }
        }
        return new SpannableStringBuilder(ssb);
    }


    /**
     * Draws the day view from one day's items: the candle chart replaces the bar chart and the
     * header shows the day. With no items, ten placeholder items with a transparent first color
     * keep an axis visible and the pie shows its no-data state; otherwise the pie gets four
     * slices. The items are then grouped into runs of equal status for the listener.
     */
    final void updateData(SleepDetailVO sleepDetailVO) {
        sleepChart.setVisibility(View.VISIBLE);
        sleepBarChart.setVisibility(View.GONE);
        changeDateUpdateUI(mSearchDate);
        tvTag.setText(getResources().getString(R.string.sleep_at_night));
        List<HealthSleepItem> list = sleepDetailVO.sleepItemList;
        Log.d("FF322", "sleepItemList:"+list.size());
        // This record feeds the summary texts after both branches, which replace the zero texts
        // written in the empty branch.
        HealthSleep healthSleep = sleepDetailVO.mainVO.healthSleep;
        int startColor;
        if (list == null || list.size() == 0) {
            sleepChart.setSize(0);
            // Tells the candle listener to use the per-index marker formula fitting the
            // placeholder run.
            isNoData = 1;
            if (list == null) {
                tvNoData.setVisibility(View.VISIBLE);
            } else if (list.size() == 0) {
                tvNoData.setVisibility(View.VISIBLE);
                Log.d("FF322", "无睡眠数据");
            } else {
                tvNoData.setVisibility(View.GONE);
            }
            sleepLine.setVisibility(View.VISIBLE);
            // Clears old data and blanks the no-data text so the chart draws nothing until the
            // placeholder data set is assigned below.
            sleepChart.clear();
            sleepChart.setNoDataText("");
            sleepChart.setData(null);
            sleepChart.invalidate();
            sleepChart.setData(null);
            tvTotalSleep.setText(setTextLink("0" + getResources().getString(R.string.unit_hour) + " 0" + getResources().getString(R.string.longsit_unit_min), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);
            tvStartSleepTime.setText("0 " + getResources().getString(R.string.unit_hour) + " " + "0 " + getResources().getString(R.string.longsit_unit_min));
            tvLightSleepTime.setText("0 " + getResources().getString(R.string.unit_hour) + " " + "0 " + getResources().getString(R.string.longsit_unit_min));
            tvDeepSleepTime.setText("0 " + getResources().getString(R.string.unit_hour) + " " + "0 " + getResources().getString(R.string.longsit_unit_min));
            tvAwakeTime.setText("0 " + getResources().getString(R.string.unit_hour) + " " + "0 " + getResources().getString(R.string.longsit_unit_min));
            list = new ArrayList<>();
            showNoPieChart();

            // placeholder items from 21:00 onwards so the empty chart still has an axis
            for (int i = 0; i < 10; i++) {
                // Hours run 21, 22, 23, then wrap: i = 3 gives 24 - 24 = 0, and i = 9 gives 6. All
                // ten get status 1, so they form one run and selectIndex ends at 9.
                HealthSleepItem healthSleepItem1 = new HealthSleepItem();
                if (i + 21 >= 24) {
                    healthSleepItem1.setHour(i + 21 - 24);
                } else {
                    healthSleepItem1.setHour(i + 21);
                }
                healthSleepItem1.setSleepStatus(1);
                list.add(healthSleepItem1);
            }
            // Fully transparent, so the placeholder candles, which all use status 1, leave no
            // visible band.
            startColor = Color.parseColor("#00000000");
        } else {
            // Real data: hides the no-data image, shows the pie and uses green as the first color
            // of both the pie and the candle set.
            sleepChart.setSize(10);
            img_nodata.setVisibility(View.GONE);
            sleepPieChart.setVisibility(View.VISIBLE);
            isNoData = 0;
            startColor = Color.parseColor("#6DD19F");
            ArrayList<PieEntry> entries = new ArrayList<>();


            // Slice order is start time, light, deep and awake minutes, which matches the order of
            // the four colors below.
            entries.add(new PieEntry(healthSleep.getSleepstartedTimeM()));

            entries.add(new PieEntry(healthSleep.getLightSleepMinutes()));

            entries.add(new PieEntry(healthSleep.getDeepSleepMinutes()));

            entries.add(new PieEntry(healthSleep.getWakeMunutes()));


            PieDataSet dataSet = new PieDataSet(entries, "Election Results");
            dataSet.setDrawIcons(false);
            dataSet.setIconsOffset(new MPPointF(0, 40));
            ArrayList<Integer> colors = new ArrayList<Integer>();
            colors.add(startColor);
            colors.add(Color.parseColor("#B182E5"));
            colors.add(Color.parseColor("#9459FF"));
            colors.add(Color.parseColor("#E9CD45"));
            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);
            data.setDrawValues(false);
            data.setHighlightEnabled(false);
            sleepPieChart.setData(data);
            sleepPieChart.invalidate();
            tvNoData.setVisibility(View.GONE);
        }


        // Minutes are split with / 60 and % 60, for example 452 gives 7 h 32 min.
        tvTotalSleep.setText(setTextLink(healthSleep.getTotalSleepMinutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getTotalSleepMinutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);
        tvStartSleepTime.setText(healthSleep.getSleepstartedTimeM() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getSleepstartedTimeM() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
        tvLightSleepTime.setText(healthSleep.getLightSleepMinutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getLightSleepMinutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
        tvDeepSleepTime.setText(healthSleep.getDeepSleepMinutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getDeepSleepMinutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
        tvAwakeTime.setText(healthSleep.getWakeMunutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getWakeMunutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));

        // Clears the chart's touch tracking before new data is set.
        sleepChart.resetTracking();
        ArrayList<CandleEntry> yVals = new ArrayList<>();
        List<String> stXaxis = new ArrayList<>();
        // lowShadow carries the previous item's low value; mid starts from it, so an item with an
        // unknown status repeats the previous low, while charth and up also keep their previous
        // values. At index 0 that gives an entry of 0, 0, 5 and -5.
        float lowShadow = 0f;
        float up = 0f;
        float charth = 0f;
        // start is the index of the first item of the open run and count its length so far; the
        // run is closed when the status changes or the list ends.
        int start = 0;
        int count = 1;
        for (int i = 0; i < list.size(); i++) {
            HealthSleepItem healthSleepItem = list.get(i);
            // Leaves selectIndex at the last item with a nonzero status, which the delayed
            // highlight selects.
            if (healthSleepItem.getSleepStatus() != 0) {
                selectIndex = i;
            }
            float mid = lowShadow;
            // One x label per item, built from its hour and minute.
            stXaxis.add(StringUtils.format("%02d", healthSleepItem.getHour()) + ":" + StringUtils.format("%02d", healthSleepItem.getMinuter()));
            // each sleep status is drawn in its own band; unknown states keep the previous band
            if (healthSleepItem.getSleepStatus() == 1) {
                // Bands from top to bottom: status 1 covers 90–100, 2 covers 80–90, 3 covers 70–80
                // and 4 covers 60–70.
                charth = 100f;
                mid = 90f;
                up = 95;
            } else if (healthSleepItem.getSleepStatus() == 2) {
                mid = 80f;
                charth = 90f;
                up = 85;
            } else if (healthSleepItem.getSleepStatus() == 3) {
                charth = 80f;
                mid = 70f;
                up = 75;
            } else if (healthSleepItem.getSleepStatus() == 4) {
                charth = 70f;
                mid = 60f;
                up = 65;
            }
            // Arguments are x, high, low, open and close; open is up + 5 and close up - 5, so
            // status 2 gives high 90, low 80, open 90 and close 80, a body filling its band.
            CandleEntry candleEntry = new CandleEntry(i, charth, mid, up + 5, up - 5);
            // The status is stored as the entry type so the selection listener can label it.
            candleEntry.setType(healthSleepItem.getSleepStatus());
            yVals.add(candleEntry);
            //如果是最后一条数据
            if (i == list.size() - 1) {
                // The previous iteration saw this item's status equal and already counted it, so
                // the open run ends here. In the else case it already closed the run and set start
                // = i and count = 1, so this item is a run of one.
                if (i > 0 && healthSleepItem.getSleepStatus() == list.get(i - 1).getSleepStatus()) {
                    // itemCount goes only on the run's first entry, where the listener looks for
                    // it through startIndex.
                    yVals.get(start).setItemCount(count);
                    for (int j = start; j < start + count; j++) {
                        yVals.get(j).setStartIndex(start);
                        yVals.get(j).setStartTime(String.format(Locale.ENGLISH, "%02d", list.get(start).getHour()) + ":" + String.format(Locale.ENGLISH, "%02d", list.get(start).getMinuter()));
                        // Items are treated as 10-minute slots: a run ending in an hh:50 slot ends
                        // at the next hour's :00, for example 01:50 gives 02:00, and any other
                        // ends ten minutes later, for example 02:20 gives 02:30.
                        if (list.get(start + count - 1).getMinuter() == 50) {
                            yVals.get(j).setEndTime(String.format(Locale.ENGLISH, "%02d", list.get(start + count - 1).getHour() + 1) + ":00");
                        } else {
                            yVals.get(j).setEndTime(String.format(Locale.ENGLISH, "%02d", list.get(start + count - 1).getHour()) + ":" + (list.get(start + count - 1).getMinuter() + 10));
                        }
                        // Duration is the current item's offset minutes times the run length, for
                        // example 10 × 9 = 90 gives 1 h 30 min.
                        yVals.get(j).setTotalTime((healthSleepItem.getOffsetMinute() * count) / 60 + getResources().getString(R.string.unit_hour) + (healthSleepItem.getOffsetMinute() * count) % 60 + getResources().getString(R.string.longsit_unit_min));
                    }
                } else {
                    //不相同的情况，第一组数据
                    for (int j = start; j < start + count; j++) {
                        // Every entry of the run gets the same start index, start time, end time
                        // and total, so any tap inside the run shows the whole run.
                        yVals.get(j).setStartIndex(start);
                        yVals.get(j).setStartTime(String.format(Locale.ENGLISH, "%02d", list.get(start).getHour()) + ":" + String.format(Locale.ENGLISH, "%02d", list.get(start).getMinuter()));
                        if (list.get(start + count - 1).getMinuter() == 50) {
                            yVals.get(j).setEndTime(String.format(Locale.ENGLISH, "%02d", list.get(start + count - 1).getHour() + 1) + ":00");
                        } else {
                            yVals.get(j).setEndTime(String.format(Locale.ENGLISH, "%02d", list.get(start + count - 1).getHour()) + ":" + (list.get(start + count - 1).getMinuter() + 10));
                        }
                        // Same total as in the equal-status branch, unpadded: count is 1 here, so
                        // the total is just this item's offset minutes.
                        yVals.get(j).setTotalTime((healthSleepItem.getOffsetMinute() * count) / 60 + getResources().getString(R.string.unit_hour) + (healthSleepItem.getOffsetMinute() * count) % 60 + getResources().getString(R.string.longsit_unit_min));
                    }
                    // Sets the run length on the run's first entry so the listener can find the
                    // run's last entry.
                    yVals.get(start).setItemCount(count);
                    //新增第一组统计值
                    start = i + 1;
                    // Start a new run at the next item; no item follows here, so the values go
                    // unused.
                    count = 1;
                }
            } else {
                // The same status as the next item extends the run; the run is closed only when
                // the next item differs.
                if (healthSleepItem.getSleepStatus() == list.get(i + 1).getSleepStatus()) {
                    count++;
                } else {
                    //如果改变状态，
                    for (int j = start; j < start + count; j++) {
                        // Closes the run [start, start + count) that ends at this item, using this
                        // item's offset minutes for the duration.
                        yVals.get(j).setStartIndex(start);
                        yVals.get(j).setStartTime(String.format(Locale.ENGLISH, "%02d", list.get(start).getHour()) + ":" + String.format(Locale.ENGLISH, "%02d", list.get(start).getMinuter()));
                        // Unlike the two final-run branches, hours and minutes are padded to two
                        // digits here: 10 × 9 = 90 gives "01" and "30" around the unit strings.
                        yVals.get(j).setTotalTime(String.format(Locale.ENGLISH, "%02d", (healthSleepItem.getOffsetMinute() * count) / 60) + getResources().getString(R.string.unit_hour) + String.format(Locale.ENGLISH, "%02d", (healthSleepItem.getOffsetMinute() * count) % 60) + getResources().getString(R.string.longsit_unit_min));
                        if (list.get(start + count - 1).getMinuter() == 50) {
                            yVals.get(j).setEndTime(String.format(Locale.ENGLISH, "%02d", list.get(start + count - 1).getHour() + 1) + ":00");
                        } else {
                            yVals.get(j).setEndTime(String.format(Locale.ENGLISH, "%02d", list.get(start + count - 1).getHour()) + ":" + (list.get(start + count - 1).getMinuter() + 10));
                        }

                    }
                    // Run length on the run's first entry, then the next run starts at the
                    // following item with a length of 1.
                    yVals.get(start).setItemCount(count);
                    //新增第一组统计值
                    start = i + 1;
                    count = 1;
                }
            }

            // Remember this item's low so a following unknown status reuses it.
            lowShadow = mid;

        }

        // Labels come from stXaxis by entry index; granularity 1 keeps labels on whole indices,
        // and at most about five are shown.
        XAxis xAxis = sleepChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Clamps the axis value into the label range: -0.4 gives 0, and 12 with ten labels
                // gives 9. stXaxis has at least one label here because the placeholders ensure
                // items.
                int position = Math.max((int) value, 0);
                position = Math.min(position, stXaxis.size() - 1);
                return stXaxis.get(position);
            }
        });
        xAxis.setGranularity(1f);
        xAxis.setEnabled(true);
        xAxis.setLabelCount(5);
        xAxis.setDrawAxisLine(false);


        CandleDataSet set1 = new CandleDataSet(yVals, "Data Set");
        set1.setDrawIcons(false);
        // The candles are plotted against the left axis, which is kept disabled and only scales
        // the values.
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setShadowColor(Color.DKGRAY);
        set1.setShadowWidth(0.7f);

        // Replaces the default color list with the four band colors, the first being startColor.
        set1.resetColors();
        set1.addColor(startColor);
        set1.addColor(Color.parseColor("#B182E5"));
        set1.addColor(Color.parseColor("#9459FF"));
        set1.addColor(Color.parseColor("#E9CD45"));
        set1.setDrawValues(false);

        // Every entry has open above close, so every candle counts as decreasing and is drawn
        // filled.
        set1.setDecreasingPaintStyle(Paint.Style.FILL);

        CandleData data = new CandleData(set1);


        // The bar chart also gets its bottom offset and axis renderer here, while it is hidden;
        // updateMonth sets both again.
        sleepBarChart.setExtraBottomOffset(20);
        sleepBarChart.setXAxisRenderer(new CustomXAxisRenderer(sleepBarChart.getViewPortHandler(), sleepBarChart.getXAxis(), sleepBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
        sleepChart.setData(data);
        sleepChart.setExtraBottomOffset(20);
        sleepChart.invalidate();
        // Only a day with recorded sleep gets an automatic selection; otherwise the marker and
        // status texts stay as they were.
        if (healthSleep.getTotalSleepMinutes() != 0) {
            // Runs 200 ms later; highlightValue with an x and a data set index also calls the
            // selection listener, which places sleepLine and fills the status texts for the run
            // holding selectIndex.
            sleepChart.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sleepLine.setVisibility(View.VISIBLE);
                    sleepChart.highlightValue(selectIndex, 0);
                }
            }, 200);


        }

    }


    /**
     * Draws a period view from per-period records: the bar chart replaces the candle chart and the
     * header shows the period's date text. An empty list zeroes the texts, greys the pie and
     * returns before any bars, marker or highlight are set. Otherwise it builds stacked bars, an
     * average of the nonzero totals, the delayed highlight and a four-slice pie.
     */
    private void updateMonth(SleepDetailVO monthData) {
        tvDate.setText(monthData.mainVO.date);
        tvTag.setText(getResources().getString(R.string.avg_sleep));
        sleepChart.setVisibility(View.GONE);
        sleepBarChart.setVisibility(View.VISIBLE);

        // Saved for the bar listener, which looks up remarks by bar index.
        sleepList = monthData.sleepList;
        List<String> stXaxis = new ArrayList<>();
        if (sleepList == null || sleepList.size() == 0) {
            sleepLine.setVisibility(View.VISIBLE);
            sleepBarChart.clear();
            sleepBarChart.setNoDataText("");
            sleepBarChart.setData(null);
            sleepBarChart.invalidate();
            sleepBarChart.setData(null);
            tvNoData.setVisibility(View.VISIBLE);
            tvTotalSleep.setText(setTextLink("0 " + getResources().getString(R.string.unit_hour) + " " + "0 " + getResources().getString(R.string.longsit_unit_min), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);
            tvStartSleepTime.setText("0 " + getResources().getString(R.string.unit_hour) + " " + "0 " + getResources().getString(R.string.longsit_unit_min));
            tvLightSleepTime.setText("0 " + getResources().getString(R.string.unit_hour) + " " + "0 " + getResources().getString(R.string.longsit_unit_min));
            tvDeepSleepTime.setText("0 " + getResources().getString(R.string.unit_hour) + " " + "0 " + getResources().getString(R.string.longsit_unit_min));
            tvAwakeTime.setText("0 " + getResources().getString(R.string.unit_hour) + " " + "0 " + getResources().getString(R.string.longsit_unit_min));
            showNoPieChart();
            return;
        }
        // Data exists: replace the no-data image with the pie.
        img_nodata.setVisibility(View.GONE);
        sleepPieChart.setVisibility(View.VISIBLE);

        HealthSleep healthSleep = monthData.mainVO.healthSleep;
        tvNoData.setVisibility(View.GONE);
        LogUtil.d("healthSleep.getSleepstartedTimeM():" + healthSleep.getSleepstartedTimeM());
        // In period views the first summary field and the first pie slice come from
        // getSleepMinutes, while the day view uses getSleepstartedTimeM.
        tvStartSleepTime.setText(healthSleep.getSleepMinutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getSleepMinutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
        tvLightSleepTime.setText(healthSleep.getLightSleepMinutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getLightSleepMinutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
        tvDeepSleepTime.setText(healthSleep.getDeepSleepMinutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getDeepSleepMinutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
        tvAwakeTime.setText(healthSleep.getWakeMunutes() / 60 + " " + getResources().getString(R.string.unit_hour) + " " + healthSleep.getWakeMunutes() % 60 + " " + getResources().getString(R.string.longsit_unit_min));
        ArrayList<BarEntry> values = new ArrayList<>();
        int count = 0;

        int totalVale = 0;
        // One bar per record at x = i, so bar x, sleepList index and label index always agree.
        for (int i = 0; i < sleepList.size(); i++) {
            HealthSleep healthSleep1 = sleepList.get(i);
            // Leaves selectIndex at the last record with any sleep; if none has any, it keeps its
            // previous value.
            if (healthSleep1.getTotalSleepMinutes() != 0) {
                selectIndex = i;
            }

            // Stack order is deep, light, awake and sleep minutes, colored below so each quantity
            // keeps the pie's color for it.
            float val1 = healthSleep1.getDeepSleepMinutes();
            float val2 = healthSleep1.getLightSleepMinutes();
            float val3 = healthSleep1.getWakeMunutes();
            float val4 = healthSleep1.getSleepMinutes();
            if (timeType == DetailTimeType.YEAR) {
                // YEAR labels need a remark of at least 7 characters. Characters 5–6 go on a
                // second line, and characters 0–3 are added above them on the first bar and
                // whenever characters 5–6 are "01".
                if (healthSleep1.getRemark().substring(5, 7).equals("01") || i == 0) {
                    stXaxis.add(healthSleep1.getRemark().substring(0, 4) + "\n" + healthSleep1.getRemark().substring(5, 7));
                } else {
                    stXaxis.add("\n" + healthSleep1.getRemark().substring(5, 7));
                }
            } else if (timeType == DetailTimeType.SIX_MONTH) {
                // SIX_MONTH uses the first five characters of the remark, and ONE_MONTH uses the
                // whole remark.
                stXaxis.add(healthSleep1.getRemark().substring(0, 5));
            } else {
                stXaxis.add(healthSleep1.getRemark());
            }


            // Only records with sleep count toward the average, so empty periods do not pull it
            // down: 420, 0 and 480 give 900 / 2 = 450, which is 7 h 30 min.
            if (healthSleep1.getTotalSleepMinutes() > 0) {
                totalVale += healthSleep1.getTotalSleepMinutes();
                count++;
            }
            BarEntry barEntry = new BarEntry(
                    i,
                    new float[]{val1, val2, val3, val4});
            // Stores the formatted total for the bar listener to show.
            barEntry.setShowData(healthSleep1.getTotalSleepMinutes() / 60 + getResources().getString(R.string.unit_hour) + healthSleep1.getTotalSleepMinutes() % 60 + getResources().getString(R.string.longsit_unit_min));
            values.add(barEntry);
        }
        int avgTime;
        // With no nonzero records, count becomes 1 so the division gives 0 instead of failing.
        if (count == 0) {
            count = 1;
        }

        avgTime = totalVale / count;

        tvTotalSleep.setText(setTextLink((avgTime / 60) + " " + getResources().getString(R.string.unit_hour) + " " + (avgTime % 60) + " " + getResources().getString(R.string.longsit_unit_min), getResources().getString(R.string.unit_hour), getResources().getString(R.string.longsit_unit_min)), TextView.BufferType.SPANNABLE);

        XAxis xAxis = sleepBarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int position = Math.max((int) value, 0);
                position = Math.min(position, stXaxis.size() - 1);
                return stXaxis.get(position);
            }
        });
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);
        // Twelve labels for YEAR, five for the other periods.
        if (timeType == DetailTimeType.YEAR) {
            xAxis.setLabelCount(12);
        } else {
            xAxis.setLabelCount(5);
        }
        // Extra bottom space, together with the custom x-axis renderer, leaves room below the bars
        // for the labels.
        sleepBarChart.setExtraBottomOffset(20);
        sleepBarChart.setXAxisRenderer(new CustomXAxisRenderer(sleepBarChart.getViewPortHandler(), sleepBarChart.getXAxis(), sleepBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
        BarDataSet set1;
        set1 = new BarDataSet(values, "Statistics Vienna 2014");
        // Colors map to the stack order: deep #9459FF, light #B182E5, awake #E9CD45 and sleep
        // #6DD19F.
        set1.setColors(Color.parseColor("#9459FF"), Color.parseColor("#B182E5"), Color.parseColor("#E9CD45"), Color.parseColor("#6DD19F"));
        set1.setStackLabels(new String[]{"1", "2", "3", "4"});
        // A highlighted bar is not tinted, so sleepLine alone shows the selection.
        set1.setHighLightAlpha(0);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueFormatter(new StackedValueFormatter(false, "", 1));
        data.setValueTextColor(Color.WHITE);

        // Values are hidden, so no numbers are drawn inside the stacks.
        data.setDrawValues(false);

        sleepBarChart.setData(data);
        sleepBarChart.setFitBars(true);
        sleepBarChart.invalidate();

        // Unlike the day view, a highlight is always posted; it calls the bar listener, which
        // moves sleepLine and shows the selected record's remark and total.
        sleepBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                sleepLine.setVisibility(View.VISIBLE);
                sleepBarChart.highlightValue(selectIndex, 0);
            }
        }, 200);

        // Both parts are 0 only when avgTime is 0 (59 gives 0 h 59 min, for example), so a period
        // with no sleep shows the no-data pie even though its bars are drawn.
        if (((avgTime / 60) == 0) && ((avgTime % 60) == 0)) {
            showNoPieChart();
            return;
        }
        img_nodata.setVisibility(View.GONE);
        sleepPieChart.setVisibility(View.VISIBLE);


        ArrayList<PieEntry> entries = new ArrayList<>();


        // Same slice order as the day pie, with getSleepMinutes as the first slice and a fixed
        // green first color.
        entries.add(new PieEntry(healthSleep.getSleepMinutes()));

        entries.add(new PieEntry(healthSleep.getLightSleepMinutes()));

        entries.add(new PieEntry(healthSleep.getDeepSleepMinutes()));

        entries.add(new PieEntry(healthSleep.getWakeMunutes()));


        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#6DD19F"));
        colors.add(Color.parseColor("#B182E5"));
        colors.add(Color.parseColor("#9459FF"));
        colors.add(Color.parseColor("#E9CD45"));
        dataSet.setColors(colors);

        PieData data1 = new PieData(dataSet);
        data1.setDrawValues(false);
        data1.setHighlightEnabled(false);
        sleepPieChart.setData(data1);
        sleepPieChart.invalidate();

    }

    /**
     * Sets one full grey slice, then hides the pie and shows img_nodata; callers with data must
     * make the pie visible and hide the image again, as both update methods do.
     */
    private void showNoPieChart() {
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(100f));

        PieDataSet dataSet = new PieDataSet(entries, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.parseColor("#E1E1E1"));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setDrawValues(false);
        data.setHighlightEnabled(false);
        sleepPieChart.setData(data);
        sleepPieChart.invalidate();
        img_nodata.setVisibility(View.VISIBLE);
        sleepPieChart.setVisibility(View.GONE);
    }

    /**
     * Moves one day forward. Repeated taps that ButtonUtils.isFastDoubleClick reports within 500
     * are ignored.
     */
    @OnClick(R.id.ivNextDate)
    void changeNextDay() {
        if (ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            return;
        }

        // The date goes through DateUtil.formatYMD and back, and c and selecetCalendarDate are
        // refreshed so the calendar dialog opens on the new day.
        mSearchDate = DateUtil.getSpecifiedDayAfterDate(DateUtil.formatYMD.format(mSearchDate));
        c.setTime(mSearchDate);
        selecetCalendarDate.year = c.get(Calendar.YEAR);
        selecetCalendarDate.month = c.get(Calendar.MONTH) + 1;
        selecetCalendarDate.day = c.get(Calendar.DAY_OF_MONTH);
        updateData(mPresenter.getDetailCurrent(DetailTimeType.DAY, mSearchDate));
    }

    @OnClick(R.id.ivPreDate)
    void changePreDay() {
        if (ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500)) {
            return;
        }

        mSearchDate = DateUtil.getSpecifiedDayBeforeDate(DateUtil.formatYMD.format(mSearchDate));
        c.setTime(mSearchDate);
        selecetCalendarDate.year = c.get(Calendar.YEAR);
        selecetCalendarDate.month = c.get(Calendar.MONTH) + 1;
        selecetCalendarDate.day = c.get(Calendar.DAY_OF_MONTH);
        updateData(mPresenter.getDetailCurrent(DetailTimeType.DAY, mSearchDate));
    }


    /**
     * Compares the two dates as formatted by DateUtil.formatYMD. A match shows the today label and
     * makes the next arrow INVISIBLE, which keeps its space while stopping the arrow from moving
     * past today.
     */
    private void changeDateUpdateUI(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (DateUtil.formatYMD.format(date).equals(DateUtil.formatYMD.format(calendar.getTime()))) {
            tvDate.setText(getResources().getString(R.string.today));
            ivNextDate.setVisibility(View.INVISIBLE);
        } else {
            tvDate.setText(DateUtil.formatYMD.format(date));
            ivNextDate.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Layout resource that the base activity inflates; it must contain every view bound above.
     */
    @Override
    protected int getContentView() {
        return R.layout.activity_sleep;
    }
}
