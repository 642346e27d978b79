// Stand-in for the Tencent RTC SDK's stream signalling interface (com.tencent.gamematrix.xfcg.yjp.SignallingClient).
package com.tencent.gamematrix.xfcg.yjp;

public interface SignallingClient {
}
