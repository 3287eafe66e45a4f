package com.dorbeno.alive.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings kept in the app's default shared preferences.
 */
public class PreferenceUtil {

    /**
     * Returns null when nothing is stored under key.
     */
    public static String fetchString(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getString(key, null);
    }

    public static void putString(Context ctx, String key, String value) {
        // apply() writes to disk later, but fetchString sees the value at once. A null value
        // removes the key.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString(key, value).apply();
    }
}
