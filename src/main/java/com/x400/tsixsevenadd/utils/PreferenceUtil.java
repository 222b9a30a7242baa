/*
 * Reads strings from the app's private "preferences" file, which SettingsTool also uses for ints.
 */
package com.x400.tsixsevenadd.utils;

import android.content.Context;

import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;

/**
 * The app's preferences.
 */
public class PreferenceUtil {
    static final String PREFERENCES = "preferences";

    /**
     * Goes through GlobalInfo's instance, so the application's onCreate must have run first.
     */
    public static String getString(String key, String defValue) {
        return GlobalInfo.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
