/*
 * Bridges two callbacks back to static CGQualificationChecker handlers. The init auth HTTP result
 * is routed by kind. The same-device check result ignores kind.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
import com.tencent.gamematrix.gmcg.sdk.service.CGInitAuthResp;

// Routes qualification check callbacks back to the checker.
public final class QualificationCheckDispatcher implements CGQualificationChecker.CGCheckRunningOnSameDeviceResult, CGBizHttpService.ResultListener {
    public final CGQualificationChecker checker;
    /**
     * 1 selects onInitAuthResult1. Any other value, including 0, selects the default handler.
     */
    public final int kind;

    public QualificationCheckDispatcher(CGQualificationChecker checker, int kind) {
        this.kind = kind;
        this.checker = checker;
    }

    /**
     * Both branches cast the result to CGInitAuthResp, so kind picks only the handler, not the
     * response type.
     */
    public final void onResult(GmCgError gmCgError, Object result) {
        switch (this.kind) {
            case 1:
                CGQualificationChecker.onInitAuthResult1(this.checker, gmCgError, (CGInitAuthResp) result);
                return;
            default:
                CGQualificationChecker.onInitAuthResultDefault(this.checker, gmCgError, (CGInitAuthResp) result);
                return;
        }
    }

    /**
     * The boolean is forwarded unchanged along with the captured checker.
     */
    public final void onCheckRunningOnSameDeviceResult(boolean runningOnSameDevice) {
        CGQualificationChecker.onCheckRunningOnSameDeviceResult(this.checker, runningOnSameDevice);
    }
}
