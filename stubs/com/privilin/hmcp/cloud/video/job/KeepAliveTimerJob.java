// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.job.KeepAliveTimerJob), written from its callers: the wait for a keep-alive result, with the file and wait strategy it belongs to.
package com.privilin.hmcp.cloud.video.job;

import com.privilin.hmcp.cloud.video.bean.InnerCloudFile;
import com.privilin.hmcp.cloud.video.strategy.KeepAliveWaitStrategy;

public class KeepAliveTimerJob extends TimerJob {
    private final InnerCloudFile innerCloudFile;
    private KeepAliveWaitStrategy strategy;

    public KeepAliveTimerJob(InnerCloudFile file, OnTimerListener listener) {
        super(listener);
        this.innerCloudFile = file;
    }

    public InnerCloudFile getInnerCloudFile() {
        return innerCloudFile;
    }

    public KeepAliveWaitStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(KeepAliveWaitStrategy strategy) {
        this.strategy = strategy;
    }
}
