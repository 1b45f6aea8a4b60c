/*
 * Shows a step, calorie or distance history as a bar chart, with a total and a per-day average,
 * for one day or for a month, six-month or year range. The launcher passes a DetailType and a Date
 * as intent extras. initView maps the type to titleType, sets up the chart and feeds the
 * presenter's day data to updateMonth. updateMonth renders every change: it caches the
 * StepDetailVO and its items, builds labels and bars for the current titleType and timeType, and
 * schedules a highlight whose selection callback reads itemList. The calendar picker and the
 * previous/next arrows keep mSearchDate and selecetCalendarDate in step, while the period tabs go
 * through setTitleBack.
 */
package com.jalbebex.android.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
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
import com.jalbebex.android.app.AppApplication;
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
import com.jalbebex.android.util.StatusBarUtiTwo;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.views.dialog.StepDistanceDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Its layout views are bound by ButterKnife; base_rela, layoutTitle, rightImg, clendarDialog and
 * mPresenter are used here but come from BaseCalendarActivity.
 */
public class DetailActivity2 extends BaseCalendarActivity<DetailPresenter> {

    @BindView(R.id.base_title_bg2)
    RelativeLayout base_title_bg2;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tv_titleNname)
    TextView tv_titleNname;
    @BindView(R.id.mBarChart)
    BarChart mBarChart;
    @BindView(R.id.tvSixMonth)
    TextView tvSixMonth;
    @BindView(R.id.tvMonth)
    TextView tvMonth;
    @BindView(R.id.tvYear)
    TextView tvYear;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.total_unit)
    TextView total_unit;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.tvTagAvg)
    TextView tvTagAvg;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.rlAvg)
    RelativeLayout rlAvg;
    @BindView(R.id.tvAvg)
    TextView tvAvg;
    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.img_calander)
    ImageView img_calander;
    @BindView(R.id.avg_unit)
    TextView avg_unit;
    @BindView(R.id.ivPreDate)
    ImageView ivPreDate;
    @BindView(R.id.ivNextDate)
    ImageView ivNextDate;
    @BindView(R.id.showData)
    LinearLayout showData;
    @BindView(R.id.tvSleepTime_unit)
    TextView tvSleepTime_unit;


    @BindView(R.id.tvSleepStatus)
    TextView tvSleepStatus;
    @BindView(R.id.tvSleepTime)
    TextView tvSleepTime;
    @BindView(R.id.sleepLine)
    View sleepLine;
    /**
     * Index of the bar to highlight. updateMonth sets it to the last item with steps, and the
     * chart listener sets it to the tapped bar.
     */
    private int selectIndex = 0;

    /**
     * Reused by initView and both arrow handlers to split mSearchDate into year, month and day for
     * selecetCalendarDate.
     */
    private Calendar c;
    /**
     * Day shown in DAY mode. Only the calendar picker and the arrows change it; switching period
     * tabs keeps it, so returning to DAY reloads the same day.
     */
    Date mSearchDate;
    /**
     * Date handed to the calendar dialog so it opens on the viewed day; its month is 1-based.
     */
    protected CalendarDate selecetCalendarDate;
    /**
     * Current period. setTitleBack compares against it before reloading, so it must hold a value
     * before the first tab click.
     */
    private DetailTimeType timeType;

    /**
     * The extra keys must match the ones initView reads back; both DetailType and Date are read as
     * Serializable extras.
     */
    public static void startActivity(Activity activity, DetailType type, Date time) {
        Intent intent = new Intent(activity, DetailActivity2.class);
        intent.putExtra("DETAILTYPE_KEY", type);
        intent.putExtra("DETAIL_DATE_KEY", time);
        activity.startActivity(intent);
    }

    /**
     * Default metric, replaced in initView by the value from the launching intent.
     */
    DetailType detailType = DetailType.STEP;

    @Override
    protected void initView() {
        super.initView();
        base_rela.setBackgroundColor(getResources().getColor(R.color.white));
        StatusBarUtiTwo.transparencyBar(this);
        tvTotal.getPaint().setFakeBoldText(true);
        tvAvg.getPaint().setFakeBoldText(true);
        // DAY is set before any data is loaded, so the first updateMonth shows the day view and
        // the day tab counts as already selected.
        timeType = DetailTimeType.DAY;
        mSearchDate = (Date) getIntent().getSerializableExtra("DETAIL_DATE_KEY");
        detailType = (DetailType) getIntent().getSerializableExtra("DETAILTYPE_KEY");
        layoutTitle.setVisibility(View.GONE);
        // Maps the launch type to titleType (0 steps, 1 calories, 2 distance), which every later
        // render uses to pick the metric; an unmatched type leaves titleType at its int default of
        // 0.
        if (detailType == DetailType.STEP) {
            tv_titleNname.setText(R.string.detail_steps);
            titleType = 0;
        } else if (detailType == DetailType.CAL) {
            tv_titleNname.setText(R.string.unit_calories);
            titleType = 1;
        } else if (detailType == DetailType.DISTANCE) {
            tv_titleNname.setText(R.string.distance_str);
            titleType = 2;
        }
        // A drawable on the right of the title marks it as tappable; tapping opens the metric
        // chooser.
        Drawable drawable = getResources().getDrawable(R.mipmap.image_detail_up);
        tv_titleNname.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        tv_titleNname.setCompoundDrawablePadding(ScreenUtil.dp2px(5));
        tv_titleNname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is dropped when ButtonUtils reports a repeat within 1000 ms for the
                // given id.
                if (ButtonUtils.isFastDoubleClick(R.id.ilBackPermission, 1000)) {
                    return;
                }
                // Brings detailType back in line with the metric currently shown; titleType itself
                // is left as it is.
                if (titleType == 0) {
                    detailType = DetailType.STEP;
                    titleType = 0;
                } else if (titleType == 1) {
                    detailType = DetailType.CAL;
                    titleType = 1;

                } else if (titleType == 2) {
                    detailType = DetailType.DISTANCE;
                    titleType = 2;

                }
                // The chooser is given the current title text; the callback below receives the
                // chosen title as a string.
                StepDistanceDialog stepDistanceDialog = new StepDistanceDialog(DetailActivity2.this, tv_titleNname.getText().toString());
                stepDistanceDialog.setOnSelectClick(new StepDistanceDialog.OnSelectClick() {
                    @Override
                    public void onSelect(String title) {
                        // The choice is matched against the same localized strings used for the
                        // title. titleType is set before updateMonth because updateMonth reads it
                        // to choose bar values and units. The cached stepDetailVO is re-rendered,
                        // so the period and date stay unchanged and no new query is made.
                        if (title.equals(getResources().getString(R.string.detail_steps))) {
                            tv_titleNname.setText(R.string.detail_steps);
                            titleType = 0;
                            updateMonth(stepDetailVO);
                            titleType = 0;
                        } else if (title.equals(getResources().getString(R.string.unit_calories))) {
                            tv_titleNname.setText(R.string.unit_calories);
                            titleType = 1;
                            updateMonth(stepDetailVO);


                        } else if (title.equals(getResources().getString(R.string.distance_str))) {
                            tv_titleNname.setText(R.string.distance_str);
                            titleType = 2;
                            updateMonth(stepDetailVO);


                        }
                    }
                });
                stepDistanceDialog.show();
            }
        });
        // Seeds the picker date from the launch date; Calendar.MONTH is zero-based, so March gives
        // 2 and is stored as 3.
        selecetCalendarDate = new CalendarDate();
        c = Calendar.getInstance();
        c.setTime(mSearchDate);
        selecetCalendarDate.year = c.get(Calendar.YEAR);
        selecetCalendarDate.month = (c.get(Calendar.MONTH) + 1);
        selecetCalendarDate.day = c.get(Calendar.DATE);
        // The calendar icon only acts in DAY mode, and the tabs hide it in the other modes. The
        // date listener is replaced on every tap before the dialog is shown.
        img_calander.setOnClickListener(v -> {
            if (timeType == DetailTimeType.DAY) {
                clendarDialog.mOnSelectDateListener = new OnSelectDateListener() {
                    @Override
                    public void onSelectOtherMonth(int offset) {

                    }

                    @Override
                    public void onSelectDate(CalendarDate calendarDate) {
                        selecetCalendarDate = calendarDate;
                        // mSearchDate is set before updateMonth runs, because in DAY mode
                        // updateMonth builds the date label from mSearchDate rather than from the
                        // returned data.
                        mSearchDate = ProDbUtils.getDate(calendarDate.year, calendarDate.month, calendarDate.day);
                        updateMonth(mPresenter.getDetailCurrent(DetailTimeType.DAY, ProDbUtils.getDate(calendarDate.year, calendarDate.month, calendarDate.day)));
                    }
                };
                clendarDialog.showDialog(selecetCalendarDate);
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The chart is styled before the first data is set so the initial render uses that
        // styling.
        initmBarChart();
        // The first result is cached in stepDetailVO so that switching metrics can redraw it
        // without asking the presenter again.
        stepDetailVO = mPresenter.getDetailCurrent(timeType,mSearchDate);
        updateMonth(stepDetailVO);
    }


    /**
     * Applies fixed chart styling: no zoom or scaling, no legend or description, both Y axes start
     * at zero, and labels are drawn only on the right axis.
     */
    private void initmBarChart() {
        mBarChart.setBackgroundColor(Color.WHITE);
        mBarChart.getDescription().setEnabled(false);
        mBarChart.setPinchZoom(false);
        mBarChart.setDoubleTapToZoomEnabled(false);
        mBarChart.setDrawGridBackground(false);
        mBarChart.setHighlightFullBarEnabled(false);
        mBarChart.setDrawValueAboveBar(false);
        mBarChart.getLegend().setEnabled(false);
        // Extra bottom space for the X labels, which are two lines tall in year mode.
        mBarChart.setExtraBottomOffset(20);
        mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(),
                mBarChart.getXAxis(),
                mBarChart
                        .getTransformer(YAxis.AxisDependency.LEFT)));
        mBarChart.setScaleEnabled(false);


        YAxis rightAxis = mBarChart.getAxisRight();
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setTextColor(Color.parseColor("#999999"));
        rightAxis.setTextSize(ScreenUtil.dp2px(4));
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawLabels(true);
        rightAxis.setEnabled(true);

        YAxis leftAxis = mBarChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setTextColor(Color.parseColor("#999999"));
        leftAxis.setTextSize(ScreenUtil.dp2px(4));
        leftAxis.setDrawLabels(false);
        leftAxis.setEnabled(false);


        // On a bar tap, moves the vertical marker line (sleepLine) to the bar's centre and shows
        // that bar's remark and value in the text views above the chart.
        mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Bar x values equal item indexes in itemList, because updateMonth creates each
                // entry as BarEntry(i, ...); the remark lookup below depends on that.
                selectIndex = (int) e.getX();
                RectF rectF = mBarChart.getBarBounds((BarEntry) e);


                // Left margin is the bar centre in chart pixels and top margin is the chart's Y
                // position, so the line drops from the top of the chart through the bar.
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(sleepLine.getLayoutParams());
                marginLayoutParams.setMargins((int) rectF.centerX(), (int) mBarChart.getY(), 0, 0);

                RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(marginLayoutParams);
                // The line runs the chart height minus 30 dp, which leaves the X-axis label area
                // clear; its width is 5 px.
                lineParams.height = mBarChart.getHeight() - ScreenUtil.dp2px(30);
                lineParams.width = 5;
                sleepLine.setLayoutParams(lineParams);
                tvSleepStatus.setVisibility(View.VISIBLE);
                tvSleepStatus.setText(itemList.get((int) e.getX()).getRemark());
                String unit;
                // The unit is chosen the same way updateMonth chose it when it built showData, so
                // the replace below strips it. For example, "1234" followed by the step unit
                // leaves "1234".
                if (titleType == 0) {
                    unit = getResources().getString(R.string.unit_step);
                    tvSleepTime_unit.setText(unit);
                } else if (titleType == 1) {
                    unit = getResources().getString(R.string.unit_calorie);
                    tvSleepTime_unit.setText(unit);
                } else if (titleType == 2) {
                    if (!AppApplication.getInstance().isDistUnitKm()) {
                        unit = getResources().getString(R.string.unit_mi);
                        tvSleepTime_unit.setText(unit);
                    } else {
                        unit = getResources().getString(R.string.unit_kilometer);
                        tvSleepTime_unit.setText(unit);
                    }
                } else {
                    // With an empty unit, replace("", "") returns the text unchanged.
                    unit = "";
                }
                tvSleepTime.setText(((BarEntry) e).getShowData().replace(unit, ""));
                tvSleepTime.getPaint().setFakeBoldText(true);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }


    /**
     * Switches the period, reloads data for it and styles the four tabs so only the chosen one has
     * the grey rounded background and the normal font colour. A tap on the tab already active
     * returns early without reloading.
     */
    private void setTitleBack(DetailTimeType detailTimeStatus) {
        if (timeType == detailTimeStatus) {
            return;
        }
        // timeType is assigned before updateMonth, which branches on it for labels, averages and
        // label counts.
        timeType = detailTimeStatus;
        switch (timeType) {
            case DAY:
                ivPreDate.setVisibility(View.VISIBLE);
                ivNextDate.setVisibility(View.VISIBLE);
                rightImg.setVisibility(View.VISIBLE);
                // Only DAY uses mSearchDate; the other periods call fixed presenter methods, so
                // the date arrows and rightImg are hidden for them.
                updateMonth(mPresenter.getDetailCurrent(DetailTimeType.DAY,mSearchDate));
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
     * Period tab clicks. The calendar icon is visible only for the day tab, matching the check in
     * its click handler.
     */
    @OnClick({R.id.tvDay, R.id.tvMonth, R.id.tvYear, R.id.tvSixMonth})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDay:
                setTitleBack(DetailTimeType.DAY);
                img_calander.setVisibility(View.VISIBLE);
                break;
            case R.id.tvMonth:
                img_calander.setVisibility(View.GONE);
                setTitleBack(DetailTimeType.ONE_MONTH);
                break;
            case R.id.tvSixMonth:
                img_calander.setVisibility(View.GONE);
                setTitleBack(DetailTimeType.SIX_MONTH);
                break;
            case R.id.tvYear:
                img_calander.setVisibility(View.GONE);
                setTitleBack(DetailTimeType.YEAR);
                break;
        }
    }


    /**
     * Builds a spannable copy of source in which the first occurrence of key is drawn at 14 dp,
     * dark grey and not underlined. The span's onClick is empty, so it only changes the look.
     */
    public SpannableStringBuilder setTextLink(String source, String key) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(source);
        String[] str = new String[]{key};
        for (int i = 0; i < str.length; i++) {
            String linkStr = str[i];
            int index = source.indexOf(linkStr);
            // Only a match after position 0 is styled: a key at the very start (0) or one that is
            // absent (-1) leaves the text plain. For example, source "Total 500" with key "500"
            // gives index 6 and a span over 6..9.
            if (index > 0) {
                ssb.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setTextSize(ScreenUtil.dp2px(14));
                        ds.setColor(getResources().getColor(R.color.color_text_darkgray));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {

                    }
                }, index, index + linkStr.length(), 0);
            }
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ssb);
        return spannableStringBuilder;
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_detail_steps;
    }

    /**
     * Last data passed to updateMonth; the metric chooser redraws from it.
     */
    private StepDetailVO stepDetailVO;

    /**
     * Items of the last data; the chart listener looks up remarks in it by bar index.
     */
    private List<HealthSportItem> itemList;

    //type = 0 标题为步数
    //type = 1 标题为卡路里
    //type = 2 标题为距离
    private int titleType;


    /**
     * Renders one StepDetailVO. It caches the data and its items, builds one label and one bar per
     * item for the current metric, sums totals over items with steps and divides them by active
     * days, then replaces the chart data and highlights a bar after 200 ms.
     */
    final void updateMonth(StepDetailVO data) {
        stepDetailVO = data;
        // In DAY mode the average row is hidden and the label comes from mSearchDate; in the other
        // modes the label is the data's mainVO.date.
        if (timeType == DetailTimeType.DAY) {
            rlAvg.setVisibility(View.GONE);
            changeDateUpdateUI(mSearchDate);
        } else {
            rlAvg.setVisibility(View.VISIBLE);
            tvDate.setText(data.mainVO.date);
        }
        mBarChart.setVisibility(View.VISIBLE);
        itemList = data.items;
        Log.d("FF4342","itemList:_size:"+itemList.size());
        final List<String> stXaxis = new ArrayList<>();
        // With no items, only the total, its tag and its unit are set to zero for the current
        // metric. The method returns before the chart data, the average text or the highlight are
        // touched.
        if (itemList == null || itemList.size() == 0) {
            sleepLine.setVisibility(View.VISIBLE);
            if (titleType == 0) {
                tvTag.setText(getResources().getString(R.string.total_steps));
                tvTotal.setText("0");
                total_unit.setText(getResources().getString(R.string.unit_step));
            } else if (titleType == 1) {
                tvTag.setText(getResources().getString(R.string.total_consumption));
                tvTotal.setText("0");
                total_unit.setText(getResources().getString(R.string.unit_calorie));
            } else if (titleType == 2) {
                tvTag.setText(getResources().getString(R.string.total_distance));
                if (!AppApplication.getInstance().isDistUnitKm()) {
                    tvTotal.setText("0");
                    total_unit.setText(getResources().getString(R.string.unit_mi));
                } else {
                    tvTotal.setText("0");
                    total_unit.setText(getResources().getString(R.string.unit_kilometer));
                }
            }
            return;
        }
        ArrayList<BarEntry> values = new ArrayList<BarEntry>();
        int totalStep = 0;
        int totalCal = 0;
        int totalDistance = 0;
        int staysDays = 0;
        for (int i = 0; i < itemList.size(); i++) {
            HealthSportItem itemInfo = itemList.get(i);
            BarEntry values2 = null;
            // Year labels take the remark's characters 5–6 as the month. The first bar and each
            // "01" month show the first four characters above it; the others get a leading
            // newline, so every label has two lines and months line up. Remarks shorter than seven
            // characters are used whole.
            if (timeType == DetailTimeType.YEAR) {
                if (itemInfo.getRemark().length() >= 7) {
                    if (itemInfo.getRemark().substring(5, 7).equals("01") || i == 0)
                        stXaxis.add(itemInfo.getRemark().substring(0, 4) + "\n" + itemInfo.getRemark().substring(5, 7));
                    else
                        stXaxis.add("\n" + itemInfo.getRemark().substring(5, 7));

                } else {
                    stXaxis.add(itemInfo.getRemark());
                }
            } else if (timeType == DetailTimeType.SIX_MONTH) {
                // Six-month labels are the first five characters of the remark.
                stXaxis.add(itemInfo.getRemark().substring(0, 5));
            } else {
                stXaxis.add(itemInfo.getRemark());
            }
            // Only items with steps count as active days; a week or month item adds its active
            // days. Their calories and distance enter the totals; those of zero-step items do not.
            if (itemInfo.getStepCount() > 0) {
                totalStep += itemInfo.getStepCount();
                totalCal += itemInfo.getCalory();
                totalDistance += itemInfo.getDistance();
                // Each ONE_MONTH item counts as one day, while other periods add the item's own
                // day count. selectIndex ends on the last item with steps.
                staysDays += timeType == DetailTimeType.ONE_MONTH ? 1 : itemInfo.getItemCount();
                selectIndex = i;
            }
            // The bar height is the raw metric value. showData holds the formatted value plus unit
            // for the tap listener; distance is divided by 1000 for the kilometre figure and also
            // converted for miles.
            if (titleType == 0) {
                values2 = new BarEntry(i, itemInfo.getStepCount());
                values2.setShowData(itemInfo.getStepCount() + getResources().getString(R.string.unit_step));
            } else if (titleType == 1) {
                values2 = new BarEntry(i, itemInfo.getCalory());
                values2.setShowData((int) itemInfo.getCalory() + getResources().getString(R.string.unit_calorie));
            } else if (titleType == 2) {
                values2 = new BarEntry(i, itemInfo.getDistance());
                if (!AppApplication.getInstance().isDistUnitKm()) {
                    values2.setShowData(
                            NumUtil.float2String(UnitUtil.km2mile(itemInfo.getDistance() / 1000f), 2) + getResources().getString(R.string.unit_mi));
                } else {
                    values2.setShowData(NumUtil.float2String(itemInfo.getDistance() / 1000f, 2) + getResources().getString(R.string.unit_kilometer));
                }
            }
            values.add(values2);
        }

        // Clamping to 1 means an empty-activity range shows an average equal to its total (zero).
        if (staysDays == 0) {//为了避免除数为零的情况
            staysDays = 1;
        }
        Log.d("FF4342","titleType:"+titleType);
        if (titleType == 0) {
            tvTag.setText(getResources().getString(R.string.total_steps));
            tvTotal.setText("" + totalStep);
            total_unit.setText(getResources().getString(R.string.unit_step));
            // Averages use integer division: 10000 steps over 3 days shows 3333.
            tvAvg.setText("" + (totalStep / staysDays));
            avg_unit.setText(getResources().getString(R.string.unit_step));
            tvTagAvg.setText(getResources().getString(R.string.avg_day));
            Log.d("FF4342", "步数");
        } else if (titleType == 1) {
            tvTag.setText(getResources().getString(R.string.total_consumption));
            tvTotal.setText("" + totalCal);
            total_unit.setText(getResources().getString(R.string.unit_calorie));
            tvTagAvg.setText(getResources().getString(R.string.avg_day));
            tvAvg.setText("" + (totalCal / staysDays));
            avg_unit.setText(getResources().getString(R.string.unit_calorie));
            Log.d("FF4342", "卡路里");
        } else if (titleType == 2) {
            Log.d("FF4342", "距离");
            tvTag.setText(getResources().getString(R.string.total_distance));
            if (!AppApplication.getInstance().isDistUnitKm()) {
                // The total is converted to float before dividing by 1000, so it keeps its
                // decimals before being formatted to two places.
                tvTotal.setText("" + NumUtil.float2String(UnitUtil.km2mile((float) totalDistance / 1000f), 2));
                total_unit.setText(getResources().getString(R.string.unit_mi));
                // Here totalDistance / staysDays is int division before the float scaling: 5000
                // over 3 days gives 1666, then 1.666 before formatting.
                tvAvg.setText("" + NumUtil.float2String(UnitUtil.km2mile(totalDistance / staysDays / 1000.0f), 2));
                avg_unit.setText(getResources().getString(R.string.unit_mi));
            } else {
                tvTotal.setText("" + NumUtil.float2String(totalDistance / 1000f, 2));
                total_unit.setText(getResources().getString(R.string.unit_kilometer));
                tvAvg.setText("" + NumUtil.float2String(totalDistance / staysDays / 1000f, 2));
                avg_unit.setText(getResources().getString(R.string.unit_kilometer));
            }
            tvTagAvg.setText(getResources().getString(R.string.avg_day));
        }
        XAxis xAxis = mBarChart.getXAxis();
        xAxis.setTextSize(10);
        xAxis.setTextColor(Color.parseColor("#999999"));
        // The label index is clamped to 0..size-1, so axis positions past either end reuse the end
        // labels; with 7 items, 9 maps to 6 and -1 maps to 0. stXaxis is never empty here because
        // of the early return.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int position = Math.min(Math.max((int) value, 0), stXaxis.size() - 1);
                return stXaxis.get(position);
            }
        });
        // Twelve labels fit a year of monthly bars, and the other periods use five. Granularity 1
        // keeps labels on whole indexes.
        if (timeType == DetailTimeType.YEAR) {
            xAxis.setLabelCount(12);
        } else {
            xAxis.setLabelCount(5);
        }
        xAxis.setGranularity(1f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);
        // A single data set with one bar colour and a separate highlight colour; the values are
        // not drawn on the bars, because the tapped value appears in the text views instead.
        BarDataSet set1 = new BarDataSet(values, "Statistics Vienna 2014");
        set1.setColors(new int[]{Color.parseColor("#91E1E4")});
        set1.setHighLightColor(Color.parseColor("#00D8E0"));
        set1.setHighlightEnabled(true);
        set1.setRoundRect(true);
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);
        BarData barData = new BarData(dataSets);

        barData.setValueFormatter(new StackedValueFormatter(false, "", 1));
        barData.setValueTextColor(Color.WHITE);
        barData.setDrawValues(false);
        mBarChart.setData(barData);
        mBarChart.setFitBars(true);
        mBarChart.invalidate();
        // The 200 ms delay lets the chart finish its redraw before highlighting. highlightValue
        // fires the selection listener, which places sleepLine and fills the detail texts for
        // selectIndex; when no item had steps, selectIndex keeps its previous value.
        mBarChart.postDelayed(new Runnable() {
            @Override
            public void run() {
                sleepLine.setVisibility(View.VISIBLE);
                mBarChart.highlightValue(selectIndex, 0);
            }
        }, 200);

    }


    /**
     * Steps the viewed day forward by one, ignoring a repeat within 500 ms. The date passes
     * through a formatted string and back, the picker date is re-synced, and the day data is
     * reloaded. The arrow is visible only in DAY mode and is hidden on today.
     */
    @OnClick(R.id.ivNextDate)
    void changeNextDay() {
        if (ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            return;
        }
        mSearchDate = DateUtil.getSpecifiedDayAfterDate(DateUtil.formatYMD.format(mSearchDate));
        c.setTime(mSearchDate);
        selecetCalendarDate.year = c.get(Calendar.YEAR);
        selecetCalendarDate.month = (c.get(Calendar.MONTH) + 1);
        selecetCalendarDate.day = c.get(Calendar.DATE);
        updateMonth(mPresenter.getDetailCurrent(DetailTimeType.DAY,mSearchDate));
    }

    /**
     * Mirror of changeNextDay, stepping one day back; the previous arrow is never hidden in DAY
     * mode.
     */
    @OnClick(R.id.ivPreDate)
    void changePreDay() {
        if (ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500)) {
            return;
        }
        mSearchDate = DateUtil.getSpecifiedDayBeforeDate(DateUtil.formatYMD.format(mSearchDate));
        c.setTime(mSearchDate);
        selecetCalendarDate.year = c.get(Calendar.YEAR);
        selecetCalendarDate.month = (c.get(Calendar.MONTH) + 1);
        selecetCalendarDate.day = c.get(Calendar.DATE);
        updateMonth(mPresenter.getDetailCurrent(DetailTimeType.DAY,mSearchDate));
    }

    /**
     * Compares dates as formatted strings, so the time of day is ignored. On today the label reads
     * "today" and the next arrow becomes INVISIBLE, which keeps its layout space while stopping it
     * from stepping past today.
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

}
