/*
 * Robolectric tests of the home tab, each starting from a fresh AppRun already logged in by setUp.
 * Touches are fed through the activity's dispatchTouchEvent, with the main looper advanced after
 * each event, and runFor and untilRefreshEnds move the looper clock in small slices while reading
 * the state that results. The sync test seeds one day on run.watch, pulls the list down and checks
 * the greenDAO tables, run.backend's uploads, the card texts, a medal dialog and the later poll.
 * Other tests cover the sync timeout and its retries, a rotation during a sync, card editing kept
 * across a relaunch, and the country prompt shown after login.
 */
package com.jalbebex.android.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.gen.DaoSession;
import com.jalbebex.android.greendao.gen.HealthBloodItemDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateItemDao;
import com.jalbebex.android.greendao.gen.HealthSleepItemDao;
import com.jalbebex.android.greendao.gen.HealthSportDao;
import com.jalbebex.android.greendao.gen.TempInfoDao;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.standin.StandInWatch;
import com.jalbebex.android.ui.main.activity.ChooseCountryOrRegionActivity;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.util.GsonUtil;
import com.jalbebex.android.util.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

/**
 * The home tab from the start: the pull-to-refresh sync with the watch, its timeout, and the card
 * editing kept across a relaunch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainFragmentNewTest {
    /**
     * One account for every test; the backend lookups below are keyed by it.
     */
    private static final String EMAIL = "home@example.com";
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun().launch().loginAs(EMAIL, "secret1");
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** Runs the looper clock in small steps (the watch and the progress animation live on it). */
    private void runFor(long millis) {
        // The looper is advanced in 100 ms slices, so 1000 gives 10 slices; a value that is not a
        // multiple of 100 rounds up (150 runs 2 slices, 200 ms).
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(0);
            // Each slice also spends about 3 ms of wall time on the test thread, so runFor(27000)
            // costs 270 slices and roughly 0.8 s of real time.
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop goes on.
                Thread.currentThread().interrupt();
            }
        }
        run.settle();
    }

    private void touch(int action, float x, float y, long downTime) {
        Activity activity = run.current();
        // All events of one gesture share the same downTime, while each event carries the current
        // uptime as its event time.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
        // Idling 30 ms after each event lets the handlers that the touch posted run before the
        // next event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
    }

    private static float[] center(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // These are window coordinates, the same space that dispatchTouchEvent on the activity
        // receives.
        return new float[]{at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A finger drawn from one point to another in ten steps; long: held before moving. */
    private void drag(float[] from, float[] to, boolean longPress) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, from[0], from[1], down);
        if (longPress) {
            // Holding past the long-press timeout makes the gesture count as a long press before
            // the first move, which card dragging in edit mode relies on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        }
        for (int i = 1; i <= 10; i++) {
            // Linear steps of one tenth each; for example, from y 100 to 700, step 3 is at y 280.
            touch(MotionEvent.ACTION_MOVE, from[0] + (to[0] - from[0]) * i / 10, from[1] + (to[1] - from[1]) * i / 10, down);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        touch(MotionEvent.ACTION_UP, to[0], to[1], down);
        // One second of looper time lets the release animations and any started refresh get going.
        runFor(1000);
    }

    /** Pulls the card list down far enough to start a refresh. */
    private void pullToRefresh() {
        View list = run.current().findViewById(R.id.mRecyclerViewShow);
        float[] c = center(list);
        // The drag starts 50 px below the list's top edge and goes 600 px straight down.
        float top = c[1] - list.getHeight() / 2f + 50;
        drag(new float[]{c[0], top}, new float[]{c[0], top + 600}, false);
    }

    private String refreshText() {
        // Reads the second child of the refresh header, the view that holds the header's status
        // text.
        return ((TextView) ((android.view.ViewGroup) refreshLayout().getChildAt(0)).getChildAt(1)).getText().toString();
    }

    /** Runs until the pull-down header is back to its pull label; returns the highest percentage it showed. */
    private int untilRefreshEnds() {
        int highest = 0;
        // The loop stops at the pull label or after 600 rounds of 50 ms (30 s of looper time); if
        // the label already shows, it returns 0 at once.
        for (int i = 0; i < 600 && !refreshText().equals(run.app.getString(R.string.pull_to_refresh_pull_label)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            SystemClock.sleep(0);
            try {
                Thread.sleep(3);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            String text = refreshText();
            if (text.endsWith("%")) {
                // Takes the number between the last space and the percent sign, so a text ending
                // in " 45%" gives 45.
                highest = Math.max(highest, Integer.parseInt(text.substring(text.lastIndexOf(' ') + 1, text.length() - 1)));
            }
        }
        run.settle();
        return highest;
    }

    /** The cards of a grid in their shown order, by title. */
    private List<String> cards(int listId) {
        RecyclerView list = run.current().findViewById(listId);
        List<String> titles = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            // Positions that are not laid out have no holder and are skipped, so the list holds
            // only cards currently on screen.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            TextView title = holder == null ? null : holder.itemView.findViewById(R.id.tvMenu);
            if (title != null) {
                titles.add(title.getText().toString());
            }
        }
        return titles;
    }

    private View card(String title) {
        RecyclerView list = run.current().findViewById(R.id.mRecyclerViewShow);
        // Only attached children are searched; if none matches, the error lists the visible
        // titles.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(R.id.tvMenu);
            if (tv != null && tv.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + title + " in " + cards(R.id.mRecyclerViewShow));
    }

    private BGARefreshLayout refreshLayout() {
        return run.current().findViewById(R.id.refreshLayout);
    }

    @Test
    public void pullToRefreshSyncsTheWatchDayIntoCardsDatabaseAndBackend() {
        run.bindWatch();
        // Any refresh started by binding has to finish first, so the data seeded next arrives
        // through the pull below.
        untilRefreshEnds();
        LocalDateTime day = StandInWatch.now().toLocalDate().atStartOfDay();
        // Two step entries (5000 + 7000 = 12000 steps, 200 + 280 = 480 kcal) and sleep of 5 hours
        // today plus 3 hours the night before; the 00:20 heart reading is the latest.
        run.watch.steps(day.withHour(0), 5000, 3500, 200).steps(day.withHour(0).withMinute(30), 7000, 4900, 280)
                .sleep(day.withHour(1), day.withHour(3), 3).sleep(day.withHour(3), day.withHour(6), 1)
                .sleep(day.minusDays(1).withHour(2), day.minusDays(1).withHour(5), 2)
                .heart(day.withHour(0).withMinute(10), 72, 78, 121, 97).heart(day.withHour(0).withMinute(20), 80, 80, 125, 98)
                .temperature(day.withHour(0).withMinute(20), 36.4, 36.8);

        pullToRefresh();
        // The highest percentage seen during the sync must reach 100.
        assertEquals(100, untilRefreshEnds());
        assertFalse(AppApplication.getInstance().isSysndata());

        DaoSession db = AppApplication.getInstance().getDaoSession();
        HealthSport sport = db.getHealthSportDao().queryBuilder().where(HealthSportDao.Properties.Year.eq(day.getYear()),
                HealthSportDao.Properties.Month.eq(day.getMonthValue()), HealthSportDao.Properties.Day.eq(day.getDayOfMonth())).unique();
        assertEquals(12000, sport.getTotalStepCount());
        // 48 sleep items with a status above 0, spread over the 8 seeded hours of both nights.
        assertEquals(48, db.getHealthSleepItemDao().queryBuilder().where(HealthSleepItemDao.Properties.SleepStatus.gt(0)).count());
        assertEquals(2, db.getHealthHeartRateItemDao().queryBuilder().where(HealthHeartRateItemDao.Properties.HeartRaveValue.gt(0)).count());
        assertEquals(2, db.getHealthBloodItemDao().queryBuilder().where(HealthBloodItemDao.Properties.OxygenValue.gt(0)).count());
        assertEquals(1, db.getTempInfoDao().queryBuilder().where(TempInfoDao.Properties.TmpHandler.gt(0)).count());

        JsonObject steps = run.backend.uploaded(EMAIL, "step").get(0);
        assertEquals("12000", steps.get("step").getAsString());
        assertEquals(2, run.backend.uploaded(EMAIL, "sleep").size());
        for (String kind : new String[]{"heart", "bloodpressure", "bloodoxygen", "temperature"}) {
            assertFalse(kind, run.backend.uploaded(EMAIL, kind).isEmpty());
        }

        String texts = run.texts();
        // The distance 8.40 km is 3500 + 4900 = 8400; the heart, pressure and oxygen cards show
        // the 00:20 reading (80, 125/80, 98) and the temperature card shows 36.4.
        for (String shown : new String[]{"12000\nsteps\n480\nkcal\n8.40\nkm", "Temperature\n", "36.4 °C", "Heart rate\n", "80 bpm",
                "Sleep\n", "5 h 0 min", "Blood pressure\n", "125/80 mmHg", "Blood oxygen\n", "98 %"}) {
            assertTrue(shown + " in\n" + texts, texts.contains(shown));
        }

        // 10000 steps in all earn the first step medal: shown, kept, and sent with the profile.
        TextView medal = ShadowDialog.getLatestDialog().findViewById(R.id.txtMedalName);
        // The medal dialog is the newest dialog, and medal 7 is also stored as achieved in the
        // medal table.
        assertEquals(run.app.getString(R.string.medal_title_7), medal.getText().toString());
        assertTrue(db.getMedalDataDao().load(7L).getAchieve());
        assertEquals(7, run.backend.user(EMAIL).getAsJsonArray("medals").get(0).getAsJsonObject().get("medalNum").getAsInt());

        // The 20 s poll of the current values brings new steps into the header.
        run.watch.steps(StandInWatch.now(), 800, 600, 30);
        // 21 s runs past one 20 s poll: 12000 + 800 = 12800 steps, 480 + 30 = 510 kcal and 8400 +
        // 600 = 9000, shown as 9.00 km.
        runFor(21000);
        assertTrue(run.texts().contains("12800\nsteps\n510\nkcal\n9.00\nkm"));
    }

    @Test
    public void syncWithAWatchThatStopsAnsweringEndsByTimeout() {
        run.bindWatch();
        untilRefreshEnds();
        run.watch.setAnswering(false);
        // Clears earlier toasts so the counts below cover only this pull.
        ShadowToast.reset();

        pullToRefresh();
        runFor(27000);
        // At 27 s no timeout toast has appeared and the header still shows a percentage; by 31 s
        // exactly one has, so the timeout falls between the two.
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(refreshText().endsWith("%"));
        runFor(4000);
        assertEquals(run.app.getString(R.string.ble_connect_timeout), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
        // The app reconnects and tries again; the third timeout in a row asks the user instead.
        runFor(66000);
        // 66 s more (97 s after the pull) gives three timeout toasts in all, and the connect_fail
        // dialog follows.
        assertEquals(3, ShadowToast.shownToastCount());
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle);
        assertEquals(run.app.getString(R.string.connect_fail), title.getText().toString());
    }

    @Test
    public void aSyncCutShortByARotationLeavesNoTimerBehind() {
        run.bindWatch();
        untilRefreshEnds();
        run.watch.setAnswering(false);
        pullToRefresh();
        // The activity is recreated while the sync is waiting on the silent watch; the test passes
        // only if the following 31 s of looper time throw nothing.
        run.recreate();
        // old: the gone page's timeout ran on and threw (fragment not attached)
        runFor(31000);
    }

    @Test
    public void hiddenAndMovedCardsKeepTheirPlaceAfterARelaunch() {
        assertEquals(MainActivityNew.class, run.current().getClass());
        // The default order of the nine cards on a new account.
        assertEquals(List.of("Workouts", "Temperature", "Heart rate", "Sleep", "Blood pressure", "Blood oxygen", "Water",
                "Weight", "Family"), cards(R.id.mRecyclerViewShow));
        // No watch yet: each card shows its empty picture and no value.
        assertEquals(View.VISIBLE, card("Heart rate").findViewById(R.id.ivNoData).getVisibility());
        assertEquals(View.GONE, card("Heart rate").findViewById(R.id.tvShowLast).getVisibility());

        // Edit mode shows the hidden-cards grid, which starts with a single card.
        run.click(R.id.btnEdit);
        assertEquals(View.VISIBLE, run.current().findViewById(R.id.hideLayout).getVisibility());
        assertEquals(List.of("Women's health"), cards(R.id.mRecyclerViewHide));
        // The delete icon moves Temperature to the hidden grid; after the relaunch it is listed
        // after Women's health.
        card("Temperature").findViewById(R.id.ivDelete).performClick();
        runFor(1000);
        // Held, then drawn past the middle of the card on its left.
        float[] workouts = center(card("Workouts"));
        // Heart rate is dropped a third of a card width left of Workouts' center, which puts it
        // ahead of Workouts.
        drag(center(card("Heart rate")), new float[]{workouts[0] - card("Workouts").getWidth() / 3f, workouts[1]}, true);
        List<String> edited = cards(R.id.mRecyclerViewShow);
        assertEquals(List.of("Heart rate", "Workouts", "Sleep", "Blood pressure", "Blood oxygen", "Water", "Weight", "Family"), edited);
        // The button ignores a second tap within a second of real time.
        try {
            // 1100 ms of real time is longer than the button's 1 s guard, so the next tap counts.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        run.click(R.id.btnEdit);
        assertEquals(View.GONE, run.current().findViewById(R.id.hideLayout).getVisibility());

        run.relaunch();
        runFor(1000);
        assertEquals(MainActivityNew.class, run.current().getClass());
        // After the relaunch the order is read back exactly as it was edited.
        assertEquals(edited, cards(R.id.mRecyclerViewShow));
        runFor(1000);
        run.click(R.id.btnEdit);
        assertEquals(List.of("Women's health", "Temperature"), cards(R.id.mRecyclerViewHide));
    }

    @Test
    public void countryPromptSavesTheChosenCountryToTheAccount() {
        // The country prompt appears on its own after the login done in setUp.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(run.app.getString(R.string.selection_area_description),
                ((TextView) prompt.findViewById(R.id.dialogTitle)).getText().toString());
        prompt.findViewById(R.id.tvSure).performClick();
        run.settle();
        assertEquals(ChooseCountryOrRegionActivity.class, run.current().getClass());
        RecyclerView countries = run.current().findViewById(R.id.mRecyclerView);
        // Rows are matched by their dial-code text, and only rows that are laid out can be found.
        for (int i = 0; i < countries.getChildCount(); i++) {
            TextView code = countries.getChildAt(i).findViewById(R.id.tvCode);
            if (code.getText().toString().equals("+43")) {
                countries.getChildAt(i).performClick();
                break;
            }
        }
        run.settle();
        assertEquals(MainActivityNew.class, run.current().getClass());
        // The account keeps the code without its plus sign.
        assertEquals("43", run.backend.user(EMAIL).get("countryCode").getAsString());
        assertEquals("43", AppApplication.getInstance().getUserBean().getCountryCode());
        // The copy of the user kept for the family pages follows.
        assertEquals("43", GsonUtil.fromJson(SharePreferenceUtils.getString(run.app, "USER_BASE"), UserBean.class).getCountryCode());
    }
}
