// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.CancelCallback), written from its callers: the files a cancel removed, or why it could not.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.CloudFile;

import java.util.List;

public interface CancelCallback {
    void onCanceled(List<CloudFile> files);

    void onCancelFail(CloudFile file, int errorCode, String errorMessage);
}
