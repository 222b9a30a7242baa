package com.lannotix.sbcapp.SdkApi;

import com.lannotix.wificam.customer.ICatchWificamControl;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Commands to the current camera. A command the camera refuses or can't answer gives false.
 */
public class CameraAction {
    private static final CameraAction instance = new CameraAction();

    public static CameraAction getInstance() {
        return instance;
    }

    static ICatchWificamControl client() {
        return GlobalInfo.getInstance().getCurrentCamera().getcameraActionClient();
    }

    public boolean triggerCapturePhoto() {
        return SdkCall.call(() -> client().capturePhoto(), false);
    }

    public boolean startMovieRecord() {
        return SdkCall.call(() -> client().startMovieRecord(), false);
    }

    public boolean stopVideoCapture() {
        return SdkCall.call(() -> client().stopMovieRecord(), false);
    }

    public boolean startTimeLapse() {
        return SdkCall.call(() -> client().startTimeLapse(), false);
    }

    public boolean stopTimeLapse() {
        return SdkCall.call(() -> client().stopTimeLapse(), false);
    }

    /**
     * Uploads the firmware image at path to the camera.
     */
    public boolean updateFW(String path) {
        return SdkCall.call(() -> client().updateFW(path), false);
    }

    /**
     * Names of the files on the camera's card; empty when it can't be read.
     */
    public List<String> getFileList() {
        return SdkCall.call(() -> client().listFiles(), new ArrayList<>());
    }
}
