/*
 * Captures an allocator and a cold start device info. When run is called later, it passes both to
 * one of two static CGPlayAllocatorImpl handlers.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.model.GmCgColdStartDeviceInfo;

// Passes cold start device info to the allocator handler selected by kind.
public final class ColdStartDeviceRunnable implements Runnable {
    public final CGPlayAllocatorImpl allocator;
    public final GmCgColdStartDeviceInfo deviceInfo;
    /**
     * 0 picks onColdStartDeviceInfo0. Any other value picks the default handler.
     */
    public final int kind;

    public ColdStartDeviceRunnable(CGPlayAllocatorImpl allocator, GmCgColdStartDeviceInfo deviceInfo, int kind) {
        this.kind = kind;
        this.allocator = allocator;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Reads only final fields, so the call uses exactly what was captured at construction.
     */
    public final void run() {
        switch (this.kind) {
            case 0:
                CGPlayAllocatorImpl.onColdStartDeviceInfo0(this.allocator, this.deviceInfo);
                return;
            default:
                CGPlayAllocatorImpl.onColdStartDeviceInfoDefault(this.allocator, this.deviceInfo);
                return;
        }
    }
}
