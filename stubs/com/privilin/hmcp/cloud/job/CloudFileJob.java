// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.job.CloudFileJob), written from its callers: an x86 file transfer and the listener that hears its result.
package com.privilin.hmcp.cloud.job;

import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.listeners.CloudOperationListener;

public class CloudFileJob {
    private final CloudFile mCloudFile;
    private final CloudOperationListener mListener;

    public CloudFileJob(CloudFile cloudFile, CloudOperationListener listener) {
        this.mCloudFile = cloudFile;
        this.mListener = listener;
    }

    public CloudFile getmCloudFile() {
        return mCloudFile;
    }

    public CloudOperationListener getmListener() {
        return mListener;
    }
}
