package com.x400.tsixsevenadd.sdk.global.app;

public class AppInfo {
    /** The preview shows video only, so the camera need not send sound. */
    public static boolean disableAudio = true;
}
