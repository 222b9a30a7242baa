package com.lannotix.sbcapp.Beans;

/**
 * A camera's preview stream description, parsed by StreamInfoConvert.
 */
public class StreamInfo {
    public String mediaCodecType = "";
    public int width;
    public int height;
    public int fps;
}
