/*
 * Stand-in for the camera vendor's SDK (a device library that can't be had here), not its code:
 * receives the events a camera raises.
 */
package com.lannotix.wificam.customer;

public interface ICatchWificamListener {
    void eventNotify(int eventId);
}
