/*
 * Supplies static methods that mirror the XfRtcEvents callbacks, each taking the listener as an
 * extra first argument. Every body is empty: neither the listener nor any other argument is read.
 * Each call therefore returns at once with no effect, and a null listener causes no error.
 */
package com.tencent.gamematrix.xfcg.api.yjp;

import com.tencent.gamematrix.xfcg.api.WebRTCEvents;

import java.nio.ByteBuffer;

import org.pelvoria.XfRtcPerfData;

// Default no-op implementations of the XfRtcEvents callbacks.
public final class XfRtcEventNotifier {
    public static void onCgsInfo(XfRtcEvents listener, int cgsWorkMode, int cgsPerformanceMode, int cgsClockMode) {
    }

    public static void onStart(XfRtcEvents listener) {
    }

    public static void onBeforeConnected(XfRtcEvents listener) {
    }

    public static void onConnecting(XfRtcEvents listener) {
    }

    public static void onConnectFailed(XfRtcEvents listener, WebRTCEvents.ConnectionState state) {
    }

    public static void onConnected(XfRtcEvents listener) {
    }

    public static void onMouseCursor(XfRtcEvents listener, String b64ImageData,
                               float offsetX, float offsetY, float scaleX, float scaleY) {
    }

    /**
     * The XfRtcEvents counterpart is named onMouseCapture, without the Mode suffix.
     */
    public static void onMouseCaptureMode(XfRtcEvents listener, boolean capture) {
    }

    public static void onClipBoardDataRecved(XfRtcEvents listener, String base64Data) {
    }

    public static void onGalleryOpen(XfRtcEvents listener) {
    }

    public static void onJoystickMotorData(XfRtcEvents listener, float heavyMotor, float lightMotor) {
    }

    public static void onDataChannelConnected(XfRtcEvents listener, String label) {
    }

    public static void onDataChannelDisconnected(XfRtcEvents listener, String label) {
    }

    /**
     * This method and onPerfDataUpdate both take an XfRtcPerfData; they mirror two separate
     * interface callbacks, and neither reads the object.
     */
    public static void onReportPerfDatDelivered(XfRtcEvents listener, XfRtcPerfData xfRtcPerfData) {
    }

    public static void onExitGameMsg(XfRtcEvents listener, boolean actively, int status) {
    }

    public static void onGpsSwitched(XfRtcEvents listener, boolean open) {
    }

    public static void onVoiceSwitched(XfRtcEvents listener, boolean open) {
    }

    public static void onPrivilegeNotification(XfRtcEvents listener, String data) {
    }

    /**
     * Matches the four-int overload of XfRtcEvents.onVirtualGamepadMsgData; the next method
     * matches the String overload under a separate name.
     */
    public static void onVirtualGamepadMsgData(XfRtcEvents listener, int msgType, int index,
                                                 int dataMsgType, int dataValue) {
    }

    public static void onVirtualGamepadStringMsgData(XfRtcEvents listener, int msgType, int index,
                                        String dataMsg) {
    }

    public static void onClientConnectionMsgData(XfRtcEvents listener, int msgType, int index,
                                                  String CgsQN, String clientQN, int errorCode) {
    }

    public static void onChannelAck(XfRtcEvents listener, String data) {
    }

    public static void onChannelData(XfRtcEvents listener, String data) {
    }

    public static void onChannelRawMessage(
            XfRtcEvents listener,
            boolean binary, String msg) {
    }

    public static void onStartInput(XfRtcEvents listener) {
    }

    public static void onFinishInput(XfRtcEvents listener) {
    }

    public static void onAnswerReceived(XfRtcEvents listener) {
    }

    /**
     * The desc argument corresponds to the sdp parameter of XfRtcEvents.onOfferCreated.
     */
    public static void onOfferCreated(XfRtcEvents listener, String desc) {
    }

    public static void onDisconnected(XfRtcEvents listener) {
    }

    /**
     * An exception passed here is neither rethrown nor logged, so a signalling error routed
     * through this method goes no further.
     */
    public static void onSignallingError(XfRtcEvents listener, Exception e) {
    }

    public static void onPerfDataUpdate(XfRtcEvents listener, XfRtcPerfData p) {
    }

    public static void onStutter(XfRtcEvents listener) {
    }

    public static void onFirstFrameRendered(XfRtcEvents listener) {
    }

    public static void onStatsCodecType(XfRtcEvents listener, String type) {
    }

    /**
     * Since the body is empty, the buffer's position and limit stay as the caller set them.
     */
    public static void onBinaryPerfStats(XfRtcEvents listener, ByteBuffer statsB, int type) {
    }

    /**
     * Mirrors onSkipArchiveIfUploading with its int type and two long millisecond values, all of
     * which are dropped here.
     */
    public static void onSkipArchiveIfUploading(XfRtcEvents listener, int type, long leftTimeMs, long timeOutMs) {
    }
}
