/*
 * Configures a video SurfaceViewRenderer for a streamed session and turns touches on it into
 * packed binary touch messages sent over the message channel's data channel. initRenderView posts
 * setupRenderView to the main thread, which re-initialises the renderer and records the decoded
 * frame size in mWidth/mHeight. collectTouchEvent must run before any touch is forwarded: it
 * starts the touch thread, creates the TouchEventSender with a callback that runs
 * doSendTouchEvents, and attaches the touch listener. Each touch is copied and posted to that
 * thread, where consumeTouchEvent maps it to MobileButtonEvent entries in video coordinates using
 * mWidth, mHeight, mDegree and the super-resolution scale. release tears the renderer, thread and
 * channel reference down.
 */
package com.tencent.gamematrix.xfcg.rtc.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;

import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.utils.ThreadUtil;
import com.tencent.gamematrix.gmvideofilter.VideoFilter;
import com.tencent.gamematrix.xfcg.api.MobileButtonEvent;
import com.tencent.gamematrix.xfcg.rtc.messagechannel.IMessageChannel;
import com.tencent.gamematrix.xfcg.rtc.messagechannel.TouchEventSender;
import com.tencent.gamematrix.xfcg.rtc.video.FilterSurfaceViewRenderer;
import com.tencent.gamematrix.xfcg.rtc.video.VideoFilterController;
import com.tencent.gamematrix.xfcg.rtc.video.VideoFramePerformance;
import com.tencent.gamematrix.xfcg.rtc.video.XfSurfaceViewRenderer;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.pelvoria.EglBase;
import org.pelvoria.EglRenderer;
import org.pelvoria.RendererCommon;
import org.pelvoria.SurfaceViewRenderer;
import org.pelvoria.VideoSR;

/**
 *
 * 现有集中设置：
 * 1. 渲染视图设置
 * 2. 超分处理设置
 * 3. 触摸事件采集与发送
 *
 */
public class XfRenderViewSettings {

    private static final String TAG = "XfRenderViewSettings";

    /**
     * Set to null by release; methods that dereference it check for null first.
     */
    private SurfaceViewRenderer mSurfaceViewRenderer;
    private HandlerThread mHandlerThread;
    /**
     * Runs on mHandlerThread's looper; null before collectTouchEvent and after release, so
     * handleTouchEvent and sendGamepadTouchEvent drop touches in those windows.
     */
    private Handler mHandler;
    private IMessageChannel mMessageChannel;
    private TouchEventSender mTouchEventSender;

    private final int MSG_WHAT_TOUCH = 1;

    /**
     * Decoded frame size from onFrameResolutionChanged, read on the touch thread; while still 0
     * every touch maps to (0,0).
     */
    public int mWidth = 0;
    public int mHeight = 0;
    /**
     * Rotation in degrees: 90, 180 and 270 remap touch coordinates, any other value leaves them
     * unrotated.
     */
    public int mDegree = 0;
    /**
     * Counts doSendTouchEvents calls; cleared by resetTouchCount and release.
     */
    private long mTouchCount = 0;
    /**
     * Only consulted for a portrait video at mDegree 90, where 270 mirrors both axes.
     */
    public int mContainerOrientation = 0;
    /**
     * Selects the packing in doSendTouchEvents: 0 packs raw coordinates, 1 prepends a 5-byte
     * header and normalises coordinates.
     */
    private int mTouchSenderType = 0;  // 触摸数据发送类型
    private boolean mEnableIme = false;   // 默认关掉

    public XfRenderViewSettings(SurfaceViewRenderer view, IMessageChannel channel) {
        this.mSurfaceViewRenderer = view;
        this.mMessageChannel = channel;
    }

    public void resetTouchCount() {
        mTouchCount = 0;
    }

    /**
     * Applied after init in setupRenderView: aspect-fit scaling, hardware scaler and media-overlay
     * Z order.
     */
    private void baseSettingsView() {
        CGLog.i(TAG, "baseSettingsView");
        if (mSurfaceViewRenderer != null) {
            mSurfaceViewRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            mSurfaceViewRenderer.setEnableHardwareScaler(true);
            mSurfaceViewRenderer.setZOrderMediaOverlay(true);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initTouchEvent() {
        if(mSurfaceViewRenderer != null) {
            // Every event goes to handleTouchEvent, which always reports it as consumed.
            mSurfaceViewRenderer.setOnTouchListener((view, event) -> handleTouchEvent(view, event));
        }
    }

    /**
     * The renderer is released and then re-initialised with the shared EGL context and a wrapper
     * around rendererEvents, so it can be set up again on a renderer that was already initialised.
     */
    private void setupRenderView(@Nullable VideoFramePerformance.Listener listener,
                                 @Nullable EglBase.Context sharedContext,
                                 @Nullable RendererCommon.RendererEvents rendererEvents) {
        if (mSurfaceViewRenderer != null) {
            if (mSurfaceViewRenderer instanceof XfSurfaceViewRenderer ) {
                ((XfSurfaceViewRenderer)mSurfaceViewRenderer).setFramePerformanceListener(listener);
                ((XfSurfaceViewRenderer)mSurfaceViewRenderer).setStreamType(0);
            }
            mSurfaceViewRenderer.release();
            mSurfaceViewRenderer.init(sharedContext, new RendererCommon.RendererEvents() {

                @Override
                public void onFirstFrameRendered() {
                    // The channel is told to set up input before the caller's first-frame callback
                    // runs.
                    if (mEnableIme && mMessageChannel != null) {
                        mMessageChannel.setCgInput();
                    }

                    if (rendererEvents != null) {
                        rendererEvents.onFirstFrameRendered();
                    }
                }

                @Override
                public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
                    CGLog.i("onFrameResolutionChanged " + videoWidth + "x" + videoHeight);
                    // The new size is stored before forwarding, so later touches are mapped onto
                    // the new resolution.
                    mWidth = videoWidth;
                    mHeight = videoHeight;
                    if (rendererEvents != null) {
                        rendererEvents.onFrameResolutionChanged(videoWidth, videoHeight, rotation);
                    }
                }
            });
            baseSettingsView();
        }
    }

    public boolean handleTouchEvent(View view, MotionEvent event) {
        // The listener consumes the event, so the click is performed here to keep click handling
        // and accessibility working.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        if (mHandler != null) {
            // A copy is posted because the framework may reuse the original after dispatch; the
            // handler recycles the copy once consumeTouchEvent has finished.
            MotionEvent e = MotionEvent.obtain(event);
            Message msg = mHandler.obtainMessage(MSG_WHAT_TOUCH, e);
            mHandler.sendMessage(msg);
        }
        return true;
    }

    /**
     * Each down, up, pointer-down or pointer-up yields one event for the acting pointer; move
     * yields one per pointer, cancel yields a release for every pointer, and other actions leave
     * the list empty so nothing is sent. Exceptions are logged and swallowed.
     */
    private boolean consumeTouchEvent(MotionEvent event) {
        try {
            int action = event.getActionMasked();
            int pointerCount = event.getPointerCount();
            List<MobileButtonEvent> buttonEvents = new ArrayList<>();
            // 80: 按下, 81: 抬起, 82: 移动
            int msg_type = 81;
            if (action == MotionEvent.ACTION_DOWN) {
                msg_type = 80;
                buttonEvents.add(processTouchEvent(event, msg_type));
            } else if (action == MotionEvent.ACTION_UP) {
                msg_type = 81;
                buttonEvents.add(processTouchEvent(event, msg_type));
            } else if (action == MotionEvent.ACTION_MOVE) {
                msg_type = 82;
                for (int i = 0; i < pointerCount; ++i) {
                    // Only the final pointer is marked last, e.g. three pointers give pLast false,
                    // false, true.
                    MobileButtonEvent buttonEvent = processTouchEvent(event, msg_type, i, i == pointerCount - 1);
                    if (buttonEvent != null) {
                        buttonEvents.add(buttonEvent);
                    }
                }
            } else if (action == MotionEvent.ACTION_CANCEL) {
                msg_type = 81;
                for (int i = 0; i < pointerCount; ++i) {
                    MobileButtonEvent buttonEvent = processTouchEvent(event, msg_type, i, true);
                    if (buttonEvent != null) {
                        buttonEvents.add(buttonEvent);
                    }
                }
            } else if (action == MotionEvent.ACTION_POINTER_DOWN) {
                msg_type = 80;
                buttonEvents.add(processTouchEvent(event, msg_type));
            } else if (action == MotionEvent.ACTION_POINTER_UP) {
                msg_type = 81;
                buttonEvents.add(processTouchEvent(event, msg_type));
            }

            if (!buttonEvents.isEmpty()) {
                sendTouchEvents(mTouchSenderType, msg_type, buttonEvents);
            }
        } catch (Exception e) {
            CloudIdEncoder.logWarning("consumeTouchEvent failed: ", e);
        }
        return true;
    }

    private void sendTouchEvents(int senderType, int msgType, List<MobileButtonEvent> buttonEvents) {
        if (mTouchEventSender != null) {
            mTouchEventSender.send(senderType, msgType, buttonEvents);
        }
    }

    /**
     * Type 0 packs [msgType, count] then 6 bytes per event; type 1 prefixes the 0x55 byte and a
     * little-endian int length and normalises coordinates against
     * MobileButtonEvent.sWidth/sHeight.
     */
    public void doSendTouchEvents(int senderType, int msgType, List<MobileButtonEvent> buttonEvents) {
        mTouchCount ++;
        ByteBuffer buffer = null;
        if (senderType == 0) {
            // Two events give 2*6+2 = 14 bytes; absolute puts leave the position at 0, so the
            // whole buffer is readable.
            buffer = ByteBuffer.allocate(buttonEvents.size() * 6 + 2).order(ByteOrder.LITTLE_ENDIAN);
            packTouchEvents(buffer, 0, msgType, buttonEvents, false);
        } else if (senderType == 1) {
            // 5 字节头：0x55 + 数据长度
            int dataLen = buttonEvents.size() * 6;
            // Two events give 12+2+5 = 19 bytes.
            buffer = ByteBuffer.allocate(dataLen + 2 + 5).order(ByteOrder.LITTLE_ENDIAN);
            buffer.put((byte) 0x55);
            // The length covers the 2-byte header and event data, not the 5-byte prefix: 14 for
            // two events.
            buffer.putInt(dataLen + 2);
            // The relative puts above moved the position to 5, so it is reset to 0 after packing
            // for the whole message to be sent.
            packTouchEvents(buffer, 5, msgType, buttonEvents, true);
            ((Buffer) buffer).position(0);
        }

        if (mMessageChannel != null) {
            mMessageChannel.sendMessageViaDataChannel(buffer);
        }
    }

    /**
     * Layout from pos: byte msgType, byte count, then per event short x, short y, byte pointer id,
     * byte 0xFF if last else 0x00, all in the buffer's byte order. Indexed puts leave the buffer
     * position unchanged.
     */
    private void packTouchEvents(ByteBuffer buffer, int pos, int msgType, List<MobileButtonEvent> buttonEvents, boolean normalize) {
        int offset = pos;
        buffer.put(offset, (byte) msgType);
        buffer.put(++ offset, (byte) buttonEvents.size());
        offset++;
        for (MobileButtonEvent bEvent : buttonEvents) {
            short x = bEvent.pX;
            if (normalize) {
                // Maps x to a 16-bit fraction of the width: pX 640 with sWidth 1280 gives 32768,
                // which the short cast keeps as the bits 0x8000.
                x = (short) ((float)bEvent.pX / MobileButtonEvent.sWidth * 65536f);
            }
            buffer.putShort(offset, x);
            short y = bEvent.pY;
            if (normalize) {
                y = (short) ((float)bEvent.pY / MobileButtonEvent.sHeight * 65536f);
            }
            buffer.putShort(offset + 2, y);
            buffer.put(offset + 4, (byte) bEvent.pId);
            buffer.put(offset + 5, (byte) (bEvent.pLast ? 0xFF : 0x00));
            offset += 6;
        }
    }

    private MobileButtonEvent processTouchEvent(MotionEvent event, int msg_type) {
        // Single-pointer form: uses the action's pointer index and marks the event as last.
        return processTouchEvent(event, msg_type, event.getActionIndex(), true);
    }

    /**
     * Reads the pointer's view coordinates, clamps them to the view, turns them into fractions of
     * the view size, scales them to the video size reduced by super resolution and applies
     * mDegree. On an exception the event is logged and returned as filled so far.
     */
    private MobileButtonEvent processTouchEvent(MotionEvent event, int msg_type, int index, boolean isLast) {
        MobileButtonEvent buttonEvent = new MobileButtonEvent();
        try {
            float x = event.getX(index);
            float y = event.getY(index);
            buttonEvent.msgType = msg_type;
            // Move and cancel use the loop index; other actions take the pointer index from the
            // upper bits of getAction().
            if(msg_type == 82 || MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_CANCEL) {
                int pos = index;
                buttonEvent.pId = event.getPointerId(pos);
            } else {
                int pos = event.getAction() >> MotionEvent.ACTION_POINTER_ID_SHIFT;
                buttonEvent.pId = event.getPointerId(pos);
            }
            // Without a renderer the event keeps its pointer id but sits at (0,0).
            if (mSurfaceViewRenderer == null) {
                buttonEvent.pX = 0;
                buttonEvent.pY = 0;
                CGLog.i("User touch received when SurfaceView and TextureView is null");
                return buttonEvent;
            }

            int viewW;
            int viewH;
            if (mSurfaceViewRenderer != null) {
                viewW = mSurfaceViewRenderer.getWidth();
                viewH = mSurfaceViewRenderer.getHeight();
            } else {
                viewW = mSurfaceViewRenderer.getWidth();
                viewH = mSurfaceViewRenderer.getHeight();
            }

            // A touch outside the view is clamped to the edge and its event type becomes 81
            // (release), so sliding off the view ends the touch.
            if(x < 0) {
                x = 0;
                buttonEvent.msgType = 81;
            }

            if(x > viewW - 1) {
                x = viewW - 1;
                buttonEvent.msgType = 81;
            }

            if(y < 0) {
                y = 0;
                buttonEvent.msgType = 81;
            }

            if(y > viewH ) {
                y = viewH - 1;
                buttonEvent.msgType = 81;
            }

            buttonEvent.pLast = isLast;

            // 需要根据超分的情况调整视频分辨率
            int videoSrScale =  1;
            // The scale only applies when the filter has super resolution on and predictResCode_
            // is 0; it is kept at least 1, so 2560x1440 at scale 2 gives 1280x720.
            if (VideoFilterController.get().isOpenVideoSr() && VideoSR.predictResCode_ == 0) {
                videoSrScale = VideoFilterController.get().getVideoSrScale();
                videoSrScale = Math.max(videoSrScale, 1);
            }
            int scaleHeight = mHeight * 1 / videoSrScale;
            int scaleWidth = mWidth * 1 / videoSrScale;

            float x1 = x / viewW;
            float y1 = y / viewH;

            // For 90 and 270 the axes swap so the view fractions land on the rotated video.
            int videoHeight = ((mDegree == 90) || (mDegree == 270))? scaleWidth:scaleHeight;
            int videoWidth = ((mDegree == 90) || (mDegree == 270))? scaleHeight:scaleWidth;
            // E.g. view 1080x2400, touch (540,600), degree 0, video 1280x720: x1 0.5, y1 0.25,
            // giving pX 640 and pY 180.
            int pX = (short)(videoWidth * x1);
            int pY = (short)(videoHeight * y1);
            buttonEvent.pX = (short)(pX);
            buttonEvent.pY = (short)(pY);
            if (mDegree == 90) {
                // A landscape video at 90 degrees maps directly onto scaled width and height.
                if (scaleWidth > scaleHeight) {
                    buttonEvent.pX = (short)(scaleWidth * x1);
                    buttonEvent.pY = (short)(scaleHeight * y1);
                } else {
                    // Portrait 720x1280 with x1 0.5, y1 0.25: videoWidth 1280 and videoHeight 720
                    // give pX 640, pY 180, so the result is (720-180, 640) = (540, 640).
                    buttonEvent.pX = (short)(scaleWidth - pY);
                    buttonEvent.pY = (short)(pX);
                    if (mContainerOrientation == 270) {
                        // Mirrors both axes; the example above becomes (180, 640).
                        buttonEvent.pX = (short)(scaleWidth - buttonEvent.pX);
                        buttonEvent.pY = (short)(scaleHeight - pX);
                    }
                }
            } else if (mDegree == 180) {
                if (scaleWidth > scaleHeight) {
                    buttonEvent.pX = (short)(scaleWidth * x1);
                    buttonEvent.pY = (short)(scaleHeight * y1);
                } else {
                    buttonEvent.pX = (short)(scaleWidth - pX);
                    buttonEvent.pY = (short)(scaleHeight - pY);
                }
            } else if (mDegree == 270) {
                if (scaleWidth > scaleHeight) {
                    // A landscape video at 270 is mirrored on both axes.
                    buttonEvent.pX = (short)(scaleWidth - scaleWidth * x1);
                    buttonEvent.pY = (short)(scaleHeight - scaleHeight * y1);
                } else {
                    // A portrait video swaps axes the other way: pY = scaleHeight - pX, pX = pY.
                    buttonEvent.pY = (short)(scaleHeight - pX);
                    buttonEvent.pX = (short)(pY);
                }
            } else {
                // 不做处理
            }

            // Static and rewritten on every event; packTouchEvents divides by these when
            // normalising for sender type 1.
            MobileButtonEvent.sWidth = scaleWidth;
            MobileButtonEvent.sHeight = scaleHeight;

            CGLog.d("XfRenderViewSettings type=" + msg_type + " x=" + x + " y=" + y + " w=" + viewW + " h=" + viewH + " pX="+ buttonEvent.pX + " pY=" + buttonEvent.pY);
        } catch (Exception e) {
            CloudIdEncoder.logWarning("processTouchEvent failed: ", e);
        }
        return buttonEvent;
    }

    /**
     * Forwards super-resolution results only when a callback was supplied.
     */
    private static void notifySrCallback(VideoFilter.Callback callback, int nResType, int nPixelFormat, int nWidth, int nHeight, String szModelPath) {
        if (callback != null) {
            callback.OnVideoFilterCallbak(nResType, nPixelFormat, nWidth, nHeight, szModelPath);
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////

    /**
     * 启动线程
     */
    private void startTouchHandler() {
        if (mHandlerThread == null) {
            // Created only once, so repeated calls reuse the thread; -20 is the most favourable
            // Linux nice value.
            mHandlerThread = new HandlerThread("touch-thread", -20);
            mHandlerThread.start();
            mHandler = new Handler(mHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_WHAT_TOUCH: {
                            MotionEvent event = (MotionEvent) (msg.obj);
                            consumeTouchEvent(event);
                            // Recycles the copy made when the message was posted.
                            event.recycle();
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
        }
    }

    /**
     * A null context aborts before anything starts, so no touches are collected; each call creates
     * a new TouchEventSender.
     */
    public void collectTouchEvent(Context context) {
        if (context == null) {
            CGLog.w(TAG, "collectTouchEvent failed, context is null");
            return;
        }
        CGLog.i(TAG, "collectTouchEvent");
        startTouchHandler();
        mTouchEventSender = new TouchEventSender(context,
                (senderType, msgType, buttonEvents) -> doSendTouchEvents(senderType, msgType, buttonEvents));
        initTouchEvent();
    }

    public long getTouchCount() {
        return mTouchCount;
    }

    public void initRenderView(@Nullable EglBase.Context context,
                               @Nullable RendererCommon.RendererEvents rendererEvents,
                               @Nullable VideoFramePerformance.Listener listener) {
        // Renderer setup always runs on the main thread, whatever thread calls this.
        ThreadUtil.runOnMainThread(() -> setupRenderView(listener, context, rendererEvents));
    }

    public void release() {
        // 关闭渲染器
        resetTouchCount();
        if (mSurfaceViewRenderer != null) {
            mSurfaceViewRenderer.release();
            mSurfaceViewRenderer = null;
        }
        if (mHandlerThread != null) {
            // The handler is cleared first so new touches are dropped; quit discards touches still
            // queued.
            mHandler = null;
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        if (mMessageChannel != null) {
            // Without a channel, doSendTouchEvents packs but sends nothing.
            mMessageChannel = null;
        }
        if (mTouchEventSender != null) {
            mTouchEventSender.stop();
        }
    }

    /**
     * Feeds a synthetic event through the same touch-thread path as real touches, without
     * performClick.
     */
    public void sendGamepadTouchEvent(MotionEvent event) {
        if (mHandler != null) {
            MotionEvent e = MotionEvent.obtain(event);
            Message msg = mHandler.obtainMessage();
            msg.what = MSG_WHAT_TOUCH;
            msg.obj = e;
            mHandler.sendMessage(msg);
        }
    }

    public void setDegree(int degree) {
        CGLog.i(TAG, "setDegree " + degree);
        mDegree = degree;
        // Also passes the degree to EglRenderer's static setting.
        EglRenderer.setDegree(degree);
    }

    public void setEnableIme(boolean enable) {
        this.mEnableIme = enable;
    }

    /**
     * Type 2 enables SGSR and forwards its results to callback, type 3 enables TegSR, other types
     * do nothing; on a renderer without filter support any non-zero type only logs a warning.
     */
    public void setSRType(int type, boolean linearOut, VideoFilter.Callback callback) {
        if (mSurfaceViewRenderer instanceof FilterSurfaceViewRenderer) {
            FilterSurfaceViewRenderer renderer = (FilterSurfaceViewRenderer) mSurfaceViewRenderer;
            if (type == 2) {
                renderer.enableSGSR(linearOut,
                        (nResType, nPixelFormat, nWidth, nHeight, szModelPath) ->
                                notifySrCallback(callback, nResType, nPixelFormat, nWidth, nHeight, szModelPath));
            } else if (type == 3) {
                renderer.enableTegSR(linearOut);
            }
        } else if (type != 0) {
            CGLog.w(TAG, "video renderer is not type of FilterSurfaceViewRenderer, can't use super resolution: "+ type);
        }
    }

    public void setTouchSenderType(int touchSenderType) {
        CloudIdEncoder.logValue("setTouchSenderType ", touchSenderType);
        // Takes effect from the next touch consumed on the touch thread.
        this.mTouchSenderType = touchSenderType;
    }

    /** The posted render-view set-up (SwitchDispatchRunnable case 9). */
    public static void runSetupRenderView(XfRenderViewSettings settings, VideoFramePerformance.Listener listener,
                         EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        // Calls setupRenderView directly on the calling thread, without posting to the main
        // thread.
        settings.setupRenderView(listener, sharedContext, rendererEvents);
    }
}
