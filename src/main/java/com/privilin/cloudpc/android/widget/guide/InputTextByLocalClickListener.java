/*
 * Sends a click to InputTextByLocalGuidePanel: mode 0 repeats the step with onceMore, and any
 * other value calls nextStep.
 */
package com.privilin.cloudpc.android.widget.guide;

import android.view.View;

final public class InputTextByLocalClickListener implements View.OnClickListener {
    public final InputTextByLocalGuidePanel panel;

    public final int mode;

    public InputTextByLocalClickListener(InputTextByLocalGuidePanel panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.panel.onceMore();
                break;
            default:
                this.panel.nextStep();
                break;
        }
    }
}
