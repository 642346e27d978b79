// Listener of the hmcp cloud-game SDK (com.privilin.hmcp.listeners.InnerDownloadCallback), written from its callers: the download task hears its jobs and observers through it.
package com.privilin.hmcp.listeners;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.cloud.video.bean.InnerCloudFile;

import java.util.List;

public interface InnerDownloadCallback {
    void onDownload(InnerCloudFile file);

    void onDownloadFail(InnerCloudFile file, int errorType, String errorMsg);

    void onDownloadFinish();

    void onDownloaded(InnerCloudFile file);

    void onMovedFail(InnerCloudFile file, int errorType, String errorMsg);

    void onMovedSuccess(InnerCloudFile file);

    void onProgress(InnerCloudFile file, long current, long total);

    /** The bytes the running download holds, or -1 when none runs. */
    long onProgressCheck();

    void onProgressFreeze();

    void onQueryFail(int errorCode, String errorMessage);

    void onQuerySuccess(List<CloudFile> files);

    void onQueryTimeOut();

    void onRetry(InnerCloudFile sourceFile, long interval);

    void onRunning(List<CloudFile> files);

    void onStartKeepAlive(boolean success);

    void onStopKeepAlive(boolean success);
}
