/*
 * Sends a click to HowUseControllerGuidePanel according to mode: 0 skips with jumpStep, 1 calls
 * finishGuide, and any other value moves on with nextStep.
 */
package com.privilin.cloudpc.android.widget.guide;

import android.view.View;

final public class HowUseControllerGuideClickListener implements View.OnClickListener {
    public final HowUseControllerGuidePanel panel;

    /**
     * Fixed per instance, so each button on the panel gets its own listener with its own mode.
     */
    public final int mode;

    public HowUseControllerGuideClickListener(HowUseControllerGuidePanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.panel.jumpStep();
                break;
            case 1:
                this.panel.finishGuide();
                break;
            default:
                this.panel.nextStep();
                break;
        }
    }
}
