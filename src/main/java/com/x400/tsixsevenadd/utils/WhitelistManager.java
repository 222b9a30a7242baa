/*
 * Holds the SSIDs in memory and mirrors them to their own preferences file; init must run first,
 * since insert needs the preferences.
 */
package com.x400.tsixsevenadd.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * SSIDs of the Wi-Fi networks a camera was found on, kept across starts.
 */
public class WhitelistManager {
    private static final String KEY = "whitelist";
    private SharedPreferences preferences;
    private final Set<String> ssids = new HashSet<>();

    public void init(Context context) {
        preferences = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        // Until init has run, isExist sees an empty set.
        ssids.addAll(preferences.getStringSet(KEY, new HashSet<String>()));
    }

    public boolean isExist(String ssid) {
        return ssids.contains(ssid);
    }

    public void insert(String ssid) {
        ssids.add(ssid);
        // Stores a fresh copy, because the set SharedPreferences hands out must not be changed in
        // place.
        preferences.edit().putStringSet(KEY, new HashSet<>(ssids)).apply();
    }
}
