/*
 * Polls a PeerConnection for WebRTC stats on a timer and compares each new stats snapshot with
 * earlier ones to produce performance data. That data goes to a Listener on every sample and to a
 * Reporter once per REPORT_THRESHOLD samples. The timer thread calls getStats, and the delivered
 * report is queued on a single-thread executor where onStatsReport runs. Record parsing, stutter
 * analysis and the tasks posted by both onPerf overloads therefore all share that one thread. The
 * stopped flag starts true, so onPerf does nothing before start. stop sets the flag first, so
 * pending timer ticks and queued tasks return without doing any work.
 */
package org.pelvoria;

import android.util.Log;

import com.tencent.gamematrix.xfcg.rtc.log.XfCgRtcLog;
import com.tencent.gamematrix.xfcg.rtc.video.VideoFramePerformance;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XfRtcStatsCollector {
    private static final String TAG = "XfRtcStatsor";
    /**
     * Number of stats samples per report. It is public and static, so setFrequency changes it for
     * every collector in the process.
     */
    public static int REPORT_THRESHOLD = 30;
    /**
     * Passed to XfRtcPerfData.calculate on every sample. The same array lives as long as the
     * collector and is never cleared here, so whatever calculate stores in it carries over from
     * one sample to the next.
     */
    private final double[] mFreezesDuration = new double[10];
    private long mFirstFrameRenderDelay;
    private Listener mListener;
    private String mCodecType;
    /**
     * Previous snapshot; each new snapshot starts as a clone of it.
     */
    private XfRtcStatsRecord mLatestXfRtcStatsRecord;
    /**
     * First snapshot since the last start from the stopped state. Only start clears it.
     */
    private XfRtcStatsRecord mFirstXfRtcStatsRecord;
    /**
     * Accumulator for the current report window. It holds the first perf data of the window, and
     * later samples are folded into it until the threshold is reached; then it becomes null again.
     */
    private XfRtcPerfData mLatestXfRtcPerfData;
    private ExecutorService mStatsCalculator;
    private int mSampleCounter = 0;
    /**
     * Starts true, so onPerf calls and timer ticks do nothing until start has run.
     */
    private volatile boolean mStopped = true;
    private Timer mGetStatsTimer;
    private Reporter mReporter;
    private final XfStutterAnalyzer mStutterAnalyzer;
    private short mRoundTripLatency;
    /**
     * Boxed so that null means never set. onStatsReport copies these into the perf data only when
     * they are non-null; otherwise the perf data keeps its own value.
     */
    private Long mDataChannelRtt;

    private Integer mNetworkBandWidth;

    private Double mNetworkQuality;

    public XfRtcStatsCollector() {
        this(false);
    }

    public XfRtcStatsCollector(final boolean enableStutterStats) {
        // With stutter stats off, the analyzer is null. Both onPerf overloads then return at once,
        // and onStatsReport skips the stutter fields.
        mStutterAnalyzer = enableStutterStats ? new XfStutterAnalyzer() : null;
    }

    /**
     * Finds the codec of the received video in two passes: first it maps every codec stats id to
     * its mimeType, then it looks up the codecId of each video inbound-rtp entry. Once mCodecType
     * is set, later reports return at once, including after stop and start. If the mime type holds
     * neither H264 nor H265, mCodecType stays null and detection runs again on the next report.
     * With several video entries, the last match in map order wins.
     */
    private void detectCodecType(RTCStatsReport rtcStatsReport) {
        if (mCodecType != null) {
            return;
        }
        HashMap<String, String> codecStatsherHashMap = new HashMap<>();
        XfCgRtcLog.w("Stats", "rtcStatsReport: " + rtcStatsReport);
        Map<String, RTCStats> statsMap = rtcStatsReport.getStatsMap();
        for (Map.Entry<String, RTCStats> entry : statsMap.entrySet()) {
            RTCStats rtcStats = entry.getValue();
            String statsType = rtcStats.getType();
            Map<String, Object> statsMembers = rtcStats.getMembers();
            if ("codec".equals(statsType)) {
                final String codecId = rtcStats.getId();
                final String mimeType = (String) statsMembers.get("mimeType");
                codecStatsherHashMap.put(codecId, mimeType);
            }
        }
        if (codecStatsherHashMap.isEmpty()) {
            XfCgRtcLog.w(TAG, "codec id map is empty!!");
            return;
        }
        for (Map.Entry<String, RTCStats> entry : statsMap.entrySet()) {
            RTCStats rtcStats = entry.getValue();
            String statsType = rtcStats.getType();
            Map<String, Object> statsMembers = rtcStats.getMembers();
            String kind = (String) statsMembers.get("kind");
            // use inbound-rtp codec type
            if ("inbound-rtp".equalsIgnoreCase(statsType) && "video".equalsIgnoreCase(kind)) {
                String codecId = (String) statsMembers.get("codecId");
                if (codecId == null) {
                    continue;
                }
                String mimeType = codecStatsherHashMap.get(codecId);
                XfCgRtcLog.v(TAG, codecId + ": " + mimeType);
                if (mimeType != null) {
                    if (mimeType.contains("H264")) {
                        mCodecType = "H264";
                    } else if (mimeType.contains("H265")) {
                        mCodecType = "H265";
                    }
                }
            }
        }
        if (mCodecType == null) {
            XfCgRtcLog.w(TAG, "codec type is null last!");
            return;
        }
        XfCgRtcLog.i(TAG, "actual use codec type: " + mCodecType);
        // The reporter learns the codec only once, when it is first found; a reporter set after
        // that point is never told.
        if (mReporter != null) {
            mReporter.setCodecType(mCodecType);
        }
    }

    private synchronized boolean isStopped() {
        return mStopped;
    }

    /**
     * Runs on the executor. The first report after a reset only stores a snapshot, because perf
     * data needs a previous snapshot. Each later report computes perf data from the first,
     * previous and new snapshots, calls the listener, and folds the result into the report window.
     */
    private void onStatsReport(RTCStatsReport xfRtcStatsReport) {
        XfCgRtcLog.i(TAG, "onStatsReport start");

        // codec type
        detectCodecType(xfRtcStatsReport);

        // parse RTCStatsReport
        XfRtcStatsRecord xfRtcStatsRecord;
        if (mLatestXfRtcStatsRecord != null) {
            // Cloning the previous snapshot means any member missing from this report keeps its
            // last value, because init only overwrites fields that are present.
            xfRtcStatsRecord = mLatestXfRtcStatsRecord.clone();
        } else {
            xfRtcStatsRecord = new XfRtcStatsRecord();
        }
        xfRtcStatsRecord.init(xfRtcStatsReport);
        if (mFirstXfRtcStatsRecord == null) {
            mFirstXfRtcStatsRecord = xfRtcStatsRecord;
        }

        // calculate
        XfRtcPerfData xfRtcPerfData = null;
        if (mLatestXfRtcStatsRecord != null) {
            xfRtcPerfData = XfRtcPerfData.calculate(mFirstXfRtcStatsRecord, mLatestXfRtcStatsRecord, xfRtcStatsRecord, mCodecType, mFreezesDuration);
        }
        mLatestXfRtcStatsRecord = xfRtcStatsRecord;
        // Counted even for the first report, which yields no perf data.
        ++mSampleCounter;

        // update and callback event
        if (xfRtcPerfData != null) {
            xfRtcPerfData.roundTripLatency = mRoundTripLatency;
            xfRtcPerfData.firstFrameRenderDelay = mFirstFrameRenderDelay;
            if (null != mNetworkBandWidth) {
                xfRtcPerfData.webrtcNetworkBandwidth = mNetworkBandWidth;
            }
            if (null != mNetworkQuality) {
                xfRtcPerfData.webrtcNetworkQuality = mNetworkQuality;
            }
            if (null != mDataChannelRtt) {
                xfRtcPerfData.dataChannelRtt = mDataChannelRtt;
            }

            if (mStutterAnalyzer != null) {
                final boolean isStutter = mStutterAnalyzer.detectStutter();
                final long stutterLatency = mStutterAnalyzer.calculateStutterLatency();
                // Adds the connection RTT to the analyzer's latency. The analyzer is cleared right
                // after, so each value covers only the frames seen since the previous stats
                // report.
                xfRtcPerfData.stutterLatency = stutterLatency + xfRtcPerfData.rtt;
                mStutterAnalyzer.clearPerf();
                // onStutterDetected fires before onStats for the same sample.
                if (isStutter && (mListener != null)) {
                    mListener.onStutterDetected();
                }
            }
            if (mListener != null) {
                mListener.onStats(xfRtcPerfData);
            }
        }
        if (xfRtcPerfData == null) {
            return;
        }

        // should report ?
        if (mLatestXfRtcPerfData == null) {
            mLatestXfRtcPerfData = xfRtcPerfData;
            return;
        }
        mLatestXfRtcPerfData.calculateBound(xfRtcPerfData);
        if (mSampleCounter < REPORT_THRESHOLD) {
            return;
        }
        mSampleCounter = 0;

        // calculate average data
        mLatestXfRtcPerfData.calculateAverages(xfRtcPerfData);

        // collect data
        mLatestXfRtcPerfData.update(xfRtcPerfData);

        // report
        final XfRtcPerfData statsData = mLatestXfRtcPerfData;
        // Cleared before reporting so the next sample opens a new window; the collector keeps no
        // reference to the finished data.
        mLatestXfRtcPerfData = null;
        if (mReporter != null) {
            mReporter.reportRTCStats(statsData);
        }

        XfCgRtcLog.i(TAG, "onStatsReport end");
    }

    /**
     * Both arguments must be in the same unit; the result is the number of samples per report. For
     * example, 2 and 60 give 30, while 20 and 10 give 0, which is raised to 1. A statsFrequency of
     * zero throws ArithmeticException from the integer division.
     */
    public static void setFrequency(int statsFrequency, int statsDataRefreshFrequency) {
        REPORT_THRESHOLD = Math.max(1, statsDataRefreshFrequency / statsFrequency);
    }

    private synchronized void setStopped(boolean stopped) {
        mStopped = stopped;
    }

    private void stopGetStatsTimerTask(String prefix) {
        if (mGetStatsTimer != null) {
            XfCgRtcLog.i(prefix + " stop get stats timer task");
            mGetStatsTimer.cancel();
            mGetStatsTimer = null;
        }
    }

    public synchronized void onPerf(final VideoFramePerformance.Xf perf) {
        if (mStutterAnalyzer == null) {
            return;
        }
        if (isStopped()) {
            return;
        }
        // The sample is copied before it is queued, so the caller may reuse its object once this
        // method returns.
        final VideoFramePerformance.Xf copy = new VideoFramePerformance.Xf(perf);
        // Runs on the stats executor, so the analyzer and mRoundTripLatency are touched by the
        // same thread that runs onStatsReport.
        mStatsCalculator.execute(new Runnable() {
            @Override
            public void run() {
                if (copy.isRoundTripValid()) {
                    // Only a valid round trip replaces the stored latency; otherwise the previous
                    // value stays.
                    mRoundTripLatency = copy.roundTripTime;
                }
                mStutterAnalyzer.onPerf(copy);
            }
        });
    }

    public void setDataChannelRtt(Long dataChannelRtt) {
        mDataChannelRtt = dataChannelRtt;
    }

    public void setFirstFrameRenderDelay(long delay) {
        mFirstFrameRenderDelay = delay;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setNetworkBandWidth(int bandWidth) {
        this.mNetworkBandWidth = bandWidth;
    }

    public void setNetworkQuality(double MOS) {
        this.mNetworkQuality = MOS;
    }

    public void setReporter(Reporter reporter) {
        mReporter = reporter;
    }

    /**
     * timer task
     *
     * @param statsInterval  seconds
     */
    public void start(final PeerConnection peerConnection, final int statsInterval) {
        stopGetStatsTimerTask("before start");

        if (mStatsCalculator != null) {
            mStatsCalculator.shutdown();
        }
        if (isStopped()) {
            mLatestXfRtcStatsRecord = null;
            mFirstXfRtcStatsRecord = null;
            mLatestXfRtcPerfData = null;
            mSampleCounter = 0;
        }
        mStatsCalculator = Executors.newSingleThreadExecutor();

        // Runs on a non-daemon timer thread. The first poll comes after one second, then every
        // statsInterval seconds. Timer rejects a period that is not positive, so statsInterval
        // must be at least 1.
        mGetStatsTimer = new Timer("stats", false);
        mGetStatsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    if (isStopped()) {
                        XfCgRtcLog.w("rtc get stats ignore caused by stats collector stop");
                        // 已经停止, 不需要执行下面的流程
                        return;
                    }
                    // getStats is called on the timer thread. The delivered report is then handed
                    // to the executor, so parsing runs outside the callback.
                    peerConnection.getStats(new RTCStatsCollectorCallback() {
                        @Override
                        public void onStatsDelivered(RTCStatsReport xfRtcStatsReport) {
                            try {
                                XfCgRtcLog.v(TAG, "onStatsDelivered start");
                                mStatsCalculator.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            if (isStopped()) {
                                                XfCgRtcLog.w("onStatsReport ignore caused by stats collector stop");
                                                // 已经停止, 不需要执行下面的流程
                                                return;
                                            }
                                            // 回调
                                            onStatsReport(xfRtcStatsReport);
                                            // The listener gets the raw report after
                                            // onStatsReport, including the first report, which
                                            // produced no perf data.
                                            if (mListener != null) {
                                                mListener.onRtcStats(xfRtcStatsReport);
                                            }
                                        } catch (Exception e) {
                                            XfCgRtcLog.e("onStatsReport failed: " + Log.getStackTraceString(e));
                                        }
                                    }
                                });
                                XfCgRtcLog.v(TAG, "onStatsDelivered end");
                            } catch (Exception e) {
                                XfCgRtcLog.e("onStatsDelivered failed: " + Log.getStackTraceString(e));
                            }
                        }
                    });
                } catch (Exception e) {
                    XfCgRtcLog.e("getStats failed:" + e);
                }
            }
        }, 1000, statsInterval * 1000L);

        // Cleared only after the reset check above, which depends on the previous stopped state.
        setStopped(false);
    }

    public void stop() {
        XfCgRtcLog.i(TAG, "stop");
        // Set first so that pending ticks and queued tasks return early. shutdown still lets
        // queued tasks run, and they then see the flag.
        setStopped(true);
        stopGetStatsTimerTask("stop");
        if (mStatsCalculator != null) {
            mStatsCalculator.shutdown();
            mStatsCalculator = null;
        }
    }

    /**
     * All three callbacks run on the stats executor thread. Only onStats must be implemented.
     */
    public interface Listener {
        default void onRtcStats(RTCStatsReport stats) {
        }

        void onStats(XfRtcPerfData perf);

        default void onStutterDetected() {
        }
    }

    /**
     * reportRTCStats receives one accumulated XfRtcPerfData per window. setCodecType is called
     * once, when the codec is first detected.
     */
    public interface Reporter {
        void reportRTCStats(XfRtcPerfData xfRtcPerfData);

        void setCodecType(String codecType);
    }

    /**
     * Only the round-trip latency of this sample is used. It is narrowed to short and stored on
     * the executor thread, like in the other overload.
     */
    public synchronized void onPerf(VideoFramePerformance.Yjp latencyPerfomance) {
        if (mStutterAnalyzer == null) {
            return;
        }
        if (isStopped()) {
            return;
        }
        final short theRoundTripLatency = (short) latencyPerfomance.roundTripLatency;
        mStatsCalculator.execute(new Runnable() {
            @Override
            public void run() {
                mRoundTripLatency = theRoundTripLatency;
            }
        });
    }
}
