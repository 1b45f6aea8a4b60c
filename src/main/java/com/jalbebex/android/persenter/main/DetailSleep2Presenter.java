/*
 * Builds SleepDetailVO results for a sleep detail screen from greenDAO-stored daily HealthSleep
 * summaries and ten-minute HealthSleepItem records. Most public entry points first move the range
 * held by BaseTimePresenter, then call getWeekSleep to refill the weekSleeps list, then build the
 * result. They use getDetail for a single day, or get for month, six-month and year spans;
 * getDetail itself hands those span types to get. Every result references the same weekSleeps
 * list, and day results also reference the inherited mainVO. So a later call changes what earlier
 * results show.
 */
package com.jalbebex.android.persenter.main;

import android.text.TextUtils;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthSleep;
import com.jalbebex.android.greendao.bean.HealthSleepItem;
import com.jalbebex.android.greendao.gen.HealthSleepDao;
import com.jalbebex.android.greendao.gen.HealthSleepItemDao;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.model.bean.SleepDetailVO;
import com.jalbebex.android.persenter.sport.BaseTimePresenter;
import com.jalbebex.android.util.CommonUtil;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.log.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Reads the selected range (timeType, startDate, endDate, calendar, year, month, day) and fills
 * the dates list and mainVO, all inherited from BaseTimePresenter.
 */
public class DetailSleep2Presenter extends BaseTimePresenter {
    /**
     * Rebuilt in place by getWeekSleep and attached by reference to every result, so results
     * returned earlier see the list change on the next rebuild.
     */
    List<SleepDetailVO.WeekSleep> weekSleeps = new ArrayList<>();
    /**
     * In this class it is used only in the log line of getDetail.
     */
    SimpleDateFormat dateFormat=new SimpleDateFormat("MM/dd");

    /**
     * currentDate must run before getDetail, which reads timeType, year, month, day and calendar
     * from the base class.
     */
    public SleepDetailVO getDetailCurrent(DetailTimeType type, Date date) {
        currentDate(type,date);
        getWeekSleep();
        return getDetail();
    }

    public SleepDetailVO getDetailCurrent(DetailTimeType type) {
        currentDate(type);
        getWeekSleep();
        return getDetail();
    }

    /**
     * Same sequence as getDetailCurrent, with nextDate moving the range before the week list and
     * the result are built.
     */
    public SleepDetailVO getDetailNext(DetailTimeType type) {
        nextDate(type);
        getWeekSleep();
        return getDetail();
    }

    public SleepDetailVO getDetailPre(DetailTimeType type) {
        preDate(type);
        getWeekSleep();
        return getDetail();
    }

    /**
     * get chooses its bucketing from the inherited timeType, so that value must match the range
     * set just before.
     */
    public SleepDetailVO getSixMonth() {
        setSixMonth();
        getWeekSleep();
        return get();
    }

    public SleepDetailVO getYearMonth() {
        setYear();
        getWeekSleep();
        return get();
    }



    /**
     * Walks backward one day at a time, starting from the date ProDbUtils.getWeekEndDate returns
     * for the saved week-start index. The walk ends at the day of the oldest HealthSleep record.
     * Days that have a record are grouped into seven-day WeekSleep entries, newest week first.
     * Each week's avgTime is a running average over its days that have a record.
     */
    private void getWeekSleep() {
        List<HealthSleep> list = AppApplication.getInstance().getDaoSession()
                .getHealthSleepDao().queryBuilder()
                .orderDesc(HealthSleepDao.Properties.Date)
                .build()
                .list();

        // Saved week-start index, with 0 passed as the default to the lookup; it only feeds
        // getWeekEndDate.
        int temp = (int) SharePreferenceUtils.get(AppApplication.getInstance(), "WEEK_START_DAY_INDEX", 0);
        SleepDetailVO.WeekSleep weekSleep = new SleepDetailVO.WeekSleep();
        // The newest week starts at zero hours zero minutes, so it survives the final cleanup even
        // when no day matches. For example, with an empty table the result is this one placeholder
        // week.
        weekSleep.avgTime = "0" + AppApplication.getInstance().getResources().getString(R.string.unit_hour) + "0" + AppApplication.getInstance().getResources().getString(R.string.unit_minute);
        // Drops the weeks from the previous call; results returned earlier hold this same list and
        // see it emptied.
        weekSleeps.clear();
        weekSleeps.add(weekSleep);
        if (list.isEmpty()) {
            return;
        }
        // Both this start calendar and the end calendar pass through setCalendarZero before the
        // loop compares them.
        Date date = ProDbUtils.getWeekEndDate(0, temp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        setCalendarZero(calendar);
        // selectday counts days found in the current week and restDay sums their total minutes;
        // both reset when a new week opens.
        int selectday = 0;

        // The list is newest first, so its last element is the oldest record. The walk stops once
        // the day is before that record's day.
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date(list.get(list.size() - 1).getDate()));
        setCalendarZero(endCalendar);
        Date endDate = endCalendar.getTime();

        int restDay = 0;

        int size = list.size();
        // num counts days visited, starting at 1, so every seventh day closes a week.
        int num = 1;

        while (true) {
            if (calendar.getTime().getTime() < endDate.getTime()) {
                break;
            }
            HealthSleep healthSleep = null;
            // Scans every record for one matching this day's year, month and day. When several
            // match, the last in list order wins, which is the one with the earliest Date because
            // the list is newest first.
            for (int i = 0; i < size; i++) {
                int calendarYear = calendar.get(Calendar.YEAR);
                // Calendar months are zero-based, so 1 is added before comparing with the stored
                // month, for example January becomes 1.
                int calendarMonth = calendar.get(Calendar.MONTH) + 1;
                int calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
                HealthSleep sleep = list.get(i);
                if (sleep.getYear() == calendarYear) {
                    if (sleep.getMonth() == calendarMonth) {
                        if (sleep.getDay() == calendarDay) {
                            healthSleep = sleep;
                        }

                    }
                }
            }
            if (healthSleep != null) {
                SleepDetailVO.DaySleep daySleep = new SleepDetailVO.DaySleep();
                daySleep.day = healthSleep.getDay() + AppApplication.getInstance().getResources().getString(R.string.day);
                String sleepValue = formattime(healthSleep);

                daySleep.time = sleepValue;
                daySleep.date = healthSleep.getDate();


                restDay += healthSleep.getTotalSleepMinutes();
                selectday++;

                // Days always go into the last week in the list, the one opened most recently.
                SleepDetailVO.WeekSleep weekSleep2 = weekSleeps.get(weekSleeps.size() - 1);


                weekSleep2.daySleeps.add(daySleep);
                // Running average over found days only. For example, 420 and 480 minutes give 900
                // / 2 = 450, shown as 7 hours 30 minutes. Integer division drops the remainder, so
                // 451 / 2 gives 225.
                int avgMinutes = restDay / selectday;

                weekSleep2.avgTime = avgMinutes / 60 + AppApplication.getInstance().getResources().getString(R.string.unit_hour) + avgMinutes % 60 + AppApplication.getInstance().getResources().getString(R.string.unit_minute);


            }

            calendar.add(Calendar.DATE, -1);

            // The week closes after stepping back, so the new week's label is computed for the day
            // seven back from the start: days 1 to 7 fill the first week, and the label is taken
            // for the eighth day visited, the newest day of the new week.
            if (num % 7 == 0) {
                weekSleep = new SleepDetailVO.WeekSleep();
                weekSleep.label = getWeekStr2(calendar);
                weekSleeps.add(weekSleep);
                selectday = 0;
                restDay = 0;
            }

            num++;


        }
        // Removes any week whose avgTime is empty or null. The first week and every week that got
        // a day have it set by this method. i is stepped back because remove shifts the next week
        // into slot i.
        for (int i = 0; i < weekSleeps.size(); i++) {
            SleepDetailVO.WeekSleep weekSleep1 = weekSleeps.get(i);
            if (TextUtils.isEmpty(weekSleep1.avgTime)) {
                weekSleeps.remove(weekSleep1);
                i--;
            }
        }

    }

    /**
     * Splits total minutes into hours and remainder, for example 425 gives 7 and 5, joined with
     * the localized hour and minute units and no zero padding.
     */
    private String formattime(HealthSleep healthSleep) {
        return healthSleep.getTotalSleepMinutes() / 60
                + AppApplication.getInstance().getResources().getString(R.string.unit_hour) + healthSleep.getTotalSleepMinutes() % 60 + AppApplication.getInstance().getResources().getString(R.string.unit_minute);
    }

    /**
     * Walks day by day forward from endDate to startDate over the HealthSleep records in that span
     * and fills sleepList. ONE_MONTH gets one entry per day, YEAR one average entry per month, and
     * SIX_MONTH one per week, with isEndMonth and isWeek finding bucket ends. For other timeType
     * values the switch adds nothing. It then averages the entries into the overall mainVO figures
     * and attaches weekSleeps.
     */
    private SleepDetailVO get() {
        // Cleared because the result carries this inherited list; this method adds nothing to it
        // directly.
        dates.clear();
        HealthSleepDao dao = AppApplication.getInstance().getDaoSession().getHealthSleepDao();
        // between includes both ends; endDate is the earlier bound, as the walk below runs from
        // endDate up to startDate.
        List<HealthSleep> list = dao.queryBuilder()
                .where(HealthSleepDao.Properties.Date.between(endDate.getTime(), startDate.getTime()))
                .orderDesc(HealthSleepDao.Properties.Date)
                .build()
                .list();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        // Each visited moment is 23:59:59 of a day, so a day is taken only while that moment is
        // not after startDate; milliseconds keep endDate's value.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);


        List<HealthSleep> sleepList = new ArrayList<>();

        // healthSleepMainVO accumulates the open bucket, temp counts its days with minutes, and
        // num is the index passed to setDateLabel and isWeek.
        HealthSleep healthSleepMainVO = new HealthSleep();
        int temp = 0;
        int num = 0;
        while (calendar.getTime().getTime() <= startDate.getTime()) {
            int calendarYear = calendar.get(Calendar.YEAR);
            int calendarMonth = calendar.get(Calendar.MONTH) + 1;
            int calendarDay = calendar.get(Calendar.DAY_OF_MONTH);
            HealthSleep healthSleep = null;
            // When several records share the day, later ones overwrite healthSleep, and a later
            // match whose item count comes to zero sets it back to null.
            for (HealthSleep sleep : list) {
                if (sleep.getYear() == calendarYear) {
                    if (sleep.getMonth() == calendarMonth) {
                        if (sleep.getDay() == calendarDay) {
                            // If the day has items before 11:00, its total is recounted from those
                            // plus yesterday's items from 21:00, so 42 counted items give 420
                            // minutes. If there are none, the stored total is used as is.
                            HealthSleepItemDao dao1 = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao();
                            List<HealthSleepItem> todayItems = dao1.queryBuilder()
                                    .where(HealthSleepItemDao.Properties.Year.eq(calendarYear),
                                            HealthSleepItemDao.Properties.Month.eq(calendarMonth),
                                            HealthSleepItemDao.Properties.Day.eq(calendarDay),
                                            HealthSleepItemDao.Properties.Hour.lt(11))
                                    .orderDesc(HealthSleepItemDao.Properties.Date)
                                    .build()
                                    .list();
                            if (todayItems != null && todayItems.size() != 0) {
                                // Adding -1 to a clone rolls month and year as needed, for example
                                // 1 March gives the last day of February.
                                Calendar yesterdayCalendar = (Calendar) calendar.clone();
                                yesterdayCalendar.add(Calendar.DAY_OF_MONTH, -1);
                                int yesterdayYear = yesterdayCalendar.get(Calendar.YEAR);
                                int yesterdayMonth = yesterdayCalendar.get(Calendar.MONTH) + 1;
                                int yesterdayDay = yesterdayCalendar.get(Calendar.DAY_OF_MONTH);
                                List<HealthSleepItem> yesterdayItems = dao1.queryBuilder()
                                        .where(HealthSleepItemDao.Properties.Year.eq(yesterdayYear),
                                                HealthSleepItemDao.Properties.Month.eq(yesterdayMonth),
                                                HealthSleepItemDao.Properties.Day.eq(yesterdayDay),
                                                HealthSleepItemDao.Properties.Hour.ge(21))
                                        .orderDesc(HealthSleepItemDao.Properties.Date)
                                        .build()
                                        .list();

                                List<HealthSleepItem> list1 = new ArrayList<>();
                                list1.addAll(yesterdayItems);
                                list1.addAll(todayItems);


                                // each record with a sleep status counts as 10 minutes
                                int minute = 0;
                                for (int i = 0; i < list1.size(); i++) {

                                    HealthSleepItem item = list1.get(i);

                                    if (item.getSleepStatus() == 1 ||
                                            item.getSleepStatus() == 3 ||
                                            item.getSleepStatus() == 2 ||
                                            item.getSleepStatus() == 5 ||
                                            item.getSleepStatus() == 4) {
                                        minute += 10;
                                    }
                                }

                                if (minute != 0) {
                                    healthSleep = sleep;
                                    // Overwrites the total on the queried record object itself;
                                    // nothing in this method saves it back.
                                    healthSleep.setTotalSleepMinutes(minute);
                                } else {
                                    healthSleep = null;
                                }


                            } else {
                                healthSleep = sleep;
                            }

                        }
                    }
                }
            }

            // Days without a record become a blank HealthSleep so that every day yields an entry.
            if (healthSleep == null) {
                healthSleep = new HealthSleep();
            }

            switch (timeType) {
                case ONE_MONTH:

                    setDateLabel(num, calendar, 0);
                    healthSleep.setRemark(dateFormat2.format(calendar.getTime()));
                    sleepList.add(healthSleep);
                    num++;
                    break;
                case YEAR:
                    // temp counts only days with minutes, so empty days add to the sums without
                    // lowering the average: 420, 0 and 480 give 900 / 2 = 450.
                    if (healthSleep.getTotalSleepMinutes() > 0) {
                        temp++;
                    }
                    healthSleepMainVO.setTotalSleepMinutes(healthSleepMainVO.getTotalSleepMinutes() + healthSleep.getTotalSleepMinutes());
                    healthSleepMainVO.setDeepSleepMinutes(healthSleepMainVO.getDeepSleepMinutes() + healthSleep.getDeepSleepMinutes());
                    healthSleepMainVO.setLightSleepMinutes(healthSleepMainVO.getLightSleepMinutes() + healthSleep.getLightSleepMinutes());
                    healthSleepMainVO.setWakeMunutes(healthSleepMainVO.getWakeMunutes() + healthSleep.getWakeMunutes());
                    healthSleepMainVO.setEyeMinutes(healthSleepMainVO.getEyeMinutes() + healthSleep.getEyeMinutes());
                    healthSleepMainVO.setSleepMinutes(healthSleepMainVO.getSleepMinutes() + healthSleep.getSleepMinutes());

                    // startDate cut to midnight. It is compared with the current day through
                    // isDateEquals, as a second way to close a month besides isEndMonth, which
                    // takes the zero-based month.
                    Calendar calendarZero=Calendar.getInstance();
                    calendarZero.setTime(startDate);
                    calendarZero.set(Calendar.HOUR_OF_DAY, 0);
                    calendarZero.set(Calendar.MINUTE, 0);
                    calendarZero.set(Calendar.SECOND, 0);
                    calendarZero.set(Calendar.MILLISECOND, 0);

                    if (isEndMonth(calendarYear, calendarMonth - 1, calendarDay)||isDateEquals(calendar.getTime(),calendarZero.getTime())) {
                        LogUtil.d(healthSleepMainVO.toString());

                        setDateLabel(num, calendar, calendarMonth);

                        HealthSleep healthSleepAvg;


                        // When the visited moment equals startDate to the millisecond, the last
                        // entry in sleepList is overwritten instead of a new one appended.
                        if (calendar.getTime().getTime() == startDate.getTime()) {
                            healthSleepAvg = sleepList.get(sleepList.size() - 1);

                        } else {
                            healthSleepAvg = new HealthSleep();
                            sleepList.add(healthSleepAvg);
                        }
                        healthSleepAvg.setRemark(dateFormat4.format(calendar.getTime()));
                        // temp 0 means no day in the bucket had minutes, and the bucket keeps the
                        // blank values.
                        if (temp != 0) {
                            healthSleepAvg.setTotalSleepMinutes(healthSleepMainVO.getTotalSleepMinutes() / temp);
                            healthSleepAvg.setDeepSleepMinutes(healthSleepMainVO.getDeepSleepMinutes() / temp);
                            healthSleepAvg.setLightSleepMinutes(healthSleepMainVO.getLightSleepMinutes() / temp);
                            healthSleepAvg.setEyeMinutes(healthSleepMainVO.getEyeMinutes() / temp);
                            healthSleepAvg.setWakeMunutes(healthSleepMainVO.getWakeMunutes() / temp);
                            healthSleepAvg.setSleepMinutes(healthSleepMainVO.getSleepMinutes() / temp);
                        }
                        // Resets the accumulator so the next month starts from zero.
                        healthSleepMainVO.setTotalSleepMinutes(0);
                        healthSleepMainVO.setDeepSleepMinutes(0);
                        healthSleepMainVO.setLightSleepMinutes(0);
                        healthSleepMainVO.setWakeMunutes(0);
                        healthSleepMainVO.setEyeMinutes(0);
                        healthSleepMainVO.setSleepMinutes(0);
                        num++;
                        temp = 0;
                    }
                    break;
                case SIX_MONTH:

                    if (healthSleep.getTotalSleepMinutes() > 0) {
                        temp++;
                    }
                    healthSleepMainVO.setTotalSleepMinutes(healthSleepMainVO.getTotalSleepMinutes() + healthSleep.getTotalSleepMinutes());
                    healthSleepMainVO.setDeepSleepMinutes(healthSleepMainVO.getDeepSleepMinutes() + healthSleep.getDeepSleepMinutes());
                    healthSleepMainVO.setLightSleepMinutes(healthSleepMainVO.getLightSleepMinutes() + healthSleep.getLightSleepMinutes());
                    healthSleepMainVO.setWakeMunutes(healthSleepMainVO.getWakeMunutes() + healthSleep.getWakeMunutes());
                    healthSleepMainVO.setEyeMinutes(healthSleepMainVO.getEyeMinutes() + healthSleep.getEyeMinutes());
                    healthSleepMainVO.setSleepMinutes(healthSleepMainVO.getSleepMinutes() + healthSleep.getSleepMinutes());
                    // Here num advances every day, whereas in YEAR it advances only when a month
                    // closes.
                    setDateLabel(num, calendar, 0);
                    if (isWeek(num, calendar)) {
                        HealthSleep healthSleepAvg = new HealthSleep();
                        if (temp != 0) {
                            healthSleepAvg.setTotalSleepMinutes(healthSleepMainVO.getTotalSleepMinutes() / temp);
                            healthSleepAvg.setDeepSleepMinutes(healthSleepMainVO.getDeepSleepMinutes() / temp);
                            healthSleepAvg.setLightSleepMinutes(healthSleepMainVO.getLightSleepMinutes() / temp);
                            healthSleepAvg.setEyeMinutes(healthSleepMainVO.getEyeMinutes() / temp);
                            healthSleepAvg.setWakeMunutes(healthSleepMainVO.getWakeMunutes() / temp);
                            healthSleepAvg.setSleepMinutes(healthSleepMainVO.getSleepMinutes() / temp);
                        }
                        healthSleepAvg.setRemark(getWeekStr2(calendar));
                        sleepList.add(healthSleepAvg);
                        healthSleepMainVO.setTotalSleepMinutes(0);
                        healthSleepMainVO.setDeepSleepMinutes(0);
                        healthSleepMainVO.setLightSleepMinutes(0);
                        healthSleepMainVO.setWakeMunutes(0);
                        healthSleepMainVO.setEyeMinutes(0);
                        healthSleepMainVO.setSleepMinutes(0);
                        temp = 0;
                    }
                    num++;
                    break;
            }
            // Moves to 23:59:59 of the next day.
            calendar.add(Calendar.DATE, 1);
        }

        LogUtil.d("size:" + sleepList.size());
        LogUtil.d(Arrays.toString(dates.toArray()));

        SleepDetailVO sleepDetailVO = new SleepDetailVO();
        sleepDetailVO.dates = dates;
        // mainVO comes from getByDate, but its healthSleep is replaced below by the average over
        // sleepList.
        sleepDetailVO.mainVO = getByDate();
        HealthSleep healthSleepAll = new HealthSleep();

        int allSize = 0;

        // Sums sleep, wake, eye, light and deep minutes over every entry but counts only entries
        // with total minutes. For example, deep 300 and 150 plus an empty entry give 450 / 2 =
        // 225. Total minutes are not summed into healthSleepAll.
        for (int i = 0; i < sleepList.size(); i++) {
            HealthSleep healthSleep = sleepList.get(i);
            healthSleepAll.setSleepMinutes(healthSleepAll.getSleepMinutes() + healthSleep.getSleepMinutes());
            healthSleepAll.setWakeMunutes(healthSleepAll.getWakeMunutes() + healthSleep.getWakeMunutes());
            healthSleepAll.setEyeMinutes(healthSleepAll.getEyeMinutes() + healthSleep.getEyeMinutes());
            healthSleepAll.setLightSleepMinutes(healthSleepAll.getLightSleepMinutes() + healthSleep.getLightSleepMinutes());
            healthSleepAll.setDeepSleepMinutes(healthSleepAll.getDeepSleepMinutes() + healthSleep.getDeepSleepMinutes());
            if (healthSleep.getTotalSleepMinutes() > 0) {
                allSize++;
            }

        }

        sleepDetailVO.sleepList = sleepList;
        if (allSize > 0) {
            healthSleepAll.setSleepMinutes(healthSleepAll.getSleepMinutes() / allSize);
            healthSleepAll.setWakeMunutes(healthSleepAll.getWakeMunutes() / allSize);
            healthSleepAll.setEyeMinutes(healthSleepAll.getEyeMinutes() / allSize);
            healthSleepAll.setLightSleepMinutes(healthSleepAll.getLightSleepMinutes() / allSize);
            healthSleepAll.setDeepSleepMinutes(healthSleepAll.getDeepSleepMinutes() / allSize);

        }

        sleepDetailVO.mainVO.healthSleep = healthSleepAll;

        sleepDetailVO.weekSleeps = weekSleeps;

        return sleepDetailVO;
    }

    /**
     * Does not call getWeekSleep, so the result carries the weeks from the last rebuild, or an
     * empty list if none has run yet.
     */
    public SleepDetailVO getOneMonth() {
        setOneMonth();
        return get();
    }


    /**
     * For DAY, builds a night timeline from the HealthSleepItem records of the current day and the
     * previous evening, and totals minutes per status. Month, six-month and year types are handed
     * to get. Day totals go into the inherited mainVO, which is then set on the result.
     */
    public SleepDetailVO getDetail() {
        LogUtil.d("index:" + index + ",date:" + dateFormat.format(currentDate) + "detailTimeType:" + timeType.toString());

        SleepDetailVO sleepDetailVO = new SleepDetailVO();
        List<HealthSleep> sleepList = new ArrayList<>();
        HealthSleepItemDao dao1 = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao();
        List<HealthSleepItem> listAll = dao1.queryBuilder().orderDesc(HealthSleepItemDao.Properties.Date).build().list();


        int sleepStartedMinutes = 0;
        int deepSleepMinutes = 0;
        int lightSleepMinutes = 0;
        int eyeMinutes = 0;
        int wakeMunutes = 0;
        int restMinutes = 0;
        sleepDetailVO.sleepList = sleepList;
        List<HealthSleepItem> list1;
        List<HealthSleepItem> itemList1 ;
        List<HealthSleepItem> itemList2;

        switch (timeType) {
            case DAY:
                itemList1 = dao1.queryBuilder()
                        .where(HealthSleepItemDao.Properties.Year.eq(year), HealthSleepItemDao.Properties.Month.eq(month), HealthSleepItemDao.Properties.Day.eq(day),
                                HealthSleepItemDao.Properties.Hour.lt(11))
                        .orderAsc(HealthSleepItemDao.Properties.Date).build().list();

                // There are two layouts. If the day has items before 11:00, those items plus
                // yesterday's items from 21:00 are listed in time order. If not, a fixed grid of
                // 84 ten-minute slots is filled from all of yesterday's and today's items.
                if (itemList1!=null&&itemList1.size() != 0) {
                    Calendar calendar = (Calendar) this.calendar.clone();
                    // On a lenient Calendar, the default, setting day - 1 for day 1 gives the last
                    // day of the previous month.
                    calendar.set(Calendar.DAY_OF_MONTH, day - 1);
                    int yesterdayYear = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int lastDay = calendar.get(Calendar.DAY_OF_MONTH);
                    itemList2 = dao1.queryBuilder()
                            .where(HealthSleepItemDao.Properties.Year.eq(yesterdayYear), HealthSleepItemDao.Properties.Month.eq(month),
                                    HealthSleepItemDao.Properties.Day.eq(lastDay), HealthSleepItemDao.Properties.Hour.ge(21))
                            .orderAsc(HealthSleepItemDao.Properties.Date).build().list();

                    list1 = new ArrayList<>();
                    // Yesterday first, then today; both are ascending, so list1 runs in time
                    // order.
                    list1.addAll(itemList2);
                    list1.addAll(itemList1);

                    for (int i = 0; i < list1.size(); i++) {

                        HealthSleepItem item = list1.get(i);
                        item.setOffsetMinute(10);
                        // Only statuses 1 to 4 add minutes and enter sleepItemList. index is the
                        // position in list1, so skipped items leave gaps in the numbering.
                        if (item.getSleepStatus() == 1 ||
                                item.getSleepStatus() == 3 ||
                                item.getSleepStatus() == 2 ||
                                item.getSleepStatus() == 4) {
                            if (item.getSleepStatus() == 1) {
                                sleepStartedMinutes += 10;
                            } else if (item.getSleepStatus() == 3) {
                                deepSleepMinutes += 10;
                            } else if (item.getSleepStatus() == 2) {
                                lightSleepMinutes += 10;
                            } else if (item.getSleepStatus() == 4) {
                                wakeMunutes += 10;
                            }
                            // The label is the item's own clock time as HH:mm.
                            String time = DateUtil.format(new SimpleDateFormat("HH:mm"), new Date(item.getDate()));

                            item.setIndex(i);
                            item.setSleeptime(time);

                            sleepDetailVO.sleepItemList.add(item);
                        }

                    }
                } else {
                    // No item before 11:00, so all of today's items are taken, in time order.
                    itemList1 = dao1.queryBuilder()
                            .where(HealthSleepItemDao.Properties.Year.eq(year),
                                    HealthSleepItemDao.Properties.Month.eq(month),
                                    HealthSleepItemDao.Properties.Day.eq(day))
                            .orderAsc(HealthSleepItemDao.Properties.Date)
                            .build()
                            .list();

                    if (itemList1 != null && itemList1.size() > 0) {

                        Calendar calendar = (Calendar) this.calendar.clone();
                        calendar.set(Calendar.DAY_OF_MONTH, day - 1);
                        int yesterdayYear = calendar.get(Calendar.YEAR);
                        int yesterdayMonth = calendar.get(Calendar.MONTH) + 1;
                        int yesterdayDay = calendar.get(Calendar.DAY_OF_MONTH);
                        // Yesterday's items are newest first here, which the slot mapping below
                        // relies on.
                        itemList2 = dao1.queryBuilder()
                                .where(HealthSleepItemDao.Properties.Year.eq(yesterdayYear), HealthSleepItemDao.Properties.Month.eq(yesterdayMonth),
                                        HealthSleepItemDao.Properties.Day.eq(yesterdayDay))
                                .orderDesc(HealthSleepItemDao.Properties.Date).build().list();


                        // 84 ten-minute slots: the first 18 start at 21:00 of the previous day
                        for (int i = 0; i < 84; i++) {
                            // The blank item gets offset 10, but a stored item that replaces it
                            // keeps its own offset.
                            HealthSleepItem item = new HealthSleepItem();
                            item.setOffsetMinute(10);
                            if (i < 18) {
                                if (itemList2 != null&&17 - i<itemList2.size()) {
                                    // Yesterday's list is newest first, so its newest 18 items are
                                    // mapped to slots 17 down to 0; slots without an item keep the
                                    // blank item.
                                    item = itemList2.get(17 - i);

                                }
                            } else {
                                // Slot i takes today's item i - 18 while i - 18 is below the list
                                // size. Other slots keep the blank item.
                                if (i - 18 < itemList1.size()) {
                                    // Slots 18 to 83 hold at most 66 of today's items; later ones
                                    // are not placed.
                                    item = itemList1.get(i - 18);
                                }

                            }
                            if (item.getSleepStatus() == 1 ||
                                    item.getSleepStatus() == 3 ||
                                    item.getSleepStatus() == 2 ||
                                    item.getSleepStatus() == 4) {
                                if (item.getSleepStatus() == 1) {
                                    sleepStartedMinutes += 10;
                                } else if (item.getSleepStatus() == 3) {
                                    deepSleepMinutes += 10;
                                } else if (item.getSleepStatus() == 2) {
                                    lightSleepMinutes += 10;
                                } else if (item.getSleepStatus() == 4) {
                                    wakeMunutes += 10;
                                }
                                String time;
                                // Labels come from the slot number, not the item's time. Slot 5
                                // gives 21*60 + 50 = 1310, "21:50", slot 18 gives "24:0", and slot
                                // 25 gives 70 minutes, "1:10". The parts are not zero-padded
                                // before timeFormatter.
                                if (i <= 18) {
                                    int minute = i * 10 + 21 * 60;

                                    time = minute / 60 + ":" + minute % 60;

                                } else {
                                    int minute = (i - 18) * 10;
                                    time = minute / 60 + ":" + minute % 60;
                                }
                                item.setIndex(i);
                                item.setSleeptime(CommonUtil.timeFormatter(time, CommonUtil.is24Hour(), AppApplication.getInstance()));

                                sleepDetailVO.sleepItemList.add(item);
                            }
                        }
                    }
                }


                // Axis labels are the first and last listed item's times when any were listed, and
                // otherwise five fixed marks from 21:00 to 11:00.
                if (sleepDetailVO.sleepItemList.size() > 0) {
                    sleepDetailVO.dates.add(sleepDetailVO.sleepItemList.get(0).getSleeptime());
                    sleepDetailVO.dates.add(sleepDetailVO.sleepItemList.get(sleepDetailVO.sleepItemList.size() - 1).getSleeptime());
                } else {
                    sleepDetailVO.dates.add("21:00");
                    sleepDetailVO.dates.add("24:00");
                    sleepDetailVO.dates.add("04:00");
                    sleepDetailVO.dates.add("08:00");
                    sleepDetailVO.dates.add("11:00");
                }

                // eyeMinutes is never incremented in this method, so it adds 0 here.
                restMinutes = sleepStartedMinutes + deepSleepMinutes + lightSleepMinutes + eyeMinutes + wakeMunutes;
                HealthSleepDao dao = AppApplication.getInstance().getDaoSession().getHealthSleepDao();
                List<HealthSleep> listAll1 = dao.queryBuilder()
                        .where(HealthSleepDao.Properties.Year.eq(year), HealthSleepDao.Properties.Month.eq(month), HealthSleepDao.Properties.Day.eq(day))
                        .orderDesc(HealthSleepDao.Properties.Date)
                        .build()
                        .list();

                // The day's newest stored summary goes into sleepList; the minute totals set below
                // come from items, not from it.
                if (listAll1 != null && listAll1.size() > 0) {
                    HealthSleep healthSleep = listAll1.get(0);
                    sleepList.add(healthSleep);
                }
                break;

            case ONE_MONTH:
            case YEAR:
            case SIX_MONTH:
                // These types return get's result directly and skip the mainVO update below.
                return get();

        }
        LogUtil.d("size:" + sleepDetailVO.sleepItemList.size());
        LogUtil.d(Arrays.toString(sleepDetailVO.dates.toArray()));

        // mainVO is the inherited object, assigned by reference, so every day result shares it and
        // a later call overwrites these figures.
        mainVO.healthSleep.setTotalSleepMinutes(restMinutes);
        mainVO.healthSleep.setSleepstartedTimeM(sleepStartedMinutes);
        mainVO.healthSleep.setDeepSleepMinutes(deepSleepMinutes);
        mainVO.healthSleep.setLightSleepMinutes(lightSleepMinutes);
        mainVO.healthSleep.setEyeMinutes(0);
        mainVO.healthSleep.setWakeMunutes(wakeMunutes);


        sleepDetailVO.mainVO = mainVO;

        sleepDetailVO.weekSleeps = weekSleeps;
        LogUtil.d(Arrays.toString(sleepDetailVO.weekSleeps.toArray()));

        return sleepDetailVO;
    }
}
