/*
 * Reads blood-oxygen records through the greenDAO session and passes them to the contract's View
 * in four shapes: one day's readings, or daily, weekly or monthly summaries over a range that ends
 * now. The three range methods follow one pattern. Each sets the inherited startDate as the later
 * bound and endDate as the earlier one, then queries HealthBlood rows whose Data lies between
 * them. It then walks a Calendar one day at a time from endDate to startDate, building one chart
 * entry per day or per bucket, and reduces those entries to an overall max, min and average.
 * isWeeks reads startDate, so it depends on getSixMonthData having set it first.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthBlood;
import com.jalbebex.android.greendao.bean.HealthBloodItem;
import com.jalbebex.android.greendao.gen.HealthBloodDao;
import com.jalbebex.android.greendao.gen.HealthBloodItemDao;
import com.jalbebex.android.persenter.sport.BaseTimePresenter;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * mView, startDate, endDate and dates come from BaseTimePresenter. Each range method overwrites
 * the two bounds, so they always hold the range of the most recent call.
 */
public class BloodOxygenHistoryPresenter extends BaseTimePresenter<BloodOxygenHistoryContract.View> implements BloodOxygenHistoryContract.Presenter {
    @Override
    public void getHistoryData(int year, int month, int day) {

        // All three of year, month and day must match, and the readings are sorted by their Date
        // property so the view receives them in time order.
        List<HealthBloodItem> healthBloodItems = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao().queryBuilder().where(HealthBloodItemDao.Properties.Year.eq(year), HealthBloodItemDao.Properties.Month.eq(month), HealthBloodItemDao.Properties.Day.eq(day)).orderAsc(HealthBloodItemDao.Properties.Date).build().list();

        // The day's summary row. greenDAO's unique() gives null when no row matches, and that null
        // is passed to the view unchanged.
        HealthBlood healthBlood = AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder().where(HealthBloodDao.Properties.Year.eq(year), HealthBloodDao.Properties.Month.eq(month), HealthBloodDao.Properties.Day.eq(day)).unique();


        // When a day has no readings, 24 zero-valued items for hours 0 to 23 at minute 0 are
        // appended, so the view still gets one entry per hour.
        if (healthBloodItems.size() == 0) {
            for (int i = 0; i < 24; i++) {
                HealthBloodItem item = new HealthBloodItem();
                item.setHour(i);
                item.setMinute(0);
                item.setOxygenValue(0);
                healthBloodItems.add(item);
            }
        }
        mView.reBackDayData(healthBloodItems, healthBlood);

    }


    @Override
    public void getMonthData() {
        int avgOxygen = 0;
        int maxOxygen = 0;
        int minOxygen = 0;

        // Builds the range with one Calendar: first 23:59:59 today for startDate, then the same
        // Calendar is reset to 00:00:00 and moved back one month for endDate.
        Calendar calendar = Calendar.getInstance();
        setCalendarZero(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        startDate = calendar.getTime();

        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Calendar clamps the day of month when the earlier month is shorter. Starting from the
        // 31st, a previous month of 30 days gives the 30th.
        calendar.add(Calendar.MONTH, -1);
        endDate = calendar.getTime();

        // Both bounds are compared as epoch milliseconds against the Data column.
        List<HealthBlood> healthBloods = AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder().where(HealthBloodDao.Properties.Data.between(endDate.getTime(), startDate.getTime())).orderAsc(HealthBloodDao.Properties.Data).build().list();

        Calendar buildCalendar = Calendar.getInstance();
        buildCalendar.setTime(endDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        List<HealthBlood> healthBloodss = new ArrayList<>();

        // Produces one entry per calendar day. buildCalendar starts at 00:00:00 on endDate, so
        // today's midnight is still below startDate and today is included. From the 15th of a
        // 30-day month to the 15th of the next month, this gives 31 entries.
        while (buildCalendar.getTime().getTime() <= startDate.getTime()) {

            boolean isContain = false;
            for (final HealthBlood healthBlood : healthBloods) {

                // Rows are matched by year, 1-based month and day, not by timestamp. Only the
                // first matching row for a day enters the chart list.
                if ((healthBlood.getYear() == buildCalendar.get(Calendar.YEAR) && healthBlood.getMonth() == (buildCalendar.get(Calendar.MONTH) + 1) && healthBlood.getDay() == buildCalendar.get(Calendar.DAY_OF_MONTH))) {
                    healthBloodss.add(healthBlood);
                    isContain = true;
                    break;
                }
            }

            // A day without a row gets a zero-valued placeholder labelled with month and day
            // without padding, such as 3-7.
            if (!isContain) {
                final HealthBlood healthBlood = new HealthBlood();
                healthBlood.setReMark((buildCalendar.get(Calendar.MONTH) + 1) + "-" + buildCalendar.get(Calendar.DAY_OF_MONTH));
                healthBlood.setMaxOxygen(0);
                healthBlood.setMinOxygen(0);
                healthBlood.setAvgOxygen(0);
                healthBloodss.add(healthBlood);
            }

            buildCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        //获取平均血氧,最小和最大

        int sum = 0;
        int count = 0;
        // The statistics use only the queried rows, never the placeholders. Rows averaging 0 are
        // skipped for max and min and are not counted, though they still go into the sum, where
        // they add nothing.
        if (healthBloods.size() > 0) {
            for (final HealthBlood healthBlood : healthBloods) {
                if ((maxOxygen == 0 || maxOxygen < healthBlood.getAvgOxygen()) && healthBlood.getAvgOxygen() != 0) {
                    maxOxygen = healthBlood.getAvgOxygen();
                }

                if ((minOxygen == 0 || minOxygen > healthBlood.getAvgOxygen()) && healthBlood.getAvgOxygen() != 0) {
                    minOxygen = healthBlood.getAvgOxygen();
                }
                sum = sum + healthBlood.getAvgOxygen();
                if (healthBlood.getAvgOxygen() > 0) {
                    count = count + 1;
                }
                // The queried rows are the same objects already placed in healthBloodss, so
                // labelling them here also labels those chart entries.
                healthBlood.setReMark(healthBlood.getMonth() + "-" + healthBlood.getDay());
            }
            // Uses float division, then rounding. Averages of 97, 95 and 0 give sum 192 and count
            // 2, so the result is 96. When no average is positive, the divisor falls back to 1 and
            // the result stays 0.
            avgOxygen = Math.round(sum / 1.0f / (count != 0 ? count : 1));
        }

        // startDate is passed before endDate even though it is the later of the two.
        mView.reBackMonthData(healthBloodss, maxOxygen, minOxygen, avgOxygen, startDate, endDate);


    }

    @Override
    public void getSixMonthData() {

        int avgOxygen = 0;
        int maxOxygen = 0;
        int minOxygen = 0;
        Calendar calendar = Calendar.getInstance();
        // The stored first-day-of-week index, default 0, is handed to both ProDbUtils week
        // helpers.
        int weekStartDayIndex = (Integer) SharePreferenceUtils.get(AppApplication.getContext(), "WEEK_START_DAY_INDEX", 0);

        Date startDay = ProDbUtils.getWeekEndDate(0, weekStartDayIndex);
        calendar.setTime(startDay);

        setCalendarZero(calendar);

        //结束最后时间
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // startDate is 23:59:59 on the day returned by getWeekEndDate(0, ...).
        startDate = calendar.getTime();


        Date time = ProDbUtils.getWeekStartDate(23, weekStartDayIndex);
        calendar.setTime(time);

        setCalendarZero(calendar);
        // endDate is the day returned by getWeekStartDate(23, ...), passed through
        // setCalendarZero. Both the day walk and the seven-day buckets are anchored here.
        endDate = calendar.getTime();

        List<HealthBlood> healthBloods = AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder().where(HealthBloodDao.Properties.Data.between(endDate.getTime(), startDate.getTime())).orderAsc(HealthBloodDao.Properties.Data).build().list();

        List<HealthBlood> healthBloodss = new ArrayList<>();


        Calendar buildCalendar = Calendar.getInstance();
        buildCalendar.setTime(endDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        //每个周的平均数据
        if (healthBloods != null) {
            int max = 0;
            int min = 0;
            int sum2 = 0;
            int count2 = 0;
            // position counts the days walked since endDate. isWeeks uses it to close a bucket
            // every seventh day.
            int position = 0;

            while (buildCalendar.getTime().getTime() <= startDate.getTime()) {

                // Every row is scanned for each day, so all rows dated that day feed the week's
                // sum, max and min. Zero averages are not filtered out of max and min here, but
                // they are left out of count2.
                for (final HealthBlood healthBlood : healthBloods) {
                    if (healthBlood.getYear() == buildCalendar.get(Calendar.YEAR) && healthBlood.getMonth() == (buildCalendar.get(Calendar.MONTH) + 1) && healthBlood.getDay() == buildCalendar.get(Calendar.DAY_OF_MONTH)) {
                        sum2 += healthBlood.getAvgOxygen();

                        if ((max == 0 || max < (healthBlood.getAvgOxygen()))) {
                            max = healthBlood.getAvgOxygen();
                        }

                        if ((min == 0 || min > (healthBlood.getAvgOxygen()))) {
                            min = healthBlood.getAvgOxygen();
                        }
                        if (healthBlood.getAvgOxygen() > 0) {
                            count2 = count2 + 1;
                        }
                    }
                }

                // A bucket closes after day 7, 14, 21 and so on counted from endDate, or on the
                // day whose time equals startDate.
                if (isWeeks(position, buildCalendar)) {
                    HealthBlood healthBlood1 = new HealthBlood();

                    healthBlood1.setReMark(getWeekStr2(buildCalendar));


                    if (count2 != 0) {
                        healthBlood1.setMaxOxygen(max);

                        healthBlood1.setMinOxygen(min);

                        // Integer division truncates. Days of 97, 96 and 0 give sum 193 and count
                        // 2, so the average is 96.
                        healthBlood1.setAvgOxygen(sum2 / count2);
                    } else {
                        healthBlood1.setMaxOxygen(0);

                        healthBlood1.setMinOxygen(0);

                        healthBlood1.setAvgOxygen(0);
                    }

                    healthBloodss.add(healthBlood1);

                    // Clearing all four accumulators starts the next bucket from nothing.
                    sum2 = 0;
                    count2 = 0;
                    max = 0;
                    min = 0;
                }
                position++;
                buildCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }


            //获取平均血氧,最小和最大


            int sum = 0;
            int count = 0;
            // The overall figures come from the weekly averages, so every week with data counts
            // equally, whatever its number of readings. Weeks averaging 0 are skipped for max, min
            // and count.
            if (healthBloodss.size() > 0) {
                for (final HealthBlood healthBlood : healthBloodss) {
                    if ((maxOxygen == 0 || maxOxygen < healthBlood.getAvgOxygen()) && healthBlood.getAvgOxygen() != 0) {
                        maxOxygen = healthBlood.getAvgOxygen();
                    }

                    if ((minOxygen == 0 || minOxygen > healthBlood.getAvgOxygen()) && healthBlood.getAvgOxygen() != 0) {
                        minOxygen = healthBlood.getAvgOxygen();
                    }
                    sum = sum + healthBlood.getAvgOxygen();
                    if (healthBlood.getAvgOxygen() > 0) {
                        count = count + 1;
                    }
                }
                // For example, weekly averages of 96, 98 and 0 give 194 / 2 = 97.
                avgOxygen = Math.round(sum / 1.0f / (count != 0 ? count : 1));
            }
        }

        mView.reBackMonthData(healthBloodss, maxOxygen, minOxygen, avgOxygen, startDate, endDate);

    }

    /**
     * 判断某天是不是结束的
     *
     * @param calendar
     * @return
     */
    private boolean isWeeks(int i, Calendar calendar) {
        // 判断是不是第七天了
        boolean isWeek = (i + 1) % 7 == 0;
        //如果不是第七天，判断是否是结束时间
        if (!isWeek) {
            // This is an exact millisecond comparison, so it only matches when calendar carries
            // the same full time as the startDate stored by the last range method.
            isWeek = calendar.getTime().getTime() == startDate.getTime();
        }

        return isWeek;
    }

    @Override
    public void getOneYearData() {


        Calendar calendar = Calendar.getInstance();

        // Clears the inherited dates list. Nothing in this method refills it.
        dates.clear();


        //结束最后的时间
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        // startDate is today at 23:59:59. Its milliseconds stay as Calendar.getInstance() set
        // them, because MILLISECOND is not touched.
        startDate = calendar.getTime();


        //十一个月前的时间
        calendar.add(Calendar.MONTH, -11);
        setCalendarZero(calendar);
        // endDate is eleven months before today, passed through setCalendarZero. If today is the
        // 15th, the walk spans 12 buckets: a partial first month from the 15th, ten whole months,
        // and the current month up to today.
        endDate = calendar.getTime();

        List<HealthBlood> healthBloods = AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder().where(HealthBloodDao.Properties.Data.between(endDate.getTime(), startDate.getTime())).orderAsc(HealthBloodDao.Properties.Data).build().list();


        List<HealthBlood> healthBloodss = new ArrayList<>();

        int avgOxygen = 0;
        int maxOxygen = 0;
        int minOxygen = 0;

        if (healthBloods != null) {

            // The walk starts on endDate's day with hCalendar at 23:59:59 each day, matching
            // startDate's hours, minutes and seconds for the equality test below.
            Calendar hCalendar = Calendar.getInstance();
            hCalendar.setTime(endDate);
            hCalendar.set(Calendar.HOUR_OF_DAY, 23);
            hCalendar.set(Calendar.MINUTE, 59);
            hCalendar.set(Calendar.SECOND, 59);
            int oxy = 0;
            int max = 0;
            int min = 0;

            int count = 0;

            // Accumulates per day as the weekly view does, but buckets close at calendar month
            // ends instead of every seven days. isEndMonth receives Calendar's 0-based month.
            while (hCalendar.getTime().getTime() <= startDate.getTime()) {

                for (final HealthBlood healthBlood : healthBloods) {
                    if (healthBlood.getYear() == hCalendar.get(Calendar.YEAR) && healthBlood.getMonth() == (hCalendar.get(Calendar.MONTH) + 1) && healthBlood.getDay() == hCalendar.get(Calendar.DAY_OF_MONTH)) {
                        oxy += healthBlood.getAvgOxygen();

                        if ((max == 0 || max < (healthBlood.getAvgOxygen()))) {
                            max = healthBlood.getAvgOxygen();
                        }
                        if ((min == 0 || min > (healthBlood.getAvgOxygen()))) {
                            min = healthBlood.getAvgOxygen();
                        }
                        if (healthBlood.getAvgOxygen() > 0) {
                            count = count + 1;
                        }

                    }

                }
                //如是这个月的最后一天了，或者是结束时间
                if (isEndMonth(hCalendar.get(Calendar.YEAR), hCalendar.get(Calendar.MONTH), hCalendar.get(Calendar.DAY_OF_MONTH)) ||
                        hCalendar.getTime().getTime() == startDate.getTime()) {
                    HealthBlood healthBlood1 = new HealthBlood();

                    // The label is the year and the 1-based month formatted with %02d, so month
                    // index 2 becomes 03.
                    healthBlood1.setReMark(hCalendar.get(Calendar.YEAR) + "-" + StringUtils.format("%02d", hCalendar.get(Calendar.MONTH) + 1));


                    if (count != 0) {
                        healthBlood1.setMaxOxygen(max);
                        healthBlood1.setMinOxygen(min);
                        // Uses integer division as for weeks. A month with no positive readings
                        // keeps all three values at 0.
                        healthBlood1.setAvgOxygen(oxy / count);
                    } else {
                        healthBlood1.setMaxOxygen(0);
                        healthBlood1.setMinOxygen(0);
                        healthBlood1.setAvgOxygen(0);
                    }

                    healthBloodss.add(healthBlood1);

                    // Clearing the accumulators starts the next month's bucket from nothing.
                    count = 0;
                    oxy = 0;
                    max = 0;
                    min = 0;
                }

                hCalendar.add(Calendar.DAY_OF_MONTH, 1);

            }

            //一年内每月数据的平均值
            int sum = 0;
            int validCount = 0;
            if (healthBloodss.size() > 0) {
                for (final HealthBlood healthBlood : healthBloodss) {
                    // As in the day and week views, a month with average 0 is excluded from
                    // max and min. It is also left out of validCount.
                    if ((maxOxygen == 0 || maxOxygen < (healthBlood.getAvgOxygen())) && healthBlood.getAvgOxygen() != 0) {
                        maxOxygen = healthBlood.getAvgOxygen();
                    }
                    if ((minOxygen == 0 || minOxygen > (healthBlood.getAvgOxygen())) && healthBlood.getAvgOxygen() != 0) {
                        minOxygen = healthBlood.getAvgOxygen();
                    }
                    sum = sum + healthBlood.getAvgOxygen();
                    if (healthBlood.getAvgOxygen() > 0) {
                        validCount = validCount + 1;
                    }

                }
                // This is the rounded average of the monthly averages. Months at 97 and 96 give
                // 96.5, which Math.round turns into 97.
                avgOxygen = Math.round(sum / 1.0f / (validCount != 0 ? validCount : 1));

            }
        }

        // Reuses the month callback, with one list entry per month bucket.
        mView.reBackMonthData(healthBloodss, maxOxygen, minOxygen, avgOxygen, startDate, endDate);


    }
}
