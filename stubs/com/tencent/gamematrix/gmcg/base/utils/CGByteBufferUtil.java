// Stand-in for the Tencent SDK's byte buffer helper (com.tencent.gamematrix.gmcg.base.utils.CGByteBufferUtil).
package com.tencent.gamematrix.gmcg.base.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public final class CGByteBufferUtil {
    private CGByteBufferUtil() {
    }

    /** Reads [length] bytes as UTF-8 text, dropping trailing zero bytes. */
    public static String getString(ByteBuffer buffer, int length) {
        byte[] bytes = new byte[length];
        buffer.get(bytes);
        int end = length;
        while (end > 0 && bytes[end - 1] == 0) {
            end--;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    /** The next [size] bytes as a buffer of their own, in the same byte order; [buffer] moves past them. */
    public static ByteBuffer subByteBuffer(ByteBuffer buffer, short size) {
        ByteBuffer sub = buffer.slice().order(buffer.order());
        sub.limit(size);
        buffer.position(buffer.position() + size);
        return sub;
    }
}
