// Stand-in for the Tencent cloud-game SDK's API service (com.tencent.gamematrix.gmcg.api.GmCgApiService): the result
// listeners that the SDK copy's dispatchers hand answers to; each is told the error (ErrorNone on success) and the answer.
package com.tencent.gamematrix.gmcg.api;

import com.tencent.gamematrix.gmcg.api.model.GmCgVirtualGamePadQrcode;
import com.tencent.gamematrix.gmcg.sdk.nonage.bean.CGFaceRecognitionResult;
import com.tencent.gamematrix.gmcg.sdk.service.CGDeviceShareCodeResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGGameConfigResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGGetMyWaitQueueResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGHardwareInfoResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGHoldDeviceResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGQueryDeviceStateResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGQueryLiveStreamingResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGQueryMobileConfigResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGQuerySaturationResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGRecommendGameResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGStartLiveStreamingResp;

public interface GmCgApiService {
    /** Told how one SDK action ended: onActionSucceed on success, onActionResult with the error otherwise. */
    interface ActionResultListener {
        void onActionResult(GmCgError error);

        void onActionSucceed();
    }

    interface GetDeviceShareCodeResultListener {
        void onResult(GmCgError error, CGDeviceShareCodeResp resp);
    }

    interface QueryDeviceSaturationResultListener {
        void onResult(GmCgError error, CGQuerySaturationResp resp);
    }

    interface GetHardwareInfoResultListener {
        void onResult(GmCgError error, CGHardwareInfoResp resp);
    }

    interface GetRecommendGameResultListener {
        void onResult(GmCgError error, CGRecommendGameResp resp);
    }

    interface QueryDeviceStateResultListener {
        void onResult(GmCgError error, CGQueryDeviceStateResp resp);
    }

    interface QueryMobileConfigResultListener {
        void onResult(GmCgError error, CGQueryMobileConfigResp resp);
    }

    interface StartLiveStreamingResultListener {
        void onResult(GmCgError error, CGStartLiveStreamingResp resp);
    }

    interface QueryLiveStreamingResultListener {
        void onResult(GmCgError error, CGQueryLiveStreamingResp resp);
    }

    interface GetMyDevicesResultListener {
        void onResult(GmCgError error, CGHoldDeviceResp resp);
    }

    interface GetGameConfigResultListener {
        void onResult(GmCgError error, CGGameConfigResp resp);
    }

    interface GetMyWaitQueueResultListener {
        void onResult(GmCgError error, CGGetMyWaitQueueResp resp);
    }

    interface FaceRecognitionResultListener {
        void onResult(GmCgError error, CGFaceRecognitionResult result);
    }

    /** Told the virtual gamepad's QR code, or the error that stopped it (null code). */
    interface VirtualGamepadTokenListener {
        void onResult(GmCgError error, GmCgVirtualGamePadQrcode qrcode);
    }
}
