package com.lannotix.sbcapp.BaseItems;

import com.lannotix.sbcapp.MyCamera.MyCamera;

/**
 * The video size of one camera, as the preview shows it.
 */
public class VideoSize {
    private final MyCamera camera;

    public VideoSize(MyCamera camera) {
        this.camera = camera;
    }

    /**
     * Lines of the current size, so "1920x1080 60" shows "1080P" and 3840x2160 shows "4K". Empty
     * when the camera does not answer.
     */
    public String getCurrentUiStringInPreview() {
        try {
            String height = camera.getCameraPropertyClint().getCurrentVideoSize().split("[x ]")[1];
            return "2160".equals(height) ? "4K" : height + "P";
        } catch (Exception e) {
            return "";
        }
    }
}
