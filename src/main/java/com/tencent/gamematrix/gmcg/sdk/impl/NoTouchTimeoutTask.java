package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgSdkScreenShotListener;

public final class NoTouchTimeoutTask implements Runnable {

    public final int mode;
    public final Object target;

    public NoTouchTimeoutTask(Object target, int mode) {

        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {

        // The type of target depends on mode: TouchEventReporter for 0, CGPlayAllocatorImpl for 1,
        // otherwise GmCgSdkScreenShotListener. A target of the wrong type throws
        // ClassCastException.
        switch (this.mode) {

            case 0: {
                CGPlaySessionImpl.TouchEventReporter.dispatchTouchEventStart((CGPlaySessionImpl.TouchEventReporter) this.target);
                break;
            }

            case 1: {
                CGPlayAllocatorImpl.onAllocateTimeout((CGPlayAllocatorImpl) this.target);
                break;
            }

            default: {
                CGPlaySessionImpl.notifyScreenShotListener((GmCgSdkScreenShotListener) this.target);
                break;
            }
        }
    }
}
