// Interface of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.ITask), written from its callers and implementers: one check, upload or download run over a list of files.
package com.privilin.hmcp.cloud;

import java.util.List;

interface ITask {
    void start(List<InternalCloudFile> files, IWorkListener listener);

    void stop();

    boolean isRunning();

    int getStatus();
}
