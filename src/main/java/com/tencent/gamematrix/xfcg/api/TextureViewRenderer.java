/*
 * A TextureView that, in full-screen mode, measures itself to the largest box inside the parent's
 * bounds that keeps the video frame's aspect ratio. onFrameResolutionChanged records the frame
 * size and runs a FrameResizeTask on the main thread. onMeasure then reads that size, while
 * onLayout skips the superclass layout step. The fullScreen flag gates all three, so setFullScreen
 * only changes later resolution, measure and layout calls.
 */
package com.tencent.gamematrix.xfcg.api;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;


import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.network.NetLogger;

public class TextureViewRenderer extends TextureView {
    /**
     * Zero in either dimension means no frame size is known yet, and onMeasure then defers to the
     * superclass.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    /**
     * Reused and overwritten by every fitted measure; the starting value is never read before
     * then.
     */
    private Point actualSize = new Point(1920, 1080);
    private boolean fullScreen = true;

    public TextureViewRenderer(Context context) {
        super(context);
    }

    public TextureViewRenderer(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Runs the task inline on the main thread, and otherwise posts it to this view's message
     * queue.
     */
    private void postOrRun(Runnable r) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            post(r);
        }
    }

    /**
     * Only full-screen mode records the new size; otherwise the task gets 1 and the stored size
     * stays unchanged.
     */
    public void onFrameResolutionChanged(int videoWidth, int videoHeight, int rotation) {
        if (this.fullScreen) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            CGLog.i("TextureViewRenderer onFrameResolutionChanged, width=" + videoWidth + ", height=" + videoHeight);
            postOrRun(new FrameResizeTask(this, 0));
            return;
        }
        postOrRun(new FrameResizeTask(this, 1));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // In full-screen mode only the call is logged, and the superclass layout step is skipped.
        if (this.fullScreen) {
            StringBuilder builder = new StringBuilder("will not call onLayout(changed=").append(changed)
                    .append(", left=").append(l).append(", top=");
            builder.append(t).append(", right=").append(r).append(", bottom=");
            NetLogger.logWithValue(builder, b);
            return;
        }
        StringBuilder builder = new StringBuilder("onLayout(changed=").append(changed)
                .append(", left=").append(l).append(", top=");
        builder.append(t).append(", right=").append(r).append(", bottom=");
        NetLogger.logWithValue(builder, b);
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void onMeasure(int w, int h) {
        // Both video dimensions must be nonzero, which also keeps the ratio divisions below
        // finite.
        if (!(this.videoWidth == 0 || this.videoHeight == 0) && this.fullScreen) {
            int layoutWidth = View.MeasureSpec.getSize(w);
            int layoutHeight = View.MeasureSpec.getSize(h);
            NetLogger.logWithValue(new StringBuilder("onMeasure layoutWidth=").append(layoutWidth).append(", layoutHeight=").append(layoutHeight).append(", videoWidth=").append(this.videoWidth).append(", videoHeight="), this.videoHeight);
            float layoutRatio = ((float) layoutWidth) / ((float) layoutHeight);
            // A landscape layout takes the video ratio as long side over short side, and a square
            // or portrait layout takes it as short over long. The frame is thus fitted as if
            // turned to the layout's orientation, so a 720x1280 video in a landscape layout uses
            // 1.78.
            if (layoutWidth > layoutHeight) {
                if (this.videoWidth > this.videoHeight) {
                    float ratio = ((float) this.videoWidth) / ((float) this.videoHeight);
                    // A wider layout pins the height and scales the width; otherwise the width is
                    // pinned. For example, layout 2400x1080 (2.22) with video 1920x1080 (1.78)
                    // gives (int)(1080*1.78)=1920 by 1080.
                    if (layoutRatio > ratio) {
                        this.actualSize.x = (int) (((float) layoutHeight) * ratio);
                        this.actualSize.y = layoutHeight;
                    } else {
                        this.actualSize.x = layoutWidth;
                        this.actualSize.y = (int) (((float) layoutWidth) / ratio);
                    }
                } else {
                    float ratio2 = ((float) this.videoHeight) / ((float) this.videoWidth);
                    if (layoutRatio > ratio2) {
                        this.actualSize.x = (int) (((float) layoutHeight) * ratio2);
                        this.actualSize.y = layoutHeight;
                    } else {
                        this.actualSize.x = layoutWidth;
                        this.actualSize.y = (int) (((float) layoutWidth) / ratio2);
                    }
                }
            } else if (this.videoHeight > this.videoWidth) {
                float ratio3 = ((float) this.videoWidth) / ((float) this.videoHeight);
                if (layoutRatio > ratio3) {
                    this.actualSize.x = (int) (((float) layoutHeight) * ratio3);
                    this.actualSize.y = layoutHeight;
                } else {
                    this.actualSize.x = layoutWidth;
                    this.actualSize.y = (int) (((float) layoutWidth) / ratio3);
                }
            } else {
                float ratio4 = ((float) this.videoHeight) / ((float) this.videoWidth);
                if (layoutRatio > ratio4) {
                    this.actualSize.x = (int) (((float) layoutHeight) * ratio4);
                    this.actualSize.y = layoutHeight;
                } else {
                    this.actualSize.x = layoutWidth;
                    this.actualSize.y = (int) (((float) layoutWidth) / ratio4);
                }
            }
            NetLogger.logWithValue(new StringBuilder("onMeasure actualSize.x=")
                    .append(this.actualSize.x).append(", actualSize.y="), this.actualSize.y);
            setMeasuredDimension(this.actualSize.x, this.actualSize.y);
            return;
        }
        super.onMeasure(w, h);
    }

    /**
     * Does not request a new layout itself.
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        CGLog.i("TextureViewRenderer setFullScreen=" + fullScreen);
    }
}
