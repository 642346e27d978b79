// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.QueryCallback), written from its callers: the files the cloud instance offers for download.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.CloudFile;

import java.util.List;

public interface QueryCallback {
    void onQuery(List<CloudFile> files);

    void onQueryFail(int errorCode, String errorMessage);
}
