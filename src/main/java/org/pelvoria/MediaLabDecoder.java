/*
 * Wraps a native video engine as a decoder: decode packs each frame's bytes, rotation and
 * extracted SEI into a packet and hands it to the engine by its native handle. The engine answers
 * through the IVideoEngineEvent methods: onDecodeFrame records size and SEI, onRenderFrame marks
 * the first render, and onDataReport forwards statistics to the static Reporter. Output goes
 * either to a Surface given to the Builder or, when an EGL shared context is set, to a
 * SurfaceTextureHelper whose frames return through onFrame and are paired with metadata saved by
 * onDecodeFrame. initDecode must run before decode, and a failed native decode closes the engine
 * and opens it again.
 */
package org.pelvoria;

import android.view.Surface;

import com.tencent.gamematrix.xfcg.rtc.XfExtraInfo;
import com.tencent.gamematrix.xfcg.rtc.log.XfCgRtcLog;
import com.tencent.gamematrix.xfcg.rtc.video.VideoFramePerformance;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class MediaLabDecoder implements org.pelvoria.VideoDecoder, org.pelvoria.VideoSink, IVideoEngineEvent {

    static {
        // Both native libraries are loaded when the class initializes, so they are present before
        // any native method below can run.
        System.loadLibrary("VideoEngine");
        System.loadLibrary("xfcg-media-lab");
    }

    /**
     * Receives statistics tables built by onDataReport, keyed by the report type the engine passes
     * in.
     */
    public interface Reporter {
        void onDecodeStats(int reportType, Map<String, String> stats);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface LogLevel {
        int VERBOSE = android.util.Log.VERBOSE;
        int DEBUG = android.util.Log.DEBUG;
        int INFO = android.util.Log.INFO;
        int WARNING = android.util.Log.WARN;
        int ERROR = android.util.Log.ERROR;
        int ASSERT = android.util.Log.ASSERT;
        /**
         * One level above ASSERT, so a native log level set to it sits above every Android
         * priority listed here.
         */
        int Silence = ASSERT + 1;
    }

    private static final String TAG = "MediaLabDecoder";

    /**
     * These values are what the native side receives, both as the engine codec type and in the
     * array passed to getNativeCodecInfo.
     */
    public static final int CODEC_TYPE_NONE = 0x0000;
    public static final int CODEC_TYPE_H264 = 0x0010;
    public static final int CODEC_TYPE_H265 = 0x0011;

    /**
     * Static, so one reporter serves every decoder instance; while it is null, onDataReport drops
     * all statistics.
     */
    static Reporter sReporter;

    // for native decoder
    private long mNativeMediaLabDecoder;
    /**
     * Holds the native engine handle; zero means no engine exists, and releaseInternal uses that
     * to skip closing.
     */
    private boolean mIdrRequest;
    /**
     * Fixed from whether the Builder got a Surface; it gates the SEI performance path in
     * onDecodeFrame even when a shared context later replaces mSurface.
     */
    private final boolean mRenderSurface;
    private final boolean mEnableNativeApi;

    /**
     * Last resolution reported through onFrameResolutionChanged, also the fallback size when a
     * reinit is needed and the frame carries none.
     */
    private int mPrevWidth, mPrevHeight;
    private int mWidth, mHeight;

    private final XfExtraInfo mXfExtraInfo;

    /**
     * Set after each successful engine open and cleared by the first decode that succeeds, so
     * delta frames are rejected until a key frame gets through.
     */
    private boolean mKeyFrameRequired;
    private final EglBase.Context mSharedContext;
    private org.pelvoria.VideoDecoder.DecodeCallback mDecodeCallback;
    private org.pelvoria.SurfaceTextureHelper mSurfaceTextureHelper;
    private Surface mSurface;
    private boolean mFirstFrameRendered;
    private final String mCodecName;
    /**
     * True only between a successful openVideoEngine and the next successful release; decode skips
     * the native call while it is false.
     */
    private boolean mDecoderInited;

    private final org.pelvoria.VideoCodecMimeType mMimeType;
    private final int mFrameRate;
    private final int mColorSpace;
    private final String mStrategyInfo;
    private final File mStatisticsFile;
    private ThreadUtils.ThreadChecker mDecoderThreadChecker;
    /**
     * Input count, engine output count and summed decode time in ms; all three are reset in
     * initDecode.
     */
    private long mFramesRecved, mFramesDecoded, mTotalDecodeTime;
    private final SeiExtractor mSeiExtractor;
    private final SeiBuffer mSeiBuffer;
    private VideoDecoder.Callback mVideoDecoderCallback;
    // Reference for the latest rendered texture metadata.
    private DecodedTextureMetadata mRenderedTextureMetadata;
    /**
     * Guards mRenderedTextureMetadata, which onDecodeFrame writes and onFrame reads and clears,
     * possibly from different threads.
     */
    private final Object mRenderedTextureMetadataLock = new Object();

    private MediaLabDecoder(Builder builder) {
        XfCgRtcLog.i(TAG, "MediaLabDecoder Constructor by " + builder);
        mXfExtraInfo = builder.xfExtraInfo;
        mSurface = builder.surface;
        mDecodeCallback = builder.decodeCallback;
        mSharedContext = builder.sharedContext;
        mCodecName = builder.codecName;
        mMimeType = builder.mimeType;
        mFrameRate = builder.frameRate;
        mColorSpace = builder.colorSpace;
        mStrategyInfo = builder.strategyInfo;
        mStatisticsFile = builder.statisticsFile;
        mEnableNativeApi = builder.enableNativeApi;
        // Stream type 1 selects the Yjp SEI buffer and extractor; any other value selects the Xf
        // pair, and each extractor shares its buffer with mSeiBuffer.
        if (builder.streamType == 1) {
            YjpSeiBuffer yjpSeiBuffer = new YjpSeiBuffer();
            mSeiExtractor = new YjpSeiExtractor(yjpSeiBuffer);
            mSeiBuffer = yjpSeiBuffer;
        } else {
            XfSeiBuffer xfSeiBuffer = new XfSeiBuffer();
            mSeiExtractor = new XfSeiExtractor(xfSeiBuffer);
            mSeiBuffer = xfSeiBuffer;
        }
        mRenderSurface = builder.surface != null;
    }

    /**
     * Holds one decoded frame's timestamp, decode time and user SEI until its texture arrives in
     * onFrame.
     */
    public static class DecodedTextureMetadata {
        final long presentationTimestampUs;
        final Integer decodeTimeMs;
        final byte[] sei;

        public DecodedTextureMetadata(long presentationTimestampUs, Integer decodeTimeMs, byte[] sei) {
            this.presentationTimestampUs = presentationTimestampUs;
            this.decodeTimeMs = decodeTimeMs;
            this.sei = sei;
        }
    }

    public static class Builder {
        private final XfExtraInfo xfExtraInfo;
        private final int streamType;
        private Surface surface;
        private EglBase.Context sharedContext;
        private String codecName;
        private VideoCodecMimeType mimeType;
        private int frameRate;
        private int colorSpace;
        private String strategyInfo;
        private File statisticsFile;
        private DecodeCallback decodeCallback;
        private boolean enableNativeApi;

        public Builder(XfExtraInfo xfExtraInfo, int streamType) {
            this.xfExtraInfo = xfExtraInfo;
            this.streamType = streamType;
        }

        public MediaLabDecoder build() {
            return new MediaLabDecoder(this);
        }

        public Builder setCodecName(String codecName) {
            this.codecName = codecName;
            return this;
        }

        /**
         * Null and any unlisted format map to colorSpace 0; only 19 and 21 get their own values, 1
         * and 3.
         */
        public Builder setColorFormat(Integer colorFormat) {
            if (null == colorFormat) {
                this.colorSpace = 0;
                return this;
            }

            // 19: COLOR_FormatYUV420Planar, 21: COLOR_FormatYUV420SemiPlanar
            switch (colorFormat) {
                case 19:
                    this.colorSpace = 1;
                    break;

                case 21:
                    this.colorSpace = 3;
                    break;

                default:
                    this.colorSpace = 0;
                    break;
            }
            return this;
        }

        public Builder setEnableNativeApi(boolean enableNativeApi) {
            this.enableNativeApi = enableNativeApi;
            return this;
        }

        public Builder setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Builder setMimeType(VideoCodecMimeType mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder setSharedContext(EglBase.Context sharedContext) {
            this.sharedContext = sharedContext;
            return this;
        }

        public Builder setStatisticsFile(File statisticsFile) {
            this.statisticsFile = statisticsFile;
            return this;
        }

        public Builder setStrategyInfo(String strategyInfo) {
            this.strategyInfo = strategyInfo;
            return this;
        }

        /**
         * The decode callback is set only here, so a decoder built without a surface has a null
         * mDecodeCallback, and every use of it checks for null.
         */
        public Builder setSurface(Surface surface, DecodeCallback decodeCallback) {
            this.surface = surface;
            this.decodeCallback = decodeCallback;
            return this;
        }

        @Override
        public String toString() {
            // Logged by the constructor; strategyInfo, the callback and enableNativeApi are left
            // out of the text.
            return "Builder{"
                    + "xfExtraInfo=" + xfExtraInfo
                    + ", streamType=" + streamType
                    + ", surface=" + surface
                    + ", sharedContext=" + sharedContext
                    + ", codecName='" + codecName + '\''
                    + ", mimeType='" + mimeType + '\''
                    + ", frameRate=" + frameRate
                    + ", colorSpace=" + colorSpace
                    + ", statisticsFilePath='" + (statisticsFile != null ? statisticsFile.getAbsolutePath() : "none") + '\''
                    + '}';
        }
    }

    @Override
    public VideoCodecStatus decode(EncodedImage frame, org.pelvoria.VideoDecoder.DecodeInfo decodeInfo) {
        // Key frames are logged at error level under a separate tag, then every frame takes the
        // same path.
        if (frame.frameType == EncodedImage.FrameType.VideoFrameKey) {
            XfCgRtcLog.e("KeyFrame", "decode() - KeyFrame");
        }

        return decodeInternal(frame, decodeInfo);
    }

    /**
     * Checks the input, builds a VideoDecodePacket and passes it to the engine; on a native
     * failure it rebuilds the engine and returns the rebuild status instead of decoding again.
     */
    private VideoCodecStatus decodeInternal(EncodedImage frame, org.pelvoria.VideoDecoder.DecodeInfo decodeInfo) {
        if (frame.buffer == null) {
            XfCgRtcLog.e(TAG, "decode() - no input data");
            return VideoCodecStatus.ERR_PARAMETER;
        }

        int bufferSize = frame.buffer.remaining();
        if (bufferSize == 0) {
            XfCgRtcLog.e(TAG, "decode() - input butter empty");
            return VideoCodecStatus.ERR_SIZE;
        }

        // A delta frame while a key frame is pending is reported and refused with NO_OUTPUT, and
        // the pending requirement stays set.
        if (mKeyFrameRequired) {
            // A key frame has to be decoded first.
            if (frame.frameType != EncodedImage.FrameType.VideoFrameKey) {
                XfCgRtcLog.e(TAG, "decode() - key frame required first");
                if (mDecodeCallback != null) {
                    mDecodeCallback.onDecodeErrCodeReported(true, VideoCodecStatus.NO_OUTPUT.getNumber(), 0, "key frame required first");
                }
                return VideoCodecStatus.NO_OUTPUT;
            }
        }

        final byte[] sei = mSeiExtractor.extractSei(mMimeType.mimeType(), frame);
        // The engine receives rotation and SEI inside user_data and gives them back in
        // onDecodeFrame's sei argument, where the same layout is read.
        final byte[] userData = packUserData(frame.rotation, sei);
        final VideoDecodePacket packet = new VideoDecodePacket();

        // Direct buffers are rewound and passed as they are; array-backed buffers pass the whole
        // backing array with remaining() as the length; any other buffer is copied from position 0
        // into a new array.
        if (frame.buffer.isDirect()) {
            frame.buffer.position(0);
            packet.buffer = frame.buffer;
            packet.length = packet.buffer.remaining();
            packet.data = null;
        } else if (frame.buffer.hasArray()) {
            packet.data = frame.buffer.array();
            packet.length = frame.buffer.remaining();
            packet.buffer = null;
        } else {
            frame.buffer.position(0);
            final int bs = frame.buffer.remaining();
            final byte[] ba = new byte[bs];
            frame.buffer.get(ba);
            packet.data = ba;
            packet.length = bs;
            packet.buffer = null;
        }

        // Key frames are tagged 1 and every other frame 3 for the engine.
        packet.frame_type = (frame.frameType == EncodedImage.FrameType.VideoFrameKey) ? 1 : 3;
        packet.timestamps = frame.captureTimeMs;
        // The running input count becomes the frame index, narrowed to int; it counts every packet
        // built, including ones sent while the engine is not open.
        packet.frame_index = (int) mFramesRecved;
        packet.need_reset = 0;
        packet.user_data = userData;
        mFramesRecved++;
        int result = 0;

        // When the engine is not open the failure is only reported; result stays 0, so no rebuild
        // is tried and the OK path is taken.
        if (mDecoderInited) {
            result = doDecode(mNativeMediaLabDecoder, packet);
        } else {
            XfCgRtcLog.e("Decoder not initialized successfully");
            if (mDecodeCallback != null) {
                mDecodeCallback.onDecodeErrCodeReported(true, VideoCodecStatus.UNINITIALIZED.getNumber(), 0,
                        "Decoder not initialized successfully");
            }
        }

        VideoCodecStatus status = VideoCodecStatus.OK;
        // Both 0 and -315 count as success here; any other value starts the rebuild below.
        if (0 != result && -315 != result) { // 解码失败
            if (mDecodeCallback != null) {
                mDecodeCallback.onDecodeErrCodeReported(true, VideoCodecStatus.DO_DECODE_ERROR.getNumber(), result, "DoDecode failed");
            }

            XfCgRtcLog.w("Reinit decoder, frame.encodedWidth:" + frame.encodedWidth + " frame.encodedHeight: " +
                    frame.encodedHeight + " mPrevWidth: " + mPrevWidth + " mPrevHeight:" + mPrevHeight);

            // reinit decoder
            VideoCodecStatus reinitDecoderResult;
            // The rebuild size comes from the frame if it has one, else from the last reported
            // size; for example a frame with 0x0 after a 1280x720 stream rebuilds at 1280x720, and
            // with neither known it fails with CREATE_DECODER_FAILED.
            if (frame.encodedWidth > 0 && frame.encodedHeight > 0) {
                reinitDecoderResult = reinitDecode(frame.encodedWidth, frame.encodedHeight);
            } else if (mPrevWidth > 0 && mPrevHeight > 0) {
                reinitDecoderResult = reinitDecode(mPrevWidth, mPrevHeight);
            } else {
                reinitDecoderResult = VideoCodecStatus.CREATE_DECODER_FAILED;
            }

            if (reinitDecoderResult != VideoCodecStatus.OK) {
                XfCgRtcLog.e(TAG, "Failed to reinit decoder, framesDecoded :" + mFramesDecoded + " result:" + result + " status:" + reinitDecoderResult);
                if (mDecodeCallback != null) {
                    mDecodeCallback.onDecodeErrCodeReported(true, reinitDecoderResult.getNumber(), result,
                            "reinit decoder failed frame.encodedWidth:" + frame.encodedWidth +
                                    " frame.encodedHeight: " + frame.encodedHeight +
                                    " mPrevWidth: " + mPrevWidth +
                                    " mPrevHeight:" + mPrevHeight);
                }
                return reinitDecoderResult;
            } else {
                XfCgRtcLog.v("Succeed to reinit decoder,  framesDecoded :" + mFramesDecoded + " result: " + result + " status:" + reinitDecoderResult);
            }

            // The rebuilt engine requires a key frame, so the pending requirement is kept.
            return reinitDecoderResult;
        }

        // Reached only on success, so the first accepted key frame after an open clears the
        // requirement.
        if (mKeyFrameRequired) {
            mKeyFrameRequired = false;
        }
        return status;
    }

    public static boolean isSupportH264() {
        return isNativeSupportH264();
    }

    public static boolean isSupportH265() {
        return isNativeSupportH265();
    }

    /**
     * Builds an array of just the requested codecs: both flags give {0x10, 0x11}, only H265 gives
     * {0x11}, and neither gives an empty array.
     */
    public static String getCodecInfo(boolean supportH264, boolean supportH265) {
        final int[] codecTypes = new int[(supportH264 ? 1 : 0) + (supportH265 ? 1 : 0)];
        int index = 0;
        if (supportH264) {
            codecTypes[index++] = CODEC_TYPE_H264;
        }
        if (supportH265) {
            codecTypes[index++] = CODEC_TYPE_H265;
        }
        return getNativeCodecInfo(codecTypes);
    }

    /**
     * Creates the native engine, fills VideoEngineParam and opens it; any failure in either step
     * is reported and returned as FALLBACK_SOFTWARE.
     */
    private VideoCodecStatus initDecodeInternal(int width, int height) {
        // Uses the checker created in initDecode, so the first open and any rebuild from
        // decodeInternal must run on the thread that called initDecode.
        mDecoderThreadChecker.checkIsOnValidThread();

        mWidth = width;
        mHeight = height;

        mNativeMediaLabDecoder = createVideoEngine();
        XfCgRtcLog.v(TAG, "mNativeVideoEngine: " + mNativeMediaLabDecoder);
        // A zero handle means creation failed; nothing is stored to release.
        if (0 == mNativeMediaLabDecoder) {
            if (mDecodeCallback != null) {
                mDecodeCallback.onDecodeErrCodeReported(true, VideoCodecStatus.CREATE_DECODER_FAILED.getNumber(), 0,
                        "createVideoEngine failed");
            }
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }

        // In texture mode the texture size follows the decode size before the engine starts
        // drawing into it.
        if (mSurfaceTextureHelper != null) {
            mSurfaceTextureHelper.setTextureSize(width, height);
        }

        final VideoEngineParam videoEngineParam = new VideoEngineParam();
        videoEngineParam.engineType = 2;
        videoEngineParam.colorSpace = mColorSpace;
        // Any mime type other than H265 or H264 is sent as CODEC_TYPE_NONE.
        if (mMimeType == VideoCodecMimeType.H265) videoEngineParam.codecType = CODEC_TYPE_H265;
        else if (mMimeType == VideoCodecMimeType.H264) videoEngineParam.codecType = CODEC_TYPE_H264;
        else videoEngineParam.codecType = CODEC_TYPE_NONE;

        videoEngineParam.renderType = 1;

        // This is either the Builder's Surface or the one wrapped around the helper's
        // SurfaceTexture in initDecode.
        videoEngineParam.surface = mSurface;
        videoEngineParam.width = width;
        videoEngineParam.height = height;
        videoEngineParam.frameRate = mFrameRate;

        videoEngineParam.userId = mXfExtraInfo.userId;
        videoEngineParam.gameId = mXfExtraInfo.gameId;
        videoEngineParam.strategyInfo = mStrategyInfo;
        videoEngineParam.statisticsFile = (mStatisticsFile != null ? mStatisticsFile.getAbsolutePath() : null);

        int result = openVideoEngine(mNativeMediaLabDecoder, mEnableNativeApi, videoEngineParam);
        XfCgRtcLog.i(TAG, "openVideoEngine result: " + result);
        // On an open failure the handle stays non-zero, so a later releaseInternal still closes
        // and releases it.
        if (0 != result) {
            if (mDecodeCallback != null) {
                mDecodeCallback.onDecodeErrCodeReported(true, VideoCodecStatus.CREATE_DECODER_FAILED.getNumber(), result,
                        "openVideoEngine failed");
            }
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }

        // A freshly opened engine needs a key frame, so decodeInternal refuses delta frames until
        // one succeeds.
        mKeyFrameRequired = true;
        mDecoderInited = true;

        if (mDecodeCallback != null) mDecodeCallback.onDecoderCreated(mCodecName);

        return VideoCodecStatus.OK;
    }

    /**
     * Called only in direct-surface mode; it writes the decode time into the SEI, then reports
     * per-frame latency through onPerformance in the Xf or Yjp form.
     */
    private void onRenderSurfaceDecodedFrame(byte[] sei, int decodeTime) {
        if (null == sei) return;

        mSeiBuffer.wrap(sei);
        mSeiBuffer.setDecodeElapsedTime((short) decodeTime);
        mSeiBuffer.flush();

        if (mSeiBuffer instanceof XfSeiBuffer) {
            if (mDecodeCallback != null)
                mDecodeCallback.onPerformance(onXfFrameDecoded(sei));

            return;
        }

        // Yjp latencies use wall-clock time; for example recv 1000, decode start 940 and decode
        // time 15 give finish2decode 60 and decodeToRenderLatency 45.
        long recvTimestamp = System.currentTimeMillis();
        mSeiBuffer.wrap(sei);
        final YjpSeiBuffer yjpSeiBuffer = (YjpSeiBuffer) mSeiBuffer;
        int finish2decode = (int) (recvTimestamp - yjpSeiBuffer.decodeStartTimestampMs);
        int finish2total = (int) (recvTimestamp - yjpSeiBuffer.clientStartTimestampMs);
        mSeiBuffer.flush();
        if (mDecodeCallback != null) {
            final VideoFramePerformance.Yjp data = new VideoFramePerformance.Yjp();
            data.serverLatency = yjpSeiBuffer.serverDelta;
            // Network time is what remains of the client delta after server and receive-to-decode
            // time; 80 minus 20 minus 10 gives 50.
            data.networkLatency = yjpSeiBuffer.clientDelta - yjpSeiBuffer.serverDelta - yjpSeiBuffer.recvToDecodeMs;
            data.recvToDecodeLatency = yjpSeiBuffer.recvToDecodeMs;
            data.decodeTime = yjpSeiBuffer.decodeTime;
            data.decodeToRenderLatency = finish2decode - yjpSeiBuffer.decodeTime;
            data.renderTime = 0;
            data.roundTripLatency = finish2total;

            mDecodeCallback.onPerformance(data);
        }
    }

    /**
     * Reads the Xf SEI fields into a performance record and adds two latencies measured now.
     */
    private VideoFramePerformance.Xf onXfFrameDecoded(byte[] sei) {
        mSeiBuffer.wrap(sei);
        XfSeiBuffer xfSeiBuffer = (XfSeiBuffer) mSeiBuffer;

        // Monotonic milliseconds for the round trip, while decodeToRenderLatency below uses
        // wall-clock time; both results are narrowed to short, so gaps over 32767 ms wrap.
        long now = System.nanoTime() / 1000000; // ms
        long currentTimestampMilli = System.currentTimeMillis();

        final VideoFramePerformance.Xf data = new VideoFramePerformance.Xf();
        data.renderNumber = xfSeiBuffer.renderNumber;
        data.encodeNumber = xfSeiBuffer.encodeNumber;
        data.encodeStart = xfSeiBuffer.encodeStartTimestamp;
        data.encodeTime = xfSeiBuffer.encodeTime;
        data.rotate = xfSeiBuffer.rotate;
        data.recvToRenderStart = xfSeiBuffer.recvToRenderStart;
        data.rgb2yuv = xfSeiBuffer.rgb2yuv;
        data.frameSize = xfSeiBuffer.frameSize;
        data.decodeStart = xfSeiBuffer.decodeStartTimestamp;
        data.recvToDecodeLatency = xfSeiBuffer.recvToDecodeLatency;
        data.decodeToRenderLatency = (short) (currentTimestampMilli - xfSeiBuffer.decodeStartTimestamp);
        data.decodeTime = xfSeiBuffer.decodeTime;
        data.renderTime = 0;
        // A client start time of zero or less means none was carried, and the round trip is marked
        // -1.
        if (xfSeiBuffer.clientStartMilliTime > 0) {
            data.roundTripTime = (short) (now - xfSeiBuffer.clientStartMilliTime);
        } else {
            data.roundTripTime = -1;
        }
        data.sceneId = xfSeiBuffer.sceneId;
        data.recv2render = xfSeiBuffer.recv2render;
        data.sessionId = xfSeiBuffer.sessionId;
        data.reserve1 = 0;
        data.reserve2 = 0;
        data.reserve3 = 0;
        data.reserve4 = 0;
        data.srTime = 0;

        return data;
    }

    /**
     * Layout is a 4-byte big-endian rotation followed by the SEI bytes, if any; rotation 90 with
     * 10 SEI bytes gives 14 bytes.
     */
    private byte[] packUserData(int rotation, byte[] sei) {
        int size = 4;
        if (sei != null) {
            size += sei.length;
        }
        final ByteBuffer byteBuffer = ByteBuffer.allocate(size);
        byteBuffer.putInt(rotation);
        if (sei != null) {
            byteBuffer.put(sei);
        }
        return byteBuffer.array();
    }

    /**
     * The new engine is opened only if the old one closed cleanly; a close error is returned
     * without a new open.
     */
    private VideoCodecStatus reinitDecode(int width, int height) {
        VideoCodecStatus status = releaseInternal();
        if (status != VideoCodecStatus.OK) {
            XfCgRtcLog.e(TAG, "reinit decode fail to release decoder status: " + status);
            return status;
        } else {
            return initDecodeInternal(width, height);
        }
    }

    /**
     * Does nothing when no engine exists; if close fails it returns ERROR and keeps the handle and
     * the init flag as they were.
     */
    private VideoCodecStatus releaseInternal() {
        if (mNativeMediaLabDecoder != 0) {
            int result = closeVideoEngine(mNativeMediaLabDecoder);
            XfCgRtcLog.i(TAG, "closeVideoEngine result: " + result);
            if (0 != result) {
                return VideoCodecStatus.ERROR;
            }

            // Pause after closing before the native engine is released.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                XfCgRtcLog.e(TAG, e.getMessage());
            }
            // Clearing the handle and the flag afterwards keeps a second call from closing the
            // same engine again.
            releaseVideoEngine(mNativeMediaLabDecoder);
            mNativeMediaLabDecoder = 0;
            mDecoderInited = false;
        }
        return VideoCodecStatus.OK;
    }

    /**
     * mSurface is released only in texture mode, where initDecode created it; a Surface from the
     * Builder is left to its owner.
     */
    private void releaseSurfaceTextureHelper() {
        if (mSurfaceTextureHelper != null) {
            mSurfaceTextureHelper.stopListening();
            mSurfaceTextureHelper.dispose();
            mSurfaceTextureHelper = null;
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
        }
    }

    @Override
    public VideoCodecStatus release() {
        // Dropping the callback first means no error or frame events reach the caller during or
        // after teardown.
        mDecodeCallback = null;
        VideoCodecStatus status = releaseInternal();
        // The texture helper is kept when closing the engine fails, since the engine may still be
        // drawing into its surface.
        if (status == VideoCodecStatus.OK) {
            releaseSurfaceTextureHelper();
        }
        return status;
    }

    @Override
    public int onEngineMsg(int msg_id, int engine_id, int param1, int param2, Object data, int len) {
        XfCgRtcLog.v(TAG, "onEngineMsg msgId: " + msg_id + " engineId: " + engine_id + " param1: " + param1 + " param2: " + param2 + " data: " + data + " length: " + len);
        return 0;
    }

    @Override
    public int onDecodeFrame(int width, int height, long requestTimestamp, int decodeTime, byte[] sei) {
        mFramesDecoded++;
        mTotalDecodeTime += decodeTime;

        mWidth = width;
        mHeight = height;

        XfRtcStatsRecord.RenderSurfaceFrameWidth = width;
        XfRtcStatsRecord.RenderSurfaceFrameHeight = height;
        XfRtcStatsRecord.RenderSurfaceFrameDecoded = mFramesDecoded;
        XfRtcStatsRecord.RenderSurfaceTotalDecodeTime = mTotalDecodeTime;

        byte[] user_data = null;
        int rotation = 0;
        // Reverses packUserData: the first 4 bytes are rotation, and user_data stays null when
        // nothing follows them; with no sei the rotation stays 0.
        if (sei != null) {
            ByteBuffer byteBuffer = ByteBuffer.wrap(sei);
            rotation = byteBuffer.getInt();
            if (byteBuffer.remaining() > 0) {
                user_data = new byte[byteBuffer.remaining()];
            }
            if (user_data != null) {
                byteBuffer.get(user_data);
                if (mRenderSurface) {
                    onRenderSurfaceDecodedFrame(user_data, decodeTime);
                }
            }
        }

        // A resolution change is reported once per new size, with the rotation of the frame that
        // brought it.
        if (mWidth > 0 && mHeight > 0 && (mWidth != mPrevWidth || mHeight != mPrevHeight)) {
            XfCgRtcLog.d(TAG, "onFrameResolutionChanged previous: " + mPrevWidth + "x" + mPrevHeight
                    + ", current: " + mWidth + "x" + mHeight);
            if (mDecodeCallback != null) {
                mDecodeCallback.onFrameResolutionChanged(mWidth, mHeight, rotation);
            }
            mPrevWidth = mWidth;
            mPrevHeight = mHeight;
        }

        if (mSurfaceTextureHelper != null) {
            synchronized (mRenderedTextureMetadataLock) {
                // Only one pending metadata entry is kept; while onFrame has not taken the earlier
                // one, this frame's metadata is dropped.
                if (mRenderedTextureMetadata != null) return 0;

                if (mSurfaceTextureHelper != null) {
                    if (sei != null) mSurfaceTextureHelper.setFrameRotation(rotation);
                    // requestTimestamp is in ms; 1500 becomes 1,500,000 µs here and 1,500,000,000
                    // ns in onFrame.
                    mRenderedTextureMetadata = new DecodedTextureMetadata(TimeUnit.MILLISECONDS.toMicros(requestTimestamp), decodeTime, user_data);
                }
            }
        }

        return 0;
    }

    @Override
    public void onFrame(VideoFrame frame) {
        final long timestampNs;
        final Integer decodeTimeMs;
        final int decodeTime;
        final byte[] sei;
        synchronized (mRenderedTextureMetadataLock) {
            if (mRenderedTextureMetadata == null) {
                XfCgRtcLog.v("Loss", "Rendered texture metadata was null in onFrame");
                XfCgRtcLog.v(TAG, "Rendered texture metadata was null in onTextureFrameAvailable.");
                return;
            }
            timestampNs = TimeUnit.MICROSECONDS.toNanos(mRenderedTextureMetadata.presentationTimestampUs);
            decodeTimeMs = mRenderedTextureMetadata.decodeTimeMs;
            decodeTime = decodeTimeMs;
            sei = mRenderedTextureMetadata.sei;
            // Clearing under the lock frees the slot so onDecodeFrame can store the next frame's
            // metadata.
            mRenderedTextureMetadata = null;
        }

        if (mVideoDecoderCallback != null) {
            if (sei != null) {
                mSeiBuffer.wrap(sei);
                mSeiBuffer.setDecodeElapsedTime((short) decodeTime);
                mSeiBuffer.flush();
            }
            // Reuses the texture buffer and rotation but takes the timestamp from the engine's
            // request time instead of the texture's own.
            VideoFrame decodedFrame = new VideoFrame(frame.getBuffer(), frame.getRotation(), timestampNs);
            decodedFrame.setLatencyTimestamp(sei);
            mVideoDecoderCallback.onDecodedFrame(decodedFrame, decodeTimeMs, null);
        }
    }

    @Override
    public int onDataReport(int time, String[][] st) {
        if (sReporter == null) {
            return 0;
        }

        Map<String, String> stats = new HashMap<>();
        // A repeated key keeps its last value.
        for (String[] s : st) {
            stats.put(s[0], s[1]);
        }

        stats.put("client_user_id", mXfExtraInfo.userId);
        stats.put("client_game_id", mXfExtraInfo.gameId);
        stats.put("client_cloud_device_id", mXfExtraInfo.deviceId);
        stats.put("client_session_id", mXfExtraInfo.sessionId);
        stats.put("client_platform_os", "0");

        sReporter.onDecodeStats(time, stats);
        return 0;
    }

    @Override
    public int onRenderFrame() {
        // Fires onFirstFrameDecoded once per instance; the flag is never reset, even when the
        // engine is rebuilt.
        if (!mFirstFrameRendered) {
            mFirstFrameRendered = true;
            if (mDecodeCallback != null) mDecodeCallback.onFirstFrameDecoded();
        }
        return 0;
    }

    @Override
    public String getImplementationName() {
        return mCodecName;
    }

    @Override
    public VideoCodecStatus initDecode(org.pelvoria.VideoDecoder.Settings settings, org.pelvoria.VideoDecoder.Callback videoDecoderCallback) {
        mFramesRecved = 0;
        mFramesDecoded = 0;
        mTotalDecodeTime = 0;
        mDecoderThreadChecker = new ThreadUtils.ThreadChecker();

        mVideoDecoderCallback = videoDecoderCallback;

        // A shared context takes priority: the engine then draws into a new Surface over the
        // helper's texture, and frames come back through onFrame.
        if (mSharedContext != null) {
            mSurfaceTextureHelper = SurfaceTextureHelper.create("media-lab-decoder-texture-thread", mSharedContext);
            if (mSurfaceTextureHelper == null) {
                if (mDecodeCallback != null) {
                    mDecodeCallback.onDecodeErrCodeReported(true, VideoCodecStatus.SURFACE_TEXTURE_HELPER_NULL_EXCEPTION.getNumber(), 0,
                            "surfaceTextureHelper=null returned by createSurfaceTextureHelper");
                }
                return VideoCodecStatus.ERR_PARAMETER;
            }

            mSurface = new Surface(mSurfaceTextureHelper.getSurfaceTexture());
            mSurfaceTextureHelper.startListening(this);
        } else if (mSurface == null) {
            if (mDecodeCallback != null) {
                mDecodeCallback.onDecodeErrCodeReported(true, VideoCodecStatus.SURFACE_NULL_OR_VALID.getNumber(), 0,
                        "surface is null");
            }
            return VideoCodecStatus.ERR_PARAMETER;
        }

        try {
            VideoCodecStatus status = initDecodeInternal(settings.width, settings.height);
            if (status != VideoCodecStatus.OK) {
                releaseSurfaceTextureHelper();
            }
            return status;
        } catch (Exception e) {
            XfCgRtcLog.e(TAG, e.getMessage());
            releaseSurfaceTextureHelper();
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }
    }

    public static native void setLogLevel(@LogLevel int logLevel);

    private static native boolean isNativeSupportH264();

    private static native boolean isNativeSupportH265();

    private static native String getNativeCodecInfo(int[] codecTypes);

    // 创建视频解码引擎
    private native long createVideoEngine();

    /**
     * Returns 0 on success; releaseInternal treats any other value as a failed close.
     */
    private native int closeVideoEngine(long handle);

    // 释放视频解码引擎
    private native void releaseVideoEngine(long handle);

    // 打开引擎, 设置引擎参数、解码格式、输出格式、分辨率、目标帧率等, 初始化引擎
    private native int openVideoEngine(long handle, boolean enableApi, VideoEngineParam videoEngineParam);

    // 输入解码包
    private native int doDecode(long handle, VideoDecodePacket videoDecodePacket);
}
