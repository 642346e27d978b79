/*
 * Adapts the XfCgWebRtcCompat interface onto one YjpRtcClient held in a final field. Input calls
 * (mouse, keys, touch, gamepad), lifecycle calls, audio and stream controls, and data-channel
 * messages are forwarded one to one, often to a differently named client method. Interface methods
 * with no client counterpart have empty bodies, so calling them has no effect. Virtual gamepad
 * requests and events are packed here into small little-endian byte buffers and sent through
 * sendGamepadEvent like any other gamepad input. Only some methods check the client for null
 * before using it.
 */
package com.tencent.gamematrix.xfcg.compat;

import android.location.Location;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.CGStringUtil;
import com.tencent.gamematrix.xfcg.api.GmCgClientType;
import com.tencent.gamematrix.xfcg.api.yjp.YjpRtcClient;
import com.tencent.gamematrix.xfcg.rtc.video.FilterSurfaceViewRenderer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONObject;
import org.pelvoria.RTCStatsCollectorCallback;

public class YjpRtcClientCompat implements XfCgWebRtcCompat {
    /**
     * The single wrapped client that every forwarding method calls; it cannot be replaced after
     * construction.
     */
    private final YjpRtcClient mYjpRtcClient;

    public YjpRtcClientCompat(YjpRtcClient yjpRtcClient) {
        this.mYjpRtcClient = yjpRtcClient;
    }

    @Override
    public void setSurfaceView(FilterSurfaceViewRenderer surfaceView) {
    }

    @Override
    public void setClientType(GmCgClientType cgClientType) {
    }

    @Override
    public void setMultiResolutionQuality(String resolution, boolean usePrecise) {
        mYjpRtcClient.setMultiResolutionQuality(resolution, usePrecise);
    }

    @Override
    public void sendMouseMove(int relX, int relY, int absX, int absY) {
        mYjpRtcClient.onSendMouseMove(relX, relY, absX, absY);
    }

    @Override
    public void setServerConfig(JSONObject ret) {

    }

    @Override
    public XfCgWebRtcCompat getRealRtc() {
        // Returns the adapter itself, since there is no inner implementation to unwrap.
        return this;
    }

    @Override
    public void setUserLocation(Location location) {
    }

    @Override
    public void setNetworkCarrier(String networkCarrier, boolean bImsi) {
    }

    @Override
    public void disableMediaEncryption(boolean disable) {

    }

    @Override
    public void enableKeepSession(boolean enable) {

    }

    @Override
    public void ReportSDKInfo(JSONObject info) {
    }

    @Override
    public void subscribePriviledge(JSONObject data) {
    }

    @Override
    public void unSubscribePriviledge(JSONObject data) {

    }

    @Override
    public void updatePriviledges(JSONObject ret) {

    }

    @Override
    public void setEncodeProperty(JSONObject params) {
    }

    @Override
    public void switchToPreferredMode(int mode) {
    }

    @Override
    public void sendMouseMove(MotionEvent motionEvent) {
        mYjpRtcClient.onSendMouseMove(motionEvent);
    }

    @Override
    public void sendMouseWheel(int dwFlags, int mouseData, int wheelSpeed) {
        mYjpRtcClient.onSendMouseWheel(dwFlags, mouseData, wheelSpeed);
    }

    @Override
    public void sendMouseLeftButtonDown(int posx, int posy) {
        mYjpRtcClient.onSendMouseLeftButtonDown(posx, posy);
    }

    @Override
    public void sendMouseLeftButtonUp(int posx, int posy) {
        mYjpRtcClient.onSendMouseLeftButtonUp(posx, posy);
    }

    @Override
    public void sendMouseMiddleButtonDown(int posx, int posy) {
        mYjpRtcClient.onSendMouseMiddleButtonDown(posx, posy);
    }

    @Override
    public void sendMouseMiddleButtonUp(int posx, int posy) {
        mYjpRtcClient.onSendMouseMiddleButtonUp(posx, posy);
    }

    @Override
    public void sendMouseRightButtonDown(int posx, int posy) {
        mYjpRtcClient.onSendMouseRightButtonDown(posx, posy);
    }

    @Override
    public void sendMouseRightButtonUp(int posx, int posy) {
        mYjpRtcClient.onSendMouseRightButtonUp(posx, posy);
    }

    @Override
    public void sendKeyDown(int keyCode, KeyEvent keyEvent) {
        mYjpRtcClient.onSendKeyDown(keyCode, keyEvent);
    }

    @Override
    public void sendKeyUp(int keyCode, KeyEvent keyEvent) {
        mYjpRtcClient.onSendKeyUp(keyCode, keyEvent);
    }

    @Override
    public void sendTouchMsg(MotionEvent motionEvent) {
        mYjpRtcClient.onSendTouchEvent(motionEvent);
    }

    @Override
    public void sendGamepadEvent(ByteBuffer gamepadBuf) {
        // A null buffer is dropped without any call to the client.
        if (gamepadBuf != null) {
            mYjpRtcClient.onSendGamePadByteBuffer(gamepadBuf);
        }
    }

    @Override
    public void sendCopiedText(String text) {
        mYjpRtcClient.sendCopiedText(text);
    }

    @Override
    public boolean getDataChannelConnectedState() {
        // Reports false when no client is held.
        if (mYjpRtcClient != null) {
            return mYjpRtcClient.getDataChannelConnectedState();
        } else {
            return false;
        }
    }

    @Override
    public boolean getSignalServerConnectedState() {
        // Always returns true; no signal-server state is queried.
        return true;
    }

    @Override
    public void sendChannelData(String message) {
        // Messages that CGStringUtil.notEmpty rejects are not sent, and nothing is sent when no
        // client is held.
        if (mYjpRtcClient != null && CGStringUtil.notEmpty(message)) {
            mYjpRtcClient.sendChannelData(message);
        }
    }

    @Override
    public void sendChannelAck(String message) {
        if (mYjpRtcClient != null && CGStringUtil.notEmpty(message)) {
            mYjpRtcClient.sendChannelAck(message);
        }
    }

    @Override
    public void sendChannelDataToRemoteClient(int dataChannelId, String message) {
        // Sent as a common-type notify keyed by the channel id, with no null or empty check on the
        // message, unlike sendChannelData.
        mYjpRtcClient.sendCommonTypeNotify(dataChannelId, message);
    }

    @Override
    public void sendClose() {
        mYjpRtcClient.closeInputMethod();
    }

    @Override
    public void sendHeightRatio(float heightRatio) {
        mYjpRtcClient.setInputMethodHeightRatio(heightRatio);
    }

    @Override
    public void sendPhoto(String path) {
    }

    @Override
    public void pause() {
    }

    @Override
    public void restart() {
        mYjpRtcClient.restart();
    }

    @Override
    public void skipArchive(int playSeconds) {
        mYjpRtcClient.skipArchive(playSeconds);
    }

    @Override
    public void stop() {
        mYjpRtcClient.stop();
    }

    @Override
    public void start() {
        mYjpRtcClient.start();
    }

    @Override
    public void enableVoice(boolean enable) {
        mYjpRtcClient.enableVoice(enable);
    }

    @Override
    public void enableIme(boolean enable) {
        mYjpRtcClient.setEnableIme(enable);
    }

    @Override
    public void kickOffline() {

    }

    @Override
    public void getRtcStats(RTCStatsCollectorCallback rtcStatsCollectorCallback) {
        mYjpRtcClient.getStats(rtcStatsCollectorCallback);
    }

    @Override
    public void clearTouchEventCount() {
        mYjpRtcClient.resetTouchCount();
    }

    @Override
    public int getTouchEventCount() {
        // The client's count is cast to int before it is returned.
        return (int) mYjpRtcClient.getTouchCount();
    }

    @Override
    public void enableTouch(boolean enable) {
        mYjpRtcClient.enableTouch(enable);
    }

    @Override
    public void setVideoBitrate(int minBitrateKbps, int maxBitrateKbps) {
        if (mYjpRtcClient != null) {
            // Skipped when no client is held; the min and max kbps values are passed on unchanged.
            mYjpRtcClient.setBitRateRange(minBitrateKbps, maxBitrateKbps);
        }
    }

    @Override
    public boolean getAudioStatus() {
        return mYjpRtcClient.isAudioOn();
    }

    @Override
    public void setAudioVolume(double volume) {
        mYjpRtcClient.setAudioVolume(volume);
    }

    @Override
    public void switchOnAudio(boolean enable) {
        mYjpRtcClient.switchOnAudio(enable);
    }

    @Override
    public void switchOnVoice(boolean enable) {
        mYjpRtcClient.switchOnVoice(enable);
    }

    @Override
    public void switchOnGps(boolean enable) {
    }

    @Override
    public void enableRemoteMediaStream(boolean enable) {
        if (mYjpRtcClient != null) {
            // true resumes the remote stream and false pauses it; both are skipped when no client
            // is held.
            if (enable) {
                mYjpRtcClient.resumeStream();
            } else {
                mYjpRtcClient.pauseStream();
            }
        }
    }

    @Override
    public void enableTouchInterpolation(boolean enable) {
    }

    @Override
    public void enableStutterDetect(boolean enable) {
    }

    @Override
    public void onDestroy() {
        mYjpRtcClient.release();
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Forwards the key and always reports it as handled, because sendKeyDown returns nothing
        // that would show whether it was delivered.
        sendKeyDown(keyCode, event);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        sendKeyUp(keyCode, event);
        return true;
    }

    @Override
    public void enablePassThrough(boolean enabled) {
    }

    @Override
    public void enablePerfReport(boolean enable) {
    }

    @Override
    public void enablePinchFace(boolean enable) {
    }

    @Override
    public void enableLm(boolean enable) {
    }

    @Override
    public void virtualGamepadSubscribeNotification(int type, int[] keyNums, int[] notifySizes) {
    }

    @Override
    public void keepConnection(boolean enable) {
    }

    @Override
    public void enableSeiExtension(boolean enable) {
    }

    @Override
    public void registerSensors(int userId, int[] types) {
        //该功能YJP暂无该功能
    }

    @Override
    public boolean sendVirtualGamepadRequest() {
        try {
            // Seven-byte packet: a command byte at 0, a little-endian int at 1 to 4 and a
            // little-endian short at 5 to 6. Absolute puts leave position at 0 and limit at 7, so
            // all seven bytes remain in the buffer's readable range when it is sent.
            ByteBuffer buffer = ByteBuffer.allocate(7).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(0, (byte) 'a'); //0x61  指令
            buffer.putInt(1, 2);
            buffer.putShort(5, (short) 0x101);
            sendGamepadEvent(buffer);
            CGLog.i("yjp send virtual gamepad request !");
            // true only means the packet was handed over; any exception while building or sending
            // it is logged and yields false.
            return true;
        } catch (Exception e) {
            CloudIdEncoder.logWarning("sendVirtualGamepadRequest error: ", e);
            return false;
        }
    }

    @Override
    public boolean sendVirtualGamepadEvent(int keyNum, String data) {
        try {
            // Null data throws here and lands in the catch, which returns false; "UTF8" is an
            // accepted alias for the UTF-8 charset.
            byte[] bytes = data.getBytes("UTF8");
            int num = bytes.length;
            // Layout is a command byte, a length byte, a key byte, then the text bytes. For "ab"
            // the buffer is 5 bytes: 0x5f, 3, keyNum, 'a', 'b'.
            ByteBuffer buffer = ByteBuffer.allocate(num + 3)
                    .order(ByteOrder.LITTLE_ENDIAN);
            buffer.put(0, (byte) 0x5f); //0x5f  指令
            // The length byte keeps only the low 8 bits, so 300 text bytes give (byte) 301, which
            // is 45.
            buffer.put(1, (byte) (num + 1));         //头标记两个字节和尾部标记大小，之间的大小
            // keyNum is also cut to its low 8 bits.
            buffer.put(2, (byte) keyNum);   //按键值 唯一识别键盘键值
            int i = 3;
            // Indexed puts fill bytes 3 onward and leave the position at 0 for the send.
            for (byte b : bytes) {
                buffer.put(i++, b);
            }
            sendGamepadEvent(buffer);
            return true;
        } catch (Exception e) {
            CloudIdEncoder.logWarning("sendVirtualGamepadEvent error: ", e);
            return false;
        }
    }

    @Override
    public boolean sendVirtualGamepadEvent(int keyNum, int status) {
        // Uses the same header as the text form with a one-byte payload, so the length byte is 1 +
        // 1 = 2; status is also truncated to a byte.
        ByteBuffer buffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(0, (byte) 0x5f); //0x5f  指令
        buffer.put(1, (byte) 2);      //头标记两个字节和尾部标记大小，之间的大小
        buffer.put(2, (byte) keyNum); //按键值 唯一识别键盘键值
        buffer.put(3, (byte) status); //虚拟键盘状态属性集
        sendGamepadEvent(buffer);
        // Returns true unconditionally; with no try block, an exception from the send reaches the
        // caller instead of becoming false.
        return true;
    }

}
