// Stand-in for the hmcp cloud-game SDK's enum com.privilin.hmcp.enums.StreamType: the constants the code names; the ordinal is the stream-type number (0 RTMP, 1 WEBRTC) that BaseVideoView reads from the play bundle.
package com.privilin.hmcp.enums;

public enum StreamType {
    RTMP, WEBRTC
}
