/*
 * Builds HeartRateDetailVO results for heart-rate charts from stored daily summaries and
 * per-reading items. Each public getter first moves the inherited time window through currentDate,
 * nextDate, preDate, setSixMonth, setYear or setOneMonth, then calls getDetail or get. So
 * timeType, startDate, endDate, year, month and day must be set before any query runs. get walks
 * every day from endDate to startDate and keeps daily points, weekly averages or monthly averages
 * by timeType, then derives axis labels, chart items and max, min and average. getDetail builds
 * the DAY view from per-reading items and sends the other types to get.
 */
package com.jalbebex.android.persenter.main;

import android.text.TextUtils;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.greendao.gen.HealthHeartRateDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateItemDao;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.model.bean.HeartRateDetailVO;
import com.jalbebex.android.persenter.sport.BaseTimePresenter;
import com.jalbebex.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Uses the raw BaseTimePresenter type and reads its window fields directly.
 */
public class DetailHrPresenter extends BaseTimePresenter {

    public HeartRateDetailVO getDetailCurrent(DetailTimeType timeType, Date date) {
        currentDate(timeType, date);
        return getDetail();
    }

    public HeartRateDetailVO getDetailCurrent(DetailTimeType timeType) {
        currentDate(timeType);
        return getDetail();
    }

    public HeartRateDetailVO getDetailNext(DetailTimeType timeType) {
        nextDate(timeType);
        return getDetail();
    }

    public HeartRateDetailVO getDetailPre(DetailTimeType timeType) {
        preDate(timeType);
        return getDetail();
    }

    /**
     * get branches on the inherited timeType, so the buckets it builds follow that field rather
     * than this method's name.
     */
    public HeartRateDetailVO getSixMonth() {
        setSixMonth();
        return get();
    }

    public HeartRateDetailVO getYearMonth() {
        setYear();
        return (get());
    }

    private HeartRateDetailVO get() {
        dates.clear();
        // Rows come newest first. If a day has several rows, the scan below keeps the last match,
        // which is the one with the smallest Date.
        List<HealthHeartRate> list = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao().queryBuilder().
                where(HealthHeartRateDao.Properties.Date.between(endDate.getTime(), startDate.getTime()
                )).orderDesc(HealthHeartRateDao.Properties.Date).build().list();
        List<HealthHeartRate> tempList = new ArrayList<>();
        // The walker sits at 23:59:59 of each day and the loop runs until it passes startDate.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        int count = 0;
        int index = 0;
        HealthHeartRate tempHealth = new HealthHeartRate();
        while (calendar.getTime().getTime() <= startDate.getTime()) {
            int curYear = calendar.get(Calendar.YEAR);
            int curMonth = calendar.get(Calendar.MONTH) + 1;
            int curDay = calendar.get(Calendar.DAY_OF_MONTH);
            HealthHeartRate healthHeartRate = null;
            for (HealthHeartRate healthHeartRateItem : list) {
                if (healthHeartRateItem.getYear() == curYear && healthHeartRateItem.getMonth() == curMonth
                        && healthHeartRateItem.getDay() == curDay) {
                    healthHeartRate = healthHeartRateItem;
                }
            }
            // Days without a row get a new HealthHeartRate, so every branch of the switch has an
            // object to read.
            if (healthHeartRate == null) healthHeartRate = new HealthHeartRate();
            switch (timeType) {
                case ONE_MONTH:
                    // Every day walked advances index, but only days with a positive average
                    // become points, each labelled with dateFormat2.
                    setDateLabel(index, calendar, 0);
                    healthHeartRate.setRemark(dateFormat2.format(calendar.getTime()));
                    if (healthHeartRate.getAvgHr() > 0) tempList.add(healthHeartRate);
                    index++;
                    break;
                case YEAR:
                    // Sums the day's average into tempHealth but counts only days above 0. The
                    // first day's dateFormat4 text becomes the month's label.
                    if (healthHeartRate.getAvgHr() > 0) count++;
                    tempHealth.setAvgHr(tempHealth.getAvgHr() + healthHeartRate.getAvgHr());
                    if (TextUtils.isEmpty(tempHealth.getRemark())) {
                        tempHealth.setRemark(dateFormat4.format(calendar.getTime()));
                    }
                    // ec is startDate at midnight. It is used to close the last partial month and
                    // supplies the year and month stored on every monthly point.
                    Calendar ec = Calendar.getInstance();
                    ec.setTime(startDate);
                    ec.set(Calendar.HOUR_OF_DAY, 0);
                    ec.set(Calendar.MINUTE, 0);
                    ec.set(Calendar.SECOND, 0);
                    ec.set(Calendar.MILLISECOND, 0);
                    if (isEndMonth(curYear, curMonth - 1, curDay) || isDateEquals(calendar.getTime(), ec.getTime())) {
                        setDateLabel(index, calendar, curMonth);
                        HealthHeartRate healthHeartRate1 = new HealthHeartRate();
                        healthHeartRate1.setRemark(tempHealth.getRemark());
                        healthHeartRate1.setYear(ec.get(Calendar.YEAR));
                        healthHeartRate1.setMonth(ec.get(Calendar.MONTH) + 1);
                        // A month whose sum or count is 0 adds no point. Twenty readable days
                        // summing 1400 give 1400 / 20 = 70.
                        if (count != 0 && tempHealth.getAvgHr() != 0) {
                            healthHeartRate1.setAvgHr(tempHealth.getAvgHr() / count);
                            healthHeartRate1.setAvgDayHr(tempHealth.getAvgHr() / count);
                            tempList.add(healthHeartRate1);
                        }
                        tempHealth.setAvgHr(0);
                        tempHealth.setRemark(null);
                        count = 0;
                        index++;
                    }
                    break;
                case SIX_MONTH:
                    if (healthHeartRate.getAvgHr() > 0) count++;
                    tempHealth.setAvgHr(tempHealth.getAvgHr() + healthHeartRate.getAvgHr());
                    setDateLabel(index, calendar, 0);
                    // isWeek decides where a week ends from index and the walker. Weeks with no
                    // readings add nothing, and the week's label comes from getWeekStr2.
                    if (isWeek(index, calendar)) {
                        HealthHeartRate healthHeartRate1 = new HealthHeartRate();
                        if (count != 0) {
                            healthHeartRate1.setAvgHr(tempHealth.getAvgHr() / count);
                            healthHeartRate1.setAvgDayHr(tempHealth.getAvgHr() / count);
                            healthHeartRate1.setRemark(getWeekStr2(calendar));
                            tempList.add(healthHeartRate1);
                        }
                        tempHealth.setAvgHr(0);
                        count = 0;
                    }
                    index++;
                    break;
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        HeartRateDetailVO healthHeartRatePagerVO = new HeartRateDetailVO();
        healthHeartRatePagerVO.healthSportList = tempList;
        //标签
        switch (timeType) {
            case ONE_MONTH:
                // The first and last points are always labelled. With 6 or fewer points every
                // point is labelled; otherwise even indices are too, so 9 points label 0, 2, 4, 6
                // and 8.
                for (int i = 0; i < tempList.size(); i++) {
                    if (i == 0) healthHeartRatePagerVO.dates.add(tempList.get(i).getRemark());
                    else if (i == tempList.size() - 1)
                        healthHeartRatePagerVO.dates.add(tempList.get(i).getRemark());
                    else if (tempList.size() <= 6)
                        healthHeartRatePagerVO.dates.add(tempList.get(i).getRemark());
                    else if (i % 2 == 0)
                        healthHeartRatePagerVO.dates.add(tempList.get(i).getRemark());
                }
                break;
            case SIX_MONTH:
                // substring(5, 10) needs week labels at least 10 characters long. Up to 6 weeks
                // all are labelled, up to 12 every second one, and above that every fourth.
                for (int i = 0; i < tempList.size(); i++) {
                    if (tempList.size() <= 6)
                        healthHeartRatePagerVO.dates.add(tempList.get(i).getRemark().substring(5, 10));
                    else if (tempList.size() <= 12) {
                        if (i % 2 == 0)
                            healthHeartRatePagerVO.dates.add(tempList.get(i).getRemark().substring(5, 10));
                    } else if (i % 4 == 0)
                        healthHeartRatePagerVO.dates.add(tempList.get(i).getRemark().substring(5, 10));
                }
                break;
            case YEAR:
                // substring(5, 7) takes two characters from each dateFormat4 month label; more
                // than 6 months labels only even indices.
                for (int i = 0; i < tempList.size(); i++) {
                    if (tempList.size() <= 6)
                        healthHeartRatePagerVO.dates.add(tempList.get(i).getRemark().substring(5, 7));
                    else if (i % 2 == 0)
                        healthHeartRatePagerVO.dates.add(tempList.get(i).getRemark().substring(5, 7));
                }
                break;
        }

        // getByDate supplies mainVO, but its healthHeartRate is replaced further down by a row
        // whose SilentHeart is the first point's value.
        healthHeartRatePagerVO.mainVO = getByDate();
        List<HealthHeartRateItem> healthHeartRates = new ArrayList<>();
        HealthHeartRate avgHealthHeartRate = new HealthHeartRate();
        count = 0;
        int avgCount = 0;
        for (int i = 0; i < tempList.size(); i++) {
            HealthHeartRate rate = tempList.get(i);
            HealthHeartRateItem healthHeartRate = new HealthHeartRateItem();
            // With 4 or more points, the first offset is 10 and the rest are 1440 / (n - 1): n = 5
            // gives 360. With fewer points the offset is 1440 / (n + 1), and one blank label is
            // added at both ends, once for the whole list. An empty list
            // skips the loop.
            if (tempList.size() >= 4) {
                if (i == 0) healthHeartRate.setOffsetMinute(10);
                else healthHeartRate.setOffsetMinute(1440 / (tempList.size() - 1));
            } else {
                healthHeartRate.setOffsetMinute(1440 / (tempList.size() + 1));
                if (i == 0) {
                    healthHeartRatePagerVO.dates.add(0, "");
                    healthHeartRatePagerVO.dates.add(healthHeartRatePagerVO.dates.size(), "");
                }
            }
            // Each chart item carries the bucket average, label, year and month; the offsets come
            // from the rule above.
            healthHeartRate.setHeartRaveValue(rate.getAvgHr());
            healthHeartRate.setRemark(rate.getRemark());
            healthHeartRate.setYear(rate.getYear());
            healthHeartRate.setMonth(rate.getMonth());
            healthHeartRates.add(healthHeartRate);
            avgCount += rate.getAvgHr();
            if (i == 0) {
                avgHealthHeartRate.setSilentHeart(healthHeartRate.getHeartRaveValue());
            }
            if (healthHeartRate.getHeartRaveValue() > 0) count++;
            // maxValue starts from the VO's initial value. minValue treats 0 as unset, so it takes
            // the first positive value and then the smallest.
            healthHeartRatePagerVO.maxValue = Math.max(healthHeartRatePagerVO.maxValue, healthHeartRate.getHeartRaveValue());
            if (healthHeartRate.getHeartRaveValue() > 0)
                healthHeartRatePagerVO.minValue = healthHeartRatePagerVO.minValue == 0 ? healthHeartRate.getHeartRaveValue() : Math.min(healthHeartRatePagerVO.minValue, healthHeartRate.getHeartRaveValue());
        }
        // avgCount sums every point but count includes only positive ones; with no positive point
        // avgValue keeps its initial value.
        if (count > 0)
            healthHeartRatePagerVO.avgValue = avgCount / count;
        healthHeartRatePagerVO.mainVO.healthHeartRate = avgHealthHeartRate;
        healthHeartRatePagerVO.items = healthHeartRates;
        return healthHeartRatePagerVO;
    }

    public HeartRateDetailVO getOneMonth() {
        setOneMonth();
        return get();
    }

    /**
     * For YEAR, ONE_MONTH and SIX_MONTH it returns get's result directly, and the VO built here is
     * unused. Any other type skips both branches and returns empty lists.
     */
    public HeartRateDetailVO getDetail() {
        HeartRateDetailVO healthHeartRatePagerVO = new HeartRateDetailVO();
        healthHeartRatePagerVO.healthSportList = new ArrayList<>();
        switch (timeType) {
            case YEAR:
            case ONE_MONTH:
            case SIX_MONTH:
                return get();
            case DAY:
                List<HealthHeartRateItem> healthHeartRateItems = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().queryBuilder()
                        .where(HealthHeartRateItemDao.Properties.Year.eq(year),
                                HealthHeartRateItemDao.Properties.Month.eq(month),
                                HealthHeartRateItemDao.Properties.Day.eq(day)).orderAsc(HealthHeartRateItemDao.Properties.Date).build().list();
                if (healthHeartRateItems != null) {
                    for (int i = 0; i < healthHeartRateItems.size(); i++) {
                        HealthHeartRateItem healthHeartRateItem = healthHeartRateItems.get(i);
                        // Remark becomes zero-padded HH:MM, so hour 7 minute 5 gives 07:05; only
                        // readings above 0 are kept as items.
                        healthHeartRateItem.setRemark(StringUtils.format("%02d:%02d", healthHeartRateItem.getHour(), healthHeartRateItem.getMinuter()));
                        if (healthHeartRateItem.getHeartRaveValue() > 0)
                            healthHeartRatePagerVO.items.add(healthHeartRateItem);
                    }
                }
                List<HealthHeartRate> healthHeartRates = healthHeartRatePagerVO.healthSportList;
                // The day's summary row, if one exists, becomes the only entry of healthSportList;
                // unique() throws if several rows match.
                HealthHeartRate healthHeartRate = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao().queryBuilder().where(HealthHeartRateDao.Properties.Year.eq(year),
                        HealthHeartRateDao.Properties.Month.eq(month),
                        HealthHeartRateDao.Properties.Day.eq(day)).build().unique();
                if (healthHeartRate != null) healthHeartRates.add(healthHeartRate);
                break;
        }
        int avg = 0;
        int count = 0;
        // Max, min and average follow the same rules as in get, here over the raw readings of the
        // day.
        for (int i = 0; i < healthHeartRatePagerVO.items.size(); i++) {
            HealthHeartRateItem rate = healthHeartRatePagerVO.items.get(i);
            HealthHeartRateItem healthHeartRate1 = new HealthHeartRateItem();
            healthHeartRate1.setHeartRaveValue(rate.getHeartRaveValue());
            healthHeartRate1.setRemark(rate.getRemark());
            if (healthHeartRate1.getHeartRaveValue() > 0) count++;
            avg += rate.getHeartRaveValue();
            healthHeartRatePagerVO.maxValue = Math.max(healthHeartRatePagerVO.maxValue, healthHeartRate1.getHeartRaveValue());
            if (healthHeartRate1.getHeartRaveValue() > 0)
                healthHeartRatePagerVO.minValue = healthHeartRatePagerVO.minValue == 0 ? healthHeartRate1.getHeartRaveValue() : Math.min(healthHeartRatePagerVO.minValue, healthHeartRate1.getHeartRaveValue());
        }
        if (count > 0)
            healthHeartRatePagerVO.avgValue = avg / count;
        // mainVO is the inherited field, not getByDate's result as in get.
        healthHeartRatePagerVO.mainVO = mainVO;
        return healthHeartRatePagerVO;
    }
}
