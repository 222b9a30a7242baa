/*
 * Stand-in for the camera vendor's SDK (a device library that can't be had here), not its code:
 * a session with the simulated camera (SimulatedCamera), which hands out its clients and keeps
 * their event listeners. Destroying it raises the connection-lost event to them.
 */
package com.lannotix.wificam.customer;

import com.lannotix.wificam.customer.exception.IchInvalidSessionException;
import com.lannotix.wificam.customer.exception.IchSocketException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ICatchWificamSession {
    private volatile SimulatedCamera camera;
    private final Map<Integer, List<ICatchWificamListener>> listeners = new ConcurrentHashMap<>();

    public boolean prepareSession() {
        SimulatedCamera found = SimulatedCamera.get();
        if (!found.answering) {
            return false;
        }
        camera = found;
        found.sessions.add(this);
        return true;
    }

    public boolean checkConnection() {
        return camera != null && camera.answering;
    }

    public boolean destroySession() {
        SimulatedCamera connected = camera;
        if (connected == null) {
            return false;
        }
        connected.sessions.remove(this);
        camera = null;
        notifyListeners(SimulatedCamera.EVENT_CONNECTION_DISCONNECTED);
        listeners.clear();
        return true;
    }

    public ICatchWificamProperty getPropertyClient() {
        return new ICatchWificamProperty(this);
    }

    public ICatchWificamControl getControlClient() {
        return new ICatchWificamControl(this);
    }

    public ICatchWificamPreview getPreviewClient() {
        return new ICatchWificamPreview(this);
    }

    /** The connected camera, for the clients. */
    SimulatedCamera camera() throws IchInvalidSessionException, IchSocketException {
        SimulatedCamera connected = camera;
        if (connected == null) {
            throw new IchInvalidSessionException();
        }
        if (!connected.answering) {
            throw new IchSocketException();
        }
        return connected;
    }

    void addListener(int eventId, ICatchWificamListener listener) {
        listeners.computeIfAbsent(eventId, id -> new CopyOnWriteArrayList<>()).add(listener);
    }

    void removeListener(int eventId, ICatchWificamListener listener) {
        List<ICatchWificamListener> list = listeners.get(eventId);
        if (list != null) {
            list.remove(listener);
        }
    }

    void notifyListeners(int eventId) {
        List<ICatchWificamListener> list = listeners.get(eventId);
        if (list != null) {
            for (ICatchWificamListener listener : list) {
                listener.eventNotify(eventId);
            }
        }
    }
}
