package com.jalbebex.android.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.views.ItemToggleLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Health reminders of the watch model with the new long-sit protocol: the long-sit window, the
 * water reminders and the heart-rate zones, each read from the watch and written back.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthReminderActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
        run.launch().loginAs("dev@example.com", "secret1").bindWatch().click(R.id.rb_tab_device).click(R.id.rlHealthReminder);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private String text(int id) {
        return ((TextView) run.current().findViewById(id)).getText().toString();
    }

    /** A user takes more than a second between taps (screens ignore a repeat within one, by the wall clock). */
    static void aSecondLater(AppRun run) {
        // Advancing the Robolectric clock alone is not enough, because screens check the real wall
        // clock. The rest of the 1100 ms is slept in real time, and Math.max keeps the sleep from
        // going negative when the advance already took that long.
        long start = System.currentTimeMillis();
        run.advance(1100);
        try {
            Thread.sleep(Math.max(0, 1100 - (System.currentTimeMillis() - start)));
        } catch (InterruptedException e) {
            // An interrupt is rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    /** Sets a time picker dialog (12- or 24-hour wheels) and confirms it. */
    static void pickTime(AppRun run, int hour, int minute) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        com.jalbebex.android.views.wheel.WheelView amPm = dialog.findViewById(R.id.am_pm);
        com.jalbebex.android.views.wheel.WheelView h = dialog.findViewById(R.id.hour);
        // A visible AM/PM wheel means the 12-hour layout.
        if (amPm.getVisibility() == View.VISIBLE) {
            amPm.setCurrentItem(hour < 12 ? 0 : 1);
            // The hour index is (hour + 11) % 12: 0 gives 11, 8 gives 7, 12 gives 11 and 22 gives
            // 9, with AM or PM set on the other wheel.
            h.setCurrentItem((hour + 11) % 12);
        } else {
            // In 24-hour layout the hour is the wheel index itself.
            h.setCurrentItem(hour);
        }
        ((com.jalbebex.android.views.wheel.WheelView) dialog.findViewById(R.id.min)).setCurrentItem(minute);
        dialog.findViewById(R.id.setTv).performClick();
        run.settle();
    }

    @Test
    public void longSitWindowIsReadAndWritten() {
        run.click(R.id.ilLongSit);
        assertEquals(RemindSportSetNewActivity.class, run.current().getClass());
        // The long-sit reminder starts off, with its settings hidden.
        assertFalse(((ItemToggleLayout) run.current().findViewById(R.id.remind_sport_switch)).isOpen());
        assertEquals(View.GONE, run.current().findViewById(R.id.remind_sport_set_ll).getVisibility());
        run.click(R.id.remind_sport_switch).click(R.id.rlRemindStartTime);
        pickTime(run, 8, 30);
        run.click(R.id.base_right_text);
        assertEquals(HealthReminderActivity.class, run.current().getClass());
        // The 08:30 start is written as bytes 8, 30, right after the first byte.
        assertArrayEquals(new byte[]{0x7F, 8, 30, 18, 0, 0x7E, 12, 0, 14, 0, 12}, run.watch.setting(0x41));

        // an end of 00:00 is midnight, so a start in the evening is taken
        aSecondLater(run);
        // The end is picked before the start, so the screen has to accept an evening start against
        // a midnight end.
        run.click(R.id.ilLongSit).click(R.id.rlRemindEndTime);
        pickTime(run, 0, 0);
        run.click(R.id.rlRemindStartTime);
        pickTime(run, 22, 0);
        run.click(R.id.base_right_text);
        // The start is 22:00 and the end 00:00.
        assertArrayEquals(new byte[]{0x7F, 22, 0, 0, 0}, Arrays.copyOf(run.watch.setting(0x41), 5));
    }

    @Test
    public void waterRemindersAreReadAndWritten() {
        run.click(R.id.ilWater);
        // The goal read from the watch is 1800.
        assertEquals("1800", text(R.id.etDrinkWaterGoal));
        run.click(R.id.ilDrinkWaterOpen);
        ((EditText) run.current().findViewById(R.id.etDrinkWaterGoal)).setText("2000");
        RecyclerView times = run.current().findViewById(R.id.mRecyclerView);
        times.getChildAt(0).performClick();
        run.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        ((com.contrarywind.view.WheelView) picker.findViewById(R.id.options1)).setCurrentItem(6);
        ((com.contrarywind.view.WheelView) picker.findViewById(R.id.options2)).setCurrentItem(45);
        picker.findViewById(R.id.tv_finish).performClick();
        run.click(R.id.base_right_text);
        assertEquals(HealthReminderActivity.class, run.current().getClass());
        // The goal 2000 is 0x07D0, written little-endian as 0xD0, 7, and the first reminder time
        // is 6, 45.
        assertArrayEquals(new byte[]{(byte) 0xFF, 1, (byte) 0xD0, 7, 0, 0, 6, 45, 8, 40, 10, 0, 11, 30, 14, 30, 16, 0, 18, 0, 22, 0},
                run.watch.setting(0x2E, 2));

        aSecondLater(run);
        run.click(R.id.ilWater);
        // On reopening, the switch, the goal and the edited first time are all read back from the
        // watch.
        assertTrue(((ItemToggleLayout) run.current().findViewById(R.id.ilDrinkWaterOpen)).isOpen());
        assertEquals("2000", text(R.id.etDrinkWaterGoal));
        times = run.current().findViewById(R.id.mRecyclerView);
        assertEquals("06:45", ((TextView) times.getChildAt(0).findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void heartRateZonesFollowTheAgeAndTheWarningReachesTheWatch() {
        run.click(R.id.ilHeartWarn);
        // The expected maximum is 220 minus the years since 1990. If that is 35 years, top is 185,
        // so tvText1 reads 220~157 bpm (185 x 0.85 = 157.25) and tvText3 reads 128~92 bpm (129 - 1
        // and 92).
        int top = 220 - (Calendar.getInstance().get(Calendar.YEAR) - 1990);
        assertEquals("220~" + (int) (top * 0.85) + " bpm", text(R.id.tvText1));
        assertEquals(((int) (top * 0.70) - 1) + "~" + (int) (top * 0.50) + " bpm", text(R.id.tvText3));
        run.click(R.id.ilHeatWarning).click(R.id.rlMax);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText("150");
        dialog.findViewById(R.id.tvSure).performClick();
        run.settle();
        assertEquals("150bpm", text(R.id.tvMaxHr));
        // The warning is switched on (1) with the entered maximum of 150.
        assertArrayEquals(new byte[]{1, (byte) 150, 0}, run.watch.setting(0x21, 3));
    }
}
