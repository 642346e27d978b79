/*
 * Adapts a Volley request's success and error callbacks to the signalling client. It forwards each
 * response or error, together with the stored client, to XfSignallingClient's static methods b and
 * c.
 */
package app.signal;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.gamematrix.xfcg.api.net.XfSignalResponse;
import com.tencent.gamematrix.xfcg.rtc.signalnet.XfSignallingClient;

public final class SignallingResponseHandler implements Response.Listener<XfSignalResponse>, Response.ErrorListener {
public SignallingResponseHandler(XfSignallingClient client) {
    super();
    this.client = client;
}

@Override
public void onErrorResponse(VolleyError error) {
    XfSignallingClient.c(client, error);
}

@Override
public void onResponse(XfSignalResponse response) {
    XfSignallingClient.b(client, response);
}

public final XfSignallingClient client;
}
