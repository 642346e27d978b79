// Stand-in for the Tencent RTC SDK's decoder report ids (com.tencent.gamematrix.xfcg.rtc.XfExtraInfo).
package com.tencent.gamematrix.xfcg.rtc;

public class XfExtraInfo {
    public String userId;
    public String gameId;
    public String deviceId;
    public String sessionId;
}
