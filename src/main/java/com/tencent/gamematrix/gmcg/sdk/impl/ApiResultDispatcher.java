/*
 * Turns one generic HTTP result callback into a typed call on a CGApiServiceImpl handler. An int
 * code fixed at construction chooses both the listener type and the response type. Because the
 * listener is stored as Object, the code and the listener passed in must match. The cast happens
 * only when a result arrives, not when the dispatcher is built. Error and result are forwarded
 * unchanged.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgApiService;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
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

// Routes a request result to the API listener type selected by kind.
public final class ApiResultDispatcher implements CGBizHttpService.ResultListener {
    /**
     * Stored untyped so one class can hold any of the eleven listener interfaces. It must
     * implement the interface that kind selects, or the cast in onResult throws
     * ClassCastException.
     */
    public final Object listener;
    /**
     * Codes 0 to 9 each map to one listener and response pair. Every other value selects the wait
     * queue pair.
     */
    public final int kind;

    public ApiResultDispatcher(Object listener, int kind) {
        this.kind = kind;
        this.listener = listener;
    }

    /**
     * Both casts run before the handler is called, so a mismatched listener or response fails here
     * rather than inside the handler. A null listener or null result casts without error.
     */
    public final void onResult(GmCgError gmCgError, Object result) {
        switch (this.kind) {
            case 0:
                CGApiServiceImpl.onGetDeviceShareCodeResult((GmCgApiService.GetDeviceShareCodeResultListener) this.listener, gmCgError, (CGDeviceShareCodeResp) result);
                return;
            case 1:
                CGApiServiceImpl.onQueryDeviceSaturationResult((GmCgApiService.QueryDeviceSaturationResultListener) this.listener, gmCgError, (CGQuerySaturationResp) result);
                return;
            case 2:
                CGApiServiceImpl.onGetHardwareInfoResult((GmCgApiService.GetHardwareInfoResultListener) this.listener, gmCgError, (CGHardwareInfoResp) result);
                return;
            case 3:
                CGApiServiceImpl.onGetRecommendGameResult((GmCgApiService.GetRecommendGameResultListener) this.listener, gmCgError, (CGRecommendGameResp) result);
                return;
            case 4:
                CGApiServiceImpl.onQueryDeviceStateResult((GmCgApiService.QueryDeviceStateResultListener) this.listener, gmCgError, (CGQueryDeviceStateResp) result);
                return;
            case 5:
                CGApiServiceImpl.onQueryMobileConfigResult((GmCgApiService.QueryMobileConfigResultListener) this.listener, gmCgError, (CGQueryMobileConfigResp) result);
                return;
            case 6:
                CGApiServiceImpl.onStartLiveStreamingResult((GmCgApiService.StartLiveStreamingResultListener) this.listener, gmCgError, (CGStartLiveStreamingResp) result);
                return;
            case 7:
                CGApiServiceImpl.onQueryLiveStreamingResult((GmCgApiService.QueryLiveStreamingResultListener) this.listener, gmCgError, (CGQueryLiveStreamingResp) result);
                return;
            // Code 8 pairs the devices listener with a CGHoldDeviceResp response.
            case 8:
                CGApiServiceImpl.onGetMyDevicesResult((GmCgApiService.GetMyDevicesResultListener) this.listener, gmCgError, (CGHoldDeviceResp) result);
                return;
            case 9:
                CGApiServiceImpl.onGetGameConfigResult((GmCgApiService.GetGameConfigResultListener) this.listener, gmCgError, (CGGameConfigResp) result);
                return;
            // Reached for 10 and also for any unlisted value, such as 11 or -1.
            default:
                CGApiServiceImpl.onGetMyWaitQueueResult((GmCgApiService.GetMyWaitQueueResultListener) this.listener, gmCgError, (CGGetMyWaitQueueResp) result);
                return;
        }
    }
}
