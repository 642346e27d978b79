/*
 * Defers delivery of an error to the allocator. The error and the allocator are captured at
 * construction and passed to one of two static CGPlayAllocatorImpl handlers when run is called.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgError;

// Passes an error to the allocator handler selected by kind.
public final class PlayAllocatorErrorRunnable implements Runnable {
    public final CGPlayAllocatorImpl allocator;
    public final GmCgError error;
    /**
     * 0 selects onError0. Every other value selects onErrorDefault.
     */
    public final int kind;

    public PlayAllocatorErrorRunnable(CGPlayAllocatorImpl allocator, GmCgError error, int kind) {
        this.kind = kind;
        this.allocator = allocator;
        this.error = error;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                CGPlayAllocatorImpl.onError0(this.allocator, this.error);
                return;
            default:
                CGPlayAllocatorImpl.onErrorDefault(this.allocator, this.error);
                return;
        }
    }
}
