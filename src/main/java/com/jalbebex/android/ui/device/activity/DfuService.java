/*
 * Gives the Nordic DFU library's service the activity that its progress notification opens, and
 * turns its debug logging off.
 */
package com.jalbebex.android.ui.device.activity;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The Nordic DFU service that sends the firmware to the watch.
 */
public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return FirmwareUpdateActivity.class;
    }

    @Override
    protected boolean isDebug() {
        return false;
    }
}
