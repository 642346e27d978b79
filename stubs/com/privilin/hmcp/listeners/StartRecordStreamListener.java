// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.StartRecordStreamListener), written from its callers: a stream recording started.
package com.privilin.hmcp.listeners;

public interface StartRecordStreamListener {
    void startRecord(boolean success, String msg);
}
