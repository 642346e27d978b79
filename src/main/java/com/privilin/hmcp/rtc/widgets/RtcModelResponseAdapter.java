/*
 * Adapts one Volley request's success and error callbacks to the static handlers of RtcModel$1,
 * passing along the stored model and flag.
 */
package com.privilin.hmcp.rtc.widgets;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class RtcModelResponseAdapter implements Response.Listener, Response.ErrorListener {

    public final boolean flag;
    public final RtcModel$1 model;

    public RtcModelResponseAdapter(RtcModel$1 model, boolean flag) {
        this.model = model;
        this.flag = flag;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        RtcModel$1.handleError(this.model, this.flag, volleyError);
    }

    @Override
    public final void onResponse(Object jSONObject) {
        // The raw response is cast to JSONObject, so any other response type throws
        // ClassCastException here.
        RtcModel$1.handleResponse(this.model, this.flag, (JSONObject) jSONObject);
    }
}
