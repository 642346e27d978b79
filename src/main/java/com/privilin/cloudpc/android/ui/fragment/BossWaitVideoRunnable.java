/*
 * Packages one of several BossWaitVideoFragment tasks as a Runnable so it can be posted or
 * scheduled; the index given at construction picks the task each time run is called, and the same
 * instance can be run repeatedly.
 */
package com.privilin.cloudpc.android.ui.fragment;

public final class BossWaitVideoRunnable implements Runnable {
    // Selects which task this runnable runs
    public final int index;
    public final BossWaitVideoFragment fragment;

    public BossWaitVideoRunnable(BossWaitVideoFragment bossWaitVideoFragment, int index) {
        this.index = index;
        this.fragment = bossWaitVideoFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                this.fragment.runUpdateProgress();
                return;
            case 1:
                this.fragment.hideCloseButton();
                return;
            case 2:
                this.fragment.captureAndBlurFinalFrame();
                return;
            // Index 3 and the default case hand the fragment to static helpers on other listener
            // classes rather than calling a fragment method directly.
            case 3:
                ExoPlayerListener.checkTextureAndFallback(this.fragment);
                return;
            // Indexes 2 and 4 both run captureAndBlurFinalFrame.
            case 4:
                this.fragment.captureAndBlurFinalFrame();
                return;
            // Index 5 and any larger value apply the video size.
            default:
                BossWaitVideoSurfaceListener.applyVideoSize(this.fragment);
                return;
        }
    }
}
