// Interface of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.IUploadSummaryListener), written from its callers: the summary of a batch upload.
package com.privilin.hmcp.cloud;

import com.privilin.hmcp.listeners.BatchCloudOperationListener;

import java.util.List;

interface IUploadSummaryListener {
    /** The socket was lost; true lets the upload connect again. */
    boolean onHangUp();

    void onUploadComplete(List<BatchCloudOperationListener.FileStatus> success, List<BatchCloudOperationListener.FileStatus> failure);

    void onUploadError(int code, String message);
}
