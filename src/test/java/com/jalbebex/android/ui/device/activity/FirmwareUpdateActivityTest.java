/*
 * Robolectric tests of the firmware update offered on the device tab, each building its own AppRun
 * because one sets the JW-02 model and one runs under a Chinese locale before binding. prompt
 * finds the update dialog among those shown. The main test taps update, advances time until a
 * start intent for DfuService appears, and checks the DFU target address and that the package the
 * service got matches a fresh download from the URL saved in SPHelper. Other tests cover a failed
 * download, a firmware offered only for the phone's language, and no newer firmware.
 */
package com.jalbebex.android.ui.device.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.standin.StandInWatch;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.util.SPHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * Firmware updates from the device tab: a newer firmware on the backend is offered and its update
 * runs up to the start of the Nordic DFU service (the stand-in watch cannot take the DFU transfer
 * itself); with none newer nothing is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateActivityTest {
    private AppRun run;

    @After
    public void tearDown() {
        run.stop();
    }

    /** The firmware update prompt on screen, or null. */
    private static Dialog prompt() {
        // Returns the first dialog that is still showing and contains tvUpdate, so other dialogs
        // on screen are never taken for the prompt.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tvUpdate) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** A zip's entries with their contents (the backend makes the package anew, with new times, on each download). */
    private static Map<String, String> entries(byte[] zip) throws Exception {
        // Sorting by name makes the map comparison ignore entry order. Each entry's bytes are
        // Base64-encoded, so contents compare as strings and zip timestamps are left out.
        Map<String, String> entries = new TreeMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                entries.put(e.getName(), Base64.getEncoder().encodeToString(in.readAllBytes()));
            }
        }
        return entries;
    }

    private void bindAndOpenTheDeviceTab() {
        run.launch().loginAs("firmware@example.com", "secret1").bindWatch().click(R.id.rb_tab_device);
    }

    @Test
    public void newerFirmwareIsOfferedAndItsUpdateStarts() throws Exception {
        run = new AppRun();
        // JW-02 runs 1.05; the backend has 2.2.0 for it, a forced update.
        run.watch.setModel("JW-02", "JW-02");
        bindAndOpenTheDeviceTab();
        Dialog prompt = prompt();
        assertNotNull(prompt);
        assertEquals("A new firmware version is available", ((TextView) prompt.findViewById(R.id.tvTips)).getText().toString());
        // The forced update shows no cancel button.
        assertEquals(View.GONE, prompt.findViewById(R.id.tvCanle).getVisibility());

        // Storage permission is granted before the tap, so the download is not held up by a
        // permission request.
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prompt.findViewById(R.id.tvUpdate).performClick();
        run.settle();
        assertEquals(FirmwareUpdateActivity.class, run.current().getClass());
        Intent dfu = null;
        // At most 100 rounds of 200 ms, 20 seconds of simulated time. Each round drains all
        // started services and keeps the DfuService intent if one is among them.
        for (int i = 0; i < 100 && dfu == null; i++) {
            run.advance(200);
            for (Intent started; (started = shadowOf(run.app).getNextStartedService()) != null; ) {
                if (started.getComponent().getClassName().equals(DfuService.class.getName())) {
                    dfu = started;
                }
            }
        }
        assertNotNull("the DFU service was not started", dfu);
        // The watch has been switched into DFU mode before the service is started.
        assertTrue(run.watch.inDfu());
        assertEquals("Connecting to the watch for the update", ((TextView) run.current().findViewById(R.id.tvTips2)).getText().toString());
        // The service is pointed at the watch's DFU address, not its normal one.
        assertEquals(StandInWatch.DFU_ADDRESS, dfu.getStringExtra(DfuBaseService.EXTRA_DEVICE_ADDRESS));
        try (InputStream in = new URL(SPHelper.getDeviceUpdate().getFileUrl()).openStream()) {
            // The package is downloaded again and compared entry by entry with the file handed to
            // the service.
            assertEquals(entries(in.readAllBytes()), entries(Files.readAllBytes(Paths.get(dfu.getStringExtra(DfuBaseService.EXTRA_FILE_PATH)))));
        }
    }

    @Test
    public void failedDownloadLeavesTheWatchAlone() {
        run = new AppRun();
        run.watch.setModel("JW-02", "JW-02");
        bindAndOpenTheDeviceTab();
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the backend stopped after binding, the prompt is already shown but the download
        // fails.
        run.backend.stop();
        prompt().findViewById(R.id.tvUpdate).performClick();
        run.advance(2000);
        assertTrue(ShadowToast.showedToast("Update failed"));
        assertEquals(MainActivityNew.class, run.current().getClass());
        // No frame with 0x0B went to the watch, and the watch stays connected.
        assertNull(run.watch.lastFrame(0x0B));
        assertTrue(run.watch.isConnected());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void firmwareOnlyForThePhonesLanguageIsOffered() {
        run = new AppRun();
        // The backend has 1.06 for Chinese only, newer than the watch's 1.05.
        bindAndOpenTheDeviceTab();
        // The update flag is stored after binding, and tapping the version row shows the prompt.
        assertTrue(SPHelper.getDeviceUpdate().isUpdate());
        run.click(R.id.ilDeviceVersion);
        assertNotNull(prompt());
    }

    @Test
    public void noNewerFirmwareNoPrompt() {
        run = new AppRun();
        // The stand-in's model runs 1.05, the newest the backend has for this language.
        bindAndOpenTheDeviceTab();
        assertNull(prompt());
        run.click(R.id.ilDeviceVersion);
        assertNull(prompt());
        // The stored update info says no update.
        assertEquals(false, SPHelper.getDeviceUpdate().isUpdate());
    }
}
