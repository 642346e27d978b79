/*
 * Declares the client-side message API for a session. It covers setup through init,
 * setHandlerThread and uninit, display size and rotation, and input setup. It also sends touch,
 * key, mouse, sensor, gamepad, text, bitrate, ping and perf data. Remote events and channel status
 * come back through the nested Listener.
 */
package com.tencent.gamematrix.xfcg.yjp.message;

import android.hardware.SensorEvent;
import android.os.HandlerThread;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.tcg.protocol.InputProto;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.pelvoria.PeerConnection;

public interface MessageChannel {

    /**
     * Callbacks for remote events and channel status. The data channels in this package call
     * onDataChannelConnected and onDataChannelDisconnected with their own names, cg_publisher or
     * detection, after checking the listener for null.
     */
    interface Listener {
        void onDataChannelConnected(String channelName);

        void onDataChannelDisconnected(String channelName);

        void onPrivilegeNotification(String msg);

        void onExitGameMsg(boolean b, int timeCost);

        void onGalleryOpen();

        void onClientConnectionMessageData(int uid, int value, String jsonParameter, String extraInfo, int version);

        void onStartGameScene(int id, int traceId, int flag);

        void onVoiceSwitch(boolean open);

        void onGpsSwitch(boolean open);

        void onInputClipboard(String clipboardContent);

        void onInputConnected();

        void onInputStart();

        void onInputFinish();

        void onMouseCapture(boolean capture);

        void onJoystickMotorData(InputProto.JoystickMessage.JoystickMotorData data);

        void onMouseCursor(String base64, float x, float y, float hotX, float hotY);

        void onPictureDownload(String path, byte[] bytes, boolean isStart);

        void enableTouch(boolean isEnable);

        /**
         * 收到网络带宽限制的通知
         */
        void onSetWebRtcNetworkBandWidth(int startBitrate, int minBitrate, double bitratePercentage);

        void onSkipArchiveIfUploading(int taskId, long fileSize, long restoredLength);

        void onSwitchSendChannel(int channel);
        void onChannelData(String data);
        void onChannelAck(String ack);
        void onChannelRawMessage(String channel);

        void onVirtualGamePadMessageData(int id, int model, int x, int y);
        void onVirtualGamePadMessageData(int id,int action,String padData);
        /**
         * These three take the same argument shapes as sendTouchEvent, sendGamePadByteBuffer and
         * sendPing.
         */
        void onSendTouchEvent(MotionEvent event);
        void onSendGamePadByteBuffer(ByteBuffer byteBuffer);
        void onSendChannelPing(int time, long a, long b, long c);

        void onBinaryPerfStats(ByteBuffer data, int length);

        void onGsgInfo(int gsgVersion, int lengthDiff, int failedTimes);
    }

    /**
     * Takes the PeerConnection on which data channels are created, as
     * BaseMessageChannelImpl.initDataChannel does.
     */
    void init(PeerConnection peerConnection);

    void uninit();

    /**
     * CgPublisherMessageChannel.setDegree takes a rotation in degrees; there, only 90 and 270
     * change the touch mapping.
     */
    void setDegree(int degree);

    // resolution
    void setSize(int width, int height, int videoWidth, int videoHeight);

    // touch && keyboard && mouse
    void setCgInput();
    boolean isUseProtobuf();

    void setCgInputHeightRatio(float heightRatio);

    /**
     * 发送输入文字
     */
    void sendCgInputText(String text);

    /**
     * 发送虚拟键
     */
    void sendCgInputKeyCode(int keycode);

    /**
     * 发送粘贴板文本
     */
    void sendCopiedText(String text);

    void sendSdkInfo(JSONObject json);

    void sendTouchEvent(MotionEvent event);

    void sendTouchMouseEvent(MotionEvent event);

    void sendSensorEvent(SensorEvent event);

    /**
     * 鼠标滚动
     */
    void sendMouseWheel(int distanceX, int distanceY, int axisValue);

    /**
     * 发送游戏手柄事件
     */
    void sendGamePadByteBuffer(ByteBuffer byteBuffer);

    void sendKeyAction(int keyCode, KeyEvent keyEvent, byte pipelineId);

    void sendMoveMouse(int x, int y, int dx, int dy);

    void sendMoveMouse(MotionEvent event);

    void sendMouseAction(int pointerId, byte keyId, int x, int y);

    void sendChannelData(String data);

    void sendChannelAck(String channel);

     // setting
    void setCgMultiResolutionQuality(String userId, boolean enable);

     /**
      * CgPublisherMessageChannel.sendBitrateRange has the same shape, with these parameters named
      * level, maxFps, minBitrate and maxBitrate.
      */
     void sendBitrateRange(byte quality, short frameRate, short minBandwidth, short maxBandwidth);


    /**
     * Same values as the overload above, plus a bitrate given as a String.
     */
    void sendBitrateRange(String bitrate, byte quality, short frameRate, short minBandwidth, short maxBandwidth);

    void setParams(Map<String, Object> params);

    /**
     * BaseMessageChannelImpl.setHandlerThread builds its handler from such a thread, and its
     * channels post touch, bitrate and ping work to that handler.
     */
    void setHandlerThread(HandlerThread handlerThread);

     void sendClientSei(String timeout);

    /**
     * Takes three strings, while DetectionMessageChannel.startSendLatencyPing takes only a server
     * ip and a token.
     */
    void startSendLatencyPing(String deviceIp, String tokenId, String sessionId);
    void sendCommonTypeNotify(int type, String message);
    void skipArchive(int eventId);
    void sendKickMyself();
    void sendPing(int seq, long click, long dense, long ticket);
    void sendPerfData(List<String> names, int fps, int delay, int decodeTime, int renderTime);

}
