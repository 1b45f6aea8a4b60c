/*
 * Builds a language-country tag from the resources' configuration, taking the first entry of the
 * locale list on API 24 and above.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public class SystemLanguageUtil {

    /**
     * The app's language and country as "zh-CN", "en-US"...
     */
    public static String getLocalLanguageAndCountry(Context context) {
        Locale locale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        // When no country is set, getCountry is empty and the result ends in a dash, as in "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
