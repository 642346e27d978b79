// Interface of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.DownloadLifeCycleCallback), written from its callers: a download task's stages, reported on the main thread.
package com.privilin.hmcp.cloud.video;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.enums.DownloadMode;

public interface DownloadLifeCycleCallback {
    void onStart(DownloadMode mode);

    void onDownloading();

    void onDownload(CloudFile file);

    void onProgress(CloudFile file, long current, long total);

    void onDownloaded(CloudFile file);

    void onDownloadFail(CloudFile file, int errorType, String errorMsg);

    void onFail(DownloadMode mode, int errorType, String errorMsg);

    void onFinish(DownloadMode mode);
}
