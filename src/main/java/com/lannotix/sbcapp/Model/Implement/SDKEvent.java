package com.lannotix.sbcapp.Model.Implement;

import android.os.Handler;

import com.lannotix.sbcapp.MyCamera.MyCamera;
import com.lannotix.wificam.customer.ICatchWificamListener;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Listens for events of the current camera and hands each to the handler as a message. Events
 * with a message of their own: 74 connection lost (4104), 97 firmware update completed (4365),
 * 98 firmware update power off (4366), 36 capture complete (1), 17 SD card full (4); any other
 * event keeps its id as the message.
 */
public class SDKEvent {
    private final Handler handler;
    private final Map<Integer, ICatchWificamListener> listeners = new HashMap<>();

    public SDKEvent(Handler handler) {
        this.handler = handler;
    }

    public synchronized void addEventListener(int eventId) {
        MyCamera camera = GlobalInfo.getInstance().getCurrentCamera();
        if (camera == null || listeners.containsKey(eventId)) {
            return;
        }
        ICatchWificamListener listener = id -> handler.obtainMessage(message(id)).sendToTarget();
        listeners.put(eventId, listener);
        camera.getcameraActionClient().addCustomEventListener(eventId, listener);
    }

    private static int message(int eventId) {
        switch (eventId) {
            case 74:
                return 4104;
            case 97:
                return 4365;
            case 98:
                return 4366;
            case 36:
                return 1;
            case 17:
                return 4;
            default:
                return eventId;
        }
    }

    public synchronized void delEventListener(int eventId) {
        MyCamera camera = GlobalInfo.getInstance().getCurrentCamera();
        ICatchWificamListener listener = listeners.remove(eventId);
        if (camera != null && listener != null) {
            camera.getcameraActionClient().removeCustomEventListener(eventId, listener);
        }
    }
}
