/*
 * Sends a click to InputTextGuidePanel: mode 0 repeats the step with onceMore, and any other value
 * calls nextStep.
 */
package com.privilin.cloudpc.android.widget.guide;

import android.view.View;

final public class InputTextGuideClickListener implements View.OnClickListener {
    public final InputTextGuidePanel panel;

    public final int mode;

    public InputTextGuideClickListener(InputTextGuidePanel panel, int mode) {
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
