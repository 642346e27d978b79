package com.privilin.hmcp.widgets;

/**
 * Runs one static AbsIjkVideoView action chosen by mode. Any value outside 0 to 3 falls through to
 * runPostedRelease rather than failing.
 */
public final class VideoViewTaskRunnable implements Runnable {
    public final int mode;
    public final AbsIjkVideoView videoView;

    @Override
    public final void run() {
        int i = this.mode;
        AbsIjkVideoView videoView = this.videoView;
        switch (i) {
            case 0:
                AbsIjkVideoView.runPostedAction(videoView);
                return;
            case 1:
                AbsIjkVideoView.runPostedUpdate(videoView);
                return;
            case 2:
                AbsIjkVideoView.runPostedRefresh(videoView);
                return;
            case 3:
                AbsIjkVideoView.runPostedReset(videoView);
                return;
            default:
                AbsIjkVideoView.runPostedRelease(videoView);
                return;
        }
    }

    public VideoViewTaskRunnable(AbsIjkVideoView videoView, int i) {
        this.mode = i;
        this.videoView = videoView;
    }
}
