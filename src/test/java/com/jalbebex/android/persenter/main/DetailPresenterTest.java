/*
 * Seeds the step table with five days at fixed distances from today and checks the three chart
 * ranges DetailPresenter builds from them. The seed separates the ranges. Days 0, 1 and 8 (9000
 * steps) fall within one month. Day 60 (2000) joins them in the six-month and year ranges, and day
 * 400 (9000) is outside all three. sum totals a range's bars and assertDayAverages checks each
 * non-empty bar; both read the StepDetailVO items, whose itemCount is a bar's number of active
 * days.
 */
package com.jalbebex.android.persenter.main;

import static org.junit.Assert.assertEquals;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.bean.HealthSportItem;
import com.jalbebex.android.model.bean.StepDetailVO;
import com.jalbebex.android.persenter.sport.BaseTimePresenter;
import com.jalbebex.android.util.ProDbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Steps per month (one bar a day), per six months (a bar a week) and per year (a bar a month):
 * every stored day lands in one bar of its range, and a bar's day average is over its active days.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailPresenterTest {
    private final DetailPresenter presenter = new DetailPresenter();

    @Before
    public void setUp() {
        // the shared day formatter may have been made under another test's time zone (SportFlowTest)
        BaseTimePresenter.dateFormat2.setTimeZone(TimeZone.getDefault());
        // Runs before the inserts, so the rows go into the database the presenter then reads.
        AppApplication.getInstance().setDatabase(7);
        day(0, 5000);
        day(1, 3000);
        day(8, 1000);
        day(60, 2000);
        day(400, 9000);
    }

    /** A day's row as the step history sync stores it. */
    private static void day(int daysAgo, int steps) {
        // Dates count back from today's Calendar, so the same days-ago hold whenever the test
        // runs. The date field is rebuilt from year, month and day through ProDbUtils.getDate
        // rather than taken from the Calendar's time.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        HealthSport sport = new HealthSport();
        sport.setYear(c.get(Calendar.YEAR));
        sport.setMonth(c.get(Calendar.MONTH) + 1);
        sport.setDay(c.get(Calendar.DAY_OF_MONTH));
        sport.setDate(ProDbUtils.getDate(sport.getYear(), sport.getMonth(), sport.getDay()).getTime());
        sport.setTotalStepCount(steps);
        // Distance and calories are derived from the steps only to fill the row; no assertion
        // reads them.
        sport.setTotalDistance(steps * 0.7f);
        sport.setTotalCalory(steps / 25f);
        sport.setItemCount(144);
        AppApplication.getInstance().getDaoSession().getHealthSportDao().insert(sport);
    }

    /** Steps, active days and active bars of a range. */
    private static int[] sum(StepDetailVO vo) {
        int steps = 0;
        int days = 0;
        int active = 0;
        for (HealthSportItem item : vo.items) {
            steps += item.getStepCount();
            days += item.getItemCount();
            // A bar counts as active when it has any steps, so the month range yields 3 from its
            // three seeded days.
            active += item.getStepCount() > 0 ? 1 : 0;
        }
        return new int[]{steps, days, active};
    }

    /** A week or month bar's day average is over its active days. */
    private static void assertDayAverages(StepDetailVO vo) {
        for (HealthSportItem item : vo.items) {
            if (item.getStepCount() > 0) {
                // This is integer division over active days. A bar holding 5000 and 3000 on two
                // active days must average 4000, not the total spread over the bar's whole length.
                assertEquals(item.getStepCount() / item.getItemCount(), item.getAvgStep());
            }
        }
    }

    @Test
    public void oneMonthHasABarPerDay() {
        StepDetailVO vo = presenter.getOneMonth();
        Calendar from = Calendar.getInstance();
        from.add(Calendar.MONTH, -1);
        // Bars run from the same date a month ago through today, with both ends included, so a
        // 30-day gap gives 31 bars. Rounding absorbs the hour gained or lost across a
        // daylight-saving change.
        int days = Math.round((System.currentTimeMillis() - from.getTimeInMillis()) / 86400000f) + 1;
        assertEquals(days, vo.items.size());
        assertEquals(9000, sum(vo)[0]);
        assertEquals(3, sum(vo)[2]);
        // The last bar is today: it is labelled with dateFormat2 and holds the 5000 seeded for day
        // 0.
        HealthSportItem today = vo.items.get(vo.items.size() - 1);
        assertEquals(BaseTimePresenter.dateFormat2.format(Calendar.getInstance().getTime()), today.getRemark());
        assertEquals(5000, today.getStepCount());
        assertEquals(9000, vo.mainVO.healthSport.getTotalStepCount());
    }

    @Test
    public void sixMonthsHasABarPerWeekWithItsActiveDays() {
        StepDetailVO vo = presenter.getSixMonth();
        // There are 24 weekly bars. 11000 is 9000 plus day 60's 2000, and the 4 active days are
        // days 0, 1, 8 and 60.
        assertEquals(24, vo.items.size());
        int[] total = sum(vo);
        assertEquals(11000, total[0]);
        assertEquals(4, total[1]);
        assertDayAverages(vo);
        assertEquals(11000, vo.mainVO.healthSport.getTotalStepCount());
    }

    @Test
    public void yearHasABarPerMonthEndingWithThisMonth() {
        StepDetailVO vo = presenter.getYearMonth();
        assertEquals(12, vo.items.size());
        assertEquals(11000, sum(vo)[0]);
        assertEquals(4, sum(vo)[1]);
        assertDayAverages(vo);
        // The twelfth bar is the current month, labelled with dateFormat4.
        assertEquals(BaseTimePresenter.dateFormat4.format(Calendar.getInstance().getTime()),
                vo.items.get(11).getRemark());
    }
}
