// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.strategy.KeepAliveRetryStrategy), written from its callers: the waits between keep-alive requests that failed, from DownloadConfig.keepAliveRetryStrategy.
package com.privilin.hmcp.cloud.video.strategy;

import com.privilin.hmcp.cloud.video.bean.DownloadConfig;

public class KeepAliveRetryStrategy extends IntervalStrategy {
    public KeepAliveRetryStrategy(DownloadConfig config) {
        super(config == null ? new DownloadConfig().keepAliveRetryStrategy : config.keepAliveRetryStrategy);
    }
}
