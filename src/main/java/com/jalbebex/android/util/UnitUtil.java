/*
 * Converts distance, weight and length between metric and imperial with float factors. getUnitStr
 * gives the label for the user's distance unit from the AppApplication setting.
 */
package com.jalbebex.android.util;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;

public class UnitUtil {

    private static final float MILE_PER_KM = 0.621371f;
    private static final float LB_PER_KG = 2.2046226f;
    private static final float CM_PER_INCH = 2.54f;

    public static float km2mile(float km) {
        return km * MILE_PER_KM;
    }

    public static float getKm2mile(float km) {
        return km2mile(km);
    }

    public static float kg2lb(float kg) {
        return kg * LB_PER_KG;
    }

    public static float lb2kg(float lb) {
        return lb / LB_PER_KG;
    }

    public static float cm2inchs(int cm) {
        // Not rounded, unlike UnitFormat.cm2inch: 180 cm gives about 70.87.
        return cm / CM_PER_INCH;
    }

    public static int inch2cm(int inch) {
        // Rounds to whole centimetres: 70 in is 177.8, which gives 178.
        return Math.round(inch * CM_PER_INCH);
    }

    /**
     * The distance unit the user has chosen: km or mi.
     */
    public static String getUnitStr() {
        return AppApplication.getContext().getString(AppApplication.getInstance().isDistUnitKm() ? R.string.unit_kilometer : R.string.unit_mi);
    }
}
