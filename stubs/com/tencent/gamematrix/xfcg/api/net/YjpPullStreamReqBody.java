// Stand-in for the Tencent RTC SDK's pull-stream request body (com.tencent.gamematrix.xfcg.api.net.YjpPullStreamReqBody).
package com.tencent.gamematrix.xfcg.api.net;

public class YjpPullStreamReqBody {
    public String streamurl;
    public String sessionid;
    public String client_type;
    public LocalSdp localsdp;

    public LocalSdp createLocalSdp(String type, String sdp) {
        LocalSdp localSdp = new LocalSdp();
        localSdp.type = type;
        localSdp.sdp = sdp;
        return localSdp;
    }

    public static class LocalSdp {
        public String type;
        public String sdp;
    }
}
