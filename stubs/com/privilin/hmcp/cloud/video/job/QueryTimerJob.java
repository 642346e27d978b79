// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.job.QueryTimerJob), written from its callers: the timeout of a cloud file-list query.
package com.privilin.hmcp.cloud.video.job;

import com.privilin.hmcp.listeners.InnerDownloadCallback;

public class QueryTimerJob extends TimerJob {
    public QueryTimerJob(InnerDownloadCallback callback) {
        super(callback::onQueryTimeOut);
    }
}
