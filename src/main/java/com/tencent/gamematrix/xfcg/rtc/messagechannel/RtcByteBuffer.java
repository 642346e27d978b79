/*
 * Writes fields into a ByteBuffer at its own index, mIndex, without moving the buffer's position.
 * Each scalar put writes at mIndex and advances it by that field's byte size.
 */
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RtcByteBuffer {
    private final ByteBuffer mByteBuffer;
    private int mIndex = 0;

    public RtcByteBuffer(ByteBuffer byteBuffer) {
        mByteBuffer = byteBuffer;
    }

    public ByteBuffer getByteBuffer() {
        return mByteBuffer;
    }

    public int getIndex() {
        return mIndex;
    }

    public Buffer position(int newPosition) {
        return ((Buffer) mByteBuffer).position(newPosition);
    }

    public void put(byte b) {
        mByteBuffer.put(mIndex, b);
        mIndex++;
    }

    public void putFloat(float value) {
        mByteBuffer.putFloat(mIndex, value);
        mIndex += 4;
    }

    public void putInt(int value) {
        mByteBuffer.putInt(mIndex, value);
        mIndex += 4;
    }

    public void putLong(long value) {
        mByteBuffer.putLong(mIndex, value);
        mIndex += 8;
    }

    public void putShort(short value) {
        mByteBuffer.putShort(mIndex, value);
        mIndex += 2;
    }

    /**
     * Writes at the buffer's own position rather than at mIndex, then advances both, so the bytes
     * land at mIndex only if position was first set to getIndex().
     */
    public void put(byte[] src) {
        mByteBuffer.put(src);
        mIndex += src.length;
    }

}
