/*
 * Turns a count of seconds into clock text.
 */
package com.x400.tsixsevenadd.utils;

public class StringUtil {

    /**
     * Seconds as "hh:mm:ss", so 3725 is "01:02:05".
     */
    public static String timeformat(int seconds) {
        // Hours aren't capped: 360000 seconds gives "100:00:00".
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
