// Stand-in for the MediaCodec helper of the renamed WebRTC fork (org.pelvoria, not served): asks android.media.MediaCodecInfo what a decoder supports.
package org.pelvoria;

import android.media.MediaCodecInfo;

import java.util.HashMap;
import java.util.Map;

class MediaCodecUtils {
    static final int[] DECODER_COLOR_FORMATS = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible,
    };

    private MediaCodecUtils() {
    }

    /** The first of [supported] that [capabilities] lists, or null. */
    static Integer selectColorFormat(int[] supported, MediaCodecInfo.CodecCapabilities capabilities) {
        for (int format : supported) {
            for (int offered : capabilities.colorFormats) {
                if (offered == format) {
                    return offered;
                }
            }
        }
        return null;
    }

    static boolean codecSupportsType(MediaCodecInfo info, VideoCodecMimeType type) {
        for (String mimeType : info.getSupportedTypes()) {
            if (type.mimeType().equals(mimeType)) {
                return true;
            }
        }
        return false;
    }

    /** The H.264 format parameters (profile and packetization); none for other codecs. */
    static Map<String, String> getCodecProperties(VideoCodecMimeType type, boolean highProfile) {
        Map<String, String> properties = new HashMap<>();
        if (type == VideoCodecMimeType.H264) {
            properties.put("level-asymmetry-allowed", "1");
            properties.put("packetization-mode", "1");
            properties.put("profile-level-id", highProfile ? "640c1f" : "42e01f");
        }
        return properties;
    }
}
