package com.jalbebex.android.ui.device.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.ui.device.activity.AudioBluetoothActivity;
import com.jalbebex.android.ui.ecg.activity.WebViewEcgActivity;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.standin.StandInWatch;
import com.jalbebex.android.util.SPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The device tab with a bound watch: the card, find watch, factory reset and unbind.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceFragmentNewTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
        run.launch().loginAs("dev@example.com", "secret1").bindWatch().click(R.id.rb_tab_device);
    }

    @After
    public void tearDown() {
        // Skips stop when setUp failed before run was assigned.
        if (run != null) {
            run.stop();
        }
    }

    private void confirm(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        run.settle();
    }

    private int batteryIcon() {
        ImageView power = run.current().findViewById(R.id.ivPower);
        // Compares resource ids rather than pixels, using the id Robolectric records for a
        // drawable made from a resource.
        return shadowOf(power.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void cardShowsTheWatchAndItsBatteryOrCharging() {
        String texts = run.texts();
        assertTrue(texts, texts.contains(StandInWatch.NAME + "\nMAC " + StandInWatch.ADDRESS + "\nConnected"));
        assertEquals("80%", ((TextView) run.current().findViewById(R.id.tvPower)).getText().toString());
        assertEquals(R.mipmap.icon_battery_80, batteryIcon());
        // A level of 0xFF is shown as Charging, but the card picks it up only after leaving the
        // device tab and coming back.
        run.watch.setBattery(0xFF);
        run.click(R.id.rb_tab_mainpage).click(R.id.rb_tab_device);
        assertEquals("Charging", ((TextView) run.current().findViewById(R.id.tvPower)).getText().toString());
        assertEquals(R.mipmap.icon_battery_charging, batteryIcon());
    }

    @Test
    public void settingsNeedAConnectedWatch() {
        // With the watch out of range, the alarm row stays on the main activity and only shows a
        // toast.
        run.watch.setInRange(false);
        run.settle();
        assertTrue(run.texts().contains("Not connected"));
        run.click(R.id.rlAlarm);
        assertEquals(MainActivityNew.class, run.current().getClass());
        assertEquals("The watch is not connected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findWatchShowsTheWatchsReply() {
        run.click(R.id.ilFindDevice);
        assertEquals(1, run.watch.lastFrame(0x10)[7]);
        assertEquals("The watch was found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void factoryResetAfterConfirmation() {
        byte[] userInfo = run.watch.setting(0x03);
        run.click(R.id.ilDeviceReset);
        // Nothing goes out under 0x26 until the dialog's right button is clicked. The reset also
        // changes the user info held under 0x03, which is compared with the copy taken before.
        assertNull(run.watch.lastFrame(0x26));
        confirm(R.id.tvCommonDialogRight);
        assertArrayEquals(new byte[]{0x26, 1, 0, 2}, java.util.Arrays.copyOf(run.watch.lastFrame(0x26), 4));
        assertFalse(java.util.Arrays.equals(userInfo, run.watch.setting(0x03)));
        assertEquals("Sent", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keepAliveAndAudioBluetoothPagesOpen() {
        run.click(R.id.ilBackPermission);
        assertEquals(WebViewEcgActivity.class, run.current().getClass());
        run.back().click(R.id.ilAudioBluetooth);
        assertEquals(AudioBluetoothActivity.class, run.current().getClass());
        assertTrue(run.texts().contains("Audio Bluetooth"));
    }

    @Test
    public void unbindForgetsTheWatch() {
        run.click(R.id.btnUnbind);
        // After confirming, the stored binding, the watch connection and the account's device MAC
        // are all cleared, and the unbound layout shows.
        confirm(R.id.tvSure);
        assertNull(SPHelper.getBindBLEDevice());
        assertFalse(run.watch.isConnected());
        assertEquals(View.VISIBLE, run.current().findViewById(R.id.rlUnBindDevice).getVisibility());
        assertEquals("", run.backend.user("dev@example.com").getAsJsonObject("device").get("mac").getAsString());
    }
}
