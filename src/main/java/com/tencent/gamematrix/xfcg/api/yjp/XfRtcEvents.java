/*
 * Declares the callbacks a client implements to hear about session start and connection state,
 * mouse and clipboard data, channel messages, virtual gamepad messages, performance data and
 * archive-skip notices. Callers invoke the methods directly on an implementation; the interface
 * itself sets no call order or thread.
 */
package com.tencent.gamematrix.xfcg.api.yjp;

import com.tencent.gamematrix.xfcg.api.WebRTCEvents;

import java.nio.ByteBuffer;

import org.pelvoria.XfRtcPerfData;

public interface XfRtcEvents {

    void onCgsInfo(int cgsWorkMode, int cgsPerformanceMode, int cgsClockMode);

    void onStart();

    void onBeforeConnected();

    void onConnecting();

    void onConnected();

    void onConnectFailed(WebRTCEvents.ConnectionState state);

    void onMouseCursor(String b64ImageData, float offsetX, float offsetY, float scaleX, float scaleY);

    /**
     * XfRtcEventNotifier's counterpart of this method is named onMouseCaptureMode.
     */
    void onMouseCapture(boolean capture);

    void onClipBoardDataRecved(String base64Data);

    void onGalleryOpen();

    void onJoystickMotorData(float heavyMotor, float lightMotor);

    void onDataChannelConnected(String label);

    void onReportPerfDatDelivered(XfRtcPerfData xfRtcPerfData);

    void onExitGameMsg(boolean actively, int status);

    void onGpsSwitched(boolean open);

    void onVoiceSwitched(boolean open);

    void onPrivilegeNotification(String data);

    void onVirtualGamepadMsgData(int msgType, int index, int dataMsgType, int dataValue);

    /**
     * Overloads the method above by its third argument: the int form carries a data type and a
     * value, this form a string message.
     */
    void onVirtualGamepadMsgData(int msgType, int index, String dataMsg);

    void onClientConnectionMsgData(int msgType, int index, String CgsQN, String clientQN, int errorCode);

    void onChannelAck(String data);

    void onChannelData(String data);

    void onChannelRawMessage(boolean binary, String data);

    void onStartInput();

    void onFinishInput();

    void onAnswerReceived();

    void onOfferCreated(String sdp);

    void onDisconnected();

    void onSignallingError(Exception e);

    void onPerfDataUpdate(XfRtcPerfData xfRtcPerfData);

    void onDataChannelDisconnected(String label);

    void onStutter();

    void onFirstFrameRendered();

    void onStatsCodecType(String codecType);

    /**
     * The int type travels with the raw ByteBuffer; this interface sets no rule on its values.
     */
    void onBinaryPerfStats(ByteBuffer statsB, int type);

    void onSkipArchiveIfUploading(int type, long leftTimeMs, long timeOutMs);

}
