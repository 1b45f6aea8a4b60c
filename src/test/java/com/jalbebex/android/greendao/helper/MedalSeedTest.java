/*
 * Robolectric test that a freshly opened user database is seeded with 47 medals. Their ids run
 * from 0 upward in eight contiguous type groups, none is achieved yet, and all show the unachieved
 * drawable. It also checks two resource mappings and that reopening the same database seeds
 * nothing twice.
 */
package com.jalbebex.android.greendao.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.gen.MedalDataDao;
import com.jalbebex.android.ui.mine.bean.MedalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MedalSeedTest {

    @Test
    public void aNewDatabaseHoldsEveryMedalTheHomeTabAwardsGroupedAsItsRules() {
        Context context = RuntimeEnvironment.getApplication();
        AppApplication.getInstance().setDatabase(42);
        MedalDataDao dao = AppApplication.getInstance().getDaoSession().getMedalDataDao();
        // Ordering by id lets a list index equal a medal id, which the loop relies on.
        List<MedalData> medals = dao.queryBuilder().orderAsc(MedalDataDao.Properties.Id).list();
        assertEquals(47, medals.size());
        // checkMedal's id ranges: day steps, streaks, total steps, walking total, single walk,
        // running total, single run, single ride.
        int[] firstIds = {0, 5, 7, 15, 21, 26, 36, 42, 47};
        for (int type = 0; type < 8; type++) {
            for (int id = firstIds[type]; id < firstIds[type + 1]; id++) {
                MedalData medal = medals.get(id);
                assertEquals(id, medal.getId());
                assertEquals(type, medal.getMedalaType());
                assertFalse(medal.isAchieve());
                assertEquals(R.drawable.medal_unachieved, medal.getMedleUnachieveRes());
            }
        }
        // Medal 36, the first of the single-run group, must point to title string 36.
        assertEquals(context.getString(R.string.medal_title_36), context.getString(medals.get(36).getMedalTitle()));
        assertEquals(context.getString(R.string.medal_tips_46), context.getString(medals.get(46).getMedalTips()));
        // There are eight type names, one for each group checked above.
        assertEquals(8, context.getResources().getStringArray(R.array.medal_types).length);

        // Opening the same database again adds no rows.
        AppApplication.getInstance().setDatabase(42);
        // The row count is checked after reopening, so a seed that ran on every open would show up
        // as 94.
        assertEquals(47, AppApplication.getInstance().getDaoSession().getMedalDataDao().count());
    }
}
