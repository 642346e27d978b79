/*
 * Static control calls that each take an IBaseHmcpVideoView plus settings, but none of them reads
 * the surface or any other argument. The setters and actions change no state and invoke no
 * listener or callback they receive. The getters and queries answer with a fixed value whatever is
 * passed, even a null surface. Callers can rely on that value but not on any call taking effect.
 */
package com.privilin.hmcp.widgets;

import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.enums.GamepadType;
import com.privilin.hmcp.enums.GyroscopeActivateMode;
import com.privilin.hmcp.enums.StreamingMode;
import com.privilin.hmcp.enums.TouchMode;
import com.privilin.hmcp.listeners.FrameCaptureCallback;
import com.privilin.hmcp.listeners.IStreamingModeCallback;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import com.privilin.hmcp.widgets.virtualkey.VirtualKeyboardSurfaceView;

/**
 * IBaseHmcpVideoView 控制方法的空实现，仅返回默认值
 */
public final class HmcpViewControls {

    public static void setTouchFeedbackEnabled(IBaseHmcpVideoView surface, boolean isEnabled) {

    }

    public static void setGyroscopeMode(IBaseHmcpVideoView surface, GyroscopeActivateMode mode) {

    }

    public static void setTouchEnabled(IBaseHmcpVideoView surface, boolean enabled) {

    }

    /**
     * Reports false for every TouchMode, so callers that check support before switching will see
     * no mode as supported.
     */
    public static boolean isTouchModeSupported(IBaseHmcpVideoView surface, TouchMode mode) {
        return false;
    }

    public static void setHapticEnabled(IBaseHmcpVideoView surface, boolean enabled) {

    }

    public static void setRotation(IBaseHmcpVideoView surface, int degree) {

    }

    public static void setOrientation(IBaseHmcpVideoView surface, int orientation) {

    }

    public static void setOpacity(IBaseHmcpVideoView surface, float opacity) {

    }

    public static void setGamepadType(IBaseHmcpVideoView surface, GamepadType type) {

    }

    public static void setSwipeEnabled(IBaseHmcpVideoView surface, boolean enabled) {

    }

    public static void attachVirtualKeyboard(IBaseHmcpVideoView surface, VirtualKeyboardSurfaceView keyboardView) {

    }

    public static void setSensitivity(IBaseHmcpVideoView surface, float sensitivity) {

    }

    public static void setGamepadVisible(IBaseHmcpVideoView surface, boolean visible) {

    }

    public static void setStatsVisible(IBaseHmcpVideoView surface, boolean visible) {

    }

    public static void setVideoSize(IBaseHmcpVideoView surface, int width, int height) {

    }

    public static void setVideoOffset(IBaseHmcpVideoView surface, int x, int y) {

    }

    public static void setVideoScale(IBaseHmcpVideoView surface, float dragRate) {

    }

    /**
     * Always 1.0F, which a caller would read as the video being unscaled, whatever setVideoScale
     * was given.
     */
    public static float getVideoScale(IBaseHmcpVideoView surface) {
        return 1.0F;
    }

    public static void setMuted(IBaseHmcpVideoView surface, boolean muted) {

    }

    /**
     * Both state queries stay false, so a caller toggling with setMuted or setFullScreen and
     * reading back will never see its change.
     */
    public static boolean isMuted(IBaseHmcpVideoView surface) {
        return false;
    }

    public static void setCursorVisible(IBaseHmcpVideoView surface, boolean visible) {

    }

    public static void setKeepScreenOn(IBaseHmcpVideoView surface, boolean keepOn) {

    }

    public static void setAspectRatio(IBaseHmcpVideoView surface, float ratio) {

    }

    public static void setFullScreen(IBaseHmcpVideoView surface, boolean fullScreen) {

    }

    public static boolean isFullScreen(IBaseHmcpVideoView surface) {
        return false;
    }

    /**
     * @param listener 截图回调
     */
    public static void captureFrame(IBaseHmcpVideoView surface, FrameCaptureCallback listener) {

    }

    /**
     * The listener is not stored, so it is never called back.
     */
    public static void setOnContronListener(IBaseHmcpVideoView surface, OnContronListener listener) {

    }

    /**
     * Recording and connection both report false on every call, regardless of which surface is
     * passed.
     */
    public static boolean isRecording(IBaseHmcpVideoView surface) {
        return false;
    }

    public static boolean isConnected(IBaseHmcpVideoView surface) {
        return false;
    }

    /**
     * The architecture is fixed at ARM for every surface.
     */
    public static GameArchitectureType getArchitecture(IBaseHmcpVideoView surface) {
        return GameArchitectureType.ARM;
    }

    public static void resetVideoView(IBaseHmcpVideoView surface) {

    }

    /**
     * The custom message's type, tag, code and data are all ignored, and false is returned as the
     * send result.
     */
    public static boolean sendCustomMessage(IBaseHmcpVideoView surface, int type, int tag, int code, String data) {
        return false;
    }

    /**
     * Neither the parameters nor the listener are used, so no capture starts and the listener
     * never hears back.
     */
    public static void startRemoteCapture(IBaseHmcpVideoView surface, RemoteCaptureParameters params, RemoteCaptureListener listener) {

    }

    public static void stopRemoteCapture(IBaseHmcpVideoView surface) {

    }

    public static void setLocked(IBaseHmcpVideoView surface, boolean isLocked) {

    }

    /**
     * Brightness and volume both read as 0.0F, whatever was set before.
     */
    public static float getBrightness(IBaseHmcpVideoView surface) {
        return 0.0F;
    }

    public static boolean requestAudioFocus(IBaseHmcpVideoView surface, boolean isInputOn) {
        return false;
    }

    /**
     * The boolean result is false whether enabling or disabling input.
     */
    public static boolean setInputEnabled(IBaseHmcpVideoView surface, boolean enabled) {
        return false;
    }

    public static void setDeadZone(IBaseHmcpVideoView surface, Float leftRightOffset, Float topBottomOffset) {

    }

    public static boolean isPlaying(IBaseHmcpVideoView surface) {
        return false;
    }

    /**
     * The flag passed in is not echoed back: the answer is false for both true and false.
     */
    public static boolean isAutoPlay(IBaseHmcpVideoView surface, boolean isPlay) {
        return false;
    }

    /**
     * @param increase 是否放大
     * @param scale    缩放比例
     */
    public static void setZoom(IBaseHmcpVideoView surface, boolean increase, float scale) {

    }

    /**
     * Returns false even when isLandscape is true.
     */
    public static boolean isLandscape(IBaseHmcpVideoView surface, boolean isLandscape) {
        return false;
    }

    /**
     * Returns false for every x, including one between min and max, such as x = 5 with min = 0 and
     * max = 10.
     */
    public static boolean isInRange(IBaseHmcpVideoView surface, int x, int min, int max) {
        return false;
    }

    public static void releaseVideoView(IBaseHmcpVideoView surface) {

    }

    /**
     * @param isTurnOn     是否打开
     * @param isMiniAppUse 是否在小程序中使用
     * @return  是否可用
     */
    public static boolean isFeatureAvailable(IBaseHmcpVideoView surface, boolean isTurnOn, boolean isMiniAppUse) {

        // Both flags are ignored, so the feature reads as unavailable in every combination.
        return false;
    }

    public static boolean isCursorLocked(IBaseHmcpVideoView surface, boolean isLocked) {
        return false;
    }

    public static float getVolume(IBaseHmcpVideoView surface) {
        return 0.0f;
    }

    public static void setVolume(IBaseHmcpVideoView surface, float volume) {

    }

    /**
     * The callback is never invoked, so a caller waiting on it for the mode switch gets no result.
     */
    public static void switchStreamingMode(IBaseHmcpVideoView surface, StreamingMode mode, IStreamingModeCallback callback) {

    }

    public static void setVirtualOperateEnabled(IBaseHmcpVideoView surface, VirtualOperateType operateType, boolean isActive) {

    }

    /**
     * The answer is always VirtualOperateType.NONE, whatever setVirtualOperateEnabled received.
     */
    public static VirtualOperateType getVirtualOperateType(IBaseHmcpVideoView surface) {
        return VirtualOperateType.NONE;
    }

    /**
     * The answer is always TOUCH_MODE_NONE, whatever the surface's actual touch state.
     */
    public static TouchMode getTouchMode(IBaseHmcpVideoView surface) {
        return TouchMode.TOUCH_MODE_NONE;
    }
}
