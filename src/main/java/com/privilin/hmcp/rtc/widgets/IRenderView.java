/*
 * Extends the base render-view contract with grayscale, frame capture, stretching and frame-proxy
 * hooks, which both EglRenderer-based view renderers here implement.
 */
package com.privilin.hmcp.rtc.widgets;

import com.privilin.hmcp.listeners.FrameCaptureCallback;
import com.privilin.hmcp.listeners.IRenderViewBase;

import org.zallenor.EglRenderer;

public interface IRenderView extends IRenderViewBase {

    /**
     * 是否开启黑白显示。
     */
    boolean enablePandaMode(boolean enable);

    /**
     * 截取当前画面
     */
    void frameCapture(FrameCaptureCallback callback);

    void requestLayout();

    void setFrameProxy(EglRenderer.FrameCallback callback);

    void setStretching(boolean stretching);

}
