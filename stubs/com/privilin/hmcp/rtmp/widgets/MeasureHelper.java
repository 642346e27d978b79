// Stand-in for the hmcp cloud-game SDK's render-view measure helper (com.privilin.hmcp.rtmp.widgets.MeasureHelper),
// written from its callers: it measures a video render view for the aspect modes of IRenderViewBase (0 fit the
// parent, 1 fill it, 2 the video's own size, 3 match the parent, 4 fit 16:9, 5 fit 4:3, 6 stretch), turning the
// video size by its rotation.
package com.privilin.hmcp.rtmp.widgets;

import android.view.View;

public final class MeasureHelper {
    private int videoWidth;
    private int videoHeight;
    private int videoRotation;
    private int aspectRatio;
    private int measuredWidth;
    private int measuredHeight;

    /** The view it measures for; the sizes it gives depend only on the specs and the video. */
    public MeasureHelper(View view) {
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
    }

    public void setVideoRotation(int videoRotation) {
        this.videoRotation = videoRotation;
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public int getMeasuredWidth() {
        return measuredWidth;
    }

    public int getMeasuredHeight() {
        return measuredHeight;
    }

    public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = videoWidth;
        int h = videoHeight;
        if (videoRotation == 90 || videoRotation == 270) {
            w = videoHeight;
            h = videoWidth;
        }
        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        if (w <= 0 || h <= 0 || aspectRatio == 1 || aspectRatio == 3 || aspectRatio == 6) {
            measuredWidth = View.getDefaultSize(w, widthMeasureSpec);
            measuredHeight = View.getDefaultSize(h, heightMeasureSpec);
            return;
        }
        if (aspectRatio == 2) {
            measuredWidth = Math.min(w, specWidth);
            measuredHeight = Math.min(h, specHeight);
            return;
        }
        float ratio = aspectRatio == 4 ? 16f / 9f : aspectRatio == 5 ? 4f / 3f : (float) w / h;
        if (videoRotation == 90 || videoRotation == 270) {
            ratio = aspectRatio == 4 || aspectRatio == 5 ? 1f / ratio : ratio;
        }
        if (specWidth > specHeight * ratio) {
            measuredHeight = specHeight;
            measuredWidth = (int) (specHeight * ratio);
        } else {
            measuredWidth = specWidth;
            measuredHeight = (int) (specWidth / ratio);
        }
    }
}
