/*
 * Routes a Volley result for one request to a static CGBizHttpService handler chosen by the
 * requestCode fixed at construction, and passes the stored service and result listener along. One
 * instance implements both listener interfaces, so it can be registered for success and failure
 * alike. Success handlers take even codes and error handlers take odd codes. Anything unmatched
 * goes to a default arm, which on the success side is a specific launch handler rather than a
 * generic one.
 */
package com.tencent.gamematrix.gmcg.sdk.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Forwards a Volley response or error to the CGBizHttpService handler chosen by requestCode.
 */
public final class BizHttpResponseRouterTwo implements
        Response.Listener,
        Response.ErrorListener {

    /**
     * Fixed for the router's life. Success cases are the even codes 0 to 26 and error cases are
     * the odd codes 1 to 27, so no code has dedicated handlers on both paths.
     */
    public final int requestCode;
    /**
     * First argument of every handler, since they are static methods on CGBizHttpService.
     */
    public final CGBizHttpService service;
    public final CGBizHttpService.ResultListener resultListener;

    public BizHttpResponseRouterTwo(CGBizHttpService service, CGBizHttpService.ResultListener resultListener, int requestCode) {
        this.requestCode = requestCode;
        this.service = service;
        this.resultListener = resultListener;
    }

    @Override
    public final void onResponse(Object response) {
        // Each case casts the response to its handler's type, and a response of another class
        // throws ClassCastException before dispatch. Codes 20 and 26 expect CGHoldDeviceResp,
        // codes 0 and 2 have their own types, and the remaining even codes up to 24 expect
        // CGCommonResp.
        switch (requestCode) {
            case 0:
                CGBizHttpService.onRecommendGameResponse(service, resultListener, (CGRecommendGameResp) response);
                break;
            case 2:
                CGBizHttpService.onQueryMobileConfigResponse(service, resultListener, (CGQueryMobileConfigResp) response);
                break;
            case 4:
                CGBizHttpService.onRouterTwoResponse4(service, resultListener, (CGCommonResp) response);
                break;
            case 6:
                CGBizHttpService.onRouterTwoResponse6(service, resultListener, (CGCommonResp) response);
                break;
            case 8:
                CGBizHttpService.onRouterTwoResponse8(service, resultListener, (CGCommonResp) response);
                break;
            case 10:
                CGBizHttpService.onRouterTwoResponse10(service, resultListener, (CGCommonResp) response);
                break;
            case 12:
                CGBizHttpService.onRouterTwoResponse12(service, resultListener, (CGCommonResp) response);
                break;
            case 14:
                CGBizHttpService.onRouterTwoResponse14(service, resultListener, (CGCommonResp) response);
                break;
            case 16:
                CGBizHttpService.onRouterTwoResponse16(service, resultListener, (CGCommonResp) response);
                break;
            case 18:
                CGBizHttpService.onRouterTwoResponse18(service, resultListener, (CGCommonResp) response);
                break;
            case 20:
                CGBizHttpService.onRouterTwoResponse20(service, resultListener, (CGHoldDeviceResp) response);
                break;
            case 22:
                CGBizHttpService.onRouterTwoResponse22(service, resultListener, (CGCommonResp) response);
                break;
            case 24:
                CGBizHttpService.onRouterTwoResponse24(service, resultListener, (CGCommonResp) response);
                break;
            case 26:
                CGBizHttpService.onRouterTwoResponse26(service, resultListener, (CGHoldDeviceResp) response);
                break;
            default:
                // Any code outside the even cases, for example 28 or an odd code such as 5, is
                // cast to CGMergeLaunchCloudGameResp. That response type is therefore required for
                // every such request.
                CGBizHttpService.onMergeLaunchCloudGameResponse(service, resultListener, (CGMergeLaunchCloudGameResp) response);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Example: a router built with requestCode 20 has no case here, so its failure goes to
        // onRouterTwoDefaultError, while its success goes to onRouterTwoResponse20.
        switch (requestCode) {
            case 1:
                CGBizHttpService.onRouterTwoError1(service, resultListener, volleyError);
                break;
            case 3:
                CGBizHttpService.onRouterTwoError3(service, resultListener, volleyError);
                break;
            case 5:
                CGBizHttpService.onRouterTwoError5(service, resultListener, volleyError);
                break;
            case 7:
                CGBizHttpService.onRouterTwoError7(service, resultListener, volleyError);
                break;
            case 9:
                CGBizHttpService.onRouterTwoError9(service, resultListener, volleyError);
                break;
            case 11:
                CGBizHttpService.onRouterTwoError11(service, resultListener, volleyError);
                break;
            case 13:
                CGBizHttpService.onRouterTwoError13(service, resultListener, volleyError);
                break;
            case 15:
                CGBizHttpService.onRouterTwoError15(service, resultListener, volleyError);
                break;
            case 17:
                CGBizHttpService.onRouterTwoError17(service, resultListener, volleyError);
                break;
            case 19:
                CGBizHttpService.onRouterTwoError19(service, resultListener, volleyError);
                break;
            case 21:
                CGBizHttpService.onRouterTwoError21(service, resultListener, volleyError);
                break;
            case 23:
                CGBizHttpService.onRouterTwoError23(service, resultListener, volleyError);
                break;
            case 25:
                CGBizHttpService.onRouterTwoError25(service, resultListener, volleyError);
                break;
            case 27:
                CGBizHttpService.onRouterTwoError27(service, resultListener, volleyError);
                break;
            default:
                // Reached by every even code and by any code below 1 or above 27.
                CGBizHttpService.onRouterTwoDefaultError(service, resultListener, volleyError);
        }
    }

}
