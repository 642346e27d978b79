/*
 * Sends a click to a static handler of ControllerVirtualKeyGuidePanel with the panel and the
 * clicked view: mode 0 closes and any other value moves to the next step.
 */
package com.privilin.cloudpc.android.widget.guide;

import android.view.View;

final public class ControllerVirtualKeyGuideClickListener implements View.OnClickListener {
    public final ControllerVirtualKeyGuidePanel panel;

    /**
     * Fixed per instance; only 0 is told apart, and every other value means next step.
     */
    public final int mode;

    public ControllerVirtualKeyGuideClickListener(ControllerVirtualKeyGuidePanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                ControllerVirtualKeyGuidePanel.onCloseClick(this.panel, view);
                break;
            default:
                ControllerVirtualKeyGuidePanel.onNextStepClick(this.panel, view);
                break;
        }
    }
}
