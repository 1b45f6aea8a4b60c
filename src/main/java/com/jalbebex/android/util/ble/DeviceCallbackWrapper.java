/*
 * Handles call requests from the BLE device. For answering or ending a call it first writes the
 * matching command to the device characteristic and then acts on the phone's call. All other
 * device events have empty handlers and do nothing.
 */
package com.jalbebex.android.util.ble;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.util.PhoneUtil;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.DeviceCallback;

public class DeviceCallbackWrapper implements DeviceCallback {
    @Override
    public void answerRingingCall() {
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.answerRingingCallToDevice());

        TelecomManager telecomManager = null;
        // The manager is only fetched from Lollipop on, but it is only used from O on. Since O is
        // newer, it is never null when used. Below O, only the device command is sent and the
        // phone call is left ringing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            telecomManager = (TelecomManager) AppApplication.getContext().getSystemService(Context.TELECOM_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            telecomManager.acceptRingingCall();
        }
    }

    @Override
    public void endRingingCall() {
        BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.endRingingCallToDevice());
        PhoneUtil.endCall(AppApplication.getContext());
    }

    @Override
    public void sos() {

    }

    @Override
    public void musicControl() {

    }

    @Override
    public void preMusic() {

    }

    @Override
    public void nextMusic() {

    }

    @Override
    public void addVol() {

    }

    @Override
    public void subVol() {

    }

    @Override
    public void findPhone() {

    }

    @Override
    public void camare() {

    }

    @Override
    public void enterCamare() {

    }

    @Override
    public void exitCamare() {

    }

    @Override
    public void exitMusic() {

    }
}
