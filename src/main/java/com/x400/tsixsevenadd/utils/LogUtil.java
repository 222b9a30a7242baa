/*
 * Writes to the Android log under the one tag "X400", as errors with or without a stack trace, or
 * as debug lines.
 */
package com.x400.tsixsevenadd.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "X400";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
