/*
 * Adapts one HTTP result callback into a call on a static CGApiServiceImpl or CGPlaySessionImpl
 * handler. An int code fixed at construction picks the handler, so one class can serve many
 * request sites. Each instance holds the action listener and the code. onResult forwards the
 * listener, the error and the result to the chosen handler unchanged.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.tencent.gamematrix.gmcg.api.GmCgApiService;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
import com.tencent.gamematrix.gmcg.sdk.service.CGCommonResp;

// Routes a request result to the action handler selected by kind.
public final class ActionResultDispatcher implements CGBizHttpService.ResultListener {
    /**
     * Action listener passed unchanged to whichever handler the code selects.
     */
    public final GmCgApiService.ActionResultListener listener;
    /**
     * Fixed when the dispatcher is built. Values 0 to 14 pick a CGApiServiceImpl handler. Any
     * other value, negative or above 14, falls to the CGPlaySessionImpl handler.
     */
    public final int kind;

    public ActionResultDispatcher(GmCgApiService.ActionResultListener actionResultListener, int kind) {
        this.kind = kind;
        this.listener = actionResultListener;
    }

    /**
     * The result is cast to the type the chosen handler takes: Void for codes 0, 8 and 14, and
     * CGCommonResp for every other code. A result of another type throws ClassCastException at the
     * cast. A null result passes any cast.
     */
    public final void onResult(GmCgError gmCgError, Object result) {
        switch (this.kind) {
            case 0:
                CGApiServiceImpl.onVoidActionResult0(this.listener, gmCgError, (Void) result);
                return;
            case 1:
                CGApiServiceImpl.onCommonActionResult1(this.listener, gmCgError, (CGCommonResp) result);
                return;
            case 2:
                CGApiServiceImpl.onCommonActionResult2(this.listener, gmCgError, (CGCommonResp) result);
                return;
            case 3:
                CGApiServiceImpl.onCommonActionResult3(this.listener, gmCgError, (CGCommonResp) result);
                return;
            case 4:
                CGApiServiceImpl.onCommonActionResult4(this.listener, gmCgError, (CGCommonResp) result);
                return;
            case 5:
                CGApiServiceImpl.onCommonActionResult5(this.listener, gmCgError, (CGCommonResp) result);
                return;
            case 6:
                CGApiServiceImpl.onCommonActionResult6(this.listener, gmCgError, (CGCommonResp) result);
                return;
            case 7:
                CGApiServiceImpl.onCommonActionResult7(this.listener, gmCgError, (CGCommonResp) result);
                return;
            case 8:
                CGApiServiceImpl.onVoidActionResult8(this.listener, gmCgError, (Void) result);
                return;
            case 9:
                CGApiServiceImpl.onCommonActionResult9(this.listener, gmCgError, (CGCommonResp) result);
                return;
            case 10:
                CGApiServiceImpl.onCommonActionResult10(this.listener, gmCgError, (CGCommonResp) result);
                return;
            case 11:
                CGApiServiceImpl.onCommonActionResult11(this.listener, gmCgError, (CGCommonResp) result);
                return;
            case 12:
                CGApiServiceImpl.onCommonActionResult12(this.listener, gmCgError, (CGCommonResp) result);
                return;
            case 13:
                CGApiServiceImpl.onCommonActionResult13(this.listener, gmCgError, (CGCommonResp) result);
                return;
            case 14:
                CGApiServiceImpl.onVoidActionResult14(this.listener, gmCgError, (Void) result);
                return;
            // For example, kind 15 and kind -1 both land here.
            default:
                CGPlaySessionImpl.onCommonActionResult(this.listener, gmCgError, (CGCommonResp) result);
                return;
        }
    }
}
