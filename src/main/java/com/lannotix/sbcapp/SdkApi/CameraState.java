/*
 * Asks the current camera's control client about recording and time-lapse through SdkCall. A false
 * answer can mean a failed call or no current camera, as well as a real no.
 */
package com.lannotix.sbcapp.SdkApi;

/**
 * What the current camera is doing; false when it can't answer.
 */
public class CameraState {
    private static final CameraState instance = new CameraState();

    public static CameraState getInstance() {
        return instance;
    }

    public boolean isMovieRecording() {
        return SdkCall.call(() -> CameraAction.client().isMovieRecording(), false);
    }

    public boolean isTimeLapseStillOn() {
        return SdkCall.call(() -> CameraAction.client().isTimeLapseStillOn(), false);
    }

    public boolean isTimeLapseVideoOn() {
        return SdkCall.call(() -> CameraAction.client().isTimeLapseVideoOn(), false);
    }
}
