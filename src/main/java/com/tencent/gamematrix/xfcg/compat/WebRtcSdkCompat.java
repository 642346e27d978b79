/*
 * Adapts a WebRTCSDK to the XfCgWebRtcCompat interface, mostly by forwarding each call unchanged
 * to the wrapped instance. A few calls go to static WebRTCSDK methods instead, so they do not
 * touch the wrapped instance. Calls the SDK does not handle fall into two groups: some return
 * silently with no effect, while the x86-style mouse and raw keyboard sends throw
 * UnsupportedOperationException. The adapter holds no state beyond the wrapped SDK, so call order
 * and lifecycle rules are whatever WebRTCSDK imposes.
 */
package com.tencent.gamematrix.xfcg.compat;

import android.location.Location;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.tencent.gamematrix.xfcg.api.GmCgClientType;
import com.tencent.gamematrix.xfcg.api.webrtc.WebRTCSDK;
import com.tencent.gamematrix.xfcg.rtc.video.FilterSurfaceViewRenderer;

import java.nio.ByteBuffer;

import org.json.JSONObject;
import org.pelvoria.RTCStatsCollectorCallback;

import archive.ArchiveSkipHelper;

public class WebRtcSdkCompat implements XfCgWebRtcCompat {

    /**
     * Set once in the constructor and never null-checked, so a null SDK makes any forwarded
     * instance call throw NullPointerException.
     */
    private final WebRTCSDK mWebRTCSDK;

    public WebRtcSdkCompat(WebRTCSDK xfCgWebRtcSdk) {
        mWebRTCSDK = xfCgWebRtcSdk;
    }

    /**
     * Silent no-op: callers get no sign that the flag was ignored, unlike the mouse and keyboard
     * sends below, which throw.
     */
    @Override
    public void enableSeiExtension(boolean enable) {
        // do nothing when webrtc sdk
    }

    @Override
    public void disableMediaEncryption(boolean disable) {
        mWebRTCSDK.disableMediaEncryption(disable);
    }

    @Override
    public void enableRemoteMediaStream(boolean enable) {
        mWebRTCSDK.enableRemoteMediaStream(enable);
    }

    @Override
    public void onStart() {
        mWebRTCSDK.onStart();
    }

    @Override
    public void enableTouchInterpolation(boolean enable) {
        // do nothing when webrtc sdk
    }

    @Override
    public void enableTouch(boolean enable) {
        // do nothing when webrtc sdk
    }

    @Override
    public void setNetworkCarrier(String networkCarrier, boolean isValid) {
        mWebRTCSDK.setNetworkCarrier(networkCarrier, isValid);
    }

    @Override
    public void onDestroy() {
        mWebRTCSDK.onDestroy();
    }

    @Override
    public void subscribePriviledge(JSONObject data) {
        mWebRTCSDK.subscribePriviledge(data);
    }

    @Override
    public void unSubscribePriviledge(JSONObject data) {
        mWebRTCSDK.unSubscribePriviledge(data);
    }

    @Override
    public void sendChannelData(String object) {
        mWebRTCSDK.sendChannelData(object);

    }

    @Override
    public void sendChannelAck(String object) {
        mWebRTCSDK.sendChannelAck(object);
    }

    @Override
    public void enableKeepSession(boolean enable) {
        // Unlike most forwards here, this is a static call, so the wrapped instance plays no part
        // and the call works even if mWebRTCSDK is null.
        WebRTCSDK.enableKeepSession(enable);
    }

    @Override
    public void enableIme(boolean enable) {
        mWebRTCSDK.enableIme(enable);
    }

    @Override
    public void enableVoice(boolean enable) {
        mWebRTCSDK.enableVoice(enable);
    }

    @Override
    public void enablePassThrough(boolean enable) {
        mWebRTCSDK.enablePassThrough(enable);
    }

    @Override
    public void enableLm(boolean enable) {
        mWebRTCSDK.enableLm(enable);
    }

    @Override
    public void setEncodeProperty(JSONObject data) {
        mWebRTCSDK.setEncodeProperty(data);
    }

    @Override
    public void restart() {
        mWebRTCSDK.restart();
    }

    @Override
    public void switchToPreferredMode(int mode) {
        mWebRTCSDK.switchToPreferredMode(mode);
    }

    @Override
    public void switchOnVoice(boolean isOn) {
        mWebRTCSDK.switchOnVoice(isOn);
    }

    @Override
    public void switchOnGps(boolean isOn) {
        mWebRTCSDK.switchOnGps(isOn);
    }

    @Override
    public void switchOnAudio(boolean open) {
        mWebRTCSDK.switchOnAudio(open);
    }

    @Override
    public void enablePerfReport(boolean enable) {
        mWebRTCSDK.enablePerfReport(enable);
    }

    @Override
    public void enableStutterDetect(boolean enable) {
        mWebRTCSDK.enableStutterDetect(enable);
    }

    @Override
    public void setClientType(GmCgClientType clientType) {
        // 兼容层, do nothing
    }

    @Override
    public void getRtcStats(RTCStatsCollectorCallback callback) {
        // The compat name getRtcStats maps to WebRTCSDK.getStats; the callback is passed through,
        // so when and on which thread it fires is decided there.
        mWebRTCSDK.getStats(callback);
    }

    @Override
    public XfCgWebRtcCompat getRealRtc() {
        // Returns the adapter itself rather than the WebRTCSDK, so unwrapping through getRealRtc
        // stops at this object.
        return this;
    }

    @Override
    public void setServerConfig(JSONObject config) {
        // Static like enableKeepSession, so the config is applied through the class and does not
        // depend on the wrapped instance.
        WebRTCSDK.setServerConfig(config);
    }

    @Override
    public void enablePinchFace(boolean enable) {
        mWebRTCSDK.enablePinchFace(enable);
    }

    @Override
    public void sendGamepadEvent(ByteBuffer buffer) {
        // A null buffer is dropped instead of being passed on; this is the only argument check in
        // the class.
        if (buffer != null) {
            mWebRTCSDK.sendGamepadEvent(buffer);
        }
    }

    @Override
    public void sendClose() {
        mWebRTCSDK.sendClose();
    }

    @Override
    public void sendHeightRatio(float ratio) {
        mWebRTCSDK.sendHeightRatio(ratio);
    }

    @Override
    public void updatePriviledges(JSONObject data) {
        mWebRTCSDK.updatePriviledges(data);
    }

    @Override
    public void setSurfaceView(FilterSurfaceViewRenderer surfaceView) {
        mWebRTCSDK.setSurfaceView(surfaceView);
    }

    @Override
    public void start() {
        mWebRTCSDK.start();
    }

    @Override
    public void stop() {
        mWebRTCSDK.stop();
    }

    @Override
    public void sendTouchMsg(MotionEvent motionEvent) {
        // Touch events go to the SDK's gamepad touch path, with the MotionEvent passed as received
        // and no coordinate mapping here.
        mWebRTCSDK.sendGamepadTouchEvent(motionEvent);
    }

    @Override
    public void sendMouseRightButtonDown(int x, int y) {
        // This and every other mouse send down to sendMouseWheel always throw, so a caller that
        // may hold this adapter has to avoid them or catch UnsupportedOperationException.
        throw new UnsupportedOperationException("GMVE not support x86 mouse right button down");
    }

    @Override
    public void sendMouseRightButtonUp(int x, int y) {
        throw new UnsupportedOperationException("GMVE not support x86 mouse right button up");
    }

    @Override
    public void sendMouseLeftButtonDown(int x, int y) {
        throw new UnsupportedOperationException("GMVE not support x86 mouse left button down");
    }

    @Override
    public void sendMouseLeftButtonUp(int x, int y) {
        throw new UnsupportedOperationException("GMVE not support x86 mouse left button up");
    }

    @Override
    public void sendMouseMiddleButtonDown(int x, int y) {
        throw new UnsupportedOperationException("GMVE not support x86 mouse middle button down");
    }

    @Override
    public void sendMouseMiddleButtonUp(int x, int y) {
        throw new UnsupportedOperationException("GMVE not support x86 mouse middle button up");
    }

    @Override
    public void sendMouseMove(int x, int y, int dx, int dy) {
        throw new UnsupportedOperationException("GMVE not support x86 mouse move");
    }

    @Override
    public void sendMouseMove(MotionEvent motionEvent) {
        throw new UnsupportedOperationException("GMVE not support x86 mouse move");
    }

    @Override
    public void sendMouseWheel(int dx, int dy, int scrollX) {
        throw new UnsupportedOperationException("GMVE not support x86 mouse wheel");
    }

    @Override
    public void sendKeyDown(int keyCode, KeyEvent keyEvent) {
        // Raw key sends throw, while onKeyDown and onKeyUp further down forward to the SDK, so in
        // this class key input reaches the SDK only through those two.
        throw new UnsupportedOperationException("GMVE not support x86 keyboard");
    }

    @Override
    public void sendKeyUp(int keyCode, KeyEvent keyEvent) {
        throw new UnsupportedOperationException("GMVE not support x86 keyboard");
    }

    @Override
    public void sendChannelDataToRemoteClient(int player, String object) {
        // The player index and the payload go through unchanged, with no range check on the player
        // here.
        mWebRTCSDK.sendChannelDataToRemoteClient(player, object);
    }

    @Override
    public void sendCopiedText(String text) {
        mWebRTCSDK.sendCopiedText(text);
    }

    @Override
    public void sendPhoto(String photoUrl) {
        mWebRTCSDK.sendPhoto(photoUrl);
    }

    @Override
    public void setUserLocation(Location location) {
        // 不支持
    }

    @Override
    public void pause() {
        mWebRTCSDK.pause();
    }

    @Override
    public boolean sendVirtualGamepadRequest() {
        return mWebRTCSDK.sendVirtualGamepadRequest();
    }

    @Override
    public void setAudioVolume(double volume) {
        mWebRTCSDK.setAudioVolume(volume);
    }

    @Override
    public void kickOffline() {
        mWebRTCSDK.kickOffline();
    }

    @Override
    public void setVideoBitrate(int minBitrateKbps, int maxBitrateKbps) {
        // The minimum and maximum kbps are passed as given; their order and range are not checked
        // here.
        mWebRTCSDK.setVideoBitrate(minBitrateKbps,maxBitrateKbps);
    }

    @Override
    public void virtualGamepadSubscribeNotification(int msgType, int[] indexes, int[] privateIds) {
        mWebRTCSDK.virtualGamepadSubscribeNotification(msgType, indexes, privateIds);
    }

    @Override
    public void setMultiResolutionQuality(String qualitySetting, boolean isFullScreen) {
        mWebRTCSDK.setMultiResolutionQuality(qualitySetting, isFullScreen);
    }

    @Override
    public void clearTouchEventCount() {
        mWebRTCSDK.clearTouchEventCount();
    }

    @Override
    public int getTouchEventCount() {
        // This class keeps no count of its own; both this method and clearTouchEventCount act on
        // the SDK's count.
        return mWebRTCSDK.getTouchEventCount();
    }

    @Override
    public void ReportSDKInfo(JSONObject obj) {
        mWebRTCSDK.ReportSDKInfo(obj);
    }

    @Override
    public boolean sendVirtualGamepadEvent(int msgType, int type) {
        return mWebRTCSDK.sendVirtualGamepadEvent(msgType, type);
    }

    @Override
    public boolean sendVirtualGamepadEvent(int msgType, String dataMsg) {
        return mWebRTCSDK.sendVirtualGamepadEvent(msgType, dataMsg);
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent keyEvent) {
        return mWebRTCSDK.onKeyDown(keyCode,keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode,KeyEvent keyEvent) {
        return mWebRTCSDK.onKeyUp(keyCode,keyEvent);
    }

    @Override
    public void keepConnection(boolean enable) {
        // Instance-level, unlike the static enableKeepSession above.
        mWebRTCSDK.keepConnection(enable);
    }

    @Override
    public boolean getDataChannelConnectedState() {
        return mWebRTCSDK.getDataChannelConnectedState();
    }

    @Override
    public boolean getSignalServerConnectedState() {
        return mWebRTCSDK.getSignalServerConnectedState();
    }

    @Override
    public boolean getAudioStatus(){
        return mWebRTCSDK.getAudioStatus();
    }

    @Override
    public void registerSensors(int playerId, int[] sensorIds) {
        mWebRTCSDK.registerSensors(playerId, sensorIds);
    }

    @Override
    public final void skipArchive(int i) {
        // Hands this adapter, not mWebRTCSDK, to ArchiveSkipHelper along with the int; being
        // final, this is the one method here a subclass cannot override.
        ArchiveSkipHelper.skipArchive(this, i);
    }
}
