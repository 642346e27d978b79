// Interface of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.listener.TransferDataCallback), written from its callers: a paused download handed over to another stream type.
package com.privilin.hmcp.cloud.video.listener;

import com.privilin.hmcp.cloud.video.bean.DownloadTransferData;

public interface TransferDataCallback {
    /** The paused task's data, or null when there is none. */
    void onData(DownloadTransferData data);
}
