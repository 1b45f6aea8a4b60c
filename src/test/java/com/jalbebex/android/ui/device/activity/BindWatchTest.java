/*
 * Tests adding a watch as a logged-in user: through the device tab and the onboarding screens,
 * from the home tab with a pairing code the watch accepts, with a code it refuses, and with
 * Bluetooth off. Scan results and background work arrive after a delay, so until and watchRow
 * advance simulated time in steps until the expected state shows or a limit is hit. texts and
 * collect gather every TextView's text in a dialog, and shownDialogWith uses that text to find a
 * dialog by one of the app's strings.
 */
package com.jalbebex.android.ui.device.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.Goal;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.standin.StandInWatch;
import com.jalbebex.android.ui.main.activity.LookWeatherInfoActivity;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.ui.main.activity.ReceivePhoneInfoActivity;
import com.jalbebex.android.ui.main.activity.SetPhoneWenActivity;
import com.jalbebex.android.util.SPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * Adding a watch as a logged-in user: from the device tab through the onboarding screens, from
 * the home tab with a pairing code, a wrong code, and Bluetooth off.
 */
@RunWith(RobolectricTestRunner.class)
public class BindWatchTest {
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun().launch().loginAs("bind@example.com", "secret1");
        // Login goes through the network, so the main screen may appear only after some simulated
        // time.
        until(() -> run.current() instanceof MainActivityNew);
    }

    /** Background work (network) may outlast a settle. */
    private void until(BooleanSupplier done) {
        // At most 40 steps of 100 ms, 4 simulated seconds; the final assert fails the test if the
        // condition still does not hold.
        for (int i = 0; i < 40 && !done.getAsBoolean(); i++) {
            run.advance(100);
        }
        assertTrue(done.getAsBoolean());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private void grant() {
        shadowOf(run.app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** The scan lists the watch after a moment; a tap on its row connects. */
    private View watchRow() {
        // Up to 25 tries of 200 ms, 5 simulated seconds. The list is looked up afresh on every
        // try, and the first row whose name matches the watch's is returned.
        for (int tries = 0; tries < 25; tries++) {
            run.advance(200);
            ViewGroup list = run.current().findViewById(R.id.mRecyclerView);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tvDeviceName);
                // contentEquals compares the text as a CharSequence, whatever type getText
                // returns.
                if (StandInWatch.NAME.contentEquals(name.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("the watch is not listed");
    }

    private static String texts(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // Buttons are TextViews too, so their labels are collected.
        if (view instanceof TextView) {
            sb.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    private Dialog shownDialogWith(int textId) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matches when the resource string appears anywhere in the dialog's collected text.
            if (texts(dialog).contains(run.app.getString(textId))) {
                return dialog;
            }
        }
        // Null when no shown dialog contains the text.
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T> T view(int id) {
        return (T) run.current().findViewById(id);
    }

    @Test
    public void deviceTabBindsThroughOnboardingAndNoticeSwitchesReachWatch() {
        grant();
        run.click(R.id.rb_tab_device).click(R.id.rlUnBindDevice);
        assertEquals(ScanDeviceActivity.class, run.current().getClass());
        // The click connects; settle lets the connection finish before the screen is checked.
        watchRow().performClick();
        run.settle();
        assertEquals(PairSuccessActivity.class, run.current().getClass());
        run.click(R.id.btnNext);
        assertEquals(LookWeatherInfoActivity.class, run.current().getClass());
        run.click(R.id.btnNext);
        assertEquals(ReceivePhoneInfoActivity.class, run.current().getClass());
        // Waits for the app to have sent the watch its first 0x09 notice frame, which comes after
        // the phone-info reads.
        until(() -> run.watch.lastFrame(0x09) != null);
        // The phone-info reads stored the watch (product, version 1.05) and its goals.
        BLEDevice bound = SPHelper.getBindBLEDevice();
        assertEquals(StandInWatch.ADDRESS, bound.mDeviceAddress);
        assertEquals(StandInWatch.PRODUCT, bound.mDeviceProduct);
        assertEquals("1.05", bound.mDeviceVersion);
        Goal goal = SPHelper.getDeviceConfig(run.app).goal;
        assertEquals(Arrays.asList(8000, 300, 5), Arrays.asList(goal.goalStep, goal.goalCal, goal.goalDistanceKm));

        run.click(R.id.btnNext);
        assertEquals(NoticeActivity.class, run.current().getClass());
        // All off, then e-mail and WhatsApp on: bits 2 and 5 of the first mask.
        run.click(R.id.itNoNotice).click(R.id.itEmial).click(R.id.itWhatsApp);
        // Bit 2 is 0x04 and bit 5 is 0x20; together they make 0x24, and the other three mask bytes
        // stay 0.
        assertArrayEquals(new byte[]{0x24, 0, 0, 0}, run.watch.setting(0x09));

        run.click(R.id.btnNext);
        assertEquals(SetPhoneWenActivity.class, run.current().getClass());
        // Back from the last onboarding screen lands on the main screen with the bound watch.
        run.back();
        assertEquals(MainActivityNew.class, run.current().getClass());
        assertEquals(StandInWatch.NAME, this.<TextView>view(R.id.tv_deviceName).getText().toString());
        run.click(R.id.rb_tab_device);
        assertEquals(run.app.getString(R.string.device_connected), this.<TextView>view(R.id.tvConnectStatus).getText().toString());
        assertTrue(run.watch.isConnected());
    }

    @Test
    public void homeTabAddDeviceShowsPairingDialogAndTheWatchAcceptsTheCode() {
        // The app sends 1,1,1,1, as the wrong-code test shows in the frame it captures, so here
        // the codes match.
        run.watch.requirePairingCode(1, 1, 1, 1);
        grant();
        run.click(R.id.lin_add_device);
        assertEquals(ScanDeviceActivity.class, run.current().getClass());
        watchRow().performClick();
        run.settle();
        Dialog pairing = shownDialogWith(R.string.pairing_tips);
        assertNotNull(pairing);
        // The pairing dialog was shown and has already been dismissed once the watch accepted.
        assertFalse(pairing.isShowing());
        assertTrue(run.watch.isPaired());
        // Accepted: the scan screen returns 200 and the home tab shows the connected watch.
        assertEquals(MainActivityNew.class, run.current().getClass());
        assertEquals(StandInWatch.ADDRESS, SPHelper.getBindBLEDevice().mDeviceAddress);
        assertEquals(StandInWatch.NAME, this.<TextView>view(R.id.tv_deviceName).getText().toString());
        assertTrue(run.watch.isConnected());
    }

    @Test
    public void wrongPairingCodeIsRefusedAndTheScanStartsAgain() {
        run.watch.requirePairingCode(4, 3, 2, 1);
        grant();
        run.click(R.id.rb_tab_device).click(R.id.rlUnBindDevice);
        watchRow().performClick();
        run.settle();
        // Bytes 4 to 7 of the 0x0C frame hold the code the app sent, 1,1,1,1, which differs from
        // the 4,3,2,1 the watch expects.
        byte[] code = run.watch.lastFrame(0x0C);
        assertArrayEquals(new byte[]{1, 1, 1, 1}, Arrays.copyOfRange(code, 4, 8));
        assertFalse(run.watch.isPaired());
        assertEquals(ScanDeviceActivity.class, run.current().getClass());
        Dialog failed = shownDialogWith(R.string.connect_fail);
        assertNotNull(failed);
        assertTrue(failed.isShowing());
        assertFalse(run.watch.isConnected());
        // A refused pairing stores no device.
        assertNull(SPHelper.getBindBLEDevice());
        // The list is rebuilt by a new scan.
        assertNotNull(watchRow());
    }

    @Test
    public void bluetoothOffShowsTheAppsPromptInsteadOfTheScan() {
        // Bluetooth is off, so tapping to add a device shows a prompt and the screen stays on
        // main.
        run.watch.setBluetoothOn(false);
        run.click(R.id.rb_tab_device).click(R.id.rlUnBindDevice);
        assertEquals(MainActivityNew.class, run.current().getClass());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(texts(prompt).contains(run.app.getString(R.string.fresh_ble_close)));
        assertTrue(texts(prompt).contains(run.app.getString(R.string.open_ble)));
        // without the connect permission it is asked for (old: the enable request, which Android 12 refuses)
        prompt.findViewById(R.id.tvCommonDialogRight).performClick();
        // No enable request is started while BLUETOOTH_CONNECT is missing.
        assertNull(shadowOf(run.app).peekNextStartedActivity());
        assertArrayEquals(new String[]{Manifest.permission.BLUETOOTH_CONNECT},
                shadowOf((Activity) run.current()).getLastRequestedPermission().requestedPermissions);
        assertFalse(prompt.isShowing());

        shadowOf(run.app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // With the permission granted, the same button now starts the system's enable request.
        run.click(R.id.rlUnBindDevice);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCommonDialogRight).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(run.app).peekNextStartedActivity().getAction());
    }
}
