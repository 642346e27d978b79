// Stand-in for the Tencent RTC SDK's signalling client interface (com.tencent.gamematrix.xfcg.rtc.signalnet.SignallingClient).
package com.tencent.gamematrix.xfcg.rtc.signalnet;

public interface SignallingClient {
}
