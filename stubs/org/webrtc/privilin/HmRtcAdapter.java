// Stand-in for the WebRTC fork's RTC adapter (org.webrtc.privilin.HmRtcAdapter, not in the tree): plain, no RTC
// stack. It connects to nothing and draws, plays or sends nothing. It keeps the callbacks and settings handed to
// it. A stream that the SDK's in-process request layer answered (its stand-in:// signal address with a room) is
// "opened" on createConnect: the callbacks hear that the connection is up (onConnected) and then that the first
// frame was rendered (onIDRRendered), which is what the SDK's player waits for; nothing is drawn. Any other
// address is never answered, so the SDK's connect timer decides what happens next. disconnect ends the stream.
package org.webrtc.privilin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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

    private final HmFrameDelayInfo frameDelayInfo = new HmFrameDelayInfo();
    private HmPlayerCallback playerCallback;
    private HmStreamerCallback streamerCallback;
    private boolean imageEnhancementEnabled;
    /** The scheme of the stream addresses that the in-process request layer hands out. */
    private static final String IN_PROCESS_STREAM = "stand-in://";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String stream;
    private boolean connected;
    private boolean playing;

    public static void enableLogging(boolean enable) {
    }

    public static void setCountlyEventRecorderCallback(HmCountlyEventRecorderCallback callback) {
        HmAndroidCallbackDirectly.setRecorder(callback);
    }

    public static void setWifiSSIDGetOn(boolean open) {
    }

    /** Takes the stream to open; true only for one that the in-process request layer answered. */
    public boolean initAdapter(Context context, VideoSink videoSink, Object localSink, String signalV2Url,
                               String sdkVersion, String instanceIp, SocketIORTCClient.HmSocketIOOptions options,
                               WebSocketSignalClient.IWebSocketSignalClientCallback signalCallback, int rotation,
                               SeiDataReportEvent seiEvent, Configuration configuration) {
        boolean inProcess = configuration != null && configuration.mSignalServer != null
                && configuration.mSignalServer.startsWith(IN_PROCESS_STREAM) && configuration.mRoomId != null
                && !configuration.mRoomId.isEmpty();
        stream = inProcess ? configuration.mSignalServer : null;
        return inProcess;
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
    }

    public void setSpeakerMute(boolean mute) {
    }

    public boolean isInputChannelEnabled() {
        return false;
    }

    public void enableShareStreaming(boolean enable) {
    }

    /** Opens the stream taken by initAdapter: reports the connection, then its first frame, on the main thread. */
    public void createConnect() {
        if (stream == null) {
            return;
        }
        handler.post(() -> {
            connected = true;
            if (streamerCallback != null) {
                streamerCallback.onConnected();
            }
            handler.post(() -> {
                playing = true;
                if (playerCallback != null) {
                    playerCallback.onIDRRendered(System.currentTimeMillis());
                }
            });
        });
    }

    public void disconnect() {
        handler.removeCallbacksAndMessages(null);
        stream = null;
        connected = false;
        playing = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isPlaying() {
        return playing;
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

    /** Told when the local camera opens: its capture width, height, frame rate and device. */
    public interface CameraOpenListener {
        void onCameraOpen(int width, int height, int frameRate, String deviceId);
    }

    /** Told how a camera switch ended. */
    public interface CameraSwitchHandler {
        void onCameraSwitchDone(boolean isFrontCamera);

        void onCameraSwitchError(String error);
    }

    /** No camera ever opens, so the listener is never told. */
    public void setCameraOpenListener(CameraOpenListener listener) {
    }

    /** No RTC stack: the stream never rotates the video. */
    public boolean isRotationSupported() {
        return false;
    }

    /** No camera: nothing is captured, so the open listener is never told. */
    public void startVideoCapture(int width, int height, int fps, String deviceId) {
    }

    public void stopVideoCapture() {
    }

    public void switchCamera(CameraSwitchHandler handler) {
        if (handler != null) {
            handler.onCameraSwitchError("no camera");
        }
    }
}
