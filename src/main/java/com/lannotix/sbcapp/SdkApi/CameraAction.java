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

    interface Call<T> {
        T call(ICatchWificamControl client) throws Exception;
    }

    public static CameraAction getInstance() {
        return instance;
    }

    static <T> T control(Call<T> call, T failed) {
        try {
            return call.call(GlobalInfo.getInstance().getCurrentCamera().getcameraActionClient());
        } catch (Exception e) {
            return failed;
        }
    }

    public boolean triggerCapturePhoto() {
        return control(ICatchWificamControl::capturePhoto, false);
    }

    public boolean startMovieRecord() {
        return control(ICatchWificamControl::startMovieRecord, false);
    }

    public boolean stopVideoCapture() {
        return control(ICatchWificamControl::stopMovieRecord, false);
    }

    public boolean startTimeLapse() {
        return control(ICatchWificamControl::startTimeLapse, false);
    }

    public boolean stopTimeLapse() {
        return control(ICatchWificamControl::stopTimeLapse, false);
    }

    /**
     * Uploads the firmware image at path to the camera.
     */
    public boolean updateFW(String path) {
        return control(client -> client.updateFW(path), false);
    }

    /**
     * Names of the files on the camera's card; empty when it can't be read.
     */
    public List<String> getFileList() {
        return control(ICatchWificamControl::listFiles, new ArrayList<>());
    }
}
