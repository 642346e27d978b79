// Stand-in for the Tencent RTC SDK's RTC client interface (com.tencent.gamematrix.xfcg.rtc.peerconnection.IRtcClientInterface).
package com.tencent.gamematrix.xfcg.rtc.peerconnection;

public interface IRtcClientInterface {
}
