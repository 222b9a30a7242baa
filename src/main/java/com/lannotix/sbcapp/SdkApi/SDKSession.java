package com.lannotix.sbcapp.SdkApi;

import com.lannotix.wificam.customer.ICatchWificamSession;

/**
 * The SDK session of one camera: prepared once, checked, and destroyed with the camera.
 */
public class SDKSession {
    private ICatchWificamSession session;

    public boolean prepareSession() {
        session = new ICatchWificamSession();
        return session.prepareSession();
    }

    public boolean checkWifiConnection() {
        return session != null && session.checkConnection();
    }

    public ICatchWificamSession getSDKSession() {
        return session;
    }

    public boolean destroySession() {
        return session != null && session.destroySession();
    }
}
