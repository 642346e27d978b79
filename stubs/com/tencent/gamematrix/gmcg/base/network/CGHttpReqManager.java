// Stand-in for the Tencent cloud-game SDK's request queue holder (com.tencent.gamematrix.gmcg.base.network.CGHttpReqManager):
// one Volley queue on the SDK's application context.
package com.tencent.gamematrix.gmcg.base.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tencent.gamematrix.gmcg.sdk.config.CGGlbConfig;

public final class CGHttpReqManager {
    private static final CGHttpReqManager INSTANCE = new CGHttpReqManager();
    private RequestQueue queue;

    private CGHttpReqManager() {
    }

    public static CGHttpReqManager get() {
        return INSTANCE;
    }

    public synchronized void downLoadImage(Request<?> request) {
        if (queue == null) {
            queue = Volley.newRequestQueue(CGGlbConfig.getAppContext());
        }
        queue.add(request);
    }
}
