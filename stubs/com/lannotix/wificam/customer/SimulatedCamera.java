/*
 * Stand-in for the camera vendor's SDK (a device library that can't be had here), not its code:
 * one Wi-Fi action camera simulated in memory, with no network. Its state is plain public fields,
 * so a test or a try can set a camera up (no SD card, a full card, a camera that does not answer).
 * The clients of a session read and change this state, and the camera raises its events to the
 * listeners of every connected session.
 */
package com.lannotix.wificam.customer;

import com.lannotix.wificam.customer.type.ICatchPreviewMode;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimulatedCamera {
    public static final int EVENT_SDCARD_FULL = 17;
    public static final int EVENT_CAPTURE_COMPLETE = 36;
    public static final int EVENT_CONNECTION_DISCONNECTED = 74;

    private static volatile SimulatedCamera camera = new SimulatedCamera();

    /** False: the camera does not answer, so no session can be prepared and open ones fail. */
    public volatile boolean answering = true;
    /** Property table: a set stores any code, a get of a code never set fails. */
    public final Map<Integer, Integer> properties = new ConcurrentHashMap<>(Map.of(
            55041, 0, 54801, 0, 55062, 1, 0xD728, 80));
    public volatile String imageSize = "4000x3000";
    public volatile String videoSize = "1920x1080 30";
    public final List<String> videoSizes = new CopyOnWriteArrayList<>(Arrays.asList(
            "3840x2160 30", "1920x1080 60", "1920x1080 30", "1280x720 60"));
    public volatile int timeLapseInterval = 0;
    public final List<Integer> timeLapseIntervals = new CopyOnWriteArrayList<>(Arrays.asList(0, 1, 3, 5, 10, 30, 60));
    public volatile int timeLapseDuration = 0xFFFF;
    public final List<Integer> timeLapseDurations = new CopyOnWriteArrayList<>(Arrays.asList(
            1, 3, 5, 10, 15, 20, 30, 60, 0xFFFF));
    /** Milliseconds between the shutter command and the picture. */
    public volatile int captureDelay = 0;
    /** 1 is burst off. */
    public volatile int burstNumber = 1;
    public volatile String streamInfo = "H264?W=1280&H=720&BR=4000000&FPS=30&";
    public volatile int previewCacheTime = 200;
    /** Percent; above 100 while charging. */
    public volatile int batteryLevel = 80;
    public volatile boolean sdCardExist = true;
    public volatile int imagesLeft = 500;
    public volatile int recordingSecondsLeft = 3600;
    public volatile boolean movieRecording;
    public volatile boolean timeLapseStillOn;
    public volatile boolean timeLapseVideoOn;
    public volatile ICatchPreviewMode previewMode = ICatchPreviewMode.ICH_VIDEO_PREVIEW_MODE;
    public volatile boolean streaming;
    /** Names of the files on the card, in the order taken. */
    public final List<String> files = new CopyOnWriteArrayList<>();
    /** The last firmware image uploaded. */
    public volatile byte[] firmware;
    final List<ICatchWificamSession> sessions = new CopyOnWriteArrayList<>();
    /** A camera set up as recording through its field counts from its creation. */
    private long recordingStartedAt = System.currentTimeMillis();

    public static SimulatedCamera get() {
        return camera;
    }

    /** Puts a new camera, in its first state, in place of the old one. */
    public static SimulatedCamera reset() {
        camera = new SimulatedCamera();
        return camera;
    }

    /** Raises an event to the listeners of every connected session. */
    public void raise(int eventId) {
        for (ICatchWificamSession session : sessions) {
            session.notifyListeners(eventId);
        }
    }

    boolean isBusy() {
        return movieRecording || timeLapseStillOn || timeLapseVideoOn;
    }

    /** The mode codes: still 3, video 1 (0x11 recording), time-lapse still 9 / 7, video 10 / 8. */
    int cameraMode() {
        switch (previewMode) {
            case ICH_STILL_PREVIEW_MODE:
                return 3;
            case ICH_TIMELAPSE_STILL_PREVIEW_MODE:
                return timeLapseStillOn ? 7 : 9;
            case ICH_TIMELAPSE_VIDEO_PREVIEW_MODE:
                return timeLapseVideoOn ? 8 : 10;
            default:
                return movieRecording ? 0x11 : 1;
        }
    }

    int videoRecordingTime() {
        return movieRecording ? (int) ((System.currentTimeMillis() - recordingStartedAt) / 1000) : 0;
    }

    /** The picture is taken after the capture delay; its completion is raised then. */
    synchronized boolean capturePhoto() {
        if (!sdCardExist || imagesLeft < 1 || isBusy()) {
            return false;
        }
        files.add(String.format("IMG_%04d.JPG", files.size() + 1));
        final boolean full = --imagesLeft == 0;
        new Thread(() -> {
            try {
                Thread.sleep(captureDelay + 200L);
            } catch (InterruptedException ignored) {
            }
            raise(EVENT_CAPTURE_COMPLETE);
            if (full) {
                raise(EVENT_SDCARD_FULL);
            }
        }).start();
        return true;
    }

    synchronized boolean startMovieRecord() {
        if (!sdCardExist || recordingSecondsLeft < 1 || isBusy()) {
            return false;
        }
        movieRecording = true;
        recordingStartedAt = System.currentTimeMillis();
        return true;
    }

    synchronized boolean stopMovieRecord() {
        if (!movieRecording) {
            return false;
        }
        recordingSecondsLeft = Math.max(0, recordingSecondsLeft - videoRecordingTime());
        movieRecording = false;
        files.add(String.format("MOV_%04d.MP4", files.size() + 1));
        return true;
    }

    synchronized boolean startTimeLapse() {
        if (!sdCardExist || isBusy()) {
            return false;
        }
        if (previewMode == ICatchPreviewMode.ICH_TIMELAPSE_STILL_PREVIEW_MODE) {
            timeLapseStillOn = true;
        } else if (previewMode == ICatchPreviewMode.ICH_TIMELAPSE_VIDEO_PREVIEW_MODE) {
            timeLapseVideoOn = true;
        }
        return timeLapseStillOn || timeLapseVideoOn;
    }

    synchronized boolean stopTimeLapse() {
        if (!timeLapseStillOn && !timeLapseVideoOn) {
            return false;
        }
        files.add(String.format(timeLapseStillOn ? "IMG_%04d.JPG" : "MOV_%04d.MP4", files.size() + 1));
        timeLapseStillOn = false;
        timeLapseVideoOn = false;
        return true;
    }

    /** Takes the firmware image from a file; a missing or empty file is refused. */
    synchronized boolean updateFW(String path) {
        File file = new File(path);
        try {
            byte[] image = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            if (image.length == 0) {
                return false;
            }
            firmware = image;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    List<String> fileList() {
        return new ArrayList<>(files);
    }
}
