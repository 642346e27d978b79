// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.UpdateCallback), written from its callers: the download queue after an update.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.CloudFile;

import java.util.List;

public interface UpdateCallback {
    void onUpdated(List<CloudFile> files);

    void onUpdateFail(int errorCode, String errorMessage);
}
