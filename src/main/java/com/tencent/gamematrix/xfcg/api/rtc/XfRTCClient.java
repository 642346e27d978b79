/*
 * Runs one cloud-game streaming session over WebRTC. The constructor checks the session context
 * and builds the render view, text input forwarding, the signalling client and the message
 * channel. start() sets up the stats collector and calls the inherited startInner(). When
 * signalling connects, onConnected creates the peer connection and an offer. handleOnCreateSuccess
 * rewrites the offer SDP, sets it as the local description and sends it with the device
 * credentials. The answer is applied on the handler thread. Connection, decode and render
 * callbacks are reposted to the inherited mRtcHandler so their state changes run in order. Results
 * go to the WebRTCEvents observer. After the data channel opens, battery, sensor, location, SEI
 * and client-info messages go out through the message channel. Compare-and-set on mStopped lets
 * start and stop each proceed only once per cycle.
 */
package com.tencent.gamematrix.xfcg.api.rtc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.api.CGSessionCtx;
import com.tencent.gamematrix.xfcg.api.GmCgClientType;
import com.tencent.gamematrix.xfcg.api.WebRTCEvents;
import com.tencent.gamematrix.xfcg.api.WebRTCParameters;
import com.tencent.gamematrix.xfcg.api.view.XfCgTextEditor;
import com.tencent.gamematrix.xfcg.rtc.base.BaseRTCClient;
import com.tencent.gamematrix.xfcg.rtc.messagechannel.TouchEventSender;
import com.tencent.gamematrix.xfcg.rtc.messagechannel.XfMessageChannel;
import com.tencent.gamematrix.xfcg.rtc.observer.XfRtcEvents;
import com.tencent.gamematrix.xfcg.rtc.peerconnection.PeerConnectionFactoryProvider;
import com.tencent.gamematrix.xfcg.rtc.sensor.CgBatteryManager;
import com.tencent.gamematrix.xfcg.rtc.sensor.CgLocationManager;
import com.tencent.gamematrix.xfcg.rtc.settings.XfRenderViewSettings;
import com.tencent.gamematrix.xfcg.rtc.signalnet.SignallingClient;
import com.tencent.gamematrix.xfcg.rtc.signalnet.XfSignallingClient;
import com.tencent.gamematrix.xfcg.rtc.stats.XfRtcLatencyCalculator;
import com.tencent.gamematrix.xfcg.rtc.utils.NetworkHelper;
import com.tencent.gamematrix.xfcg.rtc.utils.SdpHelper;
import com.tencent.gamematrix.xfcg.rtc.utils.XfCodecTypeHelper;
import com.tencent.gamematrix.xfcg.rtc.utils.XfRtcPerfDataHelper;
import com.tencent.gamematrix.xfcg.rtc.utils.XfSdpHelper;
import com.tencent.gamematrix.xfcg.rtc.video.FilterSurfaceViewRenderer;
import com.tencent.gamematrix.xfcg.rtc.video.VideoFilterController;
import com.tencent.gamematrix.xfcg.rtc.video.VideoFramePerformance;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.pelvoria.EglBase;
import org.pelvoria.FakeVideoEncoderFactory;
import org.pelvoria.PeerConnection;
import org.pelvoria.PeerConnectionFactory;
import org.pelvoria.RTCStatsCollectorCallback;
import org.pelvoria.RTCStatsReport;
import org.pelvoria.RendererCommon;
import org.pelvoria.SessionDescription;
import org.pelvoria.Setting;
import org.pelvoria.VideoDecoder;
import org.pelvoria.VideoDecoderFactory;
import org.pelvoria.XfRtcPerfData;
import org.pelvoria.XfRtcStatsCollector;
import org.pelvoria.XfVideoDecoderFactory;

/**
 * Implements the signalling, stats-collector and message-channel listener interfaces, so each of
 * those components calls back into this object directly. The peer connection, handler, stop flag,
 * session id and connection state are inherited fields shared with the base class.
 */
public class XfRTCClient extends BaseRTCClient implements SignallingClient.Listener, XfRtcStatsCollector.Listener,
        XfMessageChannel.Listener {
    private static final String TAG = "";

    private static final int DATA_SEND_CHANNEL = 1;

    /**
     * These command tags are passed to realStop and then to stopInner. Only CMD_RESTART changes
     * behaviour: realStop calls start() if the client is already stopped, and onDisconnected calls
     * start() when its result equals this tag.
     */
    private static final String CMD_RESTART = "CMD_RESTART";
    private static final String CMD_STOP = "CMD_STOP";
    private static final String CMD_ERROR = "CMD_ERROR";
    private static final String CMD_RELEASE = "CMD_RELEASE";

    /**
     * Created lazily by initPrefCollector on the first start() and reused afterwards. It stays
     * null before that, which is why every use here checks for null.
     */
    private XfRtcStatsCollector mRtcStatsCollector;
    /**
     * Replaced each time the data channel connects (syncBatteryInfoToServer) and released on stop,
     * so at most one battery manager exists at a time.
     */
    private CgBatteryManager mCgBatteryManager;
    private final XfRtcLatencyCalculator mRtcLatencyCalculator = new XfRtcLatencyCalculator();
    /**
     * Volatile because message-channel callbacks write it while getDataChannelConnectedState may
     * read it from another thread.
     */
    private volatile boolean mDataChannelConnected;

    private volatile long mRenderTotalJankDuration;
    private volatile long mDecodeTotalJankDuration;
    private volatile long mRenderMaxJankDuration;
    private volatile long mDecodeMaxJankDuration;
    private volatile long mRenderMaxJankTs;
    private volatile long mDecodeMaxJankTs;
    private volatile int mRenderJankCount;
    private volatile int mDecodeJankCount;

    /**
     * True only after enableLm(true) succeeds with fine-location permission. It gates switchOnGps
     * and the location sent when the data channel opens.
     */
    private boolean mEnableLm = false;

    /**
     * Created on first use by switchOnGps and stopped by realStopInner.
     */
    private CgLocationManager mCgLocationManager;
    /**
     * Holds the latest location, either from the GPS callback or from setUserLocation. It is sent
     * once when the data channel connects, if location is enabled.
     */
    public Location mInitLocation;

    /**
     * Throws IllegalArgumentException if the context, session context, renderer or
     * sessionCtx.pWebRTCParameters is null. The observer may be null, so every observer call below
     * checks for it.
     */
    public XfRTCClient(Context context, CGSessionCtx sessionCtx, FilterSurfaceViewRenderer surfaceViewRenderer,
            WebRTCEvents observer) {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null!");
        }
        if (sessionCtx == null) {
            throw new IllegalArgumentException("SessionCtx must not be null!");
        }
        if (surfaceViewRenderer == null) {
            throw new IllegalArgumentException("SurfaceViewRenderer must not be null!");
        }

        mContext = context;
        mSessionCtx = sessionCtx;
        mSurfaceView = surfaceViewRenderer;

        // The EGL context is created before init() because the EGL render view and the hardware
        // decoder factory both share it.
        mEglBase = EglBase.create();
        mWebrtcEventObserver = observer;
        mWebRTCParameters = sessionCtx.pWebRTCParameters;
        if (mWebRTCParameters == null) {
            throw new IllegalArgumentException("WebRTCParameters must not be null!");
        }
        mSignallingClient = new XfSignallingClient(mWebRTCParameters.getSignalUrl(), this);

        // The message channel must exist before XfRenderViewSettings is built, since the settings
        // send touch events through it.
        mMessageChannel = new XfMessageChannel(mContext, mWebrtcEventObserver, this);
        mSensorTypes = mWebRTCParameters.getSensorTypes();

        mRenderViewSettings = new XfRenderViewSettings(mSurfaceView, mMessageChannel);
        // init() runs last because it reads the parameters, renderer settings and message channel
        // assigned above.
        init();
    }

    /**
     * Sets up the render view first, then text input forwarding, the bitstream dump settings, and
     * finally the handler thread that the posted tasks run on.
     */
    private void init() {
        initVideoRenderView();
        EditText cgInput = mWebRTCParameters.getTextEditor();
        initCgInput(cgInput);
        setupDumpRecvBitStream();
        initHandlerThread();
    }

    private void setupDumpRecvBitStream() {
        // Configuration failures are logged rather than thrown, so a bad dump setting does not
        // stop the client from being built.
        try {
            Setting setting = new Setting();
            setting.dump_received_bitstream = mWebRTCParameters.isDumpReceivedBitstream();
            setting.dump_size = mWebRTCParameters.getDumpSize();
            setting.dump_path = mWebRTCParameters.getDumpPath();
            setting.configure();
        } catch (Exception e) {
            CGLog.w("Failed to setting.configure(); cause: " + e);
        }
    }

    /**
     * On the EGL path, renderer events report the first frame and per-frame performance. On the
     * surface path, the same reports come from createDecodeCallback instead.
     */
    private void initVideoRenderView() {
        if (mRenderViewSettings != null) {
            mRenderViewSettings.setSRType(mWebRTCParameters.getSuperResolution(), mWebRTCParameters.isHwDecode(),
                    mWebRTCParameters.getSrCallback());
            if (mWebRTCParameters.isRenderUseEGL()) {
                mRenderViewSettings.initRenderView(mEglBase.getEglBaseContext(), new RendererCommon.RendererEvents() {
                    @Override
                    public void onFirstFrameRendered() {
                        handleFirstFrameRendered("onFirstFrameRendered");
                    }

                    @Override
                    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                    }
                }, new VideoFramePerformance.Listener() {
                    @Override
                    public void onPerformance(VideoFramePerformance.Xf report) {
                        // Only reports with a valid round trip are serialised to JSON and sent to
                        // the remote side as client SEI. Every report, valid or not, goes to the
                        // stats collector.
                        if (report.isRoundTripValid()) {
                            if (mMessageChannel != null) {
                                String jsonStr = report.toJson();
                                CGLog.i("", jsonStr);
                                mMessageChannel.sendClientSei(jsonStr);
                            }
                        }

                        if (mRtcStatsCollector != null) {
                            mRtcStatsCollector.onPerf(report);
                        }
                    }
                });
            }

            // A game screen orientation of 2 selects 90 degrees; any other value selects 360.
            mRenderViewSettings.setDegree(mWebRTCParameters.getGameScreenOrientation() == 2 ? 90 : 360);
            // Multi-resolution sessions use touch sender type 1; all others use type 0.
            mRenderViewSettings.setTouchSenderType(mWebRTCParameters.isSupportMultiResolution() ? 1 : 0);
            mRenderViewSettings.collectTouchEvent(mContext);
        }
    }

    /**
     * Only an XfCgTextEditor gets a listener; a plain EditText or null is ignored. Committed text
     * is sent as text, a delete as KEYCODE_DEL, and any editor action as KEYCODE_ENTER whatever
     * its actionCode.
     */
    private void initCgInput(EditText view) {
        if (view == null) {
            return;
        }
        if (view instanceof XfCgTextEditor) {
            XfCgTextEditor cgTextEditor = (XfCgTextEditor) view;
            cgTextEditor.setActionListener(new XfCgTextEditor.ActionListener() {
                @Override
                public void onCommitText(String text) {
                    if (mMessageChannel != null) {
                        mMessageChannel.sendCgInputText(text);
                    }
                }

                @Override
                public void onDelete() {
                    if (mMessageChannel != null) {
                        mMessageChannel.sendCgInputKeyCode(KeyEvent.KEYCODE_DEL);
                    }
                }

                @Override
                public void onEditorAction(int actionCode) {
                    if (mMessageChannel != null) {
                        mMessageChannel.sendCgInputKeyCode(KeyEvent.KEYCODE_ENTER);
                    }
                }
            });
        }
    }

    /**
     * Does nothing if a collector already exists, so restarts keep the same instance. The reporter
     * converts collector output into observer events, and this object receives the per-sample
     * onStats calls.
     */
    private void initPrefCollector() {
        if (mRtcStatsCollector == null) {
            mRtcStatsCollector = new XfRtcStatsCollector(true);
            mRtcStatsCollector.setReporter(new XfRtcStatsCollector.Reporter() {
                @Override
                public void reportRTCStats(XfRtcPerfData perf) {
                    if (mWebrtcEventObserver != null) {
                        mWebrtcEventObserver.onEventReportPerfValueDelivered(
                                XfRtcPerfDataHelper.copyToReportPerfData(perf));
                    }
                }

                @Override
                public void setCodecType(String codecType) {
                    if (mWebrtcEventObserver != null) {
                        mWebrtcEventObserver.onEventCodecTypeReported(XfCodecTypeHelper.getCodeType(codecType));
                    }
                }
            });
            mRtcStatsCollector.setListener(this);
        }
    }

    @Override
    public PeerConnectionFactory createPeerConnectionFactory() {
        CGLog.i("createPeerConnectionFactory");

        VideoDecoderFactory decoderFactory = createVideoDecoderFactory();

        FakeVideoEncoderFactory encoderFactory = new FakeVideoEncoderFactory(decoderFactory);

        PeerConnectionFactoryProvider.Builder builder = new PeerConnectionFactoryProvider.Builder(mContext,
                decoderFactory, encoderFactory);
        builder.setAudioFecOn(mWebRTCParameters.isAudioFecOn())
                .setFlexFecOn(mWebRTCParameters.isFlexFecOn())
                .setAudioSource(mWebRTCParameters.getAudioSource())
                .setCmLogOn(mWebRTCParameters.isCmLogOn())
                .setCustomLoggable(mWebRTCParameters.getCustomLoggable())
                .setDisableMediaEncryption(mWebRTCParameters.isDisableMediaEncryption())
                .setEnableAudioDump(mWebRTCParameters.isEnableAudioDump())
                .setEnableIpv6OnlyFix(mWebRTCParameters.isEnableIpv6OnlyFix())
                .setEnableRecordFile(mWebRTCParameters.isEnableRecordFile())
                .setEnableRtcEventLog(mWebRTCParameters.isEnableRtcEventLog())
                .setEnableRtcEventLogOutput(mWebRTCParameters.isEnableRtcEventLogOutput())
                .setForceFastRender(mWebRTCParameters.isForceFastRender())
                .setLoggingSeverity(mWebRTCParameters.getLoggingSeverity())
                .setUseOpenSles(mWebRTCParameters.isUseOpenSles())
                .setFrameFeedbackOn(mWebRTCParameters.isFrameFeedbackOn())
                .setNetworkIgnoreMask(mWebRTCParameters.getNetworkIgnoreMask());
        return builder.build();
    }

    /**
     * Returns null unless hardware decoding is on. With EGL rendering, the decoder shares the EGL
     * context. Otherwise it decodes straight into the renderer's Surface and reports through the
     * decode callback.
     */
    private VideoDecoderFactory createVideoDecoderFactory() {
        VideoDecoderFactory decoderFactory = null;
        if (mWebRTCParameters != null && mWebRTCParameters.isHwDecode()) {
            XfVideoDecoderFactory.Builder builder = new XfVideoDecoderFactory.Builder(mContext,
                    mSessionCtx.getXfExtraInfo(), 0, mWebRTCParameters.isMediaLabDecoder() ? 1 : 0);
            if (mWebRTCParameters.isRenderUseEGL()) {
                CGLog.i(TAG, "");
                builder.setSharedContext(mEglBase.getEglBaseContext());
            } else {
                CGLog.i(TAG, "use render surface");
                builder.setRenderSurface(mSurfaceView.getHolder().getSurface())
                        .setDecodeCallback(createDecodeCallback());
            }
            builder.setEnableMediaLabNativeApi(mWebRTCParameters.isEnableMediaLabNativeApi()).build();
            decoderFactory = builder.build();
        }
        return decoderFactory;
    }

    /**
     * Its first-frame and performance handlers return early or skip when EGL rendering is on. This
     * prevents double reports alongside the renderer events registered in initVideoRenderView.
     */
    private VideoDecoder.DecodeCallback<VideoFramePerformance.Xf> createDecodeCallback() {
        return new VideoDecoder.DecodeCallback<VideoFramePerformance.Xf>() {
            @Override
            public void onFirstFrameDecoded() {
                if (mWebRTCParameters != null && !mWebRTCParameters.isRenderUseEGL()) {
                    handleFirstFrameRendered("onFirstFrameDecoded");
                }
            }

            @Override
            public void onDecoderCreated(String decoderName) {
                if (mWebrtcEventObserver != null) {
                    mWebrtcEventObserver.onEventDecoderCreated(decoderName);
                }
            }

            @Override
            public void onPerformance(VideoFramePerformance.Xf report) {
                if (mWebRTCParameters.isRenderUseEGL()) {
                    return;
                }
                if (report.isRoundTripValid()) {
                    if (mMessageChannel != null) {
                        String jsonStr = report.toJson();
                        CGLog.i("", jsonStr);
                        mMessageChannel.sendClientSei(jsonStr);
                    }
                }

                if (mRtcStatsCollector != null) {
                    mRtcStatsCollector.onPerf(report);
                }
            }

            @Override
            public void onDecodeErrCodeReported(boolean isHwDecoderFailed, int lastFallbackReason, int errorCode,
                    String errorMsg) {
                if (mWebrtcEventObserver != null) {
                    mWebrtcEventObserver.onDecodeErrCodeReport(isHwDecoderFailed, lastFallbackReason, errorCode,
                            errorMsg);
                }
            }

            @Override
            public void onOrientationChanged(int degree) {
            }

            @Override
            public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
            }
        };
    }

    /**
     * Returns an empty map when there is no device configuration, so that offer carries no SDP or
     * keys. Otherwise it bundles the SDP, control key, device id and JSON meta info.
     */
    private Map<String, Object> createOfferParams(String offer) {
        Map<String, Object> offerParams = new ArrayMap<>();
        if (mSessionCtx == null || mSessionCtx.pDeviceConfig == null) {
            return offerParams;
        }
        offerParams.put("param.offer.sdp", offer);
        offerParams.put("param.signal.key", mSessionCtx.pDeviceConfig.getControlKey());
        offerParams.put("param.device.id", mSessionCtx.pDeviceConfig.getDeviceId());
        offerParams.put("param.meta.info", getMetaInfo());
        return offerParams;
    }

    /**
     * For example, a client whose type value is 2 with image quality preferred yields
     * {"type":2,"web_platform":"android","image_quality_preferred":1}. Any failure, including an
     * unset client type, makes it return an empty string.
     */
    private String getMetaInfo() {
        String result = "";
        try {
            JSONObject json = new JSONObject();
            json.put("type", mGmCgClientType.getValue());
            json.put("web_platform", "android");
            if (mWebRTCParameters.getImgQualityPreferred()) {
                json.put("image_quality_preferred", 1);
            } else {
                json.put("image_quality_preferred", 0);
            }
            result = json.toString();
        } catch (Throwable throwable) {
            CGLog.w(TAG + " Generate connection description json failed: " + throwable);
        }
        return result;
    }

    //----------------------------------------------- Tasks ----------------------------------------------------

    /**
     * 打开或关闭本地的语音
     */
    private void switchOnVoiceInner(boolean switchOn) {
        switchOnLocalVoice(switchOn);
    }

    /**
     * Scales using the configured maximum volume. It does nothing when no parameters are set.
     * setAudioVolume calls it on the handler thread.
     */
    public void setAudioVolumeInner(double volume) {
        if (mWebRTCParameters != null) {
            setAudioVolume(volume, mWebRTCParameters.getMaxAudioVolume());
        }
    }

    /********************** public api start ***********************/

    /**
     * 用于打开远端的播放声音
     */
    @Override
    public void switchOnAudio(boolean switchOn) {
        // Posted to the RTC handler so the audio change runs on the same thread as the peer
        // connection work. The call is dropped silently if the handler is gone.
        Handler rtcHandler = mRtcHandler;
        if (rtcHandler != null) {
            rtcHandler.post(() -> switchOnRemoteAudio(switchOn));
        }
    }

    /**
     * 用于打开本地的麦克风声音
     */
    @Override
    public void switchOnVoice(boolean switchOn) {
        Handler rtcHandler = mRtcHandler;
        if (rtcHandler != null) {
            rtcHandler.post(() -> switchOnVoiceInner(switchOn));
        }
    }

    /**
     * 动态调整播放音量
     */
    @Override
    public void setAudioVolume(double volume) {
        CGLog.i(TAG + " setAudioVolume(" + volume + ")");
        Handler rtcHandler = mRtcHandler;
        if (rtcHandler != null) {
            rtcHandler.post(() -> setAudioVolumeInner(volume));
        }
    }

    @Override
    public void start() {
        // Ignore start() while already running
        if (mStopped.compareAndSet(true, false)) {
            CGLog.i(TAG + " start rtc");
            mConnectionState = WebRTCEvents.ConnectionState.STATE_BEGIN;
            initPrefCollector();
            startInner();
        } else {
            CGLog.w(TAG, "xianfeng RTC already start");
        }
    }

    @Override
    public void stop() {
        realStop(CMD_STOP);
    }

    @Override
    public void restart() {
        CGLog.i(" XfRtcClient restart");
        realStop(CMD_RESTART);
    }

    /**
     * Runs on the handler thread. It stops stats sampling, GPS and the battery manager before
     * stopInner tears down the connection for the given tag.
     */
    private void realStopInner(Object tag) {
        CGLog.i(TAG + " realStop tag: " + tag + ", mstop: " + mStopped.get());
        if (mRtcStatsCollector != null) {
            mRtcStatsCollector.stop();
        }

        if (mCgLocationManager != null) {
            mCgLocationManager.stopGps();
        }
        releaseBatteryInfo();

        stopInner(tag);
    }

    /**
     * Sets mStopped before posting, so overlapping stop calls post the cleanup only once. If the
     * handler is null, the flag stays set and no cleanup runs.
     */
    private void realStop(Object tag) {
        if (mStopped.compareAndSet(false, true)) {
            Handler rtcHandler = mRtcHandler;
            if (rtcHandler == null) {
                CGLog.i(TAG, "stop ignored caused by rtc handler is null");
                return;
            }
            rtcHandler.post(() -> realStopInner(tag));
        } else {
            CGLog.w(TAG, "xianfeng RTC already stopped");
            // When the client is already stopped, a restart becomes a plain start().
            if (CMD_RESTART == tag) {
                CGLog.i(" xianfeng RTC call start in realStop " + tag);
                start();
            }
        }
    }

    /**
     * Forwards the key code with a fixed action value that differs from onKeyUp's. Returns the
     * channel's result, or false when there is no channel.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        CGLog.i(TAG + " onKeyDown keyCode=" + keyCode + " event=" + event);
        if (mMessageChannel != null) {
            return mMessageChannel.sendButtonEvent(keyCode, 83);
        }
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        CGLog.i(TAG + " onKeyUp keyCode=" + keyCode + " event=" + event);
        if (mMessageChannel != null) {
            return mMessageChannel.sendButtonEvent(keyCode, 84);
        }
        return false;
    }

    @Override
    public void sendCopiedText(String text) {
        if (mMessageChannel != null) {
            mMessageChannel.sendCgInputText(text);
        }
    }

    /**
     * 退出虚拟键盘
     */
    @Override
    public void closeInputMethod() {
        CGLog.i(" XfRtcClient closeInputMethod");
        if (mMessageChannel != null) {
            // Closing the remote input method is done by sending an Enter key code.
            mMessageChannel.sendCgInputKeyCode(KeyEvent.KEYCODE_ENTER);
        }
    }

    @Override
    public void setInputMethodHeightRatio(float heightRatio) {
        CGLog.i(" XfRtcClient setInputMethodHeightRatio(" + heightRatio + ")");
        if (mMessageChannel != null) {
            mMessageChannel.setCgInputHeightRatio(heightRatio);
        }
    }

    @Override
    public long getTouchCount() {
        if (mRenderViewSettings == null) {
            return 0;
        }
        return mRenderViewSettings.getTouchCount();
    }

    @Override
    public void resetTouchCount() {
        if (mRenderViewSettings == null) {
            return;
        }
        mRenderViewSettings.resetTouchCount();
    }

    @Override
    public void getStats(final RTCStatsCollectorCallback callback) {
        if (callback == null) {
            return;
        }
        if (mStopped.get()) {
            CGLog.w("getStats return null caused by xf rtc stopped");
            callback.onStatsDelivered(null);
            return;
        }
        Handler rtcHandler = mRtcHandler;
        if (rtcHandler == null) {
            CGLog.w("getStats return null caused by xf rtc handler is null");
            callback.onStatsDelivered(null);
            return;
        }
        rtcHandler.post(() -> {
            if (mPeerConnection == null) {
                CGLog.w("getStats return null caused by xf peer connection is null");
                callback.onStatsDelivered(null);
                return;
            }
            mPeerConnection.getStats(report -> mRtcHandler.post(() -> callback.onStatsDelivered(report)));
        });
    }

    @Override
    public void setBitRateRange(int min, int max) {
        CGLog.i("setBitRateRange(" + min + ", " + max + ")");
    }

    @Override
    public void setVideoBitrate(int bps, int ms) {
        if (mMessageChannel != null) {
            mMessageChannel.sendVideoBitrate(bps, ms);
        }
    }

    @Override
    public void setXfRtcEvents(XfRtcEvents xfRtcEvents) {
    }

    public boolean sendVirtualGamepadEvent(int deviceId, String events) {
        CGLog.i(TAG + " sendVirtualGamepadEvent event=" + deviceId + " strJson=" + events);
        if (mMessageChannel != null) {
            return mMessageChannel.sendVirtualGamepadEvent(deviceId, events);
        }
        return false;
    }

    public boolean sendVirtualGamepadEvent(int deviceId, int value) {
        CGLog.i(TAG + " sendVirtualGamepadEvent event=" + deviceId + " value=" + value);
        if (mMessageChannel != null) {
            return mMessageChannel.sendVirtualGamepadEvent(deviceId, value);
        }
        return false;
    }

    public boolean sendVirtualGamepadRequest() {
        CGLog.i(TAG + " sendVirtualGamepadRequest");
        if (mMessageChannel != null) {
            return mMessageChannel.sendVirtualGamepadRequest();
        }
        return false;
    }

    /**
     * The buffer is passed to the message channel as is; only its toString appears in the log.
     */
    public void sendGamepadEvent(ByteBuffer byteBuffer) {
        CGLog.i(TAG + " sendGamepadEvent byteBuffer=" + byteBuffer);
        if (mMessageChannel != null) {
            mMessageChannel.sendGamePadByteBuffer(byteBuffer);
        }
    }

    /**
     * Goes through the render view settings, so the event uses the same touch sender path as
     * on-screen touches.
     */
    public void sendGamepadTouchEvent(MotionEvent event) {
        CGLog.i(TAG + " sendGamepadTouchEvent event=" + event);
        if (mRenderViewSettings != null) {
            mRenderViewSettings.sendGamepadTouchEvent(event);
        }
    }

    public void setEnableIme(boolean enable) {
        CGLog.i(TAG, "setEnableIme(" + enable + ")");
        if (mRenderViewSettings != null) {
            mRenderViewSettings.setEnableIme(enable);
        }
    }

    @Override
    public void release() {
        CGLog.i(" XfRtcClient release");
        releaseSurfaceView();
        realStop(CMD_RELEASE);
        disposeHandlerThread("stop");
    }

    @Override
    public boolean getDataChannelConnectedState() {
        return mDataChannelConnected;
    }

    /**
     * The stored carrier and flag are reported with the connecting and connected events, and the
     * carrier is also sent in the client info on data-channel connect.
     */
    public void setNetworkCarrier(String networkCarrier, boolean disableStun) {
        CGLog.i(TAG + " setNetworkCarrier " + networkCarrier + ", proprietary: " + disableStun);
        mNetworkCarrier = networkCarrier;
        mProprietary = disableStun;
    }

    @Override
    public void enableVoice(boolean onOff) {
        CGLog.i(TAG + " switchOnVoice(" + onOff + ")");
        mEnableVoice = onOff;
    }

    /**
     * Without ACCESS_FINE_LOCATION permission the flag is forced back to false. Any exception is
     * logged rather than thrown.
     */
    public void enableLm(boolean enable) {
        try {
            CGLog.i(TAG + " enableLm " + enable);
            mEnableLm = enable;
            if (enable) {
                if (mContext != null && ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    mEnableLm = false;
                    CGLog.i(TAG + " Force mEnableLm to false b/c of no permission");
                }
            }
        } catch (Exception e) {
            CGLog.e(TAG + " enableLm error: " + e.toString());
        }
    }

    /**
     * Has no effect unless enableLm left mEnableLm true. The location manager is created once and
     * tied to the message channel. Each GPS fix is stored in mInitLocation.
     */
    public void switchOnGps(boolean turnOn) {
        CGLog.i(TAG + " Try to switch " + (turnOn ? "" : "off") + " GPS");
        try {
            if (mEnableLm) {
                if (mCgLocationManager == null) {
                    mCgLocationManager = new CgLocationManager(mContext, mMessageChannel);
                }
                if (turnOn) {
                    mCgLocationManager.registerGps(location -> mInitLocation = location);
                } else {
                    mCgLocationManager.stopGps();
                }
            } else {
                CGLog.i(TAG + " GPS not enabled, will not switch on/off it");
            }
        } catch (Exception e) {
            CGLog.e(TAG + " switchOnGps exception: " + e);
        }
    }

    public void sendPhoto(String path) {
        CGLog.i(TAG + " sendPhoto path=" + path);
        if (mMessageChannel != null) {
            mMessageChannel.sendPhoto(path);
        }
    }

    public void enablePinchFace(boolean enable) {
        CGLog.i(TAG + " enablePinchFace enable=" + enable);
        if (mMessageChannel != null) {
            mMessageChannel.enablePinchFace(enable);
        }
    }

    public void enableRemoteMediaStream(boolean enable) {
        CGLog.i(TAG + " enableRemoteMediaStream enable=" + enable);
        if (mMessageChannel != null) {
            mMessageChannel.enableRemoteMediaStream(enable);
        }
    }

    public void enableTouchInterpolation(boolean isEnableTouchInterpolate) {
        CGLog.i(TAG + " enableTouchInterpolation enable=" + isEnableTouchInterpolate);
        // Sets a static flag on TouchEventSender, so it applies to every sender, not just this
        // client's.
        TouchEventSender.isEnableTouchInterpolate = isEnableTouchInterpolate;
    }

    public void virtualGamepadSubscribeNotification(int notification, int[] type, int[] id) {
        CGLog.i(TAG + " virtualGamepadSubscribeNotification cmd=" + notification);
        if (mMessageChannel != null) {
            mMessageChannel.virtualGamepadSubscribeNotification(notification, type, id);
        }
    }

    public void subscribePriviledge(JSONObject object) {
        CGLog.i(TAG + " subscribePriviledge object=" + object);
        if (mMessageChannel != null) {
            mMessageChannel.subscribePriviledge(object);
        }
    }

    public void unSubscribePriviledge(JSONObject object) {
        CGLog.i(TAG + " unSubscribePriviledge object=" + object);
        if (mMessageChannel != null) {
            mMessageChannel.unSubscribePriviledge(object);
        }
    }

    @Override
    public void onSessionIdReceived(String sessionId) {
        CGLog.i(TAG + " onSessionIdReceived(" + sessionId + ")");
        // The session id is stored before setMessageChannelParams runs, so KEY_SESSION_ID carries
        // the new value.
        mSessionId = sessionId;

        if (mWebrtcEventObserver != null) {
            mWebrtcEventObserver.onEventSessionIdReceived(sessionId);
        }
        setMessageChannelParams();
    }

    /**
     * Requires the device configuration; without it the channel gets no parameters. The client
     * type must be set beforehand, because getValue() is called on it.
     */
    private void setMessageChannelParams() {
        if (mSessionCtx != null && mSessionCtx.pDeviceConfig != null) {
            Map<String, Object> params = new HashMap<>(5);
            params.put("KEY_USER_ID", mSessionCtx.getUserId());
            params.put("KEY_GAME_ID", mSessionCtx.getCgGameId());
            params.put("KEY_DEVICE_ID", mSessionCtx.pDeviceConfig.getDeviceId());
            params.put("KEY_SESSION_ID", mSessionId);
            params.put("KEY_INSTANCE_ID", mSessionCtx.pDeviceConfig.getInstanceId());
            params.put("KEY_USER_CLIENT_TYPE", mGmCgClientType.getValue());
            if (mMessageChannel != null) {
                mMessageChannel.setParams(params);
            }
        }
    }

    public void sendHeightRatio(float value) {
        CGLog.i(TAG + " sendHeightRatio " + value);
        if (mMessageChannel != null) {
            mMessageChannel.setCgInputHeightRatio(value);
        }
    }

    @Override
    public void sendChannelData(String url) {
        if (mMessageChannel != null) {
            mMessageChannel.sendChannelData(url);
        }
    }

    @Override
    public void sendChannelAck(String url) {
        if (mMessageChannel != null) {
            mMessageChannel.sendChannelAck(url);
        }
    }

    /**
     * 用于发送自定义的通知消息
     *
     * @param type 用于标识消息类型
     * @param data 消息体
     */
    public void sendChannelDataToRemoteClient(int type, String data) {
        if (mMessageChannel != null) {
            mMessageChannel.sendCommonTypeNotify(type, data);
        }
    }

    /**
     * getMetaInfo, setMessageChannelParams and onDataChannelConnected all read this, so set it
     * before the session connects.
     */
    public void setClientType(GmCgClientType type) {
        mGmCgClientType = type;
    }

    public void setEncodeProperty(JSONObject jsonObject) {
        // The object must not be null, because it is turned into a string for the log before the
        // channel check.
        CGLog.i(TAG + " setEncodeProperty " + jsonObject.toString());
        if (mMessageChannel != null) {
            mMessageChannel.sendEncodeProperty(jsonObject);
        }
    }

    public void updatePriviledges(JSONObject jsonObject) {
        CGLog.i(TAG + " updatePriviledges object=" + jsonObject);
        if (mMessageChannel != null) {
            mMessageChannel.updatePriviledges(jsonObject);
        }
    }

    public void kickOffline() {
        CGLog.i(TAG + " kickOffline");
        if (mMessageChannel != null) {
            mMessageChannel.sendKickMyself();
        }
    }

    /**
     * Overrides any GPS fix. It is sent when the data channel connects, but only if location is
     * enabled.
     */
    public void setUserLocation(Location location) {
        CGLog.i(TAG + " setUserLocation " + location);
        mInitLocation = location;
    }

    public void switchToPreferredMode(int mode) {
        CGLog.i(TAG + " switchToPreferredMode " + mode);
        if (mMessageChannel != null) {
            mMessageChannel.switchToPreferredMode(mode);
        }
    }

    public void setMultiResolutionQuality(String quality, boolean isVip) {
        CGLog.i(TAG + " setMultiResolutionQuality quality=" + quality + " isVip=" + isVip);
        if (mMessageChannel != null) {
            mMessageChannel.setMultiResolutionQuality(quality, isVip);
        }
    }

    /********************** public api end ***********************/

    public void onAnswerReceivedInner(Map<String, String> map) {
        mConnectionState = WebRTCEvents.ConnectionState.STATE_OFFER_ANSWERED;
        String sdp = map.get("param.answer.sdp");
        CGLog.i(TAG + " answer:\n" + sdp);
        if (TextUtils.isEmpty(sdp)) {
            CGLog.e("onAnswerReceived sdp is empty");
        } else {
            String hintAnswer = sdp;
            if (mWebRTCParameters != null && mWebRTCParameters.isDisableSyncAudioVideo()) {
                // Disable audio video sync
                hintAnswer = SdpHelper.disableSyncVideoAudio(sdp);
            }
            final SessionDescription answer = new SessionDescription(SessionDescription.Type.ANSWER, hintAnswer);
            // This object is the SDP observer, so success or failure of applying the answer comes
            // back through the base class callbacks.
            mPeerConnection.setRemoteDescription(XfRTCClient.this, answer);
        }

        if (mWebrtcEventObserver != null) {
            mWebrtcEventObserver.onAnswerReceived();
        }
    }

    /**
     * Measures time since the inherited mStartTimestamp. For example, a start at 10000 ms and a
     * first frame at 10850 ms gives a render delay of 850 ms.
     */
    private void handleFirstFrameRendered(String event) {
        long start = mStartTimestamp;
        long elapsed = SystemClock.elapsedRealtime() - start;
        mRtcStatsCollector.setFirstFrameRenderDelay(elapsed);
        mConnectionState = WebRTCEvents.ConnectionState.STATE_FIRST_FRAME_RENDERED;
        onRTCFirstFrameRendered(event);
    }

    /**
     * CONNECTED is ignored once stopped; otherwise it marks the peer connection up, notifies the
     * observer and starts stats sampling. DISCONNECTED and FAILED notify and then stop with a
     * plain string tag, which never triggers a restart. Other states only log.
     */
    private void onConnectionChangeInner(PeerConnection.PeerConnectionState newState) {
        CGLog.i(TAG, "onConnectionChange(" + newState + ")");
        if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
            if (mStopped.get()) {
                CGLog.w("ignore connection connected caused by stopped");
                return;
            }
            mConnectionState = WebRTCEvents.ConnectionState.STATE_WEBRTC_CONNECTED;
            mPcConnected = true;
            if (mWebrtcEventObserver != null) {
                mWebrtcEventObserver.onEventConnected("", mNetworkCarrier, mProprietary);
            }

            if (mRtcStatsCollector != null) {
                mRtcStatsCollector.start(mPeerConnection, 1);
            }
        } else if (newState == PeerConnection.PeerConnectionState.DISCONNECTED) {
            if (mWebrtcEventObserver != null) {
                mWebrtcEventObserver.onEventDisconnect();
            }
            mPcConnected = false;
            realStop("PeerConnection Disconnected");
        } else if (newState == PeerConnection.PeerConnectionState.FAILED) {
            if (mWebrtcEventObserver != null) {
                mWebrtcEventObserver.onEventConnectFailed(mConnectionState, mSessionId, "PeerConnection Failed");
            }
            mPcConnected = false;
            realStop("PeerConnection Failed");
        } else if (newState == PeerConnection.PeerConnectionState.CONNECTING) {
            if (mWebrtcEventObserver != null) {
                mWebrtcEventObserver.onEventConnecting("", mNetworkCarrier, mProprietary);
            }
        }
    }

    private void onRTCFirstFrameRendered(String source) {
        CGLog.i("onRTCFirstFrameRendered(" + source + ")");
        // The flag is set before the observer is called, so code reacting to the event sees it
        // already true.
        mFirstFrameRendered = true;
        if (mWebrtcEventObserver != null) {
            mWebrtcEventObserver.onEventFirstFrameRendered();
        } else {
            CGLog.w("WebRTCSDK.mWebrtcEventObserver is null, can't call onEventFirstFrameRendered");
        }
    }

    /**
     * Clears the field after destroying the manager, so repeated calls from stop and reconnect do
     * nothing.
     */
    private void releaseBatteryInfo() {
        if (mCgBatteryManager != null) {
            mCgBatteryManager.onDestroy();
            mCgBatteryManager = null;
        }
    }

    @Override
    public void handleOnConnectionChange(final PeerConnection.PeerConnectionState newState) {
        Handler rtcHandler = mRtcHandler;
        if (rtcHandler == null) {
            CGLog.i(TAG, "onConnectionChange ignored caused by rtc handler is null");
            return;
        }
        rtcHandler.post(() -> onConnectionChangeInner(newState));
    }

    @Override
    public void handleOnCreateSuccess(SessionDescription sdp) {
        if (mStopped.get() || mPeerConnection == null) {
            CGLog.w(TAG, "setLocalDescription failed!");
            return;
        }
        if (mWebRTCParameters.isSupportMultiResolution()) {
            CGLog.i("no need to set sdp start/min/max bitrate on support multi resolution");
        } else {
            // Outside multi-resolution mode, the x-google bitrate hints are added after every
            // "level-asymmetry-allowed=1;". For example, min 1000, start 3000 and max 8000 yield
            // "level-asymmetry-allowed=1;x-google-min-bitrate=1000;x-google-start-bitrate=3000;x-google-max-bitrate=8000;".
            String bitrate = "x-google-min-bitrate=" + mWebRTCParameters.getMinBitRate() + ";" + "x-google-start-bitrate="
                    + mWebRTCParameters.getStartBitRate() + ";" + "x-google-max-bitrate=" + mWebRTCParameters.getMaxBitRate() + ";";
            CGLog.e("SdpObserver onCreateSuccess desc=" + bitrate);
            String desc = sdp.description.replaceAll("level-asymmetry-allowed=1;", "level-asymmetry-allowed=1;" + bitrate);
            sdp.description = desc;
        }

        String sendUrl = "";
        String desc1 = sdp.description;
        // XfSdpHelper applies the start, min and max bitrates again on top of the previous step,
        // in all modes.
        desc1 = XfSdpHelper.setBitrate(sendUrl, desc1, mWebRTCParameters.getStartBitRate(),
                mWebRTCParameters.getMinBitRate(), mWebRTCParameters.getMaxBitRate());
        sdp.description = desc1;
        if (mWebRTCParameters.isPreferH265()) {
            sdp.description = XfSdpHelper.preferCodec(sendUrl, sdp.description, "m=video");
        } else {
            sdp.description = XfSdpHelper.preferCodec(sendUrl, sdp.description, "m=video");
        }

        // The local description is set before the offer is sent, and the offer carries the final
        // rewritten description.
        mPeerConnection.setLocalDescription(XfRTCClient.this, sdp);
        if (mSignallingClient != null) {
            mSignallingClient.sendOffer(createOfferParams(sdp.description));
        }

        if (mWebrtcEventObserver != null) {
            mWebrtcEventObserver.onEventOfferCreated(sdp.description);
        }
    }

    /**
     * Runs only when battery reporting is enabled. Any previous manager is released first, so
     * reconnects do not leave two managers syncing.
     */
    private void syncBatteryInfoToServer() {
        if (mWebRTCParameters != null && mWebRTCParameters.isEnableGetBatteryInfo()) {
            releaseBatteryInfo();
            mCgBatteryManager = new CgBatteryManager(mContext);
            mCgBatteryManager.syncBatteryInfo(mMessageChannel);
        }
    }

    /**
     * This and the key and mouse callbacks below only log; no input is forwarded from them.
     */
    @Override
    public void onSendMouseMove(int keyStatus, int x, int y, int w) {
        CGLog.i("onSendMouseMove(" + keyStatus + ", " + x + ", " + y + ", " + w + ")");
    }

    @Override
    public void onSendKeyUp(int keyCode) {
        CGLog.i("onSendKeyUp(" + keyCode + ")");
    }

    @Override
    public void onSendKeyDown(int keyCode) {
        CGLog.i("onSendKeyDown(" + keyCode + ")");
    }

    @Override
    public void onSendMouseLeftButtonDown() {
        CGLog.i("onSendMouseLeftButtonDown()");
    }

    @Override
    public void onSendMouseLeftButtonUp() {
        CGLog.i("onSendMouseLeftButtonUp()");
    }

    @Override
    public void onSendMouseRightButtonDown() {
        CGLog.i("onSendMouseRightButtonDown()");
    }

    @Override
    public void onSendMouseRightButtonUp() {
        CGLog.i("onSendMouseRightButtonUp()");
    }

    @Override
    public void onSendMouseMiddleButtonDown() {
        CGLog.i("onSendMouseMiddleButtonDown()");
    }

    @Override
    public void onSendMouseMiddleButtonUp() {
        CGLog.i("onSendMouseMiddleButtonUp()");
    }

    @Override
    public void onSendMouseWheel(int keyStatus, int x, int y) {
        CGLog.i("onSendMouseWheel(" + keyStatus + ", " + x + ", " + y + ")");
    }

    // SEI extension fields are read big-endian at fixed byte offsets
    private void sendSeiData(byte[] data) {
        mRtcLatencyCalculator.update(data);

        ByteBuffer bb = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
        short roundTripLatency = bb.getShort(44);
        if (roundTripLatency < 0) {
            return;
        }
        short encodeTime = bb.getShort(16);
        byte offsetToRenderStart = bb.get(19);
        int rgb2yuvTime = bb.getInt(20);
        short recvToDecodeLatency = bb.getShort(28);
        short decodeTime = bb.getShort(30);
        short decodeToRenderLatency = bb.getShort(40);
        short renderTime = bb.getShort(42);
        short recvToRender = bb.getShort(50);
        try {
            JSONObject json = new JSONObject();
            json.put("encode_time", encodeTime);
            json.put("rgb_2_yuv", rgb2yuvTime);
            json.put("recv_to_decode_latency", recvToDecodeLatency);
            json.put("offset_to_render_start", offsetToRenderStart);
            json.put("decode_time", decodeTime);
            json.put("decode_to_render_latency", decodeToRenderLatency);
            json.put("render_time", renderTime);
            json.put("recv_2_render", recvToRender);
            json.put("round_trip_latency", roundTripLatency);
            mRtcLatencyCalculator.reset();
            CGLog.i("", json.toString());

            if (mMessageChannel != null) {
                mMessageChannel.sendClientSei(json.toString());
            }
        } catch (JSONException e) {
            CGLog.e("sendSeiData failed: " + e);
        }
    }

    @Override
    public void registerRenderCallback() {
    }

    //----------------------------------------------- SignallingClient.Listener ----------------------------------------------------

    @Override
    public void onConnected(boolean success) {
        CGLog.i(TAG + " onConnected(" + success + ")");
        if (mStopped.get()) {
            CGLog.w(TAG + " onConnected failed caused mStopped: " + mStopped.get());
            return;
        }

        createPeerConnection();

        if (mMessageChannel != null) {
            mMessageChannel.init(mPeerConnection);
        }
        createOffer();
    }

    @Override
    public void onAnswerReceived(Map<String, String> answer) {
        if (mStopped.get() || mPeerConnection == null) {
            CGLog.w(TAG + " onAnswerReceived failed!");
            return;
        }
        mRtcHandler.post(() -> onAnswerReceivedInner(answer));
    }

    @Override
    public void onDisconnected(Object result) {
        CGLog.i(TAG + " onDisconnected(" + result + ")");
        if (CMD_RESTART.equals(result)) {
            start();
        }
    }

    @Override
    public void onSignallingError(int phase, int errCode, String errMsg) {
        CGLog.e(TAG + " onSignallingError(" + phase + ", " + errCode + ", " + errMsg + ")");
        if (mWebrtcEventObserver != null) {
            mWebrtcEventObserver.onEventPullStreamError(phase, errCode, errMsg);
        }
        realStop(CMD_ERROR);
    }

    @Override
    public void onSetWebRtcNetworkBandWidth(int total, int video, double loss) {
        if (mRtcStatsCollector != null) {
            CGLog.i(TAG + " onSetWebRtcNetworkBandWidth(" + total + ", " + video + ", " + loss);
            mRtcStatsCollector.setNetworkBandWidth(video);
            mRtcStatsCollector.setNetworkQuality(loss);
        }
    }

    @Override
    public void onStats(XfRtcPerfData perf) {
        if (mStopped.get()) {
            return;
        }
        if (mWebrtcEventObserver != null) {
            XfRtcPerfData data = perf;
            mWebrtcEventObserver.onEventSamplePerfValueDelivered(XfRtcPerfDataHelper.copyToPerfValue(data));
        }
    }

    @Override
    public void onDataChannelConnected(String id) {
        if (mStopped.get() || mPeerConnection == null) {
            CGLog.i("onDataChannelConnected ignored caused mStopped: " + mStopped.get());
            return;
        }
        CGLog.i(TAG + " onDataChannelConnected(" + id + ")");
        mDataChannelConnected = true;
        if (mMessageChannel != null) {
            mMessageChannel.startSendLatencyPing(id, "", "");
        }

        syncBatteryInfoToServer();
        initSensors(mContext);

        try {
            // The stored location is sent only when location is enabled and a fix or user location
            // exists.
            if (mEnableLm && mInitLocation != null) {
                if (mMessageChannel != null) {
                    mMessageChannel.sendLocationEvent(mInitLocation);
                }
            }

            if (mMessageChannel != null) {
                mMessageChannel.sendEnableSeiExtension((short) 64);
            }

            if (mWebrtcEventObserver != null) {
                // The connection id is random in the range 0 to Integer.MAX_VALUE - 2, sent as a
                // decimal string. The client info is only sent when an observer exists.
                Random random = new Random();
                int userRtcConnectionId = random.nextInt(Integer.MAX_VALUE - 1);
                String userRtcConnId = Integer.toString(userRtcConnectionId);

                int networkType = NetworkHelper.getGmCgNetworkType(mContext);
                if (mMessageChannel != null) {
                    mMessageChannel.sendClientInfoAndRegisterConnection(1, mGmCgClientType.getValue(),
                            mSessionId, userRtcConnId, networkType, mNetworkCarrier);
                }

                // Both observer overloads are called; the second also carries the session id.
                mWebrtcEventObserver.onEventDataChannelConnected(id);
                mWebrtcEventObserver.onEventDataChannelConnected(mSessionId, id);
            }

            // The window size is sent only in full-screen video filter mode, using the filter
            // controller's display size rather than the surface view's.
            if (VideoFilterController.get().isEnableCloudGameFullScreenVideo()) {
                CGLog.i(TAG + " VideoFilter surfaceView_width=" + mSurfaceView.getWidth()
                        + " surfaceView_height=" + mSurfaceView.getHeight());
                if (mMessageChannel != null) {
                    mMessageChannel.sendCloudGameWindowSize(VideoFilterController.get().getScreenDisplayWidth(),
                            VideoFilterController.get().getScreenDisplayHeight());
                }
            }
        } catch (Exception e) {
            CGLog.w("onDataChannelConnected exception: " + e);
        }
    }

    @Override
    public void onDataChannelDisconnected(String id) {
        CGLog.i(TAG + " onDataChannelDisconnected(" + id + ")");
        // Only clears the flag; latency pings and other channel work are left to the message
        // channel.
        mDataChannelConnected = false;
    }

    @Override
    public boolean isAudioOn() {
        return mIsAudioOn;
    }

}
