// Stand-in for the video super-resolution service of the renamed WebRTC fork (org.pelvoria, not served): plain,
// the native service is absent; it has no size, scales by 1, and every call fails (-1), as does the last
// prediction.
package org.pelvoria;

import java.nio.ByteBuffer;

public class VideoSR {
    public static int predictResCode_ = -1;
    public static int predictTimeMs_;

    public static int getWidth() {
        return 0;
    }

    public static int getHeight() {
        return 0;
    }

    public static int getScale() {
        return 1;
    }

    public static int srServiceReinit(String tag, int width, int height) {
        return -1;
    }

    public static int srServicePredictSlice(ByteBuffer y, ByteBuffer u, ByteBuffer v, ByteBuffer outY, ByteBuffer outU,
            ByteBuffer outV, int width, int height) {
        predictResCode_ = -1;
        return -1;
    }
}
