/*
 * Wraps one private SharedPreferences file; every read and write goes through getSp with the given
 * context. Writes use apply, so memory is updated at once and the disk write happens in the
 * background. put and get dispatch on the runtime type of the value or default, while the typed
 * helpers call the matching SharedPreferences method directly. All callers share the same keys.
 * Reading a key with a type other than the one it was written with makes SharedPreferences throw
 * ClassCastException.
 */
package com.jalbebex.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalbebex.android.app.AppApplication;

/**
 * The app's key-value store in one SharedPreferences file. The calls without a Context use the
 * application context.
 */
public class SharePreferenceUtils {

    /**
     * Everything stored so far lives under this name; a different name would start from an empty
     * store.
     */
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the value under the type it has: String, Integer, Boolean, Float or Long. A null
     * value removes the key; any other object is stored as its text.
     */
    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = getSp(context).edit();
        // After a removal, get(key, default) returns the default again.
        if (object == null) {
            editor.remove(key);
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Example: a Double 1.5 is stored as the string "1.5". Reading it back needs a String
            // default, because get(ctx, key, 1.5) returns the Double default untouched.
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value with the type of the default. A default of another type (or null) is
     * returned as it is.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = getSp(context);
        // The default's type picks the getter, so the caller casts the result to that same type:
        // get(ctx, "k", 0) returns an Integer.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return defaultObject;
    }

    public static String getString(Context context, String key) {
        // A missing key reads as "" rather than null.
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    /**
     * Takes the application context from AppApplication, so it can be called without an Activity
     * or other Context.
     */
    public static void putString(String key, String value) {
        putString(AppApplication.getContext(), key, value);
    }

    public static void putString(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBool(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static void putBool(String key, boolean value) {
        putBool(AppApplication.getContext(), key, value);
    }

    public static void putBool(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        // A missing key reads as 0.
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defValue) {
        return getSp(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    /**
     * The first day of the week as the week lists use it, read from the application context.
     */
    public static int getWeekStartIndex(String key, int defValue) {
        // Only an int read with the caller's key and default; the meaning of the number is set by
        // the code that stores it.
        return getInt(AppApplication.getContext(), key, defValue);
    }
}
