package com.x400.tsixsevenadd.sdk.log;

import android.util.Log;

import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Keeps a log on the phone: each line goes to the system log and to app.log in the app's files.
 */
public class WriteLogToDevice {
    private static final String TAG = "WriteLogToDevice";

    public static synchronized void writeLog(String tag, String text) {
        Log.i(tag, text);
        try (FileWriter writer = new FileWriter(new File(GlobalInfo.getInstance().getFilesDir(), "app.log"), true)) {
            writer.write(System.currentTimeMillis() + " " + tag + text + "\n");
        } catch (IOException e) {
            Log.e(TAG, "log not written", e);
        }
    }
}
