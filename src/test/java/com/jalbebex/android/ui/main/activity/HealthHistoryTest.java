/*
 * Drives the app's history screens from end to end and checks their figures against a week of data
 * that setUp pushes through the BLE history handlers. seedWeek builds each day's slot arrays from
 * formulas in the day index d, and feed wraps them in a header and cuts them into 20-byte frames.
 * Every expected number in the tests follows from those formulas. Tests move between screens with
 * openCard, tab and pickDay and read values with text; each helper lets queued work run and
 * advances the clock before the next assertion. Days are counted back from the real current date,
 * so pickDay pages the calendar to reach them.
 */
package com.jalbebex.android.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.ui.device.activity.DrinkWaterAddActivity;
import com.jalbebex.android.ui.device.activity.DrinkWaterGoalActivity;
import com.jalbebex.android.util.ble.ByteDataConvertUtil;
import com.jalbebex.android.util.ble.HealthDataHandler;
import com.jalbebex.android.util.ble.HealthHrDataHandler;
import com.jalbebex.android.util.ble.TempDataHandler;
import com.ldf.calendar.view.MonthPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.function.Consumer;

/**
 * Each home card opens its history after a week of synced data: the day's values, the month,
 * six-month and year totals and averages, a day picked in the calendar and an empty day.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HealthHistoryTest {
    /**
     * One app session per test: setUp launches it and logs in, tearDown stops it, and every helper
     * acts on its current activity.
     */
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun().launch().loginAs("week@example.com", "secret1");
        assertEquals(MainActivityNew.class, run.current().getClass());
        // Runs after the main-screen check in every test, so each test begins with the same seven
        // days in place.
        seedWeek();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void stepsHistory() {
        // The steps card is clicked by its id here; the other tests find their card by title
        // through openCard.
        run.current().findViewById(R.id.rlSteps).performClick();
        run.settle().advance(300);
        assertEquals(DetailActivity2.class, run.current().getClass());
        // Today is d = 6, so ten slots of 100 × 7 = 700 steps give 7000.
        assertEquals("7000", text(R.id.tvTotal));
        assertEquals("2800", text(R.id.tvSleepTime));
        // Month, six months and year all cover the seven seeded days: 1000 × (1 + 2 + ... + 7) =
        // 28000 steps, and 28000 / 7 = 4000 per day. That is why one pair of values holds for all
        // three ranges.
        for (int range : new int[]{R.id.tvMonth, R.id.tvSixMonth, R.id.tvYear}) {
            tab(range);
            assertEquals("28000", text(R.id.tvTotal));
            assertEquals("4000", text(R.id.tvAvg));
        }
        tab(R.id.tvDay);
        // Four days ago is d = 2, so 10 × 300 = 3000 steps.
        pickDay(R.id.img_calander, daysAgo(4));
        assertEquals("3000", text(R.id.tvTotal));
        // The title opens a dialog of measures; choosing calories switches the screen and keeps
        // the picked day.
        run.click(R.id.tv_titleNname);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_calories).performClick();
        run.settle().advance(300);
        assertEquals(run.app.getString(R.string.total_consumption), text(R.id.tvTag));
        // The asserted calories match the fifth byte of each step slot: 4 × (2 + 1) = 12 per slot
        // over ten slots gives 120 for d = 2.
        assertEquals("120", text(R.id.tvTotal));
        pickDay(R.id.img_calander, daysAgo(10));
        // Ten days back lies before the first seeded day, so the total falls to 0.
        assertEquals("0", text(R.id.tvTotal));
    }

    @Test
    public void sleepHistory() {
        openCard(R.string.detail_sleep);
        assertEquals(DetailSleepActivity2.class, run.current().getClass());
        // The asserted values imply that the evening slots of day d count toward the night shown
        // on day d + 1. Today's night is therefore yesterday's 12 evening slots (2 h falling
        // asleep), 12 slots of code 3 shown as 2 h deep, 24 of code 2 shown as 4 h light and one
        // 10-minute slot of code 4 as awake, 8 h 10 min in all.
        assertEquals("8 h 10 min", text(R.id.tvTotalSleep));
        assertEquals("2 h 0 min", text(R.id.tvStartSleepTime));
        assertEquals("4 h 0 min", text(R.id.tvLightSleepTime));
        assertEquals("2 h 0 min", text(R.id.tvDeepSleepTime));
        assertEquals("0 h 10 min", text(R.id.tvAwakeTime));
        tab(R.id.tvMonth);
        // nightly averages: six nights fell asleep for 2 h, the first night has no evening part
        assertEquals("7 h 52 min", text(R.id.tvTotalSleep));
        assertEquals("1 h 42 min", text(R.id.tvStartSleepTime));
        assertEquals("4 h 0 min", text(R.id.tvLightSleepTime));
        assertEquals("2 h 0 min", text(R.id.tvDeepSleepTime));
        tab(R.id.tvDay);
        pickDay(R.id.right_img, daysAgo(6));
        // Six days ago is the first seeded day, with no evening before it, so only its morning's 6
        // h 10 min count.
        assertEquals("6 h 10 min", text(R.id.tvTotalSleep));
        pickDay(R.id.right_img, daysAgo(10));
        // On a day without data the screen shows its empty marker and zero time rather than the
        // previous day's values.
        assertEquals(View.VISIBLE, run.current().findViewById(R.id.tvNoData).getVisibility());
        assertEquals("0 h 0 min", text(R.id.tvTotalSleep));
    }

    @Test
    public void heartRateHistory() {
        openCard(R.string.heart_rate);
        assertEquals(DetailHeartRateActivity2.class, run.current().getClass());
        // Today's six readings are 60, 70 and 80 plus d = 6, each twice, so the range is 66-86 and
        // the mean 76.
        assertEquals("66 - 86 bpm", text(R.id.tvRange));
        assertEquals("76 bpm", text(R.id.tvAvg));
        tab(R.id.tvMonth);
        // The month range spans the daily means 70 + d for d = 0..6, so 70 to 76, and their mean
        // is 73. The year view gives the same 73 because only this week holds data.
        assertEquals("70 - 76 bpm", text(R.id.tvRange));
        assertEquals("73 bpm", text(R.id.tvAvg));
        tab(R.id.tvYear);
        assertEquals("73 bpm", text(R.id.tvAvg));
        tab(R.id.tvDay);
        pickDay(R.id.right_img, daysAgo(4));
        // d = 2 gives readings of 62, 72 and 82.
        assertEquals("62 - 82 bpm", text(R.id.tvRange));
        pickDay(R.id.right_img, daysAgo(10));
        // An empty day shows dashes instead of a number.
        assertEquals("-- bpm", text(R.id.tvAvg));
    }

    @Test
    public void bloodPressureHistory() {
        openCard(R.string.blood_title);
        assertEquals(DetailBloodPressActivity2.class, run.current().getClass());
        // Systolic comes from slot byte 2 (118 + d) and diastolic from byte 1 (75 + d), so today,
        // with d = 6, reads 124/81.
        assertEquals("124/81 mmHg", text(R.id.tvAvg));
        tab(R.id.tvMonth);
        // The daily values for d = 0..6 average to 121 and 78.
        assertEquals("121/78 mmHg", text(R.id.tvAvg));
        tab(R.id.tvDay);
        pickDay(R.id.right_img, daysAgo(4));
        assertEquals("120/77 mmHg", text(R.id.tvAvg));
        pickDay(R.id.right_img, daysAgo(10));
        assertEquals("-- mmHg", text(R.id.tvAvg));
    }

    @Test
    public void bloodOxygenHistory() {
        openCard(R.string.oxygen_title);
        assertEquals(DetailBloodOxygenActivity2.class, run.current().getClass());
        // SpO2 is 96 + d % 3; today 6 % 3 = 0 gives 96.
        assertEquals("96 %", text(R.id.tvAvg));
        tab(R.id.tvMonth);
        // Over the week d % 3 runs 0,1,2,0,1,2,0, so values span 96-98. Their mean, 678 / 7 =
        // 96.86, shows as 97, so this value is rounded rather than truncated.
        assertEquals("96 - 98 %", text(R.id.tvTotal));
        assertEquals("97 %", text(R.id.tvAvg));
        tab(R.id.tvDay);
        // Five days ago is d = 1, so 96 + 1 = 97.
        pickDay(R.id.right_img, daysAgo(5));
        assertEquals("97 %", text(R.id.tvAvg));
        pickDay(R.id.right_img, daysAgo(10));
        assertEquals("-- %", text(R.id.tvAvg));
    }

    @Test
    public void temperatureHistory() {
        openCard(R.string.main_tmp_title);
        assertEquals(TempHistoryActivity2.class, run.current().getClass());
        // Temperature is stored in hundredths of a degree: today's 3650 + 60 = 3710 shows as 37.1.
        assertEquals("37.1 ℃", text(R.id.tvAvg));
        tab(R.id.tvMonth);
        // The week spans 3650 to 3710 and their mean is 3680, shown as 36.8.
        assertEquals("36.5 - 37.1 ℃", text(R.id.tvTotal));
        assertEquals("36.8 ℃", text(R.id.tvAvg));
        tab(R.id.tvDay);
        pickDay(R.id.right_img, daysAgo(4));
        assertEquals("36.7 ℃", text(R.id.tvAvg));
        pickDay(R.id.right_img, daysAgo(10));
        assertEquals("-- ℃", text(R.id.tvAvg));
    }

    @Test
    public void waterRecordAddedAndDeleted() {
        openCard(R.string.title_drink_water);
        assertEquals(DrinkWaterHistoryActivity2.class, run.current().getClass());
        // No water is seeded, so the day starts at zero.
        assertEquals("0 ml", text(R.id.tvTotal));
        tab(R.id.tvMonth);
        run.click(R.id.btnAddWater);
        assertEquals(DrinkWaterAddActivity.class, run.current().getClass());
        // Saving before any amount is chosen leaves the add screen open.
        run.click(R.id.base_right_text);
        assertEquals(DrinkWaterAddActivity.class, run.current().getClass());
        // A quick-add choice followed by save returns to the history screen, still on the month
        // range.
        run.click(R.id.rlQukAdd1).click(R.id.base_right_text).advance(300);
        assertEquals(DrinkWaterHistoryActivity2.class, run.current().getClass());
        // The month range shows its date as a span joined by "～".
        assertTrue(text(R.id.tvDate).contains("～"));
        assertEquals("250 ml", text(R.id.tvTotal));
        tab(R.id.tvDay);
        assertEquals("250 ml", text(R.id.tvTotal));
        RecyclerView records = run.current().findViewById(R.id.mRecyclerView);
        assertEquals(1, records.getAdapter().getItemCount());
        // Back on the home screen, the water card shows the new intake.
        run.back();
        assertTrue(((TextView) card(R.string.title_drink_water).findViewById(R.id.tvShowLast)).getText().toString().contains("250"));
        openCard(R.string.title_drink_water);
        records = run.current().findViewById(R.id.mRecyclerView);
        // Deleting the only record empties the day: the total returns to zero and the list is
        // hidden.
        records.getChildAt(0).findViewById(R.id.layout_delete).performClick();
        run.settle().advance(300);
        assertEquals("0 ml", text(R.id.tvTotal));
        assertEquals(View.GONE, records.getVisibility());
    }

    @Test
    public void waterGoalSetOnTheWatch() {
        // The watch is bound first so that the goal reaches it; the end of the test reads the
        // received setting back from run.watch.
        run.bindWatch();
        openCard(R.string.title_drink_water);
        run.click(R.id.btnAddWater).click(R.id.rlQukAdd2).click(R.id.base_right_text).advance(300);
        // The same intake is checked against the default goal of 1800 and again after the goal
        // becomes 2000, so the percentage drops from 27 to 25.
        assertTrue(text(R.id.tvWaterPrecent).endsWith(" 27%"));
        run.click(R.id.btn_set_goal).advance(300);
        assertEquals(DrinkWaterGoalActivity.class, run.current().getClass());
        assertEquals("1800", text(R.id.etDrinkWaterGoal));
        assertEquals(8, ((RecyclerView) run.current().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
        run.type(R.id.etDrinkWaterGoal, "2000").click(R.id.base_right_text).advance(300);
        assertEquals(DrinkWaterHistoryActivity2.class, run.current().getClass());
        assertTrue(text(R.id.tvWaterPrecent).endsWith(" 25%"));
        // Bytes 2 to 5 of the setting the watch received carry the new goal, which
        // ByteDataConvertUtil.bytesToInt turns back into 2000.
        byte[] goal = run.watch.setting(0x2E, 0x02);
        assertEquals(2000, ByteDataConvertUtil.bytesToInt(Arrays.copyOfRange(goal, 2, 6)));
    }

    @Test
    public void weightRecordAndTarget() {
        openCard(R.string.weight_title);
        assertEquals(WeightDetailActivity.class, run.current().getClass());
        run.click(R.id.btnRecord);
        // Per the assertion, wheel index 45 shows as 65 kg and index 5 as the tenth .5.
        choose(45, 5);
        assertEquals("65.5 kg", text(R.id.tvWeight));
        run.click(R.id.tvSetWeightTarget);
        choose(40, 0);
        // Index 40 gives 60.0 kg, and 65.5 − 60.0 = 5.5 kg left to lose.
        assertEquals("60.0 kg", text(R.id.tvWeightTarget));
        assertEquals(run.app.getString(R.string.need_to_lose_weight), text(R.id.tvNeed));
        assertEquals("5.5 kg", text(R.id.tvWeightNeed));
        run.click(R.id.base_right_text);
        assertEquals(WeightRecordActivity.class, run.current().getClass());
        // The record list writes the unit in capitals.
        assertTrue(run.texts().contains("65.5 KG"));
        // Two steps back reach the home screen, whose weight card shows the last record.
        run.back().back();
        assertTrue(((TextView) card(R.string.weight_title).findViewById(R.id.tvShowLast)).getText().toString().contains("65.5"));
    }

    /** Turns the two wheels of the open picker and confirms. */
    private void choose(int whole, int tenth) {
        // The picker is taken as the most recently shown dialog, so it must have been opened just
        // before this call.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.options1)).setCurrentItem(whole);
        ((WheelView) dialog.findViewById(R.id.options2)).setCurrentItem(tenth);
        // Finish applies both wheel positions; settling and a 300 ms advance let the screen show
        // the new value.
        dialog.findViewById(R.id.tv_finish).performClick();
        run.settle().advance(300);
    }

    /** One history transfer as the watch sends it: header frame, then 20-byte frames. */
    private static void feed(Consumer<byte[]> init, Consumer<byte[]> next, Calendar day, byte[] slots) {
        // Nine header bytes come before the slots. Bytes 1-2 hold the length and 4-5 the year,
        // both low byte first; byte 6 holds the 1-based month, byte 7 the day of month and byte 8
        // the value 10. Bytes 0 and 3 stay zero.
        byte[] all = new byte[9 + slots.length];
        // The length counts every byte after the length field: all.length − 3 = 6 + slots.length.
        int length = 6 + slots.length;
        int year = day.get(Calendar.YEAR);
        all[1] = (byte) length;
        all[2] = (byte) (length >> 8);
        all[4] = (byte) year;
        all[5] = (byte) (year >> 8);
        all[6] = (byte) (day.get(Calendar.MONTH) + 1);
        all[7] = (byte) day.get(Calendar.DAY_OF_MONTH);
        all[8] = 10;
        System.arraycopy(slots, 0, all, 9, slots.length);
        // Frames are cut 20 bytes at a time, and copyOfRange pads the last one with zeros. A step
        // transfer of 9 + 864 = 873 bytes thus goes as 44 frames, the last holding 13 real bytes.
        // Only the first frame goes to init; all later ones go to next.
        for (int i = 0; i < all.length; i += 20) {
            (i == 0 ? init : next).accept(Arrays.copyOfRange(all, i, i + 20));
        }
    }

    private static Calendar daysAgo(int days) {
        // Uses the current time, so both the seeded days and the picked days move with the date
        // the tests run on.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -days);
        return day;
    }

    /**
     * Day d (0 = six days ago ... 6 = today): 10 step slots of 100(d+1) steps from 08:00; a night
     * of 22:00-24:00 falling asleep, 00:00-02:00 deep, 02:00-06:00 light, 06:00 awake; six
     * readings from 08:00 of heart rate 60/70/80+d, blood pressure (118+d)/(75+d), SpO2 96+d%3
     * and 36.5+d/10 degrees.
     */
    private static void seedWeek() {
        // One handler of each kind serves all seven days; every day's transfer starts again with
        // init.
        HealthDataHandler steps = new HealthDataHandler();
        HealthHrDataHandler heart = new HealthHrDataHandler();
        TempDataHandler temp = new TempDataHandler();
        for (int d = 0; d < 7; d++) {
            // d = 0 is six days ago and d = 6 is today.
            Calendar day = daysAgo(6 - d);
            // There are 144 slots of 6 bytes, 10 minutes apart, so slot 48 is 08:00. Each slot
            // holds steps (2 bytes, low first), a second 2-byte value, a one-byte value the tests
            // read as calories, and a sleep code.
            byte[] s = new byte[144 * 6];
            // Slots 48 to 57 are the ten slots from 08:00 to 09:30.
            for (int i = 48; i < 58; i++) {
                s[i * 6] = (byte) (100 * (d + 1));
                s[i * 6 + 1] = (byte) (100 * (d + 1) >> 8);
                s[i * 6 + 2] = (byte) (70 * (d + 1));
                s[i * 6 + 3] = (byte) (70 * (d + 1) >> 8);
                s[i * 6 + 4] = (byte) (4 * (d + 1));
            }
            for (int i = 0; i < 144; i++) {
                // Slots 0-11 get code 3, 12-35 code 2, 36 code 4 and 132-143 code 1; all others
                // stay 0.
                s[i * 6 + 5] = (byte) (i < 12 ? 3 : i < 36 ? 2 : i == 36 ? 4 : i >= 132 ? 1 : 0);
            }
            feed(steps::init, steps::receiverHistory, day, s);
            // Each heart slot holds rate, diastolic, systolic and SpO2; each temperature slot
            // holds one 2-byte value, low byte first.
            byte[] h = new byte[144 * 4];
            byte[] t = new byte[144 * 2];
            for (int i = 48; i < 54; i++) {
                // i % 3 over slots 48-53 gives 0,1,2,0,1,2, so the rates are 60, 70 and 80 plus d,
                // each twice.
                h[i * 4] = (byte) (60 + 10 * (i % 3) + d);
                h[i * 4 + 1] = (byte) (75 + d);
                h[i * 4 + 2] = (byte) (118 + d);
                h[i * 4 + 3] = (byte) (96 + d % 3);
                t[i * 2] = (byte) (3650 + 10 * d);
                t[i * 2 + 1] = (byte) (3650 + 10 * d >> 8);
            }
            feed(heart::init, heart::receiverHistory, day, h);
            feed(temp::init, temp::receiverHistory, day, t);
        }
    }

    /** The home card titled with the given string. */
    private View card(int title) {
        // Positions start at 1, so position 0 is never checked.
        RecyclerView list = run.current().findViewById(R.id.mRecyclerViewShow);
        String name = run.app.getString(title);
        for (int p = 1; p < list.getAdapter().getItemCount(); p++) {
            // Each position is scrolled into view and settled so that its holder is bound;
            // off-screen positions have no holder.
            list.scrollToPosition(p);
            run.settle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(p);
            if (holder != null && name.equals(((TextView) holder.itemView.findViewById(R.id.tvMenu)).getText().toString())) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no card " + name);
    }

    private void openCard(int title) {
        // Clicks the whole card, then lets the new screen start and run for 300 ms.
        card(title).performClick();
        run.settle().advance(300);
    }

    private String text(int id) {
        // Fails with a cast error if the id names a view that is not a TextView.
        return ((TextView) run.current().findViewById(id)).getText().toString();
    }

    private void tab(int id) {
        run.click(id).advance(300);
    }

    /** Opens the calendar from the title icon and taps the given day. */
    private void pickDay(int calendarIcon, Calendar day) {
        // The caller names the icon because it differs between screens: steps uses img_calander,
        // the other screens right_img.
        run.click(calendarIcon);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog title is expected as the year, a dash and the unpadded month number. The loop
        // pages back at most 12 times, so the day must fall within a year before the shown month.
        String month = day.get(Calendar.YEAR) + "-" + (day.get(Calendar.MONTH) + 1);
        for (int i = 0; i < 12 && !((TextView) dialog.findViewById(R.id.tvDate)).getText().toString().equals(month); i++) {
            dialog.findViewById(R.id.layout_left).performClick();
            run.settle();
        }
        MonthPager pager = dialog.findViewById(R.id.calendar_view);
        ViewGroup page = null;
        // The pager holds several month pages, matched by month number only; when more than one
        // matches, the last wins.
        for (int c = 0; c < pager.getChildCount(); c++) {
            com.ldf.calendar.view.Calendar shown = (com.ldf.calendar.view.Calendar) pager.getChildAt(c);
            if (shown.getSeedDate().month == day.get(Calendar.MONTH) + 1) {
                page = shown;
            }
        }
        int first = 0;
        // Leading cells carry days of the previous month, so the first cell reading "1" marks the
        // month's first day.
        while (!((TextView) page.getChildAt(first).findViewById(R.id.date)).getText().toString().equals("1")) {
            first++;
        }
        // The day's cell is offset from the first: the 15th is first + 14.
        page.getChildAt(first + day.get(Calendar.DAY_OF_MONTH) - 1).performClick();
        run.settle().advance(300);
        // Tapping a day must also close the dialog.
        assertFalse(dialog.isShowing());
    }
}
