/*
 * Hides the version and permission checks around TelecomManager call control. getTelecomManager
 * returns null below Android O or when ANSWER_PHONE_CALLS is not granted, and each action then
 * returns quietly. A SecurityException thrown by the call itself is printed and not rethrown, so
 * callers never see a failure.
 */
package com.jalbebex.android.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telecom.TelecomManager;

import androidx.core.content.ContextCompat;

/**
 * Answers or ends the ringing call for the watch, through TelecomManager. Both need the
 * ANSWER_PHONE_CALLS permission; without it nothing happens.
 */
public class PhoneUtil {

    public static void answerRingingCall(Context context) {
        TelecomManager telecomManager = getTelecomManager(context);
        if (telecomManager == null) {
            return;
        }
        try {
            telecomManager.acceptRingingCall();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static void endCall(Context context) {
        TelecomManager telecomManager = getTelecomManager(context);
        // endCall exists only from API 28 (P), so it needs this check on top of the O check in
        // getTelecomManager.
        if (telecomManager == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            telecomManager.endCall();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    private static TelecomManager getTelecomManager(Context context) {
        // acceptRingingCall and the ANSWER_PHONE_CALLS permission arrived with API 26 (O); below
        // that, or without the grant, null tells both callers to do nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
    }
}
