/*
 * Keeps a cursor date and a date range for health screens, steps them back and forward by day, 30
 * days, 180 days or 11 months, and loads one day's sport, sleep, heart-rate and activity rows from
 * the greenDAO session into a MainVO. setOneWeek, setOneMonth, setSixMonth and setYear set the
 * range and place the calendar at its earlier end. preDate, nextDate and currentDate then move the
 * calendar, and each ends in getByDate. The range lives in static fields shared by every subclass
 * instance: startDate is the later bound and endDate the earlier one. setDateLabel and isWeek read
 * startDate to place chart labels.
 */
package com.jalbebex.android.persenter.sport;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BasePersenter;
import com.jalbebex.android.base.IBaseView;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthSleep;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.gen.HealthActivityDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateDao;
import com.jalbebex.android.greendao.gen.HealthSleepDao;
import com.jalbebex.android.greendao.gen.HealthSportDao;
import com.jalbebex.android.model.bean.DetailTimeType;
import com.jalbebex.android.util.CacheHelper;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.StringUtils;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.views.MainVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**时间日期公用类**/
public abstract class BaseTimePresenter<V extends IBaseView> extends BasePersenter<V> {

    public static SimpleDateFormat dateFormat2 = new SimpleDateFormat("MM-dd");
    /**
     * Used for every full date shown in MainVO.date and in the week range strings.
     */
    public static SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd");
    public static SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy-MM");
    /***上下的时间范围**/
    public static Date startDate;//必须赋值
    /**
     * Both bounds are static, so setting a range in one presenter changes it for all. getByDate
     * formats them for every type except DAY, so a range setter must run first.
     */
    public static Date endDate;//必须赋值

    /**
     * Refreshed from calendar after each move so it matches the cursor.
     */
    public Date currentDate = new Date();
    /**
     * The cursor. Range setters and currentDate replace it with a new instance instead of
     * adjusting the old one.
     */
    public Calendar calendar = Calendar.getInstance();
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Steps away from the current date: currentDate sets 0, preDate subtracts 1, and nextDate adds
     * 1 unless its future check blocks the move.
     */
    public int index = 0;//当前的下标
    protected MainVO mainVO;
    /**
     * year, month and day are refreshed from calendar by getByDate and the range setters; month is
     * 1-based.
     */
    protected int year;//选中的 年
    protected int month;//选中的 月
    protected int day;//选中的 日

    protected DetailTimeType timeType = DetailTimeType.DAY;

    /**
     * Chart axis labels added by setDateLabel and emptied by each range setter.
     */
    protected List<String> dates = new ArrayList<>();

    public void setTimeType(DetailTimeType timeType) {
        this.timeType = timeType;
    }

    //针对日的设置初始状态
    private void setHMS() {
        calendar.set(Calendar.HOUR_OF_DAY, 0);//清零
        calendar.set(Calendar.MINUTE, 0);//清零
        calendar.set(Calendar.SECOND, 0);//清零
        calendar.set(Calendar.MILLISECOND, 0);//清零
    }

    /***
     * 返回当前日期一星期的日期
     * @param calendar
     */
    public String getWeekStr(Calendar calendar) {
        // Works on a clone so the caller's calendar does not move. Going back 6 days gives 7
        // inclusive days: day 10 yields day 4 to day 10.
        Calendar calendar1 = (Calendar) calendar.clone();
        calendar1.add(Calendar.DAY_OF_MONTH, -6);
        return dateFormat3.format(calendar1.getTime()) + "~" + dateFormat3.format(calendar.getTime());
    }

    public String getWeekStr2(Calendar calendar) {
        //设置时间
        Calendar calendar1 = (Calendar) calendar.clone();
        LogUtil.d("1111:" + dateFormat3.format(calendar1.getTime()));
        calendar1.add(Calendar.DAY_OF_MONTH, -6);
        LogUtil.d("2222:" + dateFormat3.format(calendar1.getTime()));
        // Same 7-day span as getWeekStr, but in MM-dd with spaces around the tilde.
        return dateFormat2.format(calendar1.getTime()) + " ~ " + dateFormat2.format(calendar.getTime());
    }

    protected String getDayRemark(int index) {
        // Index counts 15-minute slots: index 5 is minute 75, giving "01:15-01:30", and index 95
        // gives "23:45-24:00".
        String ste = StringUtils.format("%02d:%02d", index * 15 / 60, index * 15 % 60);
        String ste2 = StringUtils.format("%02d:%02d", (index + 1) * 15 / 60, (index + 1) * 15 % 60);
        return ste + "-" + ste2;
    }

    protected String getDayRemark(int index, int slot) {
        // Same idea with a variable slot length and a " ~ " separator: index 3 with slot 30 gives
        // "01:30 ~ 02:00".
        String ste = StringUtils.format("%02d:%02d", index * slot / 60, index * slot % 60);
        String ste2 = StringUtils.format("%02d:%02d", (index + 1) * slot / 60, (index + 1) * slot % 60);
        return ste + " ~ " + ste2;
    }

    protected boolean isDateEquals(Date date1, Date date2) {
        if (date1 == null) return false;
        if (date2 == null) return false;
        // Compares only year, month and day through Date's deprecated getters in the default time
        // zone; the time of day is ignored.
        return date1.getYear() == date2.getYear() && date1.getMonth() == date2.getMonth() && date1.getDate() == date2.getDate();
    }

    /**
     * 是否为当月最后一天
     */
    protected boolean isEndMonth(int year, int month, int day) {
        // True only when day equals the number of days DateUtil reports for that month.
        int dayOfMonth = DateUtil.dayOfMonth(year, month);
        return day == dayOfMonth;
    }

    /**
     * 初始化一个月的数据
     */
    public void setOneMonth() {
        // The later bound is today at 23:59:59, and the earlier bound is one calendar month back
        // at 00:00:00. The calendar is left on that earlier bound.
        timeType = DetailTimeType.ONE_MONTH;//设置时间类型为月
        this.calendar = Calendar.getInstance();

        dates.clear();
        setCalendarZero(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        startDate = calendar.getTime();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);//清零
        calendar.set(Calendar.SECOND, 0);//清零
        // Calendar.add clamps the day: going back from day 31 into a 30-day month lands on day 30.
        calendar.add(Calendar.MONTH, -1);
        endDate = calendar.getTime();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;//月份从0开始(-1)
        day = calendar.get(Calendar.DAY_OF_MONTH);

        LogUtil.d("start date:" + dateFormat.format(startDate));
        LogUtil.d("end date:" + dateFormat.format(endDate));
    }


    /**
     * 初始化6个月的数据
     */
    public void setSixMonth() {
        timeType = DetailTimeType.SIX_MONTH;
        calendar = Calendar.getInstance();

        dates.clear();
        //设置时间
        int index = (Integer) SharePreferenceUtils.get(AppApplication.getInstance(), "WEEK_START_DAY_INDEX", 0);
        Date weekEndDate = ProDbUtils.getWeekEndDate(0, index);
        calendar.setTime(weekEndDate);

        setCalendarZero(calendar);
        LogUtil.d("startDate:" + dateFormat.format(calendar.getTime()));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        startDate = calendar.getTime();

        // Both bounds come from the ProDbUtils week helpers, called with 0 for the later bound and
        // 23 for the earlier one, plus the stored week-start index.
        Date weekStartDate = ProDbUtils.getWeekStartDate(23, index);
        calendar.setTime(weekStartDate);
        setCalendarZero(calendar);
        endDate = calendar.getTime();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;//月份从0开始(-1)
        day = calendar.get(Calendar.DAY_OF_MONTH);
        LogUtil.d("start date:" + dateFormat.format(startDate));
        LogUtil.d("endDate:" + dateFormat.format(endDate));
    }

    /**
     * 初始化1周的数据
     */
    public void setOneWeek() {
        timeType = DetailTimeType.WEEK;
        calendar = Calendar.getInstance();

        // The later bound is today at 23:59:59.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        startDate = calendar.getTime();

        // Seven days back at midnight, so day 10 gives a range from day 3 00:00 to day 10
        // 23:59:59, which spans eight calendar days.
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        setCalendarZero(calendar);
        endDate = calendar.getTime();

        dates.clear();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;//月份从0开始(-1)
        day = calendar.get(Calendar.DAY_OF_MONTH);

        LogUtil.d("start date:" + dateFormat.format(startDate));
        LogUtil.d("end date:" + dateFormat.format(endDate));
    }

    /**
     * 一年的数据
     */
    public void setYear() {
        timeType = DetailTimeType.YEAR;
        calendar = Calendar.getInstance();
        dates.clear();

        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        startDate = calendar.getTime();
        // Eleven months back on the same day of the month, so with the current month included the
        // range touches twelve calendar months.
        calendar.add(Calendar.MONTH, -11);
        setCalendarZero(calendar);
        endDate = calendar.getTime();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;//月份从0开始(-1)
        day = calendar.get(Calendar.DAY_OF_MONTH);

        LogUtil.d("start date:" + dateFormat.format(startDate));
        LogUtil.d("end date:" + dateFormat.format(endDate));
    }

    /**
     * 获取上一个日期数据
     */
    public MainVO preDate(DetailTimeType timeType) {
        // The passed type replaces the stored one before the switch picks the step.
        setTimeType(timeType);

        switch (this.timeType) {
            case DAY:
                // DAY moves only the cursor; the bounds are not used when a single day is shown.
                calendar.add(Calendar.DATE, -1);
                break;
            case ONE_MONTH:
                // The cursor's current time becomes the new later bound, and the cursor then steps
                // back and is set to midnight as the new earlier bound, so neighbouring ranges
                // share an edge. Note that this steps 30 days, not a calendar month as setOneMonth
                // does.
                startDate = calendar.getTime();
                calendar.add(Calendar.DATE, -30);
                setCalendarZero(calendar);
                endDate = calendar.getTime();
                break;
            case SIX_MONTH:
                startDate = calendar.getTime();
                calendar.add(Calendar.DATE, -180);
                setCalendarZero(calendar);
                endDate = calendar.getTime();
                break;
            case YEAR:
                startDate = calendar.getTime();
                calendar.add(Calendar.MONTH, -11);
                setCalendarZero(calendar);
                endDate = calendar.getTime();
                break;
            default:
                break;
        }
        // The index drops for every type, including those the switch ignores.
        index--;
        currentDate = calendar.getTime();
        return getByDate();
    }

    /**
     * 设置现在时间
     * @param timeType
     * @param date
     */
    public MainVO currentDate(DetailTimeType timeType,Date  date) {
        setTimeType(timeType);
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The bounds are not touched, so a non-DAY display still shows whatever range was last
        // set.
        currentDate = this.calendar.getTime();
        index = 0;
        return getByDate();
    }
    /**
     * Same as the overload above, with the cursor set to now.
     */
    public MainVO currentDate(DetailTimeType timeType) {
        setTimeType(timeType);
        calendar = Calendar.getInstance();
        currentDate = this.calendar.getTime();
        index = 0;
        return getByDate();
    }

    public MainVO nextDate(DetailTimeType timeType) {
        setTimeType(timeType);

        //判断是否是明天
        Calendar clone = (Calendar) calendar.clone();
        clone.add(Calendar.DATE, 1);
        Date date = clone.getTime();
        if (date.getTime() > new Date().getTime()) {
            return getByDate();
        }

        switch (this.timeType) {
            case DAY:
                this.calendar.add(Calendar.DATE, 1);
                break;
            case ONE_MONTH:
                // This mirrors preDate: the cursor, set to midnight, becomes the earlier bound,
                // and the cursor after the step becomes the later bound. The later bound is not
                // pushed to 23:59:59.
                setCalendarZero(calendar);
                endDate = calendar.getTime();
                calendar.add(Calendar.DATE, 30);
                startDate = calendar.getTime();
                break;
            case SIX_MONTH:
                setCalendarZero(calendar);
                endDate = calendar.getTime();
                calendar.add(Calendar.DATE, 180);
                startDate = calendar.getTime();
                break;
            case YEAR:
                setCalendarZero(calendar);
                endDate = calendar.getTime();
                calendar.add(Calendar.MONTH, 11);
                startDate = calendar.getTime();
                break;
            default:
                break;
        }
        currentDate = this.calendar.getTime();
        index++;
        return getByDate();
    }

    //历史时间点需要要重新获取的
    protected MainVO getByDate() {
        // A new MainVO is built on each call and also kept in the mainVO field.
        mainVO = new MainVO();
        //更新数据
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;//月份从0开始(-1)
        day = calendar.get(Calendar.DAY_OF_MONTH);

        //运动表
        HealthSport healthSport = AppApplication.getInstance().getDaoSession().getHealthSportDao()
                .queryBuilder()
                .where(HealthSportDao.Properties.Date.eq(year), HealthSportDao.Properties.Month.eq(month), HealthSportDao.Properties.Day.eq(day))
                .orderDesc(HealthSportDao.Properties.Date)
                .build().unique();
        // Each query matches rows whose Date, Month and Day columns equal year, month and day.
        // greenDAO's unique() gives null when no row matches and throws when more than one does.
        if (healthSport != null) {
            mainVO.healthSport = (healthSport);
        } else {
            // When no row exists, a placeholder is used that carries only the day's timestamp, so
            // the view still has a date.
            healthSport = new HealthSport();
            healthSport.setDate(ProDbUtils.getDate(year, month, day).getTime());
            mainVO.healthSport = (healthSport);
        }
        //睡眠表
        HealthSleep healthSleep = AppApplication.getInstance().getDaoSession().getHealthSleepDao()
                .queryBuilder()
                .where(HealthSleepDao.Properties.Date.eq(year), HealthSleepDao.Properties.Month.eq(month), HealthSleepDao.Properties.Day.eq(day))
                .orderDesc(HealthSleepDao.Properties.Date)
                .build().unique();
        if (healthSleep != null) {
            mainVO.healthSleep = (healthSleep);
            // Minutes are split into hours and the remainder: 450 gives "7" and "30". With no row
            // these strings keep MainVO's defaults.
            mainVO.sleepHour = ("" + (healthSleep.getTotalSleepMinutes() / 60));
            mainVO.sleepMin = ("" + (healthSleep.getTotalSleepMinutes() % 60));
        } else {
            healthSleep = new HealthSleep();
            healthSleep.setDate(ProDbUtils.getDate(year, month, day).getTime());
            mainVO.healthSleep = (healthSleep);
        }
        //心率表
        HealthHeartRate healthHeartRate = AppApplication.getInstance().getDaoSession().getHealthHeartRateDao()
                .queryBuilder()
                .where(HealthHeartRateDao.Properties.Date.eq(year), HealthHeartRateDao.Properties.Month.eq(month), HealthHeartRateDao.Properties.Day.eq(day))
                .orderDesc(HealthHeartRateDao.Properties.Date)
                .build().unique();
        if (healthHeartRate != null) {
            mainVO.healthHeartRate = (healthHeartRate);
            // The resting value is shown as text; with no row heartRate keeps its default.
            mainVO.heartRate = ("" + (healthHeartRate.getSilentHeart()));
        } else {
            healthHeartRate = new HealthHeartRate();
            healthHeartRate.setDate(ProDbUtils.getDate(year, month, day).getTime());
            mainVO.healthHeartRate = (healthHeartRate);
        }

        //活动表
        HealthActivity healthActivity = AppApplication.getInstance().getDaoSession().getHealthActivityDao()
                .queryBuilder()
                .where(HealthActivityDao.Properties.Date.eq(year), HealthActivityDao.Properties.Month.eq(month), HealthActivityDao.Properties.Day.eq(day))
                .orderDesc(HealthActivityDao.Properties.Date)
                .build().unique();
        int totalMin = 0;
        if (healthActivity != null) {
            // durations is divided by 60 into totalMin, which is then split into hours and
            // minutes: 5430 gives 90, shown as "1" and "30". With no row all three stay at 0.
            totalMin = healthActivity.getDurations() / 60;
            mainVO.sportType = CacheHelper.getSportName(healthActivity.getType());
        }

        //运动时间
        mainVO.sportTotalTime = totalMin;
        mainVO.sportHour = ("" + (totalMin / 60));
        mainVO.sportMin = ("" + (totalMin % 60));
        //日期字符刷新
        switch (timeType) {
            case DAY:
                // DAY shows the cursor date. Other types show the earlier bound, a full-width
                // tilde, then the later bound.
                mainVO.date = dateFormat3.format(calendar.getTime());
                break;
            default:
                mainVO.date = dateFormat3.format(endDate) + "～" + dateFormat3.format(startDate);
                break;
        }

        return mainVO;
    }

    /**
     * 清零
     *
     * @param calendar
     */
    protected void setCalendarZero(Calendar calendar) {
        // Hour, minute and second are cleared, but milliseconds are left as they were, so bounds
        // keep the millisecond value of when they were computed.
        calendar.set(Calendar.HOUR_OF_DAY, 0);//清零
        calendar.set(Calendar.MINUTE, 0);//清零
        calendar.set(Calendar.SECOND, 0);//清零
    }

    protected void setCalendarZero( Date date) {
        // Changes the passed Date in place through its deprecated setters.
        date.setHours(0);//清零
        date.setMinutes(0);//清零
        date.setSeconds(0);//清零
    }

    /**
     * 平均时间点下标
     *
     * @param index
     * @param calendar6
     */
    protected void setDateLabel(int index, Calendar calendar6, int days) {
        // ONE_MONTH labels every 6th index (0, 6, 12 and so on). SIX_MONTH labels every 28th index
        // and the point whose time exactly equals startDate. YEAR labels every call with days as
        // two digits. Other types add nothing.
        switch (timeType) {
            case ONE_MONTH:
                if ((index) % 6 == 0) {
                    dates.add(dateFormat2.format(calendar6.getTime()));
                }
                break;
            case SIX_MONTH:
                if ((index) % 28 == 0 || calendar6.getTime().getTime() == startDate.getTime()) {
                    dates.add(dateFormat2.format(calendar6.getTime()));
                }
                break;
            case YEAR:
                dates.add(StringUtils.format("%02d", days));
                break;
            default:
                break;
        }
    }

    //周，最后一个是否是周的结尾
    protected boolean isWeek(int index, Calendar calendar6) {
        // True on the 7th, 14th and following points (index 6, 13 and so on), or on the point
        // exactly at the later bound, which closes a partial last week.
        return ((index + 1) % 7 == 0 || calendar6.getTime().getTime() == startDate.getTime());
    }
}
