/*
 * Adapts the XfRtcEvents callbacks into calls on the WebRTCEvents listener given to the
 * constructor. Most methods forward one to one, filling listener parameters that have no source
 * value with empty strings, false or fixed numbers. Performance data takes two paths:
 * onPerfDataUpdate overwrites one reused PerfValue and derives framesDropped, while
 * onReportPerfDatDelivered builds a new ReportPerfValue on each call through copyPerfData. The
 * only state kept between calls is that reused sample object and the last codec type recognised by
 * onStatsCodecType.
 */
package com.tencent.gamematrix.xfcg.compat;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.api.PerfValue;
import com.tencent.gamematrix.xfcg.api.ReportPerfValue;
import com.tencent.gamematrix.xfcg.api.VideoCodecType;
import com.tencent.gamematrix.xfcg.api.WebRTCEvents;
import com.tencent.gamematrix.xfcg.api.yjp.XfRtcEvents;
import com.tencent.gamematrix.xfcg.api.yjp.XfRtcEventNotifier;
import com.tencent.gamematrix.xfcg.api.yjp.YjpSignallingException;

import java.nio.ByteBuffer;

import org.pelvoria.XfRtcPerfData;

public class XfCgRtcEventsCompat implements XfRtcEvents {

    private static final String TAG = "XfCgRtcEventsCompat";
    /**
     * Receives every forwarded event and is set once in the constructor. Nothing checks it for
     * null, so a null listener causes a NullPointerException on the first callback.
     */
    private final WebRTCEvents mWebRTCEvents;
    /**
     * The same instance is filled and delivered on every sample, so a listener that keeps the
     * reference will see its fields replaced by the next sample.
     */
    private final PerfValue perfValue = new PerfValue();
    /**
     * Starts as UNKNOWN and changes only when onStatsCodecType gets a string it recognises, so an
     * unrecognised string keeps the earlier value.
     */
    private VideoCodecType mVideoCodecType = VideoCodecType.UNKNOWN;

    public XfCgRtcEventsCompat(WebRTCEvents rtcEvents) {
        mWebRTCEvents = rtcEvents;
    }


    @Override
    public void onStart() {
        mWebRTCEvents.onEventStart();
    }

    @Override
    public void onConnecting() {
        // The adapter has nothing for the listener's two string parameters or its boolean, so it
        // passes empty strings and false; the same filler is used in onConnected and
        // onBeforeConnected.
        mWebRTCEvents.onEventConnecting("", "", false);
    }

    @Override
    public void onConnected() {
        mWebRTCEvents.onEventConnected("", "", false);
    }

    @Override
    public void onBeforeConnected() {
        mWebRTCEvents.onEventBeforeConnected("", "", false);
    }

    @Override
    public void onDisconnected() {
        mWebRTCEvents.onEventDisconnect();
    }

    @Override
    public void onFirstFrameRendered() {
        mWebRTCEvents.onEventFirstFrameRendered();
    }

    @Override
    public void onDataChannelConnected(String sessionId) {
        mWebRTCEvents.onEventDataChannelConnected(sessionId);
        // The listener is called twice for one event: first through the one-argument overload,
        // then through the two-argument overload with the literal "sessionId" first and the real
        // id second.
        mWebRTCEvents.onEventDataChannelConnected("sessionId", sessionId);
    }

    @Override
    public void onDataChannelDisconnected(String sessionId) {
        // Only the two-argument form is used here, with an empty first argument, so the disconnect
        // has no single-argument counterpart to the connect above.
        mWebRTCEvents.onEventDataChannelDisconnected("", sessionId);
    }

    @Override
    public void onConnectFailed(WebRTCEvents.ConnectionState connectionState) {
        // The listener's second parameter is always the empty string, because the source callback
        // carries only the connection state.
        mWebRTCEvents.onEventConnectFailed(connectionState, "");
    }

    @Override
    public void onGpsSwitched(boolean on) {
        mWebRTCEvents.onEventGpsSwitched(on);
    }

    @Override
    public void onVoiceSwitched(boolean on) {
        mWebRTCEvents.onEventVoiceSwitched(on);
    }

    @Override
    public void onMouseCapture(boolean on) {
        mWebRTCEvents.onEventMouseCapture(on);
    }

    @Override
    public void onGalleryOpen() {
        mWebRTCEvents.onEventGalleryOpen();
    }

    @Override
    public void onFinishInput() {
        mWebRTCEvents.onEventFinishInput();
    }

    @Override
    public void onStartInput() {
        mWebRTCEvents.onEventStartInput();
    }

    @Override
    public void onPrivilegeNotification(String privilege) {
        mWebRTCEvents.onEventPriviledgeNotification(privilege);
    }

    @Override
    public void onOfferCreated(String sdp) {
        mWebRTCEvents.onEventOfferCreated(sdp);
    }

    @Override
    public void onAnswerReceived() {
        mWebRTCEvents.onAnswerReceived();
    }

    @Override
    public void onMouseCursor(String imageDataBase64, float cursorHotX, float cursorHotY, float width, float height) {
        mWebRTCEvents.onEventMouseCursor(imageDataBase64, cursorHotX, cursorHotY, width, height);
    }

    @Override
    public void onChannelAck(String message) {
        mWebRTCEvents.onEventChannelAck(message);
    }

    @Override
    public void onChannelData(String message) {
        mWebRTCEvents.onEventChannelData(message);
    }

    @Override
    public void onPerfDataUpdate(XfRtcPerfData perfData) {
        // Copies each source field into the shared sample object, then delivers it once at the
        // end, so the listener never sees a half-filled sample from this call.
        perfValue.firstFrameRenderDelay = perfData.firstFrameRenderDelay;
        perfValue.decodeTimeMs = perfData.decodeTimeMs;
        perfValue.decodeRate = perfData.decodeRate;
        perfValue.bitrate = perfData.bitrate;
        perfValue.videoBitrate = perfData.videoBitrate;
        perfValue.framesDecoded = perfData.framesDecoded;
        perfValue.framesReceived = perfData.framesReceived;
        // The dropped count is computed here rather than read from perfData, e.g. 120 received and
        // 115 decoded give 5. If decoded ever exceeds received, the value is negative.
        perfValue.framesDropped = perfValue.framesReceived - perfValue.framesDecoded;
        perfValue.packetsLost = perfData.packetsLost;
        perfValue.pliCount = perfData.pliCount;
        // Here the accumulated loss is copied from its own source field, whereas copyPerfData
        // fills it from packetsLost.
        perfValue.accuPacketsLost = perfData.accuPacketsLost;
        perfValue.packetsRecoveryByFec = perfData.packetsRecoveryByFec;
        perfValue.packetsRecoveryByNack = perfData.packetsRecoveryByNack;
        perfValue.packetsReceived = perfData.packetsReceived;
        perfValue.frameWidth = perfData.frameWidth;
        perfValue.frameHeight = perfData.frameHeight;
        perfValue.rtt = perfData.rtt;
        perfValue.webrtcNetworkBandwidth = perfData.webrtcNetworkBandwidth;
        perfValue.webrtcNetworkQuality = perfData.webrtcNetworkQuality;
        perfValue.perfdogStutter = perfData.perfdogStutter;
        perfValue.perfdogJankDuration = perfData.perfdogJankDuration;
        perfValue.perfdogPotentialJankDuration = perfData.perfdogPotentialJankDuration;
        perfValue.fecRate = perfData.fecRate;
        perfValue.fecEff = perfData.fecEff;
        perfValue.recoverRateByFec = perfData.recoverRateByFec;
        perfValue.recoverRateByNack = perfData.recoverRateByNack;
        perfValue.lostRateNet = perfData.lostRateNet;
        perfValue.lostRateFinal = perfData.lostRateFinal;
        perfValue.averageFrameRate = perfData.averageFrameRate;
        perfValue.averageDecodeTimeMs = perfData.averageDecodeTimeMs;
        perfValue.averageBitRate = perfData.averageBitRate;
        perfValue.averageRtt = perfData.averageRtt;
        perfValue.bytesReceived = perfData.bytesReceived;
        perfValue.videoBytesReceived = perfData.videoBytesReceived;
        perfValue.playTime = perfData.playTime;
        perfValue.freezeCount = perfData.freezeCount;
        perfValue.totalFreezesDuration = perfData.totalFreezesDuration;
        perfValue.freezeDuringLast10s = perfData.freezeDuringLast10s;
        perfValue.timestamp = perfData.timestamp;
        perfValue.audioPacketsLost = perfData.audioPacketsLost;
        perfValue.audioPacketsReceived = perfData.audioPacketsReceived;
        perfValue.audioPacketsLossPercentage = perfData.audioPacketsLossPercentage;
        perfValue.audioBitrate = perfData.audioBitrate;
        perfValue.audioPacketsLost2 = perfData.audioPacketsLost2;
        perfValue.audioPacketsRecovered = perfData.audioPacketsRecovered;
        perfValue.audioPacketsFec = perfData.audioPacketsFec;
        perfValue.audioPacketsMedia = perfData.audioPacketsMedia;
        perfValue.realConcealmentEvents = perfData.realConcealmentEvents;
        perfValue.stutterLatency = perfData.stutterLatency;
        perfValue.tag = perfData.tag;
        perfValue.codecType = perfData.codecType;
        perfValue.localIp = perfData.localIp;
        perfValue.remoteIp = perfData.remoteIp;
        perfValue.roundTripLatency = perfData.roundTripLatency;
        perfValue.nackRate = perfData.nackRate;
        // The same object goes out on every call, unlike the report path, which hands over a new
        // copy.
        mWebRTCEvents.onEventSamplePerfValueDelivered(perfValue);
    }

    @Override
    public void onReportPerfDatDelivered(XfRtcPerfData perfData) {
        // A new ReportPerfValue is built on each call, so report values never share state with the
        // sample object or with earlier reports.
        mWebRTCEvents.onEventReportPerfValueDelivered(copyPerfData(perfData));
    }

    @Override
    public void onSignallingError(Exception e) {
        // The message comes from the wrapped cause when there is one, otherwise from the exception
        // itself. For example, an exception wrapping an error whose message is "timeout" reports
        // "timeout". Either message may be null.
        Throwable cause = e.getCause();
        String message = cause != null ? cause.getMessage() : e.getMessage();
        // Both codes stay 0 unless the exception is a YjpSignallingException, so the listener gets
        // 0, 0 and a message for any other failure.
        int responseCode = 0;
        int errorCode = 0;
        if (e instanceof YjpSignallingException) {
            YjpSignallingException sre = (YjpSignallingException) e;
            responseCode = sre.getResponseCode();
            errorCode = sre.getErrorCode();
        }
        mWebRTCEvents.onEventPullStreamError(responseCode, errorCode, message);
    }

    @Override
    public void onClipBoardDataRecved(String message) {
        mWebRTCEvents.onEventClipBoardDataRecved(message);
    }

    @Override
    public void onCgsInfo(int engine_delay, int video_encode_delay, int capture_delay) {
        mWebRTCEvents.onCgsInfo(engine_delay, video_encode_delay, capture_delay);
    }

    @Override
    public void onChannelRawMessage(boolean unreliable, String message) {
        // The boolean becomes an int channel value for the listener: unreliable gives 3, reliable
        // gives 1.
        mWebRTCEvents.onEventChannelRawMessage(unreliable ? 3 : 1, message);
    }

    @Override
    public void onStatsCodecType(String type) {
        // The match ignores case, so "h265" selects H265. Any other string, such as "VP8", keeps
        // the previous value, yet the event is still reported. Before any match that value is
        // UNKNOWN.
        if ("H264".equalsIgnoreCase(type)) {
            mVideoCodecType = VideoCodecType.H264;
        } else if ("H265".equalsIgnoreCase(type)) {
            mVideoCodecType = VideoCodecType.H265;
        }
        mWebRTCEvents.onEventCodecTypeReported(mVideoCodecType);
    }

    @Override
    public void onClientConnectionMsgData(int playerIndex, int action, String playerID, String reason, int platform) {
        mWebRTCEvents.onClientConnectionMsgData(playerIndex, action, playerID, reason, platform);
    }

    @Override
    public void onVirtualGamepadMsgData(int playerIndex, int mode, int keyCode, int value) {
        mWebRTCEvents.onVirtualGamepadMsgData(playerIndex, mode, keyCode, value);
    }

    @Override
    public void onVirtualGamepadMsgData(int playerIndex, int mode, String message) {
        mWebRTCEvents.onVirtualGamepadMsgData(playerIndex, mode, message);
    }

    @Override
    public void onExitGameMsg(boolean root, int kbType) {
        mWebRTCEvents.onExitGameMsg(root, kbType);
    }

    @Override
    public void onSkipArchiveIfUploading(int userId, long reason, long kbType) {
        mWebRTCEvents.onSkipArchiveIfUploading(userId, reason, kbType);
    }

    /**
     * Builds a fresh report object. Unlike the sample path, it copies framesDropped directly,
     * fills accuPacketsLost from packetsLost, fixes dataChannelRtt at zero and adds the min and
     * max decode rate and video bitrate.
     */
    private ReportPerfValue copyPerfData(XfRtcPerfData perfData) {
        ReportPerfValue perfValue = new ReportPerfValue();
        perfValue.firstFrameRenderDelay = perfData.firstFrameRenderDelay;
        perfValue.decodeTimeMs = perfData.decodeTimeMs;
        perfValue.decodeRate = perfData.decodeRate;
        perfValue.bitrate = perfData.bitrate;
        perfValue.videoBitrate = perfData.videoBitrate;
        perfValue.framesDecoded = perfData.framesDecoded;
        perfValue.framesDropped = perfData.framesDropped;
        perfValue.framesReceived = perfData.framesReceived;
        // Read once into a local and used for both packetsLost and accuPacketsLost, so the two
        // fields always match in a report.
        int packetsLost = perfData.packetsLost;
        perfValue.packetsLost = packetsLost;
        perfValue.pliCount = perfData.pliCount;
        perfValue.accuPacketsLost = packetsLost;
        perfValue.packetsRecoveryByFec = perfData.packetsRecoveryByFec;
        perfValue.packetsRecoveryByNack = perfData.packetsRecoveryByNack;
        perfValue.packetsReceived = perfData.packetsReceived;
        perfValue.frameWidth = perfData.frameWidth;
        perfValue.frameHeight = perfData.frameHeight;
        perfValue.rtt = perfData.rtt;
        perfValue.webrtcNetworkBandwidth = perfData.webrtcNetworkBandwidth;
        perfValue.webrtcNetworkQuality = perfData.webrtcNetworkQuality;
        perfValue.perfdogStutter = perfData.perfdogStutter;
        perfValue.perfdogJankDuration = perfData.perfdogJankDuration;
        perfValue.perfdogPotentialJankDuration = perfData.perfdogPotentialJankDuration;
        perfValue.fecRate = perfData.fecRate;
        perfValue.fecEff = perfData.fecEff;
        perfValue.recoverRateByFec = perfData.recoverRateByFec;
        perfValue.recoverRateByNack = perfData.recoverRateByNack;
        perfValue.lostRateNet = perfData.lostRateNet;
        perfValue.lostRateFinal = perfData.lostRateFinal;
        perfValue.averageFrameRate = perfData.averageFrameRate;
        perfValue.averageDecodeTimeMs = perfData.averageDecodeTimeMs;
        perfValue.averageBitRate = perfData.averageBitRate;
        perfValue.averageRtt = perfData.averageRtt;
        perfValue.bytesReceived = perfData.bytesReceived;
        perfValue.videoBytesReceived = perfData.videoBytesReceived;
        perfValue.playTime = perfData.playTime;
        perfValue.freezeCount = perfData.freezeCount;
        perfValue.totalFreezesDuration = perfData.totalFreezesDuration;
        perfValue.freezeDuringLast10s = perfData.freezeDuringLast10s;
        perfValue.timestamp = perfData.timestamp;
        perfValue.audioPacketsLost = perfData.audioPacketsLost;
        perfValue.audioPacketsReceived = perfData.audioPacketsReceived;
        perfValue.audioPacketsLossPercentage = perfData.audioPacketsLossPercentage;
        perfValue.audioBitrate = perfData.audioBitrate;
        perfValue.audioPacketsLost2 = perfData.audioPacketsLost2;
        perfValue.audioPacketsRecovered = perfData.audioPacketsRecovered;
        perfValue.audioPacketsFec = perfData.audioPacketsFec;
        perfValue.audioPacketsMedia = perfData.audioPacketsMedia;
        perfValue.realConcealmentEvents = perfData.realConcealmentEvents;
        perfValue.stutterLatency = perfData.stutterLatency;
        perfValue.tag = perfData.tag;
        perfValue.codecType = perfData.codecType;
        perfValue.localIp = perfData.localIp;
        perfValue.remoteIp = perfData.remoteIp;
        perfValue.roundTripLatency = perfData.roundTripLatency;
        perfValue.nackRate = perfData.nackRate;
        // Always zero on this path, since no source field is read for it.
        perfValue.dataChannelRtt = 0L;
        perfValue.minDecodeRate = perfData.minDecodeRate;
        perfValue.maxDecodeRate = perfData.maxDecodeRate;
        perfValue.minVideoBitrate = perfData.minVideoBitrate;
        perfValue.maxVideoBitrate = perfData.maxVideoBitrate;
        return perfValue;
    }

    @Override
    public final void onStutter() {
        // Being final, this cannot be overridden in a subclass. It hands this adapter to the
        // static notifier rather than calling the listener directly.
        XfRtcEventNotifier.onStutter(this);
    }

    @Override
    public void onBinaryPerfStats(ByteBuffer buf, int length) {

        // The buffer and length are passed on unchanged with no copy made here, so the listener
        // reads the caller's buffer as it stands.
        mWebRTCEvents.onCumulativeDelayedInformationReport(buf, length);

    }

    @Override
    public void onJoystickMotorData(float low_frequency, float high_frequency) {
        // Logs both motor values at debug level before forwarding them, using its own tag string
        // rather than TAG.
        CGLog.d("onJoystickMotorData", "XfCgRtcEventsCompat onJoystickMotorData left = " + low_frequency + "," + high_frequency);
        mWebRTCEvents.onJoystickMotorData(low_frequency, high_frequency);
    }
}
