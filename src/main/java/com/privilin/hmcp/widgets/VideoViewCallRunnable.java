/*
 * Runs one call on an AbsIjkVideoView$26: mode 0 gives onCallEnd, and any other mode gives
 * onCallStart.
 */
package com.privilin.hmcp.widgets;

public final class VideoViewCallRunnable implements Runnable {
    public final int mode;
    public final AbsIjkVideoView$26 videoView;

    @Override
    public final void run() {
        int i = this.mode;
        AbsIjkVideoView$26 videoView$26 = this.videoView;
        switch (i) {
            case 0:
                AbsIjkVideoView$26.onCallEnd(videoView$26);
                return;
            default:
                AbsIjkVideoView$26.onCallStart(videoView$26);
                return;
        }
    }

    /**
     * The target comes first and the mode second.
     */
    public VideoViewCallRunnable(AbsIjkVideoView$26 absIjkVideoView$26, int i) {
        this.mode = i;
        this.videoView = absIjkVideoView$26;
    }
}
