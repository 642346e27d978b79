// Stand-in for the Tencent cloud-game SDK's JSON request (com.tencent.gamematrix.gmcg.base.network.CGGsonBodyRequest):
// a volley request that posts a JSON body and reads the answer into the given class with Gson.
package com.tencent.gamematrix.gmcg.base.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.nio.charset.StandardCharsets;

public class CGGsonBodyRequest<T> extends Request<T> {
    private static final Gson GSON = new Gson();
    private final Class<T> mClass;
    private final String mBody;
    private final Response.Listener<T> mListener;

    public CGGsonBodyRequest(int method, String url, Class<T> cls, String body, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mClass = cls;
        mBody = body;
        mListener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return mBody == null ? null : mBody.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(GSON.fromJson(json, mClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (java.io.UnsupportedEncodingException | JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }
}
