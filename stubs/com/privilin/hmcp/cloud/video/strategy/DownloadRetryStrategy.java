// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.strategy.DownloadRetryStrategy), written from its callers: the waits before a failed download is tried again, from DownloadConfig.downloadRetryStrategy.
package com.privilin.hmcp.cloud.video.strategy;

import com.privilin.hmcp.cloud.video.bean.DownloadConfig;

public class DownloadRetryStrategy extends IntervalStrategy {
    public DownloadRetryStrategy(DownloadConfig config) {
        super(config == null ? new DownloadConfig().downloadRetryStrategy : config.downloadRetryStrategy);
    }
}
