/*
 * Takes one sample of WebRTC receive statistics into a VideoDelayInfo, copying values from an
 * HmFrameDelayInfo once, at construction, and clamping some of them. Rate getters convert byte
 * totals to kbps. toReportString returns a line that is built at construction only on request, and
 * toString renders a multi-line text panel of the sample. A few setters let callers override frame
 * rates and add a board type afterwards; nothing is re-read from the source.
 */
package com.privilin.hmcp.rtc.widgets.beans;

import android.text.TextUtils;

import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.utils.ping.PingManager;
import com.privilin.hmcp.utils.ping.PingResult;

import org.webrtc.privilin.HmFrameDelayInfo;

public class RtcVideoDelayInfo extends VideoDelayInfo {

    /**
     * Inclusive bounds of the random value that the constructor assigns to serverEncodeDelay.
     */
    private final int SERVER_ENCODE_DELAY_MIN = 18;
    private final int SERVER_ENCODE_DELAY_MAX = 22;

    private final String originVideoInfo;
    private String boardType;
    /**
     * Fixed defaults that are never taken from the source; they appear only in toString.
     */
    private int audioChannel = 2;
    private String audioEncodeMode = "opus";
    private long bitrateAudio;
    /**
     * Set only when the sampled audio rate is positive; toString shows it when bitrateAudio is 0.
     */
    private long lastBitRateAudio;
    private int audioLevel;
    private String audioDeviceState;
    private long totalBitrate;

    private long realFrameRateDecode;

    private final double netLevel;

    /**
     * Together these turn bytes per second into kilobits per second: 250000 B/s * 8 / 1000 = 2000
     * kbps.
     */
    private final int BYTE_TO_BIT_FACTOR = 8;
    private final int BPS_TO_KBPS_FACTOR = 1000;

    /**
     * These stay -1 until the constructor copies the streamer values, which it stores as given.
     */
    private long videoInputFps = -1;
    private long videoSendFps = -1;
    private long videoSendKbps = -1;

    private long lastBitRate;
    private String reportString;

    private String codecName;
    private String codecImplementationName;
    private int fecPacketsPercent;
    private int fecRecoveredPercent;
    private int remoteToLocalClockTimeOffset;
    private String packetsLostRate;
    private long packetsLost;
    private String contentType;

    //实时动态获取的数据
    private long frameWidthReceived;
    private long frameHeightReceived;
    private long frameRateDecode;
    private long frameRateOutput;
    private long jitterBuffer;
    private long nacksSent;
    private long pliSent;
    private int freezeCount;
    private int jankCount;


    private long targetDelay;
    private long frameDelay;
    private int decodeVariance;
    private int renderVariance;
    private long currentRoundTripTime;

    public RtcVideoDelayInfo(HmFrameDelayInfo hmFrameDelayInfo, int clockDiffUse, boolean isNeedReportString) {
        super();
        // The origin info is dereferenced directly, so the source must supply a non-null origin
        // video info or construction throws.
        originVideoInfo = hmFrameDelayInfo.getOriginVideoInfo().getReportString();
        bitrateAudio = hmFrameDelayInfo.getBitrateAudio();
        if (bitrateAudio > 0) {
            lastBitRateAudio = bitrateAudio;
        }
        audioLevel = hmFrameDelayInfo.getAudioLevel();
        audioDeviceState = hmFrameDelayInfo.getAudioDeviceState();
        // Stamped with local wall-clock time at construction, not with a time carried by the
        // sample.
        timeStamp = System.currentTimeMillis();
        // Round-trip time is narrowed to int for netDelay but kept as a long in
        // currentRoundTripTime below.
        netDelay = (int) hmFrameDelayInfo.getCurrentRoundTripTime();
        decodeDelay = hmFrameDelayInfo.getDecodeTime();
        renderDelay = hmFrameDelayInfo.getVideoRenderDelay();
        long delayTime = hmFrameDelayInfo.getDelayTime();
        // Zero or negative delays are clamped to 0, so a raw -5 is stored as 0.
        this.delayTime = delayTime <= 0 ? 0 : delayTime;
        long nowDelayTime = hmFrameDelayInfo.getNowDelayTime();
        this.nowDelayTime = nowDelayTime <= 0 ? 0 : nowDelayTime;
        frameSize = (int) hmFrameDelayInfo.getReceiveFrameSize();
        receiveFrameSize = hmFrameDelayInfo.getReceiveFrameSize();
        receiveFrameCount = hmFrameDelayInfo.getReciveFrameCount();
        this.clockDiffUse = clockDiffUse;
        gameFps = hmFrameDelayInfo.getGameFps();
        gameRealFps = hmFrameDelayInfo.getGameRealFps();
        realFrameRateDecode = hmFrameDelayInfo.getRealFrameRateDecode();
        realFrameRateOutput = hmFrameDelayInfo.getRealFrameRateOutput();
        frameRateEglRender = hmFrameDelayInfo.getFrameRateEglRender();

        packetsLost = hmFrameDelayInfo.getPacketsLost();
        packetsLostRate = hmFrameDelayInfo.getPacketsLostRate();
        contentType = hmFrameDelayInfo.getContentType();
        frameHeightReceived = hmFrameDelayInfo.getFrameHeightReceived();
        frameWidthReceived = hmFrameDelayInfo.getFrameWidthReceived();
        frameRateDecode = hmFrameDelayInfo.getFrameRateDecode();
        frameRateOutput = hmFrameDelayInfo.getFrameRateOutput();
        jitterBuffer = hmFrameDelayInfo.getJitterBuffer();
        nacksSent = hmFrameDelayInfo.getNacksSent();
        pliSent = hmFrameDelayInfo.getPliSent();
        freezeCount = hmFrameDelayInfo.getFreezeCount();
        jankCount = hmFrameDelayInfo.getJankCount();
        // Jank and freeze durations are summed into a single total.
        jankAndFreezeDuration = hmFrameDelayInfo.getJankDuration() + hmFrameDelayInfo.getFreezeDuration();

        decodeVariance = hmFrameDelayInfo.getDecodeVariance();
        renderVariance = hmFrameDelayInfo.getRenderVariance();
        targetDelay = hmFrameDelayInfo.getTargetDelay();
        // frameDelay takes the same value as targetDelay.
        frameDelay = targetDelay;
        currentRoundTripTime = hmFrameDelayInfo.getCurrentRoundTripTime();

        bitRate = hmFrameDelayInfo.getVideoBitrate();
        if (bitRate > 0) {
            lastBitRate = bitRate;
        }
        codecName = hmFrameDelayInfo.getCodecName();
        codecImplementationName = hmFrameDelayInfo.getCodecImplementationName();
        fecPacketsPercent = hmFrameDelayInfo.getFecPacketsPercent();
        fecRecoveredPercent = hmFrameDelayInfo.getFecRecoveredPercent();
        remoteToLocalClockTimeOffset = hmFrameDelayInfo.getRemoteToLocalClockOffset();
        totalBitrate = hmFrameDelayInfo.getTotalBitrate();

        // Math.random() * (22 - 18 + 1) lies in [0, 5); truncating gives 0 to 4, and adding 18
        // gives an integer from 18 to 22 inclusive. It is not read from the sample.
        serverEncodeDelay = (int) (Math.random() * (SERVER_ENCODE_DELAY_MAX - SERVER_ENCODE_DELAY_MIN + 1)) + SERVER_ENCODE_DELAY_MIN;
        netLevel = hmFrameDelayInfo.estimateNetLevel();
        videoInputFps = hmFrameDelayInfo.getStreamerInputFps();
        videoSendFps = hmFrameDelayInfo.getStreamerSendFps();
        videoSendKbps = hmFrameDelayInfo.getStreamerSendKbps();

        setVideoCaptureDelay(hmFrameDelayInfo.getVideoCaptureDelay());
        setVideoEncodeDelay(hmFrameDelayInfo.getVideoEncodeDelay());
        setVideoDecodeDelay(hmFrameDelayInfo.getVideoDecodeDelay());
        setVideoRenderDelay(hmFrameDelayInfo.getVideoRenderDelay());

        setAudioCaptureDelay(hmFrameDelayInfo.getAudioCaptureDelay());
        setAudioEncodeDelay(hmFrameDelayInfo.getAudioEncodeDelay());
        setAudioDecodeDelay(hmFrameDelayInfo.getAudioDecodeDelay());
        setAudioRenderDelay(hmFrameDelayInfo.getAudioRenderDelay());

        setJitterDelay(hmFrameDelayInfo.getNetJitterDelay());
        // If the inherited videoFps is still 0 at this point, the real game fps is used in its
        // place.
        if (videoFps == 0) {
            videoFps = gameRealFps;
        }
        // Built only on request; otherwise reportString stays null and toReportString maps it to
        // an empty string.
        if (isNeedReportString) {
            StringBuffer sb = new StringBuffer();
            PingResult pingResult = PingManager.getInstance().getPingResult();
            // A missing, timed-out or invalid ping result becomes the segment |0-0-0-0, so a ping
            // segment is appended in every case.
            if (pingResult == null || pingResult.isTimeout() || !pingResult.isValidate()) {
                sb.append("|0-0-0-0");
            } else {
                sb.append("|").append(pingResult.toReportString());
            }
            reportString = hmFrameDelayInfo.toReportString(clockDiffUse, sb.toString());
        }
    }

    /**
     * Only a non-empty value adds a BoardType line to toString.
     */
    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    @Override
    public int getAudioCaptureDelay() {
        return audioCaptureDelay;
    }

    @Override
    public int getAudioEncodeDelay() {
        return audioEncodeDelay;
    }

    @Override
    public long getAudioBitrate() {
        // Integer division truncates: 12000 B/s gives 96 kbps, and anything under 125 B/s gives 0.
        return bitrateAudio * BYTE_TO_BIT_FACTOR
                / BPS_TO_KBPS_FACTOR;
    }


    @Override
    public String getCodecName() {
        return codecName;
    }

    public String getCodecImplementationName() {
        return codecImplementationName;
    }

    @Override
    public long getRoundTrip() {
        return currentRoundTripTime;
    }

    @Override
    public long getReceivedBitrate() {
        // Same conversion over the total received rate; for example, 500000 B/s * 8 / 1000 = 4000.
        return totalBitrate * BYTE_TO_BIT_FACTOR
                / BPS_TO_KBPS_FACTOR;
    }

    @Override
    public String getPacketsLostRate() {
        return packetsLostRate;
    }

    public long getFrameRateDecode() {
        return frameRateDecode;
    }

    @Override
    public long getFrameRateOutput() {
        return frameRateOutput;
    }

    @Override
    public long getJitterBuffer() {
        return jitterBuffer;
    }

    @Override
    public int getVideoCaptureDelay() {
        return videoCaptureDelay;
    }

    @Override
    public int getVideoEncodeDelay() {
        return videoEncodeDelay;
    }

    @Override
    public long getVideoInputFps() {
        return videoInputFps;
    }

    @Override
    public long getVideoSendBitrate() {
        // Returns the streamer value as stored, with none of the byte-to-kbps conversion the other
        // rate getters apply.
        return videoSendKbps;
    }

    @Override
    public long getVideoSendFps() {
        return videoSendFps;
    }

    /**
     * These setters overwrite values copied at construction; no other state is recomputed.
     */
    public void setGameRealFps(int gameRealFps) {
        this.gameRealFps = gameRealFps;
    }

    public void setRealFrameRateDecode(long realFrameRateDecode) {
        this.realFrameRateDecode = realFrameRateDecode;
    }

    public void setRealFrameRateOutput(long realFrameRateOutput) {
        this.realFrameRateOutput = realFrameRateOutput;
    }

    @Override
    public String toReportString() {

        return TextUtils.isEmpty(reportString) ? "" : reportString;
    }

    @Override
    public String toString() {
        StringBuffer result = new StringBuffer();
        // When the current audio or video rate is 0, the last positive rate is shown instead,
        // negative loss counts print as 0, and sizes go through the inherited formatedSize.
        result.append("BitrateAudio ：")
                .append(formatedSize(bitrateAudio == 0 ? lastBitRateAudio : bitrateAudio))
                .append(" | audioChannel ：")
                .append(audioChannel)
                .append("\n")
                .append("audioEncodeMode ：")
                .append(audioEncodeMode)
                .append("\n")
                .append("audioLevel ：")
                .append(audioLevel)
                .append("\n")
                .append("BitRate : ")
                .append(formatedSize(bitRate == 0 ? lastBitRate : bitRate))
                .append("\n")
                .append("Resolution").append(" ：").append(frameWidthReceived)
                .append(" * ").append(frameHeightReceived).append("\n")
                .append("CodecName").append(" : ").append(codecName).append("\n")
                .append("CodecImp").append(" : ").append(codecImplementationName).append("\n")
                .append("packetsLost").append(" : ").append(packetsLost < 0 ? 0 : packetsLost)
                .append(" | ContentType : ").append(contentType).append("\n")
                .append("CurDelay").append(" : ").append(delayTime).append("ms\n")
                .append("Decode").append(" : ").append(decodeDelay).append("ms\n")
                .append("RateDecoded").append(" : ").append(frameRateDecode).append(" | RateOutput : ").append(frameRateOutput).append("\n")
                .append("RateReceived").append(" : ").append(gameFps).append("\n")
                .append("JitterBuffer").append(" : ").append(jitterBuffer).append("ms\n")
                .append("NacksSent").append(" : ").append(nacksSent).append("\n")
                .append("RenderDelay").append(" : ").append(renderDelay).append("ms").append(" | TargetDelay : ").append(targetDelay).append("ms").append("\n")
                .append("CRTTime").append(" : ").append(currentRoundTripTime).append("ms").append("\n")
                .append("BitRate").append(" : ").append(formatedSize(bitRate == 0 ? lastBitRate : bitRate)).append("\n")
                .append("PacketsLostRate").append(" : ").append(packetsLostRate).append("\n");

        if (!TextUtils.isEmpty(boardType)) {
            result.append("BoardType").append(" : ").append(boardType).append("\n");
        }
        // The final line has no trailing newline.
        result.append("ServerEncodeDelay").append(" : ").append(serverEncodeDelay).append("\n")
                .append("VideoInputFps").append(" : ").append(videoInputFps).append("\n")
                .append("VideoSendFps").append(" : ").append(videoSendFps).append("\n")
                .append("VideoSendKbps").append(" : ").append(videoSendKbps);

        return result.toString();
    }

}
