// Stand-in for the Tencent cloud-game SDK's play-right check (com.tencent.gamematrix.gmcg.sdk.impl.CGQualificationChecker):
// asks the business service whether the signed-in user may play (init auth) and tells the listener the outcome.
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
import com.tencent.gamematrix.gmcg.sdk.service.CGHoldDeviceResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGInitAuthResp;

public class CGQualificationChecker {
    private static final String TAG = "CGQualificationChecker";
    private final CGBizHttpService service;
    private CGQualificationCheckResultListener listener;

    public interface CGQualificationCheckResultListener {
        void onCGQualificationCheckResult(GmCgError error);
    }

    public interface CGCheckRunningOnSameDeviceResult {
        void onCheckRunningOnSameDeviceResult(boolean runningOnSameDevice);
    }

    public CGQualificationChecker(CGBizHttpService service) {
        this.service = service;
    }

    public void check(CGQualificationCheckResultListener listener) {
        this.listener = listener;
        service.requestInitAuth(new QualificationCheckDispatcher(this, 1));
    }

    private void report(GmCgError error, CGInitAuthResp resp) {
        GmCgError result = GmCgError.isOK(error) && (resp == null || resp.isOk()) ? GmCgError.ErrorNone
                : GmCgError.isOK(error) ? GmCgError.ErrorServiceUnavailable : error;
        CGLog.i(TAG, "qualification check: " + result);
        if (listener != null) {
            listener.onCGQualificationCheckResult(result);
        }
    }

    public static void onInitAuthResult1(CGQualificationChecker checker, GmCgError error, CGInitAuthResp resp) {
        checker.report(error, resp);
    }

    public static void onInitAuthResultDefault(CGQualificationChecker checker, GmCgError error, CGInitAuthResp resp) {
        checker.report(error, resp);
    }

    public static void onCheckRunningOnSameDeviceResult(CGQualificationChecker checker, boolean runningOnSameDevice) {
        CGLog.i(TAG, "running on same device: " + runningOnSameDevice);
    }

    /** The held devices answer: the user already plays here when the service says he holds a device. */
    public static void onCheckRunningOnSameDeviceResult(CGQualificationChecker checker,
            CGCheckRunningOnSameDeviceResult result, GmCgError error, CGHoldDeviceResp resp) {
        if (result != null) {
            result.onCheckRunningOnSameDeviceResult(GmCgError.isOK(error) && resp != null
                    && resp.deviceIds != null && !resp.deviceIds.isEmpty());
        }
    }
}
