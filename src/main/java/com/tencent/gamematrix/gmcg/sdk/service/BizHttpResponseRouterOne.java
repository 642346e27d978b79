/*
 * Routes a finished Volley request to the static CGBizHttpService handler picked by the
 * requestCode fixed at construction, and passes the stored service and result listener along. One
 * instance implements both Volley listener interfaces, so the same object can serve as both the
 * success listener and the error listener. Whichever callback Volley fires runs its own switch.
 * Error and success handlers sit on separate code sets, and codes with no case fall back to
 * default handlers.
 */
package com.tencent.gamematrix.gmcg.sdk.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Forwards a Volley response or error to the CGBizHttpService handler chosen by requestCode.
 */
public final class BizHttpResponseRouterOne implements Response.ErrorListener, Response.Listener {

    /**
     * Selects the handler in both switches and is final, so the route never changes. Error cases
     * use the even codes 0 to 22 plus 25 and 27. Success cases use the odd codes 1 to 23 plus 24
     * and 26. A code therefore has a dedicated handler in at most one switch.
     */
    public final int requestCode;
    /**
     * Passed as the first argument to every handler, because the handlers are static methods on
     * CGBizHttpService.
     */
    public final CGBizHttpService service;
    public final CGBizHttpService.ResultListener resultListener;

    public BizHttpResponseRouterOne(CGBizHttpService service, CGBizHttpService.ResultListener resultListener, int requestCode) {
        this.requestCode = requestCode;
        this.service = service;
        this.resultListener = resultListener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Example: a router built with requestCode 7 has no case here, so an error for it goes to
        // onRouterOneDefaultError; only its success path has a dedicated handler.
        switch (requestCode) {
            case 0:
                CGBizHttpService.onRouterOneError0(service, resultListener, volleyError);
                break;
            case 2:
                CGBizHttpService.onRouterOneError2(service, resultListener, volleyError);
                break;
            case 4:
                CGBizHttpService.onRouterOneError4(service, resultListener, volleyError);
                break;
            case 6:
                CGBizHttpService.onRouterOneError6(service, resultListener, volleyError);
                break;
            case 8:
                CGBizHttpService.onRouterOneError8(service, resultListener, volleyError);
                break;
            case 10:
                CGBizHttpService.onRouterOneError10(service, resultListener, volleyError);
                break;
            case 12:
                CGBizHttpService.onRouterOneError12(service, resultListener, volleyError);
                break;
            case 14:
                CGBizHttpService.onRouterOneError14(service, resultListener, volleyError);
                break;
            case 16:
                CGBizHttpService.onRouterOneError16(service, resultListener, volleyError);
                break;
            case 18:
                CGBizHttpService.onRouterOneError18(service, resultListener, volleyError);
                break;
            case 20:
                CGBizHttpService.onRouterOneError20(service, resultListener, volleyError);
                break;
            case 22:
                CGBizHttpService.onRouterOneError22(service, resultListener, volleyError);
                break;
            case 25:
                CGBizHttpService.onRouterOneError25(service, resultListener, volleyError);
                break;
            case 27:
                CGBizHttpService.onRouterOneError27(service, resultListener, volleyError);
                break;
            default:
                // Reached by every odd code below 24, by 24 and 26, and by any code outside the
                // listed ranges.
                CGBizHttpService.onRouterOneDefaultError(service, resultListener, volleyError);
        }
    }

    @Override
    public final void onResponse(Object o) {
        // Each case casts the Object to the type its handler expects. A response of another class
        // throws ClassCastException here, before any handler runs.
        switch (requestCode) {
            case 1:
                CGBizHttpService.onQueryDeviceStateResponse(service, resultListener, (CGQueryDeviceStateResp) o);
                break;
            case 3:
                CGBizHttpService.onRouterOneResponse3(service, resultListener, (CGCommonResp) o);
                break;
            case 5:
                CGBizHttpService.onHardwareInfoResponse(service, resultListener, (CGHardwareInfoResp) o);
                break;
            case 7:
                CGBizHttpService.onAllocDeviceResponse(service, resultListener, (CGAllocDeviceResp) o);
                break;
            case 9:
                CGBizHttpService.onLiveLinkLoginStatusResponse(service, resultListener, (CGLiveLinkLoginStatusResp) o);
                break;
            case 11:
                CGBizHttpService.onRouterOneResponse11(service, resultListener, (CGCommonResp) o);
                break;
            case 13:
                CGBizHttpService.onGetMyWaitQueueResponse(service, resultListener, (CGGetMyWaitQueueResp) o);
                break;
            case 15:
                CGBizHttpService.onDetectNetResponse(service, resultListener, (CGDetectNetResp) o);
                break;
            case 17:
                CGBizHttpService.onRouterOneResponse17(service, resultListener, (CGCommonResp) o);
                break;
            case 19:
                CGBizHttpService.onRouterOneResponse19(service, resultListener, (CGCommonResp) o);
                break;
            case 21:
                CGBizHttpService.onStartLiveStreamingResponse(service, resultListener, (CGStartLiveStreamingResp) o);
                break;
            case 23:
                CGBizHttpService.onKeyMapResponse(service, resultListener, (CGKeyMapResp) o);
                break;
            case 24:
                CGBizHttpService.onRouterOneResponse24(service, resultListener, (CGCommonResp) o);
                break;
            case 26:
                CGBizHttpService.onRouterOneResponse26(service, resultListener, (CGCommonResp) o);
                break;
            default:
                // Unmatched codes, such as error-only codes 0 or 25, are cast to CGCommonResp, so
                // the response for those requests must be castable to it.
                CGBizHttpService.onRouterOneDefaultResponse(service, resultListener, (CGCommonResp) o);
        }
    }

}
