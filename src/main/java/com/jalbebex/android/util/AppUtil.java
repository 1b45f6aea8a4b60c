/*
 * Static helpers that query the running system: this app's version from its own package info, the
 * watch language code from the phone's first configured locale, whether another package is
 * installed, and whether a named service is running. Every method takes a Context and none keeps
 * state.
 */
package com.jalbebex.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;
import java.util.Locale;

public class AppUtil {

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing package and a null versionName both give "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Gives 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks only for the basic package info. NameNotFoundException becomes null,
            // which both version getters handle.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The watch's code for the phone's language: 1 chinese, 2 russian, 3 ukrainian, 4 french,
     * 5 spanish, 6 portuguese, 7 german, 8 japanese, 9 polish, 10 italian, 11 romanian,
     * 12 traditional chinese, 13 korean, 14 thai, 15 dutch, 16 turkish, 17 arabic; 0 (default)
     * for every other language, English included.
     */
    public static int getLanguageCode(Context context) {
        Locale locale;
        // Before Android N the configuration holds a single locale. From N on, the first entry of
        // the locale list is the user's top language.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().locale;
        } else {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        }
        switch (locale.getLanguage()) {
            case "zh":
                String country = locale.getCountry();
                // Chinese splits by region: country TW, MO or HK gives 12, and any other country
                // or none gives 1. For example, zh-HK gives 12 and zh-CN gives 1.
                return "TW".equals(country) || "MO".equals(country) || "HK".equals(country) ? 12 : 1;
            case "ru":
            // Belarusian shares the Russian code 2, and further down Catalan shares the Spanish
            // code 5.
            case "be":
                return 2;
            case "uk":
                return 3;
            case "fr":
                return 4;
            case "es":
            case "ca":
                return 5;
            case "pt":
                return 6;
            case "de":
                return 7;
            case "ja":
                return 8;
            case "pl":
                return 9;
            case "it":
                return 10;
            case "ro":
                return 11;
            case "ko":
                return 13;
            case "th":
                return 14;
            case "nl":
                return 15;
            case "tr":
                return 16;
            case "ar":
                return 17;
            default:
                return 0;
        }
    }

    public static boolean isInstallAppByPackageName(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when no package of that name is visible
            // to this app, and that becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Whether a service of this app with the given class name is running.
     */
    public static boolean isServiceRunning(Context context, String className) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        // Integer.MAX_VALUE asks for every entry the system will report. The match is on the full
        // class name, so pass the service class's getName(), not its simple name.
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : services) {
            if (info.service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }
}
