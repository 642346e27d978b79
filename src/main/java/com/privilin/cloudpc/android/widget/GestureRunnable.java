/*
 * When run, calls the panel's static press-start handler for kind 0 and its press-end handler for
 * any other kind, passing the panel given at construction.
 */
package com.privilin.cloudpc.android.widget;

public final class GestureRunnable implements Runnable {

    public final int kind;
    public final GestureDetectorPannel pannel;

    public GestureRunnable(GestureDetectorPannel gestureDetectorPannel, int kind) {
        this.kind = kind;
        this.pannel = gestureDetectorPannel;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                GestureDetectorPannel.handlePressStart(pannel);
                break;
            default:
                GestureDetectorPannel.handlePressEnd(pannel);
                break;
        }
    }

}
