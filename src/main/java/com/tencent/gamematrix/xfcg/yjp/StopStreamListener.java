/*
 * Adapts one stop-stream HTTP request's success and failure callbacks to the owning
 * YjpSignallingClient, carrying the caller's disconnect tag along. Both paths go through static
 * bridges, because the handlers they reach are private to the client.
 */
package com.tencent.gamematrix.xfcg.yjp;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.gamematrix.xfcg.api.net.YjpStopStreamResp;

public final class StopStreamListener implements Response.Listener, Response.ErrorListener {

    public final YjpSignallingClient client;
    public final Object tag;

    public StopStreamListener(YjpSignallingClient client, Object tag) {
        this.client = client;
        this.tag = tag;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        YjpSignallingClient.handleDisconnectError(client, tag, error);
    }

    @Override
    public final void onResponse(Object response) {
        YjpSignallingClient.handleDisconnectResponse(client, tag, (YjpStopStreamResp) response);
    }
}
