/*
 * Builds temperature history chart data for four spans: the readings of one day, each day of the
 * last month, seven-day buckets, and month buckets over about a year. Each method reads greenDAO
 * tables through the application's DaoSession. It then walks the calendar range and fills gaps
 * with zero-valued placeholder rows, so the chart keeps one slot per hour, day, week or month. The
 * list goes to the view with the average, minimum and maximum, and 0 means "no data" throughout.
 * The range methods store their bounds in startDate and endDate, which isWeeks reads, so those
 * fields must be set before any bucketing.
 */
package com.jalbebex.android.persenter.main;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.TempDayInfo;
import com.jalbebex.android.greendao.bean.TempInfo;
import com.jalbebex.android.greendao.gen.TempDayInfoDao;
import com.jalbebex.android.greendao.gen.TempInfoDao;
import com.jalbebex.android.persenter.sport.BaseTimePresenter;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TempHistoryPresenter extends BaseTimePresenter<TempHistoryContract.View> implements TempHistoryContract.Presenter {
    /**
     * Later bound of the loaded range, at 23:59:59 of the last day, while endDate holds the
     * earlier bound; both are passed to the view in that order.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Loads one day's TempInfo readings in time order. Only readings from 32 to 40 count: the
     * others are set to 0 on the returned objects and left out of the average. Min and max come
     * from two more queries limited to 32..40 and sorted each way, so they read stored values and
     * the zeroing does not affect them. Example: readings 36.5, 41 and 37.5 give avg 37.0, min
     * 36.5 and max 37.5, and the 41 point shows as 0.
     */
    @Override
    public void getHistoryData(int year, int month, int day) {
        TempInfoDao tempInfoDao = AppApplication.getInstance().getDaoSession().getTempInfoDao();

        List<TempInfo> list = tempInfoDao.queryBuilder()
                .where(TempInfoDao.Properties.Year.eq(year),
                        TempInfoDao.Properties.Month.eq(month),
                        TempInfoDao.Properties.Day.eq(day)
                ).orderAsc(TempInfoDao.Properties.Date).build().list();

        List<TempInfo> list2 = new ArrayList<>();
        LogUtil.d("list:" + list.size());
        double min = 0;
        double max = 0;
        double avg = 0;
        // With no readings, 24 hourly placeholders from 00:00 to 23:00 with value 0 are sent, and
        // avg, min and max all stay 0.
        if (list.size() == 0) {
            for (int i = 0; i < 24; i++) {
                TempInfo tempInfo = new TempInfo();
                tempInfo.setHour(i);
                tempInfo.setMinute(0);
                tempInfo.setRemark(String.format(Locale.ENGLISH,"%02d",i) + ":00");
                tempInfo.setTmpHandler(0);
                list2.add(tempInfo);
            }
        }else {
            double total = 0;
            int count = 0;
            for (int i = 0; i < list.size(); i++) {
                TempInfo tempInfo = list.get(i);
                tempInfo.setRemark(getDayRemark(i,tempInfo.getOffTime()));
                if (tempInfo.getTmpHandler() < 32 || tempInfo.getTmpHandler() > 40) {
                    tempInfo.setTmpHandler(0);
                } else {
                    count++;
                    total += tempInfo.getTmpHandler();
                }
                list2.add(tempInfo);
            }
            // Dividing by 1 when no reading was valid gives 0 instead of NaN; the mean is passed
            // through NumUtil.formatPoint with 1 place.
            avg = NumUtil.formatPoint(total / (count == 0 ? 1 : count), 1);
            // SQL between is inclusive, so 32 and 40 themselves count, which matches the range the
            // loop above keeps.
            List<TempInfo> list3 = tempInfoDao.queryBuilder()
                    .where(
                            TempInfoDao.Properties.Year.eq(year),
                            TempInfoDao.Properties.Month.eq(month),
                            TempInfoDao.Properties.Day.eq(day),
                            TempInfoDao.Properties.TmpHandler.between(32,40)
                    ).orderAsc(TempInfoDao.Properties.TmpHandler).build().list();
            if(list3 != null && list3.size() > 0){
                min = list3.get(0).getTmpHandler();
            }
            List<TempInfo> list4 = tempInfoDao.queryBuilder()
                    .where(
                            TempInfoDao.Properties.Year.eq(year),
                            TempInfoDao.Properties.Month.eq(month),
                            TempInfoDao.Properties.Day.eq(day),
                            TempInfoDao.Properties.TmpHandler.between(32,40)
                    ).orderDesc(TempInfoDao.Properties.TmpHandler).build().list();
            if(list4 != null && list4.size() > 0){
                max = list4.get(0).getTmpHandler();
            }
        }
        mView.reBackDayData(list2,avg,min,max);

    }

    /**
     * Gives one entry per day from one month ago through today. A day with a stored TempDayInfo
     * whose avgTemp is above 0 contributes that row, labelled with DateUtil.simpleDateFormat2. Any
     * other day gets a new row with avgTemp 0 and a month-day label such as 3-7. Max, min and the
     * average are taken over the contributing days only.
     */
    @Override
    public void getMonthData() {
        dates.clear();
        Calendar calendar = Calendar.getInstance();
        setCalendarZero(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        startDate = calendar.getTime();
        // startDate is now the end of today; the calendar is reset to midnight and moved back one
        // month to give endDate.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.MONTH, -1);
        endDate = calendar.getTime();

        List<TempDayInfo> list = AppApplication.getInstance().getDaoSession().getTempDayInfoDao()
                .queryBuilder()
                .where(
                        TempDayInfoDao.Properties.Date.between(endDate.getTime(), startDate.getTime()))
                .orderAsc(TempDayInfoDao.Properties.Date).build().list();
        List<TempDayInfo> list2 = new ArrayList<>();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(endDate);
        double max = 0, min = 0;
        double total = 0;
        int count = 0;
        if (list != null) {
            // Each step matches the current day against every fetched row by year, month (+1
            // because Calendar months start at 0) and day. The break keeps only the first matching
            // row with a positive average for that day.
            while (calendar1.getTime().getTime() <= startDate.getTime()) {
                boolean isAdd = false;
                for (TempDayInfo tempDayInfo : list) {
                    if (tempDayInfo.getYear() == calendar1.get(Calendar.YEAR) &&
                            tempDayInfo.getMonth() == calendar1.get(Calendar.MONTH) + 1 &&
                            tempDayInfo.getDay() == calendar1.get(Calendar.DAY_OF_MONTH)) {
                        if (tempDayInfo.getAvgTemp() > 0) {
                            isAdd = true;
                            count++;
                            total += tempDayInfo.getAvgTemp();
                            if(tempDayInfo.getAvgTemp() > max){
                                max = tempDayInfo.getAvgTemp();
                            }
                            // A min of 0 means "no value yet"; only positive averages get here, so
                            // 0 never clashes with a real minimum.
                            if(min == 0){
                                min = tempDayInfo.getAvgTemp();
                            }else{
                                if(tempDayInfo.getAvgTemp() < min){
                                    min = tempDayInfo.getAvgTemp();
                                }
                            }
                            tempDayInfo.setRemark(DateUtil.format(DateUtil.simpleDateFormat2, calendar1.getTime()));
                            list2.add(tempDayInfo);
                            break;
                        }
                    }
                }
                if (!isAdd) {
                    TempDayInfo tempDayInfo = new TempDayInfo();
                    tempDayInfo.setRemark((calendar1.get(Calendar.MONTH)+1) + "-" + calendar1.get(Calendar.DATE));
                    tempDayInfo.setAvgTemp(0);
                    list2.add(tempDayInfo);
                }
                calendar1.add(Calendar.DATE, 1);
            }
        }
        double avg = NumUtil.formatPoint(total / (count == 0 ? 1 : count),1);
        mView.reBackMonthData(list2, startDate, endDate,max,min,avg);
    }

    /**
     * Groups days into seven-day buckets. The range runs from ProDbUtils.getWeekStartDate(23,
     * index) to getWeekEndDate(0, index), where index is the week start saved under
     * WEEK_START_DAY_INDEX (default 0). Every positive avgTemp row on a day counts, duplicates
     * included. Each bucket holds the mean of those rows rounded to one place, or 0 when empty.
     * The overall average is the mean of the non-empty bucket means, not of the days: a week of
     * 36.0, 36.0, 36.0 and a week of 37.0 average to 36.5.
     */
    @Override
    public void getSixMonthData() {
        Calendar calendar = Calendar.getInstance();
        dates.clear();
        int index = (int) SharePreferenceUtils.get(AppApplication.getContext(), "WEEK_START_DAY_INDEX", 0);
        calendar.setTime(ProDbUtils.getWeekEndDate(0, index));
        setCalendarZero(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        startDate = calendar.getTime();
        calendar.setTime(ProDbUtils.getWeekStartDate(23, index));
        setCalendarZero(calendar);
        endDate = calendar.getTime();

        List<TempDayInfo> list = AppApplication.getInstance().getDaoSession().getTempDayInfoDao()
                .queryBuilder()
                .where(
                        TempDayInfoDao.Properties.Date.between(endDate.getTime(), startDate.getTime()))
                .orderAsc(TempDayInfoDao.Properties.Date)
                .build().list();
        List<TempDayInfo> list2 = new ArrayList<>();
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(endDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        double totalMonth = 0, maxMonth = 0, minMonth = 0;
        int monthSize = 0, sizeValue = 0;
        double stepValue = 0;
        if (list != null) {
            for (int i = 0; calendar1.getTime().getTime() <= startDate.getTime(); i++) {
                for (TempDayInfo dayInfo : list) {
                    if ((dayInfo.getYear() == calendar1.get(Calendar.YEAR)) &&
                            (dayInfo.getMonth() == calendar1.get(Calendar.MONTH) + 1) &&
                            (dayInfo.getDay() == calendar1.get(Calendar.DAY_OF_MONTH))) {
                        if (dayInfo.getAvgTemp() > 0) {
                            sizeValue++;
                            stepValue += dayInfo.getAvgTemp();
                        }
                    }
                }
                // isWeeks closes a bucket after every seventh day of the walk (i = 6, 13, ...) or
                // on the day whose instant equals startDate. sizeValue and stepValue then reset
                // for the next bucket.
                if (isWeeks(i, calendar1)) {
                    TempDayInfo homeBean1 = new TempDayInfo();
                    if (sizeValue != 0) {
                        // totalMonth adds the unrounded bucket mean while the stored value is
                        // rounded, so the overall average can differ slightly from averaging the
                        // shown values.
                        totalMonth += stepValue / sizeValue;
                        homeBean1.setAvgTemp(NumUtil.formatPoint(stepValue / sizeValue,1));
                        if (homeBean1.getAvgTemp() > maxMonth) {
                            maxMonth = homeBean1.getAvgTemp();
                        }
                        if(minMonth == 0){
                            minMonth = homeBean1.getAvgTemp();
                        }else{
                            if(homeBean1.getAvgTemp() < minMonth){
                                minMonth = homeBean1.getAvgTemp();
                            }
                        }
                        monthSize++;
                        homeBean1.setRemark(getWeekStr2(calendar1));
                        // Only buckets that have data get offSet 60.
                        homeBean1.setOffSet(60);
                        list2.add(homeBean1);
                    } else {
                        homeBean1.setAvgTemp(0);
                        homeBean1.setRemark(getWeekStr2(calendar1));
                        list2.add(homeBean1);
                    }
                    sizeValue = 0;
                    stepValue = 0;
                }
                calendar1.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        double avg = NumUtil.formatPoint(totalMonth / (monthSize == 0 ? 1 : monthSize),1);
        mView.reBackMonthData(list2, startDate, endDate,maxMonth,minMonth,avg);
    }

    /**
     * Buckets like getSixMonthData, but a bucket closes when isEndMonth reports the current day as
     * the end of its month, or when the walk's instant equals startDate. The range starts 11
     * months before today, so it covers parts of 12 calendar months. Each value is labelled with
     * DateUtil.formatYM, and non-empty ones get offSet 120. Rows are fetched newest first, but
     * order does not matter because every day scans the whole list.
     */
    @Override
    public void getOneYearData() {
        Calendar calendar = Calendar.getInstance();
        dates.clear();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        startDate = calendar.getTime();
        calendar.add(Calendar.MONTH,-11);
        setCalendarZero(calendar);
        endDate = calendar.getTime();

        List<TempDayInfo> list = AppApplication.getInstance().getDaoSession().getTempDayInfoDao()
                .queryBuilder()
                .where(
                        TempDayInfoDao.Properties.Date.between(endDate.getTime(), startDate.getTime()))
                .orderDesc(TempDayInfoDao.Properties.Date)
                .build().list();
        List<TempDayInfo> list2 = new ArrayList<>();

        double totalMonth = 0, maxMonth = 0, minMonth = 0;
        int monthSize = 0, sizeValue = 0;
        double stepValue = 0;
        if (list != null) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.setTime(endDate);
            calendar1.set(Calendar.HOUR_OF_DAY, 23);
            calendar1.set(Calendar.MINUTE, 59);
            calendar1.set(Calendar.SECOND, 59);
            while (calendar1.getTime().getTime() <= startDate.getTime()) {
                for (TempDayInfo dayInfo : list) {
                    if ((dayInfo.getYear() == calendar1.get(Calendar.YEAR)) &&
                            (dayInfo.getMonth() == calendar1.get(Calendar.MONTH) + 1) &&
                            (dayInfo.getDay() == calendar1.get(Calendar.DAY_OF_MONTH))) {
                        if (dayInfo.getAvgTemp() > 0) {
                            sizeValue++;
                            stepValue += dayInfo.getAvgTemp();
                        }
                    }
                }
                if ((isEndMonth(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DAY_OF_MONTH))) || (calendar1.getTime().getTime() == startDate.getTime())) {
                    TempDayInfo homeBean1 = new TempDayInfo();
                    if (sizeValue != 0) {
                        totalMonth += stepValue / sizeValue;
                        homeBean1.setAvgTemp(NumUtil.formatPoint(stepValue / sizeValue,1));
                        if (homeBean1.getAvgTemp() > maxMonth) {
                            maxMonth = homeBean1.getAvgTemp();
                        }
                        if(minMonth == 0){
                            minMonth = homeBean1.getAvgTemp();
                        }else{
                            if(homeBean1.getAvgTemp() < minMonth){
                                minMonth = homeBean1.getAvgTemp();
                            }
                        }
                        monthSize++;
                        homeBean1.setRemark(DateUtil.format(DateUtil.formatYM, calendar1.getTime()));
                        homeBean1.setOffSet(120);
                        list2.add(homeBean1);
                    } else {
                        homeBean1.setAvgTemp(0);
                        homeBean1.setRemark(DateUtil.format(DateUtil.formatYM, calendar1.getTime()));
                        list2.add(homeBean1);
                    }
                    sizeValue = 0;
                    stepValue = 0;
                }
                calendar1.add(Calendar.DAY_OF_MONTH, 1);
            }
        }

        double avg = NumUtil.formatPoint(totalMonth / (monthSize == 0 ? 1 : monthSize),1);
        mView.reBackMonthData(list2, startDate, endDate,maxMonth,minMonth,avg);
    }

    /**
     * Bucket boundary test for getSixMonthData. i is the zero-based day index of the walk, so (i +
     * 1) % 7 == 0 holds on the 7th, 14th and later days. The second test compares against the
     * startDate field set by the caller.
     */
    private boolean isWeeks(int i, Calendar calendar1) {
        if (((i + 1) % 7 == 0) || (calendar1.getTime().getTime() == startDate.getTime()))
            return true;
        return false;
    }
}
