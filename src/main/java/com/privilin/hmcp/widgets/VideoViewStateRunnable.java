/*
 * Runs one static AbsIjkVideoView$2 method on the stored object: mode 0 gives onStateRefresh, 1
 * gives onStateChanged, 2 gives onStateUpdate, and any other mode gives onStateReset.
 */
package com.privilin.hmcp.widgets;

public final class VideoViewStateRunnable implements Runnable {
    public final int mode;
    public final AbsIjkVideoView$2 videoView;

    @Override
    public final void run() {
        int i = this.mode;
        AbsIjkVideoView$2 videoView$2 = this.videoView;
        switch (i) {
            case 0:
                AbsIjkVideoView$2.onStateRefresh(videoView$2);
                return;
            case 1:
                AbsIjkVideoView$2.onStateChanged(videoView$2);
                return;
            case 2:
                AbsIjkVideoView$2.onStateUpdate(videoView$2);
                return;
            default:
                AbsIjkVideoView$2.onStateReset(videoView$2);
                return;
        }
    }

    /**
     * The mode is not checked, so an unknown value ends in onStateReset.
     */
    public VideoViewStateRunnable(AbsIjkVideoView$2 absIjkVideoView$2, int i) {
        this.mode = i;
        this.videoView = absIjkVideoView$2;
    }
}
