/*
 * Reads and writes int choices in the file PreferenceUtil reads, through the caller's Context.
 */
package com.x400.tsixsevenadd.utils;

import android.content.Context;

/**
 * Camera choices the app keeps, stored with the app's preferences.
 */
public class SettingsTool {

    public static int getValue(Context context, String key, int defValue) {
        return context.getSharedPreferences(PreferenceUtil.PREFERENCES, Context.MODE_PRIVATE).getInt(key, defValue);
    }

    public static void putValue(Context context, String key, int value) {
        // apply() updates the values in memory at once and writes to disk later, so a following
        // getValue already sees the new value.
        context.getSharedPreferences(PreferenceUtil.PREFERENCES, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
