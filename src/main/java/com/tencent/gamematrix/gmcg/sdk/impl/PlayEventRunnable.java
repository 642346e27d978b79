/*
 * Defers one of six single-payload callbacks. Both the target and the payload are stored as Object
 * and cast according to kind when run is called. Kind decides three things at once: the handler
 * class, the target type and the payload type. The constructor must therefore receive a target and
 * payload that match the kind.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgSdkScreenShotListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayQueueInfo;

// Delivers a payload to the target selected by kind.
public final class PlayEventRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public PlayEventRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * 0 sends a launcher error to the launcher. 1 sends device info and 2 sends queue info to the
     * allocator. 3 sends a detect error to the detector. 4 sends a boolean array to a screenshot
     * listener. Any other value sends perf info to the session.
     */
    public final void run() {
        switch (this.kind) {
            case 0:
                CGGameLauncherImpl.onLauncherError((CGGameLauncherImpl) this.target, (GmCgError) this.payload);
                return;
            case 1:
                CGPlayAllocatorImpl.onDeviceInfo((CGPlayAllocatorImpl) this.target, (GmCgDeviceInfo) this.payload);
                return;
            case 2:
                CGPlayAllocatorImpl.onPlayQueueInfo((CGPlayAllocatorImpl) this.target, (GmCgPlayQueueInfo) this.payload);
                return;
            case 3:
                CGPlayDetectorImpl.onDetectError((CGPlayDetectorImpl) this.target, (GmCgError) this.payload);
                return;
            // Here the target is a listener rather than an implementation object, and the payload
            // is a boolean array.
            case 4:
                CGPlaySessionImpl.onScreenShotResult((GmCgSdkScreenShotListener) this.target, (boolean[]) this.payload);
                return;
            default:
                CGPlaySessionImpl.onPlayPerfInfo((CGPlaySessionImpl) this.target, (GmCgPlayPerfInfo) this.payload);
                return;
        }
    }
}
