/*
 * Builds sport-history and heart-rate data from the local greenDAO tables. getByType pushes every
 * stored activity to the view, both as one list and grouped by calendar month. The detail methods
 * return value objects for a day, one month, six months or a year. Each public detail entry point
 * first changes the inherited period state (timeType, year/month/day, endDate..startDate) through
 * a BaseTimePresenter call and only then reads it, so that call order matters. Day views come from
 * per-record rows; the longer views walk the range one calendar day at a time, and six-month and
 * year views fold days into weekly or monthly averages over the days that have data. Heart-rate
 * results also carry the max, the minimum above zero and the average above zero of the charted
 * values.
 */
package com.jalbebex.android.persenter.sport;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.greendao.gen.HealthActivityDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateItemDao;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.model.bean.HealthMonthActivity;
import com.jalbebex.android.model.bean.HeartRateDetailVO;
import com.jalbebex.android.model.bean.SportHistoryVo;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SportHistoryPresenter extends BaseTimePresenter<ISportHistoryView> {
    /**
     * Holds the list loaded by the last getByType call; it is replaced on every call, and the same
     * list object is handed to the view as allDatas.
     */
    List<HealthActivity> activityList = new ArrayList();

    /**
     * An empty table reports a SportHistoryVo whose monthDatas is null and whose allDatas is not
     * set by this method.
     */
    public void getByType() {
        SportHistoryVo sportVo = new SportHistoryVo();
        HealthActivityDao dao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
        // Sorting by Date, newest first, is what lets the grouping below treat each month as one
        // contiguous run of the list.
        activityList = dao.queryBuilder().orderDesc(HealthActivityDao.Properties.Date).build().list();
        if (activityList.isEmpty()) {
            sportVo.monthDatas = null;
            mView.getByType(sportVo);
            return;
        }

        //去重
        for (int i = 0; i < activityList.size(); i++) {
            // j runs downward, so removing index j never shifts an element still to be visited.
            // The == test compares object references, so distinct rows with equal values all stay.
            for (int j = activityList.size() - 1; j > i; j--) {
                if (activityList.get(i) == activityList.get(j)) {
                    activityList.remove(j);
                }
            }
        }
        sportVo.allDatas = activityList;
        List<HealthMonthActivity> datas = new ArrayList<>();
        List<HealthActivity> healthSportList = null;
        HealthMonthActivity healthMonthSport = null;
        int lastYear = 0;
        int lastMonth = 0;
        // A single record gets its own branch because the general loop below only closes a group
        // at the last index with i above 0.
        if (activityList.size() == 1) {
            healthSportList = new ArrayList<>();
            int year = activityList.get(0).getYear();
            int month = activityList.get(0).getMonth();
            healthMonthSport = new HealthMonthActivity();
            // Label is the year and month joined by "-" with no zero padding, so month 3 ends in
            // "-3".
            healthMonthSport.setStMonth(year + "-" + month);
            healthSportList.add(activityList.get(0));
            healthMonthSport.setHealthActivities(healthSportList);
            datas.add(healthMonthSport);
        } else {
            // Groups consecutive runs of the same year and month: a month change closes the open
            // group and opens a new one, and the last element closes whatever is open. Example:
            // months 5, 5, 4 of one year give a group of two for month 5, then a group of one for
            // month 4.
            for (int i = 0; i < activityList.size(); i++) {

                if (i == 0) {
                    healthSportList = new ArrayList<>();
                    lastYear = activityList.get(i).getYear();
                    lastMonth = activityList.get(i).getMonth();
                    healthMonthSport = new HealthMonthActivity();
                    healthMonthSport.setStMonth(lastYear + "-" + lastMonth);
                    healthSportList.add(activityList.get(i));
                } else {
                    // The last element must flush. If it matches, it joins the open group, which
                    // is then added; otherwise the open group is added and a one-item group is
                    // built and added for it.
                    if (i == activityList.size() - 1) {
                        if (activityList.get(i).getYear() == lastYear && activityList.get(i).getMonth() == lastMonth) {
                            healthSportList.add(activityList.get(i));
                            healthMonthSport.setHealthActivities(healthSportList);
                            datas.add(healthMonthSport);
                        } else {
                            healthMonthSport.setHealthActivities(healthSportList);
                            datas.add(healthMonthSport);
                            healthSportList = new ArrayList<>();
                            lastYear = activityList.get(i).getYear();
                            lastMonth = activityList.get(i).getMonth();
                            healthMonthSport = new HealthMonthActivity();
                            healthMonthSport.setStMonth(lastYear + "-" + lastMonth);
                            healthSportList.add(activityList.get(i));
                            healthMonthSport.setHealthActivities(healthSportList);
                            datas.add(healthMonthSport);
                        }

                    } else {
                        // Middle elements add nothing to datas unless the month changes; the open
                        // group is added later, on a change or at the last index.
                        if (activityList.get(i).getYear() == lastYear && activityList.get(i).getMonth() == lastMonth) {
                            healthSportList.add(activityList.get(i));

                        } else {
                            healthMonthSport.setHealthActivities(healthSportList);
                            datas.add(healthMonthSport);
                            healthSportList = new ArrayList<>();
                            lastYear = activityList.get(i).getYear();
                            lastMonth = activityList.get(i).getMonth();
                            healthMonthSport = new HealthMonthActivity();
                            healthMonthSport.setStMonth(lastYear + "-" + lastMonth);
                            healthSportList.add(activityList.get(i));
                        }
                    }
                }

            }
        }
        // Both lists end up in the same value object, which the view receives in one call.
        sportVo.monthDatas = datas;
        mView.getByType(sportVo);
    }

    /**
     * 获取详情
     *
     * @return
     */
    public SportHistoryVo getDetail() {
        HealthActivityDao dao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
        LogUtil.d("index:" + index + ",date:" + dateFormat.format(currentDate) + "detailTimeType:" + timeType.toString());
        SportHistoryVo heartRateVo = new SportHistoryVo();
        // Only DAY is built here. ONE_MONTH, SIX_MONTH and YEAR return the day-by-day range walk
        // in get(), and any other type breaks out with datas not set by this method.
        switch (timeType) {
            case DAY:
                // All of the selected day's records, newest first.
                List<HealthActivity> sports = dao.queryBuilder().where(HealthActivityDao.Properties.Year.eq(year), HealthActivityDao.Properties.Month.eq(month), HealthActivityDao.Properties.Day.eq(day)).orderDesc(HealthActivityDao.Properties.Date).build().list();
                List<HealthActivity> datas = new ArrayList<>(25);
                // Builds exactly 24 hourly slots, 0 to 23. Each slot sums calories, distance, step
                // and durations over the day's records whose hour matches, so several records in
                // one hour add up. An hour with no record stays a fresh HealthActivity with no
                // year, month, day or hour set; only minute and remark are filled below.
                for (int i = 0; i < 24; i++) {
                    HealthActivity activity = new HealthActivity();
                    for (HealthActivity sport : sports) {
                        if (sport.getHour() == i) {
                            activity.setCalories(sport.getCalories() + activity.getCalories());
                            activity.setDistance(sport.getDistance() + activity.getDistance());
                            activity.setStep(sport.getStep() + activity.getStep());
                            activity.setDurations(sport.getDurations() + activity.getDurations());
                            activity.setYear(year);
                            activity.setMonth(month);
                            activity.setDay(day);
                            activity.setHour(sport.getHour());
                        }
                    }
                    activity.setDistance(activity.getDistance());
                    activity.setDurations(activity.getDurations());
                    // minute is derived from the summed durations, so it must come after the
                    // record loop above.
                    activity.setMinute(activity.getDurations() / 60);
                    // Remark is the slot's start hour in two digits, e.g. slot 7 gives "07:00".
                    activity.setRemark(StringUtils.format("%02d:00", i));
                    datas.add(activity);
                }
                heartRateVo.datas = datas;
                // Five fixed axis labels for the day chart, independent of the slot data.
                heartRateVo.dates.add("00:00");
                heartRateVo.dates.add("06:00");
                heartRateVo.dates.add("12:00");
                heartRateVo.dates.add("18:00");
                heartRateVo.dates.add("23:59");
                break;

            default:

                break;
            case ONE_MONTH:

                return get();
            case SIX_MONTH:

                return get();

            case YEAR:

                return get();
        }
        HealthActivity silentHeart = new HealthActivity();
        for (int i = 0; i < 24; i++) {
            for (int j = 0; j < heartRateVo.datas.size(); j++) {
                HealthActivity itemValue = heartRateVo.datas.get(j);
                HealthHeartRateItem sport = new HealthHeartRateItem();
                sport.setRemark(itemValue.getRemark());
                int heartValue = sport.getHeartRaveValue();
            }
        }
        LogUtil.d(Arrays.toString(heartRateVo.dates.toArray()));
        return heartRateVo;
    }

    /**
     * The base class call must run first: getDetail reads the period state it sets.
     */
    public SportHistoryVo getDetailCurrent(DetailTimeType timeType, Date currentDate) {
        currentDate(timeType, currentDate);
        return getDetail();
    }

    public SportHistoryVo getDetailCurrent(DetailTimeType timeType) {
        currentDate(timeType);
        return getDetail();
    }

    /**
     * Applies nextDate to the inherited period state, then rebuilds the detail from it.
     */
    public SportHistoryVo getDetailNext(DetailTimeType detailTimeType) {
        nextDate(detailTimeType);
        return getDetail();
    }

    /**
     * Applies preDate to the inherited period state, then rebuilds the detail from it.
     */
    public SportHistoryVo getDetailPre(DetailTimeType detailTimeType) {
        preDate(detailTimeType);
        return getDetail();
    }

    /**
     * get() branches on the inherited timeType and reads endDate and startDate, so it relies on
     * setSixMonth having set them.
     */
    public SportHistoryVo getSixMonth() {
        setSixMonth();
        return get();
    }

    /**
     * 选择的周的数据总时间
     *
     * @return
     */
    public int getTotalDurationByWeek() {
        // Returns a plain total of durations over the range set by setOneWeek, with no averaging.
        setOneWeek();
        return getDurationByWeek();
    }

    public SportHistoryVo getOneMonth() {
        setOneMonth();
        return get();
    }


    public SportHistoryVo getYearMonth() {
        setYear();
        return get();
    }

    /**
     * Only adds, never divides: calories, distance, step and durations of every item are added
     * onto activity, which acts as the running total. An empty list leaves activity unchanged.
     */
    private void completeAvgFormList(List<HealthActivity> activities, HealthActivity activity) {
        for (HealthActivity sport : activities) {
            activity.setCalories(sport.getCalories() + activity.getCalories());
            activity.setDistance(sport.getDistance() + activity.getDistance());
            activity.setStep(sport.getStep() + activity.getStep());
            activity.setDurations(sport.getDurations() + activity.getDurations());
        }
    }

    /**
     * Writes activity's totals divided by size into avgActivity; a size below 1 leaves avgActivity
     * as it was. Example: 120 of durations over 3 active days gives 40.
     */
    private void completAvg(HealthActivity avgActivity, HealthActivity activity, int size) {
        if (size >= 1) {
            avgActivity.setCalories(activity.getCalories() / size);
            avgActivity.setDistance(activity.getDistance() / size);
            avgActivity.setStep(activity.getStep() / size);
            avgActivity.setDurations(activity.getDurations() / size);
        }
    }

    /**
     * 获取当前所选日期一周的运动时间数值、、
     *
     * @return
     */
    private int getDurationByWeek() {
        //获取运动表对象
        HealthActivityDao dao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
        //获取所选页一周的运动数据
        List<HealthActivity> sports = dao.queryBuilder().where(HealthActivityDao.Properties.Date.between(endDate.getTime(), startDate.getTime())).orderDesc(HealthActivityDao.Properties.Date).build().list();
        // An empty range returns 0.
        int totalDurationByWeek = 0;
        for (HealthActivity sport : sports) {
            totalDurationByWeek += sport.getDurations();
        }
        return totalDurationByWeek;
    }

    /**
     * 获取month数据
     *
     * @return
     */
    private SportHistoryVo get() {
        // Records from endDate to startDate inclusive, newest first. endDate is the earlier bound,
        // since the walk below starts at it and runs up to startDate.
        HealthActivityDao dao = AppApplication.getInstance().getDaoSession().getHealthActivityDao();
        List<HealthActivity> sports = dao.queryBuilder().where(HealthActivityDao.Properties.Date.between(endDate.getTime(), startDate.getTime())).orderDesc(HealthActivityDao.Properties.Date).build().list();

        Calendar current = Calendar.getInstance();
        // The cursor starts on endDate's day with the clock set to 23:59:59, keeping endDate's
        // milliseconds, and moves one day per pass.
        current.setTime(endDate);
        current.set(Calendar.HOUR_OF_DAY, 23);
        current.set(Calendar.MINUTE, 59);
        current.set(Calendar.SECOND, 59);

        List<HealthActivity> activities = new ArrayList<>();
        List<String> dates = new ArrayList<>();
        // index counts visited days for ONE_MONTH and SIX_MONTH but emitted buckets for YEAR.
        // sleepDay counts days with durations above 0 in the open bucket, and total holds that
        // bucket's sums.
        int index = 1;
        int sleepDay = 0;
        HealthActivity total = new HealthActivity();
        while (current.getTime().getTime() <= startDate.getTime()) {
            List<HealthActivity> healthSports = new ArrayList<>();
            HealthActivity activity = new HealthActivity();
            int year = current.get(Calendar.YEAR);
            int month = current.get(Calendar.MONTH) + 1;
            int day = current.get(Calendar.DAY_OF_MONTH);
            // Every record is scanned for every day, so cost grows with days times records.
            for (HealthActivity sport : sports) {
                if (sport.getYear() == year && sport.getMonth() == month && sport.getDay() == day) {
                    healthSports.add(sport);
                }
            }

            completeAvgFormList(healthSports, activity);

            switch (timeType) {
                default:

                    break;
                // One chart entry per day; every sixth day (index 6, 12, ...) also gets an axis
                // label.
                case ONE_MONTH:
                    if (index % 6 == 0) {
                        dates.add(dateFormat2.format(current.getTime()));
                    }
                    activity.setRemark(dateFormat3.format(current.getTime()));
                    activity.setDistance(activity.getDistance());
                    activity.setDurations(activity.getDurations());
                    activities.add(activity);
                    index++;
                    current.add(Calendar.DAY_OF_MONTH, 1);

                    break;
                // Example: a week whose daily durations are 0, 30, 0, 60, 0, 0, 30 closes at index
                // 7 with total 120 and sleepDay 3, so the week entry shows 40. An all-zero week
                // has sleepDay forced to 1 and shows 0.
                case SIX_MONTH:
                    if (activity.getDurations() > 0) {
                        sleepDay++;
                    }
                    if (index % 30 == 0) {
                        dates.add(dateFormat2.format(current.getTime()));
                    }
                    total.setCalories(total.getCalories() + activity.getCalories());
                    total.setDistance(total.getDistance() + activity.getDistance());
                    total.setStep(total.getStep() + activity.getStep());
                    total.setDurations(total.getDurations() + activity.getDurations());
                    Date currentDay = current.getTime();


                    // A bucket closes on every seventh day, or when the cursor equals startDate to
                    // the millisecond, so a shorter last week is emitted only in that case.
                    if (index % 7 == 0 || currentDay.getTime() == startDate.getTime()) {
                        HealthActivity weekSport = new HealthActivity();
                        if (sleepDay == 0) sleepDay = 1;
                        completAvg(weekSport, total, sleepDay);
                        Calendar c = (Calendar) current.clone();
                        // The remark spans the cursor minus 6 days to the cursor, joined with "~",
                        // even for a shorter final bucket.
                        c.add(Calendar.DAY_OF_MONTH, -6);
                        weekSport.setRemark(dateFormat3.format(c.getTime()) + "~" + dateFormat3.format(current.getTime()));
                        weekSport.setDistance(weekSport.getDistance());
                        weekSport.setDurations(weekSport.getDurations());
                        activities.add(weekSport);
                        total.setCalories(0);
                        total.setDistance(0);
                        total.setStep(0);
                        total.setDurations(0);
                        sleepDay = 0;
                    }
                    index++;
                    current.add(Calendar.DAY_OF_MONTH, 1);
                    break;

                // A month closes when isEndMonth is true for the cursor's day, with the month
                // passed back as the zero-based Calendar value, or when the cursor falls on
                // startDate's day.
                case YEAR:
                    if (activity.getDurations() > 0) {
                        sleepDay++;
                    }
                    total.setCalories(total.getCalories() + activity.getCalories());
                    total.setDistance(total.getDistance() + activity.getDistance());
                    total.setStep(total.getStep() + activity.getStep());
                    total.setDurations(total.getDurations() + activity.getDurations());
                    // startDate truncated to midnight, for the day comparison with the cursor.
                    Calendar c = Calendar.getInstance();
                    c.setTime(startDate);
                    c.set(Calendar.HOUR_OF_DAY, 0);
                    c.set(Calendar.MINUTE, 0);
                    c.set(Calendar.SECOND, 0);
                    c.set(Calendar.MILLISECOND, 0);
                    if (isEndMonth(year, month - 1, day) || isDateEquals(current.getTime(), c.getTime())) {
                        // Axis label is the two-digit month, e.g. 3 gives "03".
                        dates.add(StringUtils.format("%02d", month));
                        HealthActivity monthSport = new HealthActivity();
                        if (sleepDay == 0) sleepDay = 1;
                        completAvg(monthSport, total, sleepDay);
                        monthSport.setRemark(dateFormat4.format(current.getTime()));
                        LogUtil.d("remark:" + monthSport.getRemark());
                        monthSport.setDistance(monthSport.getDistance());
                        monthSport.setDurations(monthSport.getDurations());
                        LogUtil.d(monthSport.toString());
                        activities.add(monthSport);
                        total.setCalories(0);
                        total.setDistance(0);
                        total.setStep(0);
                        total.setDurations(0);
                        // In YEAR, index counts closed months and takes part in no other test.
                        index++;
                        sleepDay = 0;
                    }
                    current.add(Calendar.DAY_OF_MONTH, 1);
                    break;
            }

        }

        // datas holds one entry per day, week or month, in walk order from endDate; dates holds
        // the sparse axis labels.
        SportHistoryVo heartRateVo = new SportHistoryVo();
        heartRateVo.datas = (activities);
        heartRateVo.dates = dates;
        return heartRateVo;
    }


    /**
     * The base class call must run first: getHeartDetail reads the period state it sets.
     */
    public HeartRateDetailVO getHeartDetailCurrent(DetailTimeType timeType, Date currentDate) {
        currentDate(timeType, currentDate);
        return getHeartDetail();
    }

    public HeartRateDetailVO getHeartDetailCurrent(DetailTimeType timeType) {
        currentDate(timeType);
        return getHeartDetail();
    }

    public HeartRateDetailVO getHeartDetailNext(DetailTimeType detailTimeType) {
        nextDate(detailTimeType);
        return getHeartDetail();
    }

    public HeartRateDetailVO getHeartDetailPre(DetailTimeType detailTimeType) {
        preDate(detailTimeType);
        return getHeartDetail();
    }

    /**
     * getHeart reads endDate, startDate and timeType, so it relies on setSixMonth having set them.
     */
    public HeartRateDetailVO getHeartSixMonth() {
        setSixMonth();
        return getHeart();
    }


    public HeartRateDetailVO getHeartYearMonth() {
        setYear();
        return getHeart();
    }

    /**
     * The same day walk as get(), but over HealthHeartRate rows, and the cursor keeps endDate's
     * own time of day rather than 23:59:59.
     */
    private HeartRateDetailVO getHeart() {
        HealthHeartRateDao dao = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao();
        List<HealthHeartRate> heartRates = dao.queryBuilder().where(HealthHeartRateDao.Properties.Date.between(endDate.getTime(), startDate.getTime())).orderDesc(HealthHeartRateDao.Properties.Date).build().list();
        Calendar current = Calendar.getInstance();
        current.setTime(endDate);
        List<HealthHeartRate> heartRateList = new ArrayList<>();
        int index = 1;
        List<String> dates = new ArrayList<>();
        int sleepDay = 0, preMonth = 0;
        HealthHeartRate total = new HealthHeartRate();

        while (current.getTime().getTime() <= startDate.getTime()) {
            HealthHeartRate heartRate = null;
            int month = 0;
            // For each day the last matching row in the newest-first list wins, i.e. the row with
            // the smallest Date among that day's rows. month is assigned only inside this loop, so
            // with no rows in the range it stays 0.
            for (HealthHeartRate r : heartRates) {
                int year = current.get(Calendar.YEAR);
                month = current.get(Calendar.MONTH) + 1;
                int day = current.get(Calendar.DAY_OF_MONTH);
                if (r.getYear() == year && r.getMonth() == month && r.getDay() == day) {
                    heartRate = r;
                }
            }
            // A day without a row uses a new empty HealthHeartRate, which still becomes a chart
            // entry in ONE_MONTH.
            if (heartRate == null) {
                heartRate = new HealthHeartRate();
            }
            switch (timeType) {
                case DAY:

                    break;
                default:
                    break;
                // One entry per day; every sixth day also gets an axis label.
                case ONE_MONTH:
                    if (index % 6 == 0) {
                        dates.add(dateFormat2.format(current.getTime()));
                    }
                    heartRate.setRemark(dateFormat3.format(current.getTime()));
                    heartRateList.add(heartRate);
                    index++;
                    break;

                // Only days whose silentHeart is above 0 count toward the divisor, so days without
                // readings do not pull the weekly average down.
                case SIX_MONTH:


                    if (heartRate.getSilentHeart() > 0) {
                        sleepDay++;
                    }
                    total.setSilentHeart(total.getSilentHeart() + heartRate.getSilentHeart());

                    if (index % 30 == 0) {
                        dates.add(dateFormat2.format(current.getTime()));
                    }

                    // A week closes every seventh day or when the cursor equals startDate to the
                    // millisecond. With no reading days, weekHeart keeps its default silentHeart.
                    // The remark runs from the cursor minus 7 days to the cursor, joined with "-".
                    if (index % 7 == 0 || current.getTime().getTime() == startDate.getTime()) {
                        HealthHeartRate weekHeart = new HealthHeartRate();
                        if (sleepDay != 0) {
                            weekHeart.setSilentHeart(total.getSilentHeart() / sleepDay);
                        }
                        Calendar c = (Calendar) current.clone();
                        c.add(Calendar.DAY_OF_MONTH, -7);
                        weekHeart.setRemark(dateFormat3.format(c.getTime()) + "-" + dateFormat3.format(current.getTime()));
                        heartRateList.add(weekHeart);
                        total.setSilentHeart(0);
                        sleepDay = 0;
                    }
                    index++;
                    break;

                // A bucket closes on a month change or at startDate. The first day only records
                // preMonth, because preMonth starts at 0. With no rows, month stays 0, so only the
                // startDate test can fire, and preMonth 0 then yields no bucket.
                case YEAR:


                    if (heartRate.getSilentHeart() > 0) {
                        sleepDay++;
                    }
                    total.setSilentHeart(total.getSilentHeart() + heartRate.getSilentHeart());


                    if (preMonth != month || current.getTime().getTime() == startDate.getTime()) {
                        if (preMonth != 0) {
                            // On a month change the current day opens the new bucket, so its
                            // value is held back from the bucket being closed.
                            int carry = preMonth != month ? heartRate.getSilentHeart() : 0;
                            // Example: if the last day of one month reads 60 and the next day
                            // reads 70, total already includes 70 on the new day; carry 70 is
                            // removed before the closed month is averaged, and total then restarts
                            // at 70 with sleepDay 1.
                            int carryDay = carry > 0 ? 1 : 0;
                            total.setSilentHeart(total.getSilentHeart() - carry);
                            sleepDay -= carryDay;
                            LogUtil.d(total.toString());
                            // Axis labels are bucket numbers "1" to "12"; later buckets get no
                            // label.
                            if (index <= 12) {
                                dates.add(String.valueOf(index));
                            }
                            HealthHeartRate weekHeart = new HealthHeartRate();
                            Calendar label = (Calendar) current.clone();
                            // On a month change the remark is formatted from the previous day, the
                            // closed month's last day; at startDate it is formatted from the
                            // cursor itself.
                            if (preMonth != month) label.add(Calendar.DAY_OF_MONTH, -1);
                            weekHeart.setRemark(dateFormat4.format(label.getTime()));
                            if (sleepDay != 0) {
                                weekHeart.setSilentHeart(total.getSilentHeart() / sleepDay);
                            }
                            heartRateList.add(weekHeart);
                            total.setSilentHeart(carry);
                            index++;
                            sleepDay = carryDay;
                        }
                        preMonth = month;
                    }
                    break;
            }
            // The cursor advances one day after every branch of the switch.
            current.add(Calendar.DAY_OF_MONTH, 1);
        }

        LogUtil.d("size:" + heartRateList.size());
        LogUtil.d(Arrays.toString(dates.toArray()));

        HeartRateDetailVO detailVO = new HeartRateDetailVO();
        detailVO.healthSportList = heartRateList;
        detailVO.dates = dates;
        // mainVO comes from getByDate(); its healthHeartRate is replaced further down.
        detailVO.mainVO = (getByDate());

        List<HealthHeartRateItem> datas = new ArrayList<>();
        HealthHeartRate silentHeart = new HealthHeartRate();
        int total1 = 0;
        int totalDay = 0;

        for (int i = 0; i < heartRateList.size(); i++) {
            HealthHeartRate value = heartRateList.get(i);
            HealthHeartRateItem sport = new HealthHeartRateItem();
            // Spreads the buckets evenly over 1440 minutes with integer division, e.g. 30 buckets
            // give 48 each. The body runs only when the list is non-empty, so there is no division
            // by zero.
            sport.setOffsetMinute(24 * 60 / heartRateList.size());
            sport.setHeartRaveValue(value.getSilentHeart());
            sport.setRemark(value.getRemark());
            datas.add(sport);
            total1 += value.getSilentHeart();
            // The first bucket is the one at the start of the walk, from endDate; its value
            // becomes the summary's resting heart rate.
            if (i == 0) {
                silentHeart.setSilentHeart(sport.getHeartRaveValue());//赋值静息心率
            }

            // total1 also sums zero buckets, but they add nothing, so avgValue is the mean of
            // positive buckets only. Example: 60, 0, 70 give 130 / 2 = 65, max 70 and min 60.
            if (sport.getHeartRaveValue() > 0) {
                totalDay++;
            }
            detailVO.maxValue = Math.max(detailVO.maxValue, sport.getHeartRaveValue());
            // Only buckets above 0 take part in the minimum.
            if (sport.getHeartRaveValue() > 0) {
                // A minValue of 0 stands for "not yet set", so the first positive value is taken
                // as is.
                detailVO.minValue = detailVO.minValue == 0 ? sport.getHeartRaveValue()
                        : Math.min(detailVO.minValue, sport.getHeartRaveValue());
            }

        }
        // With no positive bucket, avgValue keeps its initial value.
        if (totalDay > 0) {
            detailVO.avgValue = total1 / totalDay;
        }

        // The first bucket's value replaces the healthHeartRate of the summary from getByDate().
        detailVO.mainVO.healthHeartRate = silentHeart;
        detailVO.items = (datas);//绘制图表的数值
        return detailVO;
    }


    public HeartRateDetailVO getHeartOneMonth() {
        setOneMonth();
        return getHeart();
    }


    /**
     * 获取详情
     *
     * @return
     */
    public HeartRateDetailVO getHeartDetail() {
        // Only DAY is built here. ONE_MONTH, SIX_MONTH and YEAR return getHeart(), and any other
        // type falls through to the statistics with empty items.
        LogUtil.d("index:" + index + ",date:" + dateFormat.format(currentDate) + "detailTimeType:" + timeType.toString());
        HeartRateDetailVO heartRateVo = new HeartRateDetailVO();
        heartRateVo.healthSportList = new ArrayList<>();
        switch (timeType) {
            case DAY:
                // All readings of the selected day, newest first, appended to items.
                List<HealthHeartRateItem> heartRateItems = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().queryBuilder()
                        .where(HealthHeartRateItemDao.Properties.Year.eq(year), HealthHeartRateItemDao.Properties.Month.eq(month), HealthHeartRateItemDao.Properties.Day.eq(day))
                        .orderDesc(HealthHeartRateItemDao.Properties.Date)
                        .build().list();

                if (heartRateItems != null) heartRateVo.items.addAll(heartRateItems);
                heartRateVo.dates.add("00:00");
                heartRateVo.dates.add("06:00");
                heartRateVo.dates.add("12:00");
                heartRateVo.dates.add("18:00");
                heartRateVo.dates.add("23:59");
                HealthHeartRateDao dao = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao();
                // greenDAO's unique() returns null when no row matches, and throws when more than
                // one does; the day's summary row is added only if found.
                HealthHeartRate heartRate = dao.queryBuilder().where(HealthHeartRateDao.Properties.Year.eq(year), HealthHeartRateDao.Properties.Month.eq(month), HealthHeartRateDao.Properties.Day.eq(day)).build().unique();
                if (heartRate != null) {
                    heartRateVo.healthSportList.add(heartRate);
                }
                break;

            default:

                break;
            case ONE_MONTH:

                return getHeart();
            case SIX_MONTH:

                return getHeart();

            case YEAR:

                return getHeart();
        }
        // Same statistics as in getHeart, over the day's readings: max over all values, and min
        // and average over positive values only, with integer division for the average.
        int total = 0;
        int totalActivity = 0;
        for (int i = 0; i < heartRateVo.items.size(); i++) {
            HealthHeartRateItem value = heartRateVo.items.get(i);
            HealthHeartRateItem sport = new HealthHeartRateItem();
            sport.setHeartRaveValue(value.getHeartRaveValue());
            sport.setRemark(value.getRemark());
            if (sport.getHeartRaveValue() > 0) {
                totalActivity++;
            }

            total += value.getHeartRaveValue();
            heartRateVo.maxValue = Math.max(heartRateVo.maxValue, sport.getHeartRaveValue());
            if (sport.getHeartRaveValue() > 0) {
                heartRateVo.minValue = heartRateVo.minValue == 0 ? sport.getHeartRaveValue()
                        : Math.min(heartRateVo.minValue, sport.getHeartRaveValue());
            }

        }
        if (totalActivity > 0) {
            heartRateVo.avgValue = total / totalActivity;
        }
        LogUtil.d("size:" + heartRateVo.items.size());
        LogUtil.d(Arrays.toString(heartRateVo.items.toArray()));
        LogUtil.d(Arrays.toString(heartRateVo.dates.toArray()));
        // The inherited mainVO is used as it is, unlike getHeart, which takes getByDate() and
        // overwrites its healthHeartRate.
        heartRateVo.mainVO = mainVO;


        return heartRateVo;
    }
}
