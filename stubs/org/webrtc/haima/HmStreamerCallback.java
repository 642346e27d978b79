// The WebRTC fork's connection callbacks (org.webrtc.haima.HmStreamerCallback, not in the tree), which the SDK's RTC
// player implements; with no RTC stack only the adapter stand-in's connection of an in-process stream (onConnected)
// is told.
package org.webrtc.haima;

import org.json.JSONObject;
import org.webrtc.haima.enums.RtcErrorType;

public interface HmStreamerCallback {
    /** Kinds of common message; the SDK reports ordinal() + 1 as the notification type. */
    enum MsgId { MSG_NONE }

    class MsgPayload {
        public byte[] bytes;
        public String reserve;
    }

    void onConnected();

    void onConnectFailed(String reason);

    void onDisconnect(String reason);

    void onError(RtcErrorType rtcErrorType, String errorString, Object obj);

    void onRtcError(String error);

    void onCatchExceptionMsg(String exceptionMsg, boolean isOnError);

    void onCreateAnswer();

    void onMessage(byte[] data);

    void onCommonMessage(MsgId msgId, long code, MsgPayload msgPayload);

    void onCurrentIpAddress(JSONObject ipAddressObject);

    void onRemoteInputTransportState(int state);

    void onRemoteBinMessage(byte[] payload);

    void onRemoteTextMessage(String payload);

    void onSwitchToRtmpStreaming();

    void onSwitchConnectionCallback(int from, int to);

    void onAccProxyConnectStateChange(int state);

    void onSignalV2Connected();

    void onSignalV2Disconnected();

    void onSignalV2Status(String result);

    void onSignalV2RecvOffer();

    void onX86InputOpen();

    void onX86InputClose();

    void onX86InputPong(String result, long receiveTime);
}
