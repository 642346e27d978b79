/*
 * Takes video delay samples through sendDelayInfo, drops invalid ones, and batches the rest into
 * analytics events. RTMP samples arrive with cumulative counters, so bit rate, fps and
 * per-interval received and decoded frames are derived from the previous accepted sample and the
 * time between them. RTC samples from an x86 game view feed a freeze check that posts a reconnect
 * on the view once both frame rates stay at zero past a timeout, and their codec names are
 * recorded once. startCollectionReport sets how many samples make one batch and must be given at
 * least 5 for anything to be buffered; stopCollectionReport flushes what is left, and an optional
 * StreamingMonitor gets each buffered sample.
 */
package com.privilin.hmcp.business;

import android.text.TextUtils;

import com.privilin.hmcp.Constants;
import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.R;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.ReportBaseError;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.listeners.IStreamModel;
import com.privilin.hmcp.rtc.widgets.RtcModel;
import com.privilin.hmcp.rtc.widgets.beans.RtcVideoDelayInfo;
import com.privilin.hmcp.rtmp.widgets.beans.RtmpVideoDelayInfo;
import com.privilin.hmcp.utils.JsonUtil;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.widgets.AbsIjkVideoView;

import java.util.ArrayList;

public class VideoViewDelayReportManager {
     private static final String TAG = "VideoViewDelayReport";
     private static final int COLECTION_INTEVAL = 1;
     private IHmcpVideoView mVideoView;
     /**
      * Samples waiting for the next report(); filled by sendDelayInfo only when the divide time is
      * at least 5, emptied by each flush.
      */
     private ArrayList<VideoDelayInfo> delayInfos = new ArrayList<>();
     /**
      * Count of valid samples accepted since construction; sendDelayInfo flushes whenever it is a
      * multiple of mReportDivideTime.
      */
     private long collectTime = 0;
     /**
      * Set once codec names have been recorded, so the codec event is sent at most once.
      */
     private boolean isReportCodec = false;
     /**
      * One-shot flags so the invalid-sample and too-small-interval error events are each recorded
      * at most once per instance.
      */
     private boolean isReportedInvalid = false;
     private boolean isReportedDivideTimeLessMin = false;

     //上次采集到的延迟信息
     private VideoDelayInfo mLastVideoDelayInfo = null;
     //上次统计帧率的系统时间
     private long mLastVideoDelaySendTime = 0;

     /**
      * Wall-clock start of the current RTC freeze window in milliseconds; 0 means no
      * zero-frame-rate sample has been seen yet.
      */
     private long mLastFrameFrozenTime;

     private StreamingMonitor mStreamingMonitor;
     /**
      * Samples per flush, set by startCollectionReport; the initial -1, like any value below 5,
      * keeps samples out of the buffer.
      */
     private int mReportDivideTime = -1;

     public VideoViewDelayReportManager(IHmcpVideoView videoView) {
          mVideoView = videoView;
     }

     /**
      * Turns the cumulative receive and decode counters of the current RTMP sample into
      * per-interval counts by subtracting the previous sample's counters, e.g. 300 received before
      * and 360 now gives 60; returns without change when either sample is null or the previous one
      * is not RTMP.
      */
     private void countRtmpFrames(VideoDelayInfo preVideoData, VideoDelayInfo curVideoData) {
          if (preVideoData == null || curVideoData == null) {
               return;
          }

          if (!(preVideoData instanceof RtmpVideoDelayInfo)) {
               return;
          }

          RtmpVideoDelayInfo oldData = (RtmpVideoDelayInfo) preVideoData;
          RtmpVideoDelayInfo newData = (RtmpVideoDelayInfo) curVideoData;

          //统计接收帧、解码帧
          newData.setReceiveFrames(newData.getReceiveFrameCount() - oldData.getReceiveFrameCount());
          newData.setDecodeFrames(newData.getDecodeFramesCount() - oldData.getDecodeFramesCount());
     }

     /**
      * Synchronized so flushes from stopCollectionReport and sendDelayInfo do not interleave; the
      * buffer is copied and cleared first, then each sample's report string is joined with commas
      * (A, B, C become "a,b,c") and recorded as one 16003 event.
      */
     private synchronized void report() {
          if (delayInfos.size() == 0) {
               return;
          }
          String report = "";
          Object[] objects = delayInfos.toArray();
          delayInfos.clear();
          int size = objects.length;
          int currentIndex = -1;
          for (Object object : objects) {
               currentIndex++;
               if (object != null && object instanceof VideoDelayInfo) {
                    if (currentIndex == size - 1) {
                         report += ((VideoDelayInfo) object).toReportString();
                    } else {
                         report += ((VideoDelayInfo) object).toReportString() + ",";
                    }
               }
          }
          LogUtils.e(TAG, "=OperationStream===16003 hashcode=" + hashCode());
          CountlyUtil.recordEvent("16003", report);
     }

     /**
      * Runs for every valid sample but returns at once for RTMP ones; the freeze check applies
      * only when the view is an AbsIjkVideoView running an x86 game and the sample is RTC.
      */
     private void reportRtcCodec(VideoDelayInfo videoDelayInfo) {
          if (videoDelayInfo instanceof RtmpVideoDelayInfo) {
               return;
          }

          //卡顿判定，重连接操作
          if (mVideoView instanceof AbsIjkVideoView) {
               final AbsIjkVideoView baseRtcVideoView = (AbsIjkVideoView) mVideoView;
               if (baseRtcVideoView.getGameArchitectureType() == GameArchitectureType.X86 && videoDelayInfo instanceof RtcVideoDelayInfo) {
                    RtcVideoDelayInfo rtcVideoDelayInfo = (RtcVideoDelayInfo) videoDelayInfo;
                    LogUtils.d(TAG, "videoDelayInfo:" + videoDelayInfo.toString());
                    // Output frame rate and fps both at zero counts as frozen. The first such
                    // sample opens the window; later ones reconnect only once more than
                    // WEBRTC_FPS_TIMEOUT ms have passed, and the timestamp is then reset, so
                    // reconnects repeat at most once per timeout while the freeze lasts.
                    if (rtcVideoDelayInfo.getFrameRateOutput() == 0 && videoDelayInfo.getVideoFps() == 0) {
                         if (mLastFrameFrozenTime == 0) {
                              mLastFrameFrozenTime = System.currentTimeMillis();
                         } else {
                              if (System.currentTimeMillis() - mLastFrameFrozenTime > Constants.WEBRTC_FPS_TIMEOUT) {
                                   mLastFrameFrozenTime = System.currentTimeMillis();

                                   LogUtils.d(TAG, "reconnect()");

                                   //重连接
                                   baseRtcVideoView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                             IStreamModel streamModel = baseRtcVideoView.getStreamModel();
                                             if (streamModel instanceof RtcModel) {
                                                  ((RtcModel) streamModel).getRtcPlayer().reconnectRtc(true);
                                                  baseRtcVideoView.UiMessageSend(10001,ResourceManager.getString(R.string.privilin_hmcp_network_weak));
                                             }
                                        }
                                   });
                              }
                         }
                    } else {
                         // A moving sample sets the window start to now rather than 0, so the next
                         // zero sample measures its time from this last healthy sample.
                         mLastFrameFrozenTime = System.currentTimeMillis();
                    }

               }
          }

          //只上报一次
          if (isReportCodec) {
               return;
          }

          // Codec names are retried on each sample until both are non-empty; only then is the flag
          // set and event 13246 recorded.
          RtcVideoDelayInfo rtcVideoDelayInfo = (RtcVideoDelayInfo) videoDelayInfo;
          String codecName = rtcVideoDelayInfo.getCodecName();
          String codecImplementationName = rtcVideoDelayInfo.getCodecImplementationName();
          if (TextUtils.isEmpty(codecName) || TextUtils.isEmpty(codecImplementationName)) {
               return;
          }
          isReportCodec = true;
          CountlyUtil.recordEvent("13246", codecName + "," + codecImplementationName);
     }

     private void streamingMonitorHandleDelayInfo(VideoDelayInfo videoDelayInfo) {
          if (mStreamingMonitor != null) {
               mStreamingMonitor.put(videoDelayInfo);
          }
     }

     /**
      * Returns the last valid sample accepted by sendDelayInfo, or null before the first one and
      * right after startCollectionReport.
      */
     public VideoDelayInfo getReportDelayInfo() {
          return mLastVideoDelayInfo;
     }

     /**
      * Replaces the monitor and prepares the new one; passing null stops forwarding samples.
      */
     public void registerStreamingMonitor(StreamingMonitor streamingMonitor) {
          mStreamingMonitor = streamingMonitor;
          if (mStreamingMonitor != null) {
               mStreamingMonitor.prepare();
          }
     }


     public void sendDelayInfo(VideoDelayInfo videoDelayInfo) {
          //数据为空，不做上报
          if (videoDelayInfo == null) {
               LogUtils.d(TAG, "==CollectDelayInfoTask VideoDelayInfo is null");
               return;
          }
          // Validity is checked here only to record one error event per instance; the check below
          // drops every invalid sample.
          if (!isReportedInvalid) {
               if (!videoDelayInfo.isVaild()) {
                    isReportedInvalid = true;
                    CountlyUtil.recordEvent("12234", JsonUtil.toJsonString(new ReportBaseError("", "videoDelayInfo.isVaild() is false")));
               }
          }

          //数据无效，不做上报
          if (!videoDelayInfo.isVaild()) {
               return;
          }

          //rtc 卡顿判定，重连，只针对x86架构
          reportRtcCodec(videoDelayInfo);

          //上报视频帧率
          if (videoDelayInfo instanceof RtmpVideoDelayInfo) {
               // RTMP samples carry cumulative counters, so bit rate and fps come from the
               // previous accepted sample; the first one after start gets 0 for both.
               long curTime = System.currentTimeMillis();
               if (mLastVideoDelayInfo == null) {
                    videoDelayInfo.setBitRate(0);
                    videoDelayInfo.setVideoFps(0);
               } else {
                    // Bit rate is the raw difference in received frame size between two samples,
                    // not divided by elapsed time.
                    videoDelayInfo.setBitRate(videoDelayInfo.getReceiveFrameSize() - mLastVideoDelayInfo.getReceiveFrameSize());
                    try {
                         // Counter delta over elapsed milliseconds: 1030 minus 1000 frames over
                         // 1000 ms gives 30000 / 1000 = 30. If both samples fall in the same
                         // millisecond the long division throws ArithmeticException, which is
                         // caught and logged, leaving fps as it arrived.
                         videoDelayInfo.setVideoFps(((videoDelayInfo.getReceiveFrameCount()- mLastVideoDelayInfo.getReceiveFrameCount()) * 1000) / (curTime - mLastVideoDelaySendTime));
                    } catch (Exception e) {
                         LogUtils.e(TAG, e.toString());
                    }
               }
               countRtmpFrames(mLastVideoDelayInfo, videoDelayInfo);
               // Updated only for RTMP samples, since only they use the elapsed time.
               mLastVideoDelaySendTime = curTime;
          }
          mLastVideoDelayInfo = videoDelayInfo;
          collectTime++;

          // With a divide time of 5, flushes happen on the 5th, 10th, 15th accepted sample and so
          // on; only buffered samples reach the streaming monitor.
          if (mReportDivideTime >= 5) {
               delayInfos.add(videoDelayInfo);
               streamingMonitorHandleDelayInfo(videoDelayInfo);
               if (collectTime % mReportDivideTime == 0) {
                    report();
               }
          } else {
               if (!isReportedDivideTimeLessMin) {
                    isReportedDivideTimeLessMin = true;
                    CountlyUtil.recordEvent("12234", JsonUtil.toJsonString(new ReportBaseError("", "mReportDivideTime  <HmcpRequestManager.REPORT_INTERVAL_MIN,mReportDivideTime" + mReportDivideTime)));
               }
          }
          LogUtils.d(TAG, "collect :" + videoDelayInfo.toReportString());
    }

     /**
      * Flushes anything buffered from the previous run before storing the new divide time, which
      * is kept even when the view is null; clearing the last sample makes the next RTMP sample
      * start its deltas from zero.
      */
     public void startCollectionReport(int reportDivideTime) {
          stopCollectionReport();
          mReportDivideTime = reportDivideTime;
          if (mVideoView == null) {
               LogUtils.e(TAG, "==delay report start fail!");
               CountlyUtil.recordEvent("12234", JsonUtil.toJsonString(new ReportBaseError("", "mVideoView is null")));
          } else {
               mLastVideoDelayInfo = null;
               LogUtils.d(TAG, "==startCollectionReportV2");
          }
    }

     public void stopCollectionReport() {
          //这里将延迟队列一次性上报
          report();
    }

     /**
      * Stops the monitor and drops it; a second call does nothing.
      */
     public void unregisterStreamingMonitor() {
          if (mStreamingMonitor != null) {
               mStreamingMonitor.stop();
               mStreamingMonitor = null;
               LogUtils.e(StreamingMonitor.TAG, "streaming monitor unregister...");
          }
     }
}
