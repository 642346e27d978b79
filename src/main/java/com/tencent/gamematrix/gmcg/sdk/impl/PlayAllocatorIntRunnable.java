/*
 * Defers passing an int to the allocator. When run is called, kind chooses between the progress
 * handler and a default int handler.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

// Passes an int value to the allocator handler selected by kind.
public final class PlayAllocatorIntRunnable implements Runnable {
    public final CGPlayAllocatorImpl allocator;
    public final int kind;
    public final int value;

    /**
     * The value comes before the kind. Swapping them still compiles but changes which handler runs
     * and what it receives.
     */
    public PlayAllocatorIntRunnable(CGPlayAllocatorImpl allocator, int value, int kind) {
        this.kind = kind;
        this.allocator = allocator;
        this.value = value;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 treats the value as allocation progress. Any other kind sends it to the
                // default int handler.
                CGPlayAllocatorImpl.onAllocateProgress(this.allocator, this.value);
                return;
            default:
                CGPlayAllocatorImpl.onIntValueDefault(this.allocator, this.value);
                return;
        }
    }
}
