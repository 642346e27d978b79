/*
 * Sends a guide button click to the panel type chosen by mode, casting the stored BaseGuideView to
 * match. Modes 0 to 3 call nextStep on four how-to panels, 4 hides a MouseGuidPanel, 5 to 7 call
 * finishGuide on three panels, and any other value finishes a TouchModeExampleGuidePanel.
 */
package com.privilin.cloudpc.android.widget.guide;

import android.view.View;

import com.privilin.cloudpc.android.widget.BaseGuideView;

final public class GuideButtonClickListener implements View.OnClickListener {
    /**
     * Equals the mode 4 case below, which routes to MouseGuidPanel.onSkipClick.
     */
    public static final int SKIP = 4;

    public final BaseGuideView panel;

    public final int mode;

    /**
     * The panel's runtime class must match what the mode's case casts to, or the click throws
     * ClassCastException.
     */
    public GuideButtonClickListener(BaseGuideView panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((HowUseTouchModeGuidePanel) this.panel).nextStep();
                break;
            case 1:
                ((HowUseVirtualKeyGuidePanel) this.panel).nextStep();
                break;
            case 2:
                ((HowUseVirtualKeymapGuidePanel) this.panel).nextStep();
                break;
            case 3:
                ((HowUseVirtualXboxGuidePanel) this.panel).nextStep();
                break;
            case 4:
                MouseGuidPanel.onSkipClick((MouseGuidPanel) this.panel, view);
                break;
            case 5:
                ((OpenVirtualKeymapGuidePanel) this.panel).finishGuide();
                break;
            case 6:
                ((OpenVirtualXboxGuidePanel) this.panel).finishGuide();
                break;
            case 7:
                ((OperationGuidePanel) this.panel).finishGuide();
                break;
            default:
                ((TouchModeExampleGuidePanel) this.panel).finishGuide();
                break;
        }
    }
}
