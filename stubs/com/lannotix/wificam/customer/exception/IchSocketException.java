/*
 * Stand-in for the camera vendor's SDK (a device library that can't be had here), not its code:
 * thrown when the camera stopped answering.
 */
package com.lannotix.wificam.customer.exception;

public class IchSocketException extends Exception {
}
