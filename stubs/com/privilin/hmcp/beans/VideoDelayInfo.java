// Stand-in for the cloud-game SDK's latency snapshot (com.privilin.hmcp.beans.VideoDelayInfo), the base
// of the SDK's per-stream delay reports (RtcVideoDelayInfo, RtmpVideoDelayInfo). The app reads the network delay
// (ms) and the packet loss rate (a percentage as text) for its network overlay; a snapshot that measured nothing
// reports 0 and "0". The values below are the ones the stream reports fill in.
package com.privilin.hmcp.beans;

import java.util.Locale;

public class VideoDelayInfo {
    protected int netDelay;
    protected long timeStamp;
    protected int decodeDelay;
    protected int renderDelay;
    protected long delayTime;
    protected long nowDelayTime;
    protected int frameSize;
    protected long receiveFrameSize;
    protected int receiveFrameCount;
    protected int clockDiffUse;
    protected long gameFps;
    protected long gameRealFps;
    protected long realFrameRateOutput;
    protected long frameRateEglRender;
    protected long jankAndFreezeDuration;
    protected long bitRate;
    protected long videoFps;
    protected int serverEncodeDelay;
    protected int videoCaptureDelay;
    protected int videoEncodeDelay;
    protected int videoDecodeDelay;
    protected int videoRenderDelay;
    protected int audioCaptureDelay;
    protected int audioEncodeDelay;
    protected int audioDecodeDelay;
    protected int audioRenderDelay;
    protected int jitterDelay;

    /** A byte count as text: "512B", "1.50KB", "2.00MB". */
    public static String formatedSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", size / 1024f);
        }
        return String.format(Locale.US, "%.2fMB", size / (1024f * 1024f));
    }

    public int getNetDelay() {
        return netDelay;
    }

    public String getPacketsLostRate() {
        return "0";
    }

    public String getCodecName() {
        return "";
    }

    public long getRoundTrip() {
        return netDelay;
    }

    public long getAudioBitrate() {
        return 0;
    }

    public long getReceivedBitrate() {
        return bitRate;
    }

    public long getFrameRateOutput() {
        return videoFps;
    }

    public long getJitterBuffer() {
        return jitterDelay;
    }

    public long getVideoInputFps() {
        return -1;
    }

    public long getVideoSendBitrate() {
        return -1;
    }

    public long getVideoSendFps() {
        return -1;
    }

    public int getVideoCaptureDelay() {
        return videoCaptureDelay;
    }

    public void setVideoCaptureDelay(int delay) {
        videoCaptureDelay = delay;
    }

    public int getVideoEncodeDelay() {
        return videoEncodeDelay;
    }

    public void setVideoEncodeDelay(int delay) {
        videoEncodeDelay = delay;
    }

    public void setVideoDecodeDelay(int delay) {
        videoDecodeDelay = delay;
    }

    public void setVideoRenderDelay(int delay) {
        videoRenderDelay = delay;
    }

    public int getAudioCaptureDelay() {
        return audioCaptureDelay;
    }

    public void setAudioCaptureDelay(int delay) {
        audioCaptureDelay = delay;
    }

    public int getAudioEncodeDelay() {
        return audioEncodeDelay;
    }

    public void setAudioEncodeDelay(int delay) {
        audioEncodeDelay = delay;
    }

    public void setAudioDecodeDelay(int delay) {
        audioDecodeDelay = delay;
    }

    public void setAudioRenderDelay(int delay) {
        audioRenderDelay = delay;
    }

    public void setJitterDelay(int delay) {
        jitterDelay = delay;
    }

    public void setBitRate(long bitRate) {
        this.bitRate = bitRate;
    }

    public void setVideoFps(long videoFps) {
        this.videoFps = videoFps;
    }

    public String toReportString() {
        return "";
    }

    /** A snapshot is valid once it has been taken (its time set). */
    public boolean isVaild() {
        return timeStamp > 0;
    }

    public int getReceiveFrameCount() {
        return receiveFrameCount;
    }

    public long getReceiveFrameSize() {
        return receiveFrameSize;
    }

    public long getVideoFps() {
        return videoFps;
    }
}
