// Stand-in for the WebRTC fork's input-channel messages (org.webrtc.haima.util.RtcProtoBufUtil, not in the tree):
// the fork's message schema is not in the tree, so an input-method status is written as one protobuf varint field
// (field 1, the status number); the adapter stand-in sends nothing anyway.
package org.webrtc.haima.util;

public class RtcProtoBufUtil {
    public enum StatusType { STATUS_SHOW, STATUS_HIDE }

    public interface Callback {
    }

    private static volatile Callback sCallback;

    public static void registerCallback(Callback callback) {
        sCallback = callback;
    }

    public static byte[] getIMStatusData(StatusType type) {
        return new byte[] {0x08, (byte) type.ordinal()};
    }
}
