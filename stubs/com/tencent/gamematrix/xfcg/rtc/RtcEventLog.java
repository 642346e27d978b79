// Stand-in for the Tencent RTC SDK's event log (com.tencent.gamematrix.xfcg.rtc.RtcEventLog).
package com.tencent.gamematrix.xfcg.rtc;

public class RtcEventLog {
}
