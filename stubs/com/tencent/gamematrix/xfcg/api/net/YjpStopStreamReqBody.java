// Stand-in for the Tencent RTC SDK's stop-stream request body (com.tencent.gamematrix.xfcg.api.net.YjpStopStreamReqBody).
package com.tencent.gamematrix.xfcg.api.net;

public class YjpStopStreamReqBody {
    public String streamurl;
}
