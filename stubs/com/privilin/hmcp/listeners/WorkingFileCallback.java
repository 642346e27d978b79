// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.WorkingFileCallback), written from its callers: the files a download task still holds.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.CloudFile;

import java.util.List;

public interface WorkingFileCallback {
    void onWorking(List<CloudFile> files);

    void onWorkingFail(int errorCode, String errorMessage);
}
