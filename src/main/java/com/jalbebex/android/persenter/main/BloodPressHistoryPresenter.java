/*
 * Reads stored blood pressure rows through the app's greenDAO session and hands day, one-month,
 * six-month and one-year views to mView. getHistoryData sends one day's item readings and that
 * day's summary row. The other three methods query summary rows whose Data lies between endDate
 * and startDate and whose AvgBloodSs is not 0. The six-month and one-year methods walk that range
 * one day at a time and fold matching rows into weekly or monthly buckets. They then derive an
 * overall maximum, minimum and averages from those buckets. Each range method overwrites the
 * inherited startDate and endDate before querying and passes both back to the view.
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
import java.util.List;

/**
 * Works on the inherited startDate, endDate and mView fields, so a range method's bounds stay set
 * until the next range method runs.
 */
public class BloodPressHistoryPresenter extends BaseTimePresenter<BloodPressHistoryContract.View> implements BloodPressHistoryContract.Presenter {


    @Override
    public void getHistoryData(int year, int month, int day) {
        // Keeps only item rows of the given day whose FzValue is non-zero, ordered by Date
        // ascending, so the view gets readings in time order.
        List<HealthBloodItem> sportList_oneDay = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao().queryBuilder()
                .where(HealthBloodItemDao.Properties.Year.eq(year),
                        HealthBloodItemDao.Properties.Month.eq(month),
                        HealthBloodItemDao.Properties.Day.eq(day)
                        , HealthBloodItemDao.Properties.FzValue.notEq(0))
                .orderAsc(HealthBloodItemDao.Properties.Date).build().list();
        // greenDAO's unique() returns null when no row matches, so mainVO may reach the view as
        // null; it throws if the day has several summary rows.
        HealthBlood mainVO = AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder().where(
                HealthBloodDao.Properties.Year.eq(year),
                HealthBloodDao.Properties.Month.eq(month),
                HealthBloodDao.Properties.Day.eq(day)).unique();
        mView.reBackDayData(sportList_oneDay, mainVO);
    }

    @Override
    public void getMonthData() {
        // startDate is today at 23:59:59 and is the upper bound of the query.
        Calendar c = Calendar.getInstance();
        setCalendarZero(c);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        startDate = c.getTime();

        // The time fields are reset before stepping back one month, so the lower bound covers that
        // whole day: run on the 15th, the range is the 15th of last month at 00:00:00 to today at
        // 23:59:59.
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.add(Calendar.MONTH, -1);
        endDate = c.getTime();

        // Data is compared with the bounds' millisecond values, and between includes both ends;
        // rows whose AvgBloodSs is 0 are dropped here.
        List<HealthBlood> list = AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder().where(
                HealthBloodDao.Properties.Data.between(endDate.getTime(), startDate.getTime()),
                HealthBloodDao.Properties.AvgBloodSs.notEq(0)
        ).orderAsc(HealthBloodDao.Properties.Data)
                .build().list();
        // All four results stay 0 when no row matches, and the view receives those zeros.
        int min_fz = 0;
        int avg_fz = 0;
        int avg_ss = 0;
        int max_ss = 0;
        if (list.size() > 0) {
            int avg_fzCount = 0;
            for (HealthBlood healthBlood : list) {
                // 0 means unset, so the first row always seeds the maximum.
                if (max_ss == 0 || max_ss < healthBlood.getMaxBloodSs())
                    max_ss = healthBlood.getMaxBloodSs();
                // Because 0 also means unset, a row whose minimum is 0 is taken and then replaced
                // by the next row; 0 survives only if it comes from the last row.
                if (min_fz == 0 || min_fz > healthBlood.getMinBloodFz())
                    min_fz = healthBlood.getMinBloodFz();
                avg_fzCount += healthBlood.getAvgBloodSs();
                avg_ss += healthBlood.getAvgBloodFz();
                // The label is month-day without padding: month 3, day 7 gives 3-7.
                healthBlood.setReMark(healthBlood.getMonth() + "-" + healthBlood.getDay());
            }
            // Integer division truncates: per-day averages of 121 and 124 sum to 245, and 245 / 2
            // gives 122.
            avg_fz = avg_fzCount / list.size();
            avg_ss = avg_ss / list.size();
        }
        mView.reBackMonthData(list, max_ss,min_fz,avg_fz,avg_ss,startDate, endDate);
    }

    @Override
    public void getSixMonthData() {
        List<HealthBlood> list;
        Calendar c = Calendar.getInstance();
        // The stored week start index, default 0, goes to both ProDbUtils week helpers, so bucket
        // edges follow that setting.
        int weekStart = (int)  SharePreferenceUtils.get(AppApplication.getContext(),"WEEK_START_DAY_INDEX",0);
        // startDate is the week end ProDbUtils returns for offset 0, moved to 23:59:59.
        c.setTime(ProDbUtils.getWeekEndDate(0,weekStart));
        setCalendarZero(c);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        startDate = c.getTime();
        // endDate is the week start ProDbUtils returns for offset 23, passed through
        // setCalendarZero; it is the lower query bound and the first day walked.
        c.setTime(ProDbUtils.getWeekStartDate(23,weekStart));

        setCalendarZero(c);
        endDate = c.getTime();
        list = AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder().where(
                HealthBloodDao.Properties.Data.between(endDate.getTime(), startDate.getTime()),
                HealthBloodDao.Properties.AvgBloodSs.notEq(0)
        ).orderAsc(HealthBloodDao.Properties.Data).build().list();

        List<HealthBlood> tempList = new ArrayList<>();

        // The walker begins at endDate and moves one day per pass until it is after startDate.
        // Each pass scans the whole list for rows with that year, month and day; Calendar months
        // start at 0, hence the +1.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        int avg_fz = 0;
        int avg_fzCount = 0;
        int avg_ss = 0;
        int avg_ssCount = 0;
        int max_ss = 0;
        int min_ss = 0;
        int max_fz = 0;
        int min_fz = 0;
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        // count is the number of matching rows in the open bucket and is the divisor for its
        // averages.
        int count = 0;
        if (list != null) {
            while (calendar.getTime().getTime() <= startDate.getTime()) {
                for (HealthBlood healthSport : list) {
                    if (healthSport.getYear() == calendar.get(Calendar.YEAR) && healthSport.getMonth() == (calendar.get(Calendar.MONTH) + 1) && healthSport.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                        avg_fz = avg_fz + healthSport.getAvgBloodFz();
                        avg_ss = avg_ss + healthSport.getAvgBloodSs();
                        if (max_ss == 0 || max_ss < healthSport.getMaxBloodSs())
                            max_ss = healthSport.getMaxBloodSs();
                        if (min_ss == 0 || min_ss > healthSport.getMinBloodSs())
                            min_ss = healthSport.getMinBloodSs();
                        if (min_fz == 0 || min_fz > healthSport.getMinBloodFz())
                            min_fz = healthSport.getMinBloodFz();
                        if (max_fz == 0 || max_fz < healthSport.getMaxBloodFz())
                            max_fz = healthSport.getMaxBloodFz();
                        count++;
                    }
                }
                // avg_ssCount counts days walked, not values. isWeeks closes a bucket when that
                // count plus one is a multiple of 7, or when the walker's time equals startDate.
                // Days 0 to 6 form the first bucket, which closes when the count is 6.
                if (isWeeks(avg_ssCount, calendar)) {
                    // A bucket with no matching rows adds no entry, so the output can hold fewer
                    // entries than weeks. The accumulators are reset in both cases.
                    if (count != 0) {
                        HealthBlood healthSport1 = new HealthBlood();
                        // Bucket averages are integer means of the daily averages; the label comes
                        // from getWeekStr2 for the day that closes the bucket.
                        healthSport1.setAvgBloodFz(avg_fz / count);
                        healthSport1.setReMark(getWeekStr2(calendar));
                        healthSport1.setAvgBloodSs(avg_ss / count);
                        healthSport1.setMaxBloodSs(max_ss);
                        healthSport1.setMinBloodSs(min_ss);
                        healthSport1.setMaxBloodFz(max_fz);
                        healthSport1.setMinBloodFz(min_fz);
                        tempList.add(healthSport1);
                    }
                    count = 0;
                    avg_fz = 0;
                    avg_ss = 0;
                    max_ss = 0;
                    min_ss = 0;
                    max_fz = 0;
                    min_fz = 0;
                }
                avg_ssCount++;
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        // The second pass summarises the weekly buckets. It reuses the day counters as sums and
        // returns zeros when no bucket was made.
        int avg_s = 0;
        int avg_f = 0;
        avg_fzCount = 0;
        avg_ssCount = 0;
        max_ss = 0;
        min_fz = 0;
        if (tempList.size() > 0) {
            for (HealthBlood healthBlood : tempList) {
                if (max_ss == 0 || max_ss < healthBlood.getMaxBloodSs())
                    max_ss = healthBlood.getMaxBloodSs();
                if (min_fz == 0 || min_fz > healthBlood.getMinBloodFz())
                    min_fz = healthBlood.getMinBloodFz();
                avg_fzCount += healthBlood.getAvgBloodSs();
                avg_ssCount += healthBlood.getAvgBloodFz();
            }
            avg_s =  avg_fzCount / tempList.size();
            avg_f =  avg_ssCount / tempList.size();
        }
        mView.reBackMonthData(tempList, max_ss, min_fz , avg_s ,avg_f, startDate, endDate);
    }

    @Override
    public void getOneYearData() {
        Calendar c = Calendar.getInstance();
        // Clears the inherited dates list, which this method does not refill.
        dates.clear();
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        // startDate is today at 23:59:59. endDate is eleven months earlier after setCalendarZero:
        // on the 15th, it falls on the 15th of the same month last year plus one month.
        startDate = c.getTime();
        c.add(Calendar.MONTH, -11);
        setCalendarZero(c);
        endDate = c.getTime();
        List<HealthBlood> list = AppApplication.getInstance().getDaoSession().getHealthBloodDao().queryBuilder().where(
                HealthBloodDao.Properties.Data.between(endDate.getTime(), startDate.getTime()),
                HealthBloodDao.Properties.AvgBloodSs.notEq(0)
        ).orderAsc(HealthBloodDao.Properties.Data).build().list();
        int min_fz = 0;
        int avg_fz = 0;
        int avg_ss = 0;
        int max_ss = 0;
        List<HealthBlood> tempList = new ArrayList<>();
        if (list != null) {
            int count = 0;
            int avg_fzCount = 0;
            int avg_ssCount = 0;
            int max_ssCount = 0;
            int min_fzCount = 0;
            int min_ssCount = 0;
            int max_fzCount = 0;
            // The walker starts on endDate's day at 23:59:59, so each pass tests the whole day
            // against startDate.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(endDate);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            while (calendar.getTime().getTime() <= startDate.getTime()) {
                for (HealthBlood healthSport : list) {
                    if (healthSport.getYear() == calendar.get(Calendar.YEAR) && healthSport.getMonth() == (calendar.get(Calendar.MONTH) + 1) && healthSport.getDay() == calendar.get(Calendar.DAY_OF_MONTH)) {
                        avg_fzCount = avg_fzCount + healthSport.getAvgBloodFz();
                        avg_ssCount = avg_ssCount + healthSport.getAvgBloodSs();
                        if (max_ssCount == 0 || max_ssCount < healthSport.getMaxBloodSs())
                            max_ssCount = healthSport.getMaxBloodSs();
                        if (min_ssCount == 0 || min_ssCount > healthSport.getMinBloodSs())
                            min_ssCount = healthSport.getMinBloodSs();
                        if (min_fzCount == 0 || min_fzCount > healthSport.getMinBloodFz())
                            min_fzCount = healthSport.getMinBloodFz();
                        if (max_fzCount == 0 || max_fzCount < healthSport.getMaxBloodFz())
                            max_fzCount = healthSport.getMaxBloodFz();
                        count++;
                    }
                }
                // A bucket closes on the last day of a month, with the 0-based month passed to
                // isEndMonth, or when the walker time equals startDate. The label is the year and
                // a two-digit month: month 4 gives 04.
                if (isEndMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)) || calendar.getTime().getTime() == startDate.getTime()) {
                    if (count != 0) {
                        HealthBlood healthSport1 = new HealthBlood();
                        healthSport1.setAvgBloodFz(avg_fzCount / count);
                        healthSport1.setReMark(calendar.get(Calendar.YEAR) + "-" + StringUtils.format("%02d", (calendar.get(Calendar.MONTH) + 1)));
                        healthSport1.setAvgBloodSs(avg_ssCount / count);
                        healthSport1.setMaxBloodSs(max_ssCount);
                        healthSport1.setMinBloodSs(min_ssCount);
                        healthSport1.setMaxBloodFz(max_fzCount);
                        healthSport1.setMinBloodFz(min_fzCount);
                        tempList.add(healthSport1);
                    }
                    count = 0;
                    avg_fzCount = 0;
                    avg_ssCount = 0;
                    max_ssCount = 0;
                    max_fzCount = 0;
                    min_ssCount = 0;
                    min_fzCount = 0;
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Overall figures come from the monthly buckets, not from the raw days, so each month
            // weighs the same in the averages.
            if (tempList.size() > 0) {
                for (HealthBlood healthBlood : tempList) {
                    if (max_ss == 0 || max_ss < healthBlood.getMaxBloodSs())
                        max_ss = healthBlood.getMaxBloodSs();
                    if (min_fz == 0 || min_fz > healthBlood.getMinBloodFz())
                        min_fz = healthBlood.getMinBloodFz();
                    avg_ss += healthBlood.getAvgBloodSs();
                    avg_fz += healthBlood.getAvgBloodFz();
                }
                avg_ss = avg_ss / tempList.size();
                avg_fz = avg_fz / tempList.size();
            }
        }
        mView.reBackMonthData(tempList, max_ss,min_fz,avg_ss,avg_fz,startDate, endDate);
    }

    /**
     * Returns true when i + 1 is a multiple of 7 or when c's time equals startDate. The increment
     * changes only the local copy, so the caller still advances its own counter.
     */
    private boolean isWeeks(int i, Calendar c) {
        i++;
        return i % 7 == 0 || c.getTime().getTime() == startDate.getTime();
    }
}
