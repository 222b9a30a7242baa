/*
 * Stand-in for the camera vendor's SDK (a device library that can't be had here), not its code:
 * the camera's commands, state and events, acting on the simulated camera of its session.
 */
package com.lannotix.wificam.customer;

import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchSocketException;

import java.util.List;

public class ICatchWificamControl {
    private final ICatchWificamSession session;

    ICatchWificamControl(ICatchWificamSession session) {
        this.session = session;
    }

    public int getCurrentCameraMode() {
        try {
            return session.camera().cameraMode();
        } catch (IchInvalidSessionException | IchSocketException e) {
            return -1;
        }
    }

    public boolean capturePhoto() throws IchInvalidSessionException, IchSocketException {
        return session.camera().capturePhoto();
    }

    public boolean startMovieRecord() throws IchInvalidSessionException, IchSocketException {
        return session.camera().startMovieRecord();
    }

    public boolean stopMovieRecord() throws IchInvalidSessionException, IchSocketException {
        return session.camera().stopMovieRecord();
    }

    public boolean startTimeLapse() throws IchInvalidSessionException, IchSocketException {
        return session.camera().startTimeLapse();
    }

    public boolean stopTimeLapse() throws IchInvalidSessionException, IchSocketException {
        return session.camera().stopTimeLapse();
    }

    public boolean isMovieRecording() throws IchInvalidSessionException, IchSocketException {
        return session.camera().movieRecording;
    }

    public boolean isTimeLapseStillOn() throws IchInvalidSessionException, IchSocketException {
        return session.camera().timeLapseStillOn;
    }

    public boolean isTimeLapseVideoOn() throws IchInvalidSessionException, IchSocketException {
        return session.camera().timeLapseVideoOn;
    }

    public boolean updateFW(String path) throws IchInvalidSessionException, IchSocketException {
        return session.camera().updateFW(path);
    }

    public List<String> listFiles() throws IchInvalidSessionException, IchSocketException {
        return session.camera().fileList();
    }

    public void addCustomEventListener(int eventId, ICatchWificamListener listener) {
        session.addListener(eventId, listener);
    }

    public void removeCustomEventListener(int eventId, ICatchWificamListener listener) {
        session.removeListener(eventId, listener);
    }
}
