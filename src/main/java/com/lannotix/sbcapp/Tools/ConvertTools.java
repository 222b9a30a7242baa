package com.lannotix.sbcapp.Tools;

import com.x400.tsixsevenadd.utils.StringUtil;

public class ConvertTools {

    /**
     * For the software decoder the stream is asked for at 640x360.
     */
    public static String resolutionConvert(String streamInfo) {
        return streamInfo.replaceFirst("W=\\d+&H=\\d+", "W=640&H=360");
    }

    /**
     * "mm:ss" under an hour, "hh:mm:ss" from an hour on. A negative count keeps its sign, so -1
     * gives "00:-1".
     */
    public static String secondsToMinuteOrHours(int seconds) {
        if (seconds >= 3600) {
            return StringUtil.timeformat(seconds);
        }
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }
}
