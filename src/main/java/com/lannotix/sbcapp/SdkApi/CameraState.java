package com.lannotix.sbcapp.SdkApi;

import com.lannotix.wificam.customer.ICatchWificamControl;

/**
 * What the current camera is doing; false when it can't answer.
 */
public class CameraState {
    private static final CameraState instance = new CameraState();

    public static CameraState getInstance() {
        return instance;
    }

    public boolean isMovieRecording() {
        return CameraAction.control(ICatchWificamControl::isMovieRecording, false);
    }

    public boolean isTimeLapseStillOn() {
        return CameraAction.control(ICatchWificamControl::isTimeLapseStillOn, false);
    }

    public boolean isTimeLapseVideoOn() {
        return CameraAction.control(ICatchWificamControl::isTimeLapseVideoOn, false);
    }
}
