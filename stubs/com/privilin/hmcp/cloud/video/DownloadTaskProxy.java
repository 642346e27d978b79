// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.DownloadTaskProxy), written from its callers: the video view's handle on the SDK's screen-record DownloadTask.
package com.privilin.hmcp.cloud.video;

import android.content.Context;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.cloud.video.bean.DownloadConfig;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.listeners.CancelCallback;
import com.privilin.hmcp.listeners.QueryCallback;
import com.privilin.hmcp.listeners.SearchCallback;
import com.privilin.hmcp.listeners.UpdateCallback;
import com.privilin.hmcp.listeners.WorkingFileCallback;

import java.util.List;

public class DownloadTaskProxy {
    private final IDownloadTask task;

    public DownloadTaskProxy(Context context) {
        task = new DownloadTask(context);
    }

    /**
     * The task's stages reach the caller as: a file starts (download), a file is saved
     * (offsetWriteDone), a file or the task fails (loadUrlFail with the error code), the task ends
     * (close).
     */
    public void execute(List<CloudFile> files, DownloadMode mode, final DownloadCallback callback) {
        task.execute(files, mode, new DownloadLifeCycleCallback() {
            @Override
            public void onStart(DownloadMode downloadMode) {
            }

            @Override
            public void onDownloading() {
            }

            @Override
            public void onDownload(CloudFile file) {
                callback.download();
            }

            @Override
            public void onProgress(CloudFile file, long current, long total) {
            }

            @Override
            public void onDownloaded(CloudFile file) {
                callback.offsetWriteDone();
            }

            @Override
            public void onDownloadFail(CloudFile file, int errorType, String errorMsg) {
                callback.loadUrlFail(errorType);
            }

            @Override
            public void onFail(DownloadMode downloadMode, int errorType, String errorMsg) {
                callback.loadUrlFail(errorType);
            }

            @Override
            public void onFinish(DownloadMode downloadMode) {
                callback.close();
            }
        });
    }

    public void cancelDownload(CloudFile file, CancelCallback callback) {
        task.cancelDownload(file, callback);
    }

    public boolean checkHangUpData() {
        return task.checkHangUpData();
    }

    public boolean continueTask() {
        return task.continueTask();
    }

    public void pauseTask() {
        task.pauseTask();
    }

    public DownloadMode getMode() {
        return task.getMode();
    }

    public void getWorkingFiles(CloudOperation operation, WorkingFileCallback callback) {
        task.getWorkingFiles(operation, callback);
    }

    public boolean isRunning() {
        return task.isRunning();
    }

    public void keepAliveTimeUp() {
        task.keepAliveTimeUp();
    }

    public void queryFiles(QueryCallback callback) {
        task.queryFiles(callback);
    }

    public void scanFile(String cid, SearchCallback callback) {
        task.scanFile(cid, callback);
    }

    public void updateFiles(CloudOperation operation, List<CloudFile> files, UpdateCallback callback) {
        task.updateFiles(operation, files, callback);
    }

    public void release() {
        task.release();
    }

    public void setCid(String cid) {
        task.setCid(cid);
    }

    public void setUrl(String url) {
        task.setUrl(url);
    }

    public void setConfig(DownloadConfig config) {
        task.setConfig(config);
    }

    public void setHmcpRequest(HmcpRequest request) {
        task.setHmcpRequest(request);
    }

    public void setWebSocketManager(IWebSocket webSocket) {
        task.setWebSocketManager(webSocket);
    }

    /** The stages of a download as the video view hands them on. */
    public interface DownloadCallback extends com.privilin.hmcp.listeners.DownloadCallback {
    }
}
