/*
 * Exercises the account screen reached from the profile tab: downloading records after a simulated
 * fresh install, logging out, and clearing data. Each test gets a fresh logged-in run. openAccount
 * switches to the user tab, clicks the account row inside MineFragmentNew and asserts that
 * AccoutActivity is showing. The tests seed the watch and bind it so its records reach the
 * backend. They then read the outcome from the backend, the shared preferences, the greenDAO
 * session and the on-screen views.
 */
package com.jalbebex.android.ui.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.gen.DaoSession;
import com.jalbebex.android.greendao.gen.HealthSportDao;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.standin.StandInWatch;
import com.jalbebex.android.ui.main.activity.LoginNewActivity;
import com.jalbebex.android.ui.mine.fragment.MineFragmentNew;
import com.jalbebex.android.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDateTime;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AccoutActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun().launch();
        run.loginAs("ann@example.com", "secret1");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * Can be called from any tab, since it selects the user tab first; the closing assertion stops
     * the test at once if the account row was never clicked.
     */
    private void openAccount() {
        run.click(R.id.rb_tab_user);
        for (Fragment f : ((FragmentActivity) run.current()).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragmentNew) {
                f.getView().findViewById(R.id.ilAccount).performClick();
            }
        }
        run.settle();
        assertEquals(AccoutActivity.class, run.current().getClass());
    }

    @Test
    public void recordsComeBackFromTheBackendAfterAFreshInstall() {
        // Fixed at 08:00 today so that every seeded record lands on today and the later query by
        // day of month finds it; sleep runs from 01:00 to 07:00 and the workout starts at 06:00.
        LocalDateTime today = StandInWatch.now().withHour(8).withMinute(0);
        run.watch.steps(today, 3000, 2100, 120).heart(today, 70, 80, 120, 97).sleep(today.minusHours(7), today.minusHours(1), 3)
                .temperature(today, 36.4, 36.6).workout(today.minusHours(2), 1, 1800, 3000, 120, 360, 200, 4000, 20,
                        new int[]{110, 120, 130}, new int[]{1000, 1000, 1000});
        // Binding syncs the watch, after which exactly one sport record is expected on the backend
        // for this account.
        run.bindWatch();
        assertEquals(1, run.backend.uploaded("ann@example.com", "sport").size());

        // A fresh install: the watch is with the old phone, nothing is stored on this one.
        run.watch.setInRange(false);
        // Clearing the preferences file and deleting the per-user database, whose name is built
        // from the backend's userId, leaves nothing of Ann's on the phone; the watch was put out
        // of range first so it cannot refill the data.
        run.app.getSharedPreferences("share_data", Context.MODE_PRIVATE).edit().clear().commit();
        run.app.deleteDatabase("jalbebex-" + run.backend.user("ann@example.com").get("userId").getAsString() + "-db");
        run.backend.pointAppAt(run.app);
        run.relaunch().loginAs("ann@example.com", "secret1");
        // Fetched after the relaunch so it reads the recreated database; a count of 0 confirms
        // that nothing local survived.
        DaoSession db = AppApplication.getInstance().getDaoSession();
        assertEquals(0, db.getHealthSportDao().count());

        openAccount();
        run.click(R.id.ilDownload);
        assertEquals(run.app.getString(R.string.sync_finish), ShadowToast.getTextOfLatestToast());
        // greenDAO's unique() returns null when nothing matches and throws when more than one row
        // matches, so the download must produce exactly one day row for today.
        HealthSport day = db.getHealthSportDao().queryBuilder().where(HealthSportDao.Properties.Day.eq(today.getDayOfMonth())).unique();
        assertEquals(3000, day.getTotalStepCount());
        assertEquals(1, db.getHealthActivityDao().count());
        // The 3000 steps seeded at 08:00 come back both as the day total and as the only activity
        // row.
        assertEquals(3000, db.getHealthActivityDao().loadAll().get(0).getStep());
        // 70 is the first value passed to heart() when seeding, and it is read back as the stored
        // maximum.
        assertEquals(70, db.getHealthHeartRateDao().loadAll().get(0).getMaxHr());
        assertTrue(db.getHealthSleepItemDao().count() > 0);
        assertTrue(db.getTempInfoDao().count() > 0);
    }

    @Test
    public void logOutReturnsToTheLoginScreenWithTheLoginCleared() {
        openAccount();
        run.click(R.id.ilLoginOut);
        // Log-out asks for confirmation in a dialog, and tvSure is its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        run.settle();
        assertEquals(LoginNewActivity.class, run.current().getClass());
        // The token and the login flag are both cleared on the phone and the backend drops its
        // token, so a relaunch opens on the login screen again.
        assertEquals("", SharePreferenceUtils.getString(run.app, "USER_TOKEN", ""));
        assertFalse(SharePreferenceUtils.getBool(run.app, "IS_LOGIN_STATE", true));
        assertFalse(run.backend.user("ann@example.com").has("token"));
        run.relaunch();
        assertEquals(LoginNewActivity.class, run.current().getClass());
    }

    @Test
    public void clearDataEmptiesTheBackendAndThePhone() {
        // Seeds 3000 steps at 08:00 and a sleep from 01:00 to 03:00 today.
        run.watch.steps(StandInWatch.now().withHour(8).withMinute(0), 3000, 2100, 120)
                .sleep(StandInWatch.now().withHour(1).withMinute(0), StandInWatch.now().withHour(3).withMinute(0), 3);
        run.bindWatch();
        assertEquals(1, run.backend.uploaded("ann@example.com", "step").size());
        // Checked before clearing, so that the text's later absence from the home cards means
        // something.
        assertTrue(run.texts().contains("2 h 10 min"));
        // Captured while the home tab is showing, so the list can be laid out again after the
        // clear without returning to that tab.
        View cards = run.current().findViewById(R.id.mRecyclerViewShow);
        openAccount();
        run.click(R.id.ilClearData);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        run.settle();
        assertEquals(run.app.getString(R.string.clear_user_data_success), ShadowToast.getTextOfLatestToast());
        // The clear empties the backend's step uploads as well as both local step tables.
        assertTrue(run.backend.uploaded("ann@example.com", "step").isEmpty());
        assertEquals(0, AppApplication.getInstance().getDaoSession().getHealthSportDao().count());
        assertEquals(0, AppApplication.getInstance().getDaoSession().getHealthSportItemDao().count());
        // the home tab below lets go of the cleared night at once
        cards.measure(View.MeasureSpec.makeMeasureSpec(cards.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(cards.getHeight(), View.MeasureSpec.EXACTLY));
        // Measuring and laying out again at the same size makes the list rebind its rows, so the
        // text search below sees their current content and not stale children.
        cards.layout(cards.getLeft(), cards.getTop(), cards.getRight(), cards.getBottom());
        ArrayList<View> shown = new ArrayList<>();
        // Matches any view in the list whose text contains the string, case-insensitively.
        cards.findViewsWithText(shown, "2 h 10 min", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(shown.isEmpty());
    }
}
