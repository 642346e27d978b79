/*
 * Holds the little-endian performance record carried in a video frame's SEI payload as public
 * fields. The record is 64 bytes in all, from renderNumber at offset 0 to decodeStartTimestamp at
 * offset 56. wrap keeps a reference to the caller's array and parses it into the fields. Callers
 * may then change fields and call flush to write them back into that same array, which array
 * returns. Parsing and writing use the same offsets and length checks, so wrap followed by flush
 * leaves the bytes unchanged.
 */
package org.pelvoria;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Extended sei object
 */
class XfSeiBuffer implements SeiBuffer {
    public int renderNumber;
    public int encodeNumber;
    public long encodeStartTimestamp;
    public short encodeTime;
    public byte rotate;
    public byte recvToRenderStart;  // 接收到渲染耗时
    public int rgb2yuv;
    public long clientStartMilliTime;  // 客户端起始时间戳(ms)
    public short sceneId;
    public short recv2render;
    public int sessionId;              // 会话唯一标志
    public long reserved;              // 预留字段
    public int frameSize;      // 视频帧大小

    public short recvToDecodeLatency;  // 收到到解码开始的耗时
    public short decodeTime;           // 解码耗时
    public long decodeStartTimestamp; // timestamp when frame start decode

    /**
     * The array last passed to wrap, shared rather than copied, so flush changes the caller's
     * bytes; it is null until wrap is called, so flush needs wrap to run first.
     */
    private byte[] mSei;

    public XfSeiBuffer() {
    }

    // little-endian fields, read only as far as the buffer reaches
    private void initPrimitiveFields(byte[] sei) {
        ByteBuffer byteBuffer = ByteBuffer.wrap(sei).order(ByteOrder.LITTLE_ENDIAN);
        // Each threshold is the end offset of its field, so a field is read only when it lies
        // wholly in the array, and reads advance the buffer's position in order. For a 40-byte
        // array the fields through sessionId are filled, while reserved and everything after keep
        // the values the object already held, since nothing is reset.
        if (sei.length >= 4) {
            renderNumber = byteBuffer.getInt();
        }
        if (sei.length >= 8) {
            encodeNumber = byteBuffer.getInt();
        }
        if (sei.length >= 16) {
            encodeStartTimestamp = byteBuffer.getLong();
        }
        if (sei.length >= 18) {
            encodeTime = byteBuffer.getShort();
        }
        if (sei.length >= 19) {
            rotate = byteBuffer.get();
        }
        if (sei.length >= 20) {
            recvToRenderStart = byteBuffer.get();
        }
        if (sei.length >= 24) {
            rgb2yuv = byteBuffer.getInt();
        }
        if (sei.length >= 32) {
            clientStartMilliTime = byteBuffer.getLong();
        }
        if (sei.length >= 34) {
            sceneId = byteBuffer.getShort();
        }
        if (sei.length >= 36) {
            recv2render = byteBuffer.getShort();
        }
        if (sei.length >= 40) {
            sessionId = byteBuffer.getInt();
        }
        if (sei.length >= 48) {
            reserved = byteBuffer.getLong();
        }
        // Offsets 48 to 63 hold the decode-side fields, which XfSeiExtractor overwrites after
        // parsing.
        if (sei.length >= 52) {
            frameSize = byteBuffer.getInt();
        }
        if (sei.length >= 54) {
            recvToDecodeLatency = byteBuffer.getShort();
        }
        if (sei.length >= 56) {
            decodeTime = byteBuffer.getShort();
        }
        if (sei.length >= 64) {
            decodeStartTimestamp = byteBuffer.getLong();
        }
    }

    @Override
    public byte[] array() {
        return mSei;
    }

    @Override
    public void flush() {
        // Uses the same offsets and checks as initPrimitiveFields, so a field that does not fully
        // fit is skipped rather than overflowing the buffer; an empty array is left untouched.
        ByteBuffer byteBuffer = ByteBuffer.wrap(mSei).order(ByteOrder.LITTLE_ENDIAN);
        if (mSei.length >= 4) {
            byteBuffer.putInt(renderNumber);
        }
        if (mSei.length >= 8) {
            byteBuffer.putInt(encodeNumber);
        }
        if (mSei.length >= 16) {
            byteBuffer.putLong(encodeStartTimestamp);
        }
        if (mSei.length >= 18) {
            byteBuffer.putShort(encodeTime);
        }
        if (mSei.length >= 19) {
            byteBuffer.put(rotate);
        }
        if (mSei.length >= 20) {
            byteBuffer.put(recvToRenderStart);
        }
        if (mSei.length >= 24) {
            byteBuffer.putInt(rgb2yuv);
        }
        if (mSei.length >= 32) {
            byteBuffer.putLong(clientStartMilliTime);
        }
        if (mSei.length >= 34) {
            byteBuffer.putShort(sceneId);
        }
        if (mSei.length >= 36) {
            byteBuffer.putShort(recv2render);
        }
        if (mSei.length >= 40) {
            byteBuffer.putInt(sessionId);
        }
        if (mSei.length >= 48) {
            byteBuffer.putLong(reserved);
        }
        if (mSei.length >= 52) {
            byteBuffer.putInt(frameSize);
        }
        if (mSei.length >= 54) {
            byteBuffer.putShort(recvToDecodeLatency);
        }
        if (mSei.length >= 56) {
            byteBuffer.putShort(decodeTime);
        }
        if (mSei.length >= 64) {
            byteBuffer.putLong(decodeStartTimestamp);
        }
    }

    /**
     * Only updates the field; the bytes change when flush is next called.
     */
    @Override
    public void setDecodeElapsedTime(short decodeTime) {
        this.decodeTime = decodeTime;
    }

    @Override
    public String toString() {
        return "XfSeiBuffer{" +
                "renderNumber=" + renderNumber +
                ", encodeNumber=" + encodeNumber +
                ", encodeStartTimestamp=" + encodeStartTimestamp +
                ", encodeTime=" + encodeTime +
                ", rotate=" + rotate +
                ", recvToRenderStart=" + recvToRenderStart +
                ", rgb2yuv=" + rgb2yuv +
                ", clientStartMilliTime=" + clientStartMilliTime +
                ", sceneId=" + sceneId +
                ", recv2render=" + recv2render +
                ", sessionId=" + sessionId +
                ", reserved=" + reserved +
                ", frameSize=" + frameSize +
                ", recvToDecodeLatency=" + recvToDecodeLatency +
                ", decodeTime=" + decodeTime +
                ", decodeStartTimestamp=" + decodeStartTimestamp +
                '}';
    }

    /**
     * Keeps the array itself and parses it at once; fields beyond the array's length are not
     * cleared, so they can carry over from an earlier frame.
     */
    @Override
    public void wrap(byte[] seiData) {
        mSei = seiData;
        initPrimitiveFields(seiData);
    }
}
