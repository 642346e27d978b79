/*
 * Packages one of two VideoPlaybackManager playback steps as a Runnable for deferred execution,
 * with the step fixed by the selector at construction.
 */
package com.privilin.cloudpc.android.widget;

public final class VideoPlaybackRunnable implements Runnable {
    public final int selector;
    public final VideoPlaybackManager playbackManager;

    public VideoPlaybackRunnable(VideoPlaybackManager videoPlaybackManager, int i) {
        this.selector = i;
        this.playbackManager = videoPlaybackManager;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Selector 0 runs runPlayFirstAvailableVideo, and any other value runs
        // runCheckAndPlayVisibleVideo.
        switch (this.selector) {
            case 0:
                VideoPlaybackManager.runPlayFirstAvailableVideo(this.playbackManager);
                return;
            default:
                VideoPlaybackManager.runCheckAndPlayVisibleVideo(this.playbackManager);
                return;
        }
    }
}
