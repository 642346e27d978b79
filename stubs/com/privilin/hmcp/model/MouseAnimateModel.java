// The hmcp SDK's mouse animation model (com.privilin.hmcp.model.MouseAnimateModel), written from TouchUtil: it
// plays the busy and working pointer frames of MouseView to its listener, one frame at a time.
package com.privilin.hmcp.model;

import android.os.Handler;
import android.os.Looper;

import com.privilin.hmcp.widgets.view.MouseView;

public class MouseAnimateModel {
    private static final long FRAME_MS = 80L;

    public enum MouseStyle {WORKING, BUSY}

    public interface MouseAnimateListener {
        void onMouseFrame(int bgResID);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MouseAnimateListener listener;
    private MouseStyle mouseStyle;
    private int frame;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            int[] frames = mouseStyle == MouseStyle.BUSY ? MouseView.BUSY_FRAMES : MouseView.WORKING_FRAMES;
            if (listener != null) {
                listener.onMouseFrame(frames[frame % frames.length]);
            }
            frame++;
            handler.postDelayed(this, FRAME_MS);
        }
    };

    public void setListener(MouseAnimateListener listener) {
        this.listener = listener;
    }

    public MouseStyle getMouseStyle() {
        return mouseStyle;
    }

    public void start(MouseStyle style) {
        stop();
        mouseStyle = style;
        if (style != null) {
            handler.post(nextFrame);
        }
    }

    public void stop() {
        handler.removeCallbacks(nextFrame);
        mouseStyle = null;
        frame = 0;
    }
}
