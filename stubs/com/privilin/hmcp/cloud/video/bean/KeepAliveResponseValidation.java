// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.bean.KeepAliveResponseValidation), written from its callers: tells the answer to the latest keep-alive request from late ones.
package com.privilin.hmcp.cloud.video.bean;

import com.privilin.hmcp.beans.CloudFile;

public class KeepAliveResponseValidation {
    private long requestTime;
    private CloudFile cloudFile;

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setCloudFile(CloudFile cloudFile) {
        this.cloudFile = cloudFile;
    }

    /** True when the answer carries the latest request's time and file. */
    public boolean checkResponseValidity(long timeStamp, CloudFile file) {
        return timeStamp == requestTime && cloudFile != null && file != null
                && String.valueOf(cloudFile).equals(String.valueOf(file));
    }
}
