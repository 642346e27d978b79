// Bean of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.bean.HangUpData), written from its callers: the files of a paused download and the cloud id they belong to.
package com.privilin.hmcp.cloud.video.bean;

import com.privilin.hmcp.beans.CloudFile;

import java.util.ArrayList;

public class HangUpData {
    public String mHangUpCid;
    public ArrayList<CloudFile> mHangUpFiles = new ArrayList<>();
}
