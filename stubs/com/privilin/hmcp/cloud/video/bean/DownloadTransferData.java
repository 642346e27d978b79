// Bean of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.bean.DownloadTransferData), written from its callers: a paused download carried to the next video view.
package com.privilin.hmcp.cloud.video.bean;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.listeners.DownloadCallback;

import java.util.List;

public class DownloadTransferData {
    public String cid;
    public List<CloudFile> files;
    public DownloadMode downloadMode;
    public DownloadCallback downloadCallback;
}
