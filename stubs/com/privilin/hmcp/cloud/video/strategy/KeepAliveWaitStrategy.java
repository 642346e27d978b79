// Class of the hmcp cloud-game SDK (com.privilin.hmcp.cloud.video.strategy.KeepAliveWaitStrategy), written from its callers: how long to wait for each keep-alive result on the socket, from DownloadConfig.keepAliveWaitStrategy.
package com.privilin.hmcp.cloud.video.strategy;

import com.privilin.hmcp.cloud.video.bean.DownloadConfig;

public class KeepAliveWaitStrategy extends IntervalStrategy {
    public KeepAliveWaitStrategy(DownloadConfig config) {
        super(config == null ? new DownloadConfig().keepAliveWaitStrategy : config.keepAliveWaitStrategy);
    }
}
