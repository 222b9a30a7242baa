package com.lannotix.sbcapp.BaseItems;

import com.lannotix.sbcapp.MyCamera.MyCamera;

/**
 * The image size of one camera, as the preview shows it.
 */
public class ImageSize {
    private final MyCamera camera;

    public ImageSize(MyCamera camera) {
        this.camera = camera;
    }

    /**
     * Megapixels of the current size, so 4000x3000 shows "12M". Empty when the camera does not
     * answer.
     */
    public String getCurrentUiStringInPreview() {
        try {
            String[] size = camera.getCameraPropertyClint().getCurrentImageSize().split("x");
            return Math.round(Long.parseLong(size[0]) * Long.parseLong(size[1]) / 1e6) + "M";
        } catch (Exception e) {
            return "";
        }
    }
}
