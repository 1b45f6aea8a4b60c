/*
 * Static helpers for sport screens, with no shared state. They build heart-rate zone thresholds
 * from a maximum heart rate, map integer sport-type codes to icon resources in two icon sets,
 * fetch a sport name through CacheHelper, and estimate calories from weight and distance. The two
 * threshold builders use the same fractions, 85%, 70% and 50% of the maximum. They fill different
 * target types, so changing a fraction in one without the other makes them disagree.
 */
package com.jalbebex.android.util;

import com.jalbebex.android.R;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.model.bean.HeartRateInterval;

/**
 * 定义运动心率区间及运动图标的工具类
 */

public class SportDataHelper implements Constants {


    /**
     * Stores the raw maximum and three thresholds, each a fraction of it truncated toward zero by
     * the int cast; for example, a maximum of 190 gives 161 (from 161.5), 133 and 95. A zero or
     * negative maximum passes straight through the same arithmetic, so zero gives three zero
     * thresholds.
     */
    public static HeartRateInterval initHeartRateValue(int userMaxHr) {
        HeartRateInterval heartRateInterval = new HeartRateInterval();
        heartRateInterval.userMaxHR = userMaxHr;
        heartRateInterval.setLimintThreshold((int) (userMaxHr * 0.85));
        heartRateInterval.setAerobicThreshold((int) (userMaxHr * 0.7));
        heartRateInterval.setBurnFatThreshold((int) (userMaxHr * 0.5));
        return heartRateInterval;
    }


    /**
     * 根据最大心率生成健康心率区间
     */

    public static HealthHeartRate initHealthHeartRate(int userMaxHr){
        // Unlike initHeartRateValue, this leaves the maximum itself unset on the result and fills
        // only the three thresholds.
        HealthHeartRate healthHeartRate=new HealthHeartRate();
        healthHeartRate.setLimit_threshold((int) (userMaxHr * 0.85));
        healthHeartRate.setAerobic_threshold((int) (userMaxHr * 0.7));
        healthHeartRate.setBurn_fat_threshold((int) (userMaxHr * 0.5));
        return healthHeartRate;
    }

    /**
     * Name lookup is delegated entirely to CacheHelper, so an unknown code gets whatever that
     * cache returns.
     */
    public static String getStringBytyp(int sportType) {
        return CacheHelper.getSportName(sportType);
    }

    public static int getResByType(int sportType) {
        // The switch has no default, so any code outside 0–25, negatives included, keeps this
        // running icon.
        int res = R.mipmap.sport_run;
        switch (sportType) {
            case 1:
                res = R.mipmap.sport_run;
                break;
            case 3:
                res = R.mipmap.sport_bycle;
                break;
            case 2:
                res = R.mipmap.sport_swing;
                break;
            case 5:
                res = R.mipmap.sport_train;
                break;
            case 12:
                res = R.mipmap.sport_cli;
                break;
            case 10:
                res = R.mipmap.sport_push_ups;
                break;
            case 11:
                res = R.mipmap.sport_sit_ups;
                break;
            case 9:
                res = R.mipmap.sport_type_rope;
                break;
            case 6:
                res = R.mipmap.sport_type_socker;
                break;
            case 14:
                res = R.mipmap.sport_type_high_intensity;
                break;
            case 4:
                res = R.mipmap.sport_type_run_indoor;
                break;
            case 15:
                res = R.mipmap.sport_type_indoor_cycling;
                break;
            case 16:
                res = R.mipmap.sport_type_fitness;
                break;
            case 7:
                res = R.mipmap.sport_type_basketball;
                break;
            case 13:
                res = R.mipmap.sport_type_tenne;
                break;
            case 17:
                res = R.mipmap.sport_type_rugby;
                break;
            case 18:
                res = R.mipmap.sport_type_golf;
                break;
            case 19:
                res = R.mipmap.sport_type_dynamic_bicycle;
                break;
            case 20:
                res = R.mipmap.sport_type_weightlifting;
                break;
            case 21:
                res = R.mipmap.sport_type_roller;
                break;
            case 22:
                res = R.mipmap.sport_type_dancing;
                break;
            case 23:
                res = R.mipmap.sport_type_yoga;
                break;
            case 24:
                res = R.mipmap.sport_type_indoor_walk;
                break;
            case 0:
                res = R.mipmap.sport_type_walk;
                break;
            case 25:
                res = R.mipmap.sport_type_on_foot;
                break;
            case 8:
                res = R.mipmap.sport_type_badminton;
                break;
        }
        return res;
    }
    public static int getResByTypeMainMenu(int sportType) {
        // As in getResByType, codes outside 0–25 fall back to the main-menu running icon.
        int res = R.mipmap.sport_run_main;
        switch (sportType) {
            case 1:
                res = R.mipmap.sport_run_main;
                break;
            case 3:
                res = R.mipmap.sport_bycle_main;
                break;
            case 2:
                // Code 2 returns the same plain icon as getResByType, while every other case here
                // picks a _main variant.
                res = R.mipmap.sport_swing;
                break;
            case 5:
                res = R.mipmap.sport_train_main;
                break;
            case 12:
                res = R.mipmap.sport_cli_main;
                break;
            case 10:
                res = R.mipmap.sport_push_ups_main;
                break;
            case 11:
                res = R.mipmap.sport_sit_ups_main;
                break;
            case 9:
                res = R.mipmap.sport_type_rope_main;
                break;
            case 6:
                res = R.mipmap.sport_type_socker_main;
                break;
            case 14:
                res = R.mipmap.sport_type_high_intensity_main;
                break;
            case 4:
                res = R.mipmap.sport_type_run_indoor_main;
                break;
            case 15:
                res = R.mipmap.sport_type_indoor_cycling_main;
                break;
            case 16:
                res = R.mipmap.sport_type_fitness_main;
                break;
            case 7:
                res = R.mipmap.sport_type_basketball_main;
                break;
            case 13:
                res = R.mipmap.sport_type_tenne_main;
                break;
            case 17:
                res = R.mipmap.sport_type_rugby_main;
                break;
            case 18:
                res = R.mipmap.sport_type_golf_main;
                break;
            case 19:
                res = R.mipmap.sport_type_dynamic_bicycle_main;
                break;
            case 20:
                res = R.mipmap.sport_type_weightlifting_main;
                break;
            case 21:
                res = R.mipmap.sport_type_roller_main;
                break;
            case 22:
                res = R.mipmap.sport_type_dancing_main;
                break;
            case 23:
                res = R.mipmap.sport_type_yoga_main;
                break;
            case 24:
                res = R.mipmap.sport_type_indoor_walk_main;
                break;
            case 0:
                res = R.mipmap.sport_type_walk_main;
                break;
            case 25:
                res = R.mipmap.sport_type_on_foot_main;
                break;
            case 8:
                res = R.mipmap.sport_type_badminton_main;
                break;
        }
        return res;

    }

    /**
     * The estimate is weight × distance × a per-sport factor, truncated to int; for example,
     * weight 60, distance 5 and code 1 give 60 × 5 × 1.036 = 310.8, which becomes 310. Because the
     * weight is a float, the product is computed in double before the cast, and a negative weight
     * or distance gives a negative result.
     */
    public static int getSportGpsCarloy(int sportType, float weight, double distance) {
        // This factor applies to every code other than 1 and 3, since the switch below replaces it
        // only for those two.
        double n = 0.8214;
        switch (sportType) {
            case 3:
                n = 0.6142;
                break;
            case 1:
                n = 1.036;
                break;
        }
        return (int) (weight * distance * n);
    }
}
