// Stand-in for the hmcp SDK's input channel kind (com.privilin.hmcp.input.HMInputType): the instance
// websocket, or the WebRTC data channel.
package com.privilin.hmcp.input;

public enum HMInputType {
    ARM_WEB_SOCKET,
    ARM_WEB_RTC_DC
}
