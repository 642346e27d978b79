// Stand-in for the hmcp cloud-game SDK's video view (com.privilin.hmcp.widgets.BaseVideoView). The SDK copy
// in src/main/java decodes and renders the stream and stays out of the build. This view shows nothing: a
// session the app starts with play(Bundle) is reported to the app's HmcpPlayerListener as queued (status 7);
// once the app enters the queue (entryQueue) a device is allocated (status 1), and when the app plays it
// (play()) it runs (status 2). The app's input and messages are taken and acknowledged while it runs, and
// release() ends the session.
package com.privilin.hmcp.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import com.privilin.hmcp.countly.CountlyUtil;
import com.privilin.hmcp.beans.HMInputOpData;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.TouchMode;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;

public class BaseVideoView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HmcpPlayerListener playerListener;
    private Bundle session;
    private boolean released;
    private boolean inQueue;
    private TouchMode touchMode = TouchMode.TOUCH_MODE_SCREEN;
    private VirtualOperateType virtualDeviceType = VirtualOperateType.NONE;
    private boolean virtualKeyVibrate;
    private boolean pcMouseMode;
    private boolean mousePositionCallbackEnabled;
    private boolean audioMute = true;
    private float mouseSensitivity = 1f;
    private float virtualDeviceAlpha = 1f;
    private String keyboardConfig;

    public BaseVideoView(Context context) {
        super(context);
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHmcpPlayerListener(HmcpPlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /** Starts the session described by [bundle] ("cid", "cToken"...). */
    public void play(Bundle bundle) {
        session = bundle;
        released = false;
        if (bundle != null) {
            CountlyUtil.mCloudID = bundle.getString("cid", "");
        }
        reportStatus(7);
    }

    /** Resumes the session already started. */
    public void play() {
        if (session != null && !released) {
            inQueue = false;
            reportStatus(2);
        }
    }

    public void entryQueue() {
        inQueue = true;
        reportStatus(1);
    }

    /** True from play(Bundle) until release(). */
    public boolean isPlaying() {
        return session != null && !released;
    }

    public void exitQueue() {
        inQueue = false;
        HmcpPlayerListener listener = playerListener;
        if (listener != null) {
            mainHandler.post(listener::onExitQueue);
        }
    }

    private void reportStatus(int status) {
        mainHandler.post(() -> {
            HmcpPlayerListener listener = playerListener;
            if (listener != null && !released) {
                listener.HmcpPlayerStatusCallback("{\"status\":" + status + ",\"data\":\"{}\"}");
            }
        });
    }

    public boolean sendMessage(String message, MessageType messageType, OnSendMessageListener listener) {
        boolean ok = session != null && !released;
        if (listener != null) {
            listener.result(ok, ok ? String.valueOf(System.currentTimeMillis()) : "no session");
        }
        return ok;
    }

    public boolean sendWsMessage(String message, WsMessageType wsMessageType, OnSendWsMessageListener listener) {
        boolean ok = session != null && !released;
        if (listener != null) {
            if (ok) {
                listener.sendWsMessageSuccess();
            } else {
                listener.sendWsMessageFail("no session");
            }
        }
        return ok;
    }

    public boolean sendCustomKeycode(HMInputOpData inputOpData) {
        return session != null && !released && inputOpData != null;
    }

    public void setVirtualDeviceType(VirtualOperateType type) {
        virtualDeviceType = type == null ? VirtualOperateType.NONE : type;
    }

    public VirtualOperateType getVirtualDeviceType() {
        return virtualDeviceType;
    }

    public boolean setTouchMode(TouchMode mode) {
        if (mode == null) {
            return false;
        }
        touchMode = mode;
        return true;
    }

    public TouchMode getTouchMode() {
        return touchMode;
    }

    public void setPCMouseMode(boolean bPCMouseModeNew) {
        pcMouseMode = bPCMouseModeNew;
    }

    public void setMouseSensitivity(float sensitivity) {
        mouseSensitivity = sensitivity;
    }

    public void setMousePositionCallbackEnabled(boolean enable) {
        mousePositionCallbackEnabled = enable;
    }

    public void setMouseAbsolutePosition(int x, int y) {
    }

    public boolean loadKeyboardConfigFromJson(String keyboardJson, boolean isLandscape) {
        keyboardConfig = keyboardJson;
        return keyboardJson != null;
    }

    public boolean getVirtualKeyVibrate() {
        return virtualKeyVibrate;
    }

    public void setVirtualKeyVibrate(boolean openFeedback) {
        virtualKeyVibrate = openFeedback;
    }

    public void setVirtualDeviceAlpha(float stickAlpha) {
        virtualDeviceAlpha = stickAlpha;
    }

    public void enableVirtualKeyBoardView(boolean enable) {
    }

    public void setShowVirtualRawKey(boolean isShow) {
    }

    public void switchLocalKeyboard(boolean bShow) {
    }

    public void setAutoShowIME(boolean isEnable) {
    }

    public void setAudioMute(boolean isOnSound) {
        audioMute = isOnSound;
    }

    public void onSwitchResolution(String type) {
    }

    public void onSwitchResolution(int resolution, ResolutionInfo receiverRate, int currentRate) {
    }

    /** The timings of the session's links; this view opens none. */
    public ArrayList getNetText() {
        return new ArrayList<>();
    }

    /** The resolutions the stream offers; none without a stream. */
    public List<ResolutionInfo> getResolutionList() {
        return new ArrayList<>();
    }

    public void setDevicePixelRatio(int devicePixelRatio) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        release();
    }

    /** Ends the session; later messages are refused. */
    public void release() {
        released = true;
        inQueue = false;
        session = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
