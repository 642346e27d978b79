// Stand-in for the Tencent RTC SDK's YJP input channel (com.tencent.gamematrix.xfcg.yjp.message.CirrusMessageChannel):
// plain, its wire format is the maker's and the data channel stand-in never opens, so every message is dropped
// (and logged); what it hears is never anything.
package com.tencent.gamematrix.xfcg.yjp.message;

import android.hardware.SensorEvent;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.MotionEvent;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import org.json.JSONObject;
import org.pelvoria.DataChannel;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

class CirrusMessageChannel extends BaseMessageChannelImpl implements DataChannel.Observer {
    private static final String TAG = "CirrusMessageChannel";
    private final MessageChannel.Listener mListener;

    CirrusMessageChannel(MessageChannel.Listener listener) {
        mListener = listener;
    }

    @Override
    public String provideDataChannelName() {
        return "cirrus";
    }

    @Override
    public Handler provideRtcHandler(HandlerThread handlerThread) {
        return new Handler(handlerThread.getLooper());
    }

    @Override
    public DataChannel.Observer provideDataChannelObserver() {
        return this;
    }

    @Override
    public void onBufferedAmountChange(long previousAmount) {
    }

    @Override
    public void onStateChange() {
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
    }

    private void drop(String what) {
        CGLog.v(TAG, what + " dropped: no cirrus channel");
    }

    public void sendCgInputKeyCode(int androidKeyCode) {
        drop("sendCgInputKeyCode");
    }

    public void sendCgInputText(String text) {
        drop("sendCgInputText");
    }

    public void sendChannelAck(String type) {
        drop("sendChannelAck");
    }

    public void sendChannelData(String data) {
        drop("sendChannelData");
    }

    public void sendCommonTypeNotify(int type, String content) {
        drop("sendCommonTypeNotify");
    }

    public void sendCopiedText(String text) {
        drop("sendCopiedText");
    }

    public void sendGamePadByteBuffer(ByteBuffer buffer) {
        drop("sendGamePadByteBuffer");
    }

    public void sendKeyAction(int keyCode, byte action) {
        drop("sendKeyAction");
    }

    public void sendKickMyself() {
        drop("sendKickMyself");
    }

    public void sendMouseAction(int button, byte action, int offsetX, int offsetY) {
        drop("sendMouseAction");
    }

    public void sendMouseMove(MotionEvent event) {
        drop("sendMouseMove");
    }

    public void sendMouseMove(int offsetX, int offsetY, int videoWidth, int videoHeight) {
        drop("sendMouseMove");
    }

    public void sendMouseWheel(int vScroll, int hScroll, int action) {
        drop("sendMouseWheel");
    }

    public void sendPerfData(List<String> warnings, int fps, int bitrate, int widthResolution, int heightResolution) {
        drop("sendPerfData");
    }

    public void sendPing(int pingId, long pingSendTime, long readyTime, long finishTime) {
        drop("sendPing");
    }

    public void sendSdkInfo(JSONObject requestJson) {
        drop("sendSdkInfo");
    }

    public void sendSensorEvent(SensorEvent event) {
        drop("sendSensorEvent");
    }

    public void sendTouchMouseEvent(MotionEvent event) {
        drop("sendTouchMouseEvent");
    }

    public void setCgInput() {
    }

    public void setCgInputHeightRatio(float ratio) {
    }

    public void setMultiResolutionQuality(String quality, boolean needResync) {
    }

    public void setParams(Map<String,Object> params) {
    }

    public void setSize(int width, int height, int videoPadding, int remoteDeviceOS) {
    }
}
