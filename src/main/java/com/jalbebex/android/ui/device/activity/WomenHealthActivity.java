/*
 * Lets the user keep a daily period log on a calendar: a menstruation switch, pain and flow
 * ratings, mood, intimacy and symptoms. Each day is one WomenHealthBean row stored through
 * greenDAO, and one PreMenstrual row holds the cycle settings, the calendar year range and the
 * latest cycle start. initView resolves the latest start, loads or creates today's row and wires
 * every listener. Picking a date saves the row being edited and makes the picked day's row
 * current; setData then copies that row into the widgets. The switch listener chooses between
 * openNewCyc, updateOpen, updateClose and measuData; measuData rebuilds predicted periods and
 * fertile windows from the start day onward, so currentDate and preMenstrual must be loaded before
 * any listener fires.
 */
package com.jalbebex.android.ui.device.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.gen.PreMenstrualDao;
import com.jalbebex.android.greendao.gen.WomenHealthBeanDao;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.ItemLableValue;
import com.jalbebex.android.views.ItemToggleLayout;
import com.jalbebex.android.views.StarBar;
import com.jalbebex.android.views.calendarview.bean.PreMenstrual;
import com.jalbebex.android.views.calendarview.bean.WomenHealthBean;
import com.jalbebex.android.views.calendarview.utils.CalendarUtil;
import com.jalbebex.android.views.calendarview.utils.SolarUtil;
import com.jalbebex.android.views.calendarview.weiget.CalendarView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 女性健康
 */
public class WomenHealthActivity extends BaseActivity {
    /**
     * Only one of these two panes shows at a time: showDate holds the editors for today or a past
     * day, and hideDate replaces it when a future day is picked (see the date listener below).
     */
    @BindView(R.id.hideDate)
    LinearLayout hideDate;
    @BindView(R.id.showDate)
    LinearLayout showDate;
    /**
     * Switch that marks the selected day as a period day; its listener holds all of the cycle
     * bookkeeping.
     */
    @BindView(R.id.itMen)
    ItemToggleLayout itMen;
    /**
     * Panel below the calendar that the animators slide up by one row for 5-row months and back
     * down for 6-row months.
     */
    @BindView(R.id.rlTips)
    LinearLayout rlTips;
    @BindView(R.id.titleDate)
    TextView titleDate;
    @BindView(R.id.calendar)
    CalendarView calendarView;
    @BindView(R.id.llMenstrual)
    LinearLayout llMenstrual;
    /**
     * Pain and flow ratings, read as whole numbers 1 to 5; setData enables them only on period
     * days.
     */
    @BindView(R.id.starBarDysm)
    StarBar starBarDysm;
    @BindView(R.id.starBarFlow)
    StarBar starBarFlow;
    /**
     * The five mood icons; moodOnClick reads each one's tag as its mood number.
     */
    @BindView(R.id.imgMood1)
    ImageView imgMood1;
    @BindView(R.id.imgMood2)
    ImageView imgMood2;
    @BindView(R.id.imgMood3)
    ImageView imgMood3;
    @BindView(R.id.imgMood4)
    ImageView imgMood4;
    @BindView(R.id.imgMood5)
    ImageView imgMood5;
    @BindView(R.id.ilMakeLove)
    ItemLableValue ilMakeLove;
    @BindView(R.id.itSymptom)
    ItemLableValue itSymptom;
    /**
     * Today's date as {year, month, day}; the month is 1-based, as the Month column and the "month
     * - 1" used with Calendar show.
     */
    private int[] cDate = CalendarUtil.getCurrentDate();
    /**
     * The DAOs are taken from the application's session while the field is initialised, before
     * initView runs.
     */
    WomenHealthBeanDao womenHealthBeanDao = AppApplication.getInstance().getDaoSession().getWomenHealthBeanDao();
    PreMenstrualDao preMenstrualDao = AppApplication.getInstance().getDaoSession().getPreMenstrualDao();
    /**
     * Single settings row: cycle length, period duration, calendar year/month range and the latest
     * start day, where a start year of -1 means no start is recorded.
     */
    private PreMenstrual preMenstrual;
    /**
     * Slides the tips panel up by one row height; the paired animator below slides it back down.
     */
    private ObjectAnimator objectAnimatorTranslate;
    private ObjectAnimator objectAnimatorTranslateDown;
    /**
     * Height of one calendar row in pixels, computed in initView.
     */
    private int monthViewHeight;
    /**
     * Row for the day being edited; widget listeners change it in memory, and it is written back
     * when another date is picked and in onDestroy.
     */
    private WomenHealthBean currentDate;
    private Vibrator vibrator;
    /**
     * Row count of the month that was last selected; the panel only moves when a new selection
     * changes this between 5 and 6.
     */
    private int currentRows;
    /**
     * Request codes that onActivityResult uses to tell which picker returned.
     */
    private final int REQUET_SYMPTOM = 100;
    private final int REQUET_MAKELOVE = 200;
    private final int REQUET_SET = 300;
    /**
     * Milliseconds in a day (24 × 60 × 60 × 1000 = 86,400,000), used to turn a millisecond gap
     * into a whole number of days.
     */
    private final long miniDay = 86400000;

    @Override
    protected int getContentView() {
        return R.layout.activity_women_health;
    }

    @Override
    protected void onDestroy() {
        // Writes back edits made to the current row since the last date change; greenDAO's save
        // inserts a row without a key and updates one that has a key.
        womenHealthBeanDao.save(currentDate);
        super.onDestroy();
    }

    /**
     * Scratch map used by measuData, keyed by the millisecond value of a local midnight, so that
     * period, start and fertile marks landing on the same day merge into one bean; it is cleared
     * on each run.
     */
    private Map<Long, WomenHealthBean> womenHealthBeanMap = new HashMap<>();

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        super.initView();

        titleName.setText(getResources().getString(R.string.title_women_health));

        //痛经
        starBarDysm.setIntegerMark(true);
        // Stores the rating in currentDate right away (it is persisted later) and shows the tip
        // for that level; a rating of 0 shows no tip.
        starBarDysm.setOnStarChangeListener(rating -> {

            currentDate.setDysmenorrhea((int) rating);
            if ((int) rating == 1) {
                ToastUtil.showCustomToast(getResources().getString(R.string.women_health_dysmenorrhea_tips1));
            } else if ((int) rating == 2) {
                ToastUtil.showCustomToast(getResources().getString(R.string.women_health_dysmenorrhea_tips2));
            } else if ((int) rating == 3) {
                ToastUtil.showCustomToast(getResources().getString(R.string.women_health_dysmenorrhea_tips3));
            } else if ((int) rating == 4) {
                ToastUtil.showCustomToast(getResources().getString(R.string.women_health_dysmenorrhea_tips4));
            } else if ((int) rating == 5) {
                ToastUtil.showCustomToast(getResources().getString(R.string.women_health_dysmenorrhea_tips5));
            }

        });

        //经血
        starBarFlow.setIntegerMark(true);
        // Same handling as the pain rating, applied to the flow field and the flow tips.
        starBarFlow.setOnStarChangeListener(rating -> {

            currentDate.setFlow((int) rating);
            if ((int) rating == 1) {
                ToastUtil.showCustomToast(getResources().getString(R.string.women_health_flow_tips1));
            } else if ((int) rating == 2) {
                ToastUtil.showCustomToast(getResources().getString(R.string.women_health_flow_tips2));
            } else if ((int) rating == 3) {
                ToastUtil.showCustomToast(getResources().getString(R.string.women_health_flow_tips3));
            } else if ((int) rating == 4) {
                ToastUtil.showCustomToast(getResources().getString(R.string.women_health_flow_tips4));
            } else if ((int) rating == 5) {
                ToastUtil.showCustomToast(getResources().getString(R.string.women_health_flow_tips5));
            }

        });

        // Used only to give a short buzz when the period switch changes.
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);

        //设置
        rightImg.setImageResource(R.mipmap.women_health_set);
        // Opens the cycle settings screen; its REQUET_SET result returns the cycle length
        // ("perimeter") and the duration ("dura").
        rightImg.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putInt("from", 2);
            IntentUtil.goToActivityForResult(WomenHealthActivity.this, PreMenstrualSetActivity.class, bundle, REQUET_SET);
        });

        //性生活
        ilMakeLove.setOnClickListener(view -> {
            // Passes the current intimacy value so the picker can show it; the choice comes back
            // as "backMakeLove".
            Bundle bundle = new Bundle();
            bundle.putInt("MakeLove", currentDate.getMakeLove());
            IntentUtil.goToActivityForResult(WomenHealthActivity.this, LoveSelectActivity.class, bundle, REQUET_MAKELOVE);
        });

        //症状
        itSymptom.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The symptom value is a comma-separated list of indexes into symptomArray, which the
            // picker receives and returns as "backSymptom".
            bundle.putString("Symptom", currentDate.getSymptom());
            IntentUtil.goToActivityForResult(WomenHealthActivity.this, SymptomSelectActivity.class, bundle, REQUET_SYMPTOM);
        });


        // greenDAO's unique() throws if more than one row matches, which is why every write to
        // this table below runs deleteAll before save.
        preMenstrual = preMenstrualDao.queryBuilder().unique();

        //根据当前设置的日期，判断最近一次的月经时间，并保存
        List<WomenHealthBean> list = womenHealthBeanDao.queryBuilder()
                .where(WomenHealthBeanDao.Properties.IsStartData.eq(1)
                        ,WomenHealthBeanDao.Properties.SolarDate.le(CalendarUtil.dateToMillis(cDate)))
                .orderDesc(WomenHealthBeanDao.Properties.SolarDate)
                .list();
        // The query returns start days on or before today, newest first, so element 0 is the most
        // recent start that is not in the future; it replaces the stored start day.
        if (null != list && list.size() > 0) {
            preMenstrual.setStartMenstrualYear(list.get(0).getYear());
            preMenstrual.setStartMenstrualMonth(list.get(0).getMonth());
            preMenstrual.setStartMenstrualDay(list.get(0).getDay());

            // deleteAll followed by save keeps the settings table at exactly one row.
            preMenstrualDao.deleteAll();
            preMenstrualDao.save(preMenstrual);
        }
        LogUtil.d("最近一次经期:" + preMenstrual.getStartMenstrualYear() + "-" + preMenstrual.getStartMenstrualMonth() + "-" + preMenstrual.getStartMenstrualDay());


        // The day is looked up by its year/month/day columns; limit(1) stops unique() from
        // throwing if the same date was stored twice.
        currentDate = womenHealthBeanDao.queryBuilder()
                .where(WomenHealthBeanDao.Properties.Year.eq(cDate[0]), WomenHealthBeanDao.Properties.Month.eq(cDate[1]), WomenHealthBeanDao.Properties.Day.eq(cDate[2]))
                .limit(1)
                .unique();

        // Today has no row yet, so one is created and saved at once to give the screen a row to
        // edit.
        if (null == currentDate) {
            WomenHealthBean todayData = new WomenHealthBean();
            currentDate = new WomenHealthBean();
            currentDate.setYear(cDate[0]);
            currentDate.setMonth(cDate[1]);
            currentDate.setDay(cDate[2]);
            currentDate.setSolarDate(System.currentTimeMillis());
            womenHealthBeanDao.save(currentDate);
        }

        // Sets the visible range from the "year.month" bounds in the settings, opens on today's
        // month and preselects today.
        calendarView.setShowClick(true);
        calendarView.setStartEndDate(preMenstrual.getCalendarStartYear()+"."+preMenstrual.getCalendarStartMonthr(), preMenstrual.getCalendarEndYear()+"."+preMenstrual.getCalendarEndMonth())
                .setInitDate(cDate[0] + "." + cDate[1])
                .setSingleDate(cDate[0] + "." + cDate[1] + "." + cDate[2])
                .init();

        // Fills the widgets from today's row before any listener can fire.
        setData();
        currentRows = CalendarUtil.getMonthRows(cDate[0], cDate[1]);
        // One seventh of the screen width after taking away seven 20dp gaps; for example, 1080px
        // wide at 3× density gives (1080 − 420) / 7 = 94px, using integer division.
        monthViewHeight=(ScreenUtil.getScreenWidth(this)-7*ScreenUtil.dp2px(20))/7;

        // Moving up by one row keeps the panel just under a 5-row month, and the down animator
        // restores the position for 6 rows.
        objectAnimatorTranslate = ObjectAnimator.ofFloat(rlTips, "translationY", 0, -monthViewHeight);
        objectAnimatorTranslate.setDuration(500);

        objectAnimatorTranslateDown = ObjectAnimator.ofFloat(rlTips, "translationY", -monthViewHeight, 0);
        objectAnimatorTranslateDown.setDuration(500);

        // The panel starts in the 6-row position, so it is moved up only when today's month needs
        // 5 rows.
        if (currentRows == 5) {
            objectAnimatorTranslate.start();
            rlTips.clearAnimation();
        }

        // Title is the year, a slash and a two-digit month, so month 3 shows as "03".
        titleDate.setText(cDate[0] + "/" + StringUtils.format("%02d", cDate[1]));

        //日期点击事件（此为自定义模式，将自行处理逻辑）
        calendarView.getSingleDate();
        // Saves the row being left before anything else, so edits are not lost when currentDate is
        // replaced below.
        calendarView.setOnMultiChooseListener((view, bean, isSelected) -> {
            womenHealthBeanDao.save(currentDate);
            // The panel moves only when the row count changes, for example from a 6-row month to a
            // 5-row month.
            int rows = CalendarUtil.getMonthRows(bean.getSolarYear(), bean.getSolarMonth());
            if (rows != currentRows) {
                currentRows = rows;

                if (rows == 5) {
                    objectAnimatorTranslate.start();
                    rlTips.clearAnimation();
                } else if (rows == 6) {
                    objectAnimatorTranslateDown.start();
                    rlTips.clearAnimation();
                }
            }

            // For a future day the editors are hidden and currentDate is kept, so the previously
            // selected day stays the edit target.
            if (bean.getSolarDate() > System.currentTimeMillis()) {
                showDate.setVisibility(View.GONE);
                hideDate.setVisibility(View.VISIBLE);

            } else {
                showDate.setVisibility(View.VISIBLE);
                hideDate.setVisibility(View.GONE);

                // Past or current day: its row is loaded, or a new one is built in memory only;
                // that new row is saved when the user leaves the day or the screen.
                currentDate = womenHealthBeanDao.queryBuilder()
                        .where(WomenHealthBeanDao.Properties.Year.eq(bean.getSolarYear()), WomenHealthBeanDao.Properties.Month.eq(bean.getSolarMonth()), WomenHealthBeanDao.Properties.Day.eq(bean.getSolarDay()))
                        .limit(1)
                        .unique();
                if (null == currentDate) {
                    currentDate = new WomenHealthBean();
                    currentDate.setYear(bean.getSolarYear());
                    currentDate.setMonth(bean.getSolarMonth());
                    currentDate.setDay(bean.getSolarDay());
                    currentDate.setSolarDate(bean.getSolarDate());
                }

                // Refreshes every editor so it shows the newly selected day.
                setData();
            }

        });

        //月份改变后回调
        //设置文本状态
        calendarView.setOnPagerChangeListener(date -> titleDate.setText(date[0] + "/" + StringUtils.format("%02d", date[1])));


        /**
         * 月经点击回调
         */
        itMen.setOnToggleListener((layout, isSwitchOn) -> {
            // 100ms buzz as feedback for each switch change.
            vibrator.vibrate(100);

            // Switch turned off: how much is cleared depends on whether this day starts a cycle
            // and whether that cycle is the latest.
            if (!isSwitchOn) {//关闭
                LogUtil.d("isSwitchOn:关闭");
                // This day starts a cycle.
                if (currentDate.getIsStartData() == 1) {//关闭周期
                    LogUtil.d("isSwitchOn:关闭开启日");
                    // This is the latest start kept in the settings, so removing it means falling
                    // back to an earlier start.
                    if ((currentDate.getYear() == preMenstrual.getStartMenstrualYear()) && (currentDate.getMonth() == preMenstrual.getStartMenstrualMonth()) && (currentDate.getDay() == preMenstrual.getStartMenstrualDay())) {//最近一次周期
                        LogUtil.d("isSwitchOn:关闭最近一次开启日");
                        // Earlier start days strictly before this one, newest first, so element 0
                        // is the one to fall back to.
                        List<WomenHealthBean> dateBeanList = womenHealthBeanDao.queryBuilder().where(WomenHealthBeanDao.Properties.IsStartData.eq(1), WomenHealthBeanDao.Properties.SolarDate.lt(currentDate.getSolarDate()))
                                .orderDesc(WomenHealthBeanDao.Properties.SolarDate)
                                .list();
                        if (null != dateBeanList && dateBeanList.size() != 0) {
                            // Both this start and the previous one were predicted (isSystem 1), so
                            // it is enough to clear this period's days and point the settings at
                            // the previous start.
                            if ((currentDate.getIsSystem() == 1) && (dateBeanList.get(0).getIsSystem() == 1)) {//此系统计算出的开启日
                                LogUtil.d("isSwitchOn:关闭当前周期");
                                updateClose(currentDate);

                                //更新最新开启时间
                                WomenHealthBean womenHealthBean = dateBeanList.get(0);
                                // The previous start becomes the latest start, and the settings
                                // row is rewritten as a single row.
                                preMenstrual.setStartMenstrualYear(womenHealthBean.getYear());
                                preMenstrual.setStartMenstrualMonth(womenHealthBean.getMonth());
                                preMenstrual.setStartMenstrualDay(womenHealthBean.getDay());
                                preMenstrualDao.deleteAll();
                                preMenstrualDao.save(preMenstrual);

                            } else {//手动记录的开启日，需要重新计算后面的经期日期
                                // This start or the previous one was entered by hand, so
                                // predictions are rebuilt from the previous start; measuData
                                // deletes every row dated on or after that start, including mood
                                // and notes, before regenerating it.
                                LogUtil.d("isSwitchOn:关闭当前周期并重新计算后面的周期");
                                WomenHealthBean womenHealthBean = dateBeanList.get(0);
                                preMenstrual.setStartMenstrualYear(womenHealthBean.getYear());
                                preMenstrual.setStartMenstrualMonth(womenHealthBean.getMonth());
                                preMenstrual.setStartMenstrualDay(womenHealthBean.getDay());
                                preMenstrualDao.deleteAll();
                                preMenstrualDao.save(preMenstrual);
                                LogUtil.d("最近一次经期:" + preMenstrual.getStartMenstrualYear() + "-" + preMenstrual.getStartMenstrualMonth() + "-" + preMenstrual.getStartMenstrualDay());

                                //重新计算
                                measuData(false);
                                notifyMonthView();
                            }
                        } else {
                            // No earlier start exists, so every day row is deleted and the
                            // settings are marked with start year -1 (no cycle).
                            LogUtil.d("isSwitchOn:关闭所有");
                            //清除所有经期日期
                            womenHealthBeanDao.deleteAll();
                            preMenstrualDao.deleteAll();
                            preMenstrual.setStartMenstrualYear(-1);
                            preMenstrualDao.save(preMenstrual);
                            // currentDate is only reset in memory here so the widgets show it as
                            // off; it is written again on the next date change or in onDestroy.
                            currentDate.setIsMenstrual(0);
                            currentDate.setIsStartData(0);
                            // Repaints the current, previous and next months and refreshes the
                            // editors.
                            notifyMonthView();
                        }

                    } else {//不是最近一次周期，更新后面日期
                        LogUtil.d("isSwitchOn:关闭不是最近开启日周期");
                        // An older start is turned off: updateClose clears it and the period days
                        // right after it, and the latest start is left unchanged.
                        updateClose(currentDate);
                    }
                } else {
                    LogUtil.d("isSwitchOn:关闭不是开启日周期");
                    // A non-start period day is turned off: that day and the period days that
                    // directly follow it are cleared, and the days before it stay marked.
                    updateClose(currentDate);
                }

            } else {//开启
                // Switch turned on and no cycle exists yet: this day becomes the first start, and
                // predictions are built from it.
                if (preMenstrual.getStartMenstrualYear() == -1) {
                    preMenstrual.setStartMenstrualYear(currentDate.getYear());
                    preMenstrual.setStartMenstrualMonth(currentDate.getMonth());
                    preMenstrual.setStartMenstrualDay(currentDate.getDay());
                    preMenstrualDao.deleteAll();
                    preMenstrualDao.save(preMenstrual);

                    //重新计算
                    measuData(false);
                    notifyMonthView();
                } else {
                    LogUtil.d("isSwitchOn:开启");
                    // The day is the stored latest start itself, so its period is written out from
                    // here with the set duration.
                    if ((currentDate.getYear() == preMenstrual.getStartMenstrualYear()) && (currentDate.getMonth() == preMenstrual.getStartMenstrualMonth()) && (preMenstrual.getStartMenstrualDay() == currentDate.getDay())) {//最近一次
                        openNewCyc(currentDate);
                    } else if (currentDate.getSolarDate() > CalendarUtil.dateToMillis(new int[]{preMenstrual.getStartMenstrualYear(), preMenstrual.getStartMenstrualMonth(), preMenstrual.getStartMenstrualDay()})) {//最近一次之后的日期
                        LogUtil.d("isSwitchOn:开启最近开启日之后的日期");
                        // Whole days between the two dates, with the remainder cut off; for
                        // example, a start on day 1 and a pick on day 10 gives 9, which is ≤ 14
                        // and so joins the earlier period.
                        int differentDays = (int) ((currentDate.getSolarDate() - CalendarUtil.dateToMillis(new int[]{preMenstrual.getStartMenstrualYear(), preMenstrual.getStartMenstrualMonth(), preMenstrual.getStartMenstrualDay()})) / miniDay);//相差的天数
                        if (differentDays <= 14) {
                            LogUtil.d("isSwitchOn:开启最近开启日之后的日期，14天之内 并入之前的周期");
                            // Marks this day and fills the days back to the latest period.
                            updateOpen();
                        } else {
                            // More than 14 days after the latest start, so this day becomes the
                            // new latest start, and everything from it on is predicted again.
                            LogUtil.d("isSwitchOn:开启最近开启日之后的日期，14天之外 新的开启日  后面重新计算");
                            preMenstrual.setStartMenstrualYear(currentDate.getYear());
                            preMenstrual.setStartMenstrualMonth(currentDate.getMonth());
                            preMenstrual.setStartMenstrualDay(currentDate.getDay());
                            preMenstrualDao.deleteAll();
                            preMenstrualDao.save(preMenstrual);

                            //重新计算
                            measuData(false);
                            notifyMonthView();
                        }
                    } else {//最近一次之前的日期
                        // The day is before the latest start: a start within 14 days after it is
                        // replaced, a start within 14 days before it is joined, and otherwise a
                        // new cycle begins.
                        LogUtil.d("isSwitchOn:开启最近开启日之前的日期");

                        Calendar curDate = Calendar.getInstance();
                        curDate.setTimeInMillis(currentDate.getSolarDate());
                        curDate.add(Calendar.DAY_OF_MONTH, 14);
                        // Midnight-independent timestamp 14 calendar days after the picked day,
                        // the upper bound of the search window.
                        long afterDate = curDate.getTimeInMillis();

                        //后14天，有没有周期
                        WomenHealthBean womenHealthBean = womenHealthBeanDao.queryBuilder().where(WomenHealthBeanDao.Properties.IsStartData.eq(1), WomenHealthBeanDao.Properties.SolarDate.lt(afterDate), WomenHealthBeanDao.Properties.SolarDate.gt(currentDate.getSolarDate()))
                                .limit(1)
                                .unique();
                        // A start lies strictly between the picked day and 14 days later; that
                        // start's period is cleared so the picked day can take its place.
                        if (null != womenHealthBean) {
                            LogUtil.d("isSwitchOn:开启最近开启日之前的日期，后14天有开启日，替换后面的一个周期");
                            updateClose(womenHealthBean);

                            // If the replaced start was the latest one, the picked day becomes the
                            // latest start and predictions are rebuilt from it.
                            if ((womenHealthBean.getYear() == preMenstrual.getStartMenstrualYear()) && (womenHealthBean.getMonth() == preMenstrual.getStartMenstrualMonth()) && (womenHealthBean.getDay() == preMenstrual.getStartMenstrualDay())) {//有开启日 最近一次
                                LogUtil.d("isSwitchOn:开启最近开启日之前的日期，后14天有开启日，并且是最近开启日");
                                preMenstrual.setStartMenstrualYear(currentDate.getYear());
                                preMenstrual.setStartMenstrualMonth(currentDate.getMonth());
                                preMenstrual.setStartMenstrualDay(currentDate.getDay());
                                preMenstrualDao.deleteAll();
                                preMenstrualDao.save(preMenstrual);

                                //重新计算
                                measuData(false);
                                notifyMonthView();
                            } else {//有开启日 但不是最近一次
                                // The replaced start was an older one, so only a period of the set
                                // length is written from the picked day.
                                openNewCyc(currentDate);
                            }
                        } else {//后14天没有开启日，再看前14天
                            // No start within the next 14 days, so the 14 days before the picked
                            // day are checked.
                            LogUtil.d("isSwitchOn:开启最近开启日之前的日期，后14天没有开启日");
                            Calendar curDate_ = Calendar.getInstance();
                            curDate_.setTimeInMillis(currentDate.getSolarDate());
                            curDate_.add(Calendar.DAY_OF_MONTH, -14);
                            long beforDate = curDate_.getTimeInMillis();

                            WomenHealthBean womenHealthBean_ = womenHealthBeanDao.queryBuilder().where(WomenHealthBeanDao.Properties.IsStartData.eq(1), WomenHealthBeanDao.Properties.SolarDate.gt(beforDate), WomenHealthBeanDao.Properties.SolarDate.lt(currentDate.getSolarDate()))
                                    .limit(1)
                                    .unique();
                            // A start within the previous 14 days exists, so the picked day is
                            // linked to that period by filling the days in between.
                            if (null != womenHealthBean_) {
                                LogUtil.d("isSwitchOn:开启最近开启日之前的日期，前14天有开启日，并入前面的周期");
                                updateOpen();
                            } else {
                                LogUtil.d("isSwitchOn:开启最近开启日之前的日期，前14天没有开启日，开启新的周期");
                                // No start within 14 days on either side, so the picked day starts
                                // a standalone period.
                                openNewCyc(currentDate);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Marks bean as a start and period day, then walks forward duration − 1 more days, creating or
     * updating each day's row as a period day. For example, a duration of 5 starting on the 29th
     * of a 30-day month covers the 30th in the first set and the 1st to 3rd in the second, and
     * both sets are passed to refreshMonthView.
     */
    private void openNewCyc(WomenHealthBean bean) {
        bean.setIsMenstrual(1);
        bean.setIsStartData(1);
        womenHealthBeanDao.save(bean);

        Calendar curDate = Calendar.getInstance();
        curDate.set(Calendar.HOUR_OF_DAY, 0);
        curDate.set(Calendar.MINUTE, 0);
        curDate.set(Calendar.SECOND, 0);

        // Calendar months are 0-based, while the stored month is 1-based.
        curDate.set(Calendar.YEAR, bean.getYear());
        curDate.set(Calendar.MONTH, bean.getMonth() - 1);
        curDate.set(Calendar.DAY_OF_MONTH, bean.getDay());
        Set<int[]> mPreDate = new HashSet<>();
        Set<int[]> mNextDate = new HashSet<>();
        int month = bean.getMonth();
        mPreDate.add(new int[]{bean.getMonth(), bean.getDay()});

        // The start day counts as day one, so a duration of 5 runs i = 1 to 4.
        for (int i = 1; i < preMenstrual.getMenstrualDuration(); i++) {
            curDate.add(Calendar.DAY_OF_MONTH, 1);
            WomenHealthBean item = womenHealthBeanDao.queryBuilder().where(WomenHealthBeanDao.Properties.Year.eq(curDate.get(Calendar.YEAR)), WomenHealthBeanDao.Properties.Month.eq(curDate.get(Calendar.MONTH) + 1), WomenHealthBeanDao.Properties.Day.eq(curDate.get(Calendar.DAY_OF_MONTH)))
                    .limit(1)
                    .unique();
            if (null == item) {
                WomenHealthBean dayData = new WomenHealthBean();
                dayData.setYear(curDate.get(Calendar.YEAR));
                dayData.setMonth(curDate.get(Calendar.MONTH) + 1);
                dayData.setDay(curDate.get(Calendar.DAY_OF_MONTH));
                dayData.setSolarDate(curDate.getTime().getTime());
                dayData.setIsStartData(0);
                dayData.setIsMenstrual(1);
                womenHealthBeanDao.save(dayData);
            } else {
                // A row that already exists becomes a manually set period day (isSystem 0) but
                // keeps its other fields.
                item.setIsStartData(0);
                item.setIsSystem(0);
                item.setIsMenstrual(1);
                womenHealthBeanDao.update(item);
            }

            // Days whose month number is larger than the start day's month go in the second set,
            // and all others go in the first.
            if ((curDate.get(Calendar.MONTH) + 1) > month) {
                mNextDate.add(new int[]{curDate.get(Calendar.MONTH) + 1, curDate.get(Calendar.DAY_OF_MONTH)});
            } else {
                mPreDate.add(new int[]{curDate.get(Calendar.MONTH) + 1, curDate.get(Calendar.DAY_OF_MONTH)});
            }

        }

        // Refreshes the editors first, then repaints only the days collected above.
        setData();
        calendarView.refreshMonthView(mPreDate, mNextDate, true);
    }

    /**
     * Clears bean's period marks, flow and pain, then walks forward and clears every following day
     * whose row exists with isMenstrual 1. It stops at the first day with no row or with
     * isMenstrual 0; for example, period rows for the 10th to 14th, cleared from the 10th, are all
     * cleared, and the walk stops at the 15th.
     */
    private void updateClose(WomenHealthBean bean) {
        bean.setIsMenstrual(0);
        bean.setIsStartData(0);
        bean.setFlow(0);
        bean.setDysmenorrhea(0);
        // update writes to an existing row, so bean must already be stored.
        womenHealthBeanDao.update(bean);

        Set<int[]> mPreDate = new HashSet<>();
        Set<int[]> mNextDate = new HashSet<>();
        // Months are compared with currentDate's month, not bean's, to split the collected days
        // between the two sets.
        int month = currentDate.getMonth();

        if (bean.getMonth() > currentDate.getMonth()) {
            mNextDate.add(new int[]{bean.getMonth(), bean.getDay()});
        } else {
            mPreDate.add(new int[]{bean.getMonth(), bean.getDay()});
        }

        int[] nextDate = CalendarUtil.getNextDate(bean.getYear(), bean.getMonth(), bean.getDay());
        WomenHealthBean nextBean = womenHealthBeanDao.queryBuilder().where(WomenHealthBeanDao.Properties.Year.eq(nextDate[0]), WomenHealthBeanDao.Properties.Month.eq(nextDate[1]), WomenHealthBeanDao.Properties.Day.eq(nextDate[2]))
                .limit(1)
                .unique();
        // The day after bean has no row, so only bean itself needs repainting.
        if (null == nextBean) {
            setData();
            calendarView.refreshMonthView(mPreDate, mNextDate, true);
            return;
        }

        while ((null != nextBean) && (nextBean.getIsMenstrual() == 1)) {
            nextBean.setIsMenstrual(0);
            nextBean.setIsStartData(0);
            nextBean.setFlow(0);
            nextBean.setDysmenorrhea(0);
            womenHealthBeanDao.update(nextBean);

            if (nextDate[1] > month) {
                mNextDate.add(new int[]{nextDate[1], nextDate[2]});
            } else {
                mPreDate.add(new int[]{nextDate[1], nextDate[2]});
            }

            // Steps one calendar day forward, rolling into the next month or year through
            // CalendarUtil.getNextDate.
            nextDate = CalendarUtil.getNextDate(nextDate[0], nextDate[1], nextDate[2]);
            nextBean = womenHealthBeanDao.queryBuilder().where(WomenHealthBeanDao.Properties.Year.eq(nextDate[0]), WomenHealthBeanDao.Properties.Month.eq(nextDate[1]), WomenHealthBeanDao.Properties.Day.eq(nextDate[2]))
                    .limit(1)
                    .unique();
        }

        setData();
        calendarView.refreshMonthView(mPreDate, mNextDate, true);
    }

    /**
     * Marks currentDate as a non-start period day, then walks backward one day at a time, creating
     * or updating rows as period days. The walk stops at the first earlier day whose row already
     * has isMenstrual 1; for example, with the 1st to 5th marked and the 9th picked, it marks the
     * 9th, 8th, 7th and 6th. The callers only reach this after finding a start within 14 days
     * before.
     */
    private void updateOpen() {
        currentDate.setIsMenstrual(1);
        currentDate.setIsStartData(0);
        womenHealthBeanDao.save(currentDate);

        int[] preDate = CalendarUtil.getPreDate(currentDate.getYear(), currentDate.getMonth(), currentDate.getDay());
        WomenHealthBean preBean = womenHealthBeanDao.queryBuilder().where(WomenHealthBeanDao.Properties.Year.eq(preDate[0]), WomenHealthBeanDao.Properties.Month.eq(preDate[1]), WomenHealthBeanDao.Properties.Day.eq(preDate[2]))
                .limit(1)
                .unique();

        Set<int[]> mPreDate = new HashSet<>();
        Set<int[]> mNextDate = new HashSet<>();
        mPreDate.add(new int[]{currentDate.getMonth(), currentDate.getDay()});
        int month = currentDate.getMonth();
        // A day with no row counts the same as a non-period day, so any gaps in the stored rows
        // are filled.
        while ((null == preBean) || (preBean.getIsMenstrual() == 0)) {
            if (null == preBean) {
                WomenHealthBean dayData = new WomenHealthBean();
                dayData.setYear(preDate[0]);
                dayData.setMonth(preDate[1]);
                dayData.setDay(preDate[2]);
                dayData.setSolarDate(CalendarUtil.dateToMillis(preDate));
                dayData.setIsMenstrual(1);
                dayData.setIsStartData(0);
                womenHealthBeanDao.save(dayData);
            } else {
                preBean.setIsMenstrual(1);
                preBean.setIsStartData(0);
                womenHealthBeanDao.update(preBean);
            }

            // Days in an earlier month go in the second set, and same-month days go in the first.
            if (preDate[1] < month) {
                mNextDate.add(new int[]{preDate[1], preDate[2]});
            } else {
                mPreDate.add(new int[]{preDate[1], preDate[2]});
            }

            preDate = CalendarUtil.getPreDate(preDate[0], preDate[1], preDate[2]);

            preBean = womenHealthBeanDao.queryBuilder().where(WomenHealthBeanDao.Properties.Year.eq(preDate[0]), WomenHealthBeanDao.Properties.Month.eq(preDate[1]), WomenHealthBeanDao.Properties.Day.eq(preDate[2]))
                    .limit(1)
                    .unique();

        }

        setData();
        // Repaints with the flag false, unlike the true used by openNewCyc and updateClose.
        calendarView.refreshMonthView(mPreDate, mNextDate, false);
    }


    /**
     * Copies currentDate into every editor; it must run after any change to currentDate so the
     * widgets do not show stale values.
     */
    private void setData() {
        LogUtil.d("设置参数");
        LogUtil.d("currentDate:" + currentDate.toString());

        itMen.setOpen(currentDate.getIsMenstrual() == 1);

        // The pain, flow and detail block appears only on period days.
        if (currentDate.getIsMenstrual() == 1) {
            llMenstrual.setVisibility(View.VISIBLE);
        } else {
            llMenstrual.setVisibility(View.GONE);
        }

        starBarDysm.setStarMark(currentDate.getDysmenorrhea());
        // Ratings can be changed only while the day is a period day.
        starBarDysm.setEnableSelectRating(currentDate.getIsMenstrual() == 1);

        starBarFlow.setStarMark(currentDate.getFlow());
        starBarFlow.setEnableSelectRating(currentDate.getIsMenstrual() == 1);


        // isClick is false here, so a stored mood is redrawn without a tip and without the
        // repeat-click reset.
        setMood(currentDate.getMood(), false);
        currentMood = currentDate.getMood();

        setMakeLove();
        setSymptom();
    }

    /**
     * Stored values 0 to 3 map to the four option strings, and any other value leaves the field
     * blank.
     */
    private void setMakeLove() {
        String value = "";
        switch (currentDate.getMakeLove()) {
            case 0:
                value = getResources().getString(R.string.women_health_makelove_option1);
                break;
            case 1:
                value = getResources().getString(R.string.women_health_makelove_option2);
                break;
            case 2:
                value = getResources().getString(R.string.women_health_makelove_option3);
                break;
            case 3:
                value = getResources().getString(R.string.women_health_makelove_option4);
                break;
            default:
                value = "";
                break;

        }

        ilMakeLove.setValue(value);
    }

    private void setSymptom() {
        // The symptom string is indexes joined by commas; for example, "0,2" shows the entries at
        // positions 0 and 2 joined by a comma. Each piece must be a number inside the array
        // bounds, or parseInt or the array access throws.
        if (!TextUtils.isEmpty(currentDate.getSymptom())) {
            String[] strArray = getResources().getStringArray(R.array.symptomArray);
            String[] mSymptomArray = currentDate.getSymptom().split(",");
            StringBuilder symptomSb = new StringBuilder();
            for (String s : mSymptomArray) {
                symptomSb.append(strArray[Integer.parseInt(s)]);
                symptomSb.append(",");
            }
            // Removes the trailing comma added after the last name.
            itSymptom.setValue(symptomSb.toString().substring(0, symptomSb.length() - 1));
        } else {
            itSymptom.setValue("");
        }
    }

    /**
     * Picker results carry the value as an extra; a null Intent is ignored, and only resultCode
     * 200 is treated as a real choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }
        if (resultCode == 200) {

            switch (requestCode) {

                case REQUET_SYMPTOM:
                    // The symptom is changed only in memory and is saved along with the rest of
                    // currentDate later.
                    currentDate.setSymptom(Objects.requireNonNull(data.getExtras()).getString("backSymptom"));
                    setSymptom();
                    break;
                case REQUET_MAKELOVE:
                    currentDate.setMakeLove(Objects.requireNonNull(data.getExtras()).getInt("backMakeLove"));
                    // Only the edited day's cell is repainted, so the intimacy mark shows on the
                    // calendar.
                    Set<int[]> mPreDate = new HashSet<>();
                    mPreDate.add(new int[]{currentDate.getMonth(), currentDate.getDay()});
                    calendarView.refreshMonthView(mPreDate, null, false);
                    setMakeLove();
                    break;
                case REQUET_SET:
                    // Copies the returned cycle length and duration into the in-memory settings,
                    // then repaints the three months around currentDate.
                    preMenstrual.setMenstrualCycle(Objects.requireNonNull(data.getExtras()).getInt("perimeter"));
                    preMenstrual.setMenstrualDuration(Objects.requireNonNull(data.getExtras()).getInt("dura"));
                    notifyMonthView();
                    break;
            }
        }
    }

    /**
     * Builds month/day pairs for every day of currentDate's month, the month after and the month
     * before, for example 30 pairs for a 30-day month. It hands all three sets to the calendar to
     * repaint and then refreshes the editors.
     */
    private void notifyMonthView() {

        int monthDays = SolarUtil.getMonthDays(currentDate.getYear(), currentDate.getMonth());
        Set<int[]> mPreDate = new HashSet<>();
        Set<int[]> mNextDate = new HashSet<>();
        Set<int[]> mBeforDate = new HashSet<>();

        for (int i = 1; i <= monthDays; i++) {
            mPreDate.add(new int[]{currentDate.getMonth(), i});
        }

        // The neighbouring months come from CalendarUtil, so their day counts use the right year
        // across a year boundary.
        int[] nextMonthDate = CalendarUtil.getNextMonth(currentDate.getYear(), currentDate.getMonth(), currentDate.getDay());
        int nextMonthDays = SolarUtil.getMonthDays(nextMonthDate[0], nextMonthDate[1]);
        for (int i = 1; i <= nextMonthDays; i++) {
            mNextDate.add(new int[]{nextMonthDate[1], i});
        }

        int[] preMonthDate = CalendarUtil.getPreMonth(currentDate.getYear(), currentDate.getMonth(), currentDate.getDay());
        int preMonthDays = SolarUtil.getMonthDays(preMonthDate[0], preMonthDate[1]);
        for (int i = 1; i <= preMonthDays; i++) {
            mBeforDate.add(new int[]{preMonthDate[1], i});
        }

        calendarView.refreshMonthView(mPreDate, mNextDate, mBeforDate);

        setData();

    }

    /**
     * Mood drawn last, used to tell when the same icon is tapped twice.
     */
    private int currentMood;

    /**
     * Redraws the five icons with only the chosen one highlighted and stores the mood in
     * currentDate. A tap on the already selected mood clears it to 0; for example, with mood 3
     * shown, tapping 3 sets 0, draws all icons plain and shows no tip. Values above 5 leave the
     * icons unchanged.
     */
    private void setMood(int mood, boolean isClick) {
        if (isClick && mood == currentMood) {
            mood = 0;
        }
        currentMood = mood;

        currentDate.setMood(mood);

        switch (mood) {
            case 0:
                imgMood1.setImageResource(R.mipmap.icon_mood_normal_1);
                imgMood2.setImageResource(R.mipmap.icon_mood_normal_2);
                imgMood3.setImageResource(R.mipmap.icon_mood_normal_3);
                imgMood4.setImageResource(R.mipmap.icon_mood_normal_4);
                imgMood5.setImageResource(R.mipmap.icon_mood_normal_5);


                break;
            case 1:
                imgMood1.setImageResource(R.mipmap.icon_mood_select_1);
                imgMood2.setImageResource(R.mipmap.icon_mood_normal_2);
                imgMood3.setImageResource(R.mipmap.icon_mood_normal_3);
                imgMood4.setImageResource(R.mipmap.icon_mood_normal_4);
                imgMood5.setImageResource(R.mipmap.icon_mood_normal_5);

                // Tips show only for user taps, not when setData redraws a saved mood.
                if (isClick) {
                    ToastUtil.showCustomToast(getResources().getString(R.string.women_health_mood_tips1));
                }


                break;
            case 2:
                imgMood1.setImageResource(R.mipmap.icon_mood_normal_1);
                imgMood2.setImageResource(R.mipmap.icon_mood_select_2);
                imgMood3.setImageResource(R.mipmap.icon_mood_normal_3);
                imgMood4.setImageResource(R.mipmap.icon_mood_normal_4);
                imgMood5.setImageResource(R.mipmap.icon_mood_normal_5);

                if (isClick) {
                    ToastUtil.showCustomToast(getResources().getString(R.string.women_health_mood_tips2));
                }

                break;
            case 3:
                imgMood1.setImageResource(R.mipmap.icon_mood_normal_1);
                imgMood2.setImageResource(R.mipmap.icon_mood_normal_2);
                imgMood3.setImageResource(R.mipmap.icon_mood_select_3);
                imgMood4.setImageResource(R.mipmap.icon_mood_normal_4);
                imgMood5.setImageResource(R.mipmap.icon_mood_normal_5);

                if (isClick) {
                    ToastUtil.showCustomToast(getResources().getString(R.string.women_health_mood_tips3));
                }

                break;
            case 4:
                imgMood1.setImageResource(R.mipmap.icon_mood_normal_1);
                imgMood2.setImageResource(R.mipmap.icon_mood_normal_2);
                imgMood3.setImageResource(R.mipmap.icon_mood_normal_3);
                imgMood4.setImageResource(R.mipmap.icon_mood_select_4);
                imgMood5.setImageResource(R.mipmap.icon_mood_normal_5);

                if (isClick) {
                    ToastUtil.showCustomToast(getResources().getString(R.string.women_health_mood_tips4));
                }

                break;
            case 5:
                imgMood1.setImageResource(R.mipmap.icon_mood_normal_1);
                imgMood2.setImageResource(R.mipmap.icon_mood_normal_2);
                imgMood3.setImageResource(R.mipmap.icon_mood_normal_3);
                imgMood4.setImageResource(R.mipmap.icon_mood_normal_4);
                imgMood5.setImageResource(R.mipmap.icon_mood_select_5);

                if (isClick) {
                    ToastUtil.showCustomToast(getResources().getString(R.string.women_health_mood_tips5));
                }

                break;
        }


    }

    @OnClick({R.id.imgMood1, R.id.imgMood2, R.id.imgMood3, R.id.imgMood4, R.id.imgMood5})
    void moodOnClick(View view) {
        // Each mood icon's tag must be a numeric string, such as "1" to "5", or the cast or
        // parseInt throws.
        int mood = Integer.parseInt((String) view.getTag());

        setMood(mood, true);
    }

    /**
     * Public with a single View parameter, the form Android uses for XML onClick handlers; it
     * moves the calendar back one month.
     */
    public void lastMonth(View v) {
        calendarView.lastMonth();
    }

    public void nextMonth(View v) {
        calendarView.nextMonth();
    }


    /**
     * Rebuilds predictions from the stored latest start to December 31 of the calendar's last
     * year. It deletes all rows from the start day on and marks the start, then repeats each
     * cycle: it marks duration − 1 period days, jumps to the next start and marks the ten fertile
     * days before it. Predicted rows are collected in womenHealthBeanMap and saved in one
     * transaction. Every call here passes isSystem false, so the first start is stored as a manual
     * entry.
     */
    private void measuData(boolean isSystem) {
        //计算日历结束年份的最后一天
        long endLong = CalendarUtil.dateToMillis(new int[]{preMenstrual.getCalendarEndYear(),12,31});


        //计算开启天
        Calendar sdate = Calendar.getInstance();
        // Clears every time field down to milliseconds so that each key in the map and each stored
        // date is a local midnight.
        sdate.set(Calendar.HOUR_OF_DAY, 0);
        sdate.set(Calendar.MINUTE, 0);
        sdate.set(Calendar.SECOND, 0);
        sdate.set(Calendar.MILLISECOND, 0);
        sdate.set(Calendar.YEAR, preMenstrual.getStartMenstrualYear());
        // Calendar months are 0-based, so the stored 1-based month is reduced by one.
        sdate.set(Calendar.MONTH, preMenstrual.getStartMenstrualMonth() - 1);
        sdate.set(Calendar.DAY_OF_MONTH, preMenstrual.getStartMenstrualDay());

        //清除开启日及之后的日期
        womenHealthBeanDao.queryBuilder().where(WomenHealthBeanDao.Properties.SolarDate.ge(sdate.getTime().getTime())).buildDelete().executeDeleteWithoutDetachingEntities();

        // Old entries would otherwise be saved again from a previous run.
        womenHealthBeanMap.clear();

        //开启日
        WomenHealthBean womenHealthBean = womenHealthBeanDao.queryBuilder()
                .where(WomenHealthBeanDao.Properties.Year.eq(sdate.get(Calendar.YEAR)), WomenHealthBeanDao.Properties.Month.eq(sdate.get(Calendar.MONTH) + 1), WomenHealthBeanDao.Properties.Day.eq(sdate.get(Calendar.DAY_OF_MONTH)))
                .limit(1)
                .unique();

        // The start day's row is written directly rather than through the map, with isSystem taken
        // from the parameter.
        if (null == womenHealthBean) {
            WomenHealthBean womenHealthBean_new = new WomenHealthBean();
            womenHealthBean_new.setYear(preMenstrual.getStartMenstrualYear());
            womenHealthBean_new.setMonth(preMenstrual.getStartMenstrualMonth());
            womenHealthBean_new.setDay(preMenstrual.getStartMenstrualDay());
            womenHealthBean_new.setSolarDate(sdate.getTime().getTime());
            womenHealthBean_new.setIsStartData(1);
            womenHealthBean_new.setIsMenstrual(1);
            womenHealthBean_new.setIsSystem(isSystem ? 1 : 0);
            womenHealthBeanDao.save(womenHealthBean_new);
        } else {
            womenHealthBean.setIsStartData(1);
            womenHealthBean.setIsMenstrual(1);
            womenHealthBean.setIsSystem(isSystem ? 1 : 0);
            womenHealthBeanDao.update(womenHealthBean);
        }

        // Runs while the current start is not after December 31 of the end year; the last pass can
        // still add days just past that bound.
        while (sdate.getTime().getTime() <= endLong) {

            // Days 2 to duration of the period; with a duration of 5 the date moves to start + 4.
            for (int i = 1; i < preMenstrual.getMenstrualDuration(); i++) {
                sdate.add(Calendar.DAY_OF_MONTH, 1);

                WomenHealthBean womenHealthBean_item = womenHealthBeanMap.get(sdate.getTimeInMillis());

                if (null == womenHealthBean_item) {
                    womenHealthBean_item = new WomenHealthBean();
                    womenHealthBean_item.setYear(sdate.get(Calendar.YEAR));
                    womenHealthBean_item.setMonth(sdate.get(Calendar.MONTH) + 1);
                    womenHealthBean_item.setDay(sdate.get(Calendar.DAY_OF_MONTH));
                    womenHealthBean_item.setSolarDate(sdate.getTime().getTime());
                    womenHealthBean_item.setIsStartData(0);
                    womenHealthBean_item.setIsSystem(1);
                    womenHealthBean_item.setIsMenstrual(1);
                } else {
                    womenHealthBean_item.setIsStartData(0);
                    womenHealthBean_item.setIsMenstrual(1);
                    womenHealthBean_item.setIsSystem(1);
                }
                womenHealthBeanMap.put(sdate.getTimeInMillis(), womenHealthBean_item);
            }

            // Jumps from the last period day to the next start: with a 28-day cycle and a duration
            // of 5, start + 4 + 24 = start + 28.
            sdate.add(Calendar.DAY_OF_MONTH, preMenstrual.getMenstrualCycle() - preMenstrual.getMenstrualDuration() + 1);

            //其他日期开启日计算
            if (sdate.getTimeInMillis() < System.currentTimeMillis()){//将开启日保存，下次进来使用新的开启日重新计算
                // A predicted start that is already in the past becomes the stored latest start,
                // so the settings end on the last past start once the run finishes.
                preMenstrual.setStartMenstrualYear(sdate.get(Calendar.YEAR));
                preMenstrual.setStartMenstrualMonth(sdate.get(Calendar.MONTH) + 1);
                preMenstrual.setStartMenstrualDay(sdate.get(Calendar.DAY_OF_MONTH));
                preMenstrualDao.deleteAll();
                preMenstrualDao.save(preMenstrual);
            }

            // The next start reuses a bean already in the map for that day, if one exists, so its
            // other marks are kept.
            WomenHealthBean womenHealthBean_item_new = womenHealthBeanMap.get(sdate.getTimeInMillis());
            if (null == womenHealthBean_item_new) {
                womenHealthBean_item_new = new WomenHealthBean();
                womenHealthBean_item_new.setYear(sdate.get(Calendar.YEAR));
                womenHealthBean_item_new.setMonth(sdate.get(Calendar.MONTH) + 1);
                womenHealthBean_item_new.setDay(sdate.get(Calendar.DAY_OF_MONTH));
                womenHealthBean_item_new.setSolarDate(sdate.getTime().getTime());
                womenHealthBean_item_new.setIsStartData(1);
                womenHealthBean_item_new.setIsSystem(1);
                womenHealthBean_item_new.setIsMenstrual(1);
            } else {
                womenHealthBean_item_new.setIsMenstrual(1);
                womenHealthBean_item_new.setIsStartData(1);
                womenHealthBean_item_new.setIsSystem(1);
            }
            womenHealthBeanMap.put(sdate.getTimeInMillis(), womenHealthBean_item_new);

            //易孕期
            Calendar pdate = Calendar.getInstance();
            // Fertile window: the cursor moves to 9 days before the next start, and the loop below
            // then steps back once before each mark, covering 10 to 19 days before it; with a
            // 28-day cycle that is start + 9 to start + 18.
            pdate.setTimeInMillis(sdate.getTimeInMillis());
            pdate.add(Calendar.DAY_OF_MONTH, -9);
            for (int i = 0; i < 10; i++) {
                pdate.add(Calendar.DAY_OF_MONTH, -1);

                // Overlapping days merge: with a 21-day cycle and a duration of 7, fertile days
                // start + 2 to + 11 overlap period days + 1 to + 6, so those beans carry both
                // flags.
                WomenHealthBean womenHealthBean_pre = womenHealthBeanMap.get(pdate.getTimeInMillis());
                if (null == womenHealthBean_pre) {
                    womenHealthBean_pre = new WomenHealthBean();
                    womenHealthBean_pre.setYear(pdate.get(Calendar.YEAR));
                    womenHealthBean_pre.setMonth(pdate.get(Calendar.MONTH) + 1);
                    womenHealthBean_pre.setDay(pdate.get(Calendar.DAY_OF_MONTH));
                    womenHealthBean_pre.setSolarDate(pdate.getTime().getTime());
                    womenHealthBean_pre.setIsPregnancy(1);
                    womenHealthBean_pre.setIsStartData(0);
                    womenHealthBean_pre.setIsSystem(1);
                } else {
                    womenHealthBean_pre.setIsPregnancy(1);
                    womenHealthBean_pre.setIsSystem(1);
                }
                womenHealthBeanMap.put(pdate.getTimeInMillis(), womenHealthBean_pre);
            }

        }

        // Rows in the map are saved in one transaction.
        Collection<WomenHealthBean> bsc = womenHealthBeanMap.values();
        List<WomenHealthBean> list = new ArrayList<>(bsc);
        womenHealthBeanDao.saveInTx(list);

        // The row behind currentDate may have been deleted above, so it is loaded again; if no new
        // row covers that day, the old in-memory object is kept.
        WomenHealthBean reloaded = womenHealthBeanDao.queryBuilder()
                .where(WomenHealthBeanDao.Properties.Year.eq(currentDate.getYear()), WomenHealthBeanDao.Properties.Month.eq(currentDate.getMonth()), WomenHealthBeanDao.Properties.Day.eq(currentDate.getDay()))
                .limit(1)
                .unique();
        if (null != reloaded) {
            currentDate = reloaded;
        }
    }

}
