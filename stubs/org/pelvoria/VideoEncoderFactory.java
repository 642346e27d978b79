// Stand-in for the video encoder factory interface of the renamed WebRTC fork (org.pelvoria, not served): the client sends no video, so it only names codecs.
package org.pelvoria;

public interface VideoEncoderFactory {
    VideoCodecInfo[] getSupportedCodecs();
}
