/*
 * Binds each home-screen menu card in a two-column RecyclerView grid. fillData sizes the card,
 * sets its title and its delete or add badge, then branches on the MainMenuSet id to one loader.
 * Each loader queries the greenDAO session for the newest health record of its kind and chooses
 * which shared views are visible: the dayChart line chart, the waterDayChart bar chart,
 * sleepBarChart, the sport icon and text, or the ivNoData placeholder. It then writes a date into
 * tvDate and a large-number, small-unit value into tvShowLast, and feeds that day's points to a
 * chart. Heart, oxygen, pressure and temperature cards prefer a live reading held in static fields
 * of MainFragmentNew when that reading is non-zero. ViewHolders are recycled, so each branch has
 * to set the visibility of every view it relies on.
 */
package com.jalbebex.android.ui.main.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.bean.HealthBloodItem;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.greendao.bean.HealthSleepItem;
import com.jalbebex.android.greendao.bean.TempInfo;
import com.jalbebex.android.greendao.gen.DrinkWaterDayBeanDao;
import com.jalbebex.android.greendao.gen.DrinkWaterDayItemDao;
import com.jalbebex.android.greendao.gen.HealthActivityDao;
import com.jalbebex.android.greendao.gen.HealthBloodItemDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateItemDao;
import com.jalbebex.android.greendao.gen.HealthSleepItemDao;
import com.jalbebex.android.greendao.gen.TempInfoDao;
import com.jalbebex.android.greendao.gen.WeightDataDao;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayBean;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayItem;
import com.jalbebex.android.ui.main.bean.MainMenuSet;
import com.jalbebex.android.ui.main.bean.WeightData;
import com.jalbebex.android.ui.main.fragment.MainFragmentNew;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.SportDataHelper;
import com.jalbebex.android.views.SleepBarDetailChart;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Every card is inflated from item_main_menu. The edit flag is the only adapter state that changes
 * how a card looks; the card data itself is re-queried from the database on each bind.
 */
public class MainMenuAdapter extends BGARecyclerViewAdapter<MainMenuSet> {
    /**
     * Only cards whose model is shown react to this flag: their delete badge is visible while it
     * is true. Hidden cards show the add badge either way.
     */
    private boolean isEdit = false;   // 标志是否处于编辑模式
    /**
     * Card width in pixels, computed once in the constructor. For example, a 1080 px wide screen
     * at density 3 loses 40 dp = 120 px and leaves (1080 - 120) / 2 = 480 px per card.
     */
    private final float itemWight;
    /**
     * Height is fixed at 1.2 times the width, so the 480 px card above is 576 px tall. A screen
     * rotation after construction does not update either value.
     */
    private final float itemHeight;

    public MainMenuAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_main_menu);
        // Splits the screen width minus 40 dp of total spacing evenly between two cards per row.
        itemWight = (ScreenUtil.getScreenWidth(mContext) - ScreenUtil.dp2px(40)) / 2;

        // The cast to float keeps the 1.2 multiplication in double precision before narrowing.
        itemHeight = (float) (itemWight * 1.2);
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Changing the mode rebinds every row, so fillData re-reads the flag and shows or hides each
     * shown card's delete badge.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChangedWrapper();
    }

    /**
     * Runs for every bind of a recycled ViewHolder. It must leave no view in the state set by the
     * previous card, either by resetting it here or in the loader it calls.
     */
    @Override
    public void fillData(BGAViewHolderHelper helper, int position, MainMenuSet model) {

        RelativeLayout rlLayout = helper.getView(R.id.rlLayout);

        // The cast requires a GridLayoutManager on the RecyclerView; params from another layout
        // manager would throw ClassCastException at this line.
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) rlLayout.getLayoutParams();
        lp.width = (int) (itemWight);
        lp.height = (int) (itemHeight);

        // Reassigning the params makes the new width and height take effect on the next layout
        // pass.
        rlLayout.setLayoutParams(lp);

        Log.d("FFG3","name:"+mContext.getResources().getString(model.getMenuName()));
        // getMenuName returns a string resource id, which is resolved against the adapter's
        // context.
        helper.setText(R.id.tvMenu, mContext.getResources().getString(model.getMenuName()));

        // The tag records which badge is showing, "show" for delete and "hide" for add. Code that
        // reads the clicked view's tag can then tell the two actions apart even though both use
        // the same view id.
        if (model.isShow()) {
            if (isEdit) {
                helper.setVisibility(R.id.ivDelete, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.ivDelete, View.GONE);
            }
            helper.setImageResource(R.id.ivDelete, R.mipmap.main_menu_delete);
            helper.setTag(R.id.ivDelete, "show");
        } else {
            // A hidden card always shows the add badge, whether or not edit mode is on.
            helper.setVisibility(R.id.ivDelete, View.VISIBLE);
            helper.setTag(R.id.ivDelete, "hide");
            helper.setImageResource(R.id.ivDelete, R.mipmap.icon_main_menu_add);
        }
        // Routes taps on the badge to the base adapter's item-child click listener instead of the
        // row click.
        helper.setItemChildClickListener(R.id.ivDelete);
        // A hidden card shows nothing but its placeholder: the charts, sport views and value text
        // are cleared first, and the id branch below then picks the placeholder icon.
        if (!model.isShow()) {
            helper.setVisibility(R.id.dayChart, View.GONE);
            helper.setVisibility(R.id.ivSportType, View.GONE);
            helper.setVisibility(R.id.tvSportType, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.GONE);
            helper.setVisibility(R.id.sleepBarChart, View.GONE);
            helper.setVisibility(R.id.tvShowLast, View.GONE);
        }
        // Each id selects one kind of data. A shown card runs that kind's loader; a hidden card
        // gets the matching placeholder icon. An id outside 1 to 10 matches no branch and changes
        // nothing beyond what the lines above already set.
        if (model.getId() == 1) {  //运动
            if (model.isShow()) {
                getSportData(helper);
            } else {
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_sport);
            }
        } else if (model.getId() == 2) {   //温度
            if (model.isShow()) {
                getTempData(helper);
            } else {
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_temp);
            }
        } else if (model.getId() == 3) {  //心率
            if (model.isShow()) {
                getHeartData(helper);
            } else {
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_heart);
            }
        } else if (model.getId() == 4) {  //睡眠
            if (model.isShow()) {
                getSleepData(helper);
            } else {
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_sleep);
            }
        } else if (model.getId() == 5) {  //血压
            if (model.isShow()) {
                getPressData(helper);
            } else {
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_press);
            }
        } else if (model.getId() == 6) {  //血氧
            if (model.isShow()) {
                getOxygenData(helper);
            } else {
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_oxygen);
            }
        } else if (model.getId() == 7) {  //喝水
            if (model.isShow()) {
                getWaterData(helper);
            } else {
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_water);
            }
        } else if (model.getId() == 8) {  //体重
            if (model.isShow()) {
                getWeightData(helper);
            } else {
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_weight);
            }
        } else if (model.getId() == 9) {  //女性健康
            // Ids 9 and 10 load no data. They show only their placeholder, whether the model is
            // shown or hidden, and they leave tvShowLast as the lines above left it.
            helper.setVisibility(R.id.dayChart, View.GONE);
            helper.setVisibility(R.id.ivSportType, View.GONE);
            helper.setVisibility(R.id.tvSportType, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.GONE);
            helper.setVisibility(R.id.sleepBarChart, View.GONE);

            helper.setVisibility(R.id.ivNoData, View.VISIBLE);
            helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_womenhealth);
        } else if (model.getId() == 10) {  //家庭
            helper.setVisibility(R.id.dayChart, View.GONE);
            helper.setVisibility(R.id.ivSportType, View.GONE);
            helper.setVisibility(R.id.tvSportType, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.GONE);
            helper.setVisibility(R.id.sleepBarChart, View.GONE);
            helper.setVisibility(R.id.ivNoData, View.VISIBLE);
            helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_family);
        }

        // The fake-bold paint flag is applied on every bind, so recycled holders keep a bold value
        // text on all cards.
        TextView show = (helper.getView(R.id.tvShowLast));
        // 设置字体加粗
        show.getPaint().setFakeBoldText(true);

    }

    /**
     * Loads every WeightData row in ascending Data order, so the last element is the newest. That
     * row supplies the date and headline value, and up to sixteen rows are plotted on the shared
     * line chart. With no rows, only the placeholder stays up.
     */
    private void getWeightData(BGAViewHolderHelper helper) {
        List<WeightData> weightDataList = AppApplication.getInstance()
                .getDaoSession().getWeightDataDao().queryBuilder().orderAsc(WeightDataDao.Properties.Data).list();

        if (weightDataList != null && weightDataList.size() > 0) {

            // When there is exactly one record, the placeholder image is shown together with the
            // chart and the value. Two or more records hide it.
            if (weightDataList.size() == 1) {
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_weight);
            } else {
                helper.setVisibility(R.id.ivNoData, View.GONE);
            }
            helper.setVisibility(R.id.dayChart, View.VISIBLE);
            helper.setVisibility(R.id.ivSportType, View.GONE);
            helper.setVisibility(R.id.tvSportType, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.GONE);
            helper.setVisibility(R.id.sleepBarChart, View.GONE);
            helper.setVisibility(R.id.tvShowLast, View.VISIBLE);
            helper.setVisibility(R.id.tvDate, View.VISIBLE);
            // Index size - 1 is the newest row because of the ascending order in the query above.
            WeightData lastWeightData = weightDataList.get(weightDataList.size() - 1);

            helper.setText(R.id.tvDate, lastWeightData.getMonth() + "/" + lastWeightData.getDay());
            // isDistUnitKm picks the metric branch, which shows getWeight with "kg". Otherwise
            // getWeightLb is shown with the localized lbs unit.
            if (AppApplication.getInstance().isDistUnitKm()) {
                // A weight above 301 is divided by ten before formatting: 652 becomes 65.2. A
                // value of 72.5 is shown as is.
                if (lastWeightData.getWeight() > 301) {
                    showStr = NumUtil.float2String(lastWeightData.getWeight() / 10.0f, 1) + " kg";
                    // True in AbsoluteSizeSpan means the sizes are in dip. For "65.2 kg",
                    // indexOf("kg") is 5, so characters 0 to 4, including the space, are drawn at
                    // 20 and "kg" at 11.
                    SpannableString spanVaule = new SpannableString(showStr);
                    spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf("kg"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf("kg"), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tvShowLast, spanVaule);
                } else {
                    showStr = NumUtil.float2String(lastWeightData.getWeight(), 1) + " kg";
                    SpannableString spanVaule = new SpannableString(showStr);
                    spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf("kg"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf("kg"), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tvShowLast, spanVaule);
                }
            } else {
                // The same rule in pounds, with a threshold of 440: 1435 becomes 143.5, while 160
                // is formatted unchanged.
                if (lastWeightData.getWeightLb() > 440) {
                    showStr = NumUtil.float2String(lastWeightData.getWeightLb() / 10.0f, 1) + " " + mContext.getResources().getString(R.string.unit_lbs);
                    SpannableString spanVaule = new SpannableString(showStr);
                    // The lbs string is looked up once for each span bound. All lookups return the
                    // same resource text, so the two spans meet exactly at the unit.
                    spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf(mContext.getResources().getString(R.string.unit_lbs)), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf(mContext.getResources().getString(R.string.unit_lbs)), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tvShowLast, spanVaule);
                } else {
                    showStr = NumUtil.float2String(lastWeightData.getWeightLb(), 1) + " " + mContext.getResources().getString(R.string.unit_lbs);
                    SpannableString spanVaule = new SpannableString(showStr);
                    spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf(mContext.getResources().getString(R.string.unit_lbs)), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf(mContext.getResources().getString(R.string.unit_lbs)), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                    helper.setText(R.id.tvShowLast, spanVaule);
                }
            }
            LineChart chart = helper.getView(R.id.dayChart);
            List<Entry> values = new ArrayList<>();

            int shouldSize = Math.min(weightDataList.size(), 12);

            // Up to sixteen records are plotted from x = 0. Beyond that, only the last sixteen are
            // kept, and each keeps its list index as x: 20 records plot x = 4 to 19. BarEntry
            // extends Entry, so these entries fit the line data set, and each one carries its
            // WeightData as payload.
            if (weightDataList.size() > 0) {
                if (weightDataList.size() <= 16) {
                    for (int i = 0; i < weightDataList.size(); i++) {
                        WeightData heartRateItem = weightDataList.get(i);
                        Entry entry = new BarEntry(i, heartRateItem.getWeight());
                        entry.setData(heartRateItem);
                        values.add(entry);

                    }
                } else {
                    for (int i = weightDataList.size() - 16; i < weightDataList.size(); i++) {
                        WeightData heartRateItem = weightDataList.get(i);
                        Entry entry = new BarEntry(i, heartRateItem.getWeight());
                        entry.setData(heartRateItem);
                        values.add(entry);
                    }

                }

            }

            // Both Y axes are hidden, and unlike the heart card no bounds are set here, so the
            // chart's automatic scaling over the plotted weights decides the vertical range.
            chart.getAxisLeft().setEnabled(false);
            chart.getAxisRight().setEnabled(false);

            // The line color and gradient fill drawable are the only weight-specific inputs to the
            // shared line-chart setup.
            invalidChart(chart, values, Color.parseColor("#6F6FFF"), mContext.getResources().getDrawable(R.drawable.weight_fill));

        } else {
            // No weight rows: every chart and the value text are hidden, and only the weight
            // placeholder remains.
            helper.setVisibility(R.id.tvShowLast, View.GONE);
            helper.setVisibility(R.id.dayChart, View.GONE);
            helper.setVisibility(R.id.ivSportType, View.GONE);
            helper.setVisibility(R.id.tvSportType, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.GONE);
            helper.setVisibility(R.id.sleepBarChart, View.GONE);

            helper.setVisibility(R.id.ivNoData, View.VISIBLE);
            helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_weight);
        }
    }

    /**
     * Scratch text shared by the loaders. Each loader assigns it just before building its span, so
     * no value carries from one card to the next. getSleepData declares a local of the same name
     * instead.
     */
    String showStr;

    /**
     * Picks the newest DrinkWaterDayBean (descending Data, element 0) for the headline total and
     * date. It then sums that day's DrinkWaterDayItem rows into 24 hourly buckets and plots the
     * non-empty hours as bars on the shared bar chart.
     */
    @SuppressLint({"CheckResult", "UseCompatLoadingForDrawables"})
    private void getWaterData(BGAViewHolderHelper helper) {
        List<DrinkWaterDayBean> drinkWaterDayBeanList = AppApplication.getInstance()
                .getDaoSession().getDrinkWaterDayBeanDao()
                .queryBuilder()
                .orderDesc(DrinkWaterDayBeanDao.Properties.Data).build().list();

        if (drinkWaterDayBeanList != null && drinkWaterDayBeanList.size() > 0) {

            helper.setVisibility(R.id.ivNoData, View.GONE);
            helper.setVisibility(R.id.dayChart, View.GONE);
            helper.setVisibility(R.id.ivSportType, View.GONE);
            helper.setVisibility(R.id.tvSportType, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.VISIBLE);
            helper.setVisibility(R.id.sleepBarChart, View.GONE);
            helper.setVisibility(R.id.tvShowLast, View.VISIBLE);
            // Element 0 is the newest day because of the descending order in the query.
            DrinkWaterDayBean drinkWaterDayBean = drinkWaterDayBeanList.get(0);
            helper.setVisibility(R.id.tvDate, View.VISIBLE);

            helper.setText(R.id.tvDate, drinkWaterDayBean.getMonth() + "/" + drinkWaterDayBean.getDay());
            // getWater is appended unformatted: for "1500 ml", indexOf("ml") is 5, so "1500 " is
            // large and "ml" small.
            showStr = drinkWaterDayBean.getWater() + " ml";
            SpannableString spanVaule = new SpannableString(showStr);
            spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf("ml"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf("ml"), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvShowLast, spanVaule);
            // i到24 小时,每小时一个点


            BarChart chart = helper.getView(R.id.waterDayChart);
            // Thumbnail styling for the bar chart: no description, legend, axes or grid lines, a
            // white background, and touch, scaling and double-tap zoom turned off.
            chart.getDescription().setEnabled(false);
            chart.setTouchEnabled(false);
            chart.setDragDecelerationFrictionCoef(0.9f);
            chart.setDrawGridBackground(false);
            chart.setHighlightPerDragEnabled(true);
            chart.setPinchZoom(true);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setBackgroundColor(Color.WHITE);
            chart.setScaleEnabled(false);


            YAxis yAxisLeft = chart.getAxisLeft();
            yAxisLeft.setEnabled(false);

            //获取右侧的刻度
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);

            Legend l = chart.getLegend();

            l.setEnabled(false);


            XAxis xAxis = chart.getXAxis();

            xAxis.setDrawGridLines(false);
            xAxis.setEnabled(false);
            xAxis.setDrawAxisLine(false);


            // Restricted to the same year, month and day as the chosen day bean. The sort order
            // does not affect the result, because every item is summed into its hour below.
            List<DrinkWaterDayItem> drinkWaterDayItems = AppApplication.getInstance().getDaoSession().getDrinkWaterDayItemDao()
                    .queryBuilder()
                    .where(DrinkWaterDayItemDao.Properties.Year.eq(drinkWaterDayBean.getYear()),
                            DrinkWaterDayItemDao.Properties.Month.eq(drinkWaterDayBean.getMonth()),
                            DrinkWaterDayItemDao.Properties.Day.eq(drinkWaterDayBean.getDay()))
                    .orderDesc(DrinkWaterDayItemDao.Properties.Data).list();

            List<DrinkWaterDayItem> drinkWaterDayItemList = new ArrayList<>();
            // Builds exactly 24 slots, hours 0 to 23. Each slot holds the sum of every item whose
            // getHour equals that slot: items of 200 and 300 at hour 8 give a slot of 500. Items
            // whose hour lies outside 0 to 23 land in no slot.
            for (int i = 0; i < 24; i++) {
                DrinkWaterDayItem drinkWaterDayItem = new DrinkWaterDayItem();
                drinkWaterDayItem.setYear(drinkWaterDayBean.getYear());
                drinkWaterDayItem.setMonth(drinkWaterDayBean.getMonth());
                drinkWaterDayItem.setDay(drinkWaterDayBean.getDay());
                drinkWaterDayItem.setHour(i);
                drinkWaterDayItem.setMinuter(0);
                for (DrinkWaterDayItem dayItem : drinkWaterDayItems) {
                    if (dayItem.getHour() == i) {
                        drinkWaterDayItem.setWater(drinkWaterDayItem.getWater() + dayItem.getWater());
                    }
                }
                drinkWaterDayItemList.add(drinkWaterDayItem);
            }


            List<BarEntry> values = new ArrayList<>();
            List<BarEntry> values2 = new ArrayList<>();
            // Only hours with a non-zero total become bars, and each keeps its hour as x: drinks
            // at 8 and 14 give bars at x = 8 and x = 14.
            for (int i = 0; i < drinkWaterDayItemList.size(); i++) {
                float hour = drinkWaterDayItemList.get(i).getWater();

                BarEntry entry = new BarEntry(i, hour);
                entry.setData(drinkWaterDayItemList.get(i));
                if (hour != 0) {
                    values.add(entry);
                }
            }

            // With sixteen or fewer non-empty hours, zero-height entries at x = 0, 1, 2 and so on
            // are appended until the list holds sixteen, each carrying hour 0's slot as payload.
            // For example, 3 non-empty hours give 3 real bars plus 13 zero entries. More than
            // sixteen keeps the last sixteen. If every hour is zero, values2 stays empty and the
            // chart receives an empty data set.
            if (values.size() > 0) {
                if (values.size() <= 16) {
                    for (int i = 0; i < values.size(); i++) {
                        values2.add(values.get(i));
                    }
                    for (int i = 0; i < 16 - values.size(); i++) {
                        BarEntry entry = new BarEntry(i, 0);
                        entry.setData(drinkWaterDayItemList.get(0));
                        values2.add(entry);
                    }
                } else {
                    for (int i = values.size() - 16; i < values.size(); i++) {
                        values2.add(values.get(i));
                    }
                }
            }


            Log.d("FF333", "value2_size:" + values2.size());

            // One data set with a single color for every bar, and value labels turned off so the
            // thumbnail shows only bar shapes.
            BarDataSet set1 = new BarDataSet(values2, "Data Set");
            int[] colors = {Color.rgb(107, 189, 255)};
            set1.setColors(colors);
            set1.setRoundRect(true);
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            chart.setData(data);
            // setData alone does not redraw the chart; invalidate schedules the draw with the new
            // data.
            chart.invalidate();
        } else {
            // No water day exists, so the placeholder replaces the chart and value.
            helper.setVisibility(R.id.dayChart, View.GONE);
            helper.setVisibility(R.id.ivSportType, View.GONE);
            helper.setVisibility(R.id.tvSportType, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.GONE);
            helper.setVisibility(R.id.sleepBarChart, View.GONE);

            helper.setVisibility(R.id.ivNoData, View.VISIBLE);
            helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_water);
            helper.setVisibility(R.id.tvShowLast, View.GONE);
        }
    }

    /**
     * Finds the newest record with OxygenValue above 0, then lists that calendar day's positive
     * oxygen readings in ascending Date order for the bar chart. The headline uses
     * MainFragmentNew's live reading when its getSilentHeart is non-zero, and otherwise the last
     * reading of the day.
     */
    @SuppressLint({"CheckResult", "UseCompatLoadingForDrawables"})
    private void getOxygenData(BGAViewHolderHelper helper) {

        /**
         * 血氧
         *
         */
        HealthBloodItem blood = AppApplication.getInstance()
                .getDaoSession()
                .getHealthBloodItemDao()
                .queryBuilder()
                .where(HealthBloodItemDao.Properties.OxygenValue.gt(0))
                .orderDesc(HealthBloodItemDao.Properties.Date)
                .limit(1)
                .build().unique();


        // 底部的浮动框 最后一次测量
        if (blood != null) {


            List<HealthBloodItem> bloodItemList = AppApplication.getInstance()
                    .getDaoSession()
                    .getHealthBloodItemDao()
                    .queryBuilder()
                    .where(HealthBloodItemDao.Properties.Year.eq(blood.getYear()),
                            HealthBloodItemDao.Properties.Month.eq(blood.getMonth()),
                            HealthBloodItemDao.Properties.Day.eq(blood.getDay()),
                            HealthBloodItemDao.Properties.OxygenValue.gt(0))
                    .orderAsc(HealthBloodItemDao.Properties.Date)
                    .build().list();


            // Oxygen reuses the waterDayChart bar view; the line chart and the sleep chart stay
            // hidden.
            if (bloodItemList.size() > 0) {
                helper.setVisibility(R.id.ivNoData, View.GONE);
                helper.setVisibility(R.id.dayChart, View.GONE);
                helper.setVisibility(R.id.ivSportType, View.GONE);
                helper.setVisibility(R.id.tvSportType, View.GONE);
                helper.setVisibility(R.id.waterDayChart, View.VISIBLE);
                helper.setVisibility(R.id.sleepBarChart, View.GONE);
                helper.setVisibility(R.id.tvShowLast, View.VISIBLE);
                // The live value is gated on getSilentHeart, and then getOxygen from that same
                // live object fills the headline. The date comes from the newest stored record in
                // both branches.
                if (MainFragmentNew.currentHealthHeartRate != null && MainFragmentNew.currentHealthHeartRate.getSilentHeart() != 0) {
                    Calendar calendar = Calendar.getInstance();
                    helper.setText(R.id.tvDate, blood.getMonth() + "/" + blood.getDay());
                    showStr = MainFragmentNew.currentHealthHeartRate.getOxygen() + " %";
                } else {
                    helper.setText(R.id.tvDate, blood.getMonth() + "/" + blood.getDay());
                    // The list is ascending, so size - 1 is the latest positive reading of that
                    // day.
                    showStr = bloodItemList.get(bloodItemList.size() - 1).getOxygenValue() + " %";
                }
                helper.setVisibility(R.id.tvDate, View.VISIBLE);
                SpannableString spanVaule = new SpannableString(showStr);
                // For "97 %", indexOf("%") is 3, so "97 " is drawn at 20 and "%" at 11.
                spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf("%"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf("%"), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tvShowLast, spanVaule);


                BarChart chart = helper.getView(R.id.waterDayChart);
                chart.getDescription().setEnabled(false);
                chart.setTouchEnabled(false);
                chart.setDragDecelerationFrictionCoef(0.9f);
                chart.setDrawGridBackground(false);
                chart.setHighlightPerDragEnabled(true);
                chart.setPinchZoom(true);
                chart.setDoubleTapToZoomEnabled(false);
                chart.setBackgroundColor(Color.WHITE);
                chart.setScaleEnabled(false);

                //获取左侧的刻度
                YAxis yAxisLeft = chart.getAxisLeft();
                // Both axes are fixed to 90–100. Bars use the left axis by default, so only the
                // part of each reading above 90 is visible: 95 fills half the height, and zero
                // padding bars fall below the minimum and draw nothing.
                yAxisLeft.setEnabled(false);
                yAxisLeft.setAxisMaximum(100);//坐标轴最大值
                yAxisLeft.setAxisMinimum(90);//坐标轴最小值


                //获取右侧的刻度
                YAxis rightAxis = chart.getAxisRight();
                rightAxis.setAxisMaximum(100);//坐标轴最大值
                rightAxis.setAxisMinimum(90);//坐标轴最小值
                rightAxis.setEnabled(false);

                Legend l = chart.getLegend();
                l.setEnabled(false);


                XAxis xAxis = chart.getXAxis();

                xAxis.setDrawGridLines(false);
                xAxis.setEnabled(false);
                xAxis.setDrawAxisLine(false);


                List<BarEntry> values = new ArrayList<>();
                List<BarEntry> values2 = new ArrayList<>();
                // The same sixteen-slot rule as the temperature card applies. Fewer readings are
                // padded with zero bars at x = 0, 1 and so on, without payload; 5 readings give x
                // = 0–4 plus 11 padding bars. More than sixteen keeps the last sixteen at their
                // list index.
                if (bloodItemList.size() > 0) {
                    if (bloodItemList.size() <= 16) {
                        for (int i = 0; i < bloodItemList.size(); i++) {
                            HealthBloodItem heartRateItem = bloodItemList.get(i);
                            BarEntry entry = new BarEntry(i, heartRateItem.getOxygenValue());
                            entry.setData(heartRateItem);
                            values.add(entry);
                            Log.d("FF5343", "data:" + new Gson().toJson(heartRateItem));
                        }
                        for (int i = 0; i < 16 - bloodItemList.size(); i++) {
                            BarEntry entry = new BarEntry(i, 0);
                            values.add(entry);
                        }
                        Log.d("FF5343", "SIZE:" + values.size());
                    } else {
                        for (int i = bloodItemList.size() - 16; i < bloodItemList.size(); i++) {
                            HealthBloodItem heartRateItem = bloodItemList.get(i);
                            BarEntry entry = new BarEntry(i, heartRateItem.getOxygenValue());
                            entry.setData(heartRateItem);
                            values.add(entry);
                        }
                    }
                }


                Log.d("ggg33", "values:" + values.size());

                BarDataSet set1 = new BarDataSet(values, "");
                int[] colors = {Color.parseColor("#FF8F8F")};
                set1.setColors(colors);
                set1.setRoundRect(true);
                set1.setDrawValues(false);
                ArrayList<IBarDataSet> dataSets = new ArrayList<>();
                dataSets.add(set1);
                BarData data = new BarData(dataSets);
                chart.setData(data);
                // setFitBars widens the x range by half a bar on each side, so the first and last
                // bars are drawn whole.
                chart.setFitBars(true);
                chart.invalidate();


            } else {
                // The day query returned nothing even though a newest record exists, so only the
                // placeholder is set.
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_oxygen);
            }

        } else {
            // No stored oxygen reading: with a live heart value, the card shows the live getOxygen
            // under today's date but draws no chart. The placeholder stays visible behind the
            // value.
            if (MainFragmentNew.currentHealthHeartRate != null && MainFragmentNew.currentHealthHeartRate.getSilentHeart() != 0) {

                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_oxygen);
                helper.setVisibility(R.id.dayChart, View.VISIBLE);
                helper.setVisibility(R.id.ivSportType, View.GONE);
                helper.setVisibility(R.id.tvSportType, View.GONE);
                helper.setVisibility(R.id.waterDayChart, View.GONE);
                helper.setVisibility(R.id.sleepBarChart, View.GONE);
                helper.setVisibility(R.id.dayChart, View.GONE);
                helper.setVisibility(R.id.tvShowLast, View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH is zero-based, so March reads 2 and is shown as 3. DAY_OF_MONTH
                // starts at 1 and needs no offset.
                helper.setText(R.id.tvDate, (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));

                showStr = MainFragmentNew.currentHealthHeartRate.getOxygen() + " %";
                SpannableString spanVaule = new SpannableString(showStr);
                spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf("%"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf("%"), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tvShowLast, spanVaule);


            } else {
                // Neither stored nor live data exists, so only the placeholder is left.
                helper.setVisibility(R.id.dayChart, View.GONE);
                helper.setVisibility(R.id.ivSportType, View.GONE);
                helper.setVisibility(R.id.tvSportType, View.GONE);
                helper.setVisibility(R.id.waterDayChart, View.GONE);
                helper.setVisibility(R.id.sleepBarChart, View.GONE);

                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_oxygen);
                helper.setVisibility(R.id.tvShowLast, View.GONE);
            }
        }
    }

    /**
     * Finds the newest record where both SsValue and FzValue are positive. That day's pairs are
     * drawn as two filled line series on one chart, and the headline reads "Ss/Fz mmHg", from the
     * live reading or from the day's last pair.
     */
    @SuppressLint("CheckResult")
    private void getPressData(BGAViewHolderHelper helper) {
        /**
         * 血压
         *
         */
        HealthBloodItem blood = AppApplication.getInstance()
                .getDaoSession()
                .getHealthBloodItemDao()
                .queryBuilder()
                .where(HealthBloodItemDao.Properties.SsValue.gt(0), HealthBloodItemDao.Properties.FzValue.gt(0))
                .orderDesc(HealthBloodItemDao.Properties.Date)
                .limit(1)
                .build().unique();

        if (blood != null) {


            List<HealthBloodItem> bloodItemList = AppApplication.getInstance()
                    .getDaoSession()
                    .getHealthBloodItemDao()
                    .queryBuilder()
                    .where(HealthBloodItemDao.Properties.Year.eq(blood.getYear()), HealthBloodItemDao.Properties.Month.eq(blood.getMonth()), HealthBloodItemDao.Properties.Day.eq(blood.getDay()),
                            HealthBloodItemDao.Properties.SsValue.gt(0), HealthBloodItemDao.Properties.FzValue.gt(0))
                    .orderAsc(HealthBloodItemDao.Properties.Date)
                    .build().list();


            if (bloodItemList.size() > 0) {

                // As for weight, a single pair shows the placeholder alongside the chart; two or
                // more hide it.
                if (bloodItemList.size() == 1) {
                    helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                    helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_press);
                } else {
                    helper.setVisibility(R.id.ivNoData, View.GONE);
                }
                helper.setVisibility(R.id.dayChart, View.VISIBLE);
                helper.setVisibility(R.id.ivSportType, View.GONE);
                helper.setVisibility(R.id.tvSportType, View.GONE);
                helper.setVisibility(R.id.waterDayChart, View.GONE);
                helper.setVisibility(R.id.sleepBarChart, View.GONE);
                helper.setVisibility(R.id.tvShowLast, View.VISIBLE);
                if (MainFragmentNew.currentHealthHeartRate != null && MainFragmentNew.currentHealthHeartRate.getSilentHeart() != 0) {
                    Calendar calendar = Calendar.getInstance();
                    helper.setText(R.id.tvDate, blood.getMonth() + "/" + blood.getDay());
                    // For "120/80 mmHg", indexOf("mmHg") is 7, so "120/80 " is large and the unit
                    // small. The spans below use the same split for both branches.
                    showStr = MainFragmentNew.currentHealthHeartRate.getSs() + "/" + MainFragmentNew.currentHealthHeartRate.getFz() + " mmHg";
                } else {
                    helper.setText(R.id.tvDate, blood.getMonth() + "/" + blood.getDay());
                    showStr = bloodItemList.get(bloodItemList.size() - 1).getSsValue() + "/" + bloodItemList.get(bloodItemList.size() - 1).getFzValue() + " mmHg";
                }
                helper.setVisibility(R.id.tvDate, View.VISIBLE);
                SpannableString spanVaule = new SpannableString(showStr);
                spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf("mmHg"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf("mmHg"), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tvShowLast, spanVaule);


                LineChart chart = helper.getView(R.id.dayChart);
                List<Entry> values = new ArrayList<>();
                List<Entry> values2 = new ArrayList<>();


                int shouldSize = Math.min(bloodItemList.size(), 12);

                // Each record adds one point to each series at the same x, getSsValue to the first
                // and getFzValue to the second. Past sixteen records, the last sixteen keep their
                // list index as x: 18 records plot x = 2 to 17.
                if (bloodItemList.size() > 0) {
                    if (bloodItemList.size() <= 16) {
                        for (int i = 0; i < bloodItemList.size(); i++) {
                            HealthBloodItem heartRateItem = bloodItemList.get(i);
                            Entry entry = new Entry(i, heartRateItem.getSsValue());
                            Entry entry2 = new Entry(i, heartRateItem.getFzValue());
                            entry.setData(heartRateItem);
                            entry2.setData(heartRateItem);
                            values.add(entry);
                            values2.add(entry2);
                        }
                    } else {
                        for (int i = bloodItemList.size() - 16; i < bloodItemList.size(); i++) {
                            HealthBloodItem heartRateItem = bloodItemList.get(i);
                            Entry entry = new Entry(i, heartRateItem.getSsValue());
                            Entry entry2 = new Entry(i, heartRateItem.getFzValue());

                            entry.setData(heartRateItem);
                            entry2.setData(heartRateItem);
                            values.add(entry);
                            values2.add(entry2);
                        }
                    }
                }


                // Passes a line color and fill drawable for each series. The shared setup fixes
                // both Y axes to 0–180, so the two lines are drawn against one scale.
                invalidPressChart(chart, values, values2, Color.parseColor("#FFA800"), mContext.getResources().getDrawable(R.drawable.blood_press1_fill), Color.parseColor("#FFD52B"), mContext.getResources().getDrawable(R.drawable.blood_press2_fill));
            } else {
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_press);
            }

        } else {
            // No stored pair: with a live heart value, the live getSs and getFz are shown under
            // today's date with no chart, and the placeholder stays visible.
            if (MainFragmentNew.currentHealthHeartRate != null && MainFragmentNew.currentHealthHeartRate.getSilentHeart() != 0) {

                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_press);
                helper.setVisibility(R.id.dayChart, View.VISIBLE);
                helper.setVisibility(R.id.ivSportType, View.GONE);
                helper.setVisibility(R.id.tvSportType, View.GONE);
                helper.setVisibility(R.id.waterDayChart, View.GONE);
                helper.setVisibility(R.id.sleepBarChart, View.GONE);
                helper.setVisibility(R.id.dayChart, View.GONE);
                helper.setVisibility(R.id.tvShowLast, View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                helper.setText(R.id.tvDate, (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));

                showStr = MainFragmentNew.currentHealthHeartRate.getSs() + "/" + MainFragmentNew.currentHealthHeartRate.getFz() + " mmHg";
                SpannableString spanVaule = new SpannableString(showStr);
                spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf("mmHg"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf("mmHg"), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tvShowLast, spanVaule);


            } else {

                // Neither stored nor live pressure exists, so only the placeholder is left.
                helper.setVisibility(R.id.dayChart, View.GONE);
                helper.setVisibility(R.id.ivSportType, View.GONE);
                helper.setVisibility(R.id.tvSportType, View.GONE);
                helper.setVisibility(R.id.waterDayChart, View.GONE);
                helper.setVisibility(R.id.sleepBarChart, View.GONE);

                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_press);
                helper.setVisibility(R.id.tvShowLast, View.GONE);
            }

        }
    }

    /**
     * Takes the newest record with SleepStatus above 0 as the sleep day. It gathers that day's
     * entries before 11:00 and the previous day's entries from 21:00, totals ten minutes per
     * counted record for the headline, and passes the merged list to the sleep bar chart.
     */
    @SuppressLint("CheckResult")
    private void getSleepData(BGAViewHolderHelper helper) {
        /**
         * 睡眠
         *
         */
        HealthSleepItem sleep = AppApplication.getInstance()
                .getDaoSession()
                .getHealthSleepItemDao()
                .queryBuilder()
                .where(HealthSleepItemDao.Properties.SleepStatus.gt(0))
                .limit(1)
                .orderDesc(HealthSleepItemDao.Properties.Date)
                .build().unique();

        if (sleep != null) {

            helper.setVisibility(R.id.ivNoData, View.GONE);
            helper.setVisibility(R.id.dayChart, View.GONE);
            helper.setVisibility(R.id.ivSportType, View.GONE);
            helper.setVisibility(R.id.tvSportType, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.GONE);
            helper.setVisibility(R.id.sleepBarChart, View.VISIBLE);
            helper.setVisibility(R.id.tvShowLast, View.VISIBLE);
            helper.setVisibility(R.id.tvDate, View.VISIBLE);


            // Hour.lt(11) keeps hours 0 to 10 of the found day, the part of the night after
            // midnight.
            List<HealthSleepItem> sleepItemList = AppApplication.getInstance()
                    .getDaoSession()
                    .getHealthSleepItemDao()
                    .queryBuilder()
                    .where(HealthSleepItemDao.Properties.Year.eq(sleep.getYear()), HealthSleepItemDao.Properties.Month.eq(sleep.getMonth()),
                            HealthSleepItemDao.Properties.Day.eq(sleep.getDay()),
                            HealthSleepItemDao.Properties.Hour.lt(11),
                            HealthSleepItemDao.Properties.SleepStatus.gt(0)
                    )
                    .orderAsc(HealthSleepItemDao.Properties.Date)
                    .build().list();
// 添加前一天21点之后的睡眠

            Calendar calendar = Calendar.getInstance();
            // Month is made zero-based, and day - 1 relies on Calendar's default lenient mode. A
            // day of 0 rolls back, so 1 March becomes the last day of February and 1 January
            // becomes 31 December of the year before. The three reads below normalize those
            // fields.
            calendar.set(sleep.getYear(), sleep.getMonth() - 1, sleep.getDay() - 1);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            List<HealthSleepItem> dayBeforeSleeps = AppApplication.getInstance()
                    .getDaoSession()
                    .getHealthSleepItemDao()
                    .queryBuilder()
                    .where(HealthSleepItemDao.Properties.Year.eq(year),
                            HealthSleepItemDao.Properties.Month.eq(month),
                            HealthSleepItemDao.Properties.Day.eq(day),
                            HealthSleepItemDao.Properties.Hour.ge(21), HealthSleepItemDao.Properties.SleepStatus.gt(0))
                    .orderAsc(HealthSleepItemDao.Properties.Date)
                    .build().list();

            // Previous evening first, then the day's early hours, so the merged list runs in time
            // order as long as both queries are ascending.
            List<HealthSleepItem> sleepItemNewList = new ArrayList<>();
            sleepItemNewList.addAll(dayBeforeSleeps);
            sleepItemNewList.addAll(sleepItemList);


            int sleepTotal = 0;
            if (sleepItemNewList.size() > 0) {
                if (sleepItemNewList.size() <= 16) {
                    for (int i = 0; i < sleepItemNewList.size(); i++) {
                        HealthSleepItem sleepItem = sleepItemNewList.get(i);
                        if (sleepItem.getSleepStatus() != 1 && sleepItem.getSleepStatus() != 3 && sleepItem.getSleepStatus() != 2 && sleepItem.getSleepStatus() != 5) {
                            sleepItem.getSleepStatus();
                        }
                    }
                } else {
                    for (int i = sleepItemNewList.size() - 16; i < sleepItemNewList.size(); i++) {
                        HealthSleepItem sleepItem = sleepItemNewList.get(i);
                        if (sleepItem.getSleepStatus() != 1 && sleepItem.getSleepStatus() != 3 && sleepItem.getSleepStatus() != 2 && sleepItem.getSleepStatus() != 5) {
                            sleepItem.getSleepStatus();
                        }
                    }
                }


                // Counts records with status 1 to 5 at ten minutes each. For example, 45 such
                // records give 450 minutes, shown as 450 / 60 = 7 hours and 450 % 60 = 30 minutes.
                // Records with a status above 5 are fetched but not counted.
                for (int i = 0; i < sleepItemNewList.size(); i++) {
                    HealthSleepItem sleepItem = sleepItemNewList.get(i);
                    if (sleepItem.getSleepStatus() == 1 || sleepItem.getSleepStatus() == 3 || sleepItem.getSleepStatus() == 2 || sleepItem.getSleepStatus() == 5 || sleepItem.getSleepStatus() == 4) {
                        // 每条记录计10分钟
                        sleepTotal += 10;
                    }
                }

                // Unlike the other cards, month and day are zero-padded here, as in 03/07. The
                // date is written only when the merged list is non-empty.
                helper.setText(R.id.tvDate, String.format(Locale.ENGLISH, "%02d", (sleep.getMonth())) + "/" +
                        String.format(Locale.ENGLISH, "%02d", (sleep.getDay())));
            }

            // Built even when the merged list is empty, and then it reads 0 hours and 0 minutes.
            String showStr = sleepTotal / 60 + " " + mContext.getResources().getString(R.string.unit_hour) + " " + sleepTotal % 60 + " " + mContext.getResources().getString(R.string.unit_minute);
            SpannableString spanVaule = new SpannableString(showStr);
            // Four spans: the hour number large, the hour unit small, the minute number large and
            // the minute unit small. Every bound comes from the first indexOf of a unit string, so
            // the minute unit text must not also appear earlier in the string, for example inside
            // the hour unit, or the third span would end too soon.
            spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf(mContext.getResources().getString(R.string.unit_hour)), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf(mContext.getResources().getString(R.string.unit_hour)), showStr.indexOf(mContext.getResources().getString(R.string.unit_hour)) + mContext.getResources().getString(R.string.unit_hour).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spanVaule.setSpan(new AbsoluteSizeSpan(20, true), showStr.indexOf(mContext.getResources().getString(R.string.unit_hour)) + mContext.getResources().getString(R.string.unit_hour).length(), showStr.indexOf(mContext.getResources().getString(R.string.unit_minute)), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf(mContext.getResources().getString(R.string.unit_minute)), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvShowLast, spanVaule);


            // The whole merged list is handed to the custom sleep chart, with no sixteen-record
            // window. Touch and animation are turned off for the thumbnail.
            SleepBarDetailChart sleepBarDetailChart = helper.getView(R.id.sleepBarChart);
            sleepBarDetailChart.setTouchEnable(false);
            sleepBarDetailChart.setAnimate(false);
            sleepBarDetailChart.setDatas(sleepItemNewList, "", "", new ArrayList<>());

        } else {
            // No sleep record: the date and value are hidden along with every chart.
            helper.setVisibility(R.id.tvDate, View.GONE);
            helper.setVisibility(R.id.tvShowLast, View.GONE);
            helper.setVisibility(R.id.dayChart, View.GONE);
            helper.setVisibility(R.id.ivSportType, View.GONE);
            helper.setVisibility(R.id.tvSportType, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.GONE);
            helper.setVisibility(R.id.sleepBarChart, View.GONE);
            helper.setVisibility(R.id.ivNoData, View.VISIBLE);
            helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_sleep);
        }
    }

    /**
     * Finds the newest record with HeartRaveValue above 0 and plots that day's values as a line.
     * Both Y axes are scaled 20 below the lowest and 20 above the highest plotted value, and the
     * headline uses the live reading when one exists.
     */
    @SuppressLint("SetTextI18n")
    private void getHeartData(BGAViewHolderHelper helper) {
        HealthHeartRateItem heartRateItem = AppApplication.getInstance()
                .getDaoSession()
                .getHealthHeartRateItemDao()
                .queryBuilder()
                .where(HealthHeartRateItemDao.Properties.HeartRaveValue.gt(0))
                .limit(1)
                .orderDesc(HealthHeartRateItemDao.Properties.Date)
                .build().unique();
        // tvDate is fetched directly for the stored-data branch, which writes the date straight to
        // the view instead of through the helper.
        TextView tvDate = helper.getView(R.id.tvDate);

        /**
         * 心率
         *
         */
        if (heartRateItem != null) {


            helper.setVisibility(R.id.ivNoData, View.GONE);
            helper.setVisibility(R.id.dayChart, View.VISIBLE);
            helper.setVisibility(R.id.ivSportType, View.GONE);
            helper.setVisibility(R.id.tvSportType, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.GONE);
            helper.setVisibility(R.id.sleepBarChart, View.GONE);
            helper.setVisibility(R.id.tvShowLast, View.VISIBLE);


            helper.setVisibility(R.id.tvDate, View.VISIBLE);
            List<HealthHeartRateItem> heartRateItemList = AppApplication.getInstance()
                    .getDaoSession()
                    .getHealthHeartRateItemDao()
                    .queryBuilder()
                    .where(HealthHeartRateItemDao.Properties.Year.eq(heartRateItem.getYear()), HealthHeartRateItemDao.Properties.Month.eq(heartRateItem.getMonth()),
                            HealthHeartRateItemDao.Properties.Day.eq(heartRateItem.getDay()), HealthHeartRateItemDao.Properties.HeartRaveValue.gt(0))
                    .orderAsc(HealthHeartRateItemDao.Properties.Date)
                    .build().list();

            // A day with a single reading shows the placeholder alongside the line; more readings
            // hide it.
            if (heartRateItemList != null && heartRateItemList.size() == 1) {

                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_heart);
            } else {
                helper.setVisibility(R.id.ivNoData, View.GONE);
            }
            // A non-zero live getSilentHeart replaces the stored value in the headline. The date
            // still comes from the newest stored record.
            if (MainFragmentNew.currentHealthHeartRate != null && MainFragmentNew.currentHealthHeartRate.getSilentHeart() != 0) {
                Calendar calendar = Calendar.getInstance();
                helper.setText(R.id.tvDate, heartRateItem.getMonth() + "/" + heartRateItem.getDay());

                showStr = MainFragmentNew.currentHealthHeartRate.getSilentHeart() + " bpm";
            } else {
                tvDate.setText(heartRateItem.getMonth() + "/" + heartRateItem.getDay());
                showStr = heartRateItemList.get(heartRateItemList.size() - 1).getHeartRaveValue() + " bpm";
            }
            SpannableString spanVaule = new SpannableString(showStr);
            spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf("bpm"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf("bpm"), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvShowLast, spanVaule);


            LineChart chart = helper.getView(R.id.dayChart);
            List<Entry> values = new ArrayList<>();


            int shouldSize = Math.min(heartRateItemList.size(), 12);
            // maxHeart starts at 0, below any positive reading. minHeart is seeded from the first
            // plotted entry, so it is not stuck at 0.
            float maxHeart = 0;
            float minHeart = 0;
            if (heartRateItemList.size() > 0) {
                if (heartRateItemList.size() <= 16) {
                    for (int i = 0; i < heartRateItemList.size(); i++) {
                        HealthHeartRateItem heartRateItem2 = heartRateItemList.get(i);
                        Entry entry = new Entry(i, heartRateItemList.get(i).getHeartRaveValue());
                        entry.setData(heartRateItem2);
                        values.add(entry);
                        if (maxHeart < heartRateItem2.getHeartRaveValue()) {
                            maxHeart = heartRateItem2.getHeartRaveValue();
                        }
                        if (i == 0) {
                            minHeart = heartRateItem2.getHeartRaveValue();
                        }
                        if (minHeart > heartRateItem2.getHeartRaveValue()) {
                            minHeart = heartRateItem2.getHeartRaveValue();
                        }
                    }
                } else {

                    // Past sixteen readings, min is seeded at the first kept index, size - 16, and
                    // x keeps the list index: 20 readings plot x = 4 to 19.
                    for (int i = heartRateItemList.size() - 16; i < heartRateItemList.size(); i++) {
                        HealthHeartRateItem heartRateItem2 = heartRateItemList.get(i);
                        Entry entry = new Entry(i, heartRateItemList.get(i).getHeartRaveValue());
                        entry.setData(heartRateItem2);
                        values.add(entry);
                        if (maxHeart < heartRateItem2.getHeartRaveValue()) {
                            maxHeart = heartRateItem2.getHeartRaveValue();
                        }
                        if (i == heartRateItemList.size() - 16) {
                            minHeart = heartRateItem2.getHeartRaveValue();
                        }
                        if (minHeart > heartRateItem2.getHeartRaveValue()) {
                            minHeart = heartRateItem2.getHeartRaveValue();
                        }
                    }

                }
            }


            // Plotted values from 60 to 110 give an axis range of 40 to 130. The line is bound to
            // the left axis in invalidChart, so these bounds decide its vertical placement.
            YAxis yAxisLeft = chart.getAxisLeft();
            yAxisLeft.setAxisMaximum(maxHeart + 20);//坐标轴最大值
            yAxisLeft.setAxisMinimum(minHeart - 20);//坐标轴最小值
            yAxisLeft.setEnabled(false);


            //获取右侧的刻度
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setAxisMaximum(maxHeart + 20);//坐标轴最大值
            rightAxis.setAxisMinimum(minHeart - 20);//坐标轴最小值
            rightAxis.setEnabled(false);

            invalidChart(chart, values, Color.parseColor("#F5700F"), mContext.getResources().getDrawable(R.drawable.heart_fill));


        } else {

            // No stored heart reading but a live one exists: the live value is shown under today's
            // date, with no chart and the placeholder still visible.
            if (MainFragmentNew.currentHealthHeartRate != null && MainFragmentNew.currentHealthHeartRate.getSilentHeart() != 0) {
                Log.d("FF433", "MainFragmentNew.currentHealthHeartRate.getSilentHeart():" + MainFragmentNew.currentHealthHeartRate.getSilentHeart());
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_heart);
                helper.setVisibility(R.id.ivSportType, View.GONE);
                helper.setVisibility(R.id.tvSportType, View.GONE);
                helper.setVisibility(R.id.waterDayChart, View.GONE);
                helper.setVisibility(R.id.sleepBarChart, View.GONE);
                helper.setVisibility(R.id.dayChart, View.GONE);
                helper.setVisibility(R.id.tvShowLast, View.VISIBLE);
                helper.setVisibility(R.id.tvDate, View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                helper.setText(R.id.tvDate, (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));

                showStr = MainFragmentNew.currentHealthHeartRate.getSilentHeart() + " bpm";
                SpannableString spanVaule = new SpannableString(showStr);
                spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf("bpm"), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf("bpm"), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tvShowLast, spanVaule);
            } else {
                // Neither stored nor live heart data exists, so the date and value are hidden and
                // only the placeholder shows.
                helper.setVisibility(R.id.dayChart, View.GONE);
                helper.setVisibility(R.id.ivSportType, View.GONE);
                helper.setVisibility(R.id.tvSportType, View.GONE);
                helper.setVisibility(R.id.waterDayChart, View.GONE);
                helper.setVisibility(R.id.sleepBarChart, View.GONE);

                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_heart);
                helper.setVisibility(R.id.tvShowLast, View.GONE);
                helper.setVisibility(R.id.tvDate, View.GONE);

            }
        }
    }

    /**
     * The newest record with TmpHandler above 0 picks the day, and that day's readings become bars
     * on a 32–38 axis. The headline shows the live reading or the day's last one, in Celsius or
     * converted to Fahrenheit according to the user's temperature unit.
     */
    @SuppressLint("CheckResult")
    private void getTempData(BGAViewHolderHelper helper) {
        /**
         * 体温
         *
         */
        TempInfo tempInfo1 = AppApplication.getInstance()
                .getDaoSession()
                .getTempInfoDao()
                .queryBuilder()
                .where(TempInfoDao.Properties.TmpHandler.gt(0))
                .orderDesc(TempInfoDao.Properties.Date)
                .limit(1)
                .build().unique();

        if (tempInfo1 != null) {


            helper.setVisibility(R.id.ivNoData, View.GONE);
            helper.setVisibility(R.id.dayChart, View.GONE);
            helper.setVisibility(R.id.ivSportType, View.GONE);
            helper.setVisibility(R.id.tvSportType, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.VISIBLE);
            helper.setVisibility(R.id.sleepBarChart, View.GONE);
            helper.setVisibility(R.id.tvShowLast, View.VISIBLE);


            List<TempInfo> tempInfoList = AppApplication.getInstance()
                    .getDaoSession()
                    .getTempInfoDao()
                    .queryBuilder()
                    .where(TempInfoDao.Properties.Year.eq(tempInfo1.getYear()), TempInfoDao.Properties.Month.eq(tempInfo1.getMonth()),
                            TempInfoDao.Properties.Day.eq(tempInfo1.getDay()), TempInfoDao.Properties.TmpHandler.gt(0))
                    .orderAsc(TempInfoDao.Properties.Date)
                    .build().list();


            // getUserBean must return a non-null bean here. A getTemperatureUnit of 0 selects
            // Celsius; any other value selects Fahrenheit.
            UserBean userBean = AppApplication.getInstance().getUserBean();

            if (MainFragmentNew.currentTempInfo != null && MainFragmentNew.currentTempInfo.getTmpHandler() != 0) {
                Calendar calendar = Calendar.getInstance();
                helper.setText(R.id.tvDate, tempInfo1.getMonth() + "/" + tempInfo1.getDay());

                if (userBean.getTemperatureUnit() == 0) {
                    unitStr = mContext.getResources().getString(R.string.unit_temp_c);
                    // In Celsius the TmpHandler value is concatenated unformatted.
                    showStr = MainFragmentNew.currentTempInfo.getTmpHandler() + " " + mContext.getResources().getString(R.string.unit_temp_c);
                } else {
                    unitStr = mContext.getResources().getString(R.string.unit_temp_f);
                    // Fahrenheit is computed as value × 1.8 + 32, so 36.5 gives 97.7, and the
                    // result passes through formatPoint with 1 as its second argument.
                    showStr = NumUtil.formatPoint((MainFragmentNew.currentTempInfo.getTmpHandler() * 1.8) + 32, 1) + " " + mContext.getResources().getString(R.string.unit_temp_f);
                }
            } else {
                helper.setText(R.id.tvDate, tempInfo1.getMonth() + "/" + tempInfo1.getDay());
                if (userBean.getTemperatureUnit() == 0) {
                    unitStr = mContext.getResources().getString(R.string.unit_temp_c);
                    showStr = tempInfoList.get(tempInfoList.size() - 1).getTmpHandler() + " " + mContext.getResources().getString(R.string.unit_temp_c);
                } else {
                    unitStr = mContext.getResources().getString(R.string.unit_temp_f);
                    showStr = NumUtil.formatPoint((tempInfoList.get(tempInfoList.size() - 1).getTmpHandler() * 1.8) + 32, 1) + " " + mContext.getResources().getString(R.string.unit_temp_f);
                }

            }

            // unitStr holds exactly the unit text appended above, so indexOf finds where the small
            // span starts.
            SpannableString spanVaule = new SpannableString(showStr);
            spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf(unitStr), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf(unitStr), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvShowLast, spanVaule);

            TextView tvLast = (helper.getView(R.id.tvShowLast));
            // 设置字体加粗
            tvLast.getPaint().setFakeBoldText(true);


            BarChart chart = helper.getView(R.id.waterDayChart);
            chart.getDescription().setEnabled(false);
            chart.setTouchEnabled(false);
            chart.setDragDecelerationFrictionCoef(0.9f);
            chart.setDrawGridBackground(false);
            chart.setHighlightPerDragEnabled(true);
            chart.setPinchZoom(true);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setBackgroundColor(Color.WHITE);
            chart.setScaleEnabled(false);

            //获取左侧的刻度
            YAxis yAxisLeft = chart.getAxisLeft();
            // The axes are fixed to 32–38 in TmpHandler units whatever the display unit is, so a
            // reading of 36.5 fills (36.5 - 32) / 6 = 75% of the bar height. Zero padding bars
            // fall below the minimum and draw nothing.
            yAxisLeft.setEnabled(false);
            yAxisLeft.setAxisMaximum(38);//坐标轴最大值
            yAxisLeft.setAxisMinimum(32);//坐标轴最小值


            //获取右侧的刻度
            YAxis rightAxis = chart.getAxisRight();
            rightAxis.setEnabled(false);
            rightAxis.setAxisMaximum(38);//坐标轴最大值
            rightAxis.setAxisMinimum(32);//坐标轴最小值

            Legend l = chart.getLegend();
            l.setEnabled(false);


            XAxis xAxis = chart.getXAxis();

            xAxis.setDrawGridLines(false);
            xAxis.setEnabled(false);
            xAxis.setDrawAxisLine(false);


            List<BarEntry> values = new ArrayList<>();
            List<BarEntry> values2 = new ArrayList<>();
            // Up to sixteen readings are plotted from x = 0 and padded with zero bars up to
            // sixteen entries. More readings keep the last sixteen at their list index.
            if (tempInfoList.size() > 0) {
                if (tempInfoList.size() <= 16) {
                    for (int i = 0; i < tempInfoList.size(); i++) {
                        TempInfo heartRateItem = tempInfoList.get(i);
                        BarEntry entry = new BarEntry(i, (float) heartRateItem.getTmpHandler());
                        entry.setData(heartRateItem);
                        values.add(entry);
                    }
                    for (int i = 0; i < 16 - tempInfoList.size(); i++) {
                        BarEntry entry = new BarEntry(i, 0);
                        values.add(entry);
                    }
                } else {
                    for (int i = tempInfoList.size() - 16; i < tempInfoList.size(); i++) {
                        TempInfo heartRateItem = tempInfoList.get(i);
                        BarEntry entry = new BarEntry(i, (float) heartRateItem.getTmpHandler());
                        entry.setData(heartRateItem);
                        values.add(entry);
                    }
                }
            }
            Log.d("ggg33", "size:" + values.size());

            // The data set label is never drawn, because the legend is disabled above.
            BarDataSet set1 = new BarDataSet(values, "Statistics Vienna 2014");
            int[] colors = {Color.parseColor("#6FDEC8")};
            set1.setColors(colors);
            set1.setHighLightColor(Color.parseColor("#00C59E"));
            set1.setHighlightEnabled(true);
            set1.setRoundRect(true);
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            BarData data = new BarData(dataSets);
            chart.setData(data);
            chart.invalidate();


        } else {
            // No stored reading, but a live one exists: it is shown under today's date with no
            // chart. Here no space separates the number and the unit, so the large span ends right
            // before the unit text.
            if (MainFragmentNew.currentTempInfo != null && MainFragmentNew.currentTempInfo.getTmpHandler() != 0) {
                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_temp);
                helper.setVisibility(R.id.dayChart, View.VISIBLE);
                helper.setVisibility(R.id.ivSportType, View.GONE);
                helper.setVisibility(R.id.tvSportType, View.GONE);
                helper.setVisibility(R.id.waterDayChart, View.GONE);
                helper.setVisibility(R.id.sleepBarChart, View.GONE);
                helper.setVisibility(R.id.dayChart, View.GONE);
                helper.setVisibility(R.id.tvShowLast, View.VISIBLE);
                Calendar calendar = Calendar.getInstance();
                helper.setText(R.id.tvDate, (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH));

                if (AppApplication.getInstance().getUserBean().getTemperatureUnit() == 0) {
                    unitStr = mContext.getResources().getString(R.string.unit_temp_c);
                    showStr = MainFragmentNew.currentTempInfo.getTmpHandler() + (mContext.getResources().getString(R.string.unit_temp_c));
                } else {
                    unitStr = mContext.getResources().getString(R.string.unit_temp_f);
                    showStr = NumUtil.formatPoint((MainFragmentNew.currentTempInfo.getTmpHandler() * 1.8) + 32, 1) + (mContext.getResources().getString(R.string.unit_temp_f));
                }
                SpannableString spanVaule = new SpannableString(showStr);
                spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf(unitStr), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf(unitStr), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.tvShowLast, spanVaule);

            } else {
                // Neither stored nor live temperature exists, so only the placeholder is left.
                helper.setVisibility(R.id.dayChart, View.GONE);
                helper.setVisibility(R.id.ivSportType, View.GONE);
                helper.setVisibility(R.id.tvSportType, View.GONE);
                helper.setVisibility(R.id.waterDayChart, View.GONE);
                helper.setVisibility(R.id.sleepBarChart, View.GONE);

                helper.setVisibility(R.id.ivNoData, View.VISIBLE);
                helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_temp);
                helper.setVisibility(R.id.tvShowLast, View.GONE);
            }
        }
    }

    /**
     * Unit text chosen in getTempData so its span split can find the unit with indexOf. Only
     * getTempData assigns it.
     */
    String unitStr;

    /**
     * Shows only the newest HealthActivity by Date: the name and icon for its type from
     * SportDataHelper, its date, and getDurations as hours and minutes. No chart is drawn for this
     * card.
     */
    @SuppressLint("CheckResult")
    private void getSportData(BGAViewHolderHelper helper) {

        HealthActivity healthActivity = AppApplication.getInstance()
                .getDaoSession()
                .getHealthActivityDao()
                .queryBuilder()
                .orderDesc(HealthActivityDao.Properties.Date)
                .limit(1)
                .build().unique();
        if (healthActivity != null) {
            helper.setVisibility(R.id.ivNoData, View.GONE);
            helper.setVisibility(R.id.ivSportType, View.VISIBLE);
            helper.setVisibility(R.id.tvSportType, View.VISIBLE);
            helper.setVisibility(R.id.tvShowLast, View.VISIBLE);
            helper.setVisibility(R.id.tvDate, View.VISIBLE);
            helper.setVisibility(R.id.dayChart, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.GONE);
            helper.setVisibility(R.id.sleepBarChart, View.GONE);
            helper.setText(R.id.tvDate, healthActivity.getMonth() + "/" + healthActivity.getDay());
            helper.setText(R.id.tvSportType, SportDataHelper.getStringBytyp(healthActivity.getType()));
            helper.setImageResource(R.id.ivSportType, SportDataHelper.getResByTypeMainMenu(healthActivity.getType()));

            // getDurations is split as seconds. With an integer 5430 this gives 5430 / 3600 = 1
            // hour and 5430 % 3600 / 60 = 30 minutes, and the leftover 30 seconds are dropped.
            showStr = healthActivity.getDurations() / 3600 + " " + mContext.getResources().getString(R.string.unit_hour) + " " + healthActivity.getDurations() % 3600 / 60 + " " + mContext.getResources().getString(R.string.unit_minute);
            SpannableString spanVaule = new SpannableString(showStr);
            // The same four-span layout as the sleep card: numbers at 20 dip, unit words at 11
            // dip, with bounds taken from the first indexOf of each unit string.
            spanVaule.setSpan(new AbsoluteSizeSpan(20, true), 0, showStr.indexOf(mContext.getResources().getString(R.string.unit_hour)), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf(mContext.getResources().getString(R.string.unit_hour)), showStr.indexOf(mContext.getResources().getString(R.string.unit_hour)) + mContext.getResources().getString(R.string.unit_hour).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spanVaule.setSpan(new AbsoluteSizeSpan(20, true), showStr.indexOf(mContext.getResources().getString(R.string.unit_hour)) + mContext.getResources().getString(R.string.unit_hour).length(), showStr.indexOf(mContext.getResources().getString(R.string.unit_minute)), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            spanVaule.setSpan(new AbsoluteSizeSpan(11, true), showStr.indexOf(mContext.getResources().getString(R.string.unit_minute)), showStr.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvShowLast, spanVaule);
        } else {
            // No activity recorded, so the date, sport views and value are hidden behind the sport
            // placeholder.
            helper.setVisibility(R.id.dayChart, View.GONE);
            helper.setVisibility(R.id.tvDate, View.GONE);
            helper.setVisibility(R.id.ivSportType, View.GONE);
            helper.setVisibility(R.id.tvSportType, View.GONE);
            helper.setVisibility(R.id.waterDayChart, View.GONE);
            helper.setVisibility(R.id.sleepBarChart, View.GONE);

            helper.setVisibility(R.id.ivNoData, View.VISIBLE);
            helper.setVisibility(R.id.tvShowLast, View.GONE);
            helper.setImageResource(R.id.ivNoData, R.mipmap.icon_main_no_sport);
        }
    }


    /**
     * Left empty because fillData registers the badge click on every bind.
     */
    @Override
    public void setItemChildListener(BGAViewHolderHelper helper, int viewType) {

    }

    /**
     * Shared styling for the single-series line thumbnails. It turns off touch, the description,
     * the legend and the X axis, then draws the values as a filled line with no circles or value
     * labels. The set is bound to the left axis, so any bounds the caller placed on that axis
     * apply. The Y axes are left as the caller configured them.
     */
    private void invalidChart(LineChart mChart, List<Entry> values, int color, Drawable drawable) {
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setScaleEnabled(false);

        Legend l = mChart.getLegend();


        l.setEnabled(false);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(false);
        xAxis.setDrawAxisLine(false);


        LineDataSet set = new LineDataSet(values, "DataSet 1");
        // Ties the line to the left axis, whose bounds getHeartData sets before calling here.
        set.setAxisDependency(YAxis.AxisDependency.LEFT);

        int iColor = color;

        set.setColor(iColor);
        set.setLineWidth(2.0f);

        // Fill only appears because setDrawFilled follows. The drawable is painted between the
        // line and the bottom of the chart area.
        set.setFillDrawable(drawable);

        set.setDrawFilled(true);
        set.setDrawCircleHole(false);
        set.setDrawCircles(false);
        set.setDrawValues(false);

        // Horizontal bezier places each curve's control points at the height of its end points, so
        // the line bends smoothly without rising above or dipping below its neighbouring values.
        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        LineData data = new LineData(set);

        // set data
        mChart.setData(data);

        // Required after setData so the new values are drawn.
        mChart.invalidate();

    }

    /**
     * Two-series variant for blood pressure. Both series sit on the left axis, which is fixed to
     * 0–180, and each has its own line color and fill drawable passed in by getPressData.
     */
    private void invalidPressChart(LineChart mChart, List<Entry> values, List<Entry> values2, int color, Drawable drawable, int color2, Drawable drawable2) {
        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(false);
        mChart.setDragDecelerationFrictionCoef(0.9f);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);
        mChart.setPinchZoom(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setScaleEnabled(false);


        //获取左侧的刻度
        YAxis yAxisLeft = mChart.getAxisLeft();
        // Values above 180 are drawn past the top of the card, and the fills reach down to 0.
        yAxisLeft.setAxisMaximum(180);//坐标轴最大值
        yAxisLeft.setAxisMinimum(0);//坐标轴最小值
        yAxisLeft.setEnabled(false);


        //获取右侧的刻度
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setAxisMaximum(180);//坐标轴最大值
        rightAxis.setAxisMinimum(0);//坐标轴最小值
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setEnabled(false);


        XAxis xAxis = mChart.getXAxis();

        xAxis.setDrawGridLines(false);
        xAxis.setEnabled(false);
        xAxis.setDrawAxisLine(false);

        LineDataSet set = new LineDataSet(values, "DataSet 1");
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setColor(color);
        set.setLineWidth(2.0f);
        set.setFillDrawable(drawable);
        set.setDrawFilled(true);
        set.setDrawCircleHole(false);
        set.setDrawCircles(false);
        set.setDrawValues(false);

        set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);


        // The second series mirrors the first one's styling, so only the color and fill tell the
        // two apart.
        LineDataSet set2 = new LineDataSet(values2, "DataSet 2");
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        set2.setColor(color2);
        set2.setLineWidth(2.0f);
        set2.setFillDrawable(drawable2);
        set2.setDrawFilled(true);
        set2.setDrawCircleHole(false);
        set2.setDrawCircles(false);
        set2.setDrawValues(false);
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

        // Data sets are drawn in list order, so set2 is painted over set and its fill covers set's
        // fill where they overlap.
        LineData data = new LineData(set, set2);

        // set data
        mChart.setData(data);

        // Triggers the redraw with both series.
        mChart.invalidate();


    }
}
