package com.x400.tsixsevenadd.sdk.function;

import android.os.Handler;

import com.lannotix.sbcapp.SdkApi.CameraAction;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;

/**
 * Uploads the firmware file to the current camera, then tells the handler: 12292 when the camera
 * took it, 8215 when the upload failed.
 */
public class UpdateFW extends Thread {
    public static final int MESSAGE_UPDATE_FW_DONE = 12292;
    public static final int MESSAGE_UPDATE_FW_FAILED = 8215;
    private final Handler handler;

    public UpdateFW(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        boolean sent = CameraAction.getInstance().updateFW(GlobalInfo.UPDATEFW_FILENAME_IN_SDCARD);
        handler.obtainMessage(sent ? MESSAGE_UPDATE_FW_DONE : MESSAGE_UPDATE_FW_FAILED).sendToTarget();
    }
}
