/*
 * Holds a 34-byte big-endian latency record as public fields, using ByteBuffer's default byte
 * order. The record runs from clientDelta at offset 0 to decodeTime at offset 32. wrap keeps the
 * caller's array and parses the fields that fit in it. flush writes all fields back into that
 * array in the same order, and array returns it.
 */
package org.pelvoria;

import com.tencent.gamematrix.xfcg.rtc.utils.XfClassHelper;

import java.nio.ByteBuffer;

class YjpSeiBuffer implements SeiBuffer {

    public short clientDelta;
    public short cdnDelta;
    public short clientCdnDelay;
    public short clientServerDelay;
    public short serverDelta;
    public long clientStartTimestampMs;
    public int frameSize;
    public short recvToDecodeMs;
    public long decodeStartTimestampMs;
    public short decodeTime;

    /**
     * Sized by XfClassHelper from the primitive fields; the static count is set at class
     * initialization, before any instance exists, so declaring it below does not leave this array
     * unsized.
     */
    private byte[] mSei = new byte[sPrimitiveSeiByteCount];

    private static final int sPrimitiveSeiByteCount = XfClassHelper.getPrimitiveFieldsByteCount(YjpSeiBuffer.class);


    public YjpSeiBuffer() {}

    private void init(byte[] sei) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(sei);
        // Each threshold is the end of its field, so a field is read only when it fits whole;
        // fields past the end keep their earlier values.
        if (sei.length >= 2) {
            clientDelta = byteBuffer.getShort();
        }
        if (sei.length >= 4)  {
            cdnDelta = byteBuffer.getShort();
        }
        if (sei.length >= 6) {
            clientCdnDelay = byteBuffer.getShort();
        }
        if (sei.length >= 8) {
            clientServerDelay = byteBuffer.getShort();
        }
        if (sei.length >= 10) {
            serverDelta = byteBuffer.getShort();
        }
        if (sei.length >= 18) {
            clientStartTimestampMs = byteBuffer.getLong();
        }
        if (sei.length >= 22) {
            frameSize = byteBuffer.getInt();
        }
        if (sei.length >= 24) {
            recvToDecodeMs = byteBuffer.getShort();
        }
        if (sei.length >= 32) {
            decodeStartTimestampMs = byteBuffer.getLong();
        }
        if (sei.length >= 34) {
            decodeTime = byteBuffer.getShort();
        }
    }

    @Override
    public byte[] array() {
        return mSei;
    }

    @Override
    public void flush() {
        // Unlike init, this writes every field without length checks, so the wrapped array must
        // hold at least 34 bytes or ByteBuffer throws BufferOverflowException.
        ByteBuffer.wrap(mSei)
                .putShort(clientDelta)
                .putShort(cdnDelta)
                .putShort(clientCdnDelay)
                .putShort(clientServerDelay)
                .putShort(serverDelta)
                .putLong(clientStartTimestampMs)
                .putInt(frameSize)
                .putShort(recvToDecodeMs)
                .putLong(decodeStartTimestampMs)
                .putShort(decodeTime);
    }

    @Override
    public void setDecodeElapsedTime(short decodeTime) {
        this.decodeTime = decodeTime;
    }

    @Override
    public String toString() {
        return "YjpSeiBuffer{" +
                "clientDelta=" + clientDelta +
                ", cdnDelta=" + cdnDelta +
                ", clientCdnDelay=" + clientCdnDelay +
                ", clientServerDelay=" + clientServerDelay +
                ", serverDelta=" + serverDelta +
                ", clientStartTimestampMs=" + clientStartTimestampMs +
                ", frameSize=" + frameSize +
                ", recvToDecodeMs=" + recvToDecodeMs +
                ", decodeStartTimestampMs=" + decodeStartTimestampMs +
                ", decodeTime=" + decodeTime +
                '}';
    }

    @Override
    public void wrap(byte[] seiData) {
        mSei = seiData;
        init(seiData);
    }
}
