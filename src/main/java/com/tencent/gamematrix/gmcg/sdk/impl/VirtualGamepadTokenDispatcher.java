/*
 * Lets one object act as the SDK HTTP callback for a gamepad token request and as the Volley
 * success and error callbacks for a QR code request. All three callbacks go to static
 * CGApiServiceImpl handlers with the same listener. There is no kind field, so routing depends
 * only on which callback fires.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.gamematrix.gmcg.api.GmCgApiService;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.model.GmCgVirtualGamePadQrcode;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
import com.tencent.gamematrix.gmcg.sdk.service.CGVirtualGamepadTokenResp;

// Forwards virtual gamepad token and QR code callbacks to the API service.
public final class VirtualGamepadTokenDispatcher implements CGBizHttpService.ResultListener, Response.Listener, Response.ErrorListener {
    public final GmCgApiService.VirtualGamepadTokenListener listener;

    public VirtualGamepadTokenDispatcher(GmCgApiService.VirtualGamepadTokenListener virtualGamepadTokenListener) {
        this.listener = virtualGamepadTokenListener;
    }

    /**
     * Volley failures go to a separate handler that receives the raw VolleyError.
     */
    public final void onErrorResponse(VolleyError volleyError) {
        CGApiServiceImpl.onVirtualGamepadQrcodeError(this.listener, volleyError);
    }

    /**
     * Volley delivers the parsed response as Object, and it is cast to GmCgVirtualGamePadQrcode.
     * The request must therefore be built to produce that type.
     */
    public final void onResponse(Object response) {
        CGApiServiceImpl.onVirtualGamepadQrcode(this.listener, (GmCgVirtualGamePadQrcode) response);
    }

    /**
     * Token results arrive here through the SDK HTTP service, apart from the Volley QR code path.
     */
    public final void onResult(GmCgError gmCgError, Object result) {
        CGApiServiceImpl.onVirtualGamepadTokenResult(this.listener, gmCgError, (CGVirtualGamepadTokenResp) result);
    }
}
