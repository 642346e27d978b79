// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.SearchCallback), written from its callers: the unfinished downloads found on disk.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.CloudFile;

import java.util.List;

public interface SearchCallback {
    void onSearched(List<CloudFile> files);

    void onSearchFail(int errorCode, String errorMessage);
}
