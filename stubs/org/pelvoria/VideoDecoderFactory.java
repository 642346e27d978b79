// Stand-in for the video decoder factory interface of the renamed WebRTC fork (org.pelvoria, not served).
package org.pelvoria;

public interface VideoDecoderFactory {
    VideoDecoder createDecoder(VideoCodecInfo info);

    default VideoCodecInfo[] getSupportedCodecs() {
        return new VideoCodecInfo[0];
    }
}
