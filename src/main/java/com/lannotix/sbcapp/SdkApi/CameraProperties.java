/*
 * Gives one method per camera setting or reading. Each looks up the current camera's property
 * client anew and runs the SDK call through SdkCall, so any exception gives the fallback. A real
 * answer equal to the fallback, such as -1 or "", looks the same as a failure.
 */
package com.lannotix.sbcapp.SdkApi;

import com.lannotix.wificam.customer.ICatchWificamProperty;
import com.x400.tsixsevenadd.sdk.global.app.GlobalInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings and state of the current camera. A call the camera refuses or can't answer gives
 * false, -1, "" or an empty list.
 */
public class CameraProperties {
    /**
     * Created eagerly and holds no fields, so every caller shares the same stateless instance.
     */
    private static final CameraProperties instance = new CameraProperties();

    public static CameraProperties getInstance() {
        return instance;
    }

    /**
     * This is called inside each lambda. With no current camera, the NullPointerException it
     * raises is caught by SdkCall, and a camera switch takes effect on the next call.
     */
    private static ICatchWificamProperty client() {
        return GlobalInfo.getInstance().getCurrentCamera().getCameraPropertyClint();
    }

    public boolean setPropertyValue(int code, int value) {
        return SdkCall.call(() -> client().setPropertyValue(code, value), false);
    }

    /**
     * code is an SDK property code: PreviewPresenter reads 0xD728 this way as the SD card
     * percentage. A failure gives -1, which it shows as "-1%".
     */
    public int getCurrentPropertyValue(int code) {
        return SdkCall.call(() -> client().getCurrentPropertyValue(code), -1);
    }

    public String getCurrentVideoSize() {
        return SdkCall.call(() -> client().getCurrentVideoSize(), "");
    }

    /**
     * Each failure returns a new empty list, so a caller that changes it affects no other caller.
     */
    public List<String> getSupportedVideoSizes() {
        return SdkCall.call(() -> client().getSupportedVideoSizes(), new ArrayList<>());
    }

    public boolean setVideoSize(String size) {
        return SdkCall.call(() -> client().setVideoSize(size), false);
    }

    public int getCurrentTimeLapseInterval() {
        return SdkCall.call(() -> client().getCurrentTimeLapseInterval(), -1);
    }

    public List<Integer> getSupportedTimeLapseIntervals() {
        return SdkCall.call(() -> client().getSupportedTimeLapseIntervals(), new ArrayList<>());
    }

    public boolean setTimeLapseInterval(int interval) {
        return SdkCall.call(() -> client().setTimeLapseInterval(interval), false);
    }

    public int getCurrentTimeLapseDuration() {
        return SdkCall.call(() -> client().getCurrentTimeLapseDuration(), -1);
    }

    public List<Integer> getSupportedTimeLapseDurations() {
        return SdkCall.call(() -> client().getSupportedTimeLapseDurations(), new ArrayList<>());
    }

    public boolean setTimeLapseDuration(int duration) {
        return SdkCall.call(() -> client().setTimeLapseDuration(duration), false);
    }

    public int getCurrentCaptureDelay() {
        return SdkCall.call(() -> client().getCurrentCaptureDelay(), -1);
    }

    public int getCurrentBurstNum() {
        return SdkCall.call(() -> client().getCurrentBurstNumber(), -1);
    }

    /**
     * This feeds StreamInfoConvert. A failure gives "", which parses to codec "" with a width,
     * height and fps of 0.
     */
    public String getCurrentStreamInfo() {
        return SdkCall.call(() -> client().getCurrentStreamInfo(), "");
    }

    public int getPreviewCacheTime() {
        return SdkCall.call(() -> client().getPreviewCacheTime(), -1);
    }

    /**
     * PreviewPresenter shows a value above 100 as "CHG". A failure gives -1, shown as "-1%  ".
     */
    public int getBatteryElectric() {
        return SdkCall.call(() -> client().getBatteryLevel(), -1);
    }

    public boolean isSDCardExist() {
        return SdkCall.call(() -> client().isSDCardExist(), false);
    }

    public int getRemainImageNum() {
        return SdkCall.call(() -> client().getRemainImageNum(), -1);
    }

    public int getRecordingRemainTime() {
        return SdkCall.call(() -> client().getRecordingRemainTime(), -1);
    }

    public int getVideoRecordingTime() {
        return SdkCall.call(() -> client().getVideoRecordingTime(), -1);
    }
}
