/*
 * Shows a user's blood-oxygen history as a bar chart and as summary text, either for a single day
 * or for month, six-month and year ranges. initView reads the date from the intent extras, sets up
 * the chart and asks the presenter for that day's data. The presenter answers through the
 * contract's reBackDayData and reBackMonthData callbacks. Each callback fills the summary views,
 * builds matching lists of bar entries and x-axis labels, and highlights one bar after a 200 ms
 * delay. The range buttons go through setTitleBack, which switches timeType and requests the
 * matching range. The arrows and the calendar dialog change the search date and reload day data.
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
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
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.CustomXAxisRenderer;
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
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.views.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * MVP view for the oxygen detail screen; mPresenter comes from BaseMvpActivity and its results
 * come back through the two reBack callbacks below.
 */
public class DetailBloodOxygenActivity2 extends BaseMvpActivity<BloodOxygenHistoryPresenter>
        implements BloodOxygenHistoryContract.View {


    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvSixMonth)
    TextView tvSixMonth;
    @BindView(R.id.tvYear)
    TextView tvYear;

    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvAvg)
    TextView tvAvg;
    @BindView(R.id.tvNewValue)
    TextView tvNewValue;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.tvTagNew)
    TextView tvTagNew;

    @BindView(R.id.mBarChart)
    BarChart mBarChart;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;

    /**
     * Current range; it starts as DAY in initView. setTitleBack compares against it so a repeated
     * tap does nothing, and reBackMonthData reads it to choose the label format.
     */
    private DetailTimeType timeType;
    /**
     * The search date; the month is 1-based because it is compared with Calendar.MONTH + 1. The
     * arrow handlers and the calendar listener update these together with selecetCalendarDate.
     */
    private int mSeachYear;
    private int mSeachMonth;
    private int mSeachDay;
    @BindView(R.id.showData)
    LinearLayout showData;
    @BindView(R.id.rlAvg)
    RelativeLayout rlAvg;
    @BindView(R.id.tvTagAvg)
    TextView tvTagAvg;
    @BindView(R.id.tvValue)
    TextView tvValue;
    @BindView(R.id.barLine)
    View barLine;
    @BindView(R.id.tvTime)
    TextView tvTime;
    /**
     * Index of the bar to highlight once the chart is drawn. Each data callback sets it to the
     * last entry with a nonzero value, and tapping a bar sets it too; if every value is zero it
     * keeps its earlier value.
     */
    private int selectIndex = 0;
    protected CalendarDate selecetCalendarDate;
    protected CalendarDialog clendarDialog;
    /**
     * True from initView until the first reBackDayData finishes, so the "newest" tag and value are
     * filled only on the first day load and left as they are afterwards.
     */
    private boolean showNewValue;

    /**
     * Called by CalendarDialog; picking a date replaces the search date and reloads day data,
     * while month paging in the dialog is ignored.
     */
    private OnSelectDateListener onSelectDateListener = new OnSelectDateListener() {
        @Override
        public void onSelectOtherMonth(int offset) {

        }

        @Override
        public void onSelectDate(CalendarDate date) {
            // Kept so the next time the dialog opens it starts on this date.
            selecetCalendarDate = date;
            mSeachYear = date.year;
            mSeachMonth = date.month;
            mSeachDay = date.day;
            mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
        }
    };

    /**
     * Packs the date as the YEAR, MONTH and DAY extras that initView reads back; pass a 1-based
     * month, since it is later compared with Calendar.MONTH + 1.
     */
    public static void startActivity(Activity activity, int syear, int smonth, int sday) {
        Intent intent = new Intent(activity, DetailBloodOxygenActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putInt("YEAR", syear);
        bundle.putInt("MONTH", smonth);
        bundle.putInt("DAY", sday);

        intent.putExtras(bundle);
        activity.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_detail_blood_oxygen_2;
    }

    @Override
    protected void initView() {
        super.initView();
        // Set before the first request so that first day load also fills the "newest" reading.
        showNewValue = true;
        bgView.setVisibility(View.GONE);
        titleName.setText(getResources().getString(R.string.oxygen_title));
        // The extras are required: if the activity is started without any, getExtras() returns
        // null and this line throws.
        mSeachYear = getIntent().getExtras().getInt("YEAR");
        mSeachMonth = getIntent().getExtras().getInt("MONTH");
        mSeachDay = getIntent().getExtras().getInt("DAY");

        selecetCalendarDate = new CalendarDate();
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;
        timeType = DetailTimeType.DAY;

        rightImg.setImageResource(R.mipmap.image_calendar);
        // The calendar only opens in day mode; in the other ranges setTitleBack also hides this
        // icon.
        rightImg.setOnClickListener(v -> {
            if (timeType == DetailTimeType.DAY) {
                // The dialog is created lazily and reused, and the listener is assigned again on
                // each open.
                if (clendarDialog == null) {
                    clendarDialog = new CalendarDialog(this);
                }
                clendarDialog.mOnSelectDateListener = onSelectDateListener;
                if (selecetCalendarDate != null) {
                    clendarDialog.showDialog(selecetCalendarDate);
                } else {
                    clendarDialog.showDialog();
                }
            }
        });

        // The chart is configured before the first request so the data callbacks only have to add
        // data.
        initmBarChart();
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
    }

    private void initmBarChart() {
        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setHighlightFullBarEnabled(false);

        mBarChart.setDrawValueAboveBar(false);
        mBarChart.setScaleEnabled(false);

        // The right axis carries the visible labels and is fixed at 80 to 100, so the scale does
        // not move with the data.
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setLabelCount(4, false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setTextSize(ScreenUtil.dp2px(4f));
        rightAxis.setAxisMaximum(100f);
        rightAxis.setAxisMinimum(80f);
        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);

        rightAxis.setEnabled(true);


        // The left axis gets the same 80 to 100 range as the right one, but it is disabled a few
        // lines below, so only the right labels and grid show.
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(4, false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);

        leftAxis.setAxisMaximum(100f);
        leftAxis.setAxisMinimum(80f);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setEnabled(true);

        // Overrides the setEnabled(true) just above; the left axis ends up hidden.
        leftAxis.setEnabled(false);
        Legend l = mBarChart.getLegend();
        l.setEnabled(false);

        // When a bar is tapped, or highlighted from code, this records its index, moves the
        // barLine marker to the bar's center and shows that bar's time and value.
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // The x value equals the list index, because every entry is created as BarEntry(i,
                // ...).
                selectIndex = (int) e.getX();
                RectF rectFs = mBarChart.getBarBounds((BarEntry) e);
                // Left margin = horizontal center of the bar in chart coordinates, top margin =
                // the chart's y position in its parent; the height is the chart height less 30dp
                // and the width is a fixed 5 px.
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
                layoutParams.setMargins((int) rectFs.centerX(), (int) mBarChart.getY(), 0, 0);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(layoutParams);
                params.height = mBarChart.getHeight() - ScreenUtil.dp2px(30);
                params.width = 5;
                barLine.setLayoutParams(params);
                tvTime.setVisibility(View.VISIBLE);
                // getShowTime and getShowData return the strings set when the entries were built:
                // "HH:mm" or the remark, and "NN %" or "-- %".
                BarEntry barEntry = (BarEntry) e;
                tvTime.setText(barEntry.getShowTime());
                tvValue.setText(setTextLink(barEntry.getShowData(), "%"), TextView.BufferType.SPANNABLE);
            }

            @Override
            public void onNothingSelected() {

            }
        });
        tvValue.getPaint().setFakeBoldText(true);
        tvTotal.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);
        tvNewValue.getPaint().setFakeBoldText(true);
    }

    /**
     * Styles the first occurrence of linkText in s at 14dp, in the normal font color and without
     * underline, using a ClickableSpan whose onClick does nothing. The span is added only when
     * start > 0: "97 %" gets a span on index 3, while text that starts with linkText or lacks it
     * stays unstyled.
     */
    public SpannableStringBuilder setTextLink(String s, String linkText) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(s);
        String[] links = {linkText};
        // findsublink
        for (String link : links) {
            int start = 0;
            start = s.indexOf(link);
            if (start > 0) {
                spanBuilder.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(ScreenUtil.dp2px(14));
                        ds.setColor(getResources().getColor(R.color.normal_font_color));
                        ds.setUnderlineText(false);
                    }
                }, start, start + link.length(), 0);
            }
        }
        // Returns a fresh builder copied from the styled one.
        SpannableStringBuilder sbb = new SpannableStringBuilder(spanBuilder);
        return sbb;
    }


    @Override
    public void reBackDayData(List<HealthBloodItem> infoList, HealthBlood bloodOxygen) {
        // Refreshes the date label and the next-day arrow before the chart is rebuilt.
        changeDateUpdateUI();
        mBarChart.clear();
        tvTag.setText(getResources().getString(R.string.oxygen_rang));
        tvTagAvg.setText(getResources().getString(R.string.average));

        // An average of 0 is treated as "no data", so dashes are shown instead of numbers.
        if (bloodOxygen == null || bloodOxygen.getAvgOxygen() == 0) {
            tvTotal.setText(setTextLink("-- %", "%"), TextView.BufferType.SPANNABLE);
            tvAvg.setText(setTextLink("-- %", "%"), TextView.BufferType.SPANNABLE);
            if (showNewValue) {
                tvTagNew.setText(getResources().getString(R.string.newest));
                tvNewValue.setText(setTextLink("-- %", "%"));
            }
        } else {
            // For example min 94 and max 99 show as "94 - 99 %", with the "%" styled by
            // setTextLink.
            tvTotal.setText(setTextLink(bloodOxygen.getMinOxygen() + " - " + bloodOxygen.getMaxOxygen() + " %", "%"), TextView.BufferType.SPANNABLE);
            tvAvg.setText(setTextLink(bloodOxygen.getAvgOxygen() + " %", "%"), TextView.BufferType.SPANNABLE);
        }
        List<BarEntry> yValues = new ArrayList<>();
        final List<String> stXaxis = new ArrayList<>();
        if (infoList.size() > 0) {
            for (int i = 0; i < infoList.size(); i++) {
                HealthBloodItem item = infoList.get(i);
                // The x value is the position in infoList, which the selection listener and the
                // axis formatter both rely on.
                BarEntry entry = new BarEntry(i, item.getOxygenValue());

                // A zero reading still gets a bar of height 0 labelled "-- %", so the time slots
                // and the label list stay aligned by index.
                if (item.getOxygenValue() == 0) {
                    entry.setShowData("-- %");
                } else {
                    entry.setShowData(item.getOxygenValue() + " %");
                    // After the loop this is the last index with a reading; for values [0, 96, 0,
                    // 97, 0] it ends at 3.
                    selectIndex = i;
                }
                // "%02d" pads both parts, so hour 7 and minute 5 become "07:05".
                entry.setShowTime(StringUtils.format("%02d", item.getHour()) + ":" + StringUtils.format("%02d", item.getMinute()));
                yValues.add(entry);
                stXaxis.add(StringUtils.format("%02d", item.getHour()) + ":" + StringUtils.format("%02d", item.getMinute()));
                // Each nonzero item overwrites the "newest" views, so the last nonzero item in
                // list order is what stays.
                if (showNewValue && item.getOxygenValue() != 0) {
                    Calendar calendar = Calendar.getInstance();
                    // Month and day are not padded; month 3 and day 5 give "  3-5 ".
                    String t = "  " + item.getMonth() + "-" + item.getDay() + " ";
                    // Both branches set the same text, so whether the search date is today does
                    // not change the result.
                    if (mSeachYear == calendar.get(Calendar.YEAR) && mSeachMonth == (calendar.get(Calendar.MONTH) + 1) && mSeachDay == calendar.get(Calendar.DAY_OF_MONTH)) {
                        tvTagNew.setText(getResources().getString(R.string.newest) + t + StringUtils.format("%02d", item.getHour()) + ":" + StringUtils.format("%02d", item.getMinute()));
                    } else {
                        tvTagNew.setText(getResources().getString(R.string.newest) + t + StringUtils.format("%02d", item.getHour()) + ":" + StringUtils.format("%02d", item.getMinute()));
                    }
                    tvNewValue.setText(setTextLink(item.getOxygenValue() + " %", "%"), TextView.BufferType.SPANNABLE);
                }
            }
        }
        // Cleared here, so later day loads leave the "newest" views untouched.
        showNewValue = false;
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Clamps the axis value into the label list; -0.4 maps to index 0 and anything
                // past the end maps to the last label.
                return stXaxis.get(Math.min(Math.max((int) value, 0), stXaxis.size() - 1));
            }

        });
        xAxis.setLabelCount(5);
        // Granularity 1 keeps labels on whole indices, which are the only positions that have a
        // label string.
        xAxis.setGranularity(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);

        // Right-axis labels drop the fraction and never go below 0, so 87.5 is shown as "87 %".
        mBarChart.getAxisRight().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return Math.max((int) value, 0) + " %";
            }
        });

        Log.d("FF3232", "info_size:" + infoList.size());
        // The label text is never visible because the legend is disabled in initmBarChart.
        BarDataSet set1 = new BarDataSet(yValues, "Statistics Vienna 2014");
        set1.setColors(Color.parseColor("#FF8F8F"));
        set1.setHighLightColor(Color.parseColor("#FF3F3F"));
        set1.setHighlightEnabled(true);
        set1.setRoundRect(true);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        Log.d("FF3232", "SIZE:" + yValues.size());
        BarData data = new BarData(dataSets);
        data.setValueFormatter(new StackedValueFormatter(false, "", 1));
        data.setValueTextColor(Color.WHITE);
        // Values are not drawn on the bars; the selected reading appears in tvValue through the
        // selection listener instead.
        data.setDrawValues(false);
        // Extra bottom space for the x labels, which the custom renderer draws.
        mBarChart.setExtraBottomOffset(20);
        mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
        mBarChart.setData(data);
        mBarChart.setFitBars(true);
        mBarChart.invalidate();
        // Runs after the chart has had 200 ms to lay out and draw, so getBarBounds gives real
        // positions. highlightValue without a callListener argument also calls the selection
        // listener, which places barLine and fills tvTime and tvValue.
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                mBarChart.highlightValue(selectIndex, 0);
            }
        }, 200);

    }

    @Override
    public void reBackMonthData(List<HealthBlood> listSportDetail, int maxOxygen, int minOxygen, int avgOxygen, Date endDate, Date startDate) {
        // Shows the range as "start～end" in DateUtil.formatYMD; changeDateUpdateUI is not called
        // because the arrows are hidden in these ranges.
        tvDate.setText(DateUtil.formatYMD.format(startDate) + "～" + DateUtil.formatYMD.format(endDate));
        // As in the day view, an average of 0 means "no data" and dashes are shown.
        if (avgOxygen == 0) {
            tvTotal.setText(setTextLink("-- %", "%"), TextView.BufferType.SPANNABLE);
            tvAvg.setText(setTextLink("-- %", "%"), TextView.BufferType.SPANNABLE);
        } else {
            tvTotal.setText(setTextLink(minOxygen + " - " + maxOxygen + " %", "%"), TextView.BufferType.SPANNABLE);
            tvAvg.setText(setTextLink(avgOxygen + " %", "%"), TextView.BufferType.SPANNABLE);
        }
        List<BarEntry> yValues = new ArrayList<>();
        final List<String> stXaxis = new ArrayList<>();
        if (listSportDetail.size() > 0) {
            for (int i = 0; i < listSportDetail.size(); i++) {
                HealthBlood blood = listSportDetail.get(i);
                BarEntry entry = new BarEntry(i, blood.getAvgOxygen());
                if (blood.getAvgOxygen() == 0) {
                    entry.setShowData("-- %");
                } else {
                    entry.setShowData(blood.getAvgOxygen() + " %");
                    // Ends as the index of the last bucket with a nonzero average, the bar
                    // highlighted after drawing.
                    selectIndex = i;
                }
                entry.setShowTime(blood.getReMark());
                yValues.add(entry);
                // In year mode characters 5 to 7 of the remark are read as the month. A bucket
                // with month "01", and the first bucket, get the first four characters on a line
                // above the month; the others get an empty first line so every label has two
                // lines. Remarks shorter than 7 characters are used as they are.
                if (timeType == DetailTimeType.YEAR) {
                    if (blood.getReMark().length() >= 7) {
                        if (blood.getReMark().substring(5, 7).equals("01") || i == 0) {
                            stXaxis.add(blood.getReMark().substring(0, 4) + "\n" + blood.getReMark().substring(5, 7));
                        } else {
                            stXaxis.add("\n" + blood.getReMark().substring(5, 7));
                        }
                    } else {
                        stXaxis.add(blood.getReMark());
                    }
                } else if (timeType == DetailTimeType.SIX_MONTH) {
                    // Six-month labels are the first five characters of the remark, so each remark
                    // must be at least five characters long, otherwise substring throws.
                    stXaxis.add(blood.getReMark().substring(0, 5));
                } else {
                    stXaxis.add(blood.getReMark());
                }
            }
        }
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return stXaxis.get(Math.min(Math.max((int) value, 0), stXaxis.size() - 1));
            }

        });
        // Year mode asks for 12 labels, one per month bucket, and the other ranges ask for 5.
        if (timeType == DetailTimeType.YEAR) {
            xAxis.setLabelCount(12);
        } else {
            xAxis.setLabelCount(5);
        }
        mBarChart.setExtraBottomOffset(20);
        mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
        xAxis.setGranularity(1);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);

        BarDataSet set1 = new BarDataSet(yValues, "Statistics Vienna 2014");
        set1.setColors(Color.parseColor("#FF8F8F"));
        set1.setHighLightColor(Color.parseColor("#FF3F3F"));
        set1.setHighlightEnabled(true);
        set1.setRoundRect(true);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueFormatter(new StackedValueFormatter(false, "", 1));
        data.setValueTextColor(Color.WHITE);
        data.setDrawValues(false);
        mBarChart.setData(data);
        mBarChart.setFitBars(true);
        mBarChart.invalidate();
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                mBarChart.highlightValue(selectIndex, 0);
            }
        }, 200);
    }

    /**
     * If the search date is today, this shows the "today" string and hides the next arrow
     * (INVISIBLE keeps its space), so the user cannot step past today. Otherwise it shows an
     * unpadded year-month-day string, where month 3 and day 5 end in "-3-5".
     */
    private void changeDateUpdateUI() {
        Calendar calendar = Calendar.getInstance();
        String curDate = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
        if (mSeachYear == calendar.get(Calendar.YEAR) && mSeachMonth == (calendar.get(Calendar.MONTH) + 1) && mSeachDay == calendar.get(Calendar.DAY_OF_MONTH)) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(curDate);
        }
    }

    /**
     * Switches the range: it updates timeType, shows the date controls only in day mode, asks the
     * presenter for the matching data, and marks the chosen button with the gray background and
     * normal font color.
     */
    private void setTitleBack(DetailTimeType curType) {
        // Re-selecting the current range returns early, so nothing is reloaded.
        if (timeType == curType) {
            return;
        }
        timeType = curType;
        switch (curType) {
            case DAY:
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.VISIBLE);
                // Day mode reloads with the stored search date, so the chosen day survives a trip
                // through the other ranges.
                mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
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
                // Arrows and the calendar are removed with GONE in the aggregated ranges, because
                // they change only the single-day search date.
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
                // Month results arrive through reBackMonthData, which reads timeType to format the
                // labels, so timeType is set before this call.
                mPresenter.getMonthData();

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
                mPresenter.getSixMonthData();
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
                mPresenter.getOneYearData();

                tvDay.setBackground(null);
                tvMonth.setBackground(null);
                tvSixMonth.setBackground(null);
                tvYear.setBackgroundResource(R.drawable.bg_btn_round_gray);

                tvDay.setTextColor(getResources().getColor(R.color.small_font_color));
                tvMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvSixMonth.setTextColor(getResources().getColor(R.color.small_font_color));
                tvYear.setTextColor(getResources().getColor(R.color.normal_font_color));
                break;
            default:
                break;
        }

    }


    @OnClick(value = {R.id.tvDay, R.id.tvMonth, R.id.tvSixMonth
            , R.id.tvYear})
    public void onClick(View view) {
        // Maps each range button to its DetailTimeType; the work is done in setTitleBack.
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
            default:
                break;
        }
    }


    @OnClick(R.id.ivNextDate)
    void changeNextDay() {
        // Taps within 500 ms of the previous one on this button are ignored.
        if (ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            return;
        }
        // The unpadded "y-m-d" string is what DateUtil parses to find the following day.
        String curDate = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
        Date date = DateUtil.getSpecifiedDayAfterDate(curDate);
        Calendar cal = Calendar.getInstance();
        // The returned Date is read back through Calendar, adding 1 because Calendar.MONTH is
        // 0-based.
        cal.setTime(date);
        mSeachYear = cal.get(Calendar.YEAR);
        mSeachMonth = cal.get(Calendar.MONTH) + 1;
        mSeachDay = cal.get(Calendar.DAY_OF_MONTH);

        // Keeps the calendar selection in step so the dialog opens on the day being shown.
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
    }

    @OnClick(R.id.ivPreDate)
    void changePreDay() {
        // Same 500 ms guard as the next-day arrow, keyed by this button's id.
        if (ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500)) {
            return;
        }
        String curDate = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
        // Mirror of changeNextDay: DateUtil returns the previous day, which is split back into the
        // 1-based fields.
        Date date = DateUtil.getSpecifiedDayBeforeDate(curDate);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        mSeachYear = cal.get(Calendar.YEAR);
        mSeachMonth = cal.get(Calendar.MONTH) + 1;
        mSeachDay = cal.get(Calendar.DAY_OF_MONTH);

        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;

        // There is no lower bound on going back; only the next arrow is hidden, and only when the
        // search date is today.
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
    }


}
