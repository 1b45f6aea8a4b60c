/*
 * Keeps one process-wide holder with the application context and a private preferences file named
 * by FILE_NAME. getInstance creates the holder lazily, and init must then be called once, with any
 * context, before the preferences are read.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide SharedPreferences holder, opened once from the Application.
 */
public class AppSharedPreferencesUtils {

    private static final String FILE_NAME = "app_shared_preferences";
    private static volatile AppSharedPreferencesUtils instance;

    private Context context;
    private SharedPreferences preferences;

    private AppSharedPreferencesUtils() {
    }

    /**
     * Double-checked locking on the volatile field yields a single instance even when threads race
     * on the first call.
     */
    public static AppSharedPreferencesUtils getInstance() {
        if (instance == null) {
            synchronized (AppSharedPreferencesUtils.class) {
                if (instance == null) {
                    instance = new AppSharedPreferencesUtils();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Holding the application context rather than the given one keeps an activity from being
        // retained by this long-lived object.
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
