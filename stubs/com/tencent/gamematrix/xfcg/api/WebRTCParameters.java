// Stand-in for the Tencent RTC SDK's stream parameters (com.tencent.gamematrix.xfcg.api.WebRTCParameters): the values its clients read.
package com.tencent.gamematrix.xfcg.api;

public class WebRTCParameters {
}
