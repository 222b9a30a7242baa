/*
 * Shares one MediaCodec decoder through a static singleton: one caller stores it with setDecoder,
 * and others get null until it is set.
 */
package com.lannotix.sbcapp.Presenter;

import android.media.MediaCodec;

public class MediaCodecHolder {

    static MediaCodecHolder instance = new MediaCodecHolder();
    private MediaCodec decoder;

    public static MediaCodecHolder getInstance() {
        return instance;
    }

    public MediaCodec getDecoder() {
        return decoder;
    }

    public void setDecoder(MediaCodec decoder) {
        this.decoder = decoder;
    }
}
