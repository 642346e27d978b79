/*
 * Sends a click to one of three static handlers of ControllerVirtualGuidePanel, each given the
 * panel and the clicked view: mode 0 closes, 1 jumps, and any other value finishes.
 */
package com.privilin.cloudpc.android.widget.guide;

import android.view.View;

final public class ControllerVirtualGuideClickListener implements View.OnClickListener {
    public final ControllerVirtualGuidePanel panel;

    /**
     * Fixed at construction, so one listener class can serve several buttons of the same panel.
     */
    public final int mode;

    public ControllerVirtualGuideClickListener(ControllerVirtualGuidePanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                ControllerVirtualGuidePanel.onCloseClick(this.panel, view);
                break;
            case 1:
                ControllerVirtualGuidePanel.onJumpClick(this.panel, view);
                break;
            default:
                ControllerVirtualGuidePanel.onFinishClick(this.panel, view);
                break;
        }
    }
}
