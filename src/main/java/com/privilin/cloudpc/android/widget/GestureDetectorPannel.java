/*
 * Watches touch, hover and key input to switch a cloud-player session between PC mouse mode and a
 * touch mode held by CloudPlayerManager. Mouse, touchpad or other non-touchscreen pointer input,
 * and key events from non-touchscreen sources, call enablePCMouseMode. Taps, double taps and
 * flings classified as touchscreen call switchTouchMode. Construction registers this view as the
 * generic-motion and key listener of the Activity's decor view, so the context must be an
 * Activity. Touch events are only observed, by a gesture detector and a DOWN callback, and never
 * intercepted.
 */
package com.privilin.cloudpc.android.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.android.network.entity.GamePlay;
import com.privilin.cloudpc.android.utils.CloudPlayerManager;
import com.privilin.cloudpc.mobile.R;
import com.privilin.hmcp.widgets.BaseVideoView;
import com.privilin.cloudpc.android.utils.ToastUtils2;

public class GestureDetectorPannel extends RelativeLayout implements View.OnGenericMotionListener, View.OnKeyListener {
    // 触屏与手写笔组合的输入源
    private static final int INPUT_DEVICE_SOURCE_TOUCHSCREEN = 53250;
    private GestureDetectorCompat mGestureDetector;
    private Handler mHandler;

    /**
     * Called on each ACTION_DOWN that isFromMouse rejects.
     */
    private OnTouchInputListener mOnTouchInputListener;
    public GestureDetectorPannel(Context context) {
        super(context);
        initGestureDetector(context);
    }

    public GestureDetectorPannel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector(context);
    }

    public GestureDetectorPannel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector(context);
    }

    public GestureDetectorPannel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initGestureDetector(context);
    }

    private void switchTouchMode() {
        LogUtils.d("switchTouchMode()");
        BaseVideoView videoView = CloudPlayerManager.getInstance(getContext()).videoView;
        if (videoView == null) {
            return;
        }
        GamePlay gamePlay =  CloudPlayerManager.getInstance(getContext()).gamePlay;
        // For an "X86_GAME" session, PC mouse mode is switched off and the touch mode stored in
        // CloudPlayerManager is restored, skipping the interaction-mode choice below.
        if (gamePlay != null && TextUtils.equals(gamePlay.getType(), "X86_GAME")) {
            CloudPlayerManager.getInstance(getContext()).setPcMouseEnabled(false);
            videoView.setTouchMode(CloudPlayerManager.getInstance(getContext()).touchMode);
            LogUtils.d("switchTouchMode(), reset TouchMode to SDK init TouchMODE, TouchMode = " + videoView.getTouchMode());
            return;
        }
        // interactionMode 0 selects multi-touch and 1 selects mouse-style touch. Any other value
        // leaves the mode unchanged.
        if (CloudPlayerManager.getInstance(getContext()).interactionMode == 0) {
            LogUtils.d("enableMultipleTouchMode: before touch mode = " + videoView.getTouchMode());
            CloudPlayerManager.getInstance(getContext()).setMultipleTouchMode();
        } else if (CloudPlayerManager.getInstance(getContext()).interactionMode == 1) {
            CloudPlayerManager.getInstance(getContext()).setMouseTouchMode();
        }

    }

    private void showPcMouseModeToast() {
        ToastUtils2.show(getContext().getString(R.string.switch_to_pc_mouse_mode));
    }

    private void hideLocalKeyboard() {
        BaseVideoView videoView = CloudPlayerManager.getInstance(getContext()).videoView;
        if (videoView != null) {
            videoView.switchLocalKeyboard(false);
            videoView.setAutoShowIME(false);
        }
    }

    private boolean isFromMouse(MotionEvent event) {
        if (event == null) {
            return false;
        }

        // Three checks in order: mouse, relative-mouse or touchpad source bits; any pointer whose
        // tool type is mouse; and last, a pointer-class source that is neither the exact combined
        // constant nor carries the touchscreen bit. A null event returns false.
        int source = event.getSource();

        // 鼠标、相对鼠标和触控板
        if ((source & InputDevice.SOURCE_MOUSE) == InputDevice.SOURCE_MOUSE ||
                (source & InputDevice.SOURCE_MOUSE_RELATIVE) == InputDevice.SOURCE_MOUSE_RELATIVE ||
                (source & InputDevice.SOURCE_TOUCHPAD) == InputDevice.SOURCE_TOUCHPAD) {
            return true;
        }

        // 检查pointer的工具类型
        int pointerCount = event.getPointerCount();
        for (int i = 0; i < pointerCount; i++) {
            int toolType = event.getToolType(i);
            if (toolType == MotionEvent.TOOL_TYPE_MOUSE) {
                return true;
            }
        }

        // 非触屏的指针类输入
        return source != INPUT_DEVICE_SOURCE_TOUCHSCREEN &&
                (source & InputDevice.SOURCE_TOUCHSCREEN) != InputDevice.SOURCE_TOUCHSCREEN &&
                (source & InputDevice.SOURCE_CLASS_POINTER) == InputDevice.SOURCE_CLASS_POINTER;
    }

    private boolean isFromTouchScreen(int source) {
        // Used for key events, where only source bits decide. Any keyboard bit makes this false,
        // so keys from a hardware keyboard lead onKey to enable PC mouse mode.
        return (source & InputDevice.SOURCE_MOUSE) != InputDevice.SOURCE_MOUSE &&
                (source & InputDevice.SOURCE_MOUSE_RELATIVE) != InputDevice.SOURCE_MOUSE_RELATIVE &&
                (source & InputDevice.SOURCE_KEYBOARD) != InputDevice.SOURCE_KEYBOARD &&
                (source == INPUT_DEVICE_SOURCE_TOUCHSCREEN ||
                        (source & InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN);
    }

    private boolean isFromTouchScreen(MotionEvent event) {
        if (event == null) {
            return false;
        }

        // 首先检查是否是鼠标，鼠标事件一定不是触屏
        if (isFromMouse(event)) {
            return false;
        }

        int source = event.getSource();

        // 触屏与手写笔组合的输入源
        if (source == INPUT_DEVICE_SOURCE_TOUCHSCREEN) {
            return true;
        }
        // 检查是否包含触屏标志
        if ((source & InputDevice.SOURCE_TOUCHSCREEN) == InputDevice.SOURCE_TOUCHSCREEN) {
            return true;
        }

        // 检查pointer的工具类型
        if (event.getPointerCount() > 0) {
            int toolType = event.getToolType(0);
            return toolType == MotionEvent.TOOL_TYPE_FINGER;
        }

        return false;
    }

    private void initGestureDetector(Context context) {
        mGestureDetector = new GestureDetectorCompat(context, new MyGestureListener());
        mHandler = new Handler(Looper.getMainLooper());
        // The cast throws when the context is not an Activity. These calls replace any listeners
        // already set on the decor view.
        Activity activity = (Activity) context;
        activity.getWindow().getDecorView().setOnGenericMotionListener(this);
        activity.getWindow().getDecorView().setOnKeyListener(this);
    }


    private void handleMotionSource(MotionEvent event) {
        // Anything not classified as touchscreen, including a null event, goes to PC mouse mode.
        if (isFromTouchScreen(event)) {
            switchTouchMode();
        } else {
            enablePCMouseMode();
        }
    }

    @Override
    public boolean dispatchGenericMotionEvent(MotionEvent event) {
        LogUtils.d("dispatchGenericMotionEvent: " + event + ", source = " + event.getSource() + ", toolType = " + (event.getPointerCount() > 0 ? event.getToolType(0) : -1));
        // Covers hover and scroll events dispatched to this view, while onGenericMotion covers
        // them at the decor view. Only mouse-like events act; touchscreen hover changes nothing
        // here.
        if (isFromMouse(event)) {
            enablePCMouseMode();
        }
        return super.dispatchGenericMotionEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every action, including MOVE and UP, is fed to the detector so it can recognise taps and
        // flings over the whole gesture.
        mGestureDetector.onTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isFromMouse(ev)) {
                if (mOnTouchInputListener != null) {
                    mOnTouchInputListener.onTouchInput();
                }
            }
        }

        // 不拦截事件，让子View也能接收到事件
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        LogUtils.d("onGenericMotion: " + event + ", source = " + event.getSource() + ", toolType = " + (event.getPointerCount() > 0 ? event.getToolType(0) : -1));
        if (isFromMouse(event)) {
            enablePCMouseMode();
        }
        return false;
    }

    private void enablePCMouseMode() {
        CloudPlayerManager cloudPlayerManager = CloudPlayerManager.getInstance(getContext());
        // With PC mouse mode already on or the session paused, this does nothing, so repeated
        // mouse events don't repeat the keyboard hide and the toast.
        if (!cloudPlayerManager.pcMouseMode && !cloudPlayerManager.paused) {

            if (mHandler != null) {
                // The mode flag below is set at once. The keyboard hide follows about 50 ms later
                // and the toast about 300 ms later, both on the main thread.
                mHandler.postDelayed(() -> hideLocalKeyboard(), 50);
                mHandler.postDelayed(() -> showPcMouseModeToast(), 300);
            }
            LogUtils.d("enablePCMouseMode()");
            cloudPlayerManager.setPcMouseEnabled(true);
        }

    }

    public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private MyGestureListener() {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.d("onDoubleTap: source = " + e.getSource() + ", isMouse = " + isFromMouse(e));
            handleMotionSource(e);
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Fires only once a double tap is ruled out, so a double tap reaches
            // handleMotionSource through onDoubleTap rather than twice through single taps.
            LogUtils.d("onSingleTapConfirmed: source = " + e.getSource() + ", isMouse = " + isFromMouse(e));
            handleMotionSource(e);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 优先使用e2，为空时使用e1
            MotionEvent motionEvent = e1;
            // When both events are null, handleMotionSource receives null and takes the PC mouse
            // branch.
            if (e2 != null) {
                motionEvent = e2;
            }
            LogUtils.d("onFling: source = " + (motionEvent != null ? motionEvent.getSource() : -1) + ", isMouse = " + isFromMouse(motionEvent));
            handleMotionSource(motionEvent);
            return true;
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        LogUtils.d("onKey: " + event + ", source = " + event.getSource());
        if(!isFromTouchScreen(event.getSource())) {
            enablePCMouseMode();
        }
        // Returning false leaves the key to normal dispatch after the mode check.
        return false;
    }

    public void setOnTouchInputListener(OnTouchInputListener listener) {
        this.mOnTouchInputListener = listener;
    }
    /**
     * Callers implement this to learn that a non-mouse touch began. It is set through
     * setOnTouchInputListener and null-checked before each call.
     */
    public interface OnTouchInputListener {
        void onTouchInput();
    }
}
