/*
 * Stand-in for the camera vendor's SDK (a device library that can't be had here), not its code:
 * the preview stream of the simulated camera. It switches the camera's preview mode and marks the
 * stream running, but serves no frames.
 */
package com.lannotix.wificam.customer;

import com.lannotix.wificam.customer.exception.IchCameraModeException;
import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchSocketException;
import com.lannotix.wificam.customer.type.ICatchCustomerStreamParam;
import com.lannotix.wificam.customer.type.ICatchPreviewMode;

public class ICatchWificamPreview {
    private final ICatchWificamSession session;

    ICatchWificamPreview(ICatchWificamSession session) {
        this.session = session;
    }

    public boolean start(ICatchCustomerStreamParam param, ICatchPreviewMode mode, boolean disableAudio)
            throws IchInvalidSessionException, IchSocketException {
        SimulatedCamera camera = session.camera();
        camera.previewMode = mode;
        camera.streaming = true;
        return true;
    }

    public boolean stop() throws IchInvalidSessionException, IchSocketException {
        session.camera().streaming = false;
        return true;
    }

    public boolean changePreviewMode(ICatchPreviewMode mode)
            throws IchInvalidSessionException, IchSocketException, IchCameraModeException {
        SimulatedCamera camera = session.camera();
        if (camera.isBusy()) {
            throw new IchCameraModeException();
        }
        camera.previewMode = mode;
        return true;
    }

    /** The next H264 frame, or null when none has come: the simulated camera sends none. */
    public byte[] getNextVideoFrame() throws IchInvalidSessionException, IchSocketException {
        session.camera();
        return null;
    }
}
