// Stand-in for an encoded video frame of the renamed WebRTC fork (org.pelvoria, not served): the fields its decoders and SEI extractors read.
package org.pelvoria;

import java.nio.ByteBuffer;

public class EncodedImage {
    public enum FrameType {
        EmptyFrame, VideoFrameKey, VideoFrameDelta
    }

    public ByteBuffer buffer;
    public int encodedWidth;
    public int encodedHeight;
    public long captureTimeMs;
    public long captureTimeNs;
    public FrameType frameType;
    public int rotation;
    public long recvToDecodeMs;
}
