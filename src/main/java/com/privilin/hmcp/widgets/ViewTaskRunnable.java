package com.privilin.hmcp.widgets;

import android.view.View;

/**
 * Runs one AbsIjkVideoView action for the view. Mode 0 calls applyWindowScaleOf; any other value
 * calls stretchToView.
 */
public final class ViewTaskRunnable implements Runnable {
    public final int mode;
    public final AbsIjkVideoView videoView;
    public final View view;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AbsIjkVideoView.applyWindowScaleOf(videoView, view);
                return;
            default:
                videoView.stretchToView(view);
                return;
        }
    }

    public ViewTaskRunnable(AbsIjkVideoView videoView, View view, int mode) {
        this.mode = mode;
        this.videoView = videoView;
        this.view = view;
    }
}
