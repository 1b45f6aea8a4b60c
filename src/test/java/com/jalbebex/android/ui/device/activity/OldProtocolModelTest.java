package com.jalbebex.android.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.views.ItemToggleLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A watch model with the old long-sit protocol (0x06) and the raise-to-wake switch on the "More
 * settings" page itself.
 */
@RunWith(RobolectricTestRunner.class)
public class OldProtocolModelTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
        run.watch.setModel("JW-02", "JW-02");
        run.launch().loginAs("dev@example.com", "secret1").bindWatch().click(R.id.rb_tab_device);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    @Test
    public void longSitWindowIsReadAndWrittenWithTheOldProtocol() {
        run.click(R.id.rlHealthReminder).click(R.id.ilLongSit);
        assertEquals(RemindSportSetActivity.class, run.current().getClass());
        // The reminder starts off, with no layoutInvalid notice. Switching it on, picking end-time
        // wheel position 10 and saving gives the five bytes expected under 0x06 and returns to
        // Health reminder.
        assertFalse(((ItemToggleLayout) run.current().findViewById(R.id.remind_sport_switch)).isOpen());
        assertEquals(View.GONE, run.current().findViewById(R.id.layoutInvalid).getVisibility());
        run.click(R.id.remind_sport_switch).click(R.id.rlRemindEndTime);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((com.contrarywind.view.WheelView) picker.findViewById(R.id.options1)).setCurrentItem(10);
        picker.findViewById(R.id.tv_finish).performClick();
        run.settle().click(R.id.base_right_text);
        assertEquals(HealthReminderActivity.class, run.current().getClass());
        assertArrayEquals(new byte[]{1, 9, 20, 0x7F, 12}, run.watch.setting(0x06));
    }

    @Test
    public void raiseToWakeSwitchResendsTheDeviceState() {
        run.click(R.id.ilMoreSet);
        // For this model ilWristScreen is shown, ilWristScreenB is hidden, and the switch starts
        // on.
        assertEquals(View.VISIBLE, run.current().findViewById(R.id.ilWristScreen).getVisibility());
        assertEquals(View.GONE, run.current().findViewById(R.id.ilWristScreenB).getVisibility());
        assertTrue(((ItemToggleLayout) run.current().findViewById(R.id.ilWristScreen)).isOpen());
        run.click(R.id.ilWristScreen);
        assertEquals(0, run.watch.setting(0x02)[6]);
        // Switching off writes byte 6 as 0 straight away. Switching back on waits for the dialog:
        // byte 6 stays 0 until tvSure is clicked and settled.
        run.click(R.id.ilWristScreen);
        assertEquals(0, run.watch.setting(0x02)[6]);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        run.settle();
        assertEquals(1, run.watch.setting(0x02)[6]);
    }
}
