/*
 * Stand-in for the camera vendor's SDK (a device library that can't be had here), not its code:
 * thrown when the camera does not know a property.
 */
package com.lannotix.wificam.customer.exception;

public class IchDevicePropException extends Exception {
}
