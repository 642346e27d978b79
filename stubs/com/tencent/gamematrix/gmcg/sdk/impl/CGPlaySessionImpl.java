// Stand-in for the Tencent cloud-game SDK's play session (com.tencent.gamematrix.gmcg.sdk.impl.CGPlaySessionImpl). The
// SDK streams the allocated device into the given view through its RTC engine, which is absent here: nothing is
// shown. startPlay runs the SDK copy's session steps (SessionActionTask: play start, stream ready, first frame) on
// the main thread and reports loading finished and the first frame to the status listener; keys and motions go
// through the SDK copy's local input chain (LocalDeviceEventProcessorImpl) to the data-channel sender while the
// session plays (with no RTC engine, mWebRTCSdk stays null and nothing leaves), the on-screen controls come from
// OverlayControlManagerFactory, and stopPlay ends the session and gives the device back. The other handlers the SDK copy's dispatchers call
// pass their result on to the listener they name, or log it.
package com.tencent.gamematrix.gmcg.sdk.impl;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.gamematrix.gmcg.api.GmCgApiService;
import com.tencent.gamematrix.gmcg.api.GmCgAuthRefreshListener;
import com.tencent.gamematrix.gmcg.api.GmCgCallBack;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.GmCgImeInputController;
import com.tencent.gamematrix.gmcg.api.GmCgKeyEvent;
import com.tencent.gamematrix.gmcg.api.GmCgMotionEvent;
import com.tencent.gamematrix.gmcg.api.GmCgPlayDcEventListener;
import com.tencent.gamematrix.gmcg.api.GmCgPlayPerfListener;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatus;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatusListener;
import com.tencent.gamematrix.gmcg.api.GmCgSdkScreenShotListener;
import com.tencent.gamematrix.gmcg.api.model.GmCgDeviceInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgLiveLinkLoginCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgLivelinkLoginState;
import com.tencent.gamematrix.gmcg.api.model.GmCgPlayPerfInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgSessionCfg;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.GmCgPlaySession;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.EventHandleConfig;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.process.LocalDeviceEventProcessor;
import com.tencent.gamematrix.gmcg.sdk.localdevice.event.process.impl.LocalDeviceEventProcessorImpl;
import com.tencent.gamematrix.gmcg.sdk.nonage.bean.CGFaceRecognitionResult;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;
import com.tencent.gamematrix.gmcg.sdk.service.CGCommonResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGGetIpAddressResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGHoldDeviceResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGMergeLaunchCloudGameResp;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.OverlayControlManager;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.OverlayControlManagerFactory;
import com.tencent.gamematrix.xfcg.api.CGSessionCtx;
import com.tencent.gamematrix.xfcg.compat.XfCgWebRtcCompat;

import org.pelvoria.Logging;
import org.pelvoria.RTCStatsReport;

public class CGPlaySessionImpl extends GmCgPlaySession {
    private static final String TAG = "CGPlaySessionImpl";
    private static final int STEP_PLAY_START = 0;
    private static final int STEP_PLAY_STOP = 1;
    private static final int STEP_STREAM_READY = 4;
    private static final int STEP_FIRST_FRAME = 6;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final CGBizHttpService service;
    private final ViewGroup renderView;
    final GmCgSessionCfg mSessionCfg;
    final GmCgDeviceInfo mDeviceReadyToUse;
    GmCgPlayDcEventListener mPlayDcEventListener;
    GmCgImeInputController mImeInputController;
    /** The RTC engine's session: absent in this build. */
    XfCgWebRtcCompat mWebRTCSdk;
    CGSessionCtx mSessionCtx;
    private final LocalDeviceEventProcessor localDeviceEventProcessor;
    private final OverlayControlManager overlayControlManager;
    int mLastTouchEventState;
    int mNoTouchEventTime;
    private GmCgPlayStatusListener playStatusListener;
    private GmCgPlayPerfListener playPerfListener;
    private boolean playing;
    private boolean inputEnabled = true;
    private int touchEventCounts;

    public CGPlaySessionImpl(Activity activity, GmCgDeviceInfo device, GmCgSessionCfg cfg, ViewGroup renderView,
            CGBizHttpService service) {
        this.mDeviceReadyToUse = device;
        this.mSessionCfg = cfg == null ? new GmCgSessionCfg() : cfg;
        this.renderView = renderView;
        this.service = service;
        boolean x86 = device != null && device.isX86();
        DcMsgSender sender = new PlaySessionDcMsgSender(this);
        ClickListener4 callbacks = new ClickListener4(this, 0);
        EventHandleConfig config = new EventHandleConfig(device == null ? 0 : device.getWidth(),
                device == null ? 0 : device.getHeight(), x86, false);
        config.setDcMsgSender(sender);
        config.setDeviceIdToPlayerIdMapper(callbacks);
        config.setVirtualMouseMovementListener(callbacks);
        this.localDeviceEventProcessor = new LocalDeviceEventProcessorImpl(config);
        this.overlayControlManager = mSessionCfg.showOverlayManager && renderView instanceof FrameLayout
                ? OverlayControlManagerFactory.create((FrameLayout) renderView, x86, false, sender, callbacks)
                : OverlayControlManager.NULL;
    }

    @Override
    public void setPlayStatusListener(GmCgPlayStatusListener listener) {
        playStatusListener = listener;
    }

    @Override
    public void setPlayPerfListener(GmCgPlayPerfListener listener) {
        playPerfListener = listener;
    }

    @Override
    public void setPlayDcEventListener(GmCgPlayDcEventListener listener) {
        mPlayDcEventListener = listener;
    }

    @Override
    public void setAuthRefreshListener(GmCgAuthRefreshListener listener) {
    }

    @Override
    public void startPlay() {
        playing = true;
        main.post(new SessionActionTask(this, STEP_PLAY_START));
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void stopPlay() {
        new SessionActionTask(this, STEP_PLAY_STOP).run();
    }

    @Override
    public void releasePlay() {
        stopPlay();
        playStatusListener = null;
        playPerfListener = null;
        mPlayDcEventListener = null;
    }

    @Override
    public void onPageStart() {
        new RunnableTask(this, true, 3).run();
    }

    @Override
    public void onPageDestroy() {
        new RunnableTask(this, false, 3).run();
    }

    @Override
    public void showPlayExtraInfoOverlay(boolean show) {
    }

    @Override
    public void switchOnVoice(boolean isOn) {
        new RunnableTask(this, isOn, 0).run();
    }

    /** The partner game's login runs on Tencent's servers: it fails with ErrorServiceUnavailable. */
    @Override
    public void loginLiveLink(GmCgLiveLinkLoginCfg cfg, GmCgCallBack<GmCgLivelinkLoginState> callBack) {
        if (callBack != null) {
            callBack.onFail(GmCgError.ErrorServiceUnavailable);
        }
    }

    private boolean takeInput() {
        if (playing && inputEnabled) {
            touchEventCounts++;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!takeInput()) {
            return false;
        }
        localDeviceEventProcessor.onTouchEvent(event);
        return true;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        if (!takeInput()) {
            return false;
        }
        localDeviceEventProcessor.onGenericMotionEvent(event);
        return true;
    }

    @Override
    public boolean onCapturedPointer(MotionEvent event) {
        if (!takeInput()) {
            return false;
        }
        localDeviceEventProcessor.onCapturedPointer(event);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!takeInput()) {
            return false;
        }
        localDeviceEventProcessor.onKeyDown(keyCode, event);
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!takeInput()) {
            return false;
        }
        localDeviceEventProcessor.onKeyUp(keyCode, event);
        return true;
    }

    void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            main.post(runnable);
        }
    }

    /** Input from the overlay controls; with no stream it only counts as a touch. */
    void sendKeyEvent(GmCgKeyEvent event) {
        takeInput();
    }

    void sendMotionEvent(GmCgMotionEvent event) {
        takeInput();
    }

    int getTouchEventCounts() {
        return touchEventCounts;
    }

    void clearTouchEvent() {
        touchEventCounts = 0;
    }

    /** There is no RTC connection to close. */
    void stopWebRtc() {
        CGLog.i(TAG, "stopWebRtc");
    }

    private void status(GmCgPlayStatus status) {
        GmCgPlayStatusListener l = playStatusListener;
        if (playing && l != null) {
            l.onGmCgPlayStatusUpdate(status, null);
        }
    }

    private void error(GmCgError error) {
        GmCgPlayStatusListener l = playStatusListener;
        if (l != null) {
            l.onGmCgPlayError(error);
        }
    }

    // ------- session steps (SessionActionTask) -------

    public static void handlePlayStart(CGPlaySessionImpl s) {
        s.status(GmCgPlayStatus.StatusLoadingFinished);
        s.main.post(new SessionActionTask(s, STEP_STREAM_READY));
    }

    public static void handleStreamReady(CGPlaySessionImpl s) {
        s.main.post(new SessionActionTask(s, STEP_FIRST_FRAME));
    }

    public static void handleFirstFrame(CGPlaySessionImpl s) {
        s.status(GmCgPlayStatus.StatusFirstFramedRendered);
        s.overlayControlManager.show();
    }

    public static void handlePlayStop(CGPlaySessionImpl s) {
        if (!s.playing) {
            return;
        }
        s.playing = false;
        s.main.removeCallbacksAndMessages(null);
        s.overlayControlManager.dismiss();
        s.stopWebRtc();
        if (s.mDeviceReadyToUse != null && s.mDeviceReadyToUse.deviceId != null) {
            s.service.requestReleaseDevice(s.mDeviceReadyToUse.deviceId, new ClickListener4(s, 13));
        }
    }

    public static void handlePlayPause(CGPlaySessionImpl s) {
        s.inputEnabled = false;
    }

    public static void handlePlayResume(CGPlaySessionImpl s) {
        s.inputEnabled = true;
    }

    public static void handleStreamLost(CGPlaySessionImpl s) {
        s.error(GmCgError.ErrorServiceUnavailable);
    }

    public static void handleReconnect(CGPlaySessionImpl s) {
        CGLog.i(TAG, "reconnect");
    }

    public static void handleReconnectDone(CGPlaySessionImpl s) {
        CGLog.i(TAG, "reconnect done");
    }

    public static void handleInputReady(CGPlaySessionImpl s) {
        s.inputEnabled = true;
    }

    public static void handleInputLost(CGPlaySessionImpl s) {
        s.inputEnabled = false;
    }

    public static void handleDeviceAttached(CGPlaySessionImpl s) {
        CGLog.i(TAG, "input device attached");
    }

    public static void handleDeviceDetached(CGPlaySessionImpl s) {
        CGLog.i(TAG, "input device detached");
    }

    public static void handleWebRtcStopped(CGPlaySessionImpl s) {
        CGLog.i(TAG, "webrtc stopped");
    }

    public static void handleQueueDone(CGPlaySessionImpl s) {
        CGLog.i(TAG, "queue done");
    }

    public static void handleIdleTimeout(CGPlaySessionImpl s) {
        handlePlayStop(s);
    }

    public static void handleReleaseDone(CGPlaySessionImpl s) {
        CGLog.i(TAG, "release done");
    }

    public static void handleSessionEnd(CGPlaySessionImpl s) {
        handlePlayStop(s);
    }

    // ------- results (ResultTask, RunnableTask, GameEndCallbackHolder, PlaySessionDispatchRunnable, PlayEventRunnable) -------

    public static void handlePlayFailed(CGPlaySessionImpl s, GmCgError error) {
        handlePlayStop(s);
        s.error(error);
    }

    public static void handlePlayError(CGPlaySessionImpl s, GmCgError error) {
        s.error(error);
    }

    public static void applyAudioEnabled(CGPlaySessionImpl s, boolean enabled) {
        GmCgPlayStatusListener l = s.playStatusListener;
        if (l != null) {
            l.onGmCgPlayEventVoiceSwitched(enabled);
        }
    }

    public static void applyVideoEnabled(CGPlaySessionImpl s, boolean enabled) {
        CGLog.i(TAG, "video " + enabled);
    }

    public static void applyInputEnabled(CGPlaySessionImpl s, boolean enabled) {
        s.inputEnabled = enabled;
    }

    public static void applyForegroundChanged(CGPlaySessionImpl s, boolean foreground) {
        CGLog.i(TAG, "foreground " + foreground);
    }

    public static void onCloudMessage(CGPlaySessionImpl s, String message) {
        CGLog.i(TAG, "cloud message " + message);
    }

    public static void onGameEnd(CGPlaySessionImpl s, String reason) {
        handlePlayStop(s);
    }

    public static void onToastMessage(CGPlaySessionImpl s, String message) {
        CGLog.i(TAG, "toast " + message);
    }

    public static void onClipboardText(CGPlaySessionImpl s, String text) {
        CGLog.i(TAG, "clipboard " + text);
    }

    public static void onIntValue(CGPlaySessionImpl s, int value) {
        CGLog.i(TAG, "value " + value);
    }

    public static void onPlayPerfInfo(CGPlaySessionImpl s, GmCgPlayPerfInfo info) {
        GmCgPlayPerfListener l = s.playPerfListener;
        if (l != null) {
            l.onGmCgPlayPerfUpdate(info);
        }
    }

    public static void notifyScreenShotListener(GmCgSdkScreenShotListener listener) {
        listener.onScreenShotResult(null);
    }

    /** [done][0] tells whether a shot was taken; there is no picture to hand on. */
    public static void onScreenShotResult(GmCgSdkScreenShotListener listener, boolean[] done) {
        listener.onScreenShotResult(null);
    }

    public static void onCommonActionResult(GmCgApiService.ActionResultListener listener, GmCgError error, CGCommonResp resp) {
        CGApiServiceImpl.reportAction(listener, error, resp);
    }

    public static void onActivityFaceRecognitionResult(CGPlaySessionImpl s, Activity activity, GmCgError error,
            CGFaceRecognitionResult result) {
        CGLog.i(TAG, "face recognition " + error);
    }

    public static void onFaceRecognitionResult(CGPlaySessionImpl s, GmCgApiService.FaceRecognitionResultListener listener,
            GmCgError error, CGFaceRecognitionResult result) {
        if (listener != null) {
            listener.onResult(error, result);
        }
    }

    public static void onHoldDeviceResult(CGPlaySessionImpl s, GmCgDeviceInfo device, GmCgError error, CGHoldDeviceResp resp) {
        if (!GmCgError.isOK(error)) {
            s.error(error);
        }
    }

    // ------- callbacks (ClickListener4) -------

    public static void handleVideoFilterCallback(CGPlaySessionImpl s, int type, int code, int param, int extra, String message) {
        CGLog.i(TAG, "video filter " + type + " " + code + " " + message);
    }

    /** Gamepads play as player 0 until the game says otherwise. */
    public static int getPlayerIdForDevice(CGPlaySessionImpl s, int deviceId) {
        return 0;
    }

    public static void handleGameScene(CGPlaySessionImpl s, int gameScene) {
        s.overlayControlManager.onGameSceneChanged(gameScene);
    }

    public static void handleGotLocation(CGPlaySessionImpl s, Location location) {
        CGLog.i(TAG, "location " + location);
    }

    public static void handleVirtualMouseMove(CGPlaySessionImpl s, float x, float y) {
        CGLog.v(TAG, "virtual mouse " + x + "," + y);
    }

    public static void handleNetworkTypeChange(CGPlaySessionImpl s, int type) {
        CGLog.i(TAG, "network type " + type);
    }

    public static void handleWebRtcLog(CGPlaySessionImpl s, String tag, Logging.Severity severity, String message) {
        CGLog.d(tag, severity + " " + message);
    }

    private static void logResult(String what, GmCgError error) {
        CGLog.i(TAG, what + ": " + error);
    }

    public static void onReportPlayStartResult(CGPlaySessionImpl s, GmCgError e, Void v) {
        logResult("report play start", e);
    }

    public static void onReportStatusResult(CGPlaySessionImpl s, GmCgError e, CGCommonResp r) {
        logResult("report status", e);
    }

    public static void onGetIpAddressResult(CGPlaySessionImpl s, GmCgError e, CGGetIpAddressResp r) {
        logResult("ip address", e);
    }

    public static void onSendHeartbeatResult(CGPlaySessionImpl s, GmCgError e, CGCommonResp r) {
        logResult("heartbeat", e);
    }

    public static void onReportEventResult(CGPlaySessionImpl s, GmCgError e, CGCommonResp r) {
        logResult("report event", e);
    }

    public static void onMergeLaunchCloudGameResult(CGPlaySessionImpl s, GmCgError e, CGMergeLaunchCloudGameResp r) {
        if (!GmCgError.isOK(e)) {
            s.error(e);
        }
    }

    public static void onStopGameResult(CGPlaySessionImpl s, GmCgError e, CGCommonResp r) {
        logResult("stop game", e);
    }

    public static void onReleaseDeviceResult(CGPlaySessionImpl s, GmCgError e, CGCommonResp r) {
        logResult("release device", e);
    }

    public static void onReportPlayStopResult(CGPlaySessionImpl s, GmCgError e, Void v) {
        logResult("report play stop", e);
    }

    public static void onReportQualityResult(CGPlaySessionImpl s, GmCgError e, Void v) {
        logResult("report quality", e);
    }

    public static void onReportErrorResult(CGPlaySessionImpl s, GmCgError e, Void v) {
        logResult("report error", e);
    }

    public static void onRefreshIpAddressResult(CGPlaySessionImpl s, GmCgError e, CGGetIpAddressResp r) {
        logResult("refresh ip address", e);
    }

    public static void onSwitchResolutionResult(CGPlaySessionImpl s, GmCgError e, CGCommonResp r) {
        logResult("switch resolution", e);
    }

    public static void onSetBitrateResult(CGPlaySessionImpl s, GmCgError e, CGCommonResp r) {
        logResult("set bitrate", e);
    }

    public static void onReportLatencyResult(CGPlaySessionImpl s, GmCgError e, Void v) {
        logResult("report latency", e);
    }

    public static void onKeepAliveResult(CGPlaySessionImpl s, GmCgError e, CGCommonResp r) {
        logResult("keep alive", e);
    }

    public static void onRestartGameResult(CGPlaySessionImpl s, GmCgError e, CGCommonResp r) {
        logResult("restart game", e);
    }

    public static void onReportResult(CGPlaySessionImpl s, GmCgError e, Void v) {
        logResult("report", e);
    }

    /** The stats reader of the RTC session. */
    public static class RtcStatsListener {
        public static void onRtcStatsReport(RtcStatsListener a, String tag, RTCStatsReport report) {
            CGLog.i(TAG, tag + " stats " + (report == null ? 0 : report.getStatsMap().size()));
        }
    }

    /** The local input method for the cloud game's text fields. */
    public static class ImeInputHandler {
        final CGPlaySessionImpl session;

        public ImeInputHandler(CGPlaySessionImpl session) {
            this.session = session;
        }

        public static void runImeCloudStart(ImeInputHandler a) {
            if (a.session.mImeInputController != null) {
                a.session.mImeInputController.onImeInputCloudStart();
            }
        }

        public static void runImeCloudFinish(ImeInputHandler a) {
            if (a.session.mImeInputController != null) {
                a.session.mImeInputController.onImeInputCloudFinish();
            }
        }
    }

    /** The touch report: tells the data-channel listener that touching started again. */
    public static class TouchEventReporter {
        final CGPlaySessionImpl session;

        public TouchEventReporter(CGPlaySessionImpl session) {
            this.session = session;
        }

        public static void dispatchTouchEventStart(TouchEventReporter a) {
            GmCgPlayDcEventListener l = a.session.mPlayDcEventListener;
            if (l != null) {
                l.onGmCgSendTouchEvent(2);
            }
        }

        public static void sendTouchEvent(TouchEventReporter a, int value) {
            GmCgPlayDcEventListener l = a.session.mPlayDcEventListener;
            if (l != null) {
                l.onGmCgSendTouchEvent(value);
            }
        }
    }

    /** A posted session task with a list of values and two texts (SwitchDispatchRunnable case 8); nothing
     * in the app posts one, and with no RTC engine there is nothing for it to act on, so it is only logged. */
    public static void K(CGPlaySessionImpl session, String[] values, String first, String second) {
        CGLog.i(TAG, "session task " + first + " " + second + " (" + (values == null ? 0 : values.length) + " values)");
    }
}
