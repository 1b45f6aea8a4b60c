/*
 * Walks the alarm screens from the device tab and reads the watch's alarm table after each change.
 * The table holds eight slots of four bytes each, 32 bytes in all. A slot's first byte carries the
 * enabled bit and the repeat days, and an unused slot reads 0xFF in every byte. tap, tapRow and
 * wheel act for the user on whichever screen is current.
 */
package com.jalbebex.android.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.views.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * Alarms from the device tab: the whole list reaches the watch after each add, edit, switch and
 * delete; a ninth alarm is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmListActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
        run.launch().loginAs("dev@example.com", "secret1").bindWatch().click(R.id.rb_tab_device).click(R.id.rlAlarm);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private void tap(int id) {
        // A second of clock passes before every tap through aSecondLater. The ninth-alarm test
        // taps the same button twice in a row.
        HealthReminderActivityTest.aSecondLater(run);
        run.click(id);
    }

    private void tapRow(int index) {
        RecyclerView list = run.current().findViewById(R.id.mRecyclerView);
        // The index is the visible child's index, which matches the list position only while the
        // list is not scrolled.
        list.getChildAt(index).performClick();
        run.settle();
    }

    private void wheel(int id, int item) {
        ((WheelView) run.current().findViewById(id)).setCurrentItem(item);
    }

    /** The first four slots (flags with bit 0 on and bit n day n, hour, minute, type) of the watch's alarms. */
    private byte[] firstSlot() {
        return Arrays.copyOf(run.watch.setting(0x05), 4);
    }

    @Test
    public void addEditSwitchAndDeleteReachTheWatch() {
        tap(R.id.base_right_text);
        wheel(R.id.alarm_set_am_pm, 0);
        wheel(R.id.alarm_set_hour, 6);
        wheel(R.id.alarm_set_min, 30);
        run.click(R.id.rlAlarmRepeat);
        tapRow(1);
        tapRow(5);
        tap(R.id.base_right_text);
        run.click(R.id.rlAlarmRemind);
        tapRow(3);
        tap(R.id.base_right_text);
        assertEquals(AlarmListActivity.class, run.current().getClass());
        // 0x23 is bit 0 for enabled plus bits 1 and 5 from repeat rows 1 and 5. The hour wheel's
        // item 6 with am gives hour 7, the minute is 30, and the type is 3 from remind row 3.
        assertArrayEquals(new byte[]{0x23, 7, 30, 3}, firstSlot());
        // The second slot's first byte is 0xFF, read as a signed byte, so only one alarm was
        // written.
        assertEquals(-1, run.watch.setting(0x05)[4]);

        tapRow(0);
        wheel(R.id.alarm_set_min, 45);
        tap(R.id.base_right_text);
        assertArrayEquals(new byte[]{0x23, 7, 45, 3}, firstSlot());

        RecyclerView list = run.current().findViewById(R.id.mRecyclerView);
        list.getChildAt(0).findViewById(R.id.alarm_switch).performClick();
        run.settle();
        // The switch clears bit 0 only: 0x23 becomes 0x22 and the other bytes are kept.
        assertArrayEquals(new byte[]{0x22, 7, 45, 3}, firstSlot());

        list.getChildAt(0).findViewById(R.id.layout_delete).performClick();
        run.settle();
        byte[] empty = new byte[32];
        Arrays.fill(empty, (byte) 0xFF);
        // After the only alarm is deleted, all 32 bytes read 0xFF.
        assertArrayEquals(empty, run.watch.setting(0x05));
    }

    @Test
    public void ninthAlarmIsRefused() {
        // Each round opens a new alarm and saves it with the screen's default values.
        for (int i = 0; i < 8; i++) {
            tap(R.id.base_right_text);
            tap(R.id.base_right_text);
        }
        tap(R.id.base_right_text);
        assertEquals(AlarmListActivity.class, run.current().getClass());
        assertEquals("At most 8 alarms can be set", ShadowToast.getTextOfLatestToast());
        byte[] alarms = run.watch.setting(0x05);
        for (int slot = 0; slot < 8; slot++) {
            // Bit 0 is set in each slot's first byte, so all eight alarms are stored and enabled.
            assertEquals(1, alarms[4 * slot] & 1);
        }
    }
}
