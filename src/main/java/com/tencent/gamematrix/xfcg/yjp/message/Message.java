/*
 * Reassembles one message from a run of segments read off ByteBuffers. Each Segment reads its
 * header when built. add then reads three little-endian ints: total length, payload length and a
 * tag. It copies the payload into an array sized from the first segment's total. A tag of 1 marks
 * the last segment, and any bad length makes add and isCompleted return null.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Message = Segment + Segment + ... + Segment
 * Message = Completed segment + Completed segment + ... + the last segment
 */
public class Message {

    private static final int MAX_PASS_THROUGH_LEN = 1 << 28;
    private byte[] mBytes;
    private int mOffset = 0;
    /**
     * Three states: false while more segments are expected, true after the tagged last one, and
     * null after a failed add.
     */
    private Boolean mCompleted = false;

    public static class Segment {

        private final byte mChannelType;
        private final int mDataType;
        private final ByteBuffer mData;

        /**
         * Switches to little-endian and marks the current position, so getDataBytes can return
         * from the channel-type byte on. The data type is the low byte of the int after that
         * channel-type byte.
         */
        public Segment(ByteBuffer data) {
            mData = data.order(ByteOrder.LITTLE_ENDIAN);
            // mark
            ((Buffer) mData).mark();

            mChannelType = mData.get();
            mDataType = (mData.getInt() & 0xff);
        }

        public int capacity() {
            return mData.capacity();
        }

        public byte get() {
            return mData.get();
        }

        public void getBytes(byte[] bytes) {
            mData.get(bytes);
        }

        /** The whole segment from its mark (its channel type) on, as the handlers' layouts count it. */
        public byte[] getDataBytes() {
            ((Buffer) mData).reset();
            byte[] bytes = new byte[mData.remaining()];
            mData.get(bytes);
            return bytes;
        }

        public void getBytes(byte[] src, int offset, int length) {
            mData.get(src, offset, length);
        }

        public byte getChannelType() {
            return mChannelType;
        }

        public ByteBuffer getData() {
            return mData;
        }

        public int getDataType() {
            return mDataType;
        }

        public int getInt() {
            return mData.getInt();
        }

        public long getLong() {
            return mData.getLong();
        }

        public int remaining() {
            return mData.remaining();
        }
    }

    /**
     * Add own payload segment to current message.
     *
     * @param segment Payload segment
     * @return Is complete message, or null if add failed
     */
    public Boolean add(Segment segment) {
        // The total must lie in 1..2^28; zero, negative or larger values fail.
        int strLen = segment.getInt();
        if (strLen > MAX_PASS_THROUGH_LEN || strLen <= 0) {
            CGLog.w("Message data length invalid: " + strLen);
            mCompleted = null;
            return null;
        }

        int packetPayloadLen = segment.getInt();
        if (packetPayloadLen < 0 || packetPayloadLen > segment.remaining()) {
            CGLog.w("segment actual length (" + segment.remaining()
                    + ") not match its signed length (" + packetPayloadLen + ")");
            mCompleted = null;
            return null;
        }

        // Only the first segment sizes the array; totals in later segments are checked but
        // otherwise ignored.
        if (mBytes == null) {
            mBytes = new byte[strLen];
        }

        int cmdTag = segment.getInt();
        byte[] data = new byte[segment.remaining()];
        segment.getBytes(data);
        // Example: with total 10, a segment with payload 6 and tag 0 leaves offset 6 and returns
        // false. A second with payload 4 and tag 1 fills the array and returns true. A payload
        // over the space left fails here. Bytes past the payload length are dropped.
        if (packetPayloadLen > data.length || packetPayloadLen > mBytes.length - mOffset) {
            CGLog.w("segment length (" + packetPayloadLen + ") exceeds message space ("
                    + (mBytes.length - mOffset) + ") or segment data (" + data.length + ")");
            mCompleted = null;
            return null;
        }
        System.arraycopy(data, 0, mBytes, mOffset, packetPayloadLen);
        mOffset += packetPayloadLen;
        mCompleted = (cmdTag == 0x1);
        return mCompleted;
    }

    /**
     * Returns the internal array itself, which is null before the first valid add; bytes past the
     * running offset stay zero.
     */
    public byte[] getBytes() {
        return mBytes;
    }

    public Boolean isCompleted() {
        return mCompleted;
    }

}
