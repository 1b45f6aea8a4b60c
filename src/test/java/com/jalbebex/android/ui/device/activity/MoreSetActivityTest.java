package com.jalbebex.android.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.standin.AppRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/**
 * The screens behind "More settings", each checked in the watch's state after the app wrote it.
 * The device state (0x02) holds screen light, screen time, theme, language, unit, time format,
 * raise to wake, music, do not disturb, hand and temperature unit, in this order.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSetActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
        // Every test starts on the More settings page with the watch bound, so each test's clicks
        // begin from that page.
        run.launch().loginAs("dev@example.com", "secret1").bindWatch().click(R.id.rb_tab_device).click(R.id.ilMoreSet);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /**
     * The index follows the order in the class comment: 3 is language, 4 unit, 5 time format, 6
     * raise to wake, 7 music and 10 temperature unit.
     */
    private byte deviceState(int index) {
        return run.watch.setting(0x02)[index];
    }

    /**
     * Only rows the RecyclerView has laid out are scanned, so a label beyond them fails with "no
     * row". Settling after the click lets the write to the watch finish before the caller reads
     * it.
     */
    private void tapRowWithText(String text) {
        ViewGroup list = run.current().findViewById(R.id.mRecyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString().equals(text)) {
                list.getChildAt(i).performClick();
                run.settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void musicControlSwitchResendsTheDeviceStateAsStored() {
        // German and feet are set first so the music switch can be seen resending the whole state.
        // Byte 7 changes, while language 7 and unit 1 stay as stored, both on this tap and on the
        // second tap after the page is reopened.
        run.click(R.id.ilDeviceLanguage);
        tapRowWithText("German");
        run.back().click(R.id.ilUnitSet).click(R.id.rlFt).click(R.id.base_right_text);
        run.click(R.id.ilMusicControl);
        assertEquals(0, deviceState(7));
        assertEquals(7, deviceState(3));
        assertEquals(1, deviceState(4));
        run.back().click(R.id.ilMoreSet).click(R.id.ilMusicControl);
        assertEquals(1, deviceState(7));
        assertEquals(7, deviceState(3));
        assertEquals(1, deviceState(4));
    }

    @Test
    public void raiseToWakeWindowIsReadAndWritten() {
        run.click(R.id.ilWristScreenB).click(R.id.rlRemindStartTime);
        // Bytes 1 and 2 of the 0x42 setting carry the picked 7:15, and the saving click returns to
        // More settings.
        HealthReminderActivityTest.pickTime(run, 7, 15);
        run.click(R.id.base_right_text);
        assertEquals(MoreSetActivity.class, run.current().getClass());
        assertArrayEquals(new byte[]{1, 7, 15, 22, 0, 5}, run.watch.setting(0x42));
    }

    @Test
    public void goalsReachTheWatch() {
        run.click(R.id.ilGoalSet).click(R.id.ilStep);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((com.contrarywind.view.WheelView) picker.findViewById(R.id.options1)).setCurrentItem(8);
        picker.findViewById(R.id.tv_finish).performClick();
        run.settle().click(R.id.ilDistance);
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((com.jalbebex.android.views.wheel.NewWheelView) wheel.findViewById(R.id.wv_1)).setCurrentItem(6);
        wheel.findViewById(R.id.set).performClick();
        run.settle();
        assertArrayEquals(new byte[]{0, 8, 1, 0x40, 0x1F, 0, 0, 0x2C, 1, 0, 0, 8, 0, 0}, run.watch.setting(0x07));
    }

    @Test
    public void doNotDisturbWindowIsReadAndWritten() {
        run.click(R.id.ilDisturb);
        // The toggle turns the window on before the start time is picked. The expected 16 bytes
        // are zero except the first five and the last, and the picked 23:00 sits in bytes 1 and 2.
        run.click(R.id.mToggleButton).click(R.id.rlRemindStartTime);
        HealthReminderActivityTest.pickTime(run, 23, 0);
        run.click(R.id.base_right_text);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        byte[] expected = new byte[16];
        System.arraycopy(new byte[]{(byte) 0xFF, 23, 0, 7, 0}, 0, expected, 0, 5);
        expected[15] = 1;
        assertArrayEquals(expected, run.watch.setting(0x08));
    }

    @Test
    public void sportModesShownOnTheWatchAreWrittenAsABitmask() {
        run.click(R.id.ilSportMode);
        // The first hidden entry is "Indoor running". Marking it shown and saving must leave the
        // mask 0x1B in byte 0 of the 0x2F setting.
        ViewGroup hidden = run.current().findViewById(R.id.mRecyclerViewHide);
        assertEquals("Indoor running", ((TextView) hidden.getChildAt(0).findViewById(R.id.tvSportName)).getText().toString());
        hidden.getChildAt(0).findViewById(R.id.ivStatus).performClick();
        run.settle().click(R.id.base_right_text);
        assertEquals(MoreSetActivity.class, run.current().getClass());
        assertEquals(0x1B, run.watch.setting(0x2F, 2)[0]);
    }

    @Test
    public void hourFormatGoesToTheWatch() {
        run.click(R.id.ilTimeSystem);
        // Each row writes byte 5 at once: 24-hour gives 0 and 12-hour gives 1. The account
        // receives hourMode12 only after the title's back button, so the backend sees the last
        // choice, 1.
        tapRowWithText("24-hour clock");
        assertEquals(0, deviceState(5));
        tapRowWithText("12-hour clock");
        assertEquals(1, deviceState(5));
        run.click(R.id.title_back);
        assertEquals(1, run.backend.user("dev@example.com").get("hourMode12").getAsInt());
    }

    @Test
    public void watchLanguageGoesToTheWatchAndTheAccount() {
        run.click(R.id.ilDeviceLanguage);
        // German is written to byte 3 at once as 7, while the account's language is checked only
        // after going back.
        tapRowWithText("German");
        assertEquals(7, deviceState(3));
        run.back();
        assertEquals(7, run.backend.user("dev@example.com").get("language").getAsInt());
    }

    @Test
    public void unitsGoToTheWatch() {
        run.click(R.id.ilUnitSet).click(R.id.rlFt).click(R.id.rlHs).click(R.id.base_right_text);
        assertEquals(MoreSetActivity.class, run.current().getClass());
        assertEquals(1, deviceState(4));
        assertEquals(1, deviceState(10));
    }

    @Test
    public void watchShutterTakesAPicture() {
        run.click(R.id.ilCamera);
        assertEquals(1, run.watch.lastFrame(0x10)[5]);
        run.watch.cameraShoot();
        run.settle();
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
        assertTrue(Arrays.stream(new File(Constants.PIC_PATH).list()).anyMatch(n -> n.endsWith(".jpg")));
        run.watch.cameraExit();
        run.settle();
        assertEquals(MoreSetActivity.class, run.current().getClass());
    }
}
