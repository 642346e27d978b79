/*
 * Carries an index, a flag and a list to the list handler of either the allocator or the detector
 * when run is called. The target is stored untyped and cast according to mode at run time.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import java.util.List;

// Delivers an index, flag and list to the allocator (mode 0) or detector.
public final class PlayDetectorListRunnable implements Runnable {
    public final int index;
    public final List list;
    public final int mode;
    /**
     * Must be a CGPlayAllocatorImpl when mode is 0 and a CGPlayDetectorImpl otherwise, or the cast
     * in run throws ClassCastException.
     */
    public final Object target;
    public final boolean flag;

    /**
     * Arguments are handed to the handler in the same order: index, flag, then list.
     */
    public PlayDetectorListRunnable(Object target, int index, boolean flag, List list, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
        this.flag = flag;
        this.list = list;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                CGPlayAllocatorImpl.onListResult((CGPlayAllocatorImpl) this.target, this.index, this.flag, this.list);
                return;
            default:
                CGPlayDetectorImpl.onListResult((CGPlayDetectorImpl) this.target, this.index, this.flag, this.list);
                return;
        }
    }
}
