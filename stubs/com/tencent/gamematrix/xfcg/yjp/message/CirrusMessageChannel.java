// Stand-in for the Tencent RTC SDK's input message channel (com.tencent.gamematrix.xfcg.yjp.message.CirrusMessageChannel): plain, with no data channel nothing is sent.
package com.tencent.gamematrix.xfcg.yjp.message;

public class CirrusMessageChannel {
}
