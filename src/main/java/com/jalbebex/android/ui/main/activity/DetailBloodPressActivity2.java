/*
 * Shows one day's or one period's blood-pressure readings as a systolic and a diastolic line on a
 * LineChart, with the selected reading printed above it. initView reads the starting day from the
 * launch Intent, sets up the chart and asks the presenter for that day. The presenter answers
 * through reBackDayData for a day or reBackMonthData for the month, six-month and year tabs; each
 * rebuilds both lines and the x labels, then highlights the last point after a short delay. The
 * highlight runs onValueSelected, which moves a vertical bar and two dot images onto the point.
 * The tabs switch timeType through setTitleBack, and the arrows and calendar dialog change the
 * searched day, kept in the mSeach fields and mirrored in selecetCalendarDate.
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.CustomXAxisRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointD;
import com.google.gson.Gson;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.greendao.bean.HealthBlood;
import com.jalbebex.android.greendao.bean.HealthBloodItem;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.persenter.main.BloodPressHistoryContract;
import com.jalbebex.android.persenter.main.BloodPressHistoryPresenter;
import com.jalbebex.android.persenter.sport.BaseTimePresenter;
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
 * Serves both as the presenter's view and as the chart's selection listener, so chart taps and the
 * delayed highlights set in code both end up in onValueSelected.
 */
public class DetailBloodPressActivity2 extends BaseMvpActivity<BloodPressHistoryPresenter> implements BloodPressHistoryContract.View, OnChartValueSelectedListener {

    @BindView(R.id.rlAvg)
    RelativeLayout rlAvg;
    @BindView(R.id.barLine)
    ImageView barLine;
    @BindView(R.id.tvValue)
    TextView tvValue;
    @BindView(R.id.img_index_dian1)
    ImageView img_index_dian1;
    @BindView(R.id.img_index_dian2)
    ImageView img_index_dian2;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.rlRang)
    RelativeLayout rlRang;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.mBarChart)
    LineChart bloodDayChart;
    @BindView(R.id.tvAvg)
    TextView tvAvg;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvSixMonth)
    TextView tvSixMonth;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.showData)
    LinearLayout showData;
    @BindView(R.id.tvNewValue)
    TextView tvNewValue;
    @BindView(R.id.tvTagAvg)
    TextView tvTagAvg;
    @BindView(R.id.tvTagNew)
    TextView tvTagNew;

    /**
     * Searched day in day mode; the month is 1-based, since it is set from and compared with
     * Calendar.MONTH + 1.
     */
    private int mSeachYear;
    private int mSeachMonth;
    private int mSeachDay;
    /**
     * Records the last tapped tab: 0 day, 1 month, 2 six months, 3 year.
     */
    private int type;
    /**
     * Active tab; starts as DAY and changes only in setTitleBack.
     */
    private DetailTimeType timeType;
    /**
     * reBackMonthData stores the same list in infoMon, info6mon and infoyear, and onValueSelected
     * checks the one that matches timeType.
     */
    private List<HealthBlood> infoyear;
    private List<HealthBlood> info6mon;
    /**
     * Built on the first calendar-icon tap and reused after that.
     */
    protected CalendarDialog clendarDialog;
    /**
     * Day the calendar dialog opens at; the arrow buttons update it in place and a date picked in
     * the dialog replaces it.
     */
    protected CalendarDate selecetCalendarDate;
    private List<HealthBlood> infoMon;
    /**
     * Readings of the shown day; when the presenter sends an empty list, reBackDayData adds 24
     * zero-valued items to this same list.
     */
    private List<HealthBloodItem> infoss;
    /**
     * True until the first reBackDayData call ends, so the 'newest' views are filled only from the
     * first day loaded.
     */
    private boolean showNewValue;

    /**
     * Opens this screen for one day, putting the values under YEAR, MONTH and DAY for initView to
     * read. Pass a 1-based month, because the screen compares it with Calendar.MONTH + 1.
     */
    public static void startActivity(Activity activity  , int year, int month, int day){
        Intent intent=new Intent(activity, DetailBloodPressActivity2.class);
        Bundle bundle=new Bundle();
        bundle.putInt("YEAR", year);
        bundle.putInt("MONTH",month);
        bundle.putInt("DAY",day);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_detail_blood_press_2;
    }

    @Override
    protected void initView() {
        super.initView();
        bgView.setVisibility(View.GONE);
        titleName.setText(getResources().getString(R.string.blood_title));
        rlRang.setVisibility(View.GONE);
        // getExtras() returns null for an Intent without extras, so the screen has to be started
        // with these keys, as startActivity above does; a missing key reads as 0.
        mSeachYear= getIntent().getExtras().getInt("YEAR");
        mSeachMonth= getIntent().getExtras().getInt("MONTH");
        mSeachDay= getIntent().getExtras().getInt("DAY");
        // Copy of the searched day for the calendar dialog; the arrow handlers keep it in step
        // with the mSeach fields.
        selecetCalendarDate=new CalendarDate();
        selecetCalendarDate.year=mSeachYear;
        selecetCalendarDate.month=mSeachMonth;
        selecetCalendarDate.day=mSeachDay;
        barLine.setImageResource(R.mipmap.line_press);
        timeType=DetailTimeType.DAY;
        rightImg.setImageResource(R.mipmap.image_calendar);
        // The calendar opens only in day mode, and setTitleBack hides this icon on the other tabs.
        // The listener is set again on every open, so a reused dialog still reports to this
        // activity.
        rightImg.setOnClickListener(v -> {
            if (timeType == DetailTimeType.DAY) {
                if (clendarDialog == null) {
                    clendarDialog = new CalendarDialog(DetailBloodPressActivity2.this);
                }
                clendarDialog.mOnSelectDateListener = onSelectDateListener;
                if (selecetCalendarDate != null) {
                    clendarDialog.showDialog(selecetCalendarDate);
                } else {
                    clendarDialog.showDialog();
                }
            }
        });
        showNewValue = true;

        // Selection by tap and drag stays on because it drives onValueSelected; every zoom gesture
        // is off.
        bloodDayChart.getDescription().setEnabled(false);
        bloodDayChart.setTouchEnabled(true);
        bloodDayChart.setDragDecelerationFrictionCoef(0.9f);
        bloodDayChart.setDrawGridBackground(false);
        bloodDayChart.setHighlightPerDragEnabled(true);
        bloodDayChart.setPinchZoom(false);
        bloodDayChart.setDoubleTapToZoomEnabled(false);
        bloodDayChart.setBackgroundColor(Color.WHITE);
        bloodDayChart.setScaleEnabled(false);

        bloodDayChart.setOnChartValueSelectedListener(this);
        Legend l = bloodDayChart.getLegend();
        l.setEnabled(false);
        // The left axis is hidden but still sets set1's scale. Its 0–200 range has to match the
        // right axis, or the systolic dot, placed with the right-axis scale, would leave the
        // systolic line.
        YAxis axisLeft = bloodDayChart.getAxisLeft();
        axisLeft.setTextColor(ColorTemplate.getHoloBlue());
        axisLeft.setAxisMaximum(200f);
        axisLeft.setAxisMinimum(0f);
        axisLeft.setLabelCount(4);
        axisLeft.setDrawGridLines(false);
        axisLeft.setGranularityEnabled(true);
        axisLeft.setGridColor(Color.rgb(221, 221, 221));
        axisLeft.setEnabled(false);//设置是否显示左侧轴
        // Shown axis: four labels and grid lines drawn behind the two filled lines.
        YAxis axisRight = bloodDayChart.getAxisRight();
        axisRight.setTextColor(Color.parseColor("#999999"));
        axisRight.setTextSize(ScreenUtil.dp2px(4f));
        axisRight.setAxisMaximum(200f);
        axisRight.setAxisMinimum(0f);
        axisRight.setLabelCount(4);
        axisRight.setDrawGridLines(true);
        axisRight.setDrawAxisLine(false);
        axisRight.setGranularityEnabled(false);
        axisRight.setDrawGridLinesBehindData(true);
        axisRight.setEnabled(true);//设置是否显示右侧轴
        // First load for the launch day; the result comes back through reBackDayData.
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);

        //粗体字显示
        tvValue.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);
        tvNewValue.getPaint().setFakeBoldText(true);

    }

    /**
     * onClick and reBackDayData set this to 1. onValueSelected adds one when a tap lands on a
     * value other than the systolic one while it is 0 or 1.
     */
    private int isFirst;
    /**
     * Takes the dialog's choice: a picked date becomes the searched day and day data is reloaded;
     * paging to another month loads nothing.
     */
    private OnSelectDateListener onSelectDateListener = new OnSelectDateListener() {
        @Override
        public void onSelectOtherMonth(int offset) {

        }

        @Override
        public void onSelectDate(CalendarDate date) {
            // The picked object itself is kept, so the next open starts at it.
            selecetCalendarDate = date;
            mSeachYear = date.year;
            mSeachMonth = date.month;
            mSeachDay = date.day;
            mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
        }
    };

    /**
     * Switches the period tab and does nothing when that tab is already active, so tapping it
     * again never reloads. Day mode shows the arrows and calendar icon and reloads the searched
     * day; the other tabs hide them and ask the presenter for their period. The chosen tab gets
     * the gray rounded background and normal font color; the others lose the background and use
     * the small font color.
     */
    private void setTitleBack(DetailTimeType stepsTimeType) {
        if (timeType == stepsTimeType) {
            return;
        }
        // timeType is set before any presenter call, so reBackMonthData already sees the new tab
        // when it picks label and date formats.
        timeType = stepsTimeType;

        switch (stepsTimeType) {
            case DAY:
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.VISIBLE);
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
                ivPreDate.setVisibility(View.GONE);
                ivNextDate.setVisibility(View.GONE);
                rightImg.setVisibility(View.GONE);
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
        }
    }


    /**
     * Resets isFirst and switches tabs. type is written after setTitleBack, so it records the
     * tapped tab even when the tab did not change.
     */
    @OnClick({R.id.tvDay, R.id.tvMonth, R.id.tvSixMonth, R.id.tvYear})
    public void onClick(View view) {
        isFirst = 1;
        switch (view.getId()) {
            case R.id.tvDay:
                setTitleBack(DetailTimeType.DAY);
                type = 0;
                break;
            case R.id.tvMonth:
                setTitleBack(DetailTimeType.ONE_MONTH);
                type = 1;
                break;
            case R.id.tvSixMonth:
                setTitleBack(DetailTimeType.SIX_MONTH);
                type = 2;
                break;
            case R.id.tvYear:
                setTitleBack(DetailTimeType.YEAR);
                type = 3;
                break;
        }
    }

    /**
     * Steps to the next day. The day goes to DateUtil as an unpadded year-month-day string, and
     * the returned Date is split back with Calendar, adding 1 because Calendar.MONTH counts from
     * 0. Nothing happens while ButtonUtils.isFastDoubleClick returns true for this id and 500.
     */
    @OnClick(R.id.ivNextDate)
    void changeNextDay() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            String date = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
            Date tomorrow = DateUtil.getSpecifiedDayAfterDate(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(tomorrow);
            mSeachYear = calendar.get(Calendar.YEAR);
            mSeachMonth = calendar.get(Calendar.MONTH) + 1;
            mSeachDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Updated in place so the next calendar open starts at the new day.
            selecetCalendarDate.year = mSeachYear;
            selecetCalendarDate.month = mSeachMonth;
            selecetCalendarDate.day = mSeachDay;
            mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
        }
    }

    /**
     * Same steps as changeNextDay, but going one day back.
     */
    @OnClick(R.id.ivPreDate)
    void changePreDay() {
        if (!ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500)) {
            String date = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
            Date preDate = DateUtil.getSpecifiedDayBeforeDate(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(preDate);
            mSeachYear = calendar.get(Calendar.YEAR);
            mSeachMonth = calendar.get(Calendar.MONTH) + 1;
            mSeachDay = calendar.get(Calendar.DAY_OF_MONTH);
            selecetCalendarDate.year = mSeachYear;
            selecetCalendarDate.month = mSeachMonth;
            selecetCalendarDate.day = mSeachDay;
            mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
        }
    }

    /**
     * Compares the searched day with the device's date. On today the next arrow becomes INVISIBLE,
     * keeping its space, so it cannot move past today, and the title shows the 'today' string. Any
     * other day is shown unpadded, so month 3 and day 5 appear as 3 and 5.
     */
    private void changeDateUpdateUI() {
        Calendar calendar = Calendar.getInstance();
        String date = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
        if (
                (mSeachYear == calendar.get(Calendar.YEAR)
                        && mSeachMonth == calendar.get(Calendar.MONTH) + 1
                        && mSeachDay == calendar.get(Calendar.DAY_OF_MONTH))
        ) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvDate.setText(date);
        }
    }

    /**
     * Returns a copy of the text with linkTextStr drawn at 14 dp, normal font color and no
     * underline, using a ClickableSpan whose click does nothing. For '-- mmHg' and 'mmHg', indexOf
     * gives 3 and the span covers 3 to 7. The span is added only when the match starts after index
     * 0, so a suffix that is missing (-1) or at the very start stays plain.
     */
    public SpannableStringBuilder setTextLink(String isMakeLinkText, String linkTextStr) {
        SpannableStringBuilder sb = new SpannableStringBuilder(isMakeLinkText);
        String linkTexts[] = {linkTextStr};
        for (int i = 0; i < linkTexts.length; i++) {
            String linkText = linkTexts[i];
            int startpos = isMakeLinkText.indexOf(linkText);
            int endpos = 0;
            if (startpos > 0) {
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(ScreenUtil.dp2px(14));
                        ds.setColor(getResources().getColor(R.color.normal_font_color));
                        ds.setUnderlineText(false);      //设置下划线

                    }
                };
                endpos = startpos + linkText.length();
                sb.setSpan(clickableSpan, startpos, endpos, 0);
            }
        }
        SpannableStringBuilder sp = new SpannableStringBuilder(sb);
        return sp;
    }

    /**
     * Day result: the readings in infoss and the day's averages in healthBlood. Fills the average
     * and 'newest' views, builds one Entry per reading on each line with hh:mm x labels, then
     * highlights the last reading.
     */
    @Override
    public void reBackDayData(List<HealthBloodItem> infoss, HealthBlood healthBlood) {
        // The list is kept by reference, so the items added below also land in this field and in
        // the caller's list.
        this.infoss = infoss;
        isFirst = 1;
        changeDateUpdateUI();
        // A missing summary, or either average equal to zero, shows '--' as the average.
        if (healthBlood == null || ((healthBlood.getAvgBloodSs() == 0 || healthBlood.getAvgBloodSs() == 0.0)
                || (healthBlood.getAvgBloodFz() == 0 || healthBlood.getAvgBloodFz() == 0.0))) {
            tvAvg.setText(setTextLink("-- mmHg", "mmHg"));

            // The loop below still runs over at least one item while showNewValue is true, so it
            // sets these two views again.
            if (showNewValue) {
                tvTagNew.setText(getResources().getString(R.string.newest));
                tvNewValue.setText(setTextLink("-- bpm", "bpm"));
            }

        } else {
            tvAvg.setText(setTextLink(healthBlood.getAvgBloodSs() + "/" + healthBlood.getAvgBloodFz() + " mmHg", "mmHg"));
        }
        List<Entry> values1 = new ArrayList<>();
        List<Entry> values2 = new ArrayList<>();
        final List<String> stXaxis = new ArrayList<>();
        // Line colors; both become fully transparent when there is no data, so only the axis
        // labels show.
        int color2 = Color.parseColor("#FFD62B");
        int color1 = Color.parseColor("#FFA800");

        // With no readings, 24 zero-valued items for hours 0 to 23 give a full day of labels from
        // 00:00 to 23:00. Their '-- mmHg' text makes onValueSelected hide the dots.
        if (infoss.size() == 0) {

            tvValue.setText(setTextLink("-- mmHg", "mmHg"), TextView.BufferType.SPANNABLE);

            for (int i = 0; i < 24; i++) {
                HealthBloodItem healthBloodItem = new HealthBloodItem();
                healthBloodItem.setFzValue(0);
                healthBloodItem.setSsValue(0);
                healthBloodItem.setHour(i);
                healthBloodItem.setMinute(0);
                infoss.add(healthBloodItem);
            }
            color2 = Color.parseColor("#00000000");
            color1 = Color.parseColor("#00000000");
        }

        for (int i = 0; i < infoss.size(); i++) {
            HealthBloodItem healthBloodItem = infoss.get(i);
            // x is the list position, not the time, so readings are spaced evenly by order;
            // stXaxis holds the matching hh:mm label at the same index.
            Entry sValue = new Entry(i, healthBloodItem.getSsValue());
            Entry fValue = new Entry(i, healthBloodItem.getFzValue());
            sValue.setData(healthBloodItem);
            fValue.setData(healthBloodItem);
            // A zero systolic value means no reading; onValueSelected sees the '--' text and keeps
            // the values it parsed before.
            if(healthBloodItem.getSsValue()==0){
                sValue.setShowData("-- mmHg");
                fValue.setShowData("-- mmHg");
            }else {
                sValue.setShowData(healthBloodItem.getSsValue() + "/" + healthBloodItem.getFzValue() + " mmHg");
                fValue.setShowData(healthBloodItem.getSsValue() + "/" + healthBloodItem.getFzValue() + " mmHg");
            }
            // Two-digit hour and minute, so hour 7 minute 5 gives 07:05.
            sValue.setShowTime(StringUtils.format("%02d", healthBloodItem.getHour()) + ":" + StringUtils.format("%02d", healthBloodItem.getMinute()));
            fValue.setShowTime(StringUtils.format("%02d", healthBloodItem.getHour()) + ":" + StringUtils.format("%02d", healthBloodItem.getMinute()));
            values1.add(sValue);
            values2.add(fValue);
            stXaxis.add(StringUtils.format("%02d", healthBloodItem.getHour()) + ":" + StringUtils.format("%02d", healthBloodItem.getMinute()));

            // Each item overwrites the 'newest' views, so after the loop they show the last item
            // in the list; if its systolic value is zero they show '--'.
            if (showNewValue) {
                if(healthBloodItem.getSsValue()==0){
                    tvTagNew.setText(getResources().getString(R.string.newest));
                    tvNewValue.setText(setTextLink("-- mmHg", "mmHg"));
                }else {
                    Calendar calendar = Calendar.getInstance();
                    // For month 3 day 5 this gives '  3-5 ', spaced off from the 'newest' label
                    // and the time.
                    String markDate = "  " + healthBloodItem.getMonth() + "-" + healthBloodItem.getDay() + " ";
                    if (
                            (mSeachYear == calendar.get(Calendar.YEAR)
                                    && mSeachMonth == calendar.get(Calendar.MONTH) + 1
                                    && mSeachDay == calendar.get(Calendar.DAY_OF_MONTH))
                    ) {
                        tvTagNew.setText(getResources().getString(R.string.newest) + markDate + StringUtils.format("%02d", healthBloodItem.getHour()) + ":" + StringUtils.format("%02d", healthBloodItem.getMinute()));
                    } else {
                        tvTagNew.setText(getResources().getString(R.string.newest) + markDate + StringUtils.format("%02d", healthBloodItem.getHour()) + ":" + StringUtils.format("%02d", healthBloodItem.getMinute()));
                    }
                    tvNewValue.setText(setTextLink(healthBloodItem.getSsValue() + "/" + healthBloodItem.getFzValue() + " mmHg", "mmHg"));
                }
            }
        }
        // Later day loads leave the 'newest' views as they are.
        showNewValue = false;
        XAxis xAxisData = bloodDayChart.getXAxis();
        xAxisData.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisData.setTextSize(10f);
        xAxisData.setTextColor(Color.BLACK);
        xAxisData.setDrawGridLines(false);
        xAxisData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // Clamps the axis value to a valid index: -1 maps to 0, and 30 with 24 labels maps
                // to 23, so labels past either end never go out of range.
                return stXaxis.get(Math.min(Math.max((int) value, 0), stXaxis.size() - 1));
            }
        });

        // Granularity 1 keeps labels on whole indexes, with about five drawn.
        xAxisData.setGranularity(1f);
        xAxisData.setEnabled(true);
        xAxisData.setLabelCount(5);
        xAxisData.setDrawAxisLine(true);


        // Systolic line, data set index 0, on the left axis; the delayed highlight and
        // onValueSelected rely on that index. Its highlight line is transparent because barLine
        // and the dots mark the selection.
        LineDataSet set1 = new LineDataSet(values1, "DataSet 1");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(color1);
        set1.setLineWidth(2f);
        set1.setFillAlpha(66);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.blood_press1_fill));
        set1.setDrawFilled(true);
        set1.setHighLightColor(Color.parseColor("#00000000"));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawHorizontalHighlightIndicator(false);
        // Diastolic line, data set index 1, on the right axis; onValueSelected uses this set's
        // axis to place both dots.
        LineDataSet set2 = new LineDataSet(values2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColor(color2);
        set2.setLineWidth(2f);
        set2.setFillAlpha(66);
        set2.setFillDrawable(getResources().getDrawable(R.drawable.blood_press2_fill));
        set2.setDrawFilled(true);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawValues(false);
        set2.setHighLightColor(Color.parseColor("#00000000"));
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setDrawHorizontalHighlightIndicator(false);

        set1.setDrawCircles(false);
        set2.setDrawCircles(false);

        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData data = new LineData(set1, set2);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        // The renderer is built with the left-axis transformer, the same scale set1 uses.
        bloodDayChart.setXAxisRenderer(new CustomXAxisRenderer(bloodDayChart.getViewPortHandler(),
                bloodDayChart.getXAxis(),
                bloodDayChart.getTransformer(YAxis.AxisDependency.LEFT)));

        bloodDayChart.setData(data);
        bloodDayChart.invalidate();


        // After 200 ms the bar is shown and the last x index on set 0 is highlighted, for example
        // 23 with the 24 zero-valued items. Through the listener set in initView this runs
        // onValueSelected, which reads the chart's height and pixel positions.
        bloodDayChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                if (values1.size() == 0) {
                    bloodDayChart.highlightValue(0, 0);
                } else {
                    bloodDayChart.highlightValue(values1.size() - 1, 0);
                }
            }
        }, 200);
    }

    /**
     * Period result for the month, six-month and year tabs: one averaged HealthBlood per point,
     * the period's averages and its start and end dates. Fills the title and average, builds both
     * lines with labels from each item's reMark, and highlights the last point as reBackDayData
     * does.
     */
    @Override
    public void reBackMonthData(List<HealthBlood> infoMon, int maxValue, int minValue, int avgSsValue, int avgFzValue, Date startDate, Date endDate) {
        // One list fills all three period fields, so whichever tab is active, onValueSelected
        // finds this result.
        this.infoMon = infoMon;
        this.info6mon = infoMon;
        this.infoyear = infoMon;
        // The title shows endDate first, then startDate, joined by '～'.
        tvDate.setText(DateUtil.formatYMD.format(endDate) + "～" + DateUtil.formatYMD.format(startDate));
        // Either average at zero counts as no data.
        if (avgFzValue == 0 || avgSsValue == 0) {
            tvAvg.setText(setTextLink("-- mmHg", "mmHg"));
        } else {
            tvAvg.setText(setTextLink(avgSsValue + "/" + avgFzValue + " mmHg", "mmHg"));
        }
        List<Entry> values1 = new ArrayList<>();
        List<Entry> values2 = new ArrayList<>();
        final List<String> stXaxis = new ArrayList<>();
        int color2 = Color.parseColor("#FFD62B");
        int color1 = Color.parseColor("#FFA800");
        // An empty period gets two extra points whose reMark is the presenter's static endDate,
        // then startDate, so the chart still shows the range. The year tab formats them with
        // dateFormat4 and the others with dateFormat2. The items are added to the received list,
        // and both lines become transparent.
        if (infoMon.size() == 0) {
            tvValue.setText(setTextLink("-- mmHg", "mmHg"), TextView.BufferType.SPANNABLE);
            color2 = Color.parseColor("#00000000");
            color1 = Color.parseColor("#00000000");

            if (timeType == DetailTimeType.YEAR) {
                HealthBlood healthBlood = new HealthBlood();
                healthBlood.setAvgBloodFz(0);
                healthBlood.setAvgBloodSs(0);
                healthBlood.setReMark(BaseTimePresenter.dateFormat4.format(BaseTimePresenter.endDate));

                HealthBlood healthBlood2 = new HealthBlood();
                healthBlood2.setAvgBloodFz(0);
                healthBlood2.setAvgBloodSs(0);
                healthBlood2.setReMark(BaseTimePresenter.dateFormat4.format(BaseTimePresenter.startDate));
                infoMon.add(healthBlood);
                infoMon.add(healthBlood2);
            } else {
                HealthBlood healthBlood = new HealthBlood();
                healthBlood.setAvgBloodFz(0);
                healthBlood.setAvgBloodSs(0);
                healthBlood.setReMark(BaseTimePresenter.dateFormat2.format(BaseTimePresenter.endDate));

                HealthBlood healthBlood2 = new HealthBlood();
                healthBlood.setAvgBloodFz(0);
                healthBlood.setAvgBloodSs(0);
                healthBlood2.setReMark(BaseTimePresenter.dateFormat2.format(BaseTimePresenter.startDate));
                infoMon.add(healthBlood);
                infoMon.add(healthBlood2);
            }

        }


        for (int i = 0; i < infoMon.size(); i++) {

            HealthBlood healthBloodItem = infoMon.get(i);

            Entry sValue = new Entry(i, healthBloodItem.getAvgBloodSs());
            Entry fValue = new Entry(i, healthBloodItem.getAvgBloodFz());
            sValue.setData(healthBloodItem);
            fValue.setData(healthBloodItem);
            if(healthBloodItem.getAvgBloodSs()==0){
                sValue.setShowData("-- mmHg");
                fValue.setShowData("-- mmHg");
            }else {
                sValue.setShowData(healthBloodItem.getAvgBloodSs() + "/" + healthBloodItem.getAvgBloodFz() + " mmHg");
                fValue.setShowData(healthBloodItem.getAvgBloodSs() + "/" + healthBloodItem.getAvgBloodFz() + " mmHg");
            }

            // reMark is both the time text shown on selection and the source of the x label.
            sValue.setShowTime(healthBloodItem.getReMark());
            fValue.setShowTime(healthBloodItem.getReMark());
            values1.add(sValue);
            values2.add(fValue);

            // Year labels: the first point and every January show the year, a line break and the
            // month (characters 0–4 and 5–7 of reMark). Other points show a break and the month,
            // so month numbers stay on the second line. reMark must be at least 7 characters long
            // here.
            if (timeType == DetailTimeType.YEAR) {
                String data = healthBloodItem.getReMark().substring(5, 7);
                if (data.equals("01") || i == 0) {
                    stXaxis.add(healthBloodItem.getReMark().substring(0, 4) + "\n" + healthBloodItem.getReMark().substring(5, 7));
                } else {
                    stXaxis.add("\n" + healthBloodItem.getReMark().substring(5, 7));
                }
            } else if (timeType == DetailTimeType.SIX_MONTH) {
                stXaxis.add(healthBloodItem.getReMark().substring(0, 5));
            } else {
                stXaxis.add(healthBloodItem.getReMark());
            }
        }

        XAxis xAxisData = bloodDayChart.getXAxis();
        xAxisData.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisData.setTextSize(10f);
        xAxisData.setTextColor(Color.BLACK);
        xAxisData.setDrawGridLines(false);
        xAxisData.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return stXaxis.get(Math.min(Math.max((int) value, 0), stXaxis.size() - 1));
            }
        });

        xAxisData.setGranularity(1f);
        xAxisData.setEnabled(true);
        // Year mode allows up to 12 labels; the other tabs use 5.
        if (timeType == DetailTimeType.YEAR) {
            xAxisData.setLabelCount(12);
        } else {
            xAxisData.setLabelCount(5);
        }

        bloodDayChart.setXAxisRenderer(new CustomXAxisRenderer(bloodDayChart.getViewPortHandler(),
                bloodDayChart.getXAxis(),
                bloodDayChart.getTransformer(YAxis.AxisDependency.LEFT)));
        xAxisData.setDrawAxisLine(true);

        // Same two-line setup as the day chart: set 0 systolic on the left axis, set 1 diastolic
        // on the right, transparent highlight, no circles or value text.
        LineDataSet set1 = new LineDataSet(values1, "DataSet 1");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(color1);
        set1.setLineWidth(2f);
        set1.setFillAlpha(66);
        set1.setFillDrawable(getResources().getDrawable(R.drawable.blood_press1_fill));
        set1.setDrawFilled(true);
        set1.setHighLightColor(Color.parseColor("#00000000"));
        set1.setDrawCircleHole(false);
        set1.setDrawCircles(false);
        set1.setDrawValues(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawHorizontalHighlightIndicator(false);

        LineDataSet set2 = new LineDataSet(values2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColor(color2);
        set2.setLineWidth(2f);
        set2.setFillAlpha(66);
        set2.setFillDrawable(getResources().getDrawable(R.drawable.blood_press2_fill));
        set2.setDrawFilled(true);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawValues(false);
        set2.setHighLightColor(Color.parseColor("#00000000"));
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setDrawHorizontalHighlightIndicator(false);

        set1.setDrawCircles(false);
        set2.setDrawCircles(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData data = new LineData(set1, set2);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);

        bloodDayChart.setData(data);
        bloodDayChart.invalidate();


        // Same delayed highlight of the last point as the day chart.
        bloodDayChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                if (values1.size() == 0) {
                    bloodDayChart.highlightValue(0, 0);
                } else {
                    bloodDayChart.highlightValue(values1.size() - 1, 0);
                }
            }
        }, 200);
    }

    /**
     * Diastolic and systolic values parsed from the last selection that held a reading. A '--'
     * selection leaves them unchanged, so the dots then use the earlier values.
     */
    private int back;
    private int before;

    /**
     * Runs on taps and on the delayed highlight. Prints the time and value, parses the two numbers
     * from the 'ss/fz mmHg' text, and puts barLine at the point's x across the chart height and
     * the two 26×26 dots at the systolic and diastolic heights. The dots stay visible only when
     * the active tab's list has data and the selection is not '--'.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        String bloodValue = e.getShowData();
        // For '120/80 mmHg' this leaves '120/80'; before becomes 120 from the text before '/', and
        // back becomes 80 from '/80' with the slash removed. Any text other than '--' must have
        // this 'a/b' form for the parse.
        bloodValue = bloodValue.replace("mmHg", "").trim();
        if (bloodValue != null && !bloodValue.equals("--"))//避免没有
        {
            before = Integer.valueOf(bloodValue.substring(0, bloodValue.indexOf("/")));
            back = Integer.valueOf(bloodValue.substring(bloodValue.indexOf("/")).replace("/", ""));
        }

        tvTime.setText(e.getShowTime());//时间
        tvValue.setText(setTextLink(e.getShowData(), "mmHg"), TextView.BufferType.SPANNABLE);//值


        // Only p1's x is used, so it does not matter which line the selected entry belongs to.
        LineDataSet set = (LineDataSet) bloodDayChart.getLineData()
                .getDataSetByIndex(0);
        MPPointD p1 = bloodDayChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());


        // Both dot heights come from the right-axis scale; with both axes at 0–200 they match the
        // drawn lines.
        LineDataSet set2 = (LineDataSet) bloodDayChart.getLineData()
                .getDataSetByIndex(1);
        MPPointD p2 = bloodDayChart.getTransformer(set2.getAxisDependency()).getPixelForValues(e.getX(), before);
        MPPointD p3 = bloodDayChart.getTransformer(set2.getAxisDependency()).getPixelForValues(e.getX(), back);

        // The bar starts at the point's x and the chart's top, is 5 px wide, and spans the chart
        // height minus 15 dp.
        ViewGroup.MarginLayoutParams margin1 = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
        margin1.setMargins((int) (p1.x), (int) bloodDayChart.getY(), 0, 0);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(margin1);
        layoutParams1.height = bloodDayChart.getHeight() - ScreenUtil.dp2px(15);
        layoutParams1.width = 5;
        barLine.setLayoutParams(layoutParams1);


        // This visibility holds only until the checks at the end of the method decide it.
        img_index_dian1.setVisibility(View.VISIBLE);
        ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(img_index_dian1.getLayoutParams());
        // Each branch moves the dot 11 px left and 12 px up from the systolic pixel; with the 26
        // px size that sets it roughly centered on the point.
        if (h.getY() == before) {
            margin.setMargins((int) p1.x - 11, (int) p2.y - 12, 0, 0);
        } else {
            if (isFirst == 0 || isFirst == 1) {
                margin.setMargins((int) p1.x - 11, (int) p2.y - 12, 0, 0);
                isFirst++;
            } else {
                margin.setMargins((int) p1.x - 11, (int) p2.y - 12, 0, 0);

            }
        }

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(margin);
        layoutParams.height = 26;//距离高
        layoutParams.width = 26;
        img_index_dian1.setLayoutParams(layoutParams);

        // Second dot at the diastolic pixel, with the same offset and size.
        ViewGroup.MarginLayoutParams margin2 = new ViewGroup.MarginLayoutParams(img_index_dian2.getLayoutParams());
        if (h.getY() == back) {
            margin2.setMargins((int) p1.x - 11, (int) p3.y - 12, 0, 0);
        } else {
            margin2.setMargins((int) p1.x - 11, (int) p3.y - 12, 0, 0);

        }

        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(margin2);
        layoutParams2.height = 26;//距离高
        layoutParams2.width = 26;
        img_index_dian2.setLayoutParams(layoutParams2);

        // For the active tab, the dots hide when its list is null or empty or the selection text
        // contains '--', as zero readings do; otherwise both show.
        if (timeType == DetailTimeType.DAY) {
            if (infoss == null) {
                img_index_dian1.setVisibility(View.GONE);
                img_index_dian2.setVisibility(View.GONE);
            } else {
                if (infoss.size() > 0) {
                    if (e.getShowData() != null && e.getShowData().contains("--")) {
                        img_index_dian1.setVisibility(View.GONE);
                        img_index_dian2.setVisibility(View.GONE);
                    } else {
                        img_index_dian1.setVisibility(View.VISIBLE);
                        img_index_dian2.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_index_dian1.setVisibility(View.GONE);
                    img_index_dian2.setVisibility(View.GONE);
                }
            }
        } else if (timeType == DetailTimeType.ONE_MONTH) {
            if (infoMon == null) {
                img_index_dian1.setVisibility(View.GONE);
                img_index_dian2.setVisibility(View.GONE);
            } else {
                // Logs the whole month list as JSON under the tag GG33 on every selection in the
                // month tab.
                Log.d("GG33", "infoMon:" + new Gson().toJson(infoMon));
                if (infoMon.size() > 0) {
                    if (e.getShowData() != null && e.getShowData().contains("--")) {
                        img_index_dian1.setVisibility(View.GONE);
                        img_index_dian2.setVisibility(View.GONE);
                    } else {
                        img_index_dian1.setVisibility(View.VISIBLE);
                        img_index_dian2.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_index_dian1.setVisibility(View.GONE);
                    img_index_dian2.setVisibility(View.GONE);
                }
            }

        } else if (timeType == DetailTimeType.SIX_MONTH) {
            if (info6mon == null) {
                img_index_dian1.setVisibility(View.GONE);
                img_index_dian2.setVisibility(View.GONE);
            } else {
                if (info6mon.size() > 0) {
                    if (e.getShowData() != null && e.getShowData().contains("--")) {
                        img_index_dian1.setVisibility(View.GONE);
                        img_index_dian2.setVisibility(View.GONE);
                    } else {
                        img_index_dian1.setVisibility(View.VISIBLE);
                        img_index_dian2.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_index_dian1.setVisibility(View.GONE);
                    img_index_dian2.setVisibility(View.GONE);
                }
            }
        } else if (timeType == DetailTimeType.YEAR) {
            if (infoyear == null) {
                img_index_dian1.setVisibility(View.GONE);
                img_index_dian2.setVisibility(View.GONE);
            } else {
                if (infoyear.size() > 0) {
                    if (e.getShowData() != null && e.getShowData().contains("--")) {
                        img_index_dian1.setVisibility(View.GONE);
                        img_index_dian2.setVisibility(View.GONE);
                    } else {
                        img_index_dian1.setVisibility(View.VISIBLE);
                        img_index_dian2.setVisibility(View.VISIBLE);
                    }
                } else {
                    img_index_dian1.setVisibility(View.GONE);
                    img_index_dian2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Clearing the selection changes nothing, so the bar, dots and texts keep the last selection.
     */
    @Override
    public void onNothingSelected() {

    }
}
