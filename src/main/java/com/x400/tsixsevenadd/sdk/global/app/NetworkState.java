package com.x400.tsixsevenadd.sdk.global.app;

/**
 * The camera connection as WifiHelper sees it.
 */
public enum NetworkState {
    CONNECTED,
    CONNECTING,
    DISCONNECT
}
