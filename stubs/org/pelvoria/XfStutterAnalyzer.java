// Stand-in for the stutter analyzer of the renamed WebRTC fork (org.pelvoria, not served): judges the frames
// received since the last clear. A gap between decode starts of more than 84 ms and twice the mean of the
// three gaps before it counts as a stutter; the latency is the mean receive-to-render time of the frames.
package org.pelvoria;

import com.tencent.gamematrix.xfcg.rtc.video.VideoFramePerformance;

import java.util.ArrayList;
import java.util.List;

class XfStutterAnalyzer {
    private static final long MIN_STUTTER_GAP_MS = 84;
    private final List<VideoFramePerformance.Xf> mFrames = new ArrayList<>();

    synchronized void onPerf(VideoFramePerformance.Xf perf) {
        mFrames.add(perf);
    }

    synchronized boolean detectStutter() {
        for (int i = 4; i < mFrames.size(); i++) {
            long gap = mFrames.get(i).decodeStart - mFrames.get(i - 1).decodeStart;
            long previous = (mFrames.get(i - 1).decodeStart - mFrames.get(i - 4).decodeStart) / 3;
            if (gap > MIN_STUTTER_GAP_MS && gap > 2 * previous) {
                return true;
            }
        }
        return false;
    }

    synchronized long calculateStutterLatency() {
        if (mFrames.isEmpty()) {
            return 0;
        }
        long sum = 0;
        for (VideoFramePerformance.Xf frame : mFrames) {
            sum += frame.recvToDecodeLatency + frame.decodeToRenderLatency + frame.renderTime;
        }
        return sum / mFrames.size();
    }

    synchronized void clearPerf() {
        mFrames.clear();
    }
}
