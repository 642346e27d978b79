/*
 * Reassembles one payload that arrives split across several data-channel segments. Segment wraps a
 * received ByteBuffer in little-endian order, keeps a copy of its bytes and reads a leading
 * channel-type byte. Each call to Message.add then reads three ints from the segment: the total
 * length, this segment's length and a completion flag. It copies that many bytes into a buffer
 * sized by the first segment, at a running offset. The Boolean result is tri-state: TRUE when
 * complete, FALSE when more segments are expected, null when the header is invalid.
 */
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Message {

    private static final String TAG = "Message";

    /**
     * 256 * 1024 * 1024 = 268435456 bytes, the largest total length accepted.
     */
    private static final int MAX_PASS_THROUGH_LEN = 256 * 1024 * 1024;

    private int mOffset = 0;
    private byte[] mBytes;
    /**
     * Null marks an invalid message, so callers must check for null before unboxing.
     */
    private Boolean mCompleted = Boolean.FALSE;

    public Boolean add(Message.Segment segment) {
        int length = segment.getInt();
        CGLog.i(TAG, "segment total length: " + length);
        if (length > MAX_PASS_THROUGH_LEN || length <= 0) {
            CGLog.w("Message data length invalid: " + length);
            return mCompleted = null;
        }

        int thisLength = segment.getInt();
        if (thisLength < 0 || thisLength > segment.remaining()) {
            String log = "segment actual length (" + segment.remaining() + ") not match its signed length (" + thisLength + ")";
            CGLog.w(TAG, log);
            mCompleted = null;
            return null;
        }

        // The buffer is allocated only once, from the first segment's total length. Later segments
        // are bounded by the check below against both their own total and mBytes.length.
        if (mBytes == null) {
            mBytes = new byte[length];
        }

        // byte[mOffset, mOffset + thisLength) is used for now.
        if (mOffset + thisLength > length || mOffset + thisLength > mBytes.length) {
            CGLog.w(TAG, "message actual length(" + (mOffset + thisLength) + ") not match its signed total length (" + length + ")");
            mCompleted = null;
            return null;
        }

        // The length check is repeated because reading this flag consumes four more bytes from
        // remaining().
        int completed = segment.getInt();
        if (thisLength > segment.remaining()) {
            String log = "segment actual length (" + segment.remaining() + ") not match its signed length (" + thisLength + ")";
            CGLog.w(TAG, log);
            mCompleted = null;
            return null;
        }
        // Every remaining byte is consumed, so trailing bytes beyond thisLength are read but not
        // copied.
        byte[] tmp = new byte[segment.remaining()];
        segment.getBytes(tmp);
        System.arraycopy(tmp, 0, mBytes, mOffset, thisLength);
        //每次取数据的操作都要把已取数据的指针往前移动
        mOffset = mOffset + thisLength;
        return mCompleted = completed == 1;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    public Boolean isCompleted() {
        return mCompleted;
    }


    public static class Segment {

        private final ByteBuffer mData;
        // copy of the buffer's remaining bytes, taken in the constructor
        private final byte[] mBytes;

        public Segment(final ByteBuffer buffer) {
            // order() changes the caller's buffer itself, so it stays little-endian after
            // construction.
            this.mData = buffer.order(java.nio.ByteOrder.LITTLE_ENDIAN);
            // mark so the position can be restored after copying
            this.mData.mark();
            this.mBytes = new byte[this.mData.remaining()];
            this.mData.get(this.mBytes);
            this.mData.reset();
            this.mChannelType = mData.get();
        }

        /**
         * Reports the whole buffer's capacity, not the unread count.
         */
        public int capacity() {
            return mData.capacity();
        }

        public int remaining() {
            return mData.remaining();
        }

        public byte[] getDataBytes() {
            return mBytes;
        }

        public byte get() {
            return mData.get();
        }

        public int getInt() {
            return mData.getInt();
        }

        public long getLong() {
            return mData.getLong();
        }

        public void getBytes(byte[] bytes) {
            mData.get(bytes);
        }

        public void getBytes(byte[] bytes, int offset, int length) {
            mData.get(bytes, offset, length);
        }

        public byte getChannelType() {
            return mChannelType;
        }

        /**
         * Consumes four bytes but keeps only the low byte. For example, bytes 03 01 00 00 read as
         * 0x103 and yield 3.
         */
        public int getDataType() {
            int integer = mData.getInt();
            mDataType = integer & 0xff;
            return mDataType;
        }

        private final byte mChannelType;

        private int mDataType;

        public ByteBuffer getData() {
            return mData;
        }
    }

}
