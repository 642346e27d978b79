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

    public void ReportSDKInfo(JSONObject obj) {
    }

    public void clearTouchEventCount() {
        mTouchEventCount = 0;
    }

    public void disableMediaEncryption(boolean disable) {
    }

    public void enableIme(boolean enable) {
    }

    public static void enableKeepSession(boolean enable) {
    }

    public void enableLm(boolean enable) {
    }

    public void enablePassThrough(boolean enable) {
    }

    public void enablePerfReport(boolean enable) {
    }

    public void enablePinchFace(boolean enable) {
    }

    public void enableRemoteMediaStream(boolean enable) {
    }

    public void enableStutterDetect(boolean enable) {
    }

    public void enableVoice(boolean enable) {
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

    public void getStats(RTCStatsCollectorCallback callback) {
        callback.onStatsDelivered(new RTCStatsReport(System.nanoTime() / 1000, java.util.Collections.emptyMap()));
    }

    public int getTouchEventCount() {
        return mTouchEventCount;
    }

    public void keepConnection(boolean enable) {
    }

    public void kickOffline() {
    }

    public void onDestroy() {
    }

    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    public void onStart() {
    }

    public void pause() {
    }

    public void registerSensors(int playerId, int[] sensorIds) {
    }

    public void restart() {
    }

    public void sendChannelAck(String object) {
    }

    public void sendChannelData(String object) {
    }

    public void sendChannelDataToRemoteClient(int player, String object) {
    }

    public void sendClose() {
    }

    public void sendCopiedText(String text) {
    }

    public void sendGamepadEvent(ByteBuffer buffer) {
    }

    public void sendGamepadTouchEvent(MotionEvent event) {
    }

    public void sendHeightRatio(float ratio) {
    }

    public void sendPhoto(String photoUrl) {
    }

    public boolean sendVirtualGamepadEvent(int msgType, String dataMsg) {
        return false;
    }

    public boolean sendVirtualGamepadEvent(int msgType, int type) {
        return false;
    }

    public boolean sendVirtualGamepadRequest() {
        return false;
    }

    public void setAudioVolume(double volume) {
    }

    public void setEncodeProperty(JSONObject data) {
    }

    public void setMultiResolutionQuality(String qualitySetting, boolean isFullScreen) {
    }

    public void setNetworkCarrier(String networkCarrier, boolean isValid) {
    }

    public static void setServerConfig(JSONObject config) {
    }

    public void setSurfaceView(FilterSurfaceViewRenderer surfaceView) {
    }

    public void setVideoBitrate(int minBitrateKbps, int maxBitrateKbps) {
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

    public void subscribePriviledge(JSONObject data) {
    }

    public void switchOnAudio(boolean open) {
        mAudioOn = open;
    }

    public void switchOnGps(boolean isOn) {
    }

    public void switchOnVoice(boolean isOn) {
    }

    public void switchToPreferredMode(int mode) {
    }

    public void unSubscribePriviledge(JSONObject data) {
    }

    public void updatePriviledges(JSONObject data) {
    }

    public void virtualGamepadSubscribeNotification(int msgType, int[] indexes, int[] privateIds) {
    }
}
