// Stand-in for the Tencent RTC SDK's stream signalling client (com.tencent.gamematrix.xfcg.yjp.YjpSignallingClient).
// The SDK copy pulls the stream from Tencent's servers, which this build cannot reach; a pull error is only logged.
package com.tencent.gamematrix.xfcg.yjp;

import android.util.Log;

import com.android.volley.VolleyError;

public class YjpSignallingClient {
    private static final String TAG = "YjpSignallingClient";

    public void onPullStreamError(VolleyError error) {
        Log.e(TAG, "pull stream error: " + error);
    }
}
