package com.x400.tsixsevenadd.sdk.global.app;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.lannotix.sbcapp.MyCamera.MyCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: it starts WifiHelper's watch over the Wi-Fi link, and holds what the screens
 * share (the current screen for dialogs, the current camera, the camera's SSID).
 */
public class GlobalInfo extends Application {
    public static boolean isConnect;
    public static int curFps;
    public static boolean enableSoftwareDecoder = false;
    /** The firmware image the update takes, at the top of the phone's storage. */
    public static String UPDATEFW_FILENAME_IN_SDCARD;
    private static GlobalInfo instance;
    private final List<MyCamera> cameraList = new ArrayList<>();
    private Activity currentApp;
    private volatile MyCamera currentCamera;
    private String ssid;
    private WifiHelper mWifiHelper;
    private Thread wifiThread;

    public static GlobalInfo getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        UPDATEFW_FILENAME_IN_SDCARD = Environment.getExternalStorageDirectory() + "/SPHOST.BRN";
        // Made on the main thread, so its notifications reach observers there.
        mWifiHelper = new WifiHelper(this);
        wifiThread = new Thread(mWifiHelper, "WifiHelper");
        wifiThread.start();
    }

    /**
     * Called only where the process is emulated (as in tests): the Wi-Fi watch ends with it.
     */
    @Override
    public void onTerminate() {
        // The watch sets its flag when it starts, so the flag is cleared until the thread has ended.
        while (wifiThread.isAlive()) {
            mWifiHelper.isWifiCheckFlag = false;
            wifiThread.interrupt();
            try {
                wifiThread.join(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        super.onTerminate();
    }

    public WifiHelper getmWifiHelper() {
        return mWifiHelper;
    }

    public Activity getCurrentApp() {
        return currentApp;
    }

    public void setCurrentApp(Activity currentApp) {
        this.currentApp = currentApp;
    }

    public MyCamera getCurrentCamera() {
        return currentCamera;
    }

    public void setCurrentCamera(MyCamera currentCamera) {
        this.currentCamera = currentCamera;
    }

    public void addCamera(MyCamera camera) {
        cameraList.add(camera);
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }
}
