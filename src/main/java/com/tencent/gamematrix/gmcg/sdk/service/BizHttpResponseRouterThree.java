/*
 * Routes a Volley result for one request to a static CGBizHttpService handler chosen by the
 * requestCode given at construction, and passes the stored service and result listener along. The
 * same object handles both the success and error callbacks, and unmatched codes reach default
 * handlers.
 */
package com.tencent.gamematrix.gmcg.sdk.service;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Forwards a Volley response or error to the CGBizHttpService handler chosen by requestCode.
 */
public final class BizHttpResponseRouterThree implements
        Response.Listener,
        Response.ErrorListener {

    public final int requestCode;
    public final CGBizHttpService service;
    public final CGBizHttpService.ResultListener resultListener;

    public BizHttpResponseRouterThree(CGBizHttpService service, CGBizHttpService.ResultListener resultListener, int requestCode) {
        this.requestCode = requestCode;
        this.service = service;
        this.resultListener = resultListener;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Only codes 1, 2 and 4 have dedicated error handlers. For example, an error on a code-0
        // or code-3 request goes to onRouterThreeDefaultError.
        switch (requestCode) {
            case 1:
                CGBizHttpService.onRouterThreeError1(service, resultListener, volleyError);
                break;
            case 2:
                CGBizHttpService.onRouterThreeError2(service, resultListener, volleyError);
                break;
            case 4:
                CGBizHttpService.onRouterThreeError4(service, resultListener, volleyError);
                break;
            default:
                CGBizHttpService.onRouterThreeDefaultError(service, resultListener, volleyError);
        }
    }

    @Override
    public final void onResponse(Object o) {
        // Code 3 is cast to CGQueryLiveStreamingResp. Code 0 and every unmatched code, including
        // 1, 2 and 4, are cast to CGCommonResp, and a response of the wrong class throws
        // ClassCastException before dispatch.
        switch (requestCode) {
            case 0:
                CGBizHttpService.onRouterThreeResponse0(service, resultListener, (CGCommonResp) o);
                break;
            case 3:
                CGBizHttpService.onQueryLiveStreamingResponse(service, resultListener, (CGQueryLiveStreamingResp) o);
                break;
            default:
                CGBizHttpService.onRouterThreeDefaultResponse(service, resultListener, (CGCommonResp) o);
        }
    }
}
