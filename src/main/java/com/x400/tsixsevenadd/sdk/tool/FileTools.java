package com.x400.tsixsevenadd.sdk.tool;

import android.os.Environment;

import java.io.File;

public class FileTools {

    /**
     * Whether a file of that name is at the top of the phone's storage.
     */
    public static boolean isFileExists(String fileName) {
        return new File(Environment.getExternalStorageDirectory(), fileName).isFile();
    }
}
