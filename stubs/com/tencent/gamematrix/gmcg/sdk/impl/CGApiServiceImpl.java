// Stand-in for the Tencent cloud-game SDK's API service (com.tencent.gamematrix.gmcg.sdk.impl.CGApiServiceImpl): the
// handlers the SDK copy's result dispatchers call. Each passes the answer on to the caller's listener; an action
// succeeds when there is no error and the answer, if any, carries return code 0.
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.android.volley.VolleyError;
import com.tencent.gamematrix.gmcg.api.GmCgApiService;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.model.GmCgVirtualGamePadQrcode;
import com.tencent.gamematrix.gmcg.sdk.service.CGCommonResp;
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
import com.tencent.gamematrix.gmcg.sdk.service.CGVirtualGamepadTokenResp;

public final class CGApiServiceImpl {
    private CGApiServiceImpl() {
    }

    /** Reports the end of an action: succeeded, or the error (a refused answer counts as ErrorServiceUnavailable). */
    static void reportAction(GmCgApiService.ActionResultListener listener, GmCgError error, CGCommonResp resp) {
        if (listener == null) {
            return;
        }
        GmCgError result = !GmCgError.isOK(error) ? error
                : resp != null && !resp.isOk() ? GmCgError.ErrorServiceUnavailable : GmCgError.ErrorNone;
        if (GmCgError.isOK(result)) {
            listener.onActionSucceed();
        } else {
            listener.onActionResult(result);
        }
    }

    public static void onVoidActionResult0(GmCgApiService.ActionResultListener l, GmCgError e, Void v) {
        reportAction(l, e, null);
    }

    public static void onVoidActionResult8(GmCgApiService.ActionResultListener l, GmCgError e, Void v) {
        reportAction(l, e, null);
    }

    public static void onVoidActionResult14(GmCgApiService.ActionResultListener l, GmCgError e, Void v) {
        reportAction(l, e, null);
    }

    public static void onCommonActionResult1(GmCgApiService.ActionResultListener l, GmCgError e, CGCommonResp r) {
        reportAction(l, e, r);
    }

    public static void onCommonActionResult2(GmCgApiService.ActionResultListener l, GmCgError e, CGCommonResp r) {
        reportAction(l, e, r);
    }

    public static void onCommonActionResult3(GmCgApiService.ActionResultListener l, GmCgError e, CGCommonResp r) {
        reportAction(l, e, r);
    }

    public static void onCommonActionResult4(GmCgApiService.ActionResultListener l, GmCgError e, CGCommonResp r) {
        reportAction(l, e, r);
    }

    public static void onCommonActionResult5(GmCgApiService.ActionResultListener l, GmCgError e, CGCommonResp r) {
        reportAction(l, e, r);
    }

    public static void onCommonActionResult6(GmCgApiService.ActionResultListener l, GmCgError e, CGCommonResp r) {
        reportAction(l, e, r);
    }

    public static void onCommonActionResult7(GmCgApiService.ActionResultListener l, GmCgError e, CGCommonResp r) {
        reportAction(l, e, r);
    }

    public static void onCommonActionResult9(GmCgApiService.ActionResultListener l, GmCgError e, CGCommonResp r) {
        reportAction(l, e, r);
    }

    public static void onCommonActionResult10(GmCgApiService.ActionResultListener l, GmCgError e, CGCommonResp r) {
        reportAction(l, e, r);
    }

    public static void onCommonActionResult11(GmCgApiService.ActionResultListener l, GmCgError e, CGCommonResp r) {
        reportAction(l, e, r);
    }

    public static void onCommonActionResult12(GmCgApiService.ActionResultListener l, GmCgError e, CGCommonResp r) {
        reportAction(l, e, r);
    }

    public static void onCommonActionResult13(GmCgApiService.ActionResultListener l, GmCgError e, CGCommonResp r) {
        reportAction(l, e, r);
    }

    public static void onGetDeviceShareCodeResult(GmCgApiService.GetDeviceShareCodeResultListener l, GmCgError e, CGDeviceShareCodeResp r) {
        if (l != null) {
            l.onResult(e, r);
        }
    }

    public static void onQueryDeviceSaturationResult(GmCgApiService.QueryDeviceSaturationResultListener l, GmCgError e, CGQuerySaturationResp r) {
        if (l != null) {
            l.onResult(e, r);
        }
    }

    public static void onGetHardwareInfoResult(GmCgApiService.GetHardwareInfoResultListener l, GmCgError e, CGHardwareInfoResp r) {
        if (l != null) {
            l.onResult(e, r);
        }
    }

    public static void onGetRecommendGameResult(GmCgApiService.GetRecommendGameResultListener l, GmCgError e, CGRecommendGameResp r) {
        if (l != null) {
            l.onResult(e, r);
        }
    }

    public static void onQueryDeviceStateResult(GmCgApiService.QueryDeviceStateResultListener l, GmCgError e, CGQueryDeviceStateResp r) {
        if (l != null) {
            l.onResult(e, r);
        }
    }

    public static void onQueryMobileConfigResult(GmCgApiService.QueryMobileConfigResultListener l, GmCgError e, CGQueryMobileConfigResp r) {
        if (l != null) {
            l.onResult(e, r);
        }
    }

    public static void onStartLiveStreamingResult(GmCgApiService.StartLiveStreamingResultListener l, GmCgError e, CGStartLiveStreamingResp r) {
        if (l != null) {
            l.onResult(e, r);
        }
    }

    public static void onQueryLiveStreamingResult(GmCgApiService.QueryLiveStreamingResultListener l, GmCgError e, CGQueryLiveStreamingResp r) {
        if (l != null) {
            l.onResult(e, r);
        }
    }

    public static void onGetMyDevicesResult(GmCgApiService.GetMyDevicesResultListener l, GmCgError e, CGHoldDeviceResp r) {
        if (l != null) {
            l.onResult(e, r);
        }
    }

    public static void onGetGameConfigResult(GmCgApiService.GetGameConfigResultListener l, GmCgError e, CGGameConfigResp r) {
        if (l != null) {
            l.onResult(e, r);
        }
    }

    public static void onGetMyWaitQueueResult(GmCgApiService.GetMyWaitQueueResultListener l, GmCgError e, CGGetMyWaitQueueResp r) {
        if (l != null) {
            l.onResult(e, r);
        }
    }

    public static void onVirtualGamepadTokenResult(GmCgApiService.VirtualGamepadTokenListener l, GmCgError e, CGVirtualGamepadTokenResp r) {
        if (l != null && !GmCgError.isOK(e)) {
            l.onResult(e, null);
        }
    }

    public static void onVirtualGamepadQrcode(GmCgApiService.VirtualGamepadTokenListener l, GmCgVirtualGamePadQrcode qrcode) {
        if (l != null) {
            l.onResult(GmCgError.ErrorNone, qrcode);
        }
    }

    public static void onVirtualGamepadQrcodeError(GmCgApiService.VirtualGamepadTokenListener l, VolleyError error) {
        if (l != null) {
            l.onResult(GmCgError.ErrorServiceUnavailable, null);
        }
    }
}
