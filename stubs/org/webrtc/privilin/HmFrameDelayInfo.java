// Stand-in for the WebRTC fork's frame delay snapshot (org.webrtc.privilin.HmFrameDelayInfo). The WebRTC stack
// is not in the tree and measures nothing, so every measured value of a snapshot is 0 (texts empty); the
// operation delay that the SDK's own report sets is not kept (nothing reads it back).
package org.webrtc.privilin;

public class HmFrameDelayInfo {
    /** The stream's original video settings as the stack reports them; none here. */
    public static class OriginVideoInfo {
        public String getReportString() {
            return "";
        }
    }

    private final OriginVideoInfo originVideoInfo = new OriginVideoInfo();

    public void setOperationDelayMs(long delay) {
    }

    public OriginVideoInfo getOriginVideoInfo() {
        return originVideoInfo;
    }

    public String toReportString(int clockDiffUse, String suffix) {
        return "";
    }

    public double estimateNetLevel() {
        return 0;
    }

    public int getDecodeTime() {
        return 0;
    }

    public int getRenderTime() {
        return 0;
    }

    public int getFrameSize() {
        return 0;
    }

    public long getDelayTime() {
        return 0;
    }

    public long getNowDelayTime() {
        return 0;
    }

    public int getReciveFrameCount() {
        return 0;
    }

    public long getReceiveFrameSize() {
        return 0;
    }

    public long getBitrateAudio() {
        return 0;
    }

    public int getAudioLevel() {
        return 0;
    }

    public String getAudioDeviceState() {
        return "";
    }

    public long getCurrentRoundTripTime() {
        return 0;
    }

    public long getGameFps() {
        return 0;
    }

    public int getGameRealFps() {
        return 0;
    }

    public long getRealFrameRateDecode() {
        return 0;
    }

    public long getRealFrameRateOutput() {
        return 0;
    }

    public long getFrameRateEglRender() {
        return 0;
    }

    public long getPacketsLost() {
        return 0;
    }

    public String getPacketsLostRate() {
        return "0";
    }

    public String getContentType() {
        return "";
    }

    public long getFrameHeightReceived() {
        return 0;
    }

    public long getFrameWidthReceived() {
        return 0;
    }

    public long getFrameRateDecode() {
        return 0;
    }

    public long getFrameRateOutput() {
        return 0;
    }

    public long getJitterBuffer() {
        return 0;
    }

    public long getNacksSent() {
        return 0;
    }

    public long getPliSent() {
        return 0;
    }

    public int getFreezeCount() {
        return 0;
    }

    public int getJankCount() {
        return 0;
    }

    public long getJankDuration() {
        return 0;
    }

    public long getFreezeDuration() {
        return 0;
    }

    public int getDecodeVariance() {
        return 0;
    }

    public int getRenderVariance() {
        return 0;
    }

    public long getTargetDelay() {
        return 0;
    }

    public long getVideoBitrate() {
        return 0;
    }

    public String getCodecName() {
        return "";
    }

    public String getCodecImplementationName() {
        return "";
    }

    public int getFecPacketsPercent() {
        return 0;
    }

    public int getFecRecoveredPercent() {
        return 0;
    }

    public int getRemoteToLocalClockOffset() {
        return 0;
    }

    public long getTotalBitrate() {
        return 0;
    }

    public long getStreamerInputFps() {
        return -1;
    }

    public long getStreamerSendFps() {
        return -1;
    }

    public long getStreamerSendKbps() {
        return -1;
    }

    public int getVideoCaptureDelay() {
        return 0;
    }

    public int getVideoEncodeDelay() {
        return 0;
    }

    public int getVideoDecodeDelay() {
        return 0;
    }

    public int getVideoRenderDelay() {
        return 0;
    }

    public int getAudioCaptureDelay() {
        return 0;
    }

    public int getAudioEncodeDelay() {
        return 0;
    }

    public int getAudioDecodeDelay() {
        return 0;
    }

    public int getAudioRenderDelay() {
        return 0;
    }

    public int getNetJitterDelay() {
        return 0;
    }
}
