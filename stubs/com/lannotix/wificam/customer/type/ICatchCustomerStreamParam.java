/*
 * Stand-in for the camera vendor's SDK (a device library that can't be had here), not its code:
 * the port and stream description a preview is started with.
 */
package com.lannotix.wificam.customer.type;

public class ICatchCustomerStreamParam {
    public final int port;
    public final String streamInfo;

    public ICatchCustomerStreamParam(int port, String streamInfo) {
        this.port = port;
        this.streamInfo = streamInfo;
    }
}
