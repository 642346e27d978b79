/*
 * Declares the contract for a message channel that rides on a peer connection. It covers setup and
 * teardown (setParams, setHandlerThread, init, uninit), many outbound sends for input events,
 * stats, bitrate and control requests, and a nested Listener for inbound messages and channel
 * state. Implementations decide how each call is encoded and which data channel carries it.
 */
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

import android.hardware.SensorEvent;
import android.location.Location;
import android.os.HandlerThread;
import android.view.MotionEvent;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.pelvoria.PeerConnection;

public interface IMessageChannel {

    /**
     * Start parameters are passed as a String-keyed map of untyped values, so each implementation
     * casts the entries it reads.
     */
    void setParams(Map<String, Object> mStartParams);

    void setHandlerThread(HandlerThread handlerThread);

    /**
     * The parameter is a PeerConnection despite its name; BaseMessageChannelImpl.initDataChannel
     * shows the pattern of creating the data channel on such a connection.
     */
    void init(PeerConnection mFactory);

    void uninit();

    void setSize(int sX, int sY, int dX, int dY);

    void setCgInput();

    // data channel message
    void sendPerfData(List<String> perfData, int rtt, int pktRecved, int pktDropped, int networkQuality);

    /**
     * If an implementation forwards this through BaseMessageChannelImpl.sendByDataChannel with
     * type "sensor event", a failed send is dropped with no warning.
     */
    void sendSensorEvent(final SensorEvent event);

    void sendLocationEvent(Location loc);

    /**
     * The boolean result is defined by the implementation; callers should not assume it means
     * delivery.
     */
    boolean sendButtonEvent(int id, int action);

    void sendTouchEvent(MotionEvent event);

    void switchToPreferredMode(final int mode);

    void updatePriviledges(JSONObject params);

    void subscribePriviledge(JSONObject params);

    void unSubscribePriviledge(JSONObject params);

    /**
     * Two overloads share this name: one carries a single int key, the other a JSON string for the
     * same gamepad index.
     */
    boolean sendVirtualGamepadEvent(int gamepadIndex, int key);

    boolean sendVirtualGamepadEvent(int gamepadIndex, String json);

    boolean sendVirtualGamepadRequest();

    /**
     *
     * @param index 手柄索引号
     * @param key_bitarray 键值订阅的bit位
     * @param d_pad_axis_bitarray 方向感应和手柄平移值感应订阅的bit位
     */
    void virtualGamepadSubscribeNotification(int index, int[] key_bitarray, int[] d_pad_axis_bitarray);

    /**
     * The action is a single byte, so only values from -128 to 127 can be encoded.
     */
    void sendKeyAction(final int key, final byte action);

    void sendChannelData(String category);

    void sendChannelAck(String category);

    void sendCommonTypeNotify(int method, String params);

    /**
     * The ping id and the three timestamps travel together; Listener.onSendChannelPing reports a
     * ping id with three long timestamps on the way back.
     */
    void sendPing(int pId, final long send_ts, final long pts, final long now);

    // data channel message(end)

    void enablePinchFace(boolean enable);

    void sendClientSei(String sei_body);
    /**
     * Mouse movement, wheel and button input use separate methods, each with its own int or byte
     * fields.
     */
    void sendMoveMouse(int buttons, int lastX, int lastY, int source);
    void sendMouseWheel(int motionEventType, int x, int y, int btnState);

    void sendMouseAction(int key, byte action);

    /**
     * Both bitrates are plain ints; units and validation are left to the implementation.
     */
    void sendVideoBitrate(int currentBitrate, int maxBitrate);

    void sendCloudGameWindowSize(int width, int height);

    /**
     * The registration carries the same session and user fields that
     * Listener.onClientConnectionMessageData later reports, plus a connectionId.
     */
    void sendClientInfoAndRegisterConnection(int sessionId, int userType, String userName, String userId, int canWrite, String connectionId);

    void sendCopiedText(String copiedFlag);

    void sendPhoto(String photoId);

    void sendGamePadByteBuffer(ByteBuffer byteBuffer);

    void setCgInputHeightRatio(float ratio);

    void setMultiResolutionQuality(String type, boolean enable);

    void startSendLatencyPing(String localAddr, String cvmIp, String cgName);

    void sendCgInputText(String text);

    void sendCgInputKeyCode(int keyCode);

    /**
     * Level, status and plug state are each one byte.
     */
    void sendBatteryEvent(byte level, byte status, byte pluged);

    void sendDataToCirrus(JSONObject recvJson);

    /**
     * The bounds are shorts, limiting min, max and expect to -32768..32767. The overload below
     * adds a String type.
     */
    void sendBitrateRange(byte operation, short min, short max, short expect);

    void sendSdkInfo(JSONObject info);

    void sendEncodeProperty(JSONObject jsonObject);

    void sendBitrateRange(String type, byte operation, short min, short max, short expect);

    /**
     * Sends an already encoded buffer without any typing of its own.
     */
    void sendMessageViaDataChannel(ByteBuffer byteBuffer);

    void sendEnableSeiExtension(short enable);

    void enableRemoteMediaStream(boolean enable);

    void sendKickMyself();

    /**
     * Callbacks from the channel to its owner. They report inbound data, connection events for a
     * named data channel, and requests such as touch enabling or mouse capture.
     */
    interface Listener {
        void onSessionConnClose(int errCode);

        void onSessionInfo(String srvTmpKey);

        void onSetWebRtcNetworkBandWidth(int min, int max, double start);

        void onVoiceSwitch(boolean mute);

        void onChannelData(String data);

        void onChannelAck(String ack);

        void onSendChannelPing(int pId, long pts, long ts_ws, long ts_ack);

        void onSendTouchEvent(MotionEvent event);

        void onSwitchSendChannel(int status);

        void onClientConnectionMessageData(int sessionId, int userType, String userName, String userId, int canWrite);

        void onChannelRawMessage(String msg);

        void onInputClipboard(String msg);

        void onMouseCapture(boolean state);

        void onGpsSwitch(boolean on);

        void onSendGamePadByteBuffer(ByteBuffer byteBuffer);

        void onInputStart();

        void onInputFinish();

        /**
         * Overloaded: one form passes index, type and a string payload, the other passes index,
         * hand, key value and d-pad/axis value as ints.
         */
        void onVirtualGamePadMessageData(int index, int type, String data);
        void onVirtualGamePadMessageData(int index, int hand, int key_value, int d_pad_axis);

        void onPictureDownload(String path, byte[] data, boolean isPureColor);

        void onPrivilegeNotification(String data);

        /**
         * @param label 指定的data channel
         */
        void onDataChannelConnected(String label);

        /**
         * @param label 指定的data channel
         */
        void onDataChannelDisconnected(String label);

        void enableTouch(boolean enable);

        void onInputConnected();

        void onGalleryOpen();

        /**
         * The capacity is passed separately from the buffer, so the receiver need not rely on the
         * buffer's own limits.
         */
        void onBinaryPerfStats(final ByteBuffer buffer, final int capacity);
    }

}
