// Stand-in for the WebRTC fork's RTC adapter (org.webrtc.privilin.HmRtcAdapter, not in the tree): plain, no RTC
// stack. It keeps the callbacks and settings handed to it, but never connects, plays, draws or sends: a connect
// is never answered, so the SDK's connect timer decides what happens next.
package org.webrtc.privilin;

import android.content.Context;

import com.privilin.hmcp.beans.HMCameraConfig;

import org.webrtc.haima.HmCountlyEventRecorderCallback;
import org.webrtc.haima.HmPlayerCallback;
import org.webrtc.haima.HmStreamerCallback;
import org.webrtc.haima.SocketIORTCClient;
import org.webrtc.haima.WebSocketSignalClient;
import org.zallenor.HmAndroidCallbackDirectly;
import org.zallenor.SeiDataReportEvent;
import org.zallenor.VideoSink;

public class HmRtcAdapter {
    public static class TurnIceServer {
        public final String url;
        public final String username;
        public final String credential;

        public TurnIceServer(String url, String username, String credential) {
            this.url = url;
            this.username = username;
            this.credential = credential;
        }
    }

    public interface EnvVariableReader {
        String getStringValue(String key, String def);
    }

    public static class Configuration {
        public String mCoturnServer;
        public String mSignalServer;
        public String mRoomId;
        public String mUserId;
        public String mDeviceId;
        public String mDeviceOs;
        public String mDeviceBrand;
        public String mDeviceModel;
        public String mDeviceResolution;
        public TurnIceServer[] mTurnIceServers;
        public EnvVariableReader mEnvVariableReader;
        public boolean mAdaptiveRes;
        public boolean mGameTypeIsArm;
    }

    private static volatile boolean sLogging;
    private static volatile boolean sWifiSSIDGetOn;
    private final HmFrameDelayInfo frameDelayInfo = new HmFrameDelayInfo();
    private HmPlayerCallback playerCallback;
    private HmStreamerCallback streamerCallback;
    private IOperationDelayEvent operationDelayEvent;
    private boolean speakerMute;
    private boolean imageEnhancementEnabled;

    public static void enableLogging(boolean enable) {
        sLogging = enable;
    }

    public static void setCountlyEventRecorderCallback(HmCountlyEventRecorderCallback callback) {
        HmAndroidCallbackDirectly.setRecorder(callback);
    }

    public static void setWifiSSIDGetOn(boolean open) {
        sWifiSSIDGetOn = open;
    }

    /** With no RTC stack there is nothing to set up; answers false. */
    public boolean initAdapter(Context context, VideoSink videoSink, Object localSink, String signalV2Url,
                               String sdkVersion, String instanceIp, SocketIORTCClient.HmSocketIOOptions options,
                               WebSocketSignalClient.IWebSocketSignalClientCallback signalCallback, int rotation,
                               SeiDataReportEvent seiEvent, Configuration configuration) {
        return false;
    }

    public void setCameraConfig(HMCameraConfig config) {
    }

    public boolean setParameter(String module, String value) {
        return false;
    }

    public void setHmPlayerCallback(HmPlayerCallback callback) {
        playerCallback = callback;
    }

    public void setHmStreamerCallback(HmStreamerCallback callback) {
        streamerCallback = callback;
    }

    public void SetOperationDelayEvent(IOperationDelayEvent event) {
        operationDelayEvent = event;
    }

    public void setSpeakerMute(boolean mute) {
        speakerMute = mute;
    }

    public boolean isInputChannelEnabled() {
        return false;
    }

    public void enableShareStreaming(boolean enable) {
    }

    public void createConnect() {
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }

    public boolean isPlaying() {
        return false;
    }

    public HmFrameDelayInfo getFrameDelayInfo() {
        return frameDelayInfo;
    }

    public void SwitchToCellularConnection(boolean enable) {
    }

    public void setInputPingPongMs(int ms) {
    }

    public void requestKeyFrame() {
    }

    public void setImageEnhancementEnabled(boolean enabled) {
        imageEnhancementEnabled = enabled;
    }

    public boolean isImageEnhancementEnabled() {
        return imageEnhancementEnabled;
    }

    public boolean sendText(String text) {
        return false;
    }

    public boolean sendData(byte[] data) {
        return false;
    }

    public void ConnectAccProxy(String ip, int port, String ssid, String password) {
    }

    public boolean isRtcUploadAudioChannelConfigOn() {
        return false;
    }

    public void startAudioRecorder() {
    }

    public void stopAudioRecorder() {
    }
}
