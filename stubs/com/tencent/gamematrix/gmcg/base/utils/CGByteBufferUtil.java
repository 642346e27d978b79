// Stand-in for the Tencent SDK's byte buffer helper (com.tencent.gamematrix.gmcg.base.utils.CGByteBufferUtil): the
// same reads as the RTC SDK's XfByteBufferHelper, which it hands on to.
package com.tencent.gamematrix.gmcg.base.utils;

import com.tencent.gamematrix.xfcg.rtc.utils.XfByteBufferHelper;
import java.nio.ByteBuffer;

public final class CGByteBufferUtil {
    private CGByteBufferUtil() {
    }

    /** Reads [length] bytes as UTF-8 text, dropping trailing zero bytes. */
    public static String getString(ByteBuffer buffer, int length) {
        return XfByteBufferHelper.getString(buffer, length);
    }

    /** The next [size] bytes as a buffer of their own, in the same byte order; [buffer] moves past them. */
    public static ByteBuffer subByteBuffer(ByteBuffer buffer, short size) {
        return XfByteBufferHelper.subByteBuffer(buffer, size);
    }
}
