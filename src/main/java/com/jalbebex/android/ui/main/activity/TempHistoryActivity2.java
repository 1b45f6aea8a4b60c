/*
 * Shows a history of body temperature as a bar chart: one bar per reading for a single day, or one
 * bar per day's average over a month, six months or a year. The day comes in through intent extras
 * written by startActivity and is kept twice, in the mSeach fields and in selecetCalendarDate. The
 * arrows and the calendar dialog change that day, and the range tabs switch timeType through
 * setTitleBack; each then asks the presenter for data. The view callbacks reBackDayData and
 * reBackMonthData rebuild entries and x labels, then highlight selectIndex after a delay. That
 * highlight fires the chart's selection listener, which moves barLine and fills the time and value
 * texts.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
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
import com.jalbebex.android.greendao.bean.TempDayInfo;
import com.jalbebex.android.greendao.bean.TempInfo;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.persenter.main.TempHistoryContract;
import com.jalbebex.android.persenter.main.TempHistoryPresenter;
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
 * description:体温历史详情
 */
public class TempHistoryActivity2 extends BaseMvpActivity<TempHistoryPresenter> implements TempHistoryContract.View {
    @BindView(R.id.barLine)
    View barLine;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.mBarChart)
    BarChart mBarChart;
    @BindView(R.id.rlAvg)
    RelativeLayout rlAvg;
    @BindView(R.id.showData)
    LinearLayout showData;
    @BindView(R.id.tvAvg)
    TextView tvAvg;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvValue)
    TextView tvValue;

    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvSixMonth)
    TextView tvSixMonth;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvTag)
    TextView tvTag;

    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvTagAvg)
    TextView tvTagAvg;
    @BindView(R.id.tvTagNew)
    TextView tvTagNew;
    @BindView(R.id.tvNewValue)
    TextView tvNewValue;

    /**
     * Index of the bar to highlight. The data callbacks set it to the last entry with a non-zero
     * temperature, and a tap sets it to the tapped bar; if every value is zero it keeps its
     * earlier value.
     */
    private int selectIndex = 0;
    /**
     * True only until the first reBackDayData has run, so the "newest" label is filled from the
     * first day loaded and later day changes leave it alone.
     */
    private boolean showNewValue;


    /**
     * Current range view. setTitleBack compares against it to skip reloads, reBackMonthData picks
     * its label format from it, and the calendar icon only works while it is DAY.
     */
    private DetailTimeType timeType;

    /**
     * Made the first time the calendar icon is tapped and reused after that; selecetCalendarDate
     * is the day the dialog opens on and must follow the mSeach fields.
     */
    protected CalendarDialog clendarDialog;
    protected CalendarDate selecetCalendarDate;

    /**
     * Search day with a 1-based month, as the comparisons with Calendar.MONTH + 1 show.
     */
    private int mSeachYear;
    private int mSeachMonth;
    private int mSeachDay;

    /**
     * Choosing a date in the dialog copies it into both date holders and reloads that day; changes
     * of the month page are ignored.
     */
    private OnSelectDateListener onSelectDateListener = new OnSelectDateListener() {

        @Override
        public void onSelectOtherMonth(int offset) {

        }

        @Override
        public void onSelectDate(CalendarDate date) {
            selecetCalendarDate = date;
            mSeachYear = date.year;
            mSeachMonth = date.month;
            mSeachDay = date.day;
            mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
        }
    };


    /**
     * Puts the day under the keys YEAR, MONTH and DAY that initView reads back; month is expected
     * 1-based like the rest of this screen.
     */
    public static void startActivity(Activity activity, int year, int month, int day) {
        final Intent intent = new Intent(activity, TempHistoryActivity2.class);
        final Bundle bundle = new Bundle();
        bundle.putInt("YEAR", year);
        bundle.putInt("MONTH", month);
        bundle.putInt("DAY", day);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();

        // Allows the first day load to fill the "newest reading" label.
        showNewValue = true;
        bgView.setVisibility(View.GONE);
        titleName.setText(getResources().getString(R.string.main_tmp_title));
        // Reads the extras without a fallback, so the screen expects to be opened through
        // startActivity, which always writes all three keys.
        mSeachYear = getIntent().getExtras().getInt("YEAR");
        mSeachMonth = getIntent().getExtras().getInt("MONTH");
        mSeachDay = getIntent().getExtras().getInt("DAY");
        selecetCalendarDate = new CalendarDate();
        selecetCalendarDate.year = mSeachYear;
        selecetCalendarDate.month = mSeachMonth;
        selecetCalendarDate.day = mSeachDay;
        timeType = DetailTimeType.DAY;
        rightImg.setImageResource(R.mipmap.image_calendar);
        // The calendar only opens in DAY mode; in the other modes setTitleBack also hides this
        // icon.
        rightImg.setOnClickListener(v -> {
            if (timeType == DetailTimeType.DAY) {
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

        // The chart is set up before the first request so that axes and the selection listener are
        // in place when data arrives.
        initmBarChart();
        mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
    }

    /**
     * 初始化柱状图
     */
    private void initmBarChart() {

        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.getDescription().setEnabled(false);

        // 打开或关闭缩放
        mBarChart.setPinchZoom(false);
        //双击放大
        mBarChart.setDoubleTapToZoomEnabled(false);
        // 背景阴影
        mBarChart.setDrawGridBackground(false);
        // Highlighting picks single bars and values are drawn inside bars, though reBackDayData
        // and reBackMonthData turn value drawing off.
        mBarChart.setHighlightFullBarEnabled(false);
        mBarChart.setDrawValueAboveBar(false);

        mBarChart.setScaleEnabled(false);


        // The left axis is turned off; both axes share the 32 to 40 range so the right axis, which
        // draws the labels and grid lines, matches the bars.
        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setLabelCount(4, false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);

        leftAxis.setAxisMaximum(40f);
        leftAxis.setAxisMinimum(32f);
        //不绘制标签、轴线
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawAxisLine(false);
        //不使用该轴
        leftAxis.setEnabled(false);


        // The right axis is the visible scale: four labels between 32 and 40 with grid lines.
        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setLabelCount(4, false);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setAxisMaximum(40f);
        rightAxis.setAxisMinimum(32f);

        rightAxis.setDrawLabels(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setEnabled(true);

        mBarChart.getLegend().setEnabled(false);

        // Every selection, by tap or by the delayed highlightValue in the data callbacks, places
        // the vertical marker on the chosen bar and shows its time and value.
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                BarEntry entry = (BarEntry) e;
                // Entries are built with x equal to their list index, so x gives the index back
                // for selectIndex.
                selectIndex = (int) entry.getX();
                RectF rf = mBarChart.getBarBounds((BarEntry) e);

                // 创建LayoutParams
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
                //设置左边距和上边距
                lp.setMargins((int) rf.centerX(), (int) mBarChart.getY(), 0, 0);
                // Copies those margins into RelativeLayout params; the marker is 5 px wide and 30
                // dp shorter than the chart.
                RelativeLayout.LayoutParams barLP = new RelativeLayout.LayoutParams(lp);
                barLP.height = mBarChart.getHeight() - ScreenUtil.dp2px(30);
                barLP.width = 5;
                barLine.setLayoutParams(barLP);
                tvTime.setVisibility(View.VISIBLE);
                // Show time and show data are set on each entry by the data callbacks: "HH:mm" and
                // "value ℃" for a day, the remark and the average for ranges.
                tvTime.setText(entry.getShowTime());
                tvValue.setText(setTextLink(entry.getShowData(), "℃"), TextView.BufferType.SPANNABLE);
            }

            @Override
            public void onNothingSelected() {

            }
        });


        // Fake bold thickens the numeric texts through their paints without needing a bold font.
        tvValue.getPaint().setFakeBoldText(true);
        tvTotal.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);
        tvNewValue.getPaint().setFakeBoldText(true);

    }

    /**
     * 将小文本，单位设置小一点
     *
     * @param wholeText 需要处理的整个文本
     * @param linkText  需要设置小的文本
     */
    public SpannableStringBuilder setTextLink(String wholeText, String linkText) {
        // Works on a copy of wholeText; only the first occurrence of linkText is styled.
        SpannableStringBuilder spanStr = new SpannableStringBuilder(wholeText); //先将整个字符串赋值给span
        // A one-element array, so the loop runs once.
        String[] linkArray = {linkText};
        for (int i = 0; i < linkArray.length; i++) {
            String link = linkArray[i]; //数组中的文本
            final int indexToBegin = wholeText.indexOf(link); //获取需要设置的文本的位置
            int indexLength = link.length(); //需要设置文本的长度
            // Only a unit found after position 0 is styled; a missing unit (-1) or one at the
            // start is left plain. For "36.5 ℃" the unit is at 5, so the span covers 5 to 6.
            if (indexToBegin > 0) { //判断设置的位置是否合法
                // ClickableSpan is used only for updateDrawState, which sets the unit to 14 dp in
                // the normal font colour with no underline; onClick does nothing.
                spanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(ScreenUtil.dp2px(14));
                        ds.setColor(getResources().getColor(R.color.normal_font_color));         //设置颜色
                        ds.setUnderlineText(false);       //去除下划线
                    }

                    @Override
                    public void onClick(View widget) {

                    }
                }, indexToBegin, indexToBegin + indexLength, 0);
            }
        }
        // Returns a fresh builder holding the same text and span.
        return new SpannableStringBuilder(spanStr);
    }


    /**
     * Header text for the day view: when the search day is today, shows the "today" string and
     * hides the next arrow, so the user cannot step past today.
     */
    private void changeDateUpdateUI() {
        Calendar calendar = Calendar.getInstance();
        // Fields are joined without zero padding, so month 3 and day 7 appear as single digits.
        String connectDate = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
        if (mSeachYear == calendar.get(Calendar.YEAR)
                && mSeachMonth == calendar.get(Calendar.MONTH) + 1
                && mSeachDay == calendar.get(Calendar.DAY_OF_MONTH)) {
            ivNextDate.setVisibility(View.INVISIBLE);
            tvDate.setText(getResources().getString(R.string.today));
        } else {
            ivNextDate.setVisibility(View.VISIBLE);

            tvDate.setText(connectDate);
        }
    }

    /**
     * Returns at once when the tab is already active, so tapping it again does not reload. DAY
     * shows the arrows and calendar icon again and reloads the kept day; the others hide them and
     * ask for their range.
     */
    private void setTitleBack(DetailTimeType detailTimeType) {
        if (timeType == detailTimeType) {
            return;
        }
        timeType = detailTimeType;
        switch (detailTimeType) {
            case DAY:
                ivPreDate.setVisibility(View.VISIBLE);
                // The next arrow is made visible here even when the day is today; reBackDayData
                // then calls changeDateUpdateUI, which hides it again.
                ivNextDate.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.VISIBLE);
                mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
                // The active tab gets the grey round background and the normal font colour; the
                // other three lose their background and use the small font colour.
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
            default:
                break;
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_temp_history_2;
    }

    /**
     * Maps each range tab to its DetailTimeType; setTitleBack does the switching.
     */
    @OnClick({R.id.tvDay, R.id.tvYear, R.id.tvMonth, R.id.tvSixMonth})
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
            default:
                break;
        }
    }

    @OnClick(R.id.ivNextDate)
    void changeNextDay() {
        // Clicks on the arrow less than 500 ms apart are ignored so one quick double tap does not
        // skip two days.
        if (!ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            // DateUtil turns the "year-month-day" string into the following day; Calendar then
            // splits it back into fields, and the + 1 keeps the month 1-based.
            Date date = DateUtil.getSpecifiedDayAfterDate(mSeachYear + "-" + mSeachMonth + "-" + mSeachDay);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            mSeachYear = calendar.get(Calendar.YEAR);
            mSeachMonth = calendar.get(Calendar.MONTH) + 1;
            mSeachDay = calendar.get(Calendar.DAY_OF_MONTH);
            // Keeps the dialog's date in step so the calendar opens on the new day.
            selecetCalendarDate.year = mSeachYear;
            selecetCalendarDate.month = mSeachMonth;
            selecetCalendarDate.day = mSeachDay;
            mPresenter.getHistoryData(mSeachYear, mSeachMonth, mSeachDay);
        }

    }

    @OnClick(R.id.ivPreDate)
    void changePreDay() {
        // Same steps as changeNextDay but moving one day back, with its own 500 ms guard.
        if (!ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500)) {
            Date date = DateUtil.getSpecifiedDayBeforeDate(mSeachYear + "-" + mSeachMonth + "-" + mSeachDay);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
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
     * Fills the day view; avg of zero is treated as no data, and then the range, average and (on
     * the first load) newest value show "--".
     */
    @Override
    public void reBackDayData(final List<TempInfo> sportInfos, double avg, double sum, double max) {
        // Refreshes the date header and the next arrow, which also undoes the arrow shown by a
        // switch back to DAY.
        changeDateUpdateUI();
        // Drops the old data before new entries are built.
        mBarChart.clear();
        tvTag.setText(getResources().getString(R.string.body_temperature_range));

        tvTagAvg.setText(getResources().getString(R.string.average));
        if (avg != 0) {

            // The range text joins the sum and max parameters as "sum - max ℃".
            tvTotal.setText(setTextLink(sum + " - " + max + " ℃", "℃"), TextView.BufferType.SPANNABLE);
            tvAvg.setText(setTextLink(avg + " ℃", "℃"), TextView.BufferType.SPANNABLE);
        } else {
            tvTotal.setText(setTextLink("--" + " ℃", "℃"));
            tvAvg.setText(setTextLink("--" + " ℃", "℃"));
            if (showNewValue) {
                tvTagNew.setText(getResources().getString(R.string.newest));
                tvNewValue.setText(setTextLink("--" + " ℃", "℃"));
            }
        }
        List<BarEntry> values = new ArrayList<>();
        List<String> stXaxis = new ArrayList<>();
        // One bar per reading at x = i. A zero reading still gets a bar but shows "--";
        // selectIndex ends on the last non-zero reading, so readings 0, 36.5, 36.8, 0 give index
        // 2.
        if (sportInfos.size() > 0) {
            for (int i = 0; i < sportInfos.size(); i++) {
                TempInfo info = sportInfos.get(i);
                BarEntry pieEntry = new BarEntry(i, (float) info.getTmpHandler());
                if (info.getTmpHandler() == 0) {
                    pieEntry.setShowData("--" + " ℃");
                } else {
                    selectIndex = i;
                    pieEntry.setShowData(info.getTmpHandler() + " ℃");
                }
                // Hour and minute are zero-padded, so hour 8 and minute 5 give "08:05"; the same
                // string is the x label.
                pieEntry.setShowTime(StringUtils.format("%02d", info.getHour()) + ":" + StringUtils.format("%02d", info.getMinute()));
                values.add(pieEntry);
                stXaxis.add(StringUtils.format("%02d", info.getHour()) + ":" + StringUtils.format("%02d", info.getMinute()));
                // Each non-zero reading overwrites the newest label and value, so they end on the
                // last non-zero reading in list order.
                if (showNewValue && info.getTmpHandler() != 0) {
                    Calendar calendar = Calendar.getInstance();
                    String month = info.getMonth() + getResources().getString(R.string.month);
                    String day = info.getDay() + getResources().getString(R.string.day);
                    if (mSeachYear == calendar.get(Calendar.YEAR)
                            && mSeachMonth == calendar.get(Calendar.MONTH) + 1
                            && mSeachDay == calendar.get(Calendar.DAY_OF_MONTH)) {
                        tvTagNew.setText(getResources().getString(R.string.newest) + "  " + info.getMonth() + "-" + info.getDay() + " " + StringUtils.format("%02d", info.getHour()) + ":" + StringUtils.format("%02d", info.getMinute()));
                    } else {
                        tvTagNew.setText(getResources().getString(R.string.newest) + "  " + info.getMonth() + "-" + info.getDay() + " " + StringUtils.format("%02d", info.getHour()) + ":" + StringUtils.format("%02d", info.getMinute()));
                    }
                    tvNewValue.setText(setTextLink(info.getTmpHandler() + " ℃", "℃"), TextView.BufferType.SPANNABLE);
                }
            }
        }
        // From here on later day loads leave the newest label as it is.
        showNewValue = false;
        XAxis xAxis1 = mBarChart.getXAxis();
        xAxis1.setTextSize(10f);
        xAxis1.setTextColor(Color.parseColor("#999999"));
        //每一次加1，根据下标显示每个x点的值
        xAxis1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int n = stXaxis.size() - 1;
                int index = (int) value;
                //防止数组越界
                index = Math.min(Math.max(index, 0), n);
                return stXaxis.get(index);
            }
        });

        // Granularity 1 keeps labels on whole indices, so each label matches one bar; at most
        // about five are shown.
        xAxis1.setLabelCount(5);
        xAxis1.setGranularity(1f);
        //设置这个xaxis显示在底部
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        //无网格
        xAxis1.setDrawGridLines(false);
        //不显示轴
        xAxis1.setDrawAxisLine(false);
        xAxis1.setEnabled(true);

        BarDataSet barDataSet = new BarDataSet(values, "Statistics Vienna 2014");
        //点击其中某一项时，该项的颜色
        barDataSet.setHighLightColor(Color.parseColor("#00C59E"));

        barDataSet.setColors(new int[]{Color.parseColor("#6FDEC8")});
        barDataSet.setHighlightEnabled(true);
        barDataSet.setRoundRect(true);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        //设置bardata通过BarDataSet虚类进行配置
        BarData data = new BarData(dataSets);
        //小数的精度问题
        data.setValueFormatter(new StackedValueFormatter(false, "", 1));
        //每个项对应的显示值，文本颜色
        data.setValueTextColor(Color.WHITE);
        //隐藏每个对应项的值
        data.setDrawValues(false);

        //设置x轴下坐标轴显示的偏移量
        mBarChart.setExtraBottomOffset(20f);
        //使用自定义的x轴渲染器
        mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(
                YAxis.AxisDependency.LEFT)));
        mBarChart.setData(data);
        //让柱子适配x轴范围
        mBarChart.setFitBars(true);

        // redraw
        mBarChart.invalidate();
        // Runs later on the UI thread, after the redraw request; highlightValue with data set 0
        // calls the selection listener, which places barLine before it is shown.
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                mBarChart.highlightValue(selectIndex, 0);
            }
        }, 200);


    }

    @Override
    public void reBackMonthData(final List<TempDayInfo> infos, Date endDate, Date startDate, double max, double sum, double avg) {
        // Header shows the period as start～end in DateUtil.formatYMD; the date arrows stay hidden
        // in this mode.
        tvDate.setText(DateUtil.formatYMD.format(startDate) + "～" + DateUtil.formatYMD.format(endDate));
        // As in the day view, a zero average means no data and gives "--" texts.
        if (avg != 0) {
            tvTotal.setText(setTextLink(sum + " - " + max + " ℃", "℃"), TextView.BufferType.SPANNABLE);
            tvAvg.setText(setTextLink(avg + " ℃", "℃"), TextView.BufferType.SPANNABLE);
        } else {
            tvTotal.setText(setTextLink("--" + " ℃", "℃"));
            tvAvg.setText(setTextLink("--" + " ℃", "℃"));
        }

        List<BarEntry> values = new ArrayList<>();
        List<String> stXaxis = new ArrayList<>();
        if (infos.size() > 0) {
            for (int i = 0; i < infos.size(); i++) {
                TempDayInfo info = infos.get(i);
                // One bar per day's average at x = i; selectIndex ends on the last day with a
                // non-zero average, and the remark becomes the tap text.
                BarEntry pieEntry = new BarEntry(i, (float) info.getAvgTemp());
                if (info.getAvgTemp() == 0) {
                    pieEntry.setShowData("--" + " ℃");
                } else {
                    pieEntry.setShowData(info.getAvgTemp() + " ℃");
                    selectIndex = i;
                }
                pieEntry.setShowTime(info.getRemark());
                values.add(pieEntry);
                // The remark is read by position: characters 0–4 as the year and 5–7 as the month.
                // In YEAR mode the first bar and each month "01" show year and month on two lines,
                // other bars keep the two-line height with a leading line break.
                if (timeType == DetailTimeType.YEAR) {
                    if (info.getRemark().substring(5, 7).equals("01") || i == 0) {
                        stXaxis.add(info.getRemark().substring(0, 4) + "\n" + info.getRemark().substring(5, 7));
                    } else {
                        stXaxis.add("\n" + info.getRemark().substring(5, 7));
                    }
                } else if (timeType == DetailTimeType.SIX_MONTH) {
                    // Six-month labels use the first five characters of the remark; other ranges
                    // use the whole remark.
                    stXaxis.add(info.getRemark().substring(0, 5));
                } else {
                    stXaxis.add(info.getRemark());
                }


            }
        }


        XAxis xAxis1 = mBarChart.getXAxis();
        xAxis1.setTextSize(10f);
        xAxis1.setTextColor(Color.parseColor("#999999"));
        //每一次加1，根据下标显示每个x点的值
        xAxis1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int n = stXaxis.size() - 1;
                int index = (int) value;
                //防止数组越界
                index = Math.min(Math.max(index, 0), n);
                return stXaxis.get(index);
            }
        });
        // The year view asks for 12 labels, one per month; the other ranges ask for 5.
        if (timeType == DetailTimeType.YEAR) {
            xAxis1.setLabelCount(12);
        } else {
            xAxis1.setLabelCount(5);
        }
        //设置x轴下坐标轴显示的偏移量
        mBarChart.setExtraBottomOffset(20f);
        //使用自定义的x轴渲染器
        mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(
                YAxis.AxisDependency.LEFT)));


        xAxis1.setGranularity(1f);
        //设置这个xaxis显示在底部
        xAxis1.setPosition(XAxis.XAxisPosition.BOTTOM);
        //无网格
        xAxis1.setDrawGridLines(false);
        //不显示轴
        xAxis1.setDrawAxisLine(false);
        xAxis1.setEnabled(true);

        BarDataSet barDataSet = new BarDataSet(values, "Statistics Vienna 2014");
        //点击其中某一项时，该项的颜色
        barDataSet.setHighLightColor(Color.parseColor("#00C59E"));

        barDataSet.setColors(new int[]{Color.parseColor("#6FDEC8")});
        barDataSet.setHighlightEnabled(true);
        barDataSet.setRoundRect(true);
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        //设置bardata通过BarDataSet虚类进行配置
        BarData data = new BarData(dataSets);
        //小数的精度问题
        data.setValueFormatter(new StackedValueFormatter(false, "", 1));
        //每个项对应的显示值，文本颜色
        data.setValueTextColor(Color.WHITE);
        //隐藏每个对应项的值
        data.setDrawValues(false);


        // setData replaces the chart's earlier data, as this method does not call clear first.
        mBarChart.setData(data);
        //让柱子适配x轴范围
        mBarChart.setFitBars(true);

        // redraw
        mBarChart.invalidate();

        // Same delayed highlight as the day view: the last non-zero day is selected and barLine is
        // placed over it.
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                barLine.setVisibility(View.VISIBLE);
                mBarChart.highlightValue(selectIndex, 0);
            }
        }, 200);

    }
}
