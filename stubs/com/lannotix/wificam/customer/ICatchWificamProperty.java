/*
 * Stand-in for the camera vendor's SDK (a device library that can't be had here), not its code:
 * reads and sets the settings of the simulated camera of its session. A busy camera (recording or
 * in time-lapse) refuses changes; a value it does not support is refused.
 */
package com.lannotix.wificam.customer;

import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchDevicePropException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchSocketException;

import java.util.ArrayList;
import java.util.List;

public class ICatchWificamProperty {
    private final ICatchWificamSession session;

    ICatchWificamProperty(ICatchWificamSession session) {
        this.session = session;
    }

    private SimulatedCamera idleCamera() throws IchInvalidSessionException, IchSocketException, IchCameraModeException {
        SimulatedCamera camera = session.camera();
        if (camera.isBusy()) {
            throw new IchCameraModeException();
        }
        return camera;
    }

    public boolean setPropertyValue(int code, int value)
            throws IchInvalidSessionException, IchSocketException, IchCameraModeException, IchDevicePropException {
        idleCamera().properties.put(code, value);
        return true;
    }

    public int getCurrentPropertyValue(int code)
            throws IchInvalidSessionException, IchSocketException, IchDevicePropException {
        Integer value = session.camera().properties.get(code);
        if (value == null) {
            throw new IchDevicePropException();
        }
        return value;
    }

    public String getCurrentImageSize() throws IchInvalidSessionException, IchSocketException {
        return session.camera().imageSize;
    }

    public String getCurrentVideoSize() throws IchInvalidSessionException, IchSocketException {
        return session.camera().videoSize;
    }

    public List<String> getSupportedVideoSizes() throws IchInvalidSessionException, IchSocketException {
        return new ArrayList<>(session.camera().videoSizes);
    }

    public boolean setVideoSize(String size) throws IchInvalidSessionException, IchSocketException, IchCameraModeException {
        SimulatedCamera camera = idleCamera();
        if (!camera.videoSizes.contains(size)) {
            return false;
        }
        camera.videoSize = size;
        return true;
    }

    public int getCurrentTimeLapseInterval() throws IchInvalidSessionException, IchSocketException {
        return session.camera().timeLapseInterval;
    }

    public List<Integer> getSupportedTimeLapseIntervals() throws IchInvalidSessionException, IchSocketException {
        return new ArrayList<>(session.camera().timeLapseIntervals);
    }

    public boolean setTimeLapseInterval(int interval)
            throws IchInvalidSessionException, IchSocketException, IchCameraModeException {
        SimulatedCamera camera = idleCamera();
        if (!camera.timeLapseIntervals.contains(interval)) {
            return false;
        }
        camera.timeLapseInterval = interval;
        return true;
    }

    public int getCurrentTimeLapseDuration() throws IchInvalidSessionException, IchSocketException {
        return session.camera().timeLapseDuration;
    }

    public List<Integer> getSupportedTimeLapseDurations() throws IchInvalidSessionException, IchSocketException {
        return new ArrayList<>(session.camera().timeLapseDurations);
    }

    public boolean setTimeLapseDuration(int duration)
            throws IchInvalidSessionException, IchSocketException, IchCameraModeException {
        SimulatedCamera camera = idleCamera();
        if (!camera.timeLapseDurations.contains(duration)) {
            return false;
        }
        camera.timeLapseDuration = duration;
        return true;
    }

    public int getCurrentCaptureDelay() throws IchInvalidSessionException, IchSocketException {
        return session.camera().captureDelay;
    }

    public int getCurrentBurstNumber() throws IchInvalidSessionException, IchSocketException {
        return session.camera().burstNumber;
    }

    public String getCurrentStreamInfo() throws IchInvalidSessionException, IchSocketException {
        return session.camera().streamInfo;
    }

    public int getPreviewCacheTime() throws IchInvalidSessionException, IchSocketException {
        return session.camera().previewCacheTime;
    }

    public int getBatteryLevel() throws IchInvalidSessionException, IchSocketException {
        return session.camera().batteryLevel;
    }

    public boolean isSDCardExist() throws IchInvalidSessionException, IchSocketException {
        return session.camera().sdCardExist;
    }

    public int getRemainImageNum() throws IchInvalidSessionException, IchSocketException {
        return session.camera().imagesLeft;
    }

    public int getRecordingRemainTime() throws IchInvalidSessionException, IchSocketException {
        return session.camera().recordingSecondsLeft;
    }

    public int getVideoRecordingTime() throws IchInvalidSessionException, IchSocketException {
        return session.camera().videoRecordingTime();
    }
}
