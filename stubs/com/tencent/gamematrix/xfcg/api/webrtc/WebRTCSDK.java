// Stand-in for the Tencent RTC SDK's WebRTC entry (com.tencent.gamematrix.xfcg.api.webrtc.WebRTCSDK): plain, it connects to nothing and draws nothing.
package com.tencent.gamematrix.xfcg.api.webrtc;

public class WebRTCSDK {
}
