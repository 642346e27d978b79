// The WebRTC fork's error kinds (org.webrtc.haima.enums.RtcErrorType, not in the tree); the SDK only logs them.
package org.webrtc.haima.enums;

public enum RtcErrorType {
    SIGNAL_ERROR,
    CONNECT_ERROR,
    DECODE_ERROR
}
