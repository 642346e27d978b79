/*
 * Extends the EGL surface renderer to turn the SEI bytes attached to each rendered frame into
 * latency figures for a VideoFramePerformance listener. setStreamType picks the layout: 1 reads
 * the bytes as a YjpSeiBuffer, and any other value as an XfSeiBuffer. onFrameRendered branches on
 * the stored stream type, building an Xf report for 0 and a Yjp report otherwise. setStreamType
 * has to run before frames render, since the buffer starts null, and frames without SEI bytes
 * produce no report.
 */
package org.pelvoria;

import com.tencent.gamematrix.xfcg.rtc.video.VideoFramePerformance;

public class XfSurfaceEglRenderer extends SurfaceEglRenderer {
    private static final String TAG = "XfSurfaceEglRenderer";
    private static final int SEI_EXTENDED_LENGTH = 64;
    private SeiBuffer mSeiBuffer;
    private VideoFramePerformance.Listener mFramePerformanceListener;
    private int mStreamType;

    public XfSurfaceEglRenderer(String name) {
        super(name);
    }

    @Override
    public void onFrameRendered(VideoFrame frame, long renderDelayNs, long renderEndTimeNs) {
        // Wall-clock milliseconds, compared below with the decode start and client start times
        // read from the SEI.
        long decodeToRenderEnd = System.currentTimeMillis();
        byte[] latencyTimestamp = frame.getLatencyTimestamp();
        // no sei attached to this frame
        if (latencyTimestamp == null) {
            return;
        }

        if (mStreamType == 0) {
            if (mFramePerformanceListener != null) {
                VideoFramePerformance.Xf detailedPerformance = onXfFrameRendered(
                        frame, renderDelayNs, renderEndTimeNs);
                mFramePerformanceListener.onPerformance(detailedPerformance);
            }
        } else {
            mSeiBuffer.wrap(latencyTimestamp);
            YjpSeiBuffer yjpSeiBuffer = (YjpSeiBuffer) mSeiBuffer;

            // Decode-to-render runs from the decode start stored in the SEI to now; a decode start
            // of 1000 and a now of 1030 give 30.
            long decodeStartMs = yjpSeiBuffer.decodeStartTimestampMs;
            int decodeToRender = (int) (decodeToRenderEnd - decodeStartMs);

            long startTimeMs = yjpSeiBuffer.clientStartTimestampMs;
            int roundTripMs = (int) (decodeToRenderEnd - startTimeMs);
            // Writes the fields back into the frame's own array, since wrap keeps that array
            // rather than copying it.
            yjpSeiBuffer.flush();

            if (mFramePerformanceListener != null) {
                VideoFramePerformance.Yjp latencyPerformance = new VideoFramePerformance.Yjp();
                latencyPerformance.serverLatency = yjpSeiBuffer.serverDelta;
                // Network latency is what remains of the client delta after server and
                // receive-to-decode time, for example 80 - 20 - 5 = 55.
                latencyPerformance.networkLatency = yjpSeiBuffer.clientDelta - yjpSeiBuffer.serverDelta - yjpSeiBuffer.recvToDecodeMs;
                latencyPerformance.recvToDecodeLatency = yjpSeiBuffer.recvToDecodeMs;
                // Render delay arrives in nanoseconds; with decodeToRender 30, decodeTime 8 and
                // renderDelayNs 4,000,000 this gives 30 - 8 - 4 = 18 ms.
                latencyPerformance.decodeToRenderLatency = (int) (decodeToRender - yjpSeiBuffer.decodeTime - renderDelayNs / 1000000);
                latencyPerformance.renderTime = (int) (renderDelayNs / 1000000);
                latencyPerformance.decodeTime = yjpSeiBuffer.decodeTime;
                latencyPerformance.roundTripLatency = roundTripMs;
                mFramePerformanceListener.onPerformance(latencyPerformance);
            }
        }
    }

    public void setFramePerformanceListener(VideoFramePerformance.Listener framePerformanceListener) {
        mFramePerformanceListener = framePerformanceListener;
    }

    public void setStreamType(int streamType) {
        mStreamType = streamType;
        // Only 1 selects the Yjp layout; each call replaces the buffer with a fresh one.
        if (mStreamType == 1) {
            mSeiBuffer = new YjpSeiBuffer();
        } else {
            mSeiBuffer = new XfSeiBuffer();
        }
    }

    private VideoFramePerformance.Xf onXfFrameRendered(VideoFrame videoframe, long renderDelayNs, long renderEndTimeNs) {
        mSeiBuffer.wrap(videoframe.getLatencyTimestamp());

        XfSeiBuffer seiBuffer = (XfSeiBuffer)mSeiBuffer;

        // convert to ms
        long renderEndMs = renderEndTimeNs / 1000000;

        // Decode-to-render here uses the current wall clock, while the round trip below uses
        // renderEndTimeNs converted to milliseconds.
        long renderEndTimestamp = System.currentTimeMillis();

        VideoFramePerformance.Xf detailedPerformance = new VideoFramePerformance.Xf();
        detailedPerformance.renderNumber = seiBuffer.renderNumber;
        detailedPerformance.encodeNumber = seiBuffer.encodeNumber;
        detailedPerformance.encodeStart = seiBuffer.encodeStartTimestamp;
        detailedPerformance.encodeTime = seiBuffer.encodeTime;
        detailedPerformance.rotate = seiBuffer.rotate;
        detailedPerformance.recvToRenderStart = seiBuffer.recvToRenderStart;
        detailedPerformance.rgb2yuv = seiBuffer.rgb2yuv;
        detailedPerformance.frameSize = seiBuffer.frameSize;

        detailedPerformance.decodeStart = seiBuffer.decodeStartTimestamp;
        detailedPerformance.recvToDecodeLatency = seiBuffer.recvToDecodeLatency;
        detailedPerformance.decodeToRenderLatency = (short) (renderEndTimestamp - seiBuffer.decodeStartTimestamp);
        detailedPerformance.decodeTime = seiBuffer.decodeTime;
        detailedPerformance.renderTime = (short) (renderDelayNs / 1000000);
        long clientStartMilliTime = seiBuffer.clientStartMilliTime;
        // A client start of 0 or less reports the round trip as -1; otherwise 1045 - 1000 gives
        // 45. The cast to short keeps only the low 16 bits, so differences beyond 32767 wrap.
        if (clientStartMilliTime > 0) {
            long timestampMilliNow = renderEndMs;
            long roundTripTime = timestampMilliNow - clientStartMilliTime;
            detailedPerformance.roundTripTime = (short) roundTripTime;
        } else {
            detailedPerformance.roundTripTime = (short) -1;
        }
        detailedPerformance.sceneId = seiBuffer.sceneId;
        detailedPerformance.recv2render = seiBuffer.recv2render;
        detailedPerformance.sessionId = seiBuffer.sessionId;

        // Fields the SEI does not supply are reported as 0.
        detailedPerformance.reserve1 = 0;
        detailedPerformance.reserve2 = 0;
        detailedPerformance.reserve3 = 0;
        detailedPerformance.reserve4 = 0;
        detailedPerformance.srTime = 0;

        return detailedPerformance;
    }
}
