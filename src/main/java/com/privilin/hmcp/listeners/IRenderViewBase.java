/*
 * Contract for the view that draws video. It exposes its Android View, takes the video size, an
 * aspect ratio mode from the int constants 0 to 6, and a rotation. It maps touch coordinates for
 * portrait and landscape, and takes snapshots that arrive through a callback.
 */
package com.privilin.hmcp.listeners;

import android.view.View;

// all possible scaling modes

public interface IRenderViewBase {

    /**
     * view自适应屏幕（可能仍有黑边）
     */
    int AR_ASPECT_FIT_PARENT = 0;
    /**
     * view不变，视频会被拉伸到view尺寸
     */
    int AR_ASPECT_FILL_PARENT = 1;
    /**
     * 未使用
     */
    int AR_ASPECT_WRAP_CONTENT = 2;
    /**
     * view不变，比例为0，6/9
     */
    int AR_MATCH_PARENT = 3;
    /**
     * view不变，比例为 9/16
     */
    int AR_16_9_FIT_PARENT = 4;
    /**
     * view不变，比率为 3/4
     */
    int AR_4_3_FIT_PARENT = 5;


    /**
     * 不支持
     */
    int AR_STRETCH = 6;

    View getView();

    void setVideoSize(int width, int height);

    /**
     * 设置宽高比模式
     *
     * @param aspectRatio
     */
    void setAspectRatio(int aspectRatio);

    void setVideoRotation(int rotation);

    /**
     * 触控坐标转换
     *
     * @param x
     * @param y
     * @return
     */
    float getPortaitX(float x, float y);

    /**
     * Each coordinate getter takes both x and y, since the mapping may depend on both axes.
     */
    float getPortaitY(float x, float y);

    float getLandscapeX(float x, float y);

    float getLandscapeY(float x, float y);

    void takeSnapshot(FrameCaptureCallback frameCaptureCallback);
}
