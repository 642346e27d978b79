// Stand-in for the Tencent cloud-game SDK's network detector (com.tencent.gamematrix.gmcg.sdk.impl.CGPlayDetectorImpl):
// the handlers the SDK copy's detector dispatchers call, each passing its result on to the detector listener.
// Nothing probes a network here.
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgPlayDetectorListener;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.service.CGDetectNetResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGGetIpAddressResp;

import java.util.List;

public class CGPlayDetectorImpl {
    private static final String TAG = "CGPlayDetectorImpl";
    private final GmCgPlayDetectorListener listener;

    public CGPlayDetectorImpl(GmCgPlayDetectorListener listener) {
        this.listener = listener;
    }

    public static void onDetectError(CGPlayDetectorImpl d, GmCgError error) {
        d.listener.onGmCgDetectorError(error);
    }

    public static void onDetectorStart(CGPlayDetectorImpl d, boolean success, float avDelayMs, float avPacketLossPct) {
        d.listener.onGmCgDetectorStart(success, avDelayMs, avPacketLossPct);
    }

    public static void onListResult(CGPlayDetectorImpl d, int fromNet, boolean success, List list) {
        d.listener.onGmCgNetDetectResult(fromNet, success, list);
    }

    public static void onDetectorUpdate(CGPlayDetectorImpl d, int percent) {
        d.listener.onGmCgDetectorUpdate(percent);
    }

    public static void handleDetectionNetRes(CGPlayDetectorImpl d, List list) {
        d.listener.onGmCgNetDetectResult(0, list != null, list);
    }

    public static void onGetIpAddressResult(CGPlayDetectorImpl d, GmCgError error, CGGetIpAddressResp resp) {
        CGLog.i(TAG, "ip address: " + (resp == null ? null : resp.ip));
    }

    public static void onQualificationCheckResult(CGPlayDetectorImpl d, GmCgError error) {
        if (!GmCgError.isOK(error)) {
            d.listener.onGmCgDetectorError(error);
        }
    }

    public static void onDetectNetResult(CGPlayDetectorImpl d, List list, GmCgError error, CGDetectNetResp resp) {
        d.listener.onGmCgNetDetectResult(1, GmCgError.isOK(error), list);
    }

    public static void reportProgressStarted(CGPlayDetectorImpl d) {
        d.listener.onGmCgDetectorUpdate(0);
    }

    public static void reportProgressDone(CGPlayDetectorImpl d) {
        d.listener.onGmCgDetectorUpdate(100);
    }
}
