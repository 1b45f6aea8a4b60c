/*
 * Robolectric test of the per-user database: rows inserted into the DAO for user 42 can be queried
 * back by date and ordered by hour. Switching to user 7 then shows an empty table, while user 42's
 * file stays on disk.
 */
package com.jalbebex.android.greendao.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthSportItem;
import com.jalbebex.android.greendao.gen.HealthSportItemDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbOpenHelperTest {

    /**
     * This builds rows that differ only in day, hour and step count. Every row is in December 2026
     * and carries user id "42".
     */
    private static HealthSportItem item(int day, int hour, int steps) {
        return new HealthSportItem(false, "AA:BB", 2026, 12, day, steps, 10, 1.5f, 80f, 0, 0, 0f, 0f,
                0L, "42", "", 1, hour, 0);
    }

    @Test
    public void perUserDatabaseKeepsHealthRowsByDay() {
        // The database for user 42 is opened before any DAO is taken, because the session comes
        // from the selected database.
        AppApplication.getInstance().setDatabase(42);
        HealthSportItemDao dao = AppApplication.getInstance().getDaoSession().getHealthSportItemDao();
        dao.insert(item(14, 9, 300));
        dao.insert(item(15, 8, 1200));
        dao.insert(item(15, 18, 800));

        List<HealthSportItem> day = dao.queryBuilder()
                .where(HealthSportItemDao.Properties.Year.eq(2026), HealthSportItemDao.Properties.Month.eq(12),
                        HealthSportItemDao.Properties.Day.eq(15))
                .orderAsc(HealthSportItemDao.Properties.Hour).list();
        // Only the two day-15 rows match. Ordering by hour puts the 8 o'clock row (1200 steps)
        // first and the 18 o'clock row second.
        assertEquals(2, day.size());
        assertEquals(1200, day.get(0).getStepCount());
        assertEquals(18, day.get(1).getHour());

        // Another user's database is a file of its own.
        AppApplication.getInstance().setDatabase(7);
        assertEquals(0, AppApplication.getInstance().getDaoSession().getHealthSportItemDao().count());
        // The database file name includes the user id.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("jalbebex-42-db").exists());
    }
}
