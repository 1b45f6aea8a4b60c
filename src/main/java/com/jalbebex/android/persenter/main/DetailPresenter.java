/*
 * Builds StepDetailVO chart data from stored HealthSport daily records and HealthSportItem hourly
 * records, for one day, one month, six months or a year. Each public getter first moves the
 * inherited time window or date (setOneMonth, setSixMonth, setYear, preDate, nextDate,
 * currentDate) and then rebuilds. getDetail handles the DAY case itself and hands the range cases
 * to get. get walks the window one day at a time, adds every day to a grand total and, by
 * timeType, emits one bucket per day, per week or per month with per-active-day averages. The
 * inherited dates, timeType and range fields are shared state that these calls read and overwrite.
 */
package com.jalbebex.android.persenter.main;

import android.text.TextUtils;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.bean.HealthSportItem;
import com.jalbebex.android.greendao.gen.HealthSportDao;
import com.jalbebex.android.greendao.gen.HealthSportItemDao;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.model.bean.StepDetailVO;
import com.jalbebex.android.persenter.sport.BaseTimePresenter;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DetailPresenter extends BaseTimePresenter<IDetailStep> {

    /**
     * The window must be set first because get reads startDate, endDate and timeType from
     * inherited state rather than from parameters.
     */
    public StepDetailVO getSixMonth() {
        setSixMonth();
        return get();
    }


    /**
     * Year view, which get groups into one bucket per calendar month.
     */
    public StepDetailVO getYearMonth() {
        setYear();
        return get();
    }


    /**
     * Needs startDate, endDate and timeType already set by one of the range setters.
     */
    private StepDetailVO get() {
        // The same list object is returned in the VO, so clearing it keeps labels from an earlier
        // call out of this result.
        dates.clear();
        // endDate is the earlier bound and startDate the later one, matching the walk below that
        // runs from endDate forward to startDate.
        List<HealthSport> list = AppApplication.getInstance().getDaoSession().getHealthSportDao()
                .queryBuilder()
                .where(HealthSportDao.Properties.Date.between(endDate.getTime(), startDate.getTime()))
                .orderDesc(HealthSportDao.Properties.Date)
                .build().list();

        // Each step of the walk sits at 23:59:59 of a day, and the loop runs while that moment is
        // not after startDate.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(endDate);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);

        // index counts days in ONE_MONTH and SIX_MONTH but emitted months in YEAR; activeCount
        // counts days with steps in the open bucket.
        int index = 0;
        int activeCount = 0;
        List<HealthSport> hslist = new ArrayList<>();
        // Running sums for the open week or month, reset by clear after each emission.
        HealthSport healthSportTemp = new HealthSport();

        // Grand total over the whole window, later stored in mainVO.healthSport.
        HealthSport model = new HealthSport();

        while (calendar.getTime().getTime() <= startDate.getTime()) {
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH)+1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);


            HealthSport healthSport = null;
            // Linear scan per day; if several records share a date, the last match wins, which is
            // the one with the smallest Date because the query sorted descending.
            for (HealthSport itemHealthSport : list) {
                if (itemHealthSport.getYear() == year && itemHealthSport.getMonth() == month && itemHealthSport.getDay() == day) {

                    // Copying the totals into the TotalDay fields makes a single day's average
                    // equal its total, and the item conversion below reads these fields as the avg
                    // values.
                    itemHealthSport.setTotalDayStepCount(itemHealthSport.getTotalStepCount());
                    itemHealthSport.setTotalDayCalory(itemHealthSport.getTotalCalory());
                    itemHealthSport.setTotalDayDistance(itemHealthSport.getTotalDistance());
                    itemHealthSport.setTotalDayActiveTime(itemHealthSport.getTotalActiveTime());
                    healthSport = itemHealthSport;
                }
            }

            // A day with no record becomes an all-zero entry, so in ONE_MONTH every day still
            // yields a list entry.
            if (healthSport == null) {
                healthSport = new HealthSport();
            }
            // Added for every day, whatever the timeType.
            addTo(model, healthSport);
            switch (timeType) {
                case ONE_MONTH:
                    //1个月，按天排序
                    setDateLabel(index, calendar, 0);
                    healthSport.setRemark(dateFormat2.format(calendar.getTime()));
                    hslist.add(healthSport);
                    index++;

                    break;
                case SIX_MONTH:
                    //6个月  ，按周排序
                    addTo(healthSportTemp, healthSport);

                    // Only days with steps count toward the averages, so idle days do not dilute
                    // them.
                    if (healthSport.getTotalStepCount() > 0) {
                        activeCount++;
                    }

                    setDateLabel(index, calendar, 0);
                    // When isWeek marks the current day as closing a week, the open sums become
                    // one entry; for example, 9000 steps over 3 active days gives itemCount 3 and
                    // totalDayStepCount 3000.
                    if (isWeek(index, calendar)) {
                        HealthSport healthSport2 = new HealthSport();

                        // A week with no active days keeps zero totals and no item count, which
                        // also avoids dividing by zero.
                        if (activeCount != 0) {
                            healthSport2.setItemCount(activeCount);
                            healthSport2.setTotalStepCount(healthSportTemp.getTotalStepCount());
                            healthSport2.setTotalDayStepCount(healthSportTemp.getTotalStepCount() / activeCount);
                            healthSport2.setTotalCalory(healthSportTemp.getTotalCalory());
                            healthSport2.setTotalDayCalory(healthSportTemp.getTotalCalory() / activeCount);
                            healthSport2.setTotalDistance(healthSportTemp.getTotalDistance());
                            healthSport2.setTotalDayDistance(healthSportTemp.getTotalDistance() / activeCount);
                            healthSport2.setTotalActiveTime(healthSportTemp.getTotalActiveTime());
                            healthSport2.setTotalDayActiveTime(healthSportTemp.getTotalActiveTime() / activeCount);
                        }
                        healthSport2.setRemark(getWeekStr2(calendar));
                        LogUtil.d(healthSport2.getRemark());
                        hslist.add(healthSport2);
                        // Resetting the accumulator and activeCount starts the next week from
                        // zero.
                        clear(healthSportTemp);
                        activeCount = 0;
                    }

                    index++;
                    break;
                case YEAR:
                    //1年 ，按月排序
                    if (TextUtils.isEmpty(healthSportTemp.getRemark())) {
                        healthSportTemp.setRemark(dateFormat4.format(calendar.getTime()));
                    }

                    if (healthSport.getTotalStepCount() > 0) {
                        activeCount++;
                    }

                    addTo(healthSportTemp, healthSport);
                    LogUtil.d(calendar.getTime().getTime() + "," + startDate.getTime());
                    // calendar2 is startDate's day at midnight, rebuilt on every day of the walk.
                    Calendar calendar2 = Calendar.getInstance();
                    calendar2.setTime(startDate);
                    calendar2.set(Calendar.HOUR_OF_DAY, 0);
                    calendar2.set(Calendar.MINUTE, 0);
                    calendar2.set(Calendar.SECOND, 0);
                    calendar2.set(Calendar.MILLISECOND, 0);
                    // isEndMonth receives month - 1 because month was made 1-based above while
                    // Calendar months are 0-based; the second test ties a final bucket to
                    // startDate's day.
                    if (isEndMonth(year, month - 1, day) || isDateEquals(calendar.getTime(), calendar2.getTime())) {
                        LogUtil.d(healthSportTemp.toString());
                        setDateLabel(index, calendar, month);
                        HealthSport healthSport2 = new HealthSport();

                        if (activeCount != 0) {
                            healthSport2.setItemCount(activeCount);
                            healthSport2.setTotalStepCount(healthSportTemp.getTotalStepCount());
                            healthSport2.setTotalDayStepCount(healthSportTemp.getTotalStepCount() / activeCount);
                            healthSport2.setTotalCalory(healthSportTemp.getTotalCalory());
                            healthSport2.setTotalDayCalory(healthSportTemp.getTotalCalory() / activeCount);
                            healthSport2.setTotalDistance(healthSportTemp.getTotalDistance());
                            healthSport2.setTotalDayDistance(healthSportTemp.getTotalDistance() / activeCount);
                            healthSport2.setTotalActiveTime(healthSportTemp.getTotalActiveTime());
                            healthSport2.setTotalDayActiveTime(healthSportTemp.getTotalActiveTime() / activeCount);
                        }
                        healthSport2.setRemark(healthSportTemp.getRemark());

                        LogUtil.d(healthSport2.getRemark());
                        hslist.add(healthSport2);
                        clear(healthSportTemp);
                        // Here index advances only when a month is emitted, so it numbers months
                        // rather than days.
                        index++;
                        activeCount = 0;
                    }
                    break;
            }
            // Advances one day while keeping the 23:59:59 time of day.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        LogUtil.d("size:" + hslist.size());

        LogUtil.d(Arrays.toString(dates.toArray()));


        StepDetailVO stepDetailVO = new StepDetailVO();

        stepDetailVO.healthSportList = hslist;

        stepDetailVO.dates = dates;

        // getByDate fills mainVO, but its healthSport is replaced below by the window total.
        stepDetailVO.mainVO = getByDate();

        List<HealthSportItem> itemList = new ArrayList<>();
        // Each bucket becomes a HealthSportItem: the Total fields map to sums and the TotalDay
        // fields map to the averages.
        for (int i = 0; i < hslist.size(); i++) {
            HealthSport h = hslist.get(i);
            HealthSportItem hi = new HealthSportItem();
            hi.setItemCount(h.getItemCount());
            hi.setStepCount(h.getTotalStepCount());
            hi.setCalory(h.getTotalCalory());
            hi.setDistance(h.getTotalDistance());
            hi.setActiveTime(h.getTotalActiveTime());
            hi.setRemark(h.getRemark());
            hi.setAvgActiveTime(h.getTotalDayActiveTime());
            hi.setAvgStep(h.getTotalDayStepCount());
            hi.setAvgCalory(h.getTotalDayCalory());
            hi.setAvgDistance(h.getTotalDayDistance());
            itemList.add(hi);
        }
        stepDetailVO.mainVO.healthSport = model;
        stepDetailVO.items = itemList;
        return stepDetailVO;

    }


    /**
     * Adds sv2's four totals into sv; the remark, item count and TotalDay fields are left
     * unchanged.
     */
    private void addTo(HealthSport sv, HealthSport sv2) {
        sv.setTotalStepCount(sv.getTotalStepCount() + sv2.getTotalStepCount());
        sv.setTotalCalory(sv.getTotalCalory() + sv2.getTotalCalory());
        sv.setTotalDistance(sv.getTotalDistance() + sv2.getTotalDistance());
        sv.setTotalActiveTime(sv.getTotalActiveTime() + sv2.getTotalActiveTime());
    }

    /**
     * Zeroes the four totals and nulls the remark, which lets the YEAR branch detect the start of
     * a new month.
     */
    private void clear(HealthSport sv) {
        sv.setTotalStepCount(0);
        sv.setTotalCalory(0);
        sv.setTotalDistance(0);
        sv.setTotalActiveTime(0);
        sv.setRemark(null);
    }

    /**
     * One-month view, one entry per day.
     */
    public StepDetailVO getOneMonth() {
        setOneMonth();
        return get();
    }

    /*获取时间段明细*/
    public StepDetailVO getDetail() {
        LogUtil.d("index:" + index + ",date:" + dateFormat.format(currentDate) + "detailTimeType:" + timeType.toString());

        StepDetailVO stepDetailVO = new StepDetailVO();
        List<HealthSport> healthSportList = new ArrayList<>();

        stepDetailVO.healthSportList = healthSportList;
        // Only DAY is built here; the range types are delegated to get.
        switch (timeType) {
            case DAY:

                HealthSportItemDao healthSportItemDao = AppApplication.getInstance().getDaoSession().getHealthSportItemDao();
                // Accumulates the whole day's totals across all 24 hours, separate from the
                // per-hour sums.
                HealthSportItem healthSport = new HealthSportItem();

                // One query per hour, so exactly 24 items are added, including hours without
                // records.
                for (int i = 0; i < 24; i++) {
                    List<HealthSportItem> list = healthSportItemDao.queryBuilder().where(HealthSportItemDao.Properties.Year.eq(year),
                            HealthSportItemDao.Properties.Month.eq(month), HealthSportItemDao.Properties.Day.eq(day),
                            HealthSportItemDao.Properties.Hour.eq(i))
                            .orderAsc(HealthSportItemDao.Properties.Date)
                            .build().list();

                    HealthSportItem item = new HealthSportItem();

                    // Per-hour sums for this hour's chart item.
                    int calory = 0;
                    int distance = 0;
                    int step = 0;

                    if (list.size() > 0) {
                        for (HealthSportItem hs : list) {
                            healthSport.setStepCount(healthSport.getStepCount() + hs.getStepCount());
                            healthSport.setCalory(healthSport.getCalory() + hs.getCalory());
                            healthSport.setDistance(healthSport.getDistance() + hs.getDistance());
                            step += hs.getStepCount();
                            calory += hs.getCalory();
                            distance += hs.getDistance();

                            // Each record with steps adds 10 to the day's active time; three such
                            // records in an hour add 30.
                            if (hs.getStepCount() > 0) {
                                healthSport.setActiveTime(healthSport.getActiveTime() + 10);
                            }
                        }
                    }
                    item.setDistance(distance);
                    item.setCalory(calory);
                    item.setStepCount(step);

                    // Hour labels are zero-padded, so 7 becomes 07:00.
                    item.setRemark(StringUtils.format("%02d:00", i));

                    stepDetailVO.items.add(item);
                }

                // Fixed axis labels for the day chart, independent of the data.
                stepDetailVO.dates.add("00:00");
                stepDetailVO.dates.add("06:00");
                stepDetailVO.dates.add("12:00");
                stepDetailVO.dates.add("18:00");
                stepDetailVO.dates.add("23:59");

                mainVO.healthSport.setTotalStepCount(healthSport.getStepCount());
                mainVO.healthSport.setTotalCalory(healthSport.getCalory());
                mainVO.healthSport.setTotalDistance(healthSport.getDistance());
                mainVO.healthSport.setTotalActiveTime(healthSport.getActiveTime());

                // The latest stored HealthSport for the day, by Date descending, becomes the only
                // element of healthSportList.
                List<HealthSport> list3 = AppApplication.getInstance().getDaoSession().getHealthSportDao().queryBuilder()
                        .where(HealthSportDao.Properties.Year.eq(year),
                                HealthSportDao.Properties.Month.eq(month),
                                HealthSportDao.Properties.Day.eq(day))
                        .orderDesc(HealthSportDao.Properties.Date)
                        .build()
                        .list();

                if (list3 != null && list3.size() > 0) {
                    healthSportList.add(list3.get(0));
                }
                break;

            case ONE_MONTH:
            case SIX_MONTH:
            case YEAR:
                // Returns get's own VO directly, so the logging and mainVO assignment below run
                // only for DAY.
                return get();

        }
        LogUtil.d("size:" + stepDetailVO.items.size());
        LogUtil.d(Arrays.toString(stepDetailVO.items.toArray()));
        LogUtil.d(Arrays.toString(stepDetailVO.dates.toArray()));

        // In the DAY path this is the inherited mainVO whose healthSport was just filled with the
        // day totals.
        stepDetailVO.mainVO = mainVO;
        return stepDetailVO;
    }


    /**
     * Moves the inherited date one period back for the given type, then rebuilds.
     */
    public StepDetailVO getDetailPre(DetailTimeType timeType) {
        preDate(timeType);
        return getDetail();
    }

    /**
     * Moves the inherited date one period forward for the given type, then rebuilds.
     */
    public StepDetailVO getDetailNext(DetailTimeType timeType) {
        nextDate(timeType);
        return getDetail();
    }


    /**
     * Resets the inherited date for the given type, then rebuilds.
     */
    public StepDetailVO getDetailCurrent(DetailTimeType detailTimeType) {
        currentDate(detailTimeType);
        return getDetail();
    }

    /**
     * Sets the inherited date from the given value for the given type, then rebuilds.
     */
    public StepDetailVO getDetailCurrent(DetailTimeType detailTimeType, Date currentDate) {
        currentDate(detailTimeType, currentDate);
        return getDetail();
    }

}
