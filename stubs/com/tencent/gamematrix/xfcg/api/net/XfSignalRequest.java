// Stand-in for the Tencent RTC SDK's signalling request body (com.tencent.gamematrix.xfcg.api.net.XfSignalRequest).
package com.tencent.gamematrix.xfcg.api.net;

public class XfSignalRequest {
    public String deviceid;
    public String key;
    public String meta;
    public String sdp;
}
