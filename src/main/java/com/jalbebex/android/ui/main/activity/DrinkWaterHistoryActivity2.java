/*
 * Shows drink-water history for one day or for a month, six-month or year range. The presenter is
 * asked for data and answers through reBackDayData or reBackMonthData, which fill the totals, the
 * bar chart and, for a day, the record list. mSeachYear, mSeachMonth and mSeachDay are the shared
 * state: the launch extras seed them, the arrows and the calendar dialog move them, and every day
 * reload passes them on. Returning from the add-water or goal screen with result code 200 reloads
 * or recomputes, and tapping a record deletes it from the database before reloading.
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.StackedValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.CustomXAxisRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpActivity;
import com.jalbebex.android.base.refresh.BaseDeleteAdapter;
import com.jalbebex.android.greendao.gen.DrinkWaterDayBeanDao;
import com.jalbebex.android.greendao.gen.DrinkWaterDayItemDao;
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
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.views.calendar.CalendarDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the presenter's view callbacks and the delete adapter's item listener. ButterKnife
 * binds the views below from R.layout.activity_drink_water_2.
 */
public class DrinkWaterHistoryActivity2 extends BaseMvpActivity<DrinkWaterHistoryPresenter> implements DrinkWaterHistoryContract.View, BaseDeleteAdapter.OnItemClickListener {
  @BindView(R.id.tvWaterPrecent) TextView tvWaterPrecent;
  @BindView(R.id.tvTotal) TextView tvTotal;
  @BindView(R.id.mSeekBar) SeekBar mSeekBar;
  @BindView(R.id.tvDay) TextView tvDay;
  @BindView(R.id.tvMonth) TextView tvMonth;
  @BindView(R.id.tvSixMonth) TextView tvSixMonth;
  @BindView(R.id.tvYear) TextView tvYear;
  @BindView(R.id.tvTime) TextView tvTime;
  @BindView(R.id.tvValue) TextView tvValue;
  @BindView(R.id.ivPreDate) ImageView ivPreDate;
  @BindView(R.id.tvDate) TextView tvDate;
  @BindView(R.id.ivNextDate) ImageView ivNextDate;
  @BindView(R.id.mBarChart) BarChart mBarChart;
  @BindView(R.id.barLine) View barLine;
  @BindView(R.id.tvTag) TextView tvTag;
  @BindView(R.id.mRecyclerView) RecyclerView mRecyclerView;
  @BindView(R.id.mNestedScrollView) NestedScrollView mNestedScrollView;
  @BindView(R.id.showData) LinearLayout showData;
  @BindView(R.id.tvRecordTag) TextView tvRecordTag;
  @BindView(R.id.tvTagAvg) TextView tvTagAvg;
  @BindView(R.id.tvAvg) TextView tvAvg;
  @BindView(R.id.rlAvg) RelativeLayout rlAvg;
  /**
   * Assigned only in setTitleBack, together with timeType. onActivityResult and onItemClick read
   * it to pick which presenter call reloads the current range.
   */
  private DetailTimeType detailTimeType = DetailTimeType.DAY;
  private DrinkWaterDayAdapter mAdapter;
  /**
   * Request code for DrinkWaterAddActivity. A result of 200 under this code reloads whichever
   * range is showing.
   */
  private final int REQUEST_ADD_WATER = 200;
  /**
   * Request code for DrinkWaterGoalActivity. Its result only recomputes the day percentage from
   * totalWater and triggers no reload.
   */
  private final int REQUEST_EDIT_WATER = 300;//修改目標
  /**
   * Day total from the last reBackDayData, kept so a changed goal can update the percentage
   * without asking the presenter again.
   */
  private int totalWater = 0;
  /**
   * X index of the bar to highlight. The selection listener sets it, and each load sets it to the
   * last bar with water above zero. If no bar has water, it keeps its earlier value.
   */
  private int selectIndex;
  /**
   * The range on screen. setTitleBack skips work when it already matches, the calendar icon acts
   * only while it is DAY, and reBackMonthData uses it to choose the label format.
   */
  private  DetailTimeType timeType;

  /**
   * Created on the first calendar tap and reused after that.
   */
  protected CalendarDialog clendarDialog;

  /**
   * The date the calendar dialog opens on. The arrows change its fields in place, and a pick in
   * the dialog replaces it with the dialog's own object.
   */
  protected CalendarDate selecetCalendarDate;
  /**
   * Searched date. The month is 1-based: the arrows store Calendar.MONTH + 1, and
   * changeDateUpdateUI compares against the same value.
   */
  private  int mSeachYear;
  private int mSeachMonth;
  private int mSeachDay;

  /**
   * Passes the date as YEAR, MONTH and DAY extras, which initView reads back under the same keys.
   */
  public static void startActivity(Activity activity,int year,int month,int day) {
    Intent intent = new Intent(activity, DrinkWaterHistoryActivity2.class);
    Bundle bundle=new Bundle();
    bundle.putInt("YEAR",year);
    bundle.putInt("MONTH",month);
    bundle.putInt("DAY",day);
    intent.putExtras(bundle);
    activity.startActivity(intent);
  }

  @Override
  protected void initView() {
    super.initView();
    bgView.setVisibility(View.GONE);
    titleName.setText(getResources().getString(R.string.title_drink_water));
    selectIndex = 0;
    // The seek bar only displays progress. Click, enable and focus are all off, so only
    // setProgress in the callbacks moves it.
    mSeekBar.setClickable(false);
    mSeekBar.setEnabled(false);
    mSeekBar.setFocusable(false);
    mNestedScrollView.smoothScrollTo(0, 20);
    mRecyclerView.setFocusable(false);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    // The launch extras seed both the search fields and the calendar's starting date.
    mSeachYear=getIntent().getExtras().getInt("YEAR");
    mSeachMonth=getIntent().getExtras().getInt("MONTH");
    mSeachDay=getIntent().getExtras().getInt("DAY");
    selecetCalendarDate=new CalendarDate();
    selecetCalendarDate.year=mSeachYear;
    selecetCalendarDate.month=mSeachMonth;
    selecetCalendarDate.day=mSeachDay;
    timeType=DetailTimeType.DAY;
    rightImg.setImageResource(R.mipmap.image_calendar);
    // In any range mode the tap does nothing, and setTitleBack also hides the icon there. The
    // dialog opens on selecetCalendarDate when it is set and reports the pick to
    // onSelectDateListener.
    rightImg.setOnClickListener(view -> {
      if (timeType == DetailTimeType.DAY) {//只有天可以修改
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
    // The chart and its selection listener are set up before the first request, so reBackDayData
    // finds them ready.
    initmBarChart();

    // The first load is always the day view for the launch date.
    mPresenter.getHistoryData(mSeachYear,mSeachMonth,mSeachDay);
    tvValue.getPaint().setFakeBoldText(true);
    tvTotal.getPaint().setFakeBoldText(true);
    tvAvg.getPaint().setFakeBoldText(true);

  }

  /**
   * Sets the chart options that stay fixed across loads. Zoom and scaling are off, the left axis
   * and the legend are hidden, and the right axis draws the value labels and grid lines. The x
   * axis is configured later, with each data load.
   */
  private void initmBarChart() {
    mBarChart.setBackgroundColor(Color.WHITE);
    mBarChart.getDescription().setEnabled(false);

    mBarChart.setPinchZoom(false);
    mBarChart.setDoubleTapToZoomEnabled(false);
    mBarChart.setDrawGridBackground(false);
    mBarChart.setHighlightFullBarEnabled(false);
    mBarChart.setDrawValueAboveBar(false);
    mBarChart.setScaleEnabled(false);


    // The left axis is fully disabled, so only the right axis shows values.
    YAxis leftAxis = mBarChart.getAxisLeft();
    leftAxis.setLabelCount(4, false);
    leftAxis.setDrawGridLines(false);
    leftAxis.setDrawAxisLine(false);
    leftAxis.setDrawLabels(false);
    leftAxis.setDrawAxisLine(false);
    leftAxis.setEnabled(false);


    YAxis rightAxis = mBarChart.getAxisRight();
    rightAxis.setLabelCount(4, false);
    rightAxis.setDrawGridLines(true);
    rightAxis.setDrawAxisLine(false);
    rightAxis.setTextColor(Color.parseColor("#999999"));
    rightAxis.setTextSize(ScreenUtil.dp2px(4));
    rightAxis.setDrawLabels(true);
    rightAxis.setDrawAxisLine(false);
    rightAxis.setEnabled(true);
    Legend l = mBarChart.getLegend();
    l.setEnabled(false);


    // When a bar is selected, the listener stores its index, moves barLine to that bar and shows
    // the bar's time and amount. The text comes from the entry's show fields, which each load
    // fills in.
    mBarChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
      @Override
      public void onValueSelected(Entry e, Highlight h) {
        selectIndex = (int) e.getX();
        RectF rectF = mBarChart.getBarBounds((BarEntry) e);
        // The left margin is the bar's centre x in chart pixels, and the top margin is the chart's
        // y in its parent. Both are wrapped into RelativeLayout parameters. For example, a bar
        // centred at 120.6 px gives a left margin of 120.
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(barLine.getLayoutParams());
        layoutParams.setMargins((int) rectF.centerX(), (int) mBarChart.getY(), 0, 0);
        RelativeLayout.LayoutParams relayoutParams = new RelativeLayout.LayoutParams(layoutParams);
        // The marker is as tall as the chart minus 30 dp and 5 px wide. On a 3x screen, a 600 px
        // chart gives 600 - 90 = 510 px.
        relayoutParams.height =  mBarChart.getHeight()-ScreenUtil.dp2px(30);
        relayoutParams.width = 5;
        barLine.setLayoutParams(relayoutParams);
        tvTime.setVisibility(View.VISIBLE);


        BarEntry entry = (BarEntry) e;
        tvTime.setText(entry.getShowTime());
        // Styles the "ML" suffix that each load writes into getShowData.
        tvValue.setText(setTextLink(entry.getShowData(), "ML"), TextView.BufferType.SPANNABLE);


      }

      @Override
      public void onNothingSelected() {

      }
    });
  }

  /**
   * 为文字设置高亮部分
   */
  public SpannableStringBuilder setTextLink(String str, String highlight) {
    // Only the first occurrence of the highlight gets a span. For "250 ml" with "ml", indexOf
    // returns 4 and characters 4 to 6 get 14 dp text in the normal font colour with no underline.
    SpannableStringBuilder span = new SpannableStringBuilder(str);
    String[] highlights = {highlight};
    int length = highlights.length;
    for (int i = 0; i < length; i++) {
      String s = highlights[i];
      int start = str.indexOf(s);
      // The check is start > 0, so a highlight that is missing (-1) is skipped, and so is one at
      // index 0.
      if (start > 0) {
        // The ClickableSpan is used here only for updateDrawState styling; its onClick does
        // nothing.
        ClickableSpan clickableSpan = new ClickableSpan() {

          @Override
          public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setTextSize(ScreenUtil.dp2px(14));
            ds.setColor(getResources().getColor(R.color.normal_font_color));
            ds.setUnderlineText(false);
          }

          @Override
          public void onClick(View widget) {
          }
        };
        span.setSpan(clickableSpan, start, start + s.length(), 0);
      }

    }

    // Returns a fresh builder that copies the spans.
    return new SpannableStringBuilder(span);
  }



  @Override
  protected int getContentView() {
    return R.layout.activity_drink_water_2;
  }

  /**
   * The new record is picked up in onActivityResult under REQUEST_ADD_WATER.
   */
  @OnClick(R.id.btnAdd) void addWater() {
    IntentUtil.goToActivityForResult(this,DrinkWaterAddActivity.class,REQUEST_ADD_WATER);
  }

  /**
   * Switches the range tab. It returns early when the type is unchanged, so tapping the current
   * tab does not reload. Each case shows or hides the arrows and the calendar icon, requests data,
   * and gives the chosen tab the grey round background and normal colour while the other tabs get
   * the small colour.
   */
  private void setTitleBack(DetailTimeType type) {
    if(timeType==type)
      return;
    timeType=detailTimeType=type;


    switch (type) {
      case DAY:
        ivPreDate.setVisibility(View.VISIBLE);
        // The next arrow is shown unconditionally here. When the day is today, changeDateUpdateUI
        // in reBackDayData hides it again.
        ivNextDate.setVisibility(View.VISIBLE);
        rightImg.setVisibility(View.VISIBLE);

        // Reloads the last searched day, so going back to the day tab keeps the date the user was
        // on.
        mPresenter.getHistoryData(mSeachYear,mSeachMonth,mSeachDay);
        tvDay.setBackgroundResource((R.drawable.bg_btn_round_gray));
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
        // The range requests take no date, so they do not depend on the searched day.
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
   * Maps each tab view id to its range. setTitleBack does the rest.
   */
  @OnClick({ R.id.tvDay, R.id.tvMonth, R.id.tvSixMonth, R.id.tvYear })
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
   * Holds the records from the last reBackDayData, which is the same list given to the adapter.
   * onItemClick looks up rows in it by adapter position.
   */
  private List<DrinkWaterDayItem>  dayItem=new ArrayList<>();
  /**
   * Taps within 500 ms are ignored. The date is built unpadded as year-month-day for DateUtil, and
   * Calendar.MONTH is 0-based, hence the + 1. The only thing that stops stepping past today is
   * changeDateUpdateUI hiding this arrow once today is shown.
   */
  @OnClick(R.id.ivNextDate) void changeNextDay() {
    if (ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500))
      return;
    Date currentDate=  DateUtil.getSpecifiedDayAfterDate(mSeachYear+"-"+mSeachMonth+"-"+mSeachDay);
    Calendar calendar= Calendar.getInstance();
    calendar.setTime(currentDate);

    mSeachYear=calendar.get(Calendar.YEAR);
    mSeachMonth=calendar.get(Calendar.MONTH)+1;
    mSeachDay=calendar.get(Calendar.DAY_OF_MONTH);
    // Updated in place so the calendar dialog next opens on the new day.
    selecetCalendarDate.year=mSeachYear;
    selecetCalendarDate.month=mSeachMonth;
    selecetCalendarDate.day=mSeachDay;


    mPresenter.getHistoryData(mSeachYear,mSeachMonth,mSeachDay);

  }
  @OnClick(R.id.ivPreDate) void changePreDay() {
    if (ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500))
      return;

    // Same as changeNextDay, but moves one day back, and there is no lower limit.
    Date currentDate=  DateUtil.getSpecifiedDayBeforeDate(mSeachYear+"-"+mSeachMonth+"-"+mSeachDay);
    Calendar calendar= Calendar.getInstance();
    calendar.setTime(currentDate);

    mSeachYear=calendar.get(Calendar.YEAR);
    mSeachMonth=calendar.get(Calendar.MONTH)+1;
    mSeachDay=calendar.get(Calendar.DAY_OF_MONTH);
    selecetCalendarDate.year=mSeachYear;
    selecetCalendarDate.month=mSeachMonth;
    selecetCalendarDate.day=mSeachDay;


    mPresenter.getHistoryData(mSeachYear,mSeachMonth,mSeachDay);


  }

  /**
   * Compares the searched date with today's Calendar fields, using a 1-based month. For today, the
   * next arrow becomes INVISIBLE, which keeps its space, and the label reads "today". Otherwise
   * the label shows the unpadded year-month-day.
   */
  private void changeDateUpdateUI() {
    Calendar c = Calendar.getInstance();

    String nowString = mSeachYear + "-" + mSeachMonth + "-" + mSeachDay;
    if (mSeachYear == c.get(Calendar.YEAR) && mSeachMonth == c.get(Calendar.MONTH) + 1 && mSeachDay == c.get(Calendar.DAY_OF_MONTH)) {
      ivNextDate.setVisibility(View.INVISIBLE);
      tvDate.setText(getResources().getString(R.string.today));
    } else {
      ivNextDate.setVisibility(View.VISIBLE);
      tvDate.setText(nowString);
    }
  }

  @Override
  public void reBackDayData(List<DrinkWaterDayItem> listRecord, List<DrinkWaterDayItem> listData, int total) {
    dayItem=listRecord;
    changeDateUpdateUI();
    totalWater = total;
    tvTag.setText(getResources().getString(R.string.drink_water_total_water));
    tvTotal.setText(setTextLink(total + " ml", "ml"), TextView.BufferType.SPANNABLE);
    rlAvg.setVisibility(View.GONE);
    int precent=0;
    if(listData!=null&&listData.size()>0) {
      ArrayList data = new ArrayList<BarEntry>();
      final List xLabels=new ArrayList<>();
      for (int j = 0; j < listData.size(); j++) {
        float counts = (float) listData.get(j).getWater();
        BarEntry barEntry = new BarEntry(j, counts);
        barEntry.setData(listData.get(j));
        // After the loop, this is the last slot with water, which the delayed highlight then
        // selects.
        if(listData.get(j).getWater()>0)
          selectIndex=j;
        barEntry.setShowData(listData.get(j).getWater() + " ML");
        // Each bar's label is HH:mm. Hour 7 and minute 5 become "07:05".
        barEntry.setShowTime(StringUtils.format("%02d", (listData.get(j).getHour())) + ":" + StringUtils.format("%02d", (listData.get(j).getMinuter())));
        data.add(barEntry);

        xLabels.add(StringUtils.format("%02d", (listData.get(j).getHour())) + ":" + StringUtils.format("%02d", (listData.get(j).getMinuter())));

      }


      XAxis xAxis = mBarChart.getXAxis();
      xAxis.setTextSize(10);
      xAxis.setTextColor(Color.parseColor("#999999"));

      com.github.mikephil.charting.formatter.ValueFormatter formatter=new com.github.mikephil.charting.formatter.ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {

            int    axis= (int)value;
            // Clamps the axis value into the label list. With 24 labels, -1 maps to index 0 and 24
            // maps to 23, so padding positions reuse the edge labels.
            int position=Math.min(Math.max(axis, 0), xLabels.size()-1);;
            return (String) xLabels.get(position);



        }
      };
      xAxis.setValueFormatter(formatter);
      // A granularity of 1 keeps labels on whole bar indices, with about five labels shown.
      xAxis.setLabelCount(5);
      xAxis.setGranularity(1f);
      xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
      xAxis.setDrawGridLines(false);
      xAxis.setEnabled(true);
      xAxis.setDrawAxisLine(false);

      BarDataSet set;
      // The legend is disabled in initmBarChart, so this label is never shown.
      set = new BarDataSet(data, "Statistics Vienna 2014");


      int[] colors = new int[1];
      colors[0] = Color.parseColor("#79CAFD");
      set.setColors(colors);
      set.setHighLightColor(Color.parseColor("#3DB4FF"));
      set.setHighlightEnabled(true);
      set.setRoundRect(true);
      ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
      dataSets.add(set);
      BarData datas = new BarData(dataSets);
      datas.setValueFormatter(new StackedValueFormatter(false, "", 1));
      datas.setValueTextColor(Color.WHITE);
      datas.setDrawValues(false);

      mBarChart.setExtraBottomOffset(20f);
      mBarChart.setData(datas);
      mBarChart.invalidate();


      // Runs 200 ms after setData and invalidate. It shows the marker line and highlights bar
      // selectIndex in data set 0.
      mBarChart.postDelayed(new Runnable() {
        @Override
        public void run() {

          barLine.setVisibility(View.VISIBLE);
          mBarChart.highlightValue(selectIndex, 0);

        }
      }, 200);

      // A stored goal of 0 falls back to 1800. The division is integer and capped at 100: 1000 *
      // 100 / 1800 gives 55, and 2500 gives 138, which is capped to 100.
      int goal=SPHelper.getWaterGoal()==0?1800:SPHelper.getWaterGoal();
       precent=(total*100/goal);
      precent=precent>100?100:precent;
    }
    tvWaterPrecent.setText(getResources().getString(R.string.drink_water_finish_precent) + " " + precent +  "%");
    mSeekBar.setProgress(precent);
    // The adapter is created once, with this activity as its item listener. Later loads only swap
    // its list.
    if (mAdapter == null) {
      mAdapter = new DrinkWaterDayAdapter(this, listRecord);
      mAdapter.setOnItemClickListener(this);
      mRecyclerView.setAdapter(mAdapter);
    } else {
      mAdapter.setList(listRecord);
    }
    // The list and its heading are hidden when the day has no records.
    if (listRecord != null&&listRecord.size()>0) {
      mRecyclerView.setVisibility(View.VISIBLE);
      tvRecordTag.setVisibility(View.VISIBLE);
    } else {
      mRecyclerView.setVisibility(View.GONE);
      tvRecordTag.setVisibility(View.GONE);
    }
    // mAdapter is non-null here because of the branch above.
    mAdapter.closeOpenMenu();
  }

  /**
   * Fills the month, six-month and year views from per-period beans. tvTag, tvWaterPrecent, the
   * seek bar and totalWater are not touched, so they keep their day values. The record list is
   * hidden, and with an empty list the chart keeps its previous data.
   */
  @Override public void reBackMonthData(List<DrinkWaterDayBean> list, int water,int avg, Date endDate, Date startDate) {
    // The date bar shows the range as start～end, using DateUtil.formatYMD.
    tvDate.setText(DateUtil.formatYMD.format(startDate)+"～"+ DateUtil.formatYMD.format(endDate));
    rlAvg.setVisibility(View.VISIBLE);
    tvTotal.setText(setTextLink(water + " ml", "ml"), TextView.BufferType.SPANNABLE);
    tvTagAvg.setText(getResources().getString(R.string.drink_water_avg_water));
    tvAvg.setText(setTextLink(avg + " ml", "ml"), TextView.BufferType.SPANNABLE);
    mRecyclerView.setVisibility(View.GONE);
    tvRecordTag.setVisibility(View.GONE);
    if (list != null && list.size() > 0) {

      ArrayList data = new ArrayList<BarEntry>();
      final List xLabels=new ArrayList<>();
      for (int j = 0; j < list.size(); j++) {
        float counts=(float)list.get(j).getWater();
         BarEntry barEntry = new BarEntry(j,counts);
           barEntry.setData(list.get(j));
        if(list.get(j).getWater()>0)
         selectIndex=j;
        barEntry.setShowData(list.get(j).getWater()  + " ML");
        // The remark is the bar's time text and also the source of its axis label.
        barEntry.setShowTime(list.get(j).getReMark());
        data.add(barEntry);
        if(timeType==DetailTimeType.YEAR){
          // In year mode, labels have two lines. The first bar, and any bar whose remark
          // characters 5 to 7 are "01", get the first four characters above those two. The other
          // bars get an empty first line above the two characters. The remark must therefore be at
          // least 7 characters long.
          if(list.get(j).getReMark().substring(5,7).equals("01")||j==0){
            xLabels.add(list.get(j).getReMark().substring(0,4)+"\n"+list.get(j).getReMark().substring(5,7));
          }else {
            xLabels.add("\n" + list.get(j).getReMark().substring(5,7));
          }

        }else if(timeType==DetailTimeType.SIX_MONTH){
          // Six-month labels use the first five characters of the remark, and the one-month view
          // uses the whole remark.
          xLabels.add(list.get(j).getReMark().substring(0,5));
        }else {
          xLabels.add(list.get(j).getReMark());
        }
      }


      XAxis xAxis = mBarChart.getXAxis();
      xAxis.setTextSize(10);
      xAxis.setTextColor(Color.parseColor("#999999"));

      com.github.mikephil.charting.formatter.ValueFormatter formatter=new com.github.mikephil.charting.formatter.ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {

          int    axis= (int)value;
          int position=Math.min(Math.max(axis, 0), xLabels.size()-1);;
          return (String) xLabels.get(position);



        }
      };

      xAxis.setValueFormatter(formatter);
      // Year mode asks for twelve labels; the other ranges ask for five.
      if(timeType==DetailTimeType.YEAR){
        xAxis.setLabelCount(12);
      }else {
        xAxis.setLabelCount(5);
      }
      xAxis.setDrawAxisLine(false);
      mBarChart.setExtraBottomOffset(20f);
      // This renderer is set again below and is never reset, so it stays in place when
      // reBackDayData later draws the day chart.
      mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
      xAxis.setGranularity(1f);
      xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
      xAxis.setDrawGridLines(false);
      xAxis.setEnabled(true);

      BarDataSet set;
      set = new BarDataSet(data, "Statistics Vienna 2014");


      int[] colors = new int[1];
      colors[0] = Color.parseColor("#79CAFD");
      set.setColors(colors);
      set.setHighLightColor(Color.parseColor("#3DB4FF"));
      set.setHighlightEnabled(true);
      set.setRoundRect(true);
      ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
      dataSets.add(set);
      BarData datas = new BarData(dataSets);


      datas.setValueFormatter(new StackedValueFormatter(false, "", 1));
      datas.setValueTextColor(Color.WHITE);
      datas.setDrawValues(false);

      mBarChart.setExtraBottomOffset(20f);
      mBarChart.setXAxisRenderer(new CustomXAxisRenderer(mBarChart.getViewPortHandler(), mBarChart.getXAxis(), mBarChart.getTransformer(YAxis.AxisDependency.LEFT)));
      mBarChart.setData(datas);

      // Only the range views animate their bars, over 500 ms.
      mBarChart.animateY(500);
      mBarChart.invalidate();


      // Same deferred highlight as in the day view, applied to the last period with water.
      mBarChart.postDelayed(new Runnable() {
        @Override
        public void run() {

          barLine.setVisibility(View.VISIBLE);
          mBarChart.highlightValue(selectIndex,0);

        }
      }, 200);


    }



  }





  /**
   * Takes the dialog's date object as the new selection and copies its fields into the search
   * date. Its month goes straight into mSeachMonth, which the rest of the class treats as 1-based.
   * It then reloads the day view.
   */
  private  OnSelectDateListener onSelectDateListener = new OnSelectDateListener() {
    @Override
    public void onSelectDate(CalendarDate date) {
      selecetCalendarDate=date;
      mSeachYear=date.year;
      mSeachMonth=date.month;
      mSeachDay=date.day;

      mPresenter.getHistoryData(mSeachYear,mSeachMonth,mSeachDay);

    }

    @Override
    public void onSelectOtherMonth(int offset) {
      //滑动选择其他月份


    }

  };
  /**
   * Taps within 1000 ms are ignored. The goal screen opens only when the BLE device is connected
   * and neither a data sync nor an ECG run is in progress; otherwise a toast explains which
   * condition failed. The "from" extra is 2.
   */
  @OnClick(R.id.rlEditGoal) void setGoal() {
    if (ButtonUtils.isFastDoubleClick(R.id.rlEditGoal, 1000))
      return;
    if (BluetoothLe.getDefault().getConnected()) {
      if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 2);
        IntentUtil.goToActivityForResult(this, DrinkWaterGoalActivity.class, bundle, REQUEST_EDIT_WATER);
      } else {
        showToast(getResources().getString(R.string.server_sync_data));
      }
    } else {
      showToast(getResources().getString(R.string.disConnected));
    }
  }

  /**
   * Only result code 200 is handled. Android's RESULT_OK is -1, so a screen that returns RESULT_OK
   * does nothing here.
   */
  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != 200) {
      return;
    }
    switch (requestCode) {
      case REQUEST_ADD_WATER:
        // Reloads whichever range detailTimeType says is showing.
        if(detailTimeType==DetailTimeType.DAY){
          mPresenter.getHistoryData(mSeachYear,mSeachMonth,mSeachDay);
        }else if(detailTimeType==DetailTimeType.ONE_MONTH){
          mPresenter.getMonthData();
        }else if(detailTimeType==DetailTimeType.SIX_MONTH){
          mPresenter.getSixMonthData();
        }else if(detailTimeType==DetailTimeType.YEAR){
          mPresenter.getOneYearData();
        }
        break;

      case REQUEST_EDIT_WATER:
        // Outside the day view nothing changes. In the day view, the cached totalWater is divided
        // by the new goal. For example, 1500 * 100 / 2000 gives 75. Unlike reBackDayData, this
        // runs even when the day had no chart data.
        if (detailTimeType == DetailTimeType.DAY) {
          int precent = 0;
          int goal = SPHelper.getWaterGoal() == 0 ? 1800 : SPHelper.getWaterGoal();
          precent = (totalWater * 100 / goal);
          precent=precent>100?100:precent;
          tvWaterPrecent.setText(getResources().getString(R.string.drink_water_finish_precent) + " " + precent +  "%");
          mSeekBar.setProgress(precent);
        }
        break;

    }
  }

 /**
  * Deletes the tapped record instead of opening it. First, every item row whose Data column equals
  * the record's data is removed. Then the record's water is subtracted from that day's bean, for
  * example 1500 - 250 = 1250. Finally, the current range is reloaded and the sticky event code
  * 1009 is posted.
  */
 @Override public void onItemClick(View view, int position) {
    DrinkWaterDayItem drinkWaterDayItem=   dayItem.get(position);
      // greenDAO runs the delete query directly, without detaching any cached entities from the
      // session.
      AppApplication.getInstance().getDaoSession().getDrinkWaterDayItemDao().queryBuilder().where(DrinkWaterDayItemDao.Properties.Data.eq(drinkWaterDayItem.getData())).buildDelete()
          .executeDeleteWithoutDetachingEntities();
      DrinkWaterDayBeanDao drinkWaterDayBeanDao = AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao();
    // greenDAO's unique() returns null when no row matches and throws when more than one row
    // matches, so there should be exactly one bean per year, month and day.
    DrinkWaterDayBean bean = drinkWaterDayBeanDao.queryBuilder().where(DrinkWaterDayBeanDao.Properties.Year.eq(drinkWaterDayItem.getYear()),
        DrinkWaterDayBeanDao.Properties.Month.eq(drinkWaterDayItem.getMonth()),
        DrinkWaterDayBeanDao.Properties.Day.eq(drinkWaterDayItem.getDay())
      ).unique();
      bean.setWater(bean.getWater()-drinkWaterDayItem.getWater());
      drinkWaterDayBeanDao.update(bean);

      if(detailTimeType==DetailTimeType.DAY){
        mPresenter.getHistoryData(mSeachYear,mSeachMonth,mSeachDay);
      }else if(detailTimeType==DetailTimeType.ONE_MONTH){
        mPresenter.getMonthData();
      }else if(detailTimeType==DetailTimeType.SIX_MONTH){
        mPresenter.getSixMonthData();
      }else if(detailTimeType==DetailTimeType.YEAR){
        mPresenter.getOneYearData();
      }
      // Posted sticky, so subscribers that register later still receive code 1009.
      EventBusHelper.postSticky(1009);

    }

}
