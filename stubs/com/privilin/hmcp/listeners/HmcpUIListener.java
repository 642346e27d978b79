// Listener of the hmcp SDK (com.privilin.hmcp.listeners.HmcpUIListener), written from the view that calls it:
// the cloud service state, the player status and scene changes, for an app that draws its own UI.
package com.privilin.hmcp.listeners;

public interface HmcpUIListener {
    void CloudServiceState(int state);

    void HmcpPlayerStatus(String status);

    void onSceneChanged(String scene);
}
