/*
 * Serves as both the HTTP result callback and the qualification check callback for
 * CGPlayAllocatorImpl. Each call is forwarded to a static handler on the captured allocator. HTTP
 * results go through a switch on kind, which also fixes the response type. The qualification
 * callback ignores kind.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.sdk.service.CGAllocDeviceResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
import com.tencent.gamematrix.gmcg.sdk.service.CGGameConfigResp;

// Routes request and qualification results back to the allocator.
public final class PlayAllocatorResultListener implements CGBizHttpService.ResultListener, CGQualificationChecker.CGQualificationCheckResultListener {
    public final CGPlayAllocatorImpl allocator;
    /**
     * Selects the HTTP handler. Kinds 0 and 1 expect CGGameConfigResp, kind 4 expects Void, and
     * kinds 3, 5 and the default expect CGAllocDeviceResp.
     */
    public final int kind;

    public PlayAllocatorResultListener(CGPlayAllocatorImpl allocator, int kind) {
        this.kind = kind;
        this.allocator = allocator;
    }

    public final void onResult(GmCgError gmCgError, Object result) {
        switch (this.kind) {
            case 0:
                CGPlayAllocatorImpl.onGameConfigResult0(this.allocator, gmCgError, (CGGameConfigResp) result);
                return;
            case 1:
                CGPlayAllocatorImpl.onGameConfigResult1(this.allocator, gmCgError, (CGGameConfigResp) result);
                return;
            case 3:
                CGPlayAllocatorImpl.onAllocDeviceResult3(this.allocator, gmCgError, (CGAllocDeviceResp) result);
                return;
            case 4:
                CGPlayAllocatorImpl.onVoidResult(this.allocator, gmCgError, (Void) result);
                return;
            case 5:
                CGPlayAllocatorImpl.onAllocDeviceResult5(this.allocator, gmCgError, (CGAllocDeviceResp) result);
                return;
            // There is no case 2, so kind 2 lands here along with any other unlisted value. Its
            // result is cast to CGAllocDeviceResp.
            default:
                CGPlayAllocatorImpl.onAllocDeviceResultDefault(this.allocator, gmCgError, (CGAllocDeviceResp) result);
                return;
        }
    }

    /**
     * Called regardless of kind, so an instance built with any kind can serve as a qualification
     * listener.
     */
    public final void onCGQualificationCheckResult(GmCgError gmCgError) {
        CGPlayAllocatorImpl.onQualificationCheckResult(this.allocator, gmCgError);
    }
}
