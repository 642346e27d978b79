/*
 * Holds two untyped values and a mode, and forwards either a WebRTC stats report or an HTTP result
 * to a handler, casting the values to the types that handler expects. The stats path reads value1
 * and value2 as a stats listener and a String, while each onResult mode reads them as different
 * types. An instance therefore works only in the role and mode its values were built for. A wrong
 * pairing shows up as ClassCastException when the callback fires, not at construction.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import android.app.Activity;

import com.tencent.gamematrix.gmcg.api.GmCgApiService;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo;
import com.tencent.gamematrix.gmcg.sdk.nonage.bean.CGFaceRecognitionResult;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
import com.tencent.gamematrix.gmcg.sdk.service.CGDetectNetResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGHoldDeviceResp;

import java.util.List;

import org.pelvoria.RTCStatsCollectorCallback;
import org.pelvoria.RTCStatsReport;

public final class RtcStatsCallback implements RTCStatsCollectorCallback, CGBizHttpService.ResultListener {

    /**
     * Used only by onResult; any value other than 1 to 4 selects the face recognition result
     * handler.
     */
    public final int mode;
    /**
     * value1 and value2 are cast on each callback to the types the chosen branch needs, so their
     * real types must match the mode.
     */
    public final Object value1;
    public final Object value2;

    public RtcStatsCallback(Object value1, Object value2, int mode) {

        this.mode = mode;
        this.value1 = value1;
        this.value2 = value2;
    }

    @Override
    public final void onStatsDelivered(RTCStatsReport report) {

        // Stats delivery ignores mode. Whenever this instance is used as a stats callback, value1
        // must be a CGPlaySessionImpl.RtcStatsListener and value2 a String.
        CGPlaySessionImpl.RtcStatsListener.onRtcStatsReport((CGPlaySessionImpl.RtcStatsListener) this.value1,
                (String) this.value2, report);
    }

    @Override
    public final void onResult(GmCgError error, Object data) {

        switch (this.mode) {

            case 1: {
                CGQualificationChecker.onCheckRunningOnSameDeviceResult((CGQualificationChecker) this.value1,
                        (CGQualificationChecker.CGCheckRunningOnSameDeviceResult) this.value2, error, (CGHoldDeviceResp) data);
                break;
            }

            case 2: {
                CGPlayDetectorImpl.onDetectNetResult((CGPlayDetectorImpl) this.value1, (List) this.value2, error,
                        (CGDetectNetResp) data);
                break;
            }

            case 3: {
                CGPlaySessionImpl.onActivityFaceRecognitionResult((CGPlaySessionImpl) this.value1, (Activity) this.value2,
                        error, (CGFaceRecognitionResult) data);
                break;
            }

            case 4: {
                CGPlaySessionImpl.onHoldDeviceResult((CGPlaySessionImpl) this.value1, (GmCgDeviceInfo) this.value2, error,
                        (CGHoldDeviceResp) data);
                break;
            }

            // Mode 0, mode 5 and any other unlisted value reach this branch, which expects the
            // session in value1 and a FaceRecognitionResultListener in value2.
            default: {
                CGPlaySessionImpl.onFaceRecognitionResult((CGPlaySessionImpl) this.value1,
                        (GmCgApiService.FaceRecognitionResultListener) this.value2, error, (CGFaceRecognitionResult) data);
                break;
            }
        }
    }
}
