// Stand-in for the Tencent RTC SDK's pull-stream response (com.tencent.gamematrix.xfcg.api.net.YjpPullStreamResp).
package com.tencent.gamematrix.xfcg.api.net;

public class YjpPullStreamResp {
    public int errcode;
    public String errmsg;
    public RemoteSdp remotesdp;

    public static class RemoteSdp {
        public String type;
        public String sdp;
    }
}
