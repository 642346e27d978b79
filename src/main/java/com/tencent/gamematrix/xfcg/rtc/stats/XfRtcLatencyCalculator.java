/*
 * Tracks the largest latency seen in the binary records passed to update, for each of four video
 * stages and for their sum, along with the wall-clock time at which each maximum was recorded.
 * Callers feed records through update, read the peaks through the getters, and call reset to start
 * a new window. All values stay -1 until a record raises them.
 */
package com.tencent.gamematrix.xfcg.rtc.stats;


import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 统计各阶段的最大延迟及其发生时间
 */
public class XfRtcLatencyCalculator {

    // recv => preDecode
    private int mMaxRecvToPreDecodeLatency = -1;

    /**
     * Milliseconds from System.currentTimeMillis when the matching maximum was last raised, or -1
     * before that; the same pairing holds for each Ts field below.
     */
    private long mMaxRecvToPreDecodeTs = -1;

    // preDecode => decoded
    private int mMaxPreDecodeToDecodedLatency = -1;

    private long mMaxPreDecodeToDecodedTs = -1;

    // decoded => preRender
    private int mMaxDecodedToPreRenderLatency = -1;

    private long mMaxDecodedToPreRenderTs = -1;

    // preRender => rendered
    private int mMaxPreRenderToRenderedLatency = -1;

    private long mMaxPreRenderToRenderedTs = -1;

    // local
    private int mMaxLocalLatency = -1;

    /**
     * Peak of the per-record sum of all four stages, which need not equal the sum of the four
     * separate peaks, since those may come from different records.
     */
    private long mMaxLocalTs = -1;

    public int getMaxDecodedToPreRenderLatency() {
        return mMaxDecodedToPreRenderLatency;
    }

    public long getMaxDecodedToPreRenderTs() {
        return mMaxDecodedToPreRenderTs;
    }

    public int getMaxLocalLatency() {
        return mMaxLocalLatency;
    }

    public long getMaxLocalTs() {
        return mMaxLocalTs;
    }

    public int getMaxPreDecodeToDecodedLatency() {
        return mMaxPreDecodeToDecodedLatency;
    }

    public long getMaxPreDecodeToDecodedTs() {
        return mMaxPreDecodeToDecodedTs;
    }

    public int getMaxPreRenderToRenderedLatency() {
        return mMaxPreRenderToRenderedLatency;
    }

    public long getMaxPreRenderToRenderedTs() {
        return mMaxPreRenderToRenderedTs;
    }

    public int getMaxRecvToPreDecodeLatency() {
        return mMaxRecvToPreDecodeLatency;
    }

    public long getMaxRecvToPreDecodeTs() {
        return mMaxRecvToPreDecodeTs;
    }

    /**
     * Restores the -1 sentinels, so the next update with any non-negative value sets a fresh peak
     * and time.
     */
    public void reset() {
        mMaxRecvToPreDecodeLatency = -1;
        mMaxRecvToPreDecodeTs = -1;
        mMaxPreDecodeToDecodedLatency = -1;
        mMaxPreDecodeToDecodedTs = -1;
        mMaxDecodedToPreRenderLatency = -1;
        mMaxDecodedToPreRenderTs = -1;
        mMaxPreRenderToRenderedLatency = -1;
        mMaxPreRenderToRenderedTs = -1;
        mMaxLocalLatency = -1;
        mMaxLocalTs = -1;
    }

    public void update(byte[] rtmData) {
        // 各阶段延迟以大端 short 存放在固定偏移处
        ByteBuffer bb = ByteBuffer.wrap(rtmData).order(ByteOrder.BIG_ENDIAN);
        // Reads signed shorts at absolute offsets 28, 30, 40 and 42, so rtmData needs at least 44
        // bytes or getShort throws IndexOutOfBoundsException; for example, bytes 0x00 0x0A at
        // offset 28 give 10.
        short recvToPreDecode = bb.getShort(28);
        short preDecodeToDecoded = bb.getShort(30);
        short decodedToPreRender = bb.getShort(40);  // decoded => preRender
        short preRenderToRendered = bb.getShort(42); // preRender => rendered
        // Summed in int, so adding four shorts cannot overflow; with stages of 10, 5, 3 and 2 the
        // local latency is 20.
        int local = recvToPreDecode + preDecodeToDecoded + decodedToPreRender + preRenderToRendered;

        // The strict comparison keeps the earlier timestamp when a later record only ties the
        // peak, and a negative stage value never replaces the -1 start.
        if (mMaxRecvToPreDecodeLatency < recvToPreDecode) {
            mMaxRecvToPreDecodeLatency = recvToPreDecode;
            mMaxRecvToPreDecodeTs = System.currentTimeMillis();
        }
        if (mMaxPreDecodeToDecodedLatency < preDecodeToDecoded) {
            mMaxPreDecodeToDecodedLatency = preDecodeToDecoded;
            mMaxPreDecodeToDecodedTs = System.currentTimeMillis();
        }
        if (mMaxDecodedToPreRenderLatency < decodedToPreRender) {
            mMaxDecodedToPreRenderLatency = decodedToPreRender;
            mMaxDecodedToPreRenderTs = System.currentTimeMillis();
        }
        if (mMaxPreRenderToRenderedLatency < preRenderToRendered) {
            mMaxPreRenderToRenderedLatency = preRenderToRendered;
            mMaxPreRenderToRenderedTs = System.currentTimeMillis();
        }
        if (mMaxLocalLatency < local) {
            mMaxLocalLatency = local;
            mMaxLocalTs = System.currentTimeMillis();
        }
    }
}
