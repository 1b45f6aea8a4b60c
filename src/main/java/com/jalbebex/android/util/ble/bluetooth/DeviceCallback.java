/*
 * Declares one callback per action the watch asks the phone to take, covering calls, SOS, music,
 * volume, the camera and finding the phone.
 */
package com.jalbebex.android.util.ble.bluetooth;

/**
 * Requests the watch starts itself (0x90 frames), one method per key.
 */
public interface DeviceCallback {
    void answerRingingCall();

    void endRingingCall();

    void sos();

    void musicControl();

    void preMusic();

    void nextMusic();

    void addVol();

    void subVol();

    void findPhone();

    void camare();

    void enterCamare();

    void exitCamare();

    void exitMusic();
}
