/*
 * Turns the camera's stream description text into a StreamInfo, whose width and height MPreview
 * uses when it creates its decoder. The description must not be null; an empty one gives codec ""
 * and all numbers 0.
 */
package com.lannotix.sbcapp.DataConvert;

import com.lannotix.sbcapp.Beans.StreamInfo;

/**
 * Parses a stream description such as "H264?W=1280&H=720&BR=4000000&FPS=30&": the codec comes
 * before the '?', then name=value pairs. Missing or unreadable values stay 0.
 */
public class StreamInfoConvert {

    public static StreamInfo convertToStreamInfoBean(String streamInfo) {
        StreamInfo bean = new StreamInfo();
        // The limit of 2 splits only at the first '?'. For "H264?W=1280&H=720&BR=4000000&FPS=30&"
        // this gives "H264" and the pair list, and the trailing '&' adds no empty pair.
        String[] parts = streamInfo.split("\\?", 2);
        bean.mediaCodecType = parts[0];
        if (parts.length > 1) {
            for (String pair : parts[1].split("&")) {
                // A pair without '=' is skipped. With "a=b=c" the value is "b=c", which toInt
                // turns into 0.
                String[] nameValue = pair.split("=", 2);
                if (nameValue.length == 2) {
                    int value = toInt(nameValue[1]);
                    switch (nameValue[0]) {
                        case "W":
                            bean.width = value;
                            break;
                        case "H":
                            bean.height = value;
                            break;
                        case "FPS":
                            bean.fps = value;
                            break;
                        // Names other than W, H and FPS, such as BR, are read and then dropped.
                        default:
                            break;
                    }
                }
            }
        }
        return bean;
    }

    /**
     * Surrounding spaces are trimmed, so " 30" gives 30. Text that is not a number, or one beyond
     * int range, gives 0.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
