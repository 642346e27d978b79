/*
 * Defers a keep-alive step for one file, together with its retry and wait strategies, and chooses
 * the receiver by opcode. Opcodes 0 and 1 treat target as a DownloadTask and call DownloadTask.N0
 * or DownloadTask.m. Any other opcode casts target to DownloadTask$4 and calls its static a. All
 * three branches receive the file and both strategies in the same order.
 */
package com.privilin.hmcp.cloud.video;

import com.privilin.hmcp.cloud.video.bean.InnerCloudFile;
import com.privilin.hmcp.cloud.video.strategy.KeepAliveRetryStrategy;
import com.privilin.hmcp.cloud.video.strategy.KeepAliveWaitStrategy;

public final class KeepAliveStrategyRunnable implements Runnable {
    public final int opcode;
    /**
     * Declared as Object because its runtime type depends on opcode. A mismatch surfaces as a
     * ClassCastException only when run executes, not at construction.
     */
    public final Object target;
    public final InnerCloudFile file;
    public final KeepAliveRetryStrategy retryStrategy;
    public final KeepAliveWaitStrategy waitStrategy;

    public KeepAliveStrategyRunnable(Object target, InnerCloudFile innerCloudFile, KeepAliveRetryStrategy keepAliveRetryStrategy, KeepAliveWaitStrategy keepAliveWaitStrategy, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.file = innerCloudFile;
        this.retryStrategy = keepAliveRetryStrategy;
        this.waitStrategy = keepAliveWaitStrategy;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int opcode = this.opcode;
        InnerCloudFile innerCloudFile = this.file;
        KeepAliveWaitStrategy keepAliveWaitStrategy = this.waitStrategy;
        KeepAliveRetryStrategy keepAliveRetryStrategy = this.retryStrategy;
        Object target = this.target;
        switch (opcode) {
            case 0:
                DownloadTask.N0((DownloadTask) target, innerCloudFile, keepAliveRetryStrategy, keepAliveWaitStrategy);
                return;
            case 1:
                DownloadTask.m((DownloadTask) target, innerCloudFile, keepAliveRetryStrategy, keepAliveWaitStrategy);
                return;
            default:
                DownloadTask$4.a((DownloadTask$4) target, innerCloudFile, keepAliveRetryStrategy, keepAliveWaitStrategy);
                return;
        }
    }
}
