/*
 * Defers a detector-start call that carries a flag and two floats. It goes to the allocator when
 * mode is 0 and to the detector otherwise.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

// Delivers a flag and two float values to the allocator (mode 0) or detector.
public final class PlayDetectorPerfRunnable implements Runnable {
    public final boolean flag;
    public final int mode;
    /**
     * Cast at run time by mode: to CGPlayAllocatorImpl for 0 and to CGPlayDetectorImpl for every
     * other value.
     */
    public final Object target;
    public final float x;
    public final float y;

    /**
     * x and y are forwarded to the handler in the same order they are given here.
     */
    public PlayDetectorPerfRunnable(Object target, boolean flag, float x, float y, int mode) {
        this.mode = mode;
        this.target = target;
        this.flag = flag;
        this.x = x;
        this.y = y;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                CGPlayAllocatorImpl.onDetectorStart((CGPlayAllocatorImpl) this.target, this.flag, this.x, this.y);
                return;
            default:
                CGPlayDetectorImpl.onDetectorStart((CGPlayDetectorImpl) this.target, this.flag, this.x, this.y);
                return;
        }
    }
}
