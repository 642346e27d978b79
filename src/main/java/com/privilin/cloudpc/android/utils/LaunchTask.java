/*
 * A delayed re-poll of an order query: the constructor captures every argument of
 * PayCenter.queryOrder, and run() calls it again with the poll count raised by one, so each
 * scheduled task continues the same polling chain.
 */
package com.privilin.cloudpc.android.utils;

import androidx.fragment.app.FragmentActivity;

/**
 * 延迟执行的查询任务；mode 为 0 时调用 scheduleQueryRetryCdk，否则调用 scheduleQueryRetry。
 */
public final class LaunchTask implements Runnable {
    public final int mode;
    public final FragmentActivity activity;
    public final String cid;
    public final int slot;
    public final long timeoutMs;
    public final boolean force;
    public final long delayMs;
    public final int queueIndex;
    public final PayResultCallback callback;
    public final boolean autoPlay;
    public final int layoutMode;

    /**
     * Arguments are stored by position, not by name: orderId lands in cid, timeoutSeconds in slot,
     * pollInterval in timeoutMs, errorCode in delayMs and navOpts in layoutMode, and run() passes
     * them back in that same order.
     */
    public LaunchTask(FragmentActivity activity, String orderId, int timeoutSeconds, long pollInterval, boolean queryInterval, long errorCode, int expectedStatus, PayResultCallback callback, boolean gameId, int navOpts, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.cid = orderId;
        this.slot = timeoutSeconds;
        this.timeoutMs = pollInterval;
        this.force = queryInterval;
        this.delayMs = errorCode;
        this.queueIndex = expectedStatus;
        this.callback = callback;
        this.autoPlay = gameId;
        this.layoutMode = navOpts;
    }

    @Override
    public void run() {
        switch (mode) {
            // Both are PayCenter.queryOrder's delayed re-polls (0: CDK not yet issued, else: still
            // TO_BE_PAID); layoutMode holds the poll count, which each re-poll raises by one.
            case 0:
                // With layoutMode at 2, the next query receives 3; both branches make the
                // identical call, so mode does not change the outcome.
                PayCenter.INSTANCE.queryOrder(activity, cid, slot, timeoutMs, force, delayMs, queueIndex, callback, autoPlay, layoutMode + 1);
                break;
            default:
                PayCenter.INSTANCE.queryOrder(activity, cid, slot, timeoutMs, force, delayMs, queueIndex, callback, autoPlay, layoutMode + 1);
                break;
        }
    }
}
