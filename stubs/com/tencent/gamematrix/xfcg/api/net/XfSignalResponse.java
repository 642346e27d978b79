// Stand-in for the Tencent RTC SDK's signalling response (com.tencent.gamematrix.xfcg.api.net.XfSignalResponse).
package com.tencent.gamematrix.xfcg.api.net;

public class XfSignalResponse {
    public int ret;
    public String msg;
    public String sdp;
    public String sessionId;
}
