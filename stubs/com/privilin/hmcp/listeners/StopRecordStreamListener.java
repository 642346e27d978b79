// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.StopRecordStreamListener), written from its callers: a stream recording stopped, with what was recorded.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.RecordStreamInfo;

public interface StopRecordStreamListener {
    void stopRecord(boolean success, String msg, RecordStreamInfo info);
}
