// Interface of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.IWorkListener), written from its callers: what a task reports file by file and at its end.
package com.privilin.hmcp.cloud;

import java.util.ArrayList;
import java.util.List;

interface IWorkListener {
    void onSuccess(InternalCloudFile cloudFile);

    void onError(InternalCloudFile cloudFile, String message);

    /** The socket was lost; true lets the task connect again. */
    boolean onHangUp();

    void onStop(int code, String message, List<InternalCloudFile> files);

    void onFinish(ArrayList<InternalCloudFile> files);
}
