/*
 * Implements three callback interfaces, for net detection results, HTTP IP address results and
 * qualification checks. Each one forwards to a matching static CGPlayDetectorImpl handler on the
 * captured detector. In effect, none of the three paths depends on kind.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.sdk.netdetect.CGNetDetectionManager;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
import com.tencent.gamematrix.gmcg.sdk.service.CGGetIpAddressResp;

import java.util.List;

// Routes net detection, IP address and qualification callbacks back to the detector.
public final class PlayDetectorListener implements CGNetDetectionManager.DetectionNetListener, CGBizHttpService.ResultListener, CGQualificationChecker.CGQualificationCheckResultListener {
    public final CGPlayDetectorImpl detector;
    /**
     * Stored, but no routing in the methods below depends on it.
     */
    public final int kind;

    public PlayDetectorListener(CGPlayDetectorImpl detector, int kind) {
        this.kind = kind;
        this.detector = detector;
    }

    /**
     * The switch has only a default branch, so every kind goes to handleDetectionNetRes.
     */
    public final void onDetectionNetRes(List list) {
        switch (this.kind) {
            default:
                CGPlayDetectorImpl.handleDetectionNetRes(this.detector, list);
                return;
        }
    }

    /**
     * Expects the listened request to yield a CGGetIpAddressResp. Another response type throws
     * ClassCastException at the cast.
     */
    public final void onResult(GmCgError gmCgError, Object result) {
        CGPlayDetectorImpl.onGetIpAddressResult(this.detector, gmCgError, (CGGetIpAddressResp) result);
    }

    /**
     * The error is forwarded unchanged with the captured detector.
     */
    public final void onCGQualificationCheckResult(GmCgError gmCgError) {
        CGPlayDetectorImpl.onQualificationCheckResult(this.detector, gmCgError);
    }
}
