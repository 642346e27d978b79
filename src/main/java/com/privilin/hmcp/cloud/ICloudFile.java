/*
 * Contract for a cloud-file operation: check validates files through a listener, execute runs a
 * batch over a websocket with a config, getStatus reports a WorkStatus, and interrupt stops the
 * work.
 */
package com.privilin.hmcp.cloud;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudFileConfig;
import com.privilin.hmcp.business.IWebSocket;

import java.util.List;

/**
 * 云盘事项的接口 定义了检测和执行的方法
 */

public interface ICloudFile {
    void check(List<CloudFile> cloudFiles, IBaseCheckListener listener);

    void execute(IWebSocket webSocket, List<InternalCloudFile> cloudFiles,
                 CloudFileConfig cloudFileConfig, IWorkListener listener);

    WorkStatus getStatus();

    void interrupt();
}
