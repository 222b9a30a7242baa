/*
 * Holds one camera's SDK session and the three clients the rest of the app reaches it through. The
 * order matters: getSDKsession().prepareSession() must run before initCamera, because
 * getSDKSession is null until then. Until initCamera runs, the client getters return null.
 */
package com.lannotix.sbcapp.MyCamera;

import android.content.Context;

import com.lannotix.sbcapp.BaseItems.ImageSize;
import com.lannotix.sbcapp.BaseItems.VideoSize;
import com.lannotix.sbcapp.SdkApi.SDKSession;
import com.lannotix.wificam.customer.ICatchWificamControl;
import com.lannotix.wificam.customer.ICatchWificamPreview;
import com.lannotix.wificam.customer.ICatchWificamProperty;

/**
 * One camera reached over Wi-Fi: its SDK session and the clients taken from it by initCamera.
 */
public class MyCamera {
    private final SDKSession sdkSession = new SDKSession();
    private ICatchWificamProperty cameraPropertyClint;
    private ICatchWificamControl cameraActionClient;
    private ICatchWificamPreview previewStreamClient;
    /**
     * Both read through this camera's property client and catch the failure, so before initCamera
     * they give "".
     */
    private final ImageSize imageSize = new ImageSize(this);
    private final VideoSize videoSize = new VideoSize(this);
    private Context context;
    private int myMode;

    public SDKSession getSDKsession() {
        return sdkSession;
    }

    public void initContext(Context context) {
        this.context = context;
    }

    /**
     * Each client is taken from the session once, here. The getters return these stored
     * references, not fresh ones.
     */
    public void initCamera() {
        cameraPropertyClint = sdkSession.getSDKSession().getPropertyClient();
        cameraActionClient = sdkSession.getSDKSession().getControlClient();
        previewStreamClient = sdkSession.getSDKSession().getPreviewClient();
    }

    public void setMyMode(int myMode) {
        this.myMode = myMode;
    }

    public void destroyCamera() {
        sdkSession.destroySession();
    }

    public ICatchWificamProperty getCameraPropertyClint() {
        return cameraPropertyClint;
    }

    public ICatchWificamControl getcameraActionClient() {
        return cameraActionClient;
    }

    public ICatchWificamPreview getpreviewStreamClient() {
        return previewStreamClient;
    }

    public ImageSize getImageSize() {
        return imageSize;
    }

    public VideoSize getVideoSize() {
        return videoSize;
    }
}
