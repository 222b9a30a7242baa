/*
 * Passes tag and message straight to Android's Log, debug or info.
 */
package com.lannotix.sbcapp.Log;

import android.util.Log;

public class AppLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
