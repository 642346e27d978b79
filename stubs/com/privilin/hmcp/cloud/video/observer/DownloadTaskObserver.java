// Shared part of the hmcp cloud-game SDK's observers in com.privilin.hmcp.cloud.video.observer, written from their callers: a socket observer that reports to the download task until released.
package com.privilin.hmcp.cloud.video.observer;

import com.privilin.hmcp.business.WebSocketManager;
import com.privilin.hmcp.listeners.InnerDownloadCallback;
import com.privilin.hmcp.listeners.WebSocketObserver;

abstract class DownloadTaskObserver implements WebSocketObserver {
    volatile InnerDownloadCallback callback;

    DownloadTaskObserver(InnerDownloadCallback callback) {
        this.callback = callback;
    }

    public void release() {
        callback = null;
    }

    @Override
    public void onObserver(WebSocketManager.WebSocketType type, int code) {
    }
}
