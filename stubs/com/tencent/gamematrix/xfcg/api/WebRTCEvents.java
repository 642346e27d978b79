// Stand-in for the Tencent RTC SDK's session event listener (com.tencent.gamematrix.xfcg.api.WebRTCEvents): the
// callbacks the SDK's clients and adapters call, and the connection states they report.
package com.tencent.gamematrix.xfcg.api;

import java.nio.ByteBuffer;

public interface WebRTCEvents {
    enum ConnectionState {
        STATE_BEGIN, STATE_OFFER_ANSWERED, STATE_WEBRTC_CONNECTED, STATE_FIRST_FRAME_RENDERED, STATE_WEBRTC_TIMEOUT
    }

    void onAnswerReceived();

    void onCgsInfo(int engine_delay, int video_encode_delay, int capture_delay);

    void onClientConnectionMsgData(int playerIndex, int action, String playerID, String reason, int platform);

    void onCumulativeDelayedInformationReport(ByteBuffer arg0, int arg1);

    void onDecodeErrCodeReport(boolean arg0, int arg1, int arg2, String arg3);

    void onEventBeforeConnected(String arg0, String arg1, boolean arg2);

    void onEventChannelAck(String arg0);

    void onEventChannelData(String arg0);

    void onEventChannelRawMessage(int arg0, String arg1);

    void onEventClipBoardDataRecved(String arg0);

    void onEventCodecTypeReported(VideoCodecType arg0);

    void onEventConnectFailed(ConnectionState state, String message);

    void onEventConnectFailed(ConnectionState state, String sessionId, String message);

    void onEventConnected(String arg0, String arg1, boolean arg2);

    void onEventConnecting(String arg0, String arg1, boolean arg2);

    void onEventDataChannelConnected(String arg0);

    void onEventDataChannelConnected(String arg0, String arg1);

    void onEventDataChannelDisconnected(String arg0, String arg1);

    void onEventDecoderCreated(String arg0);

    void onEventDisconnect();

    void onEventFinishInput();

    void onEventFirstFrameRendered();

    void onEventGalleryOpen();

    void onEventGpsSwitched(boolean arg0);

    void onEventMouseCapture(boolean arg0);

    void onEventMouseCursor(String arg0, float arg1, float arg2, float arg3, float arg4);

    void onEventOfferCreated(String arg0);

    void onEventPriviledgeNotification(String arg0);

    void onEventPullStreamError(int arg0, int arg1, String arg2);

    void onEventReportPerfValueDelivered(ReportPerfValue arg0);

    void onEventSamplePerfValueDelivered(PerfValue arg0);

    void onEventSessionConnClose(int arg0);

    void onEventSessionIdReceived(String arg0);

    void onEventSessionInfo(String arg0);

    void onEventStart();

    void onEventStartInput();

    void onEventVoiceSwitched(boolean arg0);

    void onExitGameMsg(boolean arg0, int arg1);

    void onJoystickMotorData(float low_frequency, float high_frequency);

    void onSkipArchiveIfUploading(int arg0, long arg1, long arg2);

    void onVirtualGamepadMsgData(int playerIndex, int mode, String message);

    void onVirtualGamepadMsgData(int playerIndex, int mode, int keyCode, int value);
}
