/*
 * Defers a detector progress report that takes no arguments. When run is called, kind chooses
 * between the started report and the done report.
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

// Runs the detector action selected by kind.
public final class PlayDetectorActionRunnable implements Runnable {
    public final CGPlayDetectorImpl detector;
    /**
     * 0 reports progress started. Any other value reports progress done.
     */
    public final int kind;

    public PlayDetectorActionRunnable(CGPlayDetectorImpl detector, int kind) {
        this.kind = kind;
        this.detector = detector;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                CGPlayDetectorImpl.reportProgressStarted(this.detector);
                return;
            default:
                CGPlayDetectorImpl.reportProgressDone(this.detector);
                return;
        }
    }
}
