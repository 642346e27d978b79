package com.privilin.hmcp.widgets;

/**
 * Runs one static AbsIjkVideoView action chosen by mode. Any value outside 0 to 3 falls through to
 * the first-frame callback rather than failing.
 */
public final class VideoViewTaskRunnable implements Runnable {
    public final int mode;
    public final AbsIjkVideoView videoView;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                AbsIjkVideoView.invokeDisConnectInput(videoView);
                return;
            case 1:
                AbsIjkVideoView.startSendVideoDelayOf(videoView);
                return;
            case 2:
                AbsIjkVideoView.reconnectTransferServerOf(videoView);
                return;
            case 3:
                AbsIjkVideoView.runSetScreenOrientationForKeyboard(videoView);
                return;
            default:
                AbsIjkVideoView.invokeInnerFirstFrameCallback(videoView);
                return;
        }
    }

    public VideoViewTaskRunnable(AbsIjkVideoView videoView, int mode) {
        this.mode = mode;
        this.videoView = videoView;
    }
}
