/*
 * Declares the callback contract through which RTC session events reach a listener. It covers
 * virtual gamepad messages, performance data, data channel messages and their open and close,
 * connection lifecycle, input start and finish, clipboard text, and voice and GPS switches.
 * Implementers receive plain strings, ints, booleans, a ByteBuffer or an XfRtcPerfData object, so
 * no protocol parsing is required of them.
 */
package com.tencent.gamematrix.xfcg.rtc.observer;

import java.nio.ByteBuffer;

import org.pelvoria.XfRtcPerfData;

public interface XfRtcEvents {

    /**
     * The two overloads share a name: this one carries numeric key values plus an int timestamp,
     * and the next carries a string payload instead.
     */
    void onVirtualGamepadMsgData(int eventType, int keyCode, int keyValue, int ts);

    void onVirtualGamepadMsgData(int eventType, int keyCode, String data);

    /**
     * The buffer comes with a separate int count, so implementers should not assume the buffer's
     * own limit gives the size.
     */
    void onBinaryPerfStats(ByteBuffer data, int total);

    void onClientConnectionMsgData(int eventType, int keyCode, String label, String state, int msg);

    /**
     * 申请点赞权限后通知结果回来
     *
     * @param msg
     */
    void onPrivilegeNotification(String msg);

    /**
     * sdp创建完毕
     *
     * @param sdp
     */
    void onOfferCreated(String sdp);

    /**
     * 链接失败
     */
    void onConnectFailed();

    void onDataChannelConnected(String label);

    void onPerfDataUpdate(XfRtcPerfData data);

    /**
     * 性能数据上报
     *
     * @param data
     */
    void onReportPerfDatDelivered(XfRtcPerfData data);

    void onFinishInput();

    void onStart();

    void onStartInput();

    void onChannelData(String json);

    void onDataChannelDisconnected(String label);

    void onChannelAck(String bool);

    void onStatsCodecType(String type);

    void onClipBoardDataRecved(String text);

    void onChannelRawMessage(String message);

    void onBeforeConnected();

    void onVoiceSwitched(boolean toOpen);

    void onGalleryOpen();

    void onGpsSwitched(boolean opened);

    void onConnecting();

    void onConnected();

    void onDisconnected();

    void onFirstFrameRendered();

    void onSessionIdReceived(String sessionId);

    void onStutter();

    void onSignallingError(Exception e);
}
