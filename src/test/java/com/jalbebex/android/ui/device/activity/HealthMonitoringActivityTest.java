package com.jalbebex.android.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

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
 * Health monitoring: the automatic heart-rate and temperature tests switched on the watch (the
 * temperature switch shows the watch's state), and the blood pressure calibration read and written.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthMonitoringActivityTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
        run.launch().loginAs("dev@example.com", "secret1").bindWatch().click(R.id.rb_tab_device).click(R.id.rlHealthMonitoring);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private ItemToggleLayout toggle(int id) {
        return run.current().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) run.current().findViewById(id)).getText().toString();
    }

    private void input(int id, String value) {
        // Tapping the field opens an input dialog; the value is typed there and confirmed with
        // tvSure.
        run.click(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etInput)).setText(value);
        dialog.findViewById(R.id.tvSure).performClick();
        run.settle();
    }

    @Test
    public void testSwitchesReachTheWatchAndTheTemperatureSwitchReadsIt() {
        assertFalse(toggle(R.id.ilTempTest).isOpen());
        run.click(R.id.ilHeartTest).click(R.id.ilTempTest);
        // The first byte is 0 for the heart-rate test and 1 for the temperature test, matching the
        // switch states read back below.
        assertArrayEquals(new byte[]{0, 30, 0}, run.watch.setting(0x21, 4));
        assertArrayEquals(new byte[]{1, 30, 0}, run.watch.setting(0x2C, 4));
        run.back();
        // A second must pass before the same row is tapped again, or the screen ignores the repeat
        // tap.
        HealthReminderActivityTest.aSecondLater(run);
        run.click(R.id.rlHealthMonitoring);
        // On reopening, the temperature switch shows the state read from the watch.
        assertTrue(toggle(R.id.ilTempTest).isOpen());
        assertFalse(toggle(R.id.ilHeartTest).isOpen());
    }

    @Test
    public void calibrationShowsTheWatchValuesAndWritesNewOnes() {
        run.click(R.id.ilBloodPressureCalibration);
        assertEquals("75", text(R.id.etHeart));
        assertEquals("80", text(R.id.etPressFz));
        assertEquals("120", text(R.id.etPressSs));
        input(R.id.etHeart, "68");
        input(R.id.etPressSs, "200");
        input(R.id.etPressFz, "85");
        // The systolic value 200 was not taken; the field keeps 120.
        assertEquals("120", text(R.id.etPressSs));
        run.click(R.id.btnSave);
        assertEquals(HealthMonitoringActivity.class, run.current().getClass());
        // The heart, diastolic (etPressFz) and systolic (etPressSs) values in that order, the
        // systolic still 120, followed by 98.
        assertArrayEquals(new byte[]{68, 85, 120, 98}, run.watch.setting(0x21, 9));
    }
}
