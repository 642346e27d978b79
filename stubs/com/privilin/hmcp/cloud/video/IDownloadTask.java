// Interface of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.IDownloadTask), written from DownloadTask's overrides: the screen-record download task.
package com.privilin.hmcp.cloud.video;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.cloud.video.bean.DownloadConfig;
import com.privilin.hmcp.cloud.video.listener.TransferDataCallback;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.listeners.CancelCallback;
import com.privilin.hmcp.listeners.QueryCallback;
import com.privilin.hmcp.listeners.SearchCallback;
import com.privilin.hmcp.listeners.UpdateCallback;
import com.privilin.hmcp.listeners.WorkingFileCallback;

import java.util.List;

interface IDownloadTask {
    void execute(List<CloudFile> files, DownloadMode mode, DownloadLifeCycleCallback callback);

    void cancelDownload(CloudFile file, CancelCallback callback);

    boolean checkHangUpData();

    boolean continueTask();

    void pauseTask();

    DownloadMode getMode();

    void getTransferData(TransferDataCallback callback);

    void getWorkingFiles(CloudOperation operation, WorkingFileCallback callback);

    boolean isRunning();

    void keepAliveTimeUp();

    void queryFiles(QueryCallback callback);

    void scanFile(String cid, SearchCallback callback);

    void updateFiles(CloudOperation operation, List<CloudFile> files, UpdateCallback callback);

    void release();

    void setCid(String cid);

    void setUrl(String url);

    void setConfig(DownloadConfig config);

    void setHmcpRequest(HmcpRequest request);

    void setWebSocketManager(IWebSocket webSocket);
}
