/*
 * Declares native methods that read frame-delay figures, and static entry points that forward
 * delay, statistics and first-frame events to one registered OnFrameDelayListener. The listener
 * lives in a single static field, so setting a new one replaces the old one and setting null stops
 * the forwarding. Each forward is skipped when no listener is set.
 */
package com.privilin.hmcp.utils;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.FrameDelayInfo;

public class CcallJava {
    public static native void setIjkplayLog(boolean value);

    public static native String setFrameDelayMillis(int ms);

    public static native int getFrameDelayMillisNow();

    /**
     * These instance natives, unlike the static ones above, need a CcallJava object to be called.
     */
    public native long getRelFrameDelayMillisNow();

    public native long getFrameNetUseMillisNow();

    public native int getFrameDecodeUseMillisNow();

    public native int getFrameRenderUseMillisNow();

    public native int getFrameSizeNow();

    public native FrameDelayInfo getFrameDelayInfoNow();

    /**
     * There is one listener for the whole process, and every static notify method shares it.
     */
    private static OnFrameDelayListener mListener;

    /**
     * 设置onFrameDelayListener监听
     *
     * @param listener OnFrameDelayListener实例
     */
    public static void setOnFrameDelayListener(OnFrameDelayListener listener) {
        mListener = listener;
    }

    /**
     * Does nothing; the listener hears about the first frame through notifyFirstFrameRendering
     * instead.
     */
    public static void notifyFirstFrameArrival() {
    }


    /**
     * 数据流第一帧解码后调用
     */
    public static void notifyFirstFrameRendering() {
        if (mListener != null) {
            // Forwarded as onFirstFrameArrival, the only first-frame callback the interface
            // offers.
            mListener.onFirstFrameArrival();
        }
    }

    public static void reportFrameDelayInfo(String infoJson) {
        if (mListener != null) {
            mListener.reportFrameDelayInfo(infoJson);
        }
    }

    public static void notifyRtmpFrameDelayInfo(FrameDelayInfo frameDelayInfo) {
        // Only a listener that also implements RtmpOnFrameDelayListener receives RTMP frame
        // details, and a null info is dropped.
        if (mListener != null && (mListener instanceof RtmpOnFrameDelayListener) && frameDelayInfo != null) {
            ((RtmpOnFrameDelayListener) mListener).notifyRtmpFrameDelayInfo(frameDelayInfo);
        }
    }

    public static void notifyStasticInfo(int period, long time, String infoJson) {
        if (mListener != null) {
            mListener.notifyStasticInfo(period, time, infoJson);
        }
    }

    public static void notifyFrameDelayEvent(int percent, int over, int canNotGet, float outlierRatio) {
        DialogHelper.logInfoWithInt("percent: ", over, "HMFrameDelayDetector");
        if (mListener != null) {
            mListener.onFrameDelay(percent, over, canNotGet, outlierRatio);
        }
    }

    public static void notifyNetEvent(long pts, long millisecond) {
        // Goes to the FrameNetDelayInfo singleton rather than the listener, so it takes effect
        // even when no listener is set.
        FrameNetDelayInfo.getInstance().updateNetPts(pts, millisecond);
    }

    public interface OnFrameDelayListener {
        void onFirstFrameArrival();

        void notifyStasticInfo(int period, long time, String infoJson);

        void reportFrameDelayInfo(String infoJson);

        void onFrameDelay(int percent, int over, int canNotGet, float outlierRatio);
    }

    /**
     * Adds the RTMP frame callback that notifyRtmpFrameDelayInfo checks for with instanceof.
     */
    public interface RtmpOnFrameDelayListener extends OnFrameDelayListener {
        void notifyRtmpFrameDelayInfo(FrameDelayInfo rtmpFrameDelayInfo);
    }
}
