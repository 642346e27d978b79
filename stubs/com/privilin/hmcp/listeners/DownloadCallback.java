// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.DownloadCallback), written from its callers: the stages of a screen-record download.
package com.privilin.hmcp.listeners;

public interface DownloadCallback {
    void loadUrlFail(int errorCode);

    void download();

    void offsetWriteDone();

    void close();
}
