// Stand-in for a video frame of the renamed WebRTC fork (org.pelvoria, not served): a buffer, its rotation and the latency bytes carried with it.
package org.pelvoria;

import java.nio.ByteBuffer;

public class VideoFrame {
    public interface Buffer {
        int getWidth();

        int getHeight();

        void retain();

        void release();
    }

    public interface I420Buffer extends Buffer {
        ByteBuffer getDataY();

        ByteBuffer getDataU();

        ByteBuffer getDataV();

        int getStrideY();

        int getStrideU();

        int getStrideV();
    }

    private final Buffer buffer;
    private final int rotation;
    private byte[] latencyTimestamp;

    public VideoFrame(Buffer buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
    }

    public Buffer getBuffer() {
        return buffer;
    }

    public int getRotation() {
        return rotation;
    }

    public byte[] getLatencyTimestamp() {
        return latencyTimestamp;
    }

    public void setLatencyTimestamp(byte[] latencyTimestamp) {
        this.latencyTimestamp = latencyTimestamp;
    }
}
