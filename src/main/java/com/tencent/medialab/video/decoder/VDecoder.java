/*
 * Wraps a native video decoder behind the VideoDecoder interface. decode() scans each H.264 or
 * H.265 packet for a user-data SEI, copies the packet into a VideoPacket, queues a FrameInfo keyed
 * by a running frame index and calls the native DoDecode. Results come back through OnDecodeFrame,
 * which pairs each output with its queued FrameInfo, computes decode time and patches latency
 * fields into the SEI bytes. It then leaves display to the native decoder (skipRender), parks
 * metadata for onFrame (texture mode), or runs a YUV buffer through the VideoSR service and
 * delivers it. initDecode must run before decode, and several settings and counters are static, so
 * every instance shares them.
 */
package com.tencent.medialab.video.decoder;

import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.xfcg.webrtc.CodecMimeType;
import com.tencent.gamematrix.xfcg.webrtc.MediaCodecUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import org.zallenor.PlaneLayout;
import org.pelvoria.EglBase;
import org.pelvoria.EncodedImage;
import org.pelvoria.FTrace;
import org.pelvoria.JavaI420Buffer;
import org.pelvoria.RtcStatsCallback;
import org.pelvoria.SurfaceTextureHelper;
import org.pelvoria.ThreadUtils;
import org.pelvoria.VideoCodecStatus;
import org.pelvoria.VideoDecoder;
import org.pelvoria.VideoFrame;
import org.pelvoria.VideoSR;
import org.pelvoria.VideoSink;
import org.pelvoria.YuvHelper;

/**
 * As a VideoSink it receives the texture frames that the SurfaceTextureHelper registered in
 * initDecode delivers through startListening.
 */
public class VDecoder implements VideoDecoder, VideoSink {
    private static final String TAG = "VDecoder";
    /**
     * Cached destination for YUV output. It is reused across frames and reallocated only when
     * VideoSR reports a different size; ref_frameBuffer_ counts its live allocations.
     */
    VideoFrame.I420Buffer frameBuffer_;
    private final Object dimensionLock = new Object();
    private String mCodecName = "";
    private CodecMimeType mMimeType = null;
    private int mCodecType;
    private int mColorSpace;
    private int mWidth;
    private int mHeight;
    private boolean mDumpEncodedVideoStream;
    /**
     * Dump target for raw packets, used only when the constructor enables dumping.
     */
    String dumpPath;
    File dumpFile;
    FileOutputStream dumpFos;
    /**
     * The main constructor clamps this to 2..7, and both open paths pass it to the native decoder
     * in DecParam.
     */
    private int logLevel = LogLevel.kInfo;
    /**
     * Native decoder handle from Create(); every other native call takes it, and releaseInternal
     * sets it back to 0.
     */
    private long mDecoderHandle;

    /**
     * Receives decoded frames in texture and YUV modes; release sets it to null.
     */
    private VideoDecoder.Callback callback;
    private ThreadUtils.ThreadChecker decoderThreadChecker;
    /**
     * Static error and event listener shared by all instances; every use checks it for null first.
     */
    public static VideoDecoder.DecodeCallback mCb = null;
    public static VDecoderCallback mVDecoderCb = null;

    /**
     * FIFO of per-input FrameInfo records, filled by decode() and drained in OnDecodeFrame.
     */
    private BlockingDeque<FrameInfo> frameInfos = null;
    /**
     * Static and true by default. In this mode the native decoder renders straight to
     * displaySurface, and no frame reaches the callback.
     */
    private static boolean skipRender = true;
    private int prev_orientation;
    /**
     * Static counters shared by all instances; initDecode resets framesRecved, framesDecoded and
     * totalDecodeTime, but not the others.
     */
    private static long totalDecodeTime = 0;
    private static long framesDecoded = 0;
    private static long frameWidth = 0;
    private static long frameHeight = 0;
    private static int framesRecved = 0;
    private static int encodeNumber = 0;
    private boolean isFirstFrameDecoded;
    /**
     * Counts live allocations for frameBuffer_ and sr_frameBuffer_; a value of 0 forces a fresh
     * allocation.
     */
    private int ref_frameBuffer_;
    private int ref_sr_frameBuffer_;

    /**
     * Set on every successful open. decode() rejects non-key frames until a decode returns 0 or
     * kHWCodecFrameHeaderInvalid.
     */
    private boolean keyFrameRequired;
    private final long REQUEST_IDR_THRESHOLD_MS = 500;
    private int mFrameRate;

    /**
     * decode() treats this native result as non-fatal: it causes no reinit, but it still counts as
     * a failure when deciding on an IDR request.
     */
    private final int kHWCodecFrameHeaderInvalid = -315;
    private final int kHWCodecNoAvailableInBuffer = -319;

    private int mColorFormat;

    private final int SEI_LENGTH = 48;
    private final int SEI_EXTENDED_LENGTH = 64;
    private final int UUID_LENGTH = 16;
    private final int DECODE_LENGTH = 16;
    /**
     * Current SEI size. It starts at SEI_LENGTH and becomes the last parsed payload size, which
     * also moves the scan limit in decode().
     */
    private int sei_length = SEI_LENGTH;
    private int uuid_length = UUID_LENGTH;
    private int decode_length = DECODE_LENGTH;

    private boolean mIsDetectMode = false;
    private final boolean mIsCustomizedDecoder = true;
    private final int DETECT_TIME_PER_CASE = 10;
    private final int DETECT_TIMEOUT_THRESHOLD_MS = 12000;

    private final int MSG_IDR_REQUEST = 1;

    private Surface mSurface;
    /**
     * Set by OnDecodeMessage for message 1; decode() clears it when it returns its IDR request.
     */
    private boolean mIdrRequest = false;
    private boolean mHasInitDecoder = false;
    /**
     * Static surface the native decoder draws on in skipRender mode, set through setSurface.
     */
    private static Surface displaySurface;

    private SurfaceTextureHelper mSurfaceTextureHelper;
    private DecodedTextureMetadata renderedTextureMetadata;
    private final Object renderedTextureMetadataLock = new Object();
    private final EglBase.Context mSharedContext;
    /**
     * Last positive output size seen in OnDecodeFrame; it is used to detect resolution changes and
     * as the fallback reinit size.
     */
    private int mPreviousWidth = 0;
    private int mPreviousHeight = 0;
    /**
     * Time of the last IDR request returned by decode(); it stays 0 until the first decode call.
     */
    private long mLastRequestIDRTime = 0;
    private boolean useSystemTimestamp;
    private boolean tunneledPlaybackEnabled = false;

    /**
     * True only between a successful initDecode setup and release; reinitDecode refuses to reopen
     * without it.
     */
    private boolean has_init_decode_param_;

    VideoFrame.I420Buffer sr_frameBuffer_;

    /**
     * Takes one packed I420 buffer (Y plane, then U, then V, with a luma stride and slice height)
     * and returns an I420 buffer for the frame, run through VideoSR when its service is ready.
     * Example: 1280x720 with stride 1280 and slice height 720 gives half_width 640, half_height
     * 360, chroma stride 640, U at byte 921600 and a U limit of 1152000. The result is always one
     * of the two cached fields, so each call overwrites the buffer returned by the previous call.
     */
    private VideoFrame.Buffer copyI420Buffer_SR_OneBuffer(ByteBuffer origin_buffer, int stride, int slice_height, int width, int height) {
        // The chroma stride is derived as stride / 2, so the luma stride must be even.
        if (stride % 2 != 0) {
            throw new AssertionError("Stride is not divisible by two: " + stride);
        }
        final int half_width  = (width + 1) / 2;
        // With an even slice height, chroma rows round up (height 721 gives 361). With an odd
        // slice height they round down here, and the special case below appends the last chroma
        // row.
        final int half_height = (slice_height % 2 == 0) ? (height + 1) / 2 : height / 2;
        int planesStride = stride / 2;
        int planesHeight = half_height;

        final int stride_y  = stride;
        final int stride_uv = planesStride;

        final int y_offset = 0;
        final int u_offset = y_offset + stride_y * slice_height;
        final int v_offset = PlaneLayout.computeOffset(planesStride, slice_height, 2, u_offset);

        // Limits cover only the visible height, so any padding rows below height are left out of
        // each slice.
        final int y_limit  = y_offset + stride_y * height;
        final int u_limit  = u_offset + stride_uv * planesHeight;
        final int v_limit  = v_offset + stride_uv * planesHeight;

        // A size change reinitializes the SR service and the cached buffers.
        boolean reinit = false;
        boolean srReady = true;
        // VideoSR keeps its own size. Any mismatch reinitializes the service and forces both
        // cached buffers to be reallocated below, even when that reinit fails.
        if (VideoSR.getWidth() != width || VideoSR.getHeight() != height){
            srReady = VideoSR.srServiceReinit("AVDecoder", width, height) == 0;
            reinit = true;
        }
        // The source planes are copied into frameBuffer_ when VideoSR is not ready or the rows are
        // padded. With a ready service and stride equal to width, the slices of origin_buffer go
        // to VideoSR directly.
        boolean copy = !(srReady && stride == width);
        // After a reinit release, the counter is clamped at 0 and the new allocation raises it
        // back to 1.
        if (frameBuffer_ == null || ref_frameBuffer_ == 0) {
            frameBuffer_ = allocateI420Buffer(width, height);
            ref_frameBuffer_++;
            CGLog.d("VideoSR copyI420Buffer_SR_OneBuffer alloc buffer ref_frameBuffer_=" + ref_frameBuffer_);
        } else if (reinit){
            frameBuffer_.release();
            ref_frameBuffer_--;
            CGLog.d("VideoSR copyI420Buffer_SR_OneBuffer reinit buffer.release ref_frameBuffer_=" + ref_frameBuffer_);
            if(ref_frameBuffer_ < 0) ref_frameBuffer_ = 0;
            frameBuffer_ = allocateI420Buffer(width, height);
            ref_frameBuffer_++;
            CGLog.d("VideoSR copyI420Buffer_SR_OneBuffer reinit alloc ref_frameBuffer_=" + ref_frameBuffer_);
        }

        origin_buffer.limit(y_limit);
        origin_buffer.position(y_offset);
        ByteBuffer dataY = origin_buffer.slice();
        if(copy) {
            copyPlane(dataY, stride_y, frameBuffer_.getDataY(), width, width, height);
        }

        origin_buffer.limit(u_limit);
        origin_buffer.position(u_offset);
        ByteBuffer dataU = origin_buffer.slice();
        if(copy) {
            copyPlane(dataU, stride_uv, frameBuffer_.getDataU(), half_width, half_width, half_height);
        }
        if (slice_height % 2 == 1) {
            // Special case for U/V planes: round up height division if odd number of lines.
            origin_buffer.position(u_offset + (half_height - 1) * stride_uv);
            if(copy) {
                ByteBuffer dataUBuffer = frameBuffer_.getDataU();
                dataUBuffer.position(half_width * half_height);
                dataUBuffer.put(origin_buffer);
            }
        }

        // The limit is moved before the position because position() rejects values above the
        // current limit, and v_offset lies past u_limit.
        origin_buffer.limit(v_limit);
        origin_buffer.position(v_offset);
        ByteBuffer dataV = origin_buffer.slice();
        if(copy) {
            copyPlane(dataV, stride_uv, frameBuffer_.getDataV(), half_width, half_width, half_height);
        }
        if (slice_height % 2 == 1) {
            // Special case for U/V planes: round up height division if odd number of lines.
            origin_buffer.position(v_offset + (half_height - 1) * stride_uv);
            if(copy) {
                ByteBuffer dataVBuffer = frameBuffer_.getDataV();
                dataVBuffer.position(half_width * half_height);
                dataVBuffer.put(origin_buffer);
            }
        }


        //检查是否需要超分
        if(!srReady) {
            // Without a ready VideoSR service, the plain copy is the result.
            return frameBuffer_;
        }

        // VideoSR reads from the copied planes when a copy was made, and otherwise from the slices
        // of the source buffer.
        if(copy) {
            dataY = frameBuffer_.getDataY();
            dataU = frameBuffer_.getDataU();
            dataV = frameBuffer_.getDataV();
        }
        // The output buffer is allocated with VideoSR.getScale() and follows the same rule as
        // frameBuffer_: allocate once, reallocate on reinit.
        if (sr_frameBuffer_ == null || ref_sr_frameBuffer_ == 0) {
            sr_frameBuffer_ = allocateI420Buffer(width, height, VideoSR.getScale());
            ref_sr_frameBuffer_++;
            CGLog.d("VideoSR copyI420Buffer_SR_OneBuffer alloc sr_buffer ref_sr_frameBuffer_=" + ref_sr_frameBuffer_);
        } else if (reinit) {
            sr_frameBuffer_.release();
            ref_sr_frameBuffer_--;
            CGLog.d("VideoSR copyI420Buffer_SR_OneBuffer reinit buffer.release ref_sr_frameBuffer_=" + ref_sr_frameBuffer_);
            if(ref_sr_frameBuffer_ < 0) ref_sr_frameBuffer_ = 0;
            sr_frameBuffer_ = allocateI420Buffer(width, height, VideoSR.getScale());
            ref_sr_frameBuffer_++;
            CGLog.d("VideoSR copyI420Buffer_SR_OneBuffer reinit alloc ref_sr_frameBuffer_=" + ref_sr_frameBuffer_);
        }
        // The call passes height before width.
        int ret = VideoSR.srServicePredictSlice(dataY, dataU, dataV,
                sr_frameBuffer_.getDataY(),
                sr_frameBuffer_.getDataU(),
                sr_frameBuffer_.getDataV(),
                height, width);
        CGLog.d("VideoSR.srServicePredictSlice width=" + width + ", height=" + height +", res=" + ret);
        // A zero result selects the VideoSR output; any other code is logged, and frameBuffer_ is
        // returned instead.
        if( ret == 0) {
            return sr_frameBuffer_;
        } else {
           CGLog.d("ServicePredictSlice errCode: " + ret);
        }
        return frameBuffer_;
    }

    /**
     * Linear scan of MediaCodecUtils.DECODER_COLOR_FORMATS; the constructor throws for any format
     * not in it.
     */
    private boolean isSupportedColorFormat(int colorFormat) {
        for (int supported : MediaCodecUtils.DECODER_COLOR_FORMATS) {
            if (supported == colorFormat) {
                return true;
            }
        }
        return false;
    }

    // 开始解码
    private VideoCodecStatus initDecodeInternal(int width, int height) {
        try {
            decoderThreadChecker.checkIsOnValidThread();
            CGLog.i("VDecoder initDecodeInternal name:  type: " + mMimeType + " width: " + width + " height: " + height);

            mWidth = width;
            mHeight = height;

            VDecoder.DecParam decParam = new VDecoder.DecParam();
            decParam.codecType = mCodecType;
            decParam.colorSpace = mColorSpace;
            decParam.width = mWidth;
            decParam.height = mHeight;
            decParam.flexibleRender = 1;
            // The mFrameRate assignment below replaces this value, so Open receives the
            // constructor's frame rate.
            decParam.frameRate = 60;
            decParam.timestampType = 0;
            if (skipRender) {
                decParam.surface = displaySurface;
            } else {
                if (mSurfaceTextureHelper != null) {
                    decParam.surface = mSurface;
                    mSurfaceTextureHelper.setTextureSize(width, height);
                } else {
                    decParam.surface = null;
                    decParam.outputByteFrameI420 = 1;
                    CGLog.i("mSurfaceTextureHelper is null, switch decode to YUV mode");
                }
            }
            // Class path in slash form, the notation JNI class lookup uses.
            decParam.callbackClassName = "com/tencent/medialab/video/decoder/VDecoder";
            decParam.logLevel = logLevel;
            decParam.frameRate = mFrameRate;
            // Each call creates a new handle; reinitDecode calls releaseInternal first, so the old
            // handle is closed and released before it is replaced.
            mDecoderHandle = Create();
            int openResult = Open(mDecoderHandle, decParam);
            CGLog.i("Open decoder result=" + openResult);
            if (openResult != 0) {
                if(mCb != null) {
                    mCb.onDecodeErrCodeReported(true, VideoCodecStatus.CREATE_DECODER_FAILED.getNumber(),
                            openResult, "Open decoder result=" + openResult);
                }
                return VideoCodecStatus.FALLBACK_SOFTWARE;
            }
            SetFeatureInt(mDecoderHandle, FeatureType.kFeatureTunneledPlayback, this.tunneledPlaybackEnabled ? 1 : 0);

            // A new session accepts only a key frame first; decode() answers any other frame with
            // NO_OUTPUT until this flag is cleared.
            keyFrameRequired = true;
            if (this.mSurfaceTextureHelper != null) {
                this.mSurfaceTextureHelper.setTextureSize(width, height);
            }

            CGLog.i("initDecodeInternal done");
            this.mHasInitDecoder = true;
            return VideoCodecStatus.OK;
        } catch (Throwable e) {
            CGLog.e("initDecodeInternal error:" + e.toString());
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }
    }

    // 结束解码
    @Override
    public VideoCodecStatus release() {
        has_init_decode_param_ = false;
        VideoCodecStatus status = releaseInternal();
        if (mDumpEncodedVideoStream && dumpFos != null) {
            try {
                dumpFos.close();
            }
            catch (Exception e) {
            }
            dumpFos = null;
        }
        // The helper is disposed only together with mSurface; both exist only in the texture mode
        // that initDecode sets up.
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
            if (mSurfaceTextureHelper != null) {
                mSurfaceTextureHelper.stopListening();
                mSurfaceTextureHelper.dispose();
                mSurfaceTextureHelper = null;
            }
        }
        // Clearing the slot under the lock makes any later onFrame log an error and return instead
        // of delivering a frame.
        synchronized (renderedTextureMetadataLock) {
            renderedTextureMetadata = null;
        }
        this.callback = null;
        // Dropping the queued entries keeps the next session from matching stale frame indices.
        this.frameInfos.clear();
        CGLog.i("release, status=" + status);
        return status;
    }

    // 重启
    private VideoCodecStatus reinitDecode(int newWidth, int newHeight) {
        // The checker is null until initDecode or decode has run at least once.
        if(decoderThreadChecker != null) {
            decoderThreadChecker.checkIsOnValidThread();
        }

        VideoCodecStatus status = releaseInternal();
        if (status != VideoCodecStatus.OK) {
            CGLog.e("fail to release decoder status: " + status);
            return status;
        }
        if (has_init_decode_param_) {
            return initDecodeInternal(newWidth, newHeight);
        }else {
            return VideoCodecStatus.ERR_PARAMETER;
        }
    }

    // 解码
    @Override
    public VideoCodecStatus decode(final EncodedImage frame, final DecodeInfo info) {
        // With skipRender, a missing or invalid display surface drops the frame but still returns
        // OK, after reporting SURFACE_NULL_OR_VALID.
        if (skipRender && (displaySurface == null || !displaySurface.isValid())) {
            CGLog.i("displaySurface is released, will not do decode");
            if (mCb != null) {
                mCb.onDecodeErrCodeReported(true, VideoCodecStatus.SURFACE_NULL_OR_VALID.getNumber(),
                        0, "displaySurface is released, will not do decode");
            }
            return VideoCodecStatus.OK;
        }
        // A fresh checker is created on every call, so it binds to the calling thread, and the
        // checks inside reinitDecode and initDecodeInternal during this call compare against that
        // thread.
        decoderThreadChecker = new ThreadUtils.ThreadChecker();
        decoderThreadChecker.checkIsOnValidThread();

        if (frame.buffer == null) {
            CGLog.e("decode() - no input data");
            if (mCb != null) {
                mCb.onDecodeErrCodeReported(true, VideoCodecStatus.NO_INPUT_DATA_OR_EMPTY.getNumber(),
                        0, "decode() - no input data");
            }
            return VideoCodecStatus.ERR_PARAMETER;
        }

        final int size = frame.buffer.remaining();
        if (size == 0) {
            CGLog.e("decode() - input buffer empty");
            if (mCb != null) {
                mCb.onDecodeErrCodeReported(true, VideoCodecStatus.NO_INPUT_DATA_OR_EMPTY.getNumber(),
                        0, "decode() - input buffer empty");
            }
            return VideoCodecStatus.ERR_SIZE;
        }
        // Default start of the tail fields when no SEI is found; a parsed SEI recomputes it from
        // the parsed length.
        int decodeTimePos = sei_length - uuid_length;
        byte[] inputSei = null;
        ByteBuffer seiBuffer = null;
        // The scan stops early enough to leave room for the start code, NAL header, payload type,
        // size byte and the last known SEI length, so a larger earlier SEI shortens the search.
        final int sei_pos_out = size - sei_length - 6;
        long curTimeMs = System.currentTimeMillis();
        // The first decode call seeds the IDR timer, so no IDR request is returned during the
        // first 500 ms.
        if (mLastRequestIDRTime == 0) {
            mLastRequestIDRTime = curTimeMs;
        }
        // Start-code search over absolute indices from 0. When byte i+2 is above 1, no 00 00 01
        // can begin at i, i+1 or i+2, so the scan jumps three bytes. Bytes 128 to 255 read as
        // negative here and advance the scan by only one.
        for (int i = 0; i < sei_pos_out; i++) {
            if (frame.buffer.get(i + 2) > 1) {
                i += 2;
            } else if (frame.buffer.get(i + 2) == 1 && frame.buffer.get(i + 1) == 0 && frame.buffer.get(i) == 0) {
                int nal_unit_type = 0;
                // H.264 has a one-byte NAL header with the type in its low five bits. H.265 has a
                // two-byte header with the type in bits 1 to 6 of the first byte. The i++ shifts
                // the H.265 indices so that i+4 and i+5 below fall just after the header for both
                // codecs.
                if (mMimeType == CodecMimeType.H264) {
                    nal_unit_type = frame.buffer.get(i + 3) & 0x1f;
                } else if (mMimeType == CodecMimeType.H265) {
                    i++;
                    nal_unit_type = (frame.buffer.get(i + 2) & 0x7f) >> 1;
                }

                // 6 is the H.264 SEI NAL type and 39 the H.265 prefix SEI type.
                if (nal_unit_type == 6 || nal_unit_type == 39) {
                    // Payload type 5 is user_data_unregistered, whose payload starts with a
                    // 16-byte UUID; the next byte is read as a one-byte payload size.
                    if (frame.buffer.get(i + 4) == 5) {
                        int seiLen = frame.buffer.get(i + 5);
                        // A payload shorter than the UUID or the tail area ends the scan with no
                        // SEI. Because the size is a signed byte, any size above 127 reads as
                        // negative and also lands here.
                        if (seiLen < uuid_length || seiLen < decode_length) {
                            CGLog.e("decode() - invalid sei length: " + seiLen);
                            break;
                        }
                        // Worked sizes: with seiLen 48 the array is 48 - 16 + 16 = 48 bytes. Bytes
                        // 0 to 31 take the payload after the UUID, and decodeTimePos 32 marks a
                        // 16-byte tail filled later in this method. With seiLen 64, the payload
                        // fills bytes 0 to 47 and the tail starts at 48.
                        sei_length = seiLen;
                        decodeTimePos = sei_length - decode_length;
                        int srcPos = i + 6 + uuid_length;
                        inputSei = new byte[sei_length - this.uuid_length + decode_length];
                        seiBuffer = ByteBuffer.wrap(inputSei);
                        // Little-endian, matching how OnDecodeFrame and onFrame read and patch the
                        // same bytes.
                        seiBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        // Copy the SEI payload, dropping emulation prevention bytes (00 00 03).
                        final int bufferLimit = frame.buffer.limit();
                        boolean truncated = false;
                        int dstPos = 0;
                        // When byte srcPos+2 is above 3, no escape sequence can begin at srcPos,
                        // srcPos+1 or srcPos+2. Two bytes are copied here, and the fall-through
                        // copy below takes the third. The loop stops two short of the end so a
                        // three-byte step never overruns the destination.
                        while (dstPos + 2 < sei_length - uuid_length) {
                            if (srcPos + 2 >= bufferLimit) {
                                truncated = true;
                                break;
                            }
                            if (frame.buffer.get(srcPos + 2) > 3) {
                                inputSei[dstPos++] = frame.buffer.get(srcPos++);
                                inputSei[dstPos++] = frame.buffer.get(srcPos++);
                            } else if (frame.buffer.get(srcPos) == 0 && frame.buffer.get(srcPos + 1) == 0
                                    && frame.buffer.get(srcPos + 2) == 3) {
                                inputSei[dstPos++] = 0;
                                inputSei[dstPos++] = 0;
                                srcPos += 3;
                                continue;
                            }
                            inputSei[dstPos++] = frame.buffer.get(srcPos++);
                        }
                        // Copies the last zero to two payload bytes without the escape check.
                        while (!truncated && dstPos < sei_length - uuid_length) {
                            if (srcPos >= bufferLimit) {
                                truncated = true;
                                break;
                            }
                            inputSei[dstPos++] = frame.buffer.get(srcPos++);
                        }
                        // A payload that runs past the buffer limit is discarded, so this frame
                        // carries no SEI.
                        if (truncated) {
                            CGLog.e("decode() - sei exceeds input buffer");
                            inputSei = null;
                            seiBuffer = null;
                        }
                        // Only the first matching SEI is used.
                        break;
                    }
                }
                // Skips past the start code; with the loop increment, the scan resumes three bytes
                // on, or four for H.265, which already advanced once.
                i += 2;
            }
        }

        // This check comes after the SEI scan, so a rejected frame can still have changed
        // sei_length.
        if (keyFrameRequired) {
            if (frame.frameType != EncodedImage.FrameType.VideoFrameKey) {
                CGLog.e("decode() - key frame required first");
                if (mCb != null) {
                    mCb.onDecodeErrCodeReported(true, VideoCodecStatus.NO_OUTPUT.getNumber(),
                            0, "decode() - key frame required first");
                }
                return VideoCodecStatus.NO_OUTPUT;
            }
        }

        // The whole buffer, from index 0 to its limit, is copied into a new array for the decoder.
        frame.buffer.position(0);
        VideoPacket videoPacket = new VideoPacket();
        videoPacket.length = frame.buffer.remaining();
        byte[] videoData = new byte[videoPacket.length];
        frame.buffer.get(videoData);
        videoPacket.data = videoData;

        videoPacket.frameType = frame.frameType == EncodedImage.FrameType.VideoFrameKey ? FrameType.kFrameIDR : FrameType.kFrameP;
        // frameIndex and FrameInfo.index take the same framesRecved value, which OnDecodeFrame
        // uses to match outputs; the counter is static, and initDecode resets it.
        videoPacket.frameIndex = framesRecved;
        videoPacket.timestamps = (int)frame.captureTimeMs;
        
        // We optimistically assume that `decode()` will output exactly one frame.
        long timestampMicroSeconds = TimeUnit.NANOSECONDS.toMicros(frame.captureTimeNs);
        FrameInfo frameInfo =
                new FrameInfo(System.currentTimeMillis(), timestampMicroSeconds, frame.rotation, framesRecved, inputSei);
        framesRecved++;
        CGLog.v("decode frameIndex=" + frame.captureTimeMs + " decodeStartTimeMs=" + frameInfo.decodeStartTimeMs + " packet frameIndex: " + videoPacket.frameIndex);
        // Queued before DoDecode, so the entry is already in place if the output callback for this
        // index runs during the call.
        frameInfos.offer(frameInfo);
        videoPacket.needReset = 0;

        if(mDumpEncodedVideoStream){
            try {
                dumpFos.write(videoPacket.data);
            } catch (Exception e){
                CGLog.e("Failed to write to encoded_video_stream.data");
            }
        }
        // frameInfo holds this same array, so these tail writes reach OnDecodeFrame even though
        // the entry is already queued. With a 48-byte SEI the tail holds the packet size int at 32
        // and recvToDecodeMs as a short at 36. Two bytes at 38 are left for the decode time, and
        // the wall-clock decode start fills bytes 40 to 47.
        if (inputSei != null) {
            seiBuffer.putInt(decodeTimePos, size);
            decodeTimePos += 4;
            seiBuffer.putShort(decodeTimePos, (short) frame.recvToDecodeMs);
            decodeTimePos += 4;
            seiBuffer.putLong(decodeTimePos, curTimeMs);
        }
        
        int result = 0;
        // Without an open decoder the frame is only reported. result stays 0, so the call still
        // returns OK.
        if (mHasInitDecoder) {
            result = DoDecode(mDecoderHandle, videoPacket);
        } else {
            if (mCb != null) {
                mCb.onDecodeErrCodeReported(true, VideoCodecStatus.UNINITIALIZED.getNumber(),
                        0, "Decoder not initialized successfully");
            }
            CGLog.e("Decoder not initialized successfully");
        }

        VideoCodecStatus status = VideoCodecStatus.OK;
        // Any nonzero result other than kHWCodecFrameHeaderInvalid reopens the decoder. It uses
        // the frame's encoded size, or the last size seen in OnDecodeFrame when the frame carries
        // none.
        if (result != 0 && result != kHWCodecFrameHeaderInvalid) {
            if(mCb != null) {
                mCb.onDecodeErrCodeReported(true, VideoCodecStatus.DO_DECODE_ERROR.getNumber(),
                        result, "result != 0");
            }
            CGLog.d("Reinit decoder" + ", frame.encodedWidth:" + frame.encodedWidth + " frame.encodedHeight" + frame.encodedHeight + " mPreviousWidth" + mPreviousWidth);
            VideoCodecStatus status_reinit;
            if ((frame.encodedWidth > 0 && frame.encodedHeight > 0)) {
                status_reinit = reinitDecode(frame.encodedWidth, frame.encodedHeight);
            } else {
                status_reinit = reinitDecode(mPreviousWidth, mPreviousHeight);
            }

            if (status_reinit != VideoCodecStatus.OK) {
                CGLog.e("Failed to reinit decoder" +
                        ", framesDecoded :" + framesDecoded +
                        " result:" + result  +
                        " status:" + status_reinit);
                return status_reinit;
            }
            status = status_reinit;
            CGLog.d("Succeed to reinit decoder" +
                    ", framesDecoded :" + framesDecoded +
                    " result: " + result +
                    " status:" + status_reinit);
        }
        // At most once per 500 ms, decode() asks for an IDR by returning NO_OUTPUT. Example: with
        // the last request at 1000, a failure at 1400 is skipped (400 < 500), but mIdrRequest
        // stays set. A frame at 1520 then returns NO_OUTPUT and moves the mark to 1520. A
        // successful reinit status is also replaced here.
        if ((result != 0 || mIdrRequest) && (curTimeMs - mLastRequestIDRTime >= REQUEST_IDR_THRESHOLD_MS)){
            // Try to request IDR
            status = VideoCodecStatus.NO_OUTPUT;
            mLastRequestIDRTime = curTimeMs;
            mIdrRequest = false;
            CGLog.i("DoDecode result=" + result + ", mIdrRequest=" + mIdrRequest + ", requesting IDR");
        }
        // This flag is cleared only when no reinit happened in this call, so after a reinit the
        // next frame is still required to be a key frame.
        if (keyFrameRequired && (result == 0 || result == kHWCodecFrameHeaderInvalid)) {
            keyFrameRequired = false;
        }
        return status;
    }

    @Override
    public void onFrame(VideoFrame videoFrame){
        Long frameTimeNs;
        Integer decodeTimeMs;
        byte[] sei;
        synchronized (renderedTextureMetadataLock) {
            if (renderedTextureMetadata == null) {
                CGLog.e("Rendered texture metadata was null in onTextureFrameAvailable.");
                return;
            }
            // Converts microseconds to nanoseconds for the VideoFrame timestamp.
            frameTimeNs = renderedTextureMetadata.presentationTimestampUs * 1000;
            decodeTimeMs = renderedTextureMetadata.decodeTimeMs;
            sei = renderedTextureMetadata.sei;
            renderedTextureMetadata = null;
            if (sei != null) {
                ByteBuffer seiBuffer = ByteBuffer.wrap(sei);
                seiBuffer.order(ByteOrder.LITTLE_ENDIAN);

                // Ten bytes from the end is the free slot in the tail that decode() builds: offset
                // 38 of a 48-byte SEI, or 54 of a 64-byte one. OnDecodeFrame has already written
                // the same value there.
                int sei_render_offset = sei.length - 10;
                seiBuffer.putShort(sei_render_offset, (short) decodeTimeMs.intValue());
            }
        }
        CGLog.d("onFrame timestamp=" + frameTimeNs + " decodeTimeMs=" + decodeTimeMs);
        FTrace.startTrace("AndroidVideoDecoder.OnFrame pts=%d decode_ms=%d", frameTimeNs / 1000,
                decodeTimeMs);
        // The buffer is rewrapped with the stored capture time instead of the texture's own
        // timestamp.
        VideoFrame frame = new VideoFrame(videoFrame.getBuffer(), videoFrame.getRotation(), frameTimeNs);
        frame.setLatencyTimestamp(sei);
        if (this.callback != null) {
            this.callback.onDecodedFrame(frame, decodeTimeMs, null);
        }
        FTrace.endTrace();
    }
    
    // 去获取底层的一些数据
    public void OnDecodeFrame(int frameIndex, int width, int height, int result, int decodeTime, int storeFrames, ByteBuffer frameBuffer)
    {
        CGLog.v("OnDecodeFrame frameIndex: " + frameIndex + ", width: " + width + ", height: " + height + ", decode result: " + result + ", decodeTime: " + decodeTime + ", storeFrames: " + storeFrames);

        FrameInfo frameInfo = null;
        // Under the detection constructor frameInfos stays null, and this return comes before any
        // access to it.
        if (mIsDetectMode) {
            return; // skip in detection mode
        }
        if (frameInfos.isEmpty()) {
            return;
        }
        // Example: with queued indices 3, 4 and 5 and frameIndex 5, entries 3 and 4 are discarded
        // and 5 is used. This drops the entries for inputs that produced no output. If the queue
        // runs out first, the last polled entry is used even when its index is lower.
        frameInfo = frameInfos.poll();
        if (frameInfo != null) {
            CGLog.v("poll" + ",frameInfo.decodeStartTimeMs=" + frameInfo.decodeStartTimeMs +
                    ",frameInfo.frameIndex=" + frameInfo.index + ",frameInfo.captureTimeUs=" + frameInfo.captureTimeUs);
        }
        while (!frameInfos.isEmpty() && frameInfo != null && frameIndex > frameInfo.index) {
            frameInfo = frameInfos.poll();
            if (frameInfo != null) {
                CGLog.v("frameIndex(" + frameIndex +
                        ") > frameInfo.frameIndex(" + frameInfo.index + ")");
            }
        }

        // The instance and static fields both take the reported size, and the check below compares
        // mWidth and mHeight with the previous size, so these assignments must come first.
        mWidth = width;
        mHeight = height;
        frameWidth = width;
        frameHeight = height;

        // Notify resolution changed
        if (width > 0 && height > 0 && (mWidth != mPreviousWidth || mHeight != mPreviousHeight)) {
            if (mCb != null && frameInfo != null) {
                CGLog.d("onFrameResolutionChanged previous: " + mPreviousWidth + "x" + mPreviousHeight + ", current: " + mWidth + "x" + mHeight);
                mCb.onFrameResolutionChanged(mWidth, mHeight, frameInfo.rotation);
            }
            mPreviousWidth = mWidth;
            mPreviousHeight = mHeight;
        }

        Integer decodeTimeMs = null;
        byte[] sei = null;
        if (frameInfo != null) {
            ++framesDecoded;

            long elapsedTime = System.currentTimeMillis();
            // Decode time is wall-clock time from queuing in decode() to this callback, so it
            // includes any time spent waiting.
            decodeTimeMs = (int) (elapsedTime - frameInfo.decodeStartTimeMs);
            totalDecodeTime += decodeTimeMs;

            sei = frameInfo.sei;
            FTrace.startTrace("start_ms=%d decode_ms=%d ", frameInfo.decodeStartTimeMs, decodeTimeMs);
            // Byte 18 of the SEI is read as the orientation; a change from the last value, which
            // starts at 0, is reported to mCb.
            if (sei != null && sei.length >= SEI_LENGTH) {
                byte curOrientation = sei[18];
                if (curOrientation != prev_orientation) {
                    if (mCb != null) {
                        mCb.onOrientationChanged(curOrientation);
                    }
                    CGLog.v("Current orientation " + curOrientation);
                    prev_orientation = curOrientation;
                }

                ByteBuffer seiBuffer = ByteBuffer.wrap(sei);
                seiBuffer.order(ByteOrder.LITTLE_ENDIAN);

                // Writes to the same tail slot that onFrame writes, so both the skipRender and YUV
                // paths see the decode time.
                int sei_render_offset = sei.length - 10;
                seiBuffer.putShort(sei_render_offset, (short) decodeTimeMs.intValue());

                // With skipRender, the SEI fields are unpacked to build a verbose latency log.
                if (skipRender) {
                    CGLog.v("sei length = " + sei.length);

                    long curTimeMs = System.currentTimeMillis();
                    short recvToRenderStart = -1;

                    // Little-endian layout from the start: render number int (0), encode number
                    // int (4, also kept in the static encodeNumber), encode start long (8) and
                    // encode ms short (16). These are followed by rotate byte (18), update flag
                    // byte (19), rgb2yuv int (20) and receive time long (24), 32 bytes in all.
                    seiBuffer.position(0);
                    int renderNumber =  seiBuffer.getInt();
                    encodeNumber =  seiBuffer.getInt();
                    long encodeStart = seiBuffer.getLong();
                    short encode_ms = seiBuffer.getShort();
                    byte rotate = seiBuffer.get();
                    byte updateFlag = seiBuffer.get();
                    int rgb2yuv_ms = seiBuffer.getInt();
                    long recvTimeMs = seiBuffer.getLong();
                    long endRenderTime = System.nanoTime();
                    // A value of -1 marks an absent receive time. Otherwise the latency is now
                    // (nanoTime in ms) minus that time, truncated to a short.
                    if (recvTimeMs != -1) {
                        long curMs = endRenderTime / 1000_000;
                        recvToRenderStart = (short)(curMs - recvTimeMs);
                        CGLog.v(" latencyMs=" + recvToRenderStart + " startMs=" + recvTimeMs + " currMs=" + curMs);
                    }

                    short freshInterval = updateFlag;
                    short inputFlag = -1;
                    int sessionId = 0;
                    long reserved = 0;
                    // An SEI of 64 bytes or more carries 16 more bytes at 32 to 47 before the
                    // tail, and freshInterval then comes from there instead of the update flag.
                    if (sei.length >= SEI_EXTENDED_LENGTH) {
                        inputFlag = seiBuffer.getShort();
                        freshInterval = seiBuffer.getShort();
                        sessionId = seiBuffer.getInt();
                        reserved = seiBuffer.getLong();
                    }
                    
                    // Reads the tail that decode() and this method wrote: at 32 for a 48-byte SEI,
                    // or 48 for a 64-byte one. decodeTime1 is the value just written ten bytes
                    // from the end, and decodeStartTimestamp is the wall-clock start recorded in
                    // decode().
                    int frameSize = seiBuffer.getInt();
                    short receiveToDecode = seiBuffer.getShort();
                    short decodeTime1 = seiBuffer.getShort();

                    CGLog.v("decodeTimeMs(" + decodeTimeMs + ") = elapsedTime("+ elapsedTime
                            + ") - frameInfo.decodeStartTimeMs(" + frameInfo.decodeStartTimeMs + ")" + "; decodeTime=" + decodeTime1);
                    long decodeStartTimestamp = seiBuffer.getLong();

                    // Wall-clock ms from decode() to this point, truncated to a short.
                    short decodeToRenderLatency = (short)(curTimeMs - decodeStartTimestamp);
                    CGLog.v("decodeToRenderLatency(" + decodeToRenderLatency + ") = curTimeMs("+ curTimeMs
                            + ") - decodeStartTimestamp(" + decodeStartTimestamp + ")");
                    short renderTime = 0;
                    String latency = "render number            : " + renderNumber + "\n"
                            + "encode number            : " + encodeNumber + "\n"
                            + "encode start             : " + encodeStart + "\n"
                            + "encode ms                : " + encode_ms + "\n"
                            + "rotate                   : " + rotate + "\n"
                            + "recv to render start     : " + freshInterval + "\n"
                            + "rgb2yuv                  : " + rgb2yuv_ms + "\n"
                            + "frame size               : " + frameSize + "\n"
                            + "receive to decode        : " + receiveToDecode + "\n"
                            + "decode time              : " + decodeTime1 + "\n"
                            + "decode start             : " + decodeStartTimestamp + "\n"
                            + "decode to render latency : " + decodeToRenderLatency + "\n"
                            + "render time              : " + renderTime + "\n"
                            + "round trip latency       : " + recvToRenderStart + "\n"
                            + "reserve1                : " + 0 + "\n";

                    if (sei.length >= SEI_EXTENDED_LENGTH) {
                        latency += "scene id                 : " + inputFlag + "\n"
                                + "recv ts to render start  : " + freshInterval + "\n"
                                + "session id               : " + sessionId + "\n"
                                + "reserved                 : " + reserved + "\n";
                    }

                    CGLog.v(" latency=" + latency);
                    byte[] sendSei = new byte[sei.length];
                    ByteBuffer byteBuffer = ByteBuffer.wrap(sendSei);
                    byteBuffer.order(ByteOrder.BIG_ENDIAN);
                    byteBuffer.putInt(renderNumber);
                    byteBuffer.putInt(encodeNumber);
                    byteBuffer.putLong(encodeStart);
                    byteBuffer.putShort(encode_ms);
                    byteBuffer.put(rotate);
                    byteBuffer.put(updateFlag);
                    byteBuffer.putInt(rgb2yuv_ms);
                    byteBuffer.putInt(frameSize);
                    byteBuffer.putShort(receiveToDecode);
                    byteBuffer.putShort(decodeTime1);
                    byteBuffer.putLong(decodeStartTimestamp);
                    byteBuffer.putShort(decodeToRenderLatency);
                    byteBuffer.putShort(renderTime);
                    byteBuffer.putShort(recvToRenderStart);
                    byteBuffer.putShort((short)0);
                    if (sei.length >= SEI_EXTENDED_LENGTH) {
                        byteBuffer.putShort(inputFlag);
                        byteBuffer.putShort(freshInterval);
                        byteBuffer.putInt(sessionId);
                        byteBuffer.putLong(reserved);
                    }
                }
            }
        } else {
            CGLog.i("deliverDecodedFrameToDisplay: failed to get sei");
        }

        // The first-frame notice fires once per initDecode session, even when no FrameInfo
        // matched.
        if (!isFirstFrameDecoded) {
            isFirstFrameDecoded = true;
            if (mCb != null) {
                mCb.onFirstFrameDecoded();
                CGLog.i("onFirstFrameDecoded");
            }
        }

        // Texture mode: if onFrame has not yet consumed the previous metadata, this frame's
        // metadata is dropped instead of replacing it.
        if (!skipRender) {
            if (mSurfaceTextureHelper != null) {
                synchronized (renderedTextureMetadataLock) {
                    if (renderedTextureMetadata != null) {
                        return;
                    }
                    if (mSurfaceTextureHelper != null && frameInfo != null) {
                        mSurfaceTextureHelper.setFrameRotation(frameInfo.rotation);
                        renderedTextureMetadata = new DecodedTextureMetadata(frameInfo.captureTimeUs, decodeTimeMs, sei);
                    }
                }
            } else {
                // YUV mode needs the buffer the decoder fills when outputByteFrameI420 is set.
                if (frameBuffer == null) {
                    CGLog.e("YUV mode but decoder does not output YUV");
                    return;
                }
                // The decoder output is treated as tightly packed, with the stride equal to width
                // and the slice height equal to height.
                VideoFrame.Buffer buffer = copyI420Buffer_SR_OneBuffer(frameBuffer, width, height,
                        width, height);

                // A buffer is produced even without a FrameInfo, but in that case nothing is
                // delivered.
                if (frameInfo == null) {
                    return;
                }
                VideoFrame frame = new VideoFrame(buffer, frameInfo.rotation, frameInfo.captureTimeUs * 1000);
                if (sei != null && sei.length >= SEI_LENGTH) {
                    ByteBuffer seiBuffer = ByteBuffer.wrap(sei);
                    seiBuffer.order(ByteOrder.LITTLE_ENDIAN);
                    // Writes VideoSR.predictTimeMs_ into the SEI as a little-endian short at fixed
                    // byte 46.
                    int sei_predict_offset = 46;
                    seiBuffer.putShort(sei_predict_offset, (short) VideoSR.predictTimeMs_);
                }
                frame.setLatencyTimestamp(sei);

                if (this.callback != null) {
                    this.callback.onDecodedFrame(frame, decodeTimeMs, null);
                }
            }
        }
    }

    /**
     * Only logs the render-side report.
     */
    public void OnRenderFrame(int frameIndex, int width, int height,
                              int decodeResult, int decodeTime, int frameTime,
                              int renderResult, int renderTime, int skippedForRender) {
        CGLog.v("OnRenderFrame frameIndex: " + frameIndex + ", width: " + width + ", height: " + height +
                ", decode result: " + decodeResult +
                ", decode time: " + decodeTime +
                ", frame time: " + frameTime +
                ", render result: " + renderResult +
                ", renderTime: " + renderTime +
                ", skippedForRender: " + skippedForRender);
    }

    // 去获取底层的一些数据
    public void OnDataReport(int dataType, int dataSize, Map<String, String> extras)
    {
        CGLog.v("OnDataReport dataType: " + dataType + ", dataSize: " + dataSize);
        
        if (mVDecoderCb != null) {
            mVDecoderCb.OnDataReport(dataType, dataSize, extras);
        }

        // Iterator
        Iterator <Map.Entry<String, String>> it
                = extras.entrySet().iterator();
        // Iterating Map
        while (it.hasNext()) {
            // Getting Entry
            Map.Entry map = (Map.Entry)it.next();
            // Printing key values;
            if (map != null) {
                CGLog.v("OnDataReport key: " + (String) map.getKey() + ", value: " + (String)  map.getValue());
            }

        }
    }

    /**
     * Message 1 sets mIdrRequest, which decode() turns into a NO_OUTPUT return once the 500 ms
     * spacing allows. Every message, including message 1, is then forwarded to mVDecoderCb.
     */
    public void OnDecodeMessage(int msg_id, int engine_id, int param1, int param2)
    {
        CGLog.v("OnDecodeMessage msg_id: " + msg_id + ", engine_id: " + engine_id + ", param1: " + param1 + ", param2: " + param2);
        if (msg_id == MSG_IDR_REQUEST) {
            mIdrRequest = true;
            CGLog.v("OnDecodeMessage msg_id==" + MSG_IDR_REQUEST + ", request IDR frame");
        }
        
        if (mVDecoderCb != null) {
            mVDecoderCb.OnDecodeMessage(msg_id, engine_id, param1, param2);
        }
    }

    /**
     * Routes native log lines to CGLog by LogLevel value. Empty tags or messages are dropped,
     * kAssert logs only the word Assert, and levels outside 2 to 7 are ignored.
     */
    public void LogCallback(int level, String tag, String log) {
        if(tag.isEmpty() || log.isEmpty()) {
            return;
        }
        switch (level) {
            case LogLevel.kDebug: {
                CGLog.d(tag + ":" + log);
                break;
            }
            case LogLevel.kError: {
                CGLog.e(tag + ":" + log);
                break;
            }
            case LogLevel.kInfo: {
                CGLog.i(tag + ":" + log);
                break;
            }
            case LogLevel.kVerbose: {
                CGLog.v(tag + ":" + log);
                break;
            }
            case LogLevel.kWarn:  {
                CGLog.w(tag + ":" + log);
                break;
            }
            case LogLevel.kAssert: {
                CGLog.e(tag + ":" + "Assert");
                break;
            }
        }
    }

    static {
        // Runs once at class initialization so the native methods below can bind to the VDecoder
        // library.
        try {
            System.loadLibrary("VDecoder");
            Log.i(TAG, "load library= VDecoder");
        } catch (Exception e) {
            Log.i(TAG, "load library= VDecoder" + "exception= " + e.getStackTrace());
        }
    }

    /**
     * Receiver for native data reports and decoder messages, set statically through
     * setVDecoderPerfCb.
     */
    public interface VDecoderCallback {
        void OnDataReport(int dataType, int dataSize, Map<String, String> extras);
        void OnDecodeMessage(int msg_id, int engine_id, int param1, int param2);
    }

    /**
     * Single-slot handoff: OnDecodeFrame fills it and onFrame consumes it, both under
     * renderedTextureMetadataLock.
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

    /**
     * These setters change static state shared by every instance. Set skipRender and the display
     * surface before initDecode, which picks the output mode from them and checks the surface.
     */
    public static void setCallback(VideoDecoder.DecodeCallback callback) { mCb = callback; }
    public static void setVDecoderPerfCb(VDecoderCallback callback) { mVDecoderCb = callback; }
    public static void setSkipRender(boolean bSkipRender) { skipRender = bSkipRender; }
    public static void setSurface(Surface surface) { displaySurface = surface; }

    /**
     * The statistics are static. initDecode resets the decoded count and total time, while the
     * encode number and frame size keep their last values.
     */
    public static long getDecodeTimeMs() { return totalDecodeTime; }
    public static int getEncodeNumber() { return encodeNumber; }
    public static long getFrameHeight() { return frameHeight; }
    public static long getFrameWidth() { return frameWidth; }
    public static long getFramesDecoded() { return framesDecoded; }

    /**
     * Per-input record that decode() queues and OnDecodeFrame matches by index; sei is the same
     * array decode() keeps writing into after queuing.
     */
    public static class FrameInfo {
        final long decodeStartTimeMs;
        final long captureTimeUs;
        final int rotation;
        final byte[] sei;
        final int index;

        public FrameInfo(long decodeStartTimeMs, long captureTimeUs, int rotation, int frameIndex, byte[] sei) {
            this.decodeStartTimeMs = decodeStartTimeMs;
            this.captureTimeUs = captureTimeUs;
            this.rotation = rotation;
            this.sei = sei;
            this.index = frameIndex;
        }
    }

    /**
     * Validates the color format, maps the mime type and color format to the native codec type and
     * color space, and can open a dump file for raw packets. It creates no native handle;
     * initDecode does that. An unsupported format closes the dump stream and then throws.
     */
    public VDecoder(String codecName, CodecMimeType mimeType, int codecColorFormat,
                    boolean isDumpEncodedVideoStream, int loglevel, boolean enableTunneledPlayback,
                    int frameRate, EglBase.Context context) {
        mDumpEncodedVideoStream = isDumpEncodedVideoStream;
        mFrameRate = frameRate;
        mSharedContext = context;
        has_init_decode_param_ = false;
        // Clamped to the LogLevel range, from 2 (kVerbose) to 7 (kAssert), the same values as the
        // android.util.Log priorities.
        if(loglevel < 2) loglevel = 2;
        if(loglevel > 7) loglevel = 7;
        logLevel = loglevel;
        tunneledPlaybackEnabled = enableTunneledPlayback;
        if(mDumpEncodedVideoStream) {
            // Each instance truncates and rewrites encoded_video_stream.data in external storage,
            // and decode() then appends every full packet to it.
            dumpPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            dumpFile = new File(dumpPath+ "/encoded_video_stream.data");
            try {
                dumpFos = new FileOutputStream(dumpFile);
            }catch (Exception e){
                CGLog.e("Failed to open encoded_video_stream.data");
            }
        }
        if (!isSupportedColorFormat(codecColorFormat)) {
            if (dumpFos != null) {
                try {
                    dumpFos.close();
                } catch (Exception e) {
                }
                dumpFos = null;
            }
            throw new IllegalArgumentException("Unsupported color format: " + codecColorFormat);
        }

        CGLog.i("ctor name: " + codecName + " type: " + mimeType + " color format: "
                + codecColorFormat + " context: ");
        mCodecName = codecName;
        mMimeType = mimeType;
        mColorFormat = codecColorFormat;
        frameInfos = new LinkedBlockingDeque<>();
        // Any other mime type leaves mCodecType at 0, which is kCodecNone.
        if (mMimeType == CodecMimeType.H264) {
            mCodecType = CodecType.kCodecH264;
        } else if (mMimeType == CodecMimeType.H265) {
            mCodecType = CodecType.kCodecH265;
        }
        // YUV420 planar (19) and semi-planar (21) MediaCodec color formats
        if (mColorFormat == 19) {
            mColorSpace = ColorSpace.kColorSpaceI420;
        } else if (mColorFormat == 21) {
            mColorSpace = ColorSpace.kColorSpaceNV12;
        }
        mIdrRequest = false;
    }

    @Override
    public VideoCodecStatus initDecode(Settings settings, VideoDecoder.Callback decodeCallback) {
        if (skipRender && (displaySurface == null || !displaySurface.isValid())) {
            CGLog.i("initDecode: skipRender, but displaySurface is released");
            if (mCb != null) {
                mCb.onDecodeErrCodeReported(true, VideoCodecStatus.SURFACE_NULL_OR_VALID.getNumber(),
                        0, "initDecode: skipRender, but displaySurface is released");
            }
            return VideoCodecStatus.ERR_PARAMETER;
        }
        framesRecved = 0;
        framesDecoded = 0;
        totalDecodeTime = 0;
        isFirstFrameDecoded = false;
        decoderThreadChecker = new ThreadUtils.ThreadChecker();

        this.callback = decodeCallback;
        if (!skipRender) {
            if (mSharedContext != null) {
                try {
                    this.mSurfaceTextureHelper = this.createSurfaceTextureHelper();
                    if (this.mSurfaceTextureHelper == null) {
                        CGLog.e("surfaceTextureHelper=null returned by createSurfaceTextureHelper");
                        if (mCb != null) {
                            mCb.onDecodeErrCodeReported(true, VideoCodecStatus.SURFACE_TEXTURE_HELPER_NULL_EXCEPTION.getNumber(),
                                    0, "surfaceTextureHelper=null returned by createSurfaceTextureHelper");
                        }
                        return VideoCodecStatus.ERR_PARAMETER;
                    } else {
                        // The decoder surface wraps the helper's SurfaceTexture, and
                        // startListening routes its frames to onFrame.
                        mSurface = new Surface(this.mSurfaceTextureHelper.getSurfaceTexture());
                        this.mSurfaceTextureHelper.startListening(this);
                    }
                } catch (Throwable e) {
                    CGLog.e("initDecode exception: " + e);
                    if (mCb != null) {
                        mCb.onDecodeErrCodeReported(true, VideoCodecStatus.SURFACE_TEXTURE_HELPER_NULL_EXCEPTION.getNumber(),
                                0, "initDecode exception: " + e);
                    }
                    return VideoCodecStatus.ERR_PARAMETER;
                }
            }
        }
        // Set only after the surface setup succeeds; reinitDecode depends on it.
        has_init_decode_param_ = true;
        return initDecodeInternal(settings.width, settings.height);
    }

    @Override
    public String getImplementationName() {
        return mCodecName;
    }

    @Override
    public final long createNative(long nativeTextureId) {
        // Delegates to RtcStatsCallback.defaultCreateNative with this decoder.
        return RtcStatsCallback.defaultCreateNative(this, nativeTextureId);
    }

    public SurfaceTextureHelper createSurfaceTextureHelper() {
        // The helper runs on its own thread, named decoder-texture-thread, and shares
        // mSharedContext.
        return SurfaceTextureHelper.create("decoder-texture-thread", mSharedContext);
    }

    /**
     * Closes and then releases the native handle, zeroes it and marks the decoder uninitialized,
     * so decode() stops calling DoDecode. The Close result is only logged, and OK is returned in
     * every case.
     */
    public VideoCodecStatus releaseInternal() {
        int ret = Close(mDecoderHandle);
        CGLog.i("releaseInternal result=" + ret);
        Release(mDecoderHandle);
        mDecoderHandle = 0;
        mHasInitDecoder = false;
        return VideoCodecStatus.OK;
    }

    /**
     * Opens the handle created by the detection constructor with I420 output and the given
     * surface, and returns that handle; the Open result is only logged. The frame rate stored here
     * is the one DecodeStream later uses.
     */
    public long initDecode(int codecType, Surface surface, int frameRate, int width, int height) {
        CGLog.i("VDecoder initDecodeInternal name: " + width + " height: " + height);

        VDecoder.DecParam decParam = new VDecoder.DecParam();
        decParam.codecType = codecType;
        decParam.colorSpace = ColorSpace.kColorSpaceI420;
        decParam.width = width;
        decParam.height = height;
        decParam.flexibleRender = 1;
        decParam.timestampType = 0;
        decParam.surface = surface;
        decParam.callbackClassName = "com/tencent/medialab/video/decoder/VDecoder";
        decParam.logLevel = logLevel;
        decParam.frameRate = frameRate;
        mFrameRate = frameRate;
        int ret = Open(mDecoderHandle, decParam);
        CGLog.i("Open decoder result=" + ret);

        SetFeatureInt(mDecoderHandle, FeatureType.kFeatureTunneledPlayback, this.tunneledPlaybackEnabled ? 1 : 0);
        return mDecoderHandle;
    }

    public void detectDecodeAbility(DecAbility decAbility, int codecType) {
        // Fills decAbility for the given codec type through the existing native handle.
        DetectAbility(mDecoderHandle, codecType, decAbility);
    }

    /**
     * Detection constructor: it creates the native handle at once and sets mIsDetectMode, so
     * OnDecodeFrame ignores outputs. It leaves frameInfos and the codec settings unset.
     * detectDecodeAbility, initDecode(int, Surface, ...) and DecodeStream use only the handle and
     * mFrameRate.
     */
    public VDecoder(int logLevel, boolean isDetectMode) {
        mDecoderHandle = Create();
        this.logLevel = logLevel;
        mIsDetectMode = isDetectMode;
        mSharedContext = null;
    }

    /**
     * The allocators and plane copy below are the helpers copyI420Buffer_SR_OneBuffer calls.
     */
    public VideoFrame.I420Buffer allocateI420Buffer(int width, int height, int scale) {
        return JavaI420Buffer.allocate(width, height, scale);
    }

    public VideoFrame.I420Buffer allocateI420Buffer(int width, int height) {
        return JavaI420Buffer.allocate(width, height);
    }

    public void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
        YuvHelper.copyPlane(src, srcStride, dst, dstStride, width, height);
    }

    // Statistics
    public static class DecStatistics {
        public int codecType = 0;
        public int width = 0;
        public int height = 0;
        public int outFrames = 0;
        public int errorFrames = 0;
        public int iDRFrames = 0;
        public int lastTime = 0;
        public double avgDecodeTime = 0.0;
        public double avgFrameTime = 0.0;
        public double avgRenderTime = 0.0;
        public double avgStoreFrame = 0.0;
        public double avgDecodeFramerate = 0.0;
        public double avgRenderFramerate = 0.0;
    }

    // Ability
    public static class DecAbility {
        public int codecType = 0;
        public int support = 0;
        public int maxWidth = 0;
        public int maxHeight = 0;
        public int maxProfile = 0;

        public int colorFormatsCount = 0;
        public int[] colorFormats = null;

        public int profileLevelsCount = 0;
        public int[] profiles = null;
        public int[] levels = null;
        public String codecName = "";
    }

    // Video Packet
    public class VideoPacket {
        byte[] data = null;
        int length = 0;
        int frameType = 0;
        int frameIndex =0;
        int timestamps = 0;
        int needReset = 0;
    }

    // Video Stream
    public class VideoStream {
        byte[] data = null;
        int length = 0;
        int frameRate = 0;
        int testFrames = 0;
        int testTimeout = 0;
    }

    // Decode Parameter Structure
    public static class DecParam {
        int codecType = 0;
        int colorSpace = 0;
        int width = 0;
        int height = 0;
        int frameRate = 0;
        int flexibleRender = 0;
        int timestampType = 0;
        int outputByteFrameI420 =0;
        Object surface = null;
        int logLevel = LogLevel.kInfo;
        String logFile="";
        String deviceInfo="";
        String strategyInfo="";
        String statisticsFile = "";
        String callbackClassName = "";
    }

    /**
     * Codec numbers for DecParam.codecType; the main constructor maps H.264 and H.265 to the last
     * two.
     */
    public static class CodecType {
        final public static int kCodecNone = 0;
        final public static int kCodecH264 = 16;
        final public static int kCodecH265 = 17;
    }

    /**
     * decode() sends only kFrameIDR, for key frames, and kFrameP, for every other frame.
     */
    public static class FrameType {
        final public static int kFrameNone = 0;
        final public static int kFrameIDR = 1;
        final public static int kFrameI = 2;
        final public static int kFrameP = 3;
        final public static int kFrameB = 4;
        final public static int kFramePNoRef = 5;
        final public static int kFrameBNoRef = 6;
    }

    /**
     * The main constructor sets I420 or NV12, while initDecode(int, Surface, ...) always uses
     * I420.
     */
    public static class ColorSpace {
        final public static int kColorSpaceNone = 0;
        final public static int kColorSpaceI420 = 1;
        final public static int kColorSpaceYV12 = 2;
        final public static int kColorSpaceNV12 = 3;
        final public static int kColorSpaceNV21 = 4;
    };

    /**
     * Feature keys for SetFeatureInt; both open paths set only tunneled playback.
     */
    public static class FeatureType {
        public static final String kFeatureHighPerfDecMode = "high-performance-decode";
        public static final String kFeatureTunneledPlayback = "tunneled-playback";
    }

    /**
     * Decoder message ids; OnDecodeMessage acts only on msgIDRRequest, which equals
     * MSG_IDR_REQUEST.
     */
    public static class MsgID {
        final public static int msgNone = 0;
        final public static int msgIDRRequest = 1;
        final public static int msgResetRequest = 2;
        final public static int msgCrash = 20;
        final public static int msgRestart = 21;
        final public static int msgOverload = 22;
        final public static int msgVideoResize = 23;
        final public static int msgNoCodecResources = 24;
        final public static int msgNoBufferResources = 25;
        final public static int msgPeriodStats = 30;
    }

    /**
     * Used by LogCallback and by the constructor's clamp of the log level.
     */
    public static class LogLevel {
        final public static int kVerbose = 2;
        final public static int kDebug = 3;
        final public static int kInfo = 4;
        final public static int kWarn = 5;
        final public static int kError = 6;
        final public static int kAssert = 7;
    }

    public static native String GetVersion();

    /**
     * Create returns the handle that every other native call takes; releaseInternal ends it with
     * Close and then Release.
     */
    public native long Create();
    public native int Open(long handle, DecParam decParam);
    public native int SetFeatureInt(long handle, String feature, int value);
    public native int DoDecode(long handle, VideoPacket packet);
    public native int DoDecodeStream(long handle, VideoStream stream, DecStatistics decStatistics);
    public native int DetectAbility(long handle, int codectype, DecAbility ability);
    public native int GetStatistics(long handle, DecStatistics decStatistics);
    public native int Close(long handle);
    public native void Release(long handle);

    /**
     * Decodes a whole test stream in one native call. The frame count is DETECT_TIME_PER_CASE
     * seconds at mFrameRate (10 × 60 = 600 frames), with a 12000 ms timeout. Under the detection
     * constructor, mFrameRate is 0 until initDecode(int, Surface, ...) sets it.
     */
    public int DecodeStream(byte[] data, DecStatistics decStatistics ) {
        VideoStream stream = new VideoStream();
        stream.data = data;
        stream.length = data.length;
        stream.frameRate = mFrameRate;
        stream.testFrames = DETECT_TIME_PER_CASE * mFrameRate;
        stream.testTimeout = DETECT_TIMEOUT_THRESHOLD_MS;

        return DoDecodeStream(mDecoderHandle, stream, decStatistics);
    }
}
