// Stand-in for the YUV helper of the renamed WebRTC fork (org.pelvoria, not served): copies a plane row by row between strides.
package org.pelvoria;

import java.nio.ByteBuffer;

public final class YuvHelper {
    private YuvHelper() {
    }

    public static void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                dst.put(row * dstStride + col, src.get(row * srcStride + col));
            }
        }
    }
}
