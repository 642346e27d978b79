// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.job.CheckDownloadProgressJob), written from its callers: reports a download whose size stops growing for the configured number of checks.
package com.privilin.hmcp.cloud.video.job;

import com.privilin.hmcp.cloud.video.bean.DownloadConfig;
import com.privilin.hmcp.listeners.InnerDownloadCallback;

public class CheckDownloadProgressJob implements Runnable {
    private final DownloadConfig config;
    private InnerDownloadCallback callback;
    private long lastSize = -1;
    private int freezeCount;

    public CheckDownloadProgressJob(DownloadConfig config, InnerDownloadCallback callback) {
        this.config = config;
        this.callback = callback;
    }

    public void cancel() {
        callback = null;
    }

    /** The callback posts the next check itself while a download runs (it answers -1 otherwise). */
    @Override
    public void run() {
        InnerDownloadCallback current = callback;
        if (current == null) {
            return;
        }
        long size = current.onProgressCheck();
        if (size < 0) {
            return;
        }
        freezeCount = size == lastSize ? freezeCount + 1 : 0;
        lastSize = size;
        if (freezeCount >= config.progressFreezeCounts) {
            callback = null;
            current.onProgressFreeze();
        }
    }
}
