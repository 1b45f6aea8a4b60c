/*
 * Maps watch sport type numbers to string resources in a table filled once when the class loads.
 * Names are resolved through the application context, so the text follows the app's current
 * language.
 */
package com.jalbebex.android.util;

import android.util.SparseIntArray;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;

/**
 * Sport type names, by the type numbers the watch and the sport records use (as in
 * SportDataHelper.getResByType).
 */
public class CacheHelper {

    /**
     * Keys are the sport type numbers and values are string resource ids. Type 2 has no entry; the
     * other keys run from 0 to 25.
     */
    private static final SparseIntArray SPORT_NAMES = new SparseIntArray();

    static {
        SPORT_NAMES.put(0, R.string.sport_type0_walk);
        SPORT_NAMES.put(1, R.string.sport_type0_run);
        SPORT_NAMES.put(3, R.string.sport_type0_by_bike);
        SPORT_NAMES.put(4, R.string.sport_type_run_in_door);
        SPORT_NAMES.put(5, R.string.sport_type_train);
        SPORT_NAMES.put(6, R.string.sport_type2_footballl);
        SPORT_NAMES.put(7, R.string.sport_type2_basketball);
        SPORT_NAMES.put(8, R.string.sport_type0_badminton);
        SPORT_NAMES.put(9, R.string.sport_type2_rope_skipping);
        SPORT_NAMES.put(10, R.string.sport_type1_push_up);
        SPORT_NAMES.put(11, R.string.sport_type1_sit_up);
        SPORT_NAMES.put(12, R.string.sport_type0_mountain_climbing);
        SPORT_NAMES.put(13, R.string.sport_type2_tennis);
        SPORT_NAMES.put(14, R.string.sport_type1_high_intensity);
        SPORT_NAMES.put(15, R.string.sport_type1_indoor_cycling);
        SPORT_NAMES.put(16, R.string.sport_type1_fitness);
        SPORT_NAMES.put(17, R.string.sport_type1_rugby);
        SPORT_NAMES.put(18, R.string.sport_type1_golf);
        SPORT_NAMES.put(19, R.string.sport_type1_dynamic_bicycle);
        SPORT_NAMES.put(20, R.string.sport_type1_weightlifting);
        SPORT_NAMES.put(21, R.string.sport_type1_roller);
        SPORT_NAMES.put(22, R.string.sport_type1_dancing);
        SPORT_NAMES.put(23, R.string.sport_type1_yoga);
        SPORT_NAMES.put(24, R.string.sport_type1_indoor_walk);
        SPORT_NAMES.put(25, R.string.sport_type1_on_foot);
    }

    /**
     * The name of the sport type in the current language; a type with no name of its own is named
     * as running, as its icon is.
     */
    public static String getSportName(int sportType) {
        // Any missing key falls back to the running name, so 2 or 99 give sport_type0_run's text,
        // while 25 gives sport_type1_on_foot's. The context is read from AppApplication on every
        // call.
        return AppApplication.getContext().getString(SPORT_NAMES.get(sportType, R.string.sport_type0_run));
    }
}
