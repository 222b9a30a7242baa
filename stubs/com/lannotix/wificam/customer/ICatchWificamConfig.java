/*
 * Stand-in for the camera vendor's SDK (a device library that can't be had here), not its code:
 * the SDK-wide settings. It keeps what it is given.
 */
package com.lannotix.wificam.customer;

public class ICatchWificamConfig {
    private static final ICatchWificamConfig instance = new ICatchWificamConfig();
    public int previewCacheTime;
    public int previewCacheMinTime;

    public static ICatchWificamConfig getInstance() {
        return instance;
    }

    public void setPreviewCacheParam(int cacheTime, int minTime) {
        previewCacheTime = cacheTime;
        previewCacheMinTime = minTime;
    }
}
