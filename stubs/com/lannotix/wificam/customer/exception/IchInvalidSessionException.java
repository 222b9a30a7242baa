/*
 * Stand-in for the camera vendor's SDK (a device library that can't be had here), not its code:
 * thrown when the session is not prepared, or was destroyed.
 */
package com.lannotix.wificam.customer.exception;

public class IchInvalidSessionException extends Exception {
}
