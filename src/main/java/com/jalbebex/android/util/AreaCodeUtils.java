/*
 * Turns a two-letter country code into a localized country name using only JDK locale data, after
 * checking the code against the set of ISO codes the JDK knows.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AreaCodeUtils {

    private static final Set<String> ISO_COUNTRIES = new HashSet<>(Arrays.asList(Locale.getISOCountries()));

    /**
     * The name of the country or region with this two-letter ISO code, in the app's language;
     * "" for a code that names none.
     */
    public static String getCountryNameByCountryCode(Context context, String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return "";
        }
        // Trimmed and upper-cased with English rules, so " de " becomes "DE" whatever the device
        // language is.
        String code = countryCode.trim().toUpperCase(Locale.ENGLISH);
        if (!ISO_COUNTRIES.contains(code)) {
            return "";
        }
        Locale appLocale;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            appLocale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            appLocale = context.getResources().getConfiguration().locale;
        }
        // A Locale with only a country set gives that country's name in the app language; for
        // example, "DE" under a French locale gives "Allemagne".
        return new Locale("", code).getDisplayCountry(appLocale);
    }
}
