/*
 * Writes values into a wrapped ByteBuffer at a running index kept in mIndex. It uses absolute
 * puts, which leave the buffer's own position unchanged, and follows the buffer's byte order.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RtcByteBuffer {
    private final ByteBuffer mByteBuffer;
    private int mIndex = 0;

    public RtcByteBuffer(ByteBuffer value) {
        mByteBuffer = value;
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

    public void put(byte value) {
        mByteBuffer.put(mIndex, value);
        mIndex += 1;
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
     * This method moves the buffer position and writes there, then advances mIndex by the length
     * rather than to position plus length. For example, from index 0, put(10, four bytes) writes
     * bytes 10..13 and leaves mIndex at 4.
     */
    public void put(int position, byte[] bytes) {
        ((Buffer) mByteBuffer).position(position);
        mByteBuffer.put(bytes);
        mIndex += bytes.length;
    }
}
