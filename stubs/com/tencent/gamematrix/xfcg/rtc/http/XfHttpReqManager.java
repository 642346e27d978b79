// Stand-in for the Tencent RTC SDK's HTTP request queue (com.tencent.gamematrix.xfcg.rtc.http.XfHttpReqManager).
// Its requests are reports to the maker's beacon service, which is not rebuilt: they are kept and none is sent.
package com.tencent.gamematrix.xfcg.rtc.http;

import android.content.Context;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.List;

public final class XfHttpReqManager {
    private static final XfHttpReqManager INSTANCE = new XfHttpReqManager();
    private final List<Request<?>> mRequests = new ArrayList<>();

    private XfHttpReqManager() {
    }

    public static XfHttpReqManager get() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public synchronized void newReq(Request<?> request) {
        mRequests.add(request);
    }
}
