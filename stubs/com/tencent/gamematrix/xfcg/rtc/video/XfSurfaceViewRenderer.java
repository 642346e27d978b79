// Stand-in for the Tencent RTC SDK's video surface (com.tencent.gamematrix.xfcg.rtc.video.XfSurfaceViewRenderer):
// plain, a SurfaceViewRenderer that draws nothing; the stream type and performance listener are kept.
package com.tencent.gamematrix.xfcg.rtc.video;

import android.content.Context;

import org.pelvoria.SurfaceViewRenderer;

public class XfSurfaceViewRenderer extends SurfaceViewRenderer {
    private VideoFramePerformance.Listener mFramePerformanceListener;
    private int mStreamType;

    public XfSurfaceViewRenderer(Context context) {
        super(context);
    }

    public void setFramePerformanceListener(VideoFramePerformance.Listener listener) {
        mFramePerformanceListener = listener;
    }

    public void setStreamType(int streamType) {
        mStreamType = streamType;
    }
}
