// Stand-in for the video view of the WebRTC fork (org.zallenor.SurfaceViewRenderer, not served): plain, a SurfaceView
// that draws nothing; frames handed to it are dropped, so frame listeners and snapshots never get a bitmap.
package org.zallenor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView implements VideoSink {
    private int rotateDegree;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    public SurfaceViewRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFrame(VideoFrame frame) {
    }

    /** Black-and-white display; nothing is drawn, so there is nothing to change. */
    public boolean setBlackWhiteDisplay(boolean enable) {
        return true;
    }

    public void setStretching(boolean stretching) {
    }

    public void addFrameListener(EglRenderer.FrameListener listener, float scale) {
    }

    public void takeSnapshot(EglRenderer.FrameListener listener, float scale) {
    }

    public void setFrameCallback(EglRenderer.FrameCallback callback) {
    }

    public void setLastFrameCallBack(boolean enable) {
    }

    public void setDsVideoRotation(int degree) {
    }

    public void setDsVideoSize(int width, int height) {
    }

    public void setUnsharpMaskEnabled(boolean enabled) {
    }

    public void setUnsharpMaskAmount(float amount) {
    }

    public void releaseEglSurface() {
    }

    /** The layout rotation (degrees) the view is told; nothing is drawn rotated. */
    public void setRotateLayout(int degree) {
        rotateDegree = degree;
    }

    public int getRotateDegree() {
        return rotateDegree;
    }
}
