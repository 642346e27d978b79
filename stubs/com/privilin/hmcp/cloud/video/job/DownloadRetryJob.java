// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.job.DownloadRetryJob), written from its callers: a failed download's file, handed back for another try when the job runs.
package com.privilin.hmcp.cloud.video.job;

import com.privilin.hmcp.cloud.video.bean.InnerCloudFile;

public class DownloadRetryJob implements Runnable {
    private final InnerCloudFile file;
    private OnRetryListener listener;

    public DownloadRetryJob(InnerCloudFile file, OnRetryListener listener) {
        this.file = file;
        this.listener = listener;
    }

    public InnerCloudFile getFile() {
        return file;
    }

    public void cancel() {
        listener = null;
    }

    @Override
    public void run() {
        OnRetryListener current = listener;
        if (current != null) {
            current.onRetry(file);
        }
    }

    public interface OnRetryListener {
        void onRetry(InnerCloudFile file);
    }
}
