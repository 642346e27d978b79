/*
 * An immutable reading of whether the device is connected. Equality and hash use only that flag,
 * so NetworkMonitor's distinctUntilChanged drops a reading equal to the one before it.
 */
package com.privilin.cloudpc.android.utils.network;

/**
 * One connectivity reading, as sent by NetworkMonitor's flows.
 */
public final class NetworkState {
    private final boolean connected;

    public NetworkState(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NetworkState && ((NetworkState) o).connected == connected;
    }

    @Override
    public int hashCode() {
        return connected ? 1 : 0;
    }
}
