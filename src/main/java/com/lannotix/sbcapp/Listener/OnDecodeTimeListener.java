package com.lannotix.sbcapp.Listener;

/**
 * Told how long the preview took to decode a frame.
 */
public interface OnDecodeTimeListener {
    void decodeTime(long millis);
}
