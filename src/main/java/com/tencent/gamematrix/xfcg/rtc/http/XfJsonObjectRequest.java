/*
 * Volley JSON request that logs every outgoing request and every parsed response. The URL and JSON
 * body are logged at construction to XfCgRtcLog and to the Android verbose "HTTP" tag. The
 * response body is logged after the parent class parses it.
 */
package com.tencent.gamematrix.xfcg.rtc.http;

import android.util.Log;

import com.tencent.gamematrix.xfcg.rtc.log.XfCgRtcLog;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class XfJsonObjectRequest extends JsonObjectRequest {

    public XfJsonObjectRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
        printRequestInfo(null);
    }

    public XfJsonObjectRequest(String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, jsonRequest, listener, errorListener);
        printRequestInfo(jsonRequest);
    }

    public XfJsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        printRequestInfo(jsonRequest);
    }

    /**
     * The URL is already set by the super constructor when this runs. A missing body is logged as
     * an empty string.
     */
    private void printRequestInfo(JSONObject jsonObject){
        XfCgRtcLog.i(String.format("[http request] url: %s, request: %s", getUrl(), jsonObject != null ? jsonObject : ""));
        Log.v("HTTP", String.format("[http request] url: %s, request: %s", getUrl(), jsonObject != null ? jsonObject : ""));
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Parsing is left entirely to JsonObjectRequest. A response whose result is null, for
        // example after a parse error, is logged with an empty body.
        Response<JSONObject> res = super.parseNetworkResponse(response);
        if (res != null){
            printResponseInfo(res.result);
        }
        return res;
    }

    /**
     * Prints the body before the URL, the opposite order to the request log.
     */
    public void printResponseInfo(JSONObject jsonObject){
        XfCgRtcLog.i(String.format("[http response] %s, url: %s", jsonObject != null ? jsonObject : "", getUrl()));
        Log.v("HTTP", String.format("[http response] %s, url: %s", jsonObject != null ? jsonObject : "", getUrl()));
    }
}
