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
    private static final CameraProperties instance = new CameraProperties();

    private interface Call<T> {
        T call(ICatchWificamProperty client) throws Exception;
    }

    public static CameraProperties getInstance() {
        return instance;
    }

    private <T> T get(Call<T> call, T failed) {
        try {
            return call.call(GlobalInfo.getInstance().getCurrentCamera().getCameraPropertyClint());
        } catch (Exception e) {
            return failed;
        }
    }

    public boolean setPropertyValue(int code, int value) {
        return get(client -> client.setPropertyValue(code, value), false);
    }

    public int getCurrentPropertyValue(int code) {
        return get(client -> client.getCurrentPropertyValue(code), -1);
    }

    public String getCurrentVideoSize() {
        return get(ICatchWificamProperty::getCurrentVideoSize, "");
    }

    public List<String> getSupportedVideoSizes() {
        return get(ICatchWificamProperty::getSupportedVideoSizes, new ArrayList<>());
    }

    public boolean setVideoSize(String size) {
        return get(client -> client.setVideoSize(size), false);
    }

    public int getCurrentTimeLapseInterval() {
        return get(ICatchWificamProperty::getCurrentTimeLapseInterval, -1);
    }

    public List<Integer> getSupportedTimeLapseIntervals() {
        return get(ICatchWificamProperty::getSupportedTimeLapseIntervals, new ArrayList<>());
    }

    public boolean setTimeLapseInterval(int interval) {
        return get(client -> client.setTimeLapseInterval(interval), false);
    }

    public int getCurrentTimeLapseDuration() {
        return get(ICatchWificamProperty::getCurrentTimeLapseDuration, -1);
    }

    public List<Integer> getSupportedTimeLapseDurations() {
        return get(ICatchWificamProperty::getSupportedTimeLapseDurations, new ArrayList<>());
    }

    public boolean setTimeLapseDuration(int duration) {
        return get(client -> client.setTimeLapseDuration(duration), false);
    }

    public int getCurrentCaptureDelay() {
        return get(ICatchWificamProperty::getCurrentCaptureDelay, -1);
    }

    public int getCurrentBurstNum() {
        return get(ICatchWificamProperty::getCurrentBurstNumber, -1);
    }

    public String getCurrentStreamInfo() {
        return get(ICatchWificamProperty::getCurrentStreamInfo, "");
    }

    public int getPreviewCacheTime() {
        return get(ICatchWificamProperty::getPreviewCacheTime, -1);
    }

    public int getBatteryElectric() {
        return get(ICatchWificamProperty::getBatteryLevel, -1);
    }

    public boolean isSDCardExist() {
        return get(ICatchWificamProperty::isSDCardExist, false);
    }

    public int getRemainImageNum() {
        return get(ICatchWificamProperty::getRemainImageNum, -1);
    }

    public int getRecordingRemainTime() {
        return get(ICatchWificamProperty::getRecordingRemainTime, -1);
    }

    public int getVideoRecordingTime() {
        return get(ICatchWificamProperty::getVideoRecordingTime, -1);
    }
}
