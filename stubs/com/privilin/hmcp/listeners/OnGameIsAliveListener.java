// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.OnGameIsAliveListener), written from its callers: which of the user's sessions are still alive.
package com.privilin.hmcp.listeners;

import java.util.List;
import com.privilin.hmcp.beans.CheckCloudServiceResult;

public interface OnGameIsAliveListener {
    void success(List<CheckCloudServiceResult.ChannelInfo> list);
    void fail(String msg);
}
