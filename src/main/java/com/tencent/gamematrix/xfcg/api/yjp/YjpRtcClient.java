/*
 * Runs one cloud-streaming session over a peer connection. A nested Builder gathers options and a
 * field-trial string. The constructor then creates the peer connection factory, renderer setup,
 * message channel, signalling client and a private handler thread, and start() begins signalling
 * on that thread. When signalling connects, a peer connection is created and an offer is made and
 * sent with a resolution; the answer is then set as the remote description. Remote video is drawn
 * by the SurfaceViewRenderer, and remote audio is kept for mute and volume control. Input goes out
 * through the message channel, most callbacks are forwarded to XfRtcEvents, and mStopped plus two
 * delayed checks on the handler thread control start, stop and timeout failure.
 */
package com.tencent.gamematrix.xfcg.api.yjp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.collection.ArrayMap;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.ThreadUtil;
import com.tencent.gamematrix.gmvideofilter.VideoFilter;
import com.tencent.gamematrix.xfcg.api.WebRTCEvents;
import com.tencent.gamematrix.xfcg.api.gamepad.utils.KeycodeConverter;
import com.tencent.gamematrix.xfcg.api.view.XfCgTextEditor;
import com.tencent.gamematrix.xfcg.rtc.XfExtraInfo;
import com.tencent.gamematrix.xfcg.rtc.utils.XfSdpHelper;
import com.tencent.gamematrix.xfcg.rtc.video.FilterSurfaceViewRenderer;
import com.tencent.gamematrix.xfcg.rtc.video.VideoFramePerformance;
import com.tencent.gamematrix.xfcg.rtc.video.XfSurfaceViewRenderer;
import com.tencent.gamematrix.xfcg.yjp.SignallingClient;
import com.tencent.gamematrix.xfcg.yjp.YjpSignallingClient;
import com.tencent.gamematrix.xfcg.yjp.message.MessageChannel;
import com.tencent.gamematrix.xfcg.yjp.message.YjpMessageChannel;
import com.tencent.tcg.protocol.InputProto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.pelvoria.AudioSource;
import org.pelvoria.AudioTrack;
import org.pelvoria.DataChannel;
import org.pelvoria.DefaultVideoDecoderFactory;
import org.pelvoria.EglBase;
import org.pelvoria.EglRenderer;
import org.pelvoria.FakeVideoEncoderFactory;
import org.pelvoria.IceCandidate;
import org.pelvoria.Loggable;
import org.pelvoria.Logging;
import org.pelvoria.MediaConstraints;
import org.pelvoria.MediaStream;
import org.pelvoria.MediaStreamTrack;
import org.pelvoria.PeerConnection;
import org.pelvoria.PeerConnectionFactory;
import org.pelvoria.RTCStatsCollectorCallback;
import org.pelvoria.RTCStatsReport;
import org.pelvoria.RendererCommon;
import org.pelvoria.RtpReceiver;
import org.pelvoria.RtpTransceiver;
import org.pelvoria.SdpObserver;
import org.pelvoria.SessionDescription;
import org.pelvoria.Setting;
import org.pelvoria.SurfaceViewRenderer;
import org.pelvoria.ThreadUtils;
import org.pelvoria.VideoDecoder;
import org.pelvoria.VideoDecoderFactory;
import org.pelvoria.VideoTrack;
import org.pelvoria.XfRtcPerfData;
import org.pelvoria.XfRtcStatsCollector;
import org.pelvoria.XfVideoDecoderFactory;

/**
 * Listens to signalling, peer connection, SDP, message channel and stats collector callbacks all
 * at once. Several of these callbacks re-post their work onto mRtcHandler before they touch
 * session state, so most state changes happen on that one thread.
 */
public class YjpRtcClient implements SignallingClient.Listener,
        PeerConnection.Observer, SdpObserver, MessageChannel.Listener, XfRtcStatsCollector.Listener {
    private static final String TAG = "YjpRtcClient";
    /**
     * OR'd into the ignore mask whenever a non-zero mask is configured. For example, a configured
     * mask of 1 reaches the factory as 1 | 16 = 17.
     */
    private static final int ADAPTER_TYPE_LOOPBACK = 1 << 4;  //16

    /**
     * Tags travel from realStop to the signalling client's disconnect and come back in
     * onDisconnected. Only CMD_RESTART makes onDisconnected call start() again; CMD_STOP ends the
     * session there.
     */
    private static final String CMD_STOP = "CMD_STOP";
    private static final String CMD_RESTART = "CMD_RESTART";

    public static String PREFER_HOST;

    /**
     * Id of the local microphone track built in createLocalAudioTrack; AUDIO_STREAM_ID is the
     * stream id it is added under.
     */
    private static final String AUDIO_TRACK_ID = "TencAudioTrackTenc";

    private static final String AUDIO_STREAM_ID = "ARDAMS";

    /**
     * True while no session runs, including right after construction. start() flips it from true
     * to false and realStop() from false to true, both with compareAndSet, so a repeated call of
     * either returns early instead of posting its work twice.
     */
    protected final AtomicBoolean mStopped = new AtomicBoolean(true);

    /**
     * Handler for mRtcThread, where doStart, doRealStop, offer handling and most re-posted
     * callbacks run. disposeHandlerThread sets it to null, and methods that check it then skip
     * their work (getStats delivers null instead).
     */
    private Handler mRtcHandler;
    private HandlerThread mRtcThread;

    /**
     * Created once in the constructor. It gives the EGL context to the renderer and, when hardware
     * decode draws through EGL, shares it with the decoder factory. Only release() frees it.
     */
    private final EglBase mEglBase;
    private final SurfaceViewRenderer mSurfaceViewRenderer;
    /**
     * Rebuilt by onConnected on each signalling connect and disposed during stop. It is null
     * between sessions, which createOffer, getStats and the offer callback check.
     */
    private PeerConnection mPeerConnection;
    private AudioSource mLocalAudioSource;
    private AudioTrack mLocalAudioTrack;
    /**
     * Set in onAddTrack and cleared in disposePeerConnection, so resume, pause, switch and volume
     * calls between sessions find nothing to change.
     */
    private AudioTrack mRemoteAudioTrack;
    private boolean mEnableRecordFile;

    private final MessageChannel mMessageChannel;
    private final YjpSignallingClient mSignallingClient;

    private final String mGameId;
    private final String mDeviceId;
    private final String mInstanceId;
    private final String mAppId;
    private final String mUserId;
    private final String mRoom;

    private final String mStreamUrlHttp;
    private final String mStreamUrlWebrtc;
    private final String mControlKey;
    private final int mMinBitrate;
    private final int mMaxBitrate;
    private final String mFieldTrials;
    private final boolean mDumpRecvBitStream;
    /**
     * Byte limit for the received-bitstream dump; the builder default is 512 * 1024 * 1024 =
     * 536870912.
     */
    private final long mDumpSize;
    private final String mDumpPath;
    private final boolean mPreferH265;
    /**
     * Read together with mResolutionLevel in createOfferParams; a value of 1 selects the second
     * pair of resolution types.
     */
    private final int mDirection;
    private final int mFps;
    private final int mResolutionLevel;
    /**
     * Never null: the constructor substitutes an empty array, and both sensor methods then skip
     * registration.
     */
    private final int[] mSensorTypes;
    private SensorEventListener mSensorEventListener;
    /**
     * Divisor in setAudioVolume; a value of 0 forces the applied track volume to 0.
     */
    private final double mMaxAudioVolume;
    /**
     * isArm tests for 1 and isX86 for 2. With 2, the builder default, editor, enter and tab key
     * codes pass through KeycodeConverter.toWindowsKeyCode before sending.
     */
    private final int mComputerArch;
    private final PeerConnectionFactory mPeerConnectionFactory;

    /**
     * Volatile because getDataChannelConnectedState may read it on a different thread from the one
     * the channel callbacks write it on.
     */
    private volatile boolean mDataChannelConnected;
    /**
     * Exists only when hardware decode is on. Its sessionId starts as the control key and is
     * replaced by the combined session id once an offer is created.
     */
    private XfExtraInfo mXfExtraInfo;
    private XfRtcEvents mXfRtcEvents;
    private final String mDeviceSource;
    /**
     * Set by the EGL renderer's first-frame event or by the direct-surface decoder callback, and
     * read by doCheckFirstFrameRendered.
     */
    private boolean mIsFirstFrameRendered;
    /**
     * True from a CONNECTED state change until the next DISCONNECTED or FAILED, or until doStart
     * resets it. The connect timeout and the audio, volume and voice switches all require it.
     */
    private boolean mPcConnected = false;
    /**
     * Becomes mControlKey, an underscore and the video ice-ufrag once onCreateOfferSuccess runs.
     */
    private String mSessionId = "";

    private final Logging.Severity mLoggingSeverity = Logging.Severity.LS_WARNING;
    /**
     * When false, doVideoRenderTouch still consumes touches but neither counts nor sends them.
     */
    private boolean enableTouch = true;
    /**
     * Chooses whether a consumed touch goes out as a mouse event or as a touch event.
     */
    private boolean needTouchToMouse = false;
    private boolean mVoiceSwitchedOn = false;
    private boolean mAudioStatus = false;

    private boolean mEnableKeepSession = false;
    /**
     * Must be true before the offer is created for a local microphone track to exist;
     * switchOnVoice also checks it at call time.
     */
    private boolean mEnableVoice = false;
    private boolean mEnablePinchFace = false;
    private boolean mEnablePassThrough = false;
    /**
     * Becomes true when a remote audio track arrives and afterwards follows switchOnAudio.
     */
    private boolean mIsAudioOn;

    /**
     * Default logger used when the builder supplies none. It maps the four listed library
     * severities onto CGLog levels; any other severity falls through the switch and is not logged.
     */
    private static final Loggable sLoggable = (message, severity, tag) -> {
        switch (severity) {
            case LS_VERBOSE:
                CGLog.v(tag, message);
                break;
            case LS_INFO:
                CGLog.i(tag, message);
                break;
            case LS_WARNING:
                CGLog.w(tag, message);
                break;
            case LS_ERROR:
                CGLog.e(tag, message);
                break;
        }
    };
    /**
     * Gathers stats from the live peer connection once CONNECTED is reached; its reporter and
     * listener push results to mXfRtcEvents.
     */
    private final XfRtcStatsCollector mRtcStatsCollector = new XfRtcStatsCollector();
    /**
     * Incremented once for each consumed touch while touch is enabled; callers read it and reset
     * it.
     */
    private long mTouchCount = 0;
    /**
     * Gate for the sensor listener: events are forwarded only while true. uninitSensors clears it
     * before unregistering, so events that arrive late are dropped.
     */
    private boolean mStartSensor = false;
    /**
     * Fixed offer resolution; 0 for either side means the renderer's current width or height is
     * used instead.
     */
    private int mResWidth = 0;
    private int mResHeight = 0;
    /**
     * Progress marker handed to listeners on failure. The first-frame check fails the session only
     * while this equals STATE_WEBRTC_CONNECTED.
     */
    private WebRTCEvents.ConnectionState mConnectionState = WebRTCEvents.ConnectionState.STATE_BEGIN;
    /**
     * Timeout in seconds: the connect check waits this long and the first-frame check waits five
     * seconds more.
     */
    private long mConnectionTimeOut = 10;
    private boolean mEnableIme = false;
    /**
     * Kept as fields so that removeCallbacks in doRealStop receives the same Runnable instances
     * that postDelayed scheduled; a new method reference created at each call would not match and
     * the checks would stay queued.
     */
    private final Runnable mCheckRtcConnectedTask = this::doCheckRtcConnected;
    private final Runnable mCheckFirstFrameTask = this::doCheckFirstFrameRendered;

    /**
     * Collects options for one client. Most setters only store a value, but the feature toggles
     * append name/value entries to fieldTrials. Calling a toggle twice therefore appends its entry
     * twice, and the order of calls sets the order in the final string.
     */
    public static class Builder {
        private final Context applicationContext;
        private SurfaceViewRenderer surfaceViewRenderer;
        private XfCgTextEditor xfcgTextEditor;
        private boolean isProd;
        private String gameId;
        private String deviceId = "";
        private String instanceId;
        private String appId;
        private String room;
        private String controlKey;
        private String userId;
        private boolean preferH265;
        private int startBitrate;
        private int minBitrate;
        private int maxBitrate;
        private int fps = 60;
        private int superResolution = 0;
        private int[] sensorTypes;
        private int direction;
        private int resolutionLevel;
        private double maxAudioVolume = 10;
        /**
         * Each entry is a name and a value, each followed by '/'; for example appending
         * "X/Enabled" then "/" adds "X/Enabled/". The client constructor appends a newline before
         * handing the string to the factory.
         */
        private final StringBuilder fieldTrials;

        private Loggable loggable;
        private Logging.Severity loggingSeverity;

        private boolean isHardwareDecode = true;
        private boolean isShareEglContext = true;
        private boolean isEnableOpenSles = true;
        private boolean isEnableMediaLabDecoder = false;

        private String streamUrlHttp;
        private String streamUrlWebrtc;
        private String strategyInfo;
        private int computerArch = 2;
        private int networkIgnoreMask;
        private VideoFilter.Callback superResolutionCallback;
        private int frameWidth;
        private int frameHeight;
        private int resWidth = 0;
        private int resHeight = 0;
        private boolean needTouchToMouse = false;
        private long connectionTimeOut = 10;
        private boolean dumpRecvBitStream;
        private long dumpSize = 512 * 1024 * 1024;
        private String dumpPath;
        private String deviceSource;
        private boolean isDataChannelProtobuf = false;
        private boolean isEnableMediaLabNativeApi = false;
        private boolean renderUseEGL = true;

        /**
         * Seeds fieldTrials with a fixed set of entries that every client gets before any setter
         * adds more.
         */
        public Builder(Context applicationContext) {
            this.applicationContext = applicationContext;
            fieldTrials = new StringBuilder();
            fieldTrials
                .append("CM-SendSidePlayoutDelayEstimate/Enabled,HighPassJitterMs:33")
                .append("/")
                .append("CM-Bwe-SQRProbingConfiguration/allow_target_transfer_filter,allow_rapid_recovery,bw_up_intervel_ms:3000,LowRTTNackThresholdMs:0,allow_rapid_nack,nack_resend_ms:20,nack_verify_ms:1")
                .append("/")
                .append("WebRTC-KeyframeInterval/max_wait_for_frame_ms:800")
                .append("/")
                .append("WebRTC-Audio-Allocation/min:64,max:128,prio:1")
                .append("/")
                .append("CM-Audio-Jitter-buffer-Max-Packets/10")
                .append("/")
                .append("WebRTC-Bwe-TransportWideFeedbackIntervals/min:10,max:20,def:20")
                .append("/")
                .append("WebRTC-Car-Android/Enabled")
                .append("/")
                .append("WebRTC-SpsPpsIdrIsH264Keyframe/Enabled")
                .append("/")
                ;
        }

        public Builder setProd(boolean prod) {
            isProd = prod;
            return this;
        }

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        /**
         * A null id keeps the empty default instead of overwriting it.
         */
        public Builder setDeviceId(String deviceId) {
            if (null != deviceId) {
                this.deviceId = deviceId;
            }
            return this;
        }
        public Builder setDataChannelProtobuf(boolean dataChannelProtobuf) {
            isDataChannelProtobuf = dataChannelProtobuf;
            return this;
        }

        public Builder setEnableMediaLabNativeApi(boolean enableMediaLabNativeApi) {
            isEnableMediaLabNativeApi = enableMediaLabNativeApi;
            return this;
        }

        /**
         * The two URLs go to the signalling client. Instance, app and room are copied into every
         * offer.
         */
        public Builder setStreamParams(String instanceId, String appId, String room, String streamUrlHttp, String streamUrlWebrtc) {
            this.instanceId = instanceId;
            this.appId = appId;
            this.room = room;
            this.streamUrlHttp = streamUrlHttp;
            this.streamUrlWebrtc = streamUrlWebrtc;
            return this;
        }

        public Builder setControlKey(String controlKey) {
            this.controlKey = controlKey;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setMaxAudioVolume(double maxAudioVolume) {
            this.maxAudioVolume = maxAudioVolume;
            return this;
        }

        /**
         * startBitrate is only stored and logged by toString. Min and max are sent over the data
         * channel when it connects.
         */
        public Builder setBitrateRange(int startBitrate, int minBitrate, int maxBitrate) {
            this.startBitrate = startBitrate;
            this.minBitrate = minBitrate;
            this.maxBitrate = maxBitrate;
            return this;
        }

        /**
         * Zero or negative values keep the previous value, which is 60 by default.
         */
        public Builder setFps(int fps) {
            if (fps > 0) {
                this.fps = fps;
            }
            return this;
        }

        /**
         * Read by initVideoRenderer: 2 enables SGSR with a callback and 3 enables TegSR, but only
         * when the renderer is a FilterSurfaceViewRenderer. With any other renderer, a non-zero
         * value only logs a warning.
         */
        public Builder setSuperResolution(int superResolution) {
            this.superResolution = superResolution;
            return this;
        }

        /**
         * Appends an explicit Enabled or Disabled entry either way, unlike the one-sided toggles
         * that append only when enabled.
         */
        public Builder setRsRecOn(boolean enable) {
            if (enable) {
                fieldTrials.append("WebRTC-Video-RSFEC/Enabled/");
            } else {
                fieldTrials.append("WebRTC-Video-RSFEC/Disabled/");
            }
            return this;
        }

        public Builder setPreferH265(boolean preferH265) {
            this.preferH265 = preferH265;
            return this;
        }

        public Builder setSensorTypes(int[] sensorTypes) {
            this.sensorTypes = sensorTypes;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setResolutionLevel(int resolutionLevel) {
            this.resolutionLevel = resolutionLevel;
            return this;
        }

        public Builder setLoggable(Loggable loggable) {
            this.loggable = loggable;
            return this;
        }

        /**
         * Besides storing the severity for the factory's logger, appends log entries. Verbose and
         * info each turn on event-log messages at their own level. Any other severity, null
         * included, appends only the Disabled entry for verbose connection logs.
         */
        public Builder setLoggingSeverity(Logging.Severity severity) {
            this.loggingSeverity = severity;
            if (severity == Logging.Severity.LS_VERBOSE) {
                fieldTrials
                    .append("CM-Connection-VerboseLog-Enabled/Enabled")
                    .append("/")
                    .append("CM-RtcEventLog-LogMessage-Enabled/Enabled")
                    .append("/")
                    .append("CM-LogMessage-Severity/LS_VERBOSE")
                    .append("/")
                ;
            } else if (severity == Logging.Severity.LS_INFO) {
                fieldTrials
                    .append("CM-RtcEventLog-LogMessage-Enabled/Enabled")
                    .append("/")
                    .append("CM-LogMessage-Severity/LS_INFO")
                    .append("/")
                ;
            } else {
                fieldTrials
                    .append("CM-Connection-VerboseLog-Enabled/Disabled")
                    .append("/")
                ;
            }
            return this;
        }

        public Builder setHardwareDecode(boolean enable) {
            this.isHardwareDecode = enable;
            return this;
        }

        public Builder setForceFastRender(boolean enable) {
            if (enable) {
                fieldTrials.append("CM-ForceFastRender/Enabled").append("/");
            }
            return this;
        }

        /**
         * Appends a log directory entry and a flag entry only when enabled; false leaves
         * fieldTrials unchanged.
         */
        public Builder setCmLogOn(boolean enable) {
            if (enable) {
                fieldTrials.append("log_dir_path/cm_log").append("/")
                        .append("cg_log_trial_enabled/Enabled").append("/");
            }
            return this;
        }

        /**
         * allowGet widens the log configuration entry. When eventLogEnable is false, allowGet is
         * ignored and nothing is appended.
         */
        public Builder setEventLogEnable(boolean eventLogEnable, boolean allowGet) {
            if (eventLogEnable) {
                if (allowGet) {
                    fieldTrials.append("CM-Log-Configuration/allow_event_log_datachannel,allow_get_remote,allow_local_event_log_record,allow_remote_event_log_record").append("/")
                            .append("WebRTC-RtcEventLogNewFormat/Enabled").append("/");
                } else {
                    fieldTrials.append("CM-Log-Configuration/allow_event_log_datachannel").append("/")
                            .append("WebRTC-RtcEventLogNewFormat/Enabled").append("/");
                }
            }
            return this;
        }

        public Builder setEnableAudioDump(boolean enable) {
            if (enable) {
                fieldTrials.append("CM-Enable-Audio-Dump/Enabled").append("/");
            }
            return this;
        }

        /**
         * Appends two entries either way, the codec flag and its advertised flag, both Enabled or
         * both Disabled.
         */
        public Builder setFlexFecOn(boolean enable) {
            if (enable) {
                fieldTrials
                    .append("WebRTC-FlexFEC-03/Enabled/")
                    .append("WebRTC-FlexFEC-03-Advertised/Enabled/");
            } else {
                fieldTrials
                    .append("WebRTC-FlexFEC-03/Disabled/")
                    .append("WebRTC-FlexFEC-03-Advertised/Disabled/");
            }
            return this;
        }

        public Builder setAudioFecOn(boolean enable) {
            if (enable) {
                fieldTrials.append("WebRTC-Audio-FlexFEC/Enabled/");
            } else {
                fieldTrials.append("WebRTC-Audio-FlexFEC/Disabled/");
            }
            return this;
        }

        public Builder setFrameFeedbackOn(boolean enable) {
            if (enable) {
                fieldTrials.append("WebRTC-FrameFeedbackAdvertised/Enabled").append("/");
            }
            return this;
        }

        public Builder setEnableOpenSles(boolean enableOpenSles) {
            this.isEnableOpenSles = enableOpenSles;
            return this;
        }

        public Builder setDisableMediaEncryption(boolean enable) {
            if (enable) {
                fieldTrials.append("WebRTC-DisableMediaEncryption/Enabled").append("/");
            }
            return this;
        }

        public Builder setEnableMediaLabDecoder(boolean enableMediaLabDecoder) {
            this.isEnableMediaLabDecoder = enableMediaLabDecoder;
            return this;
        }

        public Builder setStrategyInfo(String strategyInfo) {
            this.strategyInfo = strategyInfo;
            return this;
        }

        /**
         * 1 makes isArm true, and 2, the default, makes isX86 true. Any other value selects
         * neither, so key codes go out unconverted.
         */
        public Builder setComArch(int computerArch) {
            this.computerArch = computerArch;
            return this;
        }

        /**
         * 0, the default, passes no options object to the factory; any other value is OR'd with
         * the loopback bit in createPeerConnectionFactory.
         */
        public Builder setNetworkIgnoreMask(int networkIgnoreMask) {
            this.networkIgnoreMask = networkIgnoreMask;
            return this;
        }

        /**
         * Appends three entries only when enabled.
         */
        public Builder setEnableIpv60OnlyFix(boolean enable) {
            if (enable) {
                fieldTrials
                    .append("WebRTC-AllowMACBasedIPv6/Enabled").append("/")
                    .append("WebRTC-BindUsingInterfaceName/Enabled").append("/")
                    .append("WebRTC-FindNetworkHandleWithoutIpv6TemporaryPart/Enabled").append("/");
            }
            return this;
        }

        public Builder setSuperResolutionCallback(VideoFilter.Callback superResolutionCallback) {
            this.superResolutionCallback = superResolutionCallback;
            return this;
        }

        public Builder setSurfaceViewRenderer(SurfaceViewRenderer surfaceViewRenderer) {
            this.surfaceViewRenderer = surfaceViewRenderer;
            return this;
        }

        public Builder setXfCgTextEditor(XfCgTextEditor xfcgTextEditor) {
            this.xfcgTextEditor = xfcgTextEditor;
            return this;
        }

        /**
         * Video size that setSize compares with the renderer's measured size to choose the
         * rotation degree.
         */
        public Builder setFrameSize(int width, int height) {
            frameWidth = width;
            frameHeight = height;
            return this;
        }

        public Builder setShareEglContext(boolean isShareEglContext) {
            this.isShareEglContext = isShareEglContext;
            return this;
        }
        /**
         * Overrides the width and height placed in the offer; 0 for either side falls back to the
         * renderer's size.
         */
        public Builder setResolutionSize(int width, int height) {
            resWidth = width;
            resHeight = height;
            return this;
        }
        public Builder setNeedTouchToMouse(boolean needTouchToMouse) {
            this.needTouchToMouse = needTouchToMouse;
            return this;
        }
        /**
         * Value in seconds; checkRtcConnected multiplies it by 1000.
         */
        public Builder setConnectionTimeOut(long timeOut) {
            connectionTimeOut = timeOut;
            return this;
        }

        /**
         * Builds the dump folder name from the current time in milliseconds under the app's
         * external files directory and uses a 512 MiB limit.
         */
        public Builder setDumpRecvBitStream(boolean dumpBitStream) {
            long dumpSize = 512 * 1024 * 1024;
            String dumpPath = new File(this.applicationContext.getExternalFilesDir(null),
                    System.currentTimeMillis() + "_rtc_dump").getAbsolutePath();
            return setDumpBitStream(dumpBitStream, dumpSize, dumpPath);
        }
        /**
         * A non-empty path makes the client constructor configure the dump even when dumpBitStream
         * is false; the flag only sets dump_received_bitstream.
         */
        public Builder setDumpBitStream(boolean dumpBitStream, long dumpSize, String dumpPath) {
            this.dumpRecvBitStream = dumpBitStream;
            this.dumpSize = dumpSize;
            this.dumpPath = dumpPath;
            return this;
        }

        public Builder setDeviceSource(String deviceSource) {
            this.deviceSource = deviceSource;
            return this;
        }

        /**
         * False makes the hardware decoder draw straight onto the SurfaceView's surface, and the
         * renderer's EGL init is skipped. True shares the EGL context with the decoder and uses
         * the renderer's events. The decoding side is affected only when hardware decode is on.
         */
        public Builder setRenderUseEGL(boolean renderUseEGL) {
            this.renderUseEGL = renderUseEGL;
            return this;
        }
        /**
         * The builder's toString is written to the log here. The device id, control key and user
         * id appear in it only as set or not set.
         */
        public YjpRtcClient build() {
            CGLog.i(TAG, "YjpRtcClient.Builder: " + this);
            return new YjpRtcClient(this);
        }


        @Override
        public String toString() {
            return "Builder{" +
                    "applicationContext=" + applicationContext +
                    ", surfaceViewRenderer=" + surfaceViewRenderer +
                    ", xfcgTextEditor=" + xfcgTextEditor +
                    ", isProd=" + isProd +
                    ", gameId='" + gameId + '\'' +
                    ", deviceIdSet=" + !TextUtils.isEmpty(deviceId) +
                    ", instanceId='" + instanceId + '\'' +
                    ", appId='" + appId + '\'' +
                    ", room='" + room + '\'' +
                    ", controlKeySet=" + !TextUtils.isEmpty(controlKey) +
                    ", userIdSet=" + !TextUtils.isEmpty(userId) +
                    ", preferH265=" + preferH265 +
                    ", startBitrate=" + startBitrate +
                    ", minBitrate=" + minBitrate +
                    ", maxBitrate=" + maxBitrate +
                    ", fps=" + fps +
                    ", superResolution=" + superResolution +
                    ", sensorTypes=" + Arrays.toString(sensorTypes) +
                    ", direction=" + direction +
                    ", resolutionLevel=" + resolutionLevel +
                    ", maxAudioVolume=" + maxAudioVolume +
                    ", fieldTrials=" + fieldTrials +
                    ", loggable=" + loggable +
                    ", loggingSeverity=" + loggingSeverity +
                    ", isHardwareDecode=" + isHardwareDecode +
                    '\n' + ", isShareEglContext=" + isShareEglContext +
                    '\n' + ", isEnableOpenSles=" + isEnableOpenSles +
                    '\n' + ", isEnableMediaLabDecoder=" + isEnableMediaLabDecoder +
                    '\n' + ", startBitrate=" + startBitrate +
                    '\n' + ", minBitrate=" + minBitrate +
                    '\n' + ", maxBitrate=" + maxBitrate +
                    '\n' + ", networkIgnoreMask=" + networkIgnoreMask +
                    '\n' + ", direction=" + direction +
                    '\n' + ", resolutionLevel=" + resolutionLevel +
                    '\n' + ", maxAudioVolume=" + maxAudioVolume +
                    '\n' + ", computerArch=" + computerArch +
                    '\n' + ", fps=" + fps +
                    '\n' + ", superResolutionCallback=" + superResolutionCallback +
                    '\n' + ", surfaceViewRenderer=" + surfaceViewRenderer +
                    '\n' + ", xfcgTextEditor=" + xfcgTextEditor +
                    '\n' + ", resWidth=" + resWidth +
                    '\n' + ", resHeight=" + resHeight +
                    '\n' + ", needTouchToMouse=" + needTouchToMouse +
                    '\n' + ", frameWidth=" + frameWidth +
                    ", frameHeight=" + frameHeight +
                    ", dumpRecvBitStream=" + dumpRecvBitStream +
                    ", dumpSize=" + dumpSize +
                    ", dumpPath='" + dumpPath + '\'' +
                    '}';
        }
    }

    /**
     * Order matters here. Identity fields are assigned before createPeerConnectionFactory because
     * the decoder factory copies them into XfExtraInfo. The message channel must exist before
     * setupXfCgTextEditor, setMessageChannelParams and the renderer's size callbacks use it.
     * initHandlerThread runs after both the channel and the signalling client exist because it
     * gives them the thread.
     */
    private YjpRtcClient(Builder builder) {
        this.mSurfaceViewRenderer = builder.surfaceViewRenderer;
        this.mGameId =  builder.gameId;
        this.mDeviceId = builder.deviceId;
        this.mInstanceId = builder.instanceId;
        this.mAppId = builder.appId;
        this.mRoom = builder.room;
        this.mStreamUrlHttp = builder.streamUrlHttp;
        this.mStreamUrlWebrtc = builder.streamUrlWebrtc;
        this.mControlKey = builder.controlKey;
        this.mUserId = builder.userId;
        this.mMinBitrate = builder.minBitrate;
        this.mMaxBitrate = builder.maxBitrate;
        // The trailing newline becomes part of the field-trial string passed to the library.
        this.mFieldTrials = builder.fieldTrials.toString() + "\n";
        this.mDumpRecvBitStream = builder.dumpRecvBitStream;
        this.mDumpPath = builder.dumpPath;
        this.mDumpSize = builder.dumpSize;
        this.mPreferH265 = builder.preferH265;
        this.mDirection = builder.direction;
        this.mResolutionLevel = builder.resolutionLevel;
        this.mFps = builder.fps;
        this.mSensorTypes = builder.sensorTypes == null ? new int[0] : builder.sensorTypes;
        this.mMaxAudioVolume = builder.maxAudioVolume;
        this.mComputerArch = builder.computerArch;
        this.mResWidth = builder.resWidth;
        this.mResHeight = builder.resHeight;
        this.mConnectionTimeOut = builder.connectionTimeOut;
        this.mDeviceSource = builder.deviceSource;
        // Receives this client as its listener, so signalling results come back through
        // onConnected, onAnswerReceived, onDisconnected and onSignallingError.
        this.mSignallingClient = new YjpSignallingClient(builder.isProd, mStreamUrlHttp, mStreamUrlWebrtc, this);

        this.mEglBase = EglBase.create();

        // Also initializes the library globally with this instance's field trials and logger, so
        // it must run after mFieldTrials is set.
        this.mPeerConnectionFactory = this.createPeerConnectionFactory(builder);

        CGLog.i(TAG, "needTouchToMouse: " + builder.needTouchToMouse
                + ",  mPreferH265: " + this.mPreferH265
                + ", mFps: " + this.mFps);
        this.needTouchToMouse = builder.needTouchToMouse;
        this.mMessageChannel = new YjpMessageChannel(builder.isDataChannelProtobuf, this);
        this.setupXfCgTextEditor(builder.xfcgTextEditor);
        this.setMessageChannelParams();

        this.initVideoRenderer(builder.renderUseEGL, builder.isHardwareDecode, builder.frameWidth, builder.frameHeight, builder.superResolution, builder.superResolutionCallback);
        this.setupVideoRender();

        this.initHandlerThread();

        this.setupDumpRecvBitStream();

        // The reporter forwards the codec type and periodic perf data, while the listener set
        // below delivers onStats and onBinaryPerfStats. Each drops its data if no events listener
        // has been set yet.
        this.mRtcStatsCollector.setReporter(new XfRtcStatsCollector.Reporter() {
            @Override
            public void setCodecType(String title) {
                if (null != mXfRtcEvents) {
                    mXfRtcEvents.onStatsCodecType(title);
                }
            }
            @Override
            public void reportRTCStats(XfRtcPerfData perfMap) {
                if (null != mXfRtcEvents) {
                    mXfRtcEvents.onReportPerfDatDelivered(perfMap);
                }
            }
        });
        this.mRtcStatsCollector.setListener(this);
    }

    @Override
    public void onBinaryPerfStats(ByteBuffer buffer, int type) {
        if (mXfRtcEvents != null) {
            mXfRtcEvents.onBinaryPerfStats(buffer, type);
        }
    }

    /**
     * Wires IME actions to the channel. Committed text is sent as text, while delete and enter are
     * sent as key codes, converted to Windows codes when isX86. A null editor leaves the channel
     * without these hooks.
     */
    private void setupXfCgTextEditor(XfCgTextEditor editor) {
        if (editor == null) {
            return;
        }

        editor.setActionListener(new XfCgTextEditor.ActionListener() {
            @Override
            public void onCommitText(String text) {
                YjpRtcClient.this.mMessageChannel.sendCgInputText(text);
            }

            @Override
            public void onDelete() {
                int vkCode = android.view.KeyEvent.KEYCODE_DEL;
                YjpRtcClient.this.mMessageChannel.sendCgInputKeyCode(isX86() ? KeycodeConverter.toWindowsKeyCode(vkCode) : vkCode);
            }

            @Override
            public void onEditorAction(int actionId) {
                int vkCode = android.view.KeyEvent.KEYCODE_ENTER;
                YjpRtcClient.this.mMessageChannel.sendCgInputKeyCode(isX86() ? KeycodeConverter.toWindowsKeyCode(vkCode) : vkCode);
            }
        });
    }

    /**
     * Hands the channel its identity values. The control key goes in under KEY_SESSION_ID, not the
     * ice-derived session id built later.
     */
    private void setMessageChannelParams() {
        Map<String, Object> params = new HashMap<>(5);
        params.put("KEY_USER_ID", this.mUserId);
        params.put("KEY_GAME_ID", this.mGameId);
        params.put("KEY_DEVICE_ID", this.mDeviceId);
        params.put("KEY_SESSION_ID", this.mControlKey);
        params.put("KEY_INSTANCE_ID", this.mInstanceId);

        this.mMessageChannel.setParams(params);
    }
    
    /**
     * Disposes any earlier thread and starts a new one named YjpRtc. The same thread is shared
     * with the message channel and the signalling client, so their posted work runs in order with
     * this class's work.
     */
    private void initHandlerThread() {
        disposeHandlerThread("before init");
        this.mRtcThread = new HandlerThread("YjpRtc");
        this.mRtcThread.start();
        this.mRtcHandler = new Handler(this.mRtcThread.getLooper());
        this.mMessageChannel.setHandlerThread(this.mRtcThread);
        this.mSignallingClient.setHandlerThread(this.mRtcThread);
    }

    /**
     * Sets up optional super resolution and the per-frame performance hook. Then, on the main
     * thread, it sets sizes and, when renderUseEGL is true, initializes the renderer with the
     * shared EGL context.
     */
    private void initVideoRenderer(boolean renderUseEGL, boolean isHardwareDecode, int frameWidth, int frameHeight, int superResolution,
                                   VideoFilter.Callback callback) {
        // Releases any earlier init of the renderer before it is configured again.
        this.releaseVideoRenderer("before init");
        if (this.mSurfaceViewRenderer instanceof FilterSurfaceViewRenderer) {
            FilterSurfaceViewRenderer renderer = (FilterSurfaceViewRenderer) this.mSurfaceViewRenderer;
            if (superResolution == 2) {
                renderer.enableSGSR(isHardwareDecode, new VideoFilter.Callback() {
                    @Override
                    public void OnVideoFilterCallbak(int resWidth, int resHeight, int fps, int code, String errMsg) {
                        if (callback != null) {
                            callback.OnVideoFilterCallbak(resWidth, resHeight, fps, code, errMsg);
                        }
                    }
                });
            } else if (superResolution == 3) {
                renderer.enableTegSR(isHardwareDecode);
            }
            // Stream type 1 and this listener apply only when the renderer is also an
            // XfSurfaceViewRenderer. Each performance sample is sent to the remote side as client
            // SEI JSON and also fed to the stats collector.
            if (this.mSurfaceViewRenderer instanceof XfSurfaceViewRenderer) {
                ((XfSurfaceViewRenderer) this.mSurfaceViewRenderer).setStreamType(1);
                ((XfSurfaceViewRenderer) this.mSurfaceViewRenderer).setFramePerformanceListener(new VideoFramePerformance.Listener() {
                    @Override
                    public void onPerformance(VideoFramePerformance.Yjp performance) {
                        String content = performance.toJson();
                        CGLog.i("Sei", content);
                        YjpRtcClient.this.mMessageChannel.sendClientSei(content);

                        YjpRtcClient.this.mRtcStatsCollector.onPerf(performance);
                    }
                });
            }
        } else if (superResolution != 0) {
            CGLog.w(TAG, "video renderer is not type of FilterSurfaceViewRenderer, can't use super resolution: " + superResolution);
        }

        // sizes and renderer init are set up on the main thread
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // A width or height of 0 means the view is not laid out yet. Posting to the view
                // delays setSize until after layout, so the rotation logic sees real dimensions.
                int currWidth = YjpRtcClient.this.mSurfaceViewRenderer.getWidth();
                int currHeight = YjpRtcClient.this.mSurfaceViewRenderer.getHeight();
                if (currWidth == 0 || currHeight == 0) {
                    YjpRtcClient.this.mSurfaceViewRenderer.post(new Runnable() {
                        @Override
                        public void run() {
                            CGLog.i(TAG, "post set size: " + frameWidth + " " + frameHeight);
                            setSize(mSurfaceViewRenderer.getWidth(), mSurfaceViewRenderer.getHeight(), frameWidth, frameHeight);
                        }
                    });
                } else {
                    CGLog.i(TAG, "direct set size: " + frameWidth + " " + frameHeight);
                    setSize(currWidth, currHeight, frameWidth, frameHeight);
                }
                if (renderUseEGL) {
                    CGLog.i(TAG, "init renderer");
                    YjpRtcClient.this.mSurfaceViewRenderer.init(mEglBase.getEglBaseContext(), new RendererCommon.RendererEvents() {
                        @Override
                        public void onFirstFrameRendered() {
                            CGLog.i(TAG, "onFirstFrameRendered");
                            // Sets the flag before notifying, so a pending first-frame check
                            // passes.
                            mIsFirstFrameRendered = true;
                            YjpRtcClient.this.onYjpFirstFrameRendered();
                        }

                        @Override
                        public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                            CGLog.i(TAG, "onFrameResolutionChanged set size width=" + videoWidth + ", height=" + videoHeight + ", rotation=" + rotation);
                            // Unlike setSize, this only updates the channel's sizes; the rotation
                            // degree is not recomputed when the resolution changes.
                            mMessageChannel.setSize(mSurfaceViewRenderer.getWidth(), mSurfaceViewRenderer.getHeight(), videoWidth, videoHeight);
                        }
                    });
                }
            }
        });
    }

    private void releaseVideoRenderer(String reason) {
        CGLog.i(TAG, "release renderer " + reason + " at " + Thread.currentThread().getName());
        mSurfaceViewRenderer.release();
    }

    /**
     * Runs only when a dump path exists. The directory is created if missing, and the mkdirs
     * result is only logged. Setting.configure() then applies the flag, path and size.
     */
    private void setupDumpRecvBitStream() {
        CGLog.i(TAG, "setupDumpRecvBitStream");

        if (!TextUtils.isEmpty(mDumpPath)) {
            File path = new File(mDumpPath);
            if (!path.exists()) {
                boolean mkdir = path.mkdirs();
                CGLog.i(TAG, "set dump path " + path.getAbsolutePath() + " " + mkdir);
            }
            Setting setting = new Setting();
            setting.dump_received_bitstream = mDumpRecvBitStream;
            setting.dump_path = mDumpPath;
            setting.dump_size = mDumpSize;
            setting.configure();

            CGLog.i(TAG, "finish setting.configure()");
        }

    }

    /**
     * Aspect-fit scaling keeps the stream's proportions, and media-overlay Z order places this
     * surface above other surface views in the window. Touches are routed to doVideoRenderTouch.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupVideoRender() {
        mSurfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        mSurfaceViewRenderer.setEnableHardwareScaler(true /* enabled */);
        mSurfaceViewRenderer.setZOrderMediaOverlay(true /* on top */);
        mSurfaceViewRenderer.setOnTouchListener(this::doVideoRenderTouch);
    }

    /**
     * Builds the decoder factory and an encoder factory wrapping it, sets up logging and field
     * trials, initializes the library, and returns a factory. The factory gets an options object
     * only when a network ignore mask is set.
     */
    private PeerConnectionFactory createPeerConnectionFactory(Builder builder) {
        // mPeerConnectionFactory has not been assigned at this point, so this returns at once.
        this.disposePeerConnectionFactory("before create");

        VideoDecoderFactory decoderFactory = this.createVideoDecoderFactory(builder);

        FakeVideoEncoderFactory encoderFactory = new FakeVideoEncoderFactory(decoderFactory);

        PeerConnectionFactory.InitializationOptions.Builder optionsBuilder = PeerConnectionFactory.InitializationOptions.builder(builder.applicationContext);

        Loggable loggable = builder.loggable;
        Logging.Severity loggingSeverity = builder.loggingSeverity;
        // Without a custom logger, the default sLoggable is paired with LS_WARNING, replacing
        // whatever severity the builder held.
        if (null == loggable) {
            loggable = sLoggable;
            loggingSeverity = Logging.Severity.LS_WARNING;
            CGLog.w(TAG, "yjp not set custom loggable, use default loggable and severity: " + loggingSeverity);
        }
        if (null != loggable) {
            CGLog.i("enable inject loggable with severity " + loggingSeverity);
            // EglRenderer's own debug output is enabled unless the severity is LS_NONE.
            EglRenderer.enableLogToDebugOutput(loggingSeverity != Logging.Severity.LS_NONE);
            optionsBuilder.setInjectableLogger(loggable, loggingSeverity);
        } else {
            CGLog.i("enable log to debug output with severity " + loggingSeverity);
            Logging.enableLogToDebugOutput(loggingSeverity);
        }

        CGLog.i(TAG, "field trials: " + this.mFieldTrials);
        optionsBuilder.setFieldTrials(this.mFieldTrials)
                .setEnableInternalTracer(true);
        PeerConnectionFactory.initialize(optionsBuilder.createInitializationOptions());

        PeerConnectionFactory.Options options = null;
        // With no mask set, a null options object is passed to the factory builder.
        if (builder.networkIgnoreMask != 0) {
            options = new PeerConnectionFactory.Options();
            options.networkIgnoreMask = ADAPTER_TYPE_LOOPBACK | builder.networkIgnoreMask;
        }
        return PeerConnectionFactory.builder().setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .setOptions(options)
                .setUseOpenSles(builder.isEnableOpenSles)
                .setEnableReadFile(mEnableRecordFile)
                .createPeerConnectionFactory();
    }

    /**
     * With hardware decode, builds an XfVideoDecoderFactory that carries the session identity in
     * mXfExtraInfo. Otherwise it returns null, and that null goes both to the factory builder's
     * decoder slot and into FakeVideoEncoderFactory.
     */
    private VideoDecoderFactory createVideoDecoderFactory(Builder builder) {
        VideoDecoderFactory decoderFactory = null;
        if (builder.isHardwareDecode) {
            this.mXfExtraInfo = new XfExtraInfo();
            this.mXfExtraInfo.userId = mUserId;
            this.mXfExtraInfo.gameId = mGameId;
            this.mXfExtraInfo.deviceId = mDeviceId;
            this.mXfExtraInfo.sessionId = mControlKey;
            XfVideoDecoderFactory.Builder b = new XfVideoDecoderFactory.Builder(builder.surfaceViewRenderer.getContext(), this.mXfExtraInfo,
                    1, builder.isEnableMediaLabDecoder ? 1 : 0);
            // Without EGL, frames decode straight onto the SurfaceView's surface, so first-frame
            // and performance events come from this callback instead of the renderer.
            if (!builder.renderUseEGL) {
                CGLog.i(TAG, "use render surface");
                b.setRenderSurface(builder.surfaceViewRenderer.getHolder().getSurface())
                        .setDecodeCallback(new VideoDecoder.DecodeCallback<VideoFramePerformance.Yjp>() {
                            @Override
                            public void onDecoderCreated(String name) {
                            }

                            @Override
                            public void onFirstFrameDecoded() {
                                // Sets the flag read by the first-frame timeout check. Unlike the
                                // EGL path, this does not change mConnectionState or call
                                // setCgInput.
                                mIsFirstFrameRendered = true;
                                if (!builder.renderUseEGL && mXfRtcEvents != null) {
                                    mXfRtcEvents.onFirstFrameRendered();
                                }
                            }

                            @Override
                            public void onPerformance(VideoFramePerformance.Yjp performance) {
                                if (builder.renderUseEGL) {
                                    return;
                                }
                                String content = performance.toJson();
                                CGLog.i("Sei", content);
                                YjpRtcClient.this.mMessageChannel.sendClientSei(content);

                                YjpRtcClient.this.mRtcStatsCollector.onPerf(performance);
                            }

                            @Override
                            public void onOrientationChanged(int orientation) {
                            }

                            @Override
                            public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {

                            }

                            @Override
                            public void onDecodeErrCodeReported(boolean isSuc, int errCode, int detailErrCode, String errMsg) {

                            }
                        });
            } else {
                CGLog.i(TAG, "use egl");
                b.setSharedContext(this.mEglBase.getEglBaseContext());
            }

            decoderFactory = b.setEnableMediaLabNativeApi(builder.isEnableMediaLabNativeApi).build();
        }
        return decoderFactory;
    }

    /**
     * quitSafely lets messages that are already due still run before the looper stops. Both fields
     * are cleared, so later posts are skipped instead of going to a stopped looper.
     */
    private void disposeHandlerThread(String reason) {
        if (null == this.mRtcThread) {
            return;
        }
        CGLog.i(TAG, "dispose handler thread by " + reason);
        this.mRtcThread.quitSafely();
        this.mRtcThread = null;
        this.mRtcHandler = null;
    }

    /**
     * Disposes the factory but keeps the reference.
     */
    private void disposePeerConnectionFactory(String reason) {
        if (null == this.mPeerConnectionFactory) {
            return;
        }
        CGLog.i(TAG, "dispose peer connection factory by " + reason);
        this.mPeerConnectionFactory.dispose();
    }

    /**
     * Configures no ICE servers. The connection uses unified-plan SDP and a 10-packet audio jitter
     * buffer with fast accelerate, and this client is its observer.
     */
    private PeerConnection createPeerConnection() {
        this.disposePeerConnection("before create");
        List<PeerConnection.IceServer> iceServers = new ArrayList<>();
        PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(iceServers);

        config.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
        config.audioJitterBufferMaxPackets = 10;
        config.audioJitterBufferFastAccelerate = true;
        return this.mPeerConnectionFactory.createPeerConnection(config, this);
    }

    /**
     * Maps mDirection and mResolutionLevel to a type. Direction 1 gives 4 at level 3 and 2 at
     * other levels; any other direction gives 3 at level 3 and 1 otherwise. The codec value is 2
     * when H265 is preferred, else 1.
     */
    private Map<String, Object> createOfferParams(String offerSdp, String sessionId, int width, int height) {
        int type;
        if (mDirection == 1) {
            type = mResolutionLevel == 3 ? 4 : 2;
        } else {
            type = mResolutionLevel == 3 ? 3 : 1;
        }

        Map<String, Object> params = new ArrayMap<>();
        params.put("param.offer.sdp", offerSdp);
        // The trace id is the bare ice-ufrag, while the session id key carries the control key.
        params.put("param.trace.id", sessionId);
        params.put("param.instance.id", this.mInstanceId);
        params.put("param.app.id", this.mAppId);
        params.put("param.room", this.mRoom);
        params.put("param.session.id", this.mControlKey);
        params.put("param.user.id", this.mUserId);
        params.put("param.res.width", width);
        params.put("param.res.height", height);
        params.put("param.res.type", type);
        params.put("param.res.level", this.mResolutionLevel);
        params.put("param.codec", this.mPreferH265 ? 2 : 1);
        params.put("param.res.direction", this.mDirection);
        params.put("param.res.flip", false);
        params.put("param.res.align", 0);
        params.put("param.res.device.id", this.mDeviceId);
        params.put("param.res.device.source", this.mDeviceSource);

        return params;
    }

    /**
     * Also clears the remote audio track, since that track belonged to the disposed connection.
     */
    private void disposePeerConnection(String reason) {
        if (null == this.mPeerConnection) {
            return;
        }
        CGLog.i(TAG, "dispose peer connection by " + reason);
        this.mPeerConnection.dispose();
        this.mPeerConnection = null;
        mRemoteAudioTrack = null;
    }

    /**
     * Feeds remote frames to the renderer. An IllegalStateException is caught and logged, so
     * onAddTrack continues if this step fails.
     */
    private void addRemoteVideoTrack(VideoTrack videoTrack) {
        try {
            videoTrack.setEnabled(true);
            if (null != this.mSurfaceViewRenderer) {
                CGLog.i("onAddTrack VideoTrack: " + this.mSurfaceViewRenderer);
                videoTrack.addSink(this.mSurfaceViewRenderer);
            } else {
                CGLog.w("no VideoTrack to add!!!");
            }
        } catch (IllegalStateException e) {
            CGLog.e("addRemoteVideoTrack: " + e);
        }
    }

    /**
     * Runs on the rtc thread. It derives the session id from the offer and, if H265 is preferred,
     * rewrites the SDP before setting it locally. It then sends the offer with a resolution. For
     * example, control key "k" and video ufrag "u1" give "k_u1".
     */
    private void onCreateOfferSuccess(SessionDescription sdp) {
        // An empty default is passed, and that becomes the trace id if the video section has no
        // ufrag.
        String sessionId = XfSdpHelper.findIceUfrag("m=video", sdp.description, "");
        this.mSessionId = this.mControlKey + "_" + sessionId;
        if (mXfExtraInfo != null) {
            mXfExtraInfo.sessionId = mSessionId;
        }
        CGLog.i(TAG, "SessionID: " + this.mSessionId);
        // The rewrite happens before setLocalDescription and sendOffer, so the local SDP and the
        // sent SDP match.
        if (this.mPreferH265) {
            String videoSdp = XfSdpHelper.preferCodec("H265", sdp.description, "m=video");
            sdp.description = videoSdp;
        }
        CGLog.i(TAG, "offer: \n" + sdp.description);
        this.mPeerConnection.setLocalDescription(this, sdp);
        // A positive builder resolution wins. For example, mResWidth 1280 with a renderer 1080
        // wide gives 1280, while mResWidth 0 falls back to 1080.
        int width = this.mResWidth > 0 ? this.mResWidth : this.mSurfaceViewRenderer.getWidth();
        int height = this.mResHeight > 0 ? this.mResHeight : this.mSurfaceViewRenderer.getHeight();
        CGLog.i(TAG, "resolution size mResWidth: " + mResWidth + ", mResHeight: " + mResHeight + ", width: " + width + ", height: " + height);

        if (width == 0 || height == 0) {
            // renderer not laid out yet: send the offer once it has a size
            mSurfaceViewRenderer.post(() -> mSignallingClient.sendOffer(createOfferParams(sdp.description, sessionId,
                    mSurfaceViewRenderer.getWidth(), mSurfaceViewRenderer.getHeight()), true));
        } else {
            mSignallingClient.sendOffer(createOfferParams(sdp.description, sessionId, width, height), false);
        }
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onOfferCreated(sdp.description);
        }
    }

    /**
     * Marks the session as having shown video and pushes IME state to the channel if IME is
     * enabled, then notifies the listener. Only the EGL renderer's first-frame event calls it.
     */
    private void onYjpFirstFrameRendered() {
        mConnectionState = WebRTCEvents.ConnectionState.STATE_FIRST_FRAME_RENDERED;
        if (mEnableIme) {
            mMessageChannel.setCgInput();
        }
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onFirstFrameRendered();
        }
    }

    private boolean isArm() {
        return this.mComputerArch == 1;
    }

    /**
     * Chooses Windows key-code conversion for the editor's delete and enter keys and for the enter
     * and tab codes below.
     */
    private boolean isX86() {
        return this.mComputerArch == 2;
    }

    /**
     * Reflects the latest data channel connect or disconnect callback.
     */
    public boolean getDataChannelConnectedState() {
        return mDataChannelConnected;
    }

    public long getTouchCount() {
        return mTouchCount;
    }

    public void resetTouchCount() {
        mTouchCount = 0;
    }

    /**
     * Returns true once a remote audio track has arrived, and afterwards the last state applied by
     * switchOnAudio.
     */
    public boolean isAudioOn() {
        return mIsAudioOn;
    }

    /**
     * Registers one shared listener for each positive sensor type at game rate. Each failure is
     * logged for its type and does not stop the rest. mStartSensor becomes true whenever types are
     * configured, even if every registration failed.
     */
    private void initSensors(Context context) {
        CGLog.i(TAG, "init sensors");
        if (this.mSensorTypes != null && this.mSensorTypes.length != 0) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            this.mSensorEventListener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    if (mStartSensor) {
                        mMessageChannel.sendSensorEvent(event);
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {}
            };
            for (int type: this.mSensorTypes) {
                if (type > 0) {
                    Sensor sensor = sensorManager.getDefaultSensor(type);
                    boolean registered = sensorManager.registerListener(this.mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
                    if (registered) {
                        CGLog.i(TAG, "register sensor success: " + type);
                    } else {
                        CGLog.w(TAG, "register sensor failed: " + type);
                    }
                }
            }
            mStartSensor = true;
        }
    }

    /**
     * Clears the gate first, then unregisters the listener for every configured type. With no
     * types configured, it only clears the gate.
     */
    private void uninitSensors(Context context) {
        CGLog.i(TAG, "uninit sensors");
        mStartSensor = false;
        if (this.mSensorTypes != null && this.mSensorTypes.length != 0) {
            SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            for (int type: this.mSensorTypes) {
                Sensor sensor = sensorManager.getDefaultSensor(type);
                sensorManager.unregisterListener(this.mSensorEventListener, sensor);
            }
        }
    }

    /**
     * Read when the first frame renders on the EGL path; changing it afterwards does not resend
     * input state.
     */
    public void setEnableIme(boolean enableIme) {
        CGLog.i(TAG, "setEnableIme(" + enableIme + ")");
        this.mEnableIme = enableIme;
    }
    @Override
    public void enableTouch(boolean enable) {
        this.enableTouch = enable;
    }
    /**
     * Does nothing if the channel is null.
     */
    public void setInputMethodHeightRatio(float height) {
        if (this.mMessageChannel != null) {
            this.mMessageChannel.setCgInputHeightRatio(height);
        }
    }

    /**
     * Sends enter as a key code, converted to the Windows code on x86, just as the editor's action
     * handler does.
     */
    public void closeInputMethod() {
        int keyCode = isX86() ? KeycodeConverter.toWindowsKeyCode(KeyEvent.KEYCODE_ENTER) : KeyEvent.KEYCODE_ENTER;
        this.mMessageChannel.sendCgInputKeyCode(keyCode);
    }

    public void onSendMouseMove(MotionEvent event) {
        this.mMessageChannel.sendMoveMouse(event);
    }

    public void onSendMouseWheel(int x, int y, int wheel) {
        this.mMessageChannel.sendMouseWheel(x, y, wheel);
    }

    public void onSendMouseMove(int x, int y, int width, int height) {
        this.mMessageChannel.sendMoveMouse(x, y, width, height);
    }

    // button: 0 left, 1 middle, 2 right; action: 72 down, 73 up
    public void onSendMouseLeftButtonDown(int x, int y) {
        this.mMessageChannel.sendMouseAction(0, (byte) 72, x, y);
    }

    public void onSendMouseLeftButtonUp(int x, int y) {
        this.mMessageChannel.sendMouseAction(0, (byte) 73, x, y);
    }

    public void onSendMouseRightButtonDown(int x, int y) {
        this.mMessageChannel.sendMouseAction(2, (byte) 72, x, y);
    }

    public void onSendMouseRightButtonUp(int x, int y) {
        this.mMessageChannel.sendMouseAction(2, (byte) 73, x, y);
    }

    public void onSendMouseMiddleButtonDown(int x, int y) {
        this.mMessageChannel.sendMouseAction(1, (byte) 72, x, y);
    }

    public void onSendMouseMiddleButtonUp(int x, int y) {
        this.mMessageChannel.sendMouseAction(1, (byte) 73, x, y);
    }

    /**
     * 给云端发送键盘事件
     */
    public void onSendKeyDown(int keyCode, android.view.KeyEvent event) {
        // Key down and key up share the channel call and differ only in the action byte, 60 here
        // and 61 in onSendKeyUp.
        this.mMessageChannel.sendKeyAction(keyCode, event, (byte) 60);
    }

    public void onSendKeyUp(int keyCode, android.view.KeyEvent event) {
        this.mMessageChannel.sendKeyAction(keyCode, event, (byte) 61);
    }

    @Override
    public void onSendTouchEvent(android.view.MotionEvent event) {
        mMessageChannel.sendTouchEvent(event);
    }

    /**
     * Returns false while the primary or secondary mouse button is pressed, so this listener
     * leaves those events unhandled. Every other event is consumed with true, even while touch is
     * disabled; in that case nothing is counted or sent.
     */
    public boolean doVideoRenderTouch(View v, MotionEvent event) {
        int buttonState = event.getButtonState();
        if ((buttonState & MotionEvent.BUTTON_PRIMARY) != 0) {
            return false;
        }
        if ((buttonState & MotionEvent.BUTTON_SECONDARY) != 0) {
            return false;
        }
        if (enableTouch) {
            mTouchCount++;
            if (this.needTouchToMouse) {
                mMessageChannel.sendTouchMouseEvent(event);
            } else {
                mMessageChannel.sendTouchEvent(event);
            }
        }
        return true;
    }

    /*****************************************
     *          @Begin Status Events         *
     *****************************************/
    private void doStart() {
        // Runs on the rtc thread. It notifies start, registers sensors, resets mPcConnected,
        // connects signalling and arms both timeout checks. The checks are armed after connect, so
        // their delays count from the connection attempt.
        CGLog.i(TAG, "start rtc");
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onStart();
        }
        this.initSensors(this.mSurfaceViewRenderer.getContext());
        this.mPcConnected = false;
        this.mSignallingClient.connect();
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onBeforeConnected();
        }
        this.checkRtcConnected();
        this.checkFirstFrameRendered();
    }

    /**
     * compareAndSet lets only one start post doStart until the next stop. The real work runs later
     * on the rtc thread.
     */
    public void start() {
        if (!this.mStopped.compareAndSet(true, false)) {
            CGLog.w(TAG, "Yjp RTC already start");
            return;
        }

        Handler handler = this.mRtcHandler;
        if (null == handler) {
            CGLog.i(TAG, "start ignored caused by rtc handler is null");
            return;
        }
        handler.post(this::doStart);
    }


    /**
     * Runs doCheckFirstFrameRendered mConnectionTimeOut + 5 seconds later, for example 15000 ms
     * with the default of 10.
     */
    public void checkFirstFrameRendered() {
        Handler handler = this.mRtcHandler;
        if (null != handler) {
            handler.postDelayed(mCheckFirstFrameTask, (this.mConnectionTimeOut + 5) * 1000);
        }
    }

    /**
     * Runs doCheckRtcConnected after mConnectionTimeOut seconds, for example 10000 ms by default.
     */
    public void checkRtcConnected() {
        CGLog.i("checkRtcConnected timeout: " + this.mConnectionTimeOut);
        Handler handler = this.mRtcHandler;
        if (null != handler) {
            handler.postDelayed(mCheckRtcConnectedTask, this.mConnectionTimeOut * 1000);
        }
    }

    /**
     * Fails the session only when it is running, the peer connection reached CONNECTED and no
     * frame has rendered. Any other state passes, including a session already stopped by the
     * connect timeout.
     */
    private void doCheckFirstFrameRendered() {
        CGLog.i("yjp checkFirstFrameRendered run mStopped " + mStopped + "mFirstFrameRendered " + mIsFirstFrameRendered
                + "mConnectionState " + mConnectionState);
        if (!mStopped.get() && mConnectionState == WebRTCEvents.ConnectionState.STATE_WEBRTC_CONNECTED
                && !mIsFirstFrameRendered) {
            CGLog.i("yjp checkFirstFrameRendered run with fail");
            CGLog.e((mConnectionTimeOut + 5) + " seconds timeout, mFirstFrameRendered is not set");
            stop();
            if (null != this.mXfRtcEvents) {
                this.mXfRtcEvents.onConnectFailed(mConnectionState);
            }
        } else {
            CGLog.i("yjp checkFirstFrameRendered run with pass");
        }
    }

    /**
     * Fails with STATE_WEBRTC_TIMEOUT when the session is still running and no CONNECTED state was
     * seen. stop() is called before the listener is told.
     */
    private void doCheckRtcConnected() {
        if (!mStopped.get() && !mPcConnected) {
            mConnectionState = WebRTCEvents.ConnectionState.STATE_WEBRTC_TIMEOUT;
            stop();
            CGLog.e(mConnectionTimeOut + " seconds timeout, webrtc is not connected");
            if (null != this.mXfRtcEvents) {
                this.mXfRtcEvents.onConnectFailed(mConnectionState);
            }
        }
    }

    /**
     * If a session is running, this stops it with the restart tag, and start() follows from
     * onDisconnected. If already stopped, realStop calls start() immediately.
     */
    public void restart() {
        this.realStop(CMD_RESTART);
    }

    public void stop() {
        this.realStop(CMD_STOP);
    }

    /**
     * Flips mStopped and posts doRealStop; the tag is passed on to the signalling disconnect.
     */
    private void realStop(Object tag) {
        if (!this.mStopped.compareAndSet(false, true)) {
            CGLog.w(TAG, "Yjp RTC already stopped");
            // Compares by reference, which matches because restart passes the CMD_RESTART constant
            // itself.
            if (CMD_RESTART == tag) {
                CGLog.i(" Yjp RTC call start in realStop " + tag);
                this.start();
            }
            return;
        }

        Handler handler = this.mRtcHandler;
        if (null == handler) {
            CGLog.i(TAG, "stop ignored caused by rtc handler is null");
            return;
        }
        handler.post(() -> doRealStop(tag));
    }

    /**
     * Cancels both pending timeout checks first, so they cannot fire on a stopped session. It then
     * unregisters sensors and tears down the session.
     */
    private void doRealStop(Object tag) {
        Handler handler = this.mRtcHandler;
        if (null != handler) {
            handler.removeCallbacks(mCheckRtcConnectedTask);
            handler.removeCallbacks(mCheckFirstFrameTask);
        }
        this.uninitSensors(this.mSurfaceViewRenderer.getContext());
        CGLog.i(TAG, "realStop tag: " + tag);

        this.stopInner(tag);
    }

    /**
     * Disposes the track before the source it was built from.
     */
    private void disposeLocalAudio(String reason) {
        if (null != this.mLocalAudioTrack) {
            CGLog.i(TAG, "dispose local audio track by " + reason);
            this.mLocalAudioTrack.dispose();
            this.mLocalAudioTrack = null;
        }

        if (null != this.mLocalAudioSource) {
            CGLog.i(TAG, "dispose local audio source by " + reason);
            this.mLocalAudioSource.dispose();
            this.mLocalAudioSource = null;
        }
    }

    /**
     * Calls a static setter, so the cleared callback is class-wide rather than tied to this
     * client.
     */
    private void disposePerfCallback() {
        DefaultVideoDecoderFactory.setCallback(null);
    }

    /**
     * Order matters. The escape key goes out while the channel is still initialized, and stats
     * stop before the connection they read is disposed. The local audio track is disposed before
     * the connection, and the channel is uninitialized before the peer connection it was bound to.
     * Signalling disconnects last, carrying the tag.
     */
    private void stopInner(Object tag) {
        CGLog.i(TAG, Thread.currentThread().getName() + " stopInner " + tag);
        this.disposePerfCallback();
        this.mMessageChannel.sendCgInputKeyCode(111);	//KEYCODE_ESCAPE = 111;
        this.mRtcStatsCollector.stop();
        this.disposeLocalAudio("stop");
        this.mMessageChannel.uninit();
        this.disposePeerConnection("stop");
        this.mSignallingClient.disconnect(tag);
    }

    /**
     * Releases the renderer on the calling thread, then disposes the factory and the EGL base on
     * the rtc thread and blocks until that is done.
     */
    public void release() {
        this.releaseVideoRenderer("release");

        Handler handler = this.mRtcHandler;
        if (null == handler) {
            CGLog.i(TAG, "release ignore caused by rtc handler is null");
            return;
        }

        CountDownLatch releaseBarrier = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                String threadName = Thread.currentThread().getName();

                CGLog.i(TAG, "release start at " + threadName);

                disposePeerConnectionFactory("release");
                mEglBase.release();

                CGLog.i(TAG, "release finish at " + threadName);

                releaseBarrier.countDown();
            }
        });

        // Runs after posting, so quitSafely still delivers the dispose task already queued. The
        // latch then blocks the caller until that task has finished.
        this.disposeHandlerThread("release");

        ThreadUtils.awaitUninterruptibly(releaseBarrier);
    }

    /*****************************************
     *          End Status Events            *
     *****************************************/

    /*****************************************
     *          Begin RTC Events             *
     ****************************************/
    @Override
    public void onConnected(boolean composite) {
        // Signalling connected: builds a new peer connection, binds the message channel to it, and
        // then creates the offer.
        this.mPeerConnection = this.createPeerConnection();
        this.mMessageChannel.init(this.mPeerConnection);

        this.createOffer();
    }

    /**
     * Adds the local audio track first so it is part of the offer, then requests an offer that
     * receives both audio and video. The result comes back through onCreateSuccess.
     */
    private void createOffer() {
        if (null== this.mPeerConnection) {
            return;
        }

        this.createLocalAudioTrack();

        final MediaConstraints mediaConstraints = new MediaConstraints();
        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));

        mediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        this.mPeerConnection.createOffer(this, mediaConstraints);
    }

    /**
     * Disposes any earlier local audio, then builds a new track only when voice is enabled and the
     * factory exists. The track starts disabled with recording off; switchOnVoice turns them on.
     */
    private void createLocalAudioTrack() {
        CGLog.i(TAG, "createLocalAudioTrack");

        this.disposeLocalAudio("before create");

        if (!this.mEnableVoice) {
            CGLog.w("create local audio track ignore caused by disable voice");
            return;
        }

        if (null == this.mPeerConnectionFactory) {
            CGLog.w("create local audio track ignore caused by factory is null");
            return;
        }

        final MediaConstraints audioConstraints = new MediaConstraints();

        this.mLocalAudioSource = this.mPeerConnectionFactory.createAudioSource(audioConstraints);
        if (null == this.mLocalAudioSource) {
            CGLog.w("create audio source failed!");
            return;
        }

        this.mLocalAudioTrack = this.mPeerConnectionFactory.createAudioTrack(AUDIO_TRACK_ID, this.mLocalAudioSource);
        if (null == this.mLocalAudioTrack) {
            CGLog.w("create audio track " + AUDIO_TRACK_ID + " failed!");
            return;
        }

        this.mLocalAudioTrack.setEnabled(false);
        if (null != this.mPeerConnection) {
            this.mPeerConnection.setAudioRecording(false);
            this.mPeerConnection.addTrack(this.mLocalAudioTrack, Collections.singletonList(AUDIO_STREAM_ID));
        }
    }

    /**
     * Records STATE_OFFER_ANSWERED and applies the answer SDP. Without a peer connection, only the
     * state and the listener are updated.
     */
    @Override
    public void onAnswerReceived(Map<String, String> params) {
        mConnectionState = WebRTCEvents.ConnectionState.STATE_OFFER_ANSWERED;
        String sdpAnswer = params.get("param.answer.sdp");
        CGLog.i(TAG, "answer:\n" + sdpAnswer);

        if (null != this.mPeerConnection) {
            this.mPeerConnection.setRemoteDescription(this, new SessionDescription(SessionDescription.Type.ANSWER, sdpAnswer));
        }

        if (null != mXfRtcEvents) {
            mXfRtcEvents.onAnswerReceived();
        }
    }

    /**
     * Only a restart tag leads to a new start; a plain stop ends here.
     */
    @Override
    public void onDisconnected(Object tag) {
        CGLog.i(TAG, "onDisconnected("+tag+")");
        if (CMD_RESTART.equals(tag)) {
            this.start();
        }
    }
    /*****************************************
     *          End RTC Events               *
     *****************************************/

    /***************************************************
     *          @Begin MessageChannel.Listener         *
     ***************************************************/
    @Override
    public void onChannelData(String data) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onChannelData(data);
        }
    }

    @Override
    public void onChannelAck(String data) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onChannelAck(data);
        }
    }

    /**
     * Re-posts to the rtc thread so the listener receives raw messages there; the message is
     * dropped if the thread is gone.
     */
    @Override
    public void onChannelRawMessage(String message) {
        Handler handler = this.mRtcHandler;
        if (null == handler) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mXfRtcEvents != null) {
                    mXfRtcEvents.onChannelRawMessage(mMessageChannel.isUseProtobuf(), message);
                }
            }
        });
    }

    @Override
    public void onClientConnectionMessageData(final int id,final int category,final String reason,final String freezeType,final int msgLevel) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onClientConnectionMsgData(id,category,reason,freezeType,msgLevel);
        }
    }

    /**
     * Once the channel is up, sends the configured bitrate range, resolution level and fps, then
     * starts latency pings. The short casts keep 16 bits, so a bitrate of 40000 would be sent as
     * -25536.
     */
    @Override
    public void onDataChannelConnected(String label) {
        mDataChannelConnected = true;
        this.mMessageChannel.sendBitrateRange(label, (byte) mResolutionLevel, (short) mFps, (short) mMinBitrate,
                (short) mMaxBitrate);
        this.mMessageChannel.startSendLatencyPing(label, mDeviceId, mControlKey);
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onDataChannelConnected(label);
        }
    }

    @Override
    public void onDataChannelDisconnected(String label) {
        mDataChannelConnected = false;
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onDataChannelDisconnected(label);
        }
    }

    /**
     * Saves pushed picture bytes under the app's Pictures folder. An existing file is appended to.
     * The scan broadcast runs whenever addToGallery is set, including after a caught IOException.
     */
    @Override
    public void onPictureDownload(String pushUrl, byte[] data, boolean addToGallery) {
        Context context = mSurfaceViewRenderer.getContext();
        // Drops the first 14 characters of pushUrl to form the local name; a shorter string throws
        // StringIndexOutOfBoundsException.
        String localUrl = pushUrl.substring(14);
        File picDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File picFile = new File(picDir, localUrl);

        try {
            // Rejects names that resolve outside picDir before anything is created or written.
            if (!isInsideDir(picDir, picFile)) {
                CGLog.e(TAG, "picture path " + localUrl + " is outside the pictures folder");
                return;
            }

            if (!picFile.exists()) {
                File localDir = picFile.getParentFile();
                if (null != localDir && !localDir.exists()) {
                    if (!localDir.mkdirs()) {
                        CGLog.e(TAG, "mkdirs " + localDir.getAbsolutePath() + " failed!");
                        return;
                    }
                }

                if (!picFile.createNewFile()) {
                    CGLog.e(TAG, "createNewFile " + picFile.getAbsolutePath() + " failed!");
                    return;
                }
            }

            // Opens in append mode, so the bytes are added to any existing file with that name
            // instead of replacing it; try-with-resources closes the stream.
            try (FileOutputStream out = new FileOutputStream(picFile, true)) {
                out.write(data);
                out.flush();
            }
        } catch (IOException e) {
            CGLog.e(TAG, "onPictureDownload failed: " + e);
        }

        if (addToGallery) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(picFile));
            context.sendBroadcast(intent);
        }

    }

    /**
     * Compares canonical paths, which resolve ".." and links, against the directory plus a
     * trailing separator. For example, dir /d/Pictures and name ../x give /d/x, which fails. The
     * separator stops /d/PicturesX from passing. A null dir falls back to the working directory.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = (null != dir ? dir : new File("")).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return file.getCanonicalPath().startsWith(prefix);
    }

    @Override
    public void onExitGameMsg(final boolean clickQuit, final int btnType) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onExitGameMsg(clickQuit, btnType);
        }
    }

    @Override
    public void onGalleryOpen() {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onGalleryOpen();
        }
    }

    @Override
    public void onGpsSwitch(boolean enable) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onGpsSwitched(enable);
        }
    }

    @Override
    public void onInputClipboard(String text) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onClipBoardDataRecved(text);
        }
    }

    /**
     * Sends tab as a key code when the remote input connects, converted to the Windows code on
     * x86.
     */
    @Override
    public void onInputConnected() {
        if (null != this.mMessageChannel) {
            int keyCode = isX86() ? KeycodeConverter.toWindowsKeyCode(KeyEvent.KEYCODE_TAB) : KeyEvent.KEYCODE_TAB;
            this.mMessageChannel.sendCgInputKeyCode(keyCode);
        }
    }

    @Override
    public void onInputFinish() {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onFinishInput();
        }
    }

    @Override
    public void onInputStart() {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onStartInput();
        }
    }

    /**
     * Requires exactly two motor entries; any other count drops the message. If the left or right
     * type is missing, that side stays at 0.0.
     */
    @Override
    public void onJoystickMotorData(InputProto.JoystickMessage.JoystickMotorData data) {
        if (null == this.mXfRtcEvents) {
            return;
        }
        if (data.getMotorDataCount() != 2) {
            return;
        }
        float leftMotor = 0.0F;
        float rightMotor = 0.0F;
        for (int i = 0; i < data.getMotorDataCount(); i++) {
            if (data.getMotorData(i).getMotorType()
                    == InputProto.JoystickMessage.JoystickMotorData.MotorType.MOTOR_LEFT) {
                leftMotor = data.getMotorData(i).getMotorValue();
            } else if (data.getMotorData(i).getMotorType()
                    == InputProto.JoystickMessage.JoystickMotorData.MotorType.MOTOR_RIGHT) {
                rightMotor = data.getMotorData(i).getMotorValue();
            }
        }
        this.mXfRtcEvents.onJoystickMotorData(leftMotor, rightMotor);
    }

    @Override
    public void onMouseCapture(boolean capture) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onMouseCapture(capture);
        }
    }

    @Override
    public void onMouseCursor(String cursor, float x, float y, float width, float height) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onMouseCursor(cursor, x, y, width, height);
        }
    }

    @Override
    public void onPrivilegeNotification(String notification) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onPrivilegeNotification(notification);
        }
    }

    /**
     * Sends the ping values straight back over the channel.
     */
    @Override
    public void onSendChannelPing(int id, long time, long value1, long value2) {
        this.mMessageChannel.sendPing(id, time, value1, value2);
    }

    /**
     * Network bandwidth and quality only feed the stats collector.
     */
    @Override
    public void onSetWebRtcNetworkBandWidth(int type, int bandWidth, double quality) {
        CGLog.i(TAG, "onSetWebRtcNetworkBandWidth(" + type + ", " + bandWidth + ", " + quality);
        this.mRtcStatsCollector.setNetworkBandWidth(bandWidth);
        this.mRtcStatsCollector.setNetworkQuality(quality);
    }

    @Override
    public void onSkipArchiveIfUploading(int status, long current, long total) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onSkipArchiveIfUploading(status, current, total);
        }
    }

    @Override
    public void onStartGameScene(int scene, int code, int value) {
        CGLog.w(TAG, "onStartGameScene(" + scene + ", " + code + ", " + value + ")");
    }

    @Override
    public void onSwitchSendChannel(int channel) {
        CGLog.w(TAG, "onSwitchSendChannel(" + channel + ")");
    }

    public void onPrivilegeNotificationPlaceholderUnused() {
    }
    /***************************************************
     *          End MessageChannel.Listener            *
     ***************************************************/

    /***************************************************
     *          Begin SignallingClient.Listener        *
     ***************************************************/

    @Override
    public void onSignallingError(YjpSignallingException e) {
        // The listener is told before stop(), so it sees the error while mStopped still reads
        // false.
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onSignallingError(e);
        }
        this.stop();
    }
    /***************************************************
     *          End SignallingClient.Listener          *
     ***************************************************/

    /***************************************************
     *          @Begin PeerConnection.Observer         *
     ***************************************************/

    @Override
    public void onSignalingChange(PeerConnection.SignalingState newState) {
        CGLog.i(TAG, "onSignalingChange");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState newState) {
        CGLog.i(TAG, "onIceConnectionChange(" + newState + ")");
    }

    @Override
    public void onIceConnectionReceivingChange(boolean receiving) {
        CGLog.i(TAG, "onIceConnectionReceivingChange");
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState newState) {
        CGLog.i(TAG, "onIceGatheringChange");
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        CGLog.i(TAG, "onIceCandidate");
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        CGLog.i(TAG, "onIceCandidatesRemoved");
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
        CGLog.i(TAG, "onAddStream");
    }

    /**
     * A video track goes to the renderer. An audio track is kept for later mute and volume control
     * and sets audio to on.
     */
    @Override
    public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        CGLog.i(TAG, "onAddTrack");
        MediaStreamTrack track = receiver.track();
        if (track instanceof VideoTrack) {
            CGLog.i("onAddTrack VideoTrack");
            addRemoteVideoTrack((VideoTrack) track);
        } else if (track instanceof AudioTrack) {
            CGLog.i("onAddTrack VideoTrack");
            mRemoteAudioTrack = (AudioTrack) track;
            mIsAudioOn = true;
        }
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {
        CGLog.i(TAG, "onRemoveStream");
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
        CGLog.i(TAG, "onDataChannel");
    }

    @Override
    public void onRenegotiationNeeded() {
        CGLog.i(TAG, "onRenegotiationNeeded");
    }

    /**
     * Re-posted so state changes happen on the rtc thread. CONNECTED records the state but is
     * otherwise ignored once stopped. FAILED stops first and then reports the last recorded state
     * to the listener.
     */
    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState newState) {

        Handler handler = this.mRtcHandler;
        if (null == handler) {
            CGLog.i(TAG, "onConnectionChange ignored caused by rtc handler is null");
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                CGLog.i(TAG, "onConnectionChange(" + newState + ")");
                if (newState == PeerConnection.PeerConnectionState.CONNECTED) {
                    // The state is recorded before the stopped check, so even an ignored late
                    // CONNECTED updates it.
                    mConnectionState = WebRTCEvents.ConnectionState.STATE_WEBRTC_CONNECTED;
                    if (mStopped.get()) {
                        CGLog.w("ignore connection connected caused by stopped");
                        return;
                    }

                    mPcConnected = true;
                    if (null != mXfRtcEvents) {
                        mXfRtcEvents.onConnected();
                    }
                    // Stats collection starts only on a CONNECTED that arrives while the session
                    // is running.
                    mRtcStatsCollector.start(mPeerConnection, 1);
                } else if (newState == PeerConnection.PeerConnectionState.DISCONNECTED) {
                    mPcConnected = false;
                    if (null != mXfRtcEvents) {
                        mXfRtcEvents.onDisconnected();
                    }
                } else if (newState == PeerConnection.PeerConnectionState.FAILED) {
                    stop();
                    mPcConnected = false;
                    if (null != mXfRtcEvents) {
                        mXfRtcEvents.onConnectFailed(mConnectionState);
                    }
                } else if (newState == PeerConnection.PeerConnectionState.CONNECTING) {
                    if (null != mXfRtcEvents) {
                        mXfRtcEvents.onConnecting();
                    }
                }
            }
        });
    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
        CGLog.i(TAG, "onTrack");
    }

    /***************************************************
     *          End PeerConnection.Observer            *
     ***************************************************/

    /***********************************************
     *          @Begin SdpObserver                 *
     ***********************************************/

    @Override
    public void onCreateSuccess(final SessionDescription sdp) {
        // The offer is handled on the rtc thread; with no peer connection or no handler, it is
        // dropped.
        if (null== this.mPeerConnection) {
            CGLog.w(TAG, "setLocalDescription failed!");
            return;
        }

        Handler handler = this.mRtcHandler;
        if (null == handler) {
            CGLog.w("rtc handler is null, handle onCreateSuccess at same thread");
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                onCreateOfferSuccess(sdp);
            }
        });
    }

    @Override
    public void onSetSuccess() {
        CGLog.i(TAG, "onSetSuccess");
    }

    /**
     * A failed offer is only logged; the session is then ended by the connect timeout, since no
     * CONNECTED state arrives.
     */
    @Override
    public void onCreateFailure(String s) {
        CGLog.e(TAG, "onCreateFailure(" + s + ")");
    }

    @Override
    public void onSetFailure(String s) {
        CGLog.e(TAG, "onSetFailure(" + s + ")");
    }
    /***********************************************
     *          End SdpObserver                    *
     ***********************************************/

    @Override
    public void onStats(XfRtcPerfData data) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onPerfDataUpdate(data);
        }
    }

    /**
     * May be set before or after start; each use of the listener in this class checks it for null.
     */
    public void setXfRtcEvents(XfRtcEvents xfEvents) {
        this.mXfRtcEvents = xfEvents;
    }

    @Override
    public void onVoiceSwitch(boolean enable) {
        if (null != mXfRtcEvents) {
            mXfRtcEvents.onVoiceSwitched(enable);
        }
    }

    public void setMultiResolutionQuality(String type, boolean enable) {
        CGLog.i(TAG, "yjp setMultiResolutionQuality: " + type + ", " + enable);
        this.mMessageChannel.setCgMultiResolutionQuality(type, enable);
    }

    /**
     * Without a handler, delivers null on the caller's thread. Otherwise it delivers on the rtc
     * thread: null if stopped or without a connection, else the report, which is re-posted from
     * the library's callback.
     */
    public void getStats(RTCStatsCollectorCallback callback) {
        if (null == callback) {
            return;
        }

        Handler handler = this.mRtcHandler;
        if (null == handler) {
            CGLog.w("getStats return null caused by rtc handler is null");
            callback.onStatsDelivered(null);
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mStopped.get()) {
                    CGLog.w("getStats return null caused by yjp rtc stopped");
                    callback.onStatsDelivered(null);
                    return;
                }

                if (null == mPeerConnection) {
                    CGLog.w("getStats return null caused by yjp peer connection is null");
                    callback.onStatsDelivered(null);
                    return;
                }

                mPeerConnection.getStats(new RTCStatsCollectorCallback() {
                    @Override
                    public void onStatsDelivered(RTCStatsReport rtcStatsReport) {
                        mRtcHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onStatsDelivered(rtcStatsReport);
                            }
                        });
                    }
                });
            }
        });
    }

    public void sendChannelAck(String data) {
        if (null == this.mMessageChannel) {
            return;
        }
        this.mMessageChannel.sendChannelAck(data);

    }

    public void sendChannelData(String data) {
        if (null == this.mMessageChannel) {
            return;
        }
        this.mMessageChannel.sendChannelData(data);
    }

    public void skipArchive(int delayTime) {
        this.mMessageChannel.skipArchive(delayTime);
    }

    public void sendCommonTypeNotify(int type, String msg) {
        mMessageChannel.sendCommonTypeNotify(type, msg);
    }

    @Override
    public void onVirtualGamePadMessageData(int eventType, int keyValue, String msg) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onVirtualGamepadMsgData(eventType, keyValue, msg);
        }
    }

    @Override
    public void onVirtualGamePadMessageData(int eventType, int keyValue, int msg, int msg1) {
        if (null != this.mXfRtcEvents) {
            this.mXfRtcEvents.onVirtualGamepadMsgData(eventType, keyValue, msg, msg1);
        }
    }

    @Override
    public void onSendGamePadByteBuffer(ByteBuffer data) {
        this.mMessageChannel.sendGamePadByteBuffer(data);
    }

    public void sendCopiedText(String text) {
        this.mMessageChannel.sendCopiedText(text);
    }

    @Override
    public void onGsgInfo(int type, int code, int value) {
        if (null != mXfRtcEvents) {
            mXfRtcEvents.onCgsInfo(type, code, value);
        }
    }

    /**
     * Toggles only the remote audio track. Unlike switchOnAudio, it runs on the calling thread
     * with no state checks and leaves mIsAudioOn unchanged.
     */
    public void resumeStream() {
        CGLog.i("resumeStream");
        if (null != this.mRemoteAudioTrack) {
            this.mRemoteAudioTrack.setEnabled(true);
        }
    }

    public void pauseStream() {
        CGLog.i("pauseStream");
        if (null != this.mRemoteAudioTrack) {
            this.mRemoteAudioTrack.setEnabled(false);
        }
    }

    /**
     * Sends the new range with the configured level and fps, through the same short casts as on
     * connect.
     */
    public void setBitRateRange(int minBitRate, int maxBitRate) {
        if (null != this.mMessageChannel) {
            this.mMessageChannel.sendBitrateRange((byte) mResolutionLevel, (short) mFps, (short) minBitRate, (short) maxBitRate);
        }
    }

    /**
     * Sends the same message as setBitRateRange.
     */
    public void setVideoBitrate(int minBitRate, int maxBitRate) {
        if (null != this.mMessageChannel) {
            this.mMessageChannel.sendBitrateRange((byte) mResolutionLevel, (short) mFps, (short) minBitRate, (short) maxBitRate);
        }
    }

    /**
     * Applied on the rtc thread only while the session is running, connected and has a remote
     * track; mIsAudioOn then follows the requested state.
     */
    public void switchOnAudio(boolean on) {
        final Handler handler = this.mRtcHandler;
        if (null == handler) {
            CGLog.i(TAG, "switch on audio " + on + "ignored caused by rtc handler is null");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mStopped.get()) {
                    CGLog.w("switch audio " + on + " ignored caused by stopped");
                    return;
                }

                if (!mPcConnected) {
                    CGLog.w("switch audio " + on + " ignored caused by peer connection disconnected");
                    return;
                }
                if (null != mRemoteAudioTrack) {
                    CGLog.i(TAG, "switch audio: " + on);
                    mIsAudioOn = on;
                    mRemoteAudioTrack.setEnabled(on);
                } else {
                    CGLog.w(TAG, "no remote audio track can't switch " + on);
                }
            }
        });
    }

    /**
     * Checked and applied on the rtc thread under the same running, connected and track conditions
     * as switchOnAudio.
     */
    public void setAudioVolume(final double volume) {
        final Handler handler = this.mRtcHandler;
        if (null == handler) {
            CGLog.i(TAG, "set audio volume " + volume + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mStopped.get()) {
                    CGLog.w("set audio volume " + volume + " ignored caused by stopped");
                    return;
                }

                if (!mPcConnected) {
                    CGLog.w("set audio volume" + volume + " ignored caused by peer connection disconnected");
                    return;
                }

                if (null != mRemoteAudioTrack) {
                    // Scales linearly so that mMaxAudioVolume maps to 10. With max 10, volume 5
                    // gives 5.0; with max 20, it gives 2.5; with max 0, the result is 0.
                    double vol = mMaxAudioVolume != 0 ? (volume * 10) / mMaxAudioVolume : 0;
                    mRemoteAudioTrack.setVolume(vol);
                    CGLog.i(TAG, "set audio volume: " + volume + " current vol: " + vol);
                } else {
                    CGLog.w(TAG, "no remote audio track can't set volume");
                }
            }
        });
    }

    /**
     * Turning voice on also enables recording on the connection; turning it off only disables the
     * track and leaves the recording flag as it was.
     */
    public void switchOnVoice(boolean on) {
        final Handler handler = this.mRtcHandler;
        if (null == handler) {
            CGLog.w("switch voice " + on + " ignored caused by rtc handler is null");
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mStopped.get()) {
                    CGLog.w("switch voice " + on + " ignored caused by stopped");
                    return;
                }

                if (!mPcConnected) {
                    CGLog.w("switch voice " + on + " ignored caused by peer connection disconnected");
                    return;
                }

                if (!mEnableVoice) {
                    CGLog.w("switch voice " + on + " ignored caused by voice disabled");
                    return;
                }

                if (null != mLocalAudioTrack) {
                    CGLog.i(TAG, "switchOnVoice, on: " + on);
                    if (on && null != mPeerConnection) {
                        mPeerConnection.setAudioRecording(true);
                    }
                    mLocalAudioTrack.setEnabled(on);
                }
            }
        });

    }

    /**
     * Passes both sizes to the channel, then sets a rotation only when the renderer and video
     * orientations differ. When they match, degree stays 0 and setDegree is not called, so a
     * degree set earlier stays in effect.
     */
    private void setSize(final int renderWidth, final int renderHeight, final int videoWidth, final int videoHeight) {
        final MessageChannel channel = this.mMessageChannel;
        if (null == channel) {
            return;
        }

        channel.setSize(renderWidth, renderHeight, videoWidth, videoHeight);

        int degree = 0;
        // A landscape renderer 1920x1080 with portrait video 720x1280 gives 90. The next check
        // turns a portrait renderer 1080x1920 with landscape video 1280x720 into 270.
        if (renderHeight > 0 && renderWidth > renderHeight && videoHeight > videoWidth) {
            degree = 90;
            channel.setDegree(degree);
            EglRenderer.setDegree(degree);
        }

        if (renderHeight > renderWidth && renderWidth > 0 && videoWidth > videoHeight) {
            degree = 270;
            channel.setDegree(degree);
            EglRenderer.setDegree(degree);
        }
        CGLog.i(TAG, "set size renderWidth=" + renderWidth + ", renderHeight=" + renderHeight + ", deviceWidth=" + videoWidth + ", deviceHeight=" + videoHeight + ", degree=" + degree);

    }

    /**
     * Takes effect only at the next createLocalAudioTrack, that is, the next offer; switchOnVoice
     * also reads it at call time.
     */
    public void enableVoice(boolean voice) {
        CGLog.i(TAG, "enableVoice enable: " + voice);
        mEnableVoice = voice;
    }
}
