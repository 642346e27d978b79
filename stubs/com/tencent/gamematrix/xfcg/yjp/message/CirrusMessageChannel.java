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

    public void sendCgInputKeyCode(int arg0) {
        drop("sendCgInputKeyCode");
    }

    public void sendCgInputText(String arg0) {
        drop("sendCgInputText");
    }

    public void sendChannelAck(String arg0) {
        drop("sendChannelAck");
    }

    public void sendChannelData(String arg0) {
        drop("sendChannelData");
    }

    public void sendCommonTypeNotify(int arg0, String arg1) {
        drop("sendCommonTypeNotify");
    }

    public void sendCopiedText(String arg0) {
        drop("sendCopiedText");
    }

    public void sendGamePadByteBuffer(ByteBuffer arg0) {
        drop("sendGamePadByteBuffer");
    }

    public void sendKeyAction(int arg0, byte arg1) {
        drop("sendKeyAction");
    }

    public void sendKickMyself() {
        drop("sendKickMyself");
    }

    public void sendMouseAction(int arg0, byte arg1, int arg2, int arg3) {
        drop("sendMouseAction");
    }

    public void sendMouseMove(MotionEvent arg0) {
        drop("sendMouseMove");
    }

    public void sendMouseMove(int arg0, int arg1, int arg2, int arg3) {
        drop("sendMouseMove");
    }

    public void sendMouseWheel(int arg0, int arg1, int arg2) {
        drop("sendMouseWheel");
    }

    public void sendPerfData(List<String> arg0, int arg1, int arg2, int arg3, int arg4) {
        drop("sendPerfData");
    }

    public void sendPing(int arg0, long arg1, long arg2, long arg3) {
        drop("sendPing");
    }

    public void sendSdkInfo(JSONObject arg0) {
        drop("sendSdkInfo");
    }

    public void sendSensorEvent(SensorEvent arg0) {
        drop("sendSensorEvent");
    }

    public void sendTouchMouseEvent(MotionEvent arg0) {
        drop("sendTouchMouseEvent");
    }

    public void setCgInput() {
    }

    public void setCgInputHeightRatio(float arg0) {
    }

    public void setMultiResolutionQuality(String arg0, boolean arg1) {
    }

    public void setParams(Map<String,Object> arg0) {
    }

    public void setSize(int arg0, int arg1, int arg2, int arg3) {
    }
}
