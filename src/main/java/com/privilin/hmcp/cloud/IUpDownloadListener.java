package com.privilin.hmcp.cloud;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.business.IWebSocket;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;

import java.util.List;

/**
 * 文件操作的回调
 */

public interface IUpDownloadListener {
    /**
     * 获取游戏的bid
     */
    String getBid();
    /**
     * 获取游戏的cid
     */
    String getCid();
    /**
     *  获取 服务器的websocket实例
     */
    IWebSocket getWebSocket();
    /**
     * 获取待上传的url地址
     */
    String getUploadUrl();
    /**
     * 获取待下载的url地址
     */
    String getDownloadUrl();
    /**
     * 操作是否被挂起
     */
    void onHangUp(boolean hangUp);
    /**
     * 单个文件操作成功
     */
    void onSuccess(CloudOperation operation, CloudFile file);
    /**
     * 单个文件操作失败
     */
    void onFail(CloudFile file, String message);
    /**
     * 错误
     */
    void onError(CloudOperation operation, String message);

    /**
     * 文件批量上传下载回调
     * @param successFiles  成功的文件
     * @param failFiles 失败的文件
     */
    void onBatchComplete(CloudOperation operation, List<BatchCloudOperationListener.FileStatus> successFiles,
                         List<BatchCloudOperationListener.FileStatus> failFiles);
    /**
     * 所有操作已经全部完成
     */
    void onComplete(CloudOperation operation);
    /**
     * 失败或超时
     */
    void onStop(CloudOperation operation, String message, List<CloudFile> failFiles);
}
