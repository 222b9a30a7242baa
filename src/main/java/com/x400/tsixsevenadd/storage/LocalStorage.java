package com.x400.tsixsevenadd.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app remembers about the camera, kept across starts.
 */
public class LocalStorage {
    /** True for a camera model that records 4K itself; this app's camera falls back from 4K. */
    public static boolean isCamera_Normal_V50 = false;
    static final String CAMERA_RECONNECT = "camera_reconnect";
    static final String CAMERA_4K_INIT = "camera_4k_init";
    private final SharedPreferences preferences;

    public LocalStorage(Context context) {
        preferences = context.getSharedPreferences("local_storage", Context.MODE_PRIVATE);
    }

    /**
     * Whether a connection made on the main screen goes straight on to the preview.
     */
    public boolean isCameraReconnect() {
        return preferences.getBoolean(CAMERA_RECONNECT, false);
    }

    /**
     * Whether the camera's 4K video size was set back to 1080p when it connected.
     */
    public void saveCamera4KInitState(boolean changed) {
        preferences.edit().putBoolean(CAMERA_4K_INIT, changed).apply();
    }
}
