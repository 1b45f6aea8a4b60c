/*
 * Collects a period start date, a period length and a cycle length, and stores them as the single
 * PreMenstrual row. It then rebuilds the day-by-day WomenHealthBean calendar from that start.
 * initView reads the entry mode, seeds the two lengths from the defaults or the stored row, and
 * only then builds the three pickers, whose first selection comes from those values. Picker
 * callbacks write into cDate, dura and perimeter. save persists the record and calls measuData,
 * which rewrites every day from the start date on, then opens the health screen or returns the
 * lengths to the caller.
 */
package com.jalbebex.android.ui.device.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.gen.PreMenstrualDao;
import com.jalbebex.android.greendao.gen.WomenHealthBeanDao;
import com.jalbebex.android.model.bean.CardBean;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.views.calendarview.bean.PreMenstrual;
import com.jalbebex.android.views.calendarview.bean.WomenHealthBean;
import com.jalbebex.android.views.calendarview.utils.CalendarUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 记录月经信息
 */

public class PreMenstrualSetActivity extends BaseActivity {

    @BindView(R.id.txtSelectDate)
    TextView txtSelectDate;
    @BindView(R.id.tvSelectCycle)
    TextView tvSelectCycle;
    @BindView(R.id.tvSelectPerimeter)
    TextView tvSelectPerimeter;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llStartData)
    LinearLayout llStartData;
    @BindView(R.id.tvTips1)
    TextView tvTips1;
    private OptionsPickerView pvCustomCycle;
    private OptionsPickerView pvCustomPerimeter;
    private TimePickerView pvCustomLunar;
    /**
     * Chosen start date as {year, 1-based month, day}. It starts as today, the date picker
     * callback overwrites it, and only the from == 1 save path reads it.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    /**
     * Entry mode from the intent. With 1, save creates a new record with a chosen start date. With
     * 2, it edits the lengths of the stored record and the date row is hidden. With any other
     * value preMenstrual stays null and save does nothing.
     */
    private int from;
    /**
     * Period length in days. Despite the widget names, it is shown by tvSelectCycle and chosen
     * with pvCustomCycle, from 3 to 15.
     */
    private int dura = 6;
    /**
     * Cycle length in days, from one start to the next. It is chosen with pvCustomPerimeter, from
     * 17 to 60.
     */
    private int perimeter = 28;
    private PreMenstrual preMenstrual;

    @Override
    protected int getContentView() {
        return R.layout.activity_premenstrual;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText("");
        bgView.setVisibility(View.GONE);


        Bundle bundle = getIntent().getExtras();
        from = bundle.getInt("from");//1,女性模式入口 2，经期设置入口
        if (from == 1) {
            dura = 6;
            perimeter = 28;
            preMenstrual = new PreMenstrual();
            tvTitle.setText(getResources().getString(R.string.women_health_set_title));
            llStartData.setVisibility(View.VISIBLE);
            tvTips1.setVisibility(View.VISIBLE);
        } else if (from == 2) {
            // The stored record's lengths seed the pickers, and save later edits this same object.
            preMenstrual = preMenstrualDao.queryBuilder().unique();
            dura = preMenstrual.getMenstrualDuration();
            perimeter = preMenstrual.getMenstrualCycle();
            tvTitle.setText(getResources().getString(R.string.women_health_set_title1));
            llStartData.setVisibility(View.GONE);
            tvTips1.setVisibility(View.GONE);
        }

        txtSelectDate.setText(cDate[0] + getResources().getString(R.string.year) + String.format("%02d", cDate[1]) + getString(R.string.month) + String.format("%02d", cDate[2]) + getString(R.string.day));
        txtSelectDate.setOnClickListener((v) -> pvCustomLunar.show());

        tvSelectCycle.setText(dura + getResources().getString(R.string.unit_day));
        tvSelectCycle.setOnClickListener(v -> pvCustomCycle.show());

        tvSelectPerimeter.setText(perimeter + getResources().getString(R.string.unit_day));
        tvSelectPerimeter.setOnClickListener(v -> pvCustomPerimeter.show());
        // The pickers are built after dura and perimeter are settled, because setSelectOptions
        // uses them to pick the first highlighted item.
        initLunarPicker();
        initCustomCyclePicker();
        initCustomPerimeterPicker();
    }

    /**
     * This is also the upper bound passed to setRangDate. When the picker is built it still holds
     * the creation time, so dates run from one year earlier up to then.
     */
    private Calendar selectedDate = Calendar.getInstance();

    private void initLunarPicker() {
        //时间选择器 ，自定义布局
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -1);
        pvCustomLunar = new TimePickerBuilder(this, (date, v1) -> {//选中事件回调
            // 这里回调过来的v,就是show()方法里面所添加的 View 参数，如果show的时候没有添加参数，v则为null
            selectedDate.setTime(date);
            // Calendar months are 0-based, so 1 is added to keep cDate 1-based; measuData
            // subtracts 1 again when it sets the calendar.
            cDate[0] = selectedDate.get(Calendar.YEAR);
            cDate[1] = selectedDate.get(Calendar.MONTH) + 1;
            cDate[2] = selectedDate.get(Calendar.DAY_OF_MONTH);
            txtSelectDate.setText(cDate[0] + getResources().getString(R.string.year) + String.format("%02d", cDate[1]) + getString(R.string.month) + String.format("%02d", cDate[2]) + getString(R.string.day));
        })
                .setDate(selectedDate)
                .setRangDate(calendar, selectedDate)
                .setLayoutRes(R.layout.pickerview_custom_lunar, v -> {
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    tvFinish.setOnClickListener(v12 -> {
                        // returnData fires the selection callback above, which updates cDate and
                        // the label. Cancel only dismisses and keeps the previous date.
                        pvCustomLunar.returnData();
                        pvCustomLunar.dismiss();
                    });
                    tvCancel.setOnClickListener(v1 -> pvCustomLunar.dismiss());
                })
                .isDialog(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLineSpacingMultiplier(2)
                .setLabel(getResources().getString(R.string.year), getString(R.string.month), getString(R.string.day), "", "", "")
                .isCenterLabel(false)
                .setDividerColor(Color.LTGRAY)
                .build();

    }

    /**
     * 周期
     */
    private ArrayList<CardBean> cardItemCycle = new ArrayList<>();

    private void initCustomCyclePicker() {
        // Index i holds the text i+3, so the chosen index maps back by parsing that text. The
        // first index is dura-3, so 6 days gives index 3.
        for (int i = 0; i <= 12; i++) {
            cardItemCycle.add(new CardBean(i, i + 3 + ""));
        }

        pvCustomCycle = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            dura = Integer.parseInt(cardItemCycle.get(options1).getCardName());
            tvSelectCycle.setText(dura + getResources().getString(R.string.unit_day));

        })
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    tvFinish.setOnClickListener(v12 -> {
                        //点击完成
                        pvCustomCycle.returnData();
                        pvCustomCycle.dismiss();
                    });
                    tvCancel.setOnClickListener(v1 -> pvCustomCycle.dismiss());
                })
                .setLineSpacingMultiplier(2)
                .isDialog(true)
                .setOutSideCancelable(true)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(dura - 3)
                .build();
        pvCustomCycle.setPicker(cardItemCycle);
    }

    /**
     * 间隔
     */
    private ArrayList<CardBean> cardItemPerimeter = new ArrayList<>();

    private void initCustomPerimeterPicker() {
        // Index i holds the text i+17, so perimeter 28 starts at index 11.
        for (int i = 0; i <= 43; i++) {
            cardItemPerimeter.add(new CardBean(i, i + 17 + ""));
        }
        pvCustomPerimeter = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            perimeter = Integer.parseInt(cardItemPerimeter.get(options1).getCardName());
            tvSelectPerimeter.setText(perimeter + getResources().getString(R.string.unit_day));
        })
                .setLayoutRes(R.layout.pickerview_custom_options, v -> {
                    final TextView tvFinish = (TextView) v.findViewById(R.id.tv_finish);
                    final TextView tvCancel = (TextView) v.findViewById(R.id.tv_cancel);
                    tvFinish.setOnClickListener(v12 -> {
                        //点击完成
                        pvCustomPerimeter.returnData();
                        pvCustomPerimeter.dismiss();
                    });
                    tvCancel.setOnClickListener(v1 -> pvCustomPerimeter.dismiss());
                })
                .isDialog(true)
                .setLineSpacingMultiplier(2)
                .setOutSideCancelable(true)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(perimeter - 17)
                .build();
        pvCustomPerimeter.setPicker(cardItemPerimeter);
    }


    PreMenstrualDao preMenstrualDao;

    {
        // This instance initializer runs while the object is constructed, before initView, so the
        // from == 2 branch can already query the DAO.
        preMenstrualDao = AppApplication.getInstance().getDaoSession().getPreMenstrualDao();
    }

    @OnClick(R.id.btnSend)
    void save() {
        // A second tap within 3000 ms is ignored, since each save deletes and rewrites calendar
        // rows.
        if (ButtonUtils.isFastDoubleClick(R.id.btnSend, 3000L)) {
            return;
        }
        if (from == 1) {
            preMenstrual = new PreMenstrual();
            preMenstrual.setStartMenstrualYear(cDate[0]);
            preMenstrual.setStartMenstrualMonth(cDate[1]);
            preMenstrual.setStartMenstrualDay(cDate[2]);
            preMenstrual.setMenstrualCycle(perimeter);
            preMenstrual.setMenstrualDuration(dura);
            // The calendar window runs from one year before the chosen start year to two years
            // after the current year. measuData fills days up to 31 December of that end year.
            preMenstrual.setCalendarStartYear(cDate[0] - 1);
            preMenstrual.setCalendarStartMonthr(cDate[1]);
            preMenstrual.setCalendarEndYear(CalendarUtil.getCurrentDate()[0] + 2);
            preMenstrual.setCalendarEndMonth(CalendarUtil.getCurrentDate()[1]);
            // deleteAll before save keeps at most one PreMenstrual row, which the from == 2 path
            // reads back with unique().
            preMenstrualDao.deleteAll();
            preMenstrualDao.save(preMenstrual);
            measuData();
        } else if (from == 2) {
            // Edit mode keeps the stored start date, which an earlier measuData run may have moved
            // forward, and changes only the two lengths.
            preMenstrual.setMenstrualCycle(perimeter);
            preMenstrual.setMenstrualDuration(dura);
            preMenstrualDao.deleteAll();
            preMenstrualDao.save(preMenstrual);
            measuData();
        }
    }

    private void measuData() {
        Map<Long, WomenHealthBean> womenHealthBeanMap = new HashMap<>();
        WomenHealthBeanDao womenHealthBeanDao = AppApplication.getInstance().getDaoSession().getWomenHealthBeanDao();
        //结束计算时间
        long endTime = CalendarUtil.dateToMillis(new int[]{preMenstrual.getCalendarEndYear(), 12, 31});
        Calendar calendar = Calendar.getInstance();
        // Time of day is zeroed so every map key and SolarDate is local midnight. Days reached
        // with add(DATE) then give equal millis for equal dates.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.YEAR, preMenstrual.getStartMenstrualYear());
        calendar.set(Calendar.MONTH, preMenstrual.getStartMenstrualMonth() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, preMenstrual.getStartMenstrualDay());
        long testWeekSolarDate = calendar.getTime().getTime();
        // Rows on or after the start day are removed so the new schedule replaces them. Earlier
        // rows and their flags are kept.
        womenHealthBeanDao.queryBuilder().where(WomenHealthBeanDao.Properties.SolarDate.ge(testWeekSolarDate)).buildDelete().executeDeleteWithoutDetachingEntities();
        //设置第一个经期起始天
        WomenHealthBean womenHealthBean = womenHealthBeanDao.queryBuilder().where(WomenHealthBeanDao.Properties.Year.eq(calendar.get(Calendar.YEAR)), WomenHealthBeanDao.Properties.Month.eq(calendar.get(Calendar.MONTH) + 1), WomenHealthBeanDao.Properties.Day.eq(calendar.get(Calendar.DAY_OF_MONTH))).unique();
        // The first start day is written to the database at once instead of going into the map.
        if (womenHealthBean == null) {
            womenHealthBean = new WomenHealthBean();
            womenHealthBean.setYear(preMenstrual.getStartMenstrualYear());
            womenHealthBean.setMonth(preMenstrual.getStartMenstrualMonth());
            womenHealthBean.setDay(preMenstrual.getStartMenstrualDay());
            womenHealthBean.setSolarDate(calendar.getTime().getTime());
            womenHealthBean.setIsStartData(1);
            womenHealthBean.setIsMenstrual(1);
            womenHealthBean.setIsSystem(1);
            womenHealthBeanDao.save(womenHealthBean);
        } else {
            womenHealthBean.setIsStartData(1);
            womenHealthBean.setIsMenstrual(1);
            womenHealthBean.setIsSystem(1);
            womenHealthBeanDao.update(womenHealthBean);
        }

        // Each pass marks the rest of one period, jumps to the next start, marks it, and marks the
        // window before it. The test is at the top, so the last start written can fall after
        // endTime.
        while (calendar.getTime().getTime() <= endTime) {
            //往后加一个周期
            for (int i = 1; i < preMenstrual.getMenstrualDuration(); i++) {
                calendar.add(Calendar.DATE, 1);
                // Looking in the map first keeps one bean per day, so flags from another pass on
                // the same date are merged rather than duplicated.
                womenHealthBean = womenHealthBeanMap.get(calendar.getTimeInMillis());
                if (womenHealthBean == null) {
                    womenHealthBean = new WomenHealthBean();
                    womenHealthBean.setYear(calendar.get(Calendar.YEAR));
                    womenHealthBean.setMonth(calendar.get(Calendar.MONTH) + 1);
                    womenHealthBean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                    womenHealthBean.setSolarDate(calendar.getTime().getTime());
                    womenHealthBean.setIsStartData(0);
                    womenHealthBean.setIsSystem(1);
                    womenHealthBean.setIsMenstrual(1);
                } else {
                    womenHealthBean.setIsStartData(0);
                    womenHealthBean.setIsMenstrual(1);
                    womenHealthBean.setIsSystem(1);
                }
                womenHealthBeanMap.put(calendar.getTimeInMillis(), womenHealthBean);
            }

            // After the inner loop the calendar sits at start + duration - 1, so adding cycle -
            // duration + 1 lands exactly one cycle after the start. For a start of 1 Jan, duration
            // 6 and cycle 28, that is 6 Jan + 23 days = 29 Jan.
            calendar.add(Calendar.DATE, preMenstrual.getMenstrualCycle() - preMenstrual.getMenstrualDuration() + 1);

            // Each computed start already in the past replaces the stored start date, so the saved
            // record ends up holding the latest past cycle start.
            if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                preMenstrual.setStartMenstrualYear(calendar.get(Calendar.YEAR));
                preMenstrual.setStartMenstrualMonth(calendar.get(Calendar.MONTH) + 1);
                preMenstrual.setStartMenstrualDay(calendar.get(Calendar.DAY_OF_MONTH));
                preMenstrualDao.deleteAll();
                preMenstrualDao.save(preMenstrual);
            }

            // Later cycle starts go into the map with the start flag, unlike the first one, which
            // was saved directly.
            womenHealthBean = womenHealthBeanMap.get(calendar.getTimeInMillis());
            if (womenHealthBean == null) {
                womenHealthBean = new WomenHealthBean();
                womenHealthBean.setYear(calendar.get(Calendar.YEAR));
                womenHealthBean.setMonth(calendar.get(Calendar.MONTH) + 1);
                womenHealthBean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                womenHealthBean.setSolarDate(calendar.getTime().getTime());
                womenHealthBean.setIsStartData(1);
                womenHealthBean.setIsSystem(1);
                womenHealthBean.setIsMenstrual(1);
            } else {
                womenHealthBean.setIsMenstrual(1);
                womenHealthBean.setIsStartData(1);
                womenHealthBean.setIsSystem(1);
            }
            womenHealthBeanMap.put(calendar.getTimeInMillis(), womenHealthBean);

            Calendar calendar2 = Calendar.getInstance();
            calendar2.setTimeInMillis(calendar.getTimeInMillis());
            // calendar2 begins nine days before the new start and steps back one day before each
            // use. The ten marked days therefore run from 10 to 19 days before that start; for a
            // start on 29 Jan, that is 19 Jan back to 10 Jan.
            calendar2.add(Calendar.DATE, -9);
            for (int i = 0; i < 10; i++) {
                calendar2.add(Calendar.DATE, -1);
                womenHealthBean = womenHealthBeanMap.get(calendar2.getTimeInMillis());
                if (womenHealthBean == null && calendar2.getTimeInMillis() <= testWeekSolarDate) {
                    // The start day and earlier kept days are stored rows, not map entries.
                    womenHealthBean = womenHealthBeanDao.queryBuilder().where(WomenHealthBeanDao.Properties.Year.eq(calendar2.get(Calendar.YEAR)), WomenHealthBeanDao.Properties.Month.eq(calendar2.get(Calendar.MONTH) + 1), WomenHealthBeanDao.Properties.Day.eq(calendar2.get(Calendar.DAY_OF_MONTH))).unique();
                }
                if (womenHealthBean == null) {
                    womenHealthBean = new WomenHealthBean();
                    womenHealthBean.setYear(calendar2.get(Calendar.YEAR));
                    womenHealthBean.setMonth(calendar2.get(Calendar.MONTH) + 1);
                    womenHealthBean.setDay(calendar2.get(Calendar.DAY_OF_MONTH));
                    womenHealthBean.setSolarDate(calendar2.getTime().getTime());
                    womenHealthBean.setIsPregnancy(1);
                    womenHealthBean.setIsStartData(0);
                    womenHealthBean.setIsSystem(1);
                } else {
                    // Existing beans keep their period and start flags; only the pregnancy and
                    // system flags are added.
                    womenHealthBean.setIsPregnancy(1);
                    womenHealthBean.setIsSystem(1);
                }
                womenHealthBeanMap.put(calendar2.getTimeInMillis(), womenHealthBean);
            }

        }

        Collection<WomenHealthBean> collection = womenHealthBeanMap.values();
        ArrayList<WomenHealthBean> combinedList = new ArrayList<>(collection);
        // Every generated day is written in one transaction after the loop. The first start day is
        // not among them because it was stored earlier.
        womenHealthBeanDao.saveInTx(combinedList);
        if (from == 1) {
            IntentUtil.goToActivityAndFinish(this, WomenHealthActivity.class);
        } else if (from == 2) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("dura", dura);
            bundle.putInt("perimeter", perimeter);
            intent.putExtras(bundle);
            // Result code 200 carries the new lengths under "dura" and "perimeter" back to the
            // calling screen.
            setResult(200, intent);
            finish();
        }
    }


}
