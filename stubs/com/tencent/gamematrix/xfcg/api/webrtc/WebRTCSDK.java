// Stand-in for the Tencent RTC SDK's signal-server client (com.tencent.gamematrix.xfcg.api.webrtc.WebRTCSDK): plain,
// the RTC engine is absent; it connects to nothing, sends nothing and draws nothing. Start and stop are told to the
// listener; the channels are never connected.
package com.tencent.gamematrix.xfcg.api.webrtc;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamematrix.xfcg.api.CGSessionCtx;
import com.tencent.gamematrix.xfcg.api.TextureViewRenderer;
import com.tencent.gamematrix.xfcg.api.WebRTCEvents;
import com.tencent.gamematrix.xfcg.rtc.video.FilterSurfaceViewRenderer;

import org.json.JSONObject;
import org.pelvoria.RTCStatsCollectorCallback;
import org.pelvoria.RTCStatsReport;

import java.nio.ByteBuffer;

public class WebRTCSDK {
    private final WebRTCEvents mEvents;
    private boolean mAudioOn;
    private int mTouchEventCount;

    public WebRTCSDK(Context context, CGSessionCtx sessionCtx, TextureViewRenderer view, WebRTCEvents events) {
        mEvents = events;
    }

    public WebRTCSDK(Context context, CGSessionCtx sessionCtx, FilterSurfaceViewRenderer view, WebRTCEvents events) {
        mEvents = events;
    }

    public void ReportSDKInfo(JSONObject arg0) {
    }

    public void clearTouchEventCount() {
        mTouchEventCount = 0;
    }

    public void disableMediaEncryption(boolean arg0) {
    }

    public void enableIme(boolean arg0) {
    }

    public static void enableKeepSession(boolean arg0) {
    }

    public void enableLm(boolean arg0) {
    }

    public void enablePassThrough(boolean arg0) {
    }

    public void enablePerfReport(boolean arg0) {
    }

    public void enablePinchFace(boolean arg0) {
    }

    public void enableRemoteMediaStream(boolean arg0) {
    }

    public void enableStutterDetect(boolean arg0) {
    }

    public void enableVoice(boolean arg0) {
    }

    public boolean getAudioStatus() {
        return mAudioOn;
    }

    public boolean getDataChannelConnectedState() {
        return false;
    }

    public boolean getSignalServerConnectedState() {
        return false;
    }

    public void getStats(RTCStatsCollectorCallback arg0) {
        arg0.onStatsDelivered(new RTCStatsReport(System.nanoTime() / 1000, java.util.Collections.emptyMap()));
    }

    public int getTouchEventCount() {
        return mTouchEventCount;
    }

    public void keepConnection(boolean arg0) {
    }

    public void kickOffline() {
    }

    public void onDestroy() {
    }

    public boolean onKeyDown(int arg0, KeyEvent arg1) {
        return false;
    }

    public boolean onKeyUp(int arg0, KeyEvent arg1) {
        return false;
    }

    public void onStart() {
    }

    public void pause() {
    }

    public void registerSensors(int arg0, int[] arg1) {
    }

    public void restart() {
    }

    public void sendChannelAck(String arg0) {
    }

    public void sendChannelData(String arg0) {
    }

    public void sendChannelDataToRemoteClient(int arg0, String arg1) {
    }

    public void sendClose() {
    }

    public void sendCopiedText(String arg0) {
    }

    public void sendGamepadEvent(ByteBuffer arg0) {
    }

    public void sendGamepadTouchEvent(MotionEvent arg0) {
    }

    public void sendHeightRatio(float arg0) {
    }

    public void sendPhoto(String arg0) {
    }

    public boolean sendVirtualGamepadEvent(int arg0, String arg1) {
        return false;
    }

    public boolean sendVirtualGamepadEvent(int arg0, int arg1) {
        return false;
    }

    public boolean sendVirtualGamepadRequest() {
        return false;
    }

    public void setAudioVolume(double arg0) {
    }

    public void setEncodeProperty(JSONObject arg0) {
    }

    public void setMultiResolutionQuality(String arg0, boolean arg1) {
    }

    public void setNetworkCarrier(String arg0, boolean arg1) {
    }

    public static void setServerConfig(JSONObject arg0) {
    }

    public void setSurfaceView(FilterSurfaceViewRenderer arg0) {
    }

    public void setVideoBitrate(int arg0, int arg1) {
    }

    public void start() {
        if (mEvents != null) {
            mEvents.onEventStart();
        }
    }

    public void stop() {
        if (mEvents != null) {
            mEvents.onEventDisconnect();
        }
    }

    public void subscribePriviledge(JSONObject arg0) {
    }

    public void switchOnAudio(boolean arg0) {
        mAudioOn = arg0;
    }

    public void switchOnGps(boolean arg0) {
    }

    public void switchOnVoice(boolean arg0) {
    }

    public void switchToPreferredMode(int arg0) {
    }

    public void unSubscribePriviledge(JSONObject arg0) {
    }

    public void updatePriviledges(JSONObject arg0) {
    }

    public void virtualGamepadSubscribeNotification(int arg0, int[] arg1, int[] arg2) {
    }
}
