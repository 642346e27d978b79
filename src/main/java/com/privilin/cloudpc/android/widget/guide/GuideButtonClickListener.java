package com.privilin.cloudpc.android.widget.guide;

import android.view.View;

import com.privilin.cloudpc.android.widget.BaseGuideView;

/**
 * Shared by several guide panels. Mode decides both the class the stored panel is cast to and the
 * static handler that runs.
 */
final public class GuideButtonClickListener implements View.OnClickListener {
    /**
     * The only mode with a name; MouseGuidPanel uses it for its skip button.
     */
    public static final int SKIP = 4;

    public final BaseGuideView panel;

    public final int mode;

    public GuideButtonClickListener(BaseGuideView panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public void onClick(View view) {
        // The panel must be an instance of the class its mode expects, or the click throws
        // ClassCastException. Values above 7 and negative values all go to
        // TouchModeExampleGuidePanel.
        switch (this.mode) {
            case 0:
                HowUseTouchModeGuidePanel.onNextClick((HowUseTouchModeGuidePanel) this.panel, view);
                break;
            case 1:
                HowUseVirtualKeyGuidePanel.onNextClick((HowUseVirtualKeyGuidePanel) this.panel, view);
                break;
            case 2:
                HowUseVirtualKeymapGuidePanel.onNextClick((HowUseVirtualKeymapGuidePanel) this.panel, view);
                break;
            case 3:
                HowUseVirtualXboxGuidePanel.onNextClick((HowUseVirtualXboxGuidePanel) this.panel, view);
                break;
            case 4:
                MouseGuidPanel.onSkipClick((MouseGuidPanel) this.panel, view);
                break;
            case 5:
                OpenVirtualKeymapGuidePanel.onFinishClick((OpenVirtualKeymapGuidePanel) this.panel, view);
                break;
            case 6:
                OpenVirtualXboxGuidePanel.onFinishClick((OpenVirtualXboxGuidePanel) this.panel, view);
                break;
            case 7:
                OperationGuidePanel.onFinishClick((OperationGuidePanel) this.panel, view);
                break;
            default:
                TouchModeExampleGuidePanel.onFinishClick((TouchModeExampleGuidePanel) this.panel, view);
                break;
        }
    }
}
