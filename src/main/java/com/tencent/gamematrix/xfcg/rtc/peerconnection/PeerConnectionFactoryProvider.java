/*
 * Turns a set of builder options into an initialized WebRTC PeerConnectionFactory. The Builder
 * holds the required context and codec factories plus optional flags with defaults, and build()
 * copies them into a private provider instance. That instance renders the flags into a field-trial
 * string, calls the global PeerConnectionFactory.initialize with that string and a logger, and
 * only then creates the factory with codecs, network options and audio settings. The static
 * sLoggable forwards native log messages to CGLog when no custom logger is supplied; every build()
 * repeats the global initialization.
 */
package com.tencent.gamematrix.xfcg.rtc.peerconnection;

import android.content.Context;

import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.network.NetworkLog;
import com.tencent.gamematrix.xfcg.rtc.RtcEventLog;

import org.pelvoria.Loggable;
import org.pelvoria.Logging;
import org.pelvoria.PeerConnectionFactory;
import org.pelvoria.VideoDecoderFactory;
import org.pelvoria.VideoEncoderFactory;

public class PeerConnectionFactoryProvider {
    /**
     * Bit 4 (value 16), ORed into any non-zero network ignore mask in createPeerConnectionFactory;
     * a mask of 0 never gets it because the options object is dropped instead.
     */
    private static final int ADAPTER_TYPE_LOOPBACK = 1 << 4;

    private final Context mApplicationContext;
    private final VideoDecoderFactory mVideoDecoderFactory;
    private final VideoEncoderFactory mVideoEncoderFactory;
    /**
     * These flags are copied once from the Builder by the private constructor and only read
     * afterwards by buildRtcConfig and createPeerConnectionFactory.
     */
    private boolean mUseOpenSles;
    private boolean mEnableRecordFile;
    private RtcEventLog mRtcEventLog;
    private boolean mEnableRtcEventLog;
    private boolean mEnableRtcEventLogOutput;
    private boolean mCmLogOn;
    private boolean mDisableMediaEncryption;
    private boolean mEnableAudioDump;
    private boolean mForceFastRender;
    private boolean mFlexFecOn;
    private boolean mAudioFecOn;
    private boolean mRsFecOn;
    private boolean mFrameFeedbackOn;
    private boolean mEnableIpv6OnlyFix;
    /**
     * Read twice: it picks the logging field-trial entries in buildRtcConfig, and it becomes the
     * injected logger's severity, but only when a custom Loggable was set.
     */
    private Logging.Severity mLoggingSeverity;
    private Loggable mCustomLoggable;
    /**
     * Zero means no custom PeerConnectionFactory.Options at all; any other value is sent with the
     * loopback bit added.
     */
    private int mNetworkIgnoreMask;
    /**
     * Boxed so that null can mean "not set"; it is passed to the factory builder unchanged.
     */
    private Integer mAudioSource;
    /**
     * Collects options before the factory exists; the three constructor arguments are required,
     * every other field starts at the default assigned in the constructor.
     */
    public static class Builder {
        // 必填
        private final Context mApplicationContext;
        private final VideoDecoderFactory mVideoDecoderFactory;
        private final VideoEncoderFactory mVideoEncoderFactory;
        // 选填
        private boolean mUseOpenSles;
        private boolean mEnableRecordFile;
        private RtcEventLog mRtcEventLog;
        private boolean mEnableRtcEventLog;
        private boolean mEnableRtcEventLogOutput;
        private boolean mCmLogOn;
        private boolean mDisableMediaEncryption;
        private boolean mEnableAudioDump;
        private boolean mForceFastRender;
        private boolean mFlexFecOn;
        private boolean mAudioFecOn;
        private boolean mRsFecOn;
        private boolean mFrameFeedbackOn;
        private boolean mEnableIpv6OnlyFix;
        private Logging.Severity mLoggingSeverity;
        private Loggable mCustomLoggable;
        private int mNetworkIgnoreMask;
        private Integer mAudioSource;

        /**
         * The required values are stored without null checks, so a null context or codec factory
         * only surfaces later when the factory is initialized or built.
         */
        public Builder(Context applicationContext,
                       VideoDecoderFactory videoDecoderFactory,
                       VideoEncoderFactory videoEncoderFactory) {
            // 必填
            mApplicationContext = applicationContext;
            mVideoDecoderFactory = videoDecoderFactory;
            mVideoEncoderFactory = videoEncoderFactory;

            // 默认值
            mUseOpenSles = true;
            mEnableRecordFile = false;
            mRtcEventLog = null;
            mEnableRtcEventLog = true;
            mEnableRtcEventLogOutput = false;
            mCmLogOn = false;
            mDisableMediaEncryption = false;
            mEnableAudioDump = false;
            mForceFastRender = true;

            // 先全开
            mFlexFecOn = true;
            mAudioFecOn = true;
            mRsFecOn = true;

            mFrameFeedbackOn = false;
            mEnableIpv6OnlyFix = false;
            // LS_NONE by default: with a custom Loggable and no setLoggingSeverity call, that
            // LS_NONE is the severity injected, and buildRtcConfig falls into its final else
            // branch.
            mLoggingSeverity = Logging.Severity.LS_NONE;
            mCustomLoggable = null;
            mNetworkIgnoreMask = 0;
            mAudioSource = null;
        }

        /**
         * Each setter overwrites one field and returns this for chaining, so when a setter is
         * called twice the later value wins.
         */
        public Builder setUseOpenSles(boolean useOpenSles) {
            mUseOpenSles = useOpenSles;
            return this;
        }

        public Builder setEnableRecordFile(boolean enableRecordFile) {
            mEnableRecordFile = enableRecordFile;
            return this;
        }

        public Builder setRtcEventLog(RtcEventLog rtcEventLog) {
            mRtcEventLog = rtcEventLog;
            return this;
        }

        /**
         * Turning this off drops the whole event-log group in buildRtcConfig, so
         * setEnableRtcEventLogOutput then has no effect.
         */
        public Builder setEnableRtcEventLog(boolean enableRecordFile) {
            mEnableRtcEventLog = enableRecordFile;
            return this;
        }

        public Builder setEnableRtcEventLogOutput(boolean enable) {
            mEnableRtcEventLogOutput = enable;
            return this;
        }

        public Builder setCmLogOn(boolean cmLogOn) {
            mCmLogOn = cmLogOn;
            return this;
        }

        public Builder setDisableMediaEncryption(boolean disableMediaEncryption) {
            mDisableMediaEncryption = disableMediaEncryption;
            return this;
        }

        public Builder setEnableAudioDump(boolean enableAudioDump) {
            mEnableAudioDump = enableAudioDump;
            return this;
        }

        public Builder setForceFastRender(boolean forceFastRender) {
            mForceFastRender = forceFastRender;
            return this;
        }

        public Builder setFlexFecOn(boolean flexFecOn) {
            mFlexFecOn = flexFecOn;
            return this;
        }

        public Builder setAudioFecOn(boolean audioFecOn) {
            mAudioFecOn = audioFecOn;
            return this;
        }

        public Builder setFrameFeedbackOn(boolean frameFeedbackOn) {
            mFrameFeedbackOn = frameFeedbackOn;
            return this;
        }

        public Builder setEnableIpv6OnlyFix(boolean enableIpv6OnlyFix) {
            mEnableIpv6OnlyFix = enableIpv6OnlyFix;
            return this;
        }

        public Builder setLoggingSeverity(Logging.Severity severity) {
            mLoggingSeverity = severity;
            return this;
        }

        /**
         * 不设置的时候使用默认的 Loggable 和 LS_ERROR 日志级别
         */
        public Builder setCustomLoggable(Loggable loggable) {
            mCustomLoggable = loggable;
            return this;
        }

        /**
         * Example: passing 2 makes the factory options carry 2 | 16 = 18; passing 0 leaves the
         * options null.
         */
        public Builder setNetworkIgnoreMask(int networkIgnoreMask) {
            mNetworkIgnoreMask = networkIgnoreMask;
            return this;
        }

        public Builder setAudioSource(Integer audioSource) {
            mAudioSource = audioSource;
            return this;
        }

        /**
         * Each call builds a fresh provider and runs initialize again, so one Builder can produce
         * several factories with the same settings.
         */
        public PeerConnectionFactory build() {
            return new PeerConnectionFactoryProvider(this).createPeerConnectionFactory();
        }
    }

    /**
     * Snapshots the Builder, so later setter calls on that Builder do not affect a provider
     * already created.
     */
    private PeerConnectionFactoryProvider(Builder builder) {
        mApplicationContext = builder.mApplicationContext;
        mVideoDecoderFactory = builder.mVideoDecoderFactory;
        mVideoEncoderFactory = builder.mVideoEncoderFactory;
        mUseOpenSles = builder.mUseOpenSles;
        mEnableRecordFile = builder.mEnableRecordFile;
        mRtcEventLog = builder.mRtcEventLog;
        mEnableRtcEventLog = builder.mEnableRtcEventLog;
        mEnableRtcEventLogOutput = builder.mEnableRtcEventLogOutput;
        mCmLogOn = builder.mCmLogOn;
        mDisableMediaEncryption = builder.mDisableMediaEncryption;
        mEnableAudioDump = builder.mEnableAudioDump;
        mForceFastRender = builder.mForceFastRender;
        mFlexFecOn = builder.mFlexFecOn;
        mAudioFecOn = builder.mAudioFecOn;
        mRsFecOn = builder.mRsFecOn;
        mFrameFeedbackOn = builder.mFrameFeedbackOn;
        mEnableIpv6OnlyFix = builder.mEnableIpv6OnlyFix;
        mLoggingSeverity = builder.mLoggingSeverity;
        mCustomLoggable = builder.mCustomLoggable;
        mNetworkIgnoreMask = builder.mNetworkIgnoreMask;
        mAudioSource = builder.mAudioSource;
    }

    /**
     * Concatenates field-trial entries in "Name/Value/" form; entries are appended in a fixed
     * order and the result is passed as the field trials in createPeerConnectionFactory.
     */
    private String buildRtcConfig() {
        StringBuilder rtcConfig = new StringBuilder();


        // Entries up to the encryption check are added on every build regardless of options.
        rtcConfig.append("CM-SendSidePlayoutDelayEstimate/Enabled,HighPassJitterMs:33/");

        // bwe
        rtcConfig.append("CM-Bwe-SQRProbingConfiguration/");
        rtcConfig.append("allow_target_transfer_filter,");
        rtcConfig.append("allow_rapid_recovery,");
        rtcConfig.append("bw_up_intervel_ms:3000,");
        rtcConfig.append("LowRTTNackThresholdMs:0,");
        rtcConfig.append("allow_rapid_nack,");
        rtcConfig.append("nack_resend_ms:20,");
        rtcConfig.append("nack_verify_ms:1/");

        rtcConfig.append("WebRTC-KeyframeInterval/max_wait_for_frame_ms:800/");
        rtcConfig.append("WebRTC-Audio-Allocation/min:64,max:128,prio:1/");

        // jitter buffer
        rtcConfig.append("CM-Audio-Jitter-buffer-Max-Packets/10/");

        rtcConfig.append("WebRTC-Bwe-TransportWideFeedbackIntervals/min:10,max:20,def:20/");
        rtcConfig.append("WebRTC-Car-Android/Enabled/");

        rtcConfig.append("WebRTC-SpsPpsIdrIsH264Keyframe/Enabled/");

        // Optional entries like this one are appended only when enabled, while the three FEC
        // switches below write an explicit Enabled or Disabled value either way.
        if (mDisableMediaEncryption) {
            rtcConfig.append("WebRTC-DisableMediaEncryption/Enabled/");
        }

        if (mCmLogOn) {
            rtcConfig.append("log_dir_path/cm_log/");
            rtcConfig.append("cg_log_trial_enabled/Enabled/");
            CGLog.w("Enable CM logging!");
        }

        if (mForceFastRender) {
            CGLog.i("Force fastRender");
            rtcConfig.append("CM-ForceFastRender/Enabled/");
        }

        // flexfec 是否开启
        if (mFlexFecOn) {
            rtcConfig.append("WebRTC-FlexFEC-03/Enabled/");
            rtcConfig.append("WebRTC-FlexFEC-03-Advertised/Enabled/");
            CGLog.i("FlexFEC is enabled");
        } else {
            rtcConfig.append("WebRTC-FlexFEC-03/Disabled/");
            rtcConfig.append("WebRTC-FlexFEC-03-Advertised/Disabled/");
            CGLog.i("FlexFEC is disabled");
        }

        if (mAudioFecOn) {
            rtcConfig.append("WebRTC-Audio-FlexFEC/Enabled/"); // 音频 FEC
            CGLog.i("AudioFEC is enabled");
        } else {
            rtcConfig.append("WebRTC-Audio-FlexFEC/Disabled/");
            CGLog.i("AudioFEC is disabled");
        }

        if (mRsFecOn) {
            rtcConfig.append("WebRTC-Video-RSFEC/Enabled/"); // 视频 FEC
            CGLog.i("RS-FEC is enabled");
        } else {
            rtcConfig.append("WebRTC-Video-RSFEC/Disabled/");
            CGLog.i("RS-FEC is disabled");
        }

        // With event logging on, output adds the remote and record permissions; without output
        // only allow_event_log_datachannel is granted. The new-format entry follows in both cases.
        if (mEnableRtcEventLog) {
            if (mEnableRtcEventLogOutput) {
                rtcConfig.append("CM-Log-Configuration/");
                rtcConfig.append("allow_event_log_datachannel,");
                rtcConfig.append("allow_get_remote,");
                rtcConfig.append("allow_local_event_log_record,");
                rtcConfig.append("allow_remote_event_log_record/");

            } else {
                rtcConfig.append("CM-Log-Configuration/allow_event_log_datachannel/");
            }
            rtcConfig.append("WebRTC-RtcEventLogNewFormat/Enabled/");
        }

        // 是否开启日志
        if (mLoggingSeverity == Logging.Severity.LS_VERBOSE) {
            rtcConfig.append("CM-Connection-VerboseLog-Enabled/Enabled/");
            rtcConfig.append("CM-RtcEventLog-LogMessage-Enabled/Enabled/");
            rtcConfig.append("CM-LogMessage-Severity/LS_VERBOSE/");
        } else if (mLoggingSeverity == Logging.Severity.LS_INFO) {
            rtcConfig.append("CM-RtcEventLog-LogMessage-Enabled/Enabled/");
            rtcConfig.append("CM-LogMessage-Severity/LS_INFO/");
        } else {
            rtcConfig.append("CM-Connection-VerboseLog-Enabled/Disabled/");
        }

        if (mFrameFeedbackOn) {
            rtcConfig.append("WebRTC-FrameFeedbackAdvertised/Enabled/");
        }

        if (mEnableAudioDump) {
            rtcConfig.append("CM-Enable-Audio-Dump/Enabled/");
        }

        // The three IPv6-related entries are added together or not at all.
        if (mEnableIpv6OnlyFix) {
            rtcConfig.append("WebRTC-AllowMACBasedIPv6/Enabled/");
            rtcConfig.append("WebRTC-BindUsingInterfaceName/Enabled/");
            rtcConfig.append("WebRTC-FindNetworkHandleWithoutIpv6TemporaryPart/Enabled/");
        }

        // The newline goes after the last entry, so it always ends the string handed to the field
        // trials.
        rtcConfig.append("\n");
        String ret = rtcConfig.toString();
        // The finished string is passed to CloudIdEncoder.print under a label before being
        // returned.
        CloudIdEncoder.print("rtc config:", ret);
        return ret;
    }

    private PeerConnectionFactory createPeerConnectionFactory() {
        // The internal tracer is always requested; no Builder option changes it.
        final boolean enableInternalTracer = true;

        // Field trials must be ready before initialize runs, because they are delivered through
        // the initialization options built here.
        String rtcConfig = buildRtcConfig();
        PeerConnectionFactory.InitializationOptions.Builder builder = PeerConnectionFactory.InitializationOptions.builder(mApplicationContext)
                .setFieldTrials(rtcConfig)
                .setEnableInternalTracer(enableInternalTracer);

        // 注入自定义的 loggable
        {
            Loggable loggable;
            Logging.Severity severity;

            // Without a custom Loggable the static sLoggable is used with LS_ERROR, ignoring
            // mLoggingSeverity; with one, mLoggingSeverity is used as given.
            if (mCustomLoggable == null) {
                loggable = sLoggable;
                severity = Logging.Severity.LS_ERROR;
                CGLog.w("not set custom loggable, use default loggable and severity: " + severity);

            } else {
                loggable = mCustomLoggable;
                severity = mLoggingSeverity;
            }

            CGLog.i("enable inject loggable with severity " + severity);
            builder.setInjectableLogger(loggable, severity);
        }

        PeerConnectionFactory.InitializationOptions options = builder.createInitializationOptions();
        // Global initialization has to precede PeerConnectionFactory.builder() below, which is why
        // the factory is created only after this call.
        PeerConnectionFactory.initialize(options);

        PeerConnectionFactory.Options peerConnectionFactoryOptions = new PeerConnectionFactory.Options();
        NetworkLog.log(new StringBuilder("options.networkIgnoreMask="), mNetworkIgnoreMask);
        // Example: a mask of 1 becomes 1 | 16 = 17. A zero mask replaces the options object with
        // null, so setOptions receives null rather than an options object with a zero mask.
        if (mNetworkIgnoreMask != 0) {
            peerConnectionFactoryOptions.networkIgnoreMask = mNetworkIgnoreMask | ADAPTER_TYPE_LOOPBACK;

        } else {
            // 无特殊需求使用默认
            peerConnectionFactoryOptions = null;
        }

        // Combines the stored codec factories, the possibly null options, the OpenSL ES flag, the
        // record-file flag (sent via setEnableReadFile) and the audio source into the returned
        // factory.
        return PeerConnectionFactory.builder()
                .setVideoEncoderFactory(mVideoEncoderFactory)
                .setVideoDecoderFactory(mVideoDecoderFactory)
                .setOptions(peerConnectionFactoryOptions)
                .setUseOpenSles(mUseOpenSles)
                .setEnableReadFile(mEnableRecordFile)
                .setAudioSource(mAudioSource)
                .createPeerConnectionFactory();
    }

    /**
     * Shared by every factory built without a custom Loggable; it holds no state, so reuse across
     * builds is harmless.
     */
    private static final Loggable sLoggable = new Loggable() {
        @Override
        public void onLogMessage(String msg, Logging.Severity severity, String tag) {
            // Maps each native severity to the matching CGLog level with the native tag; any
            // severity not listed, such as LS_NONE, falls through the switch and is dropped.
            switch (severity) {
                case LS_VERBOSE:
                    CGLog.v(tag, msg);
                    break;
                case LS_INFO:
                    CGLog.i(tag, msg);
                    break;
                case LS_WARNING:
                    CGLog.w(tag, msg);
                    break;
                case LS_ERROR:
                    CGLog.e(tag, msg);
                    break;
            }
        }
    };
 }
