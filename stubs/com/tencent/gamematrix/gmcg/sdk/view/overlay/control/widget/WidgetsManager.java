// Stand-in for the Tencent cloud-game SDK's overlay widget manager
// (com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.WidgetsManager). The SDK copy builds the overlay
// widgets and stays out of the build; this stand-in keeps the option switches the option buttons set.
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

import java.util.List;

public class WidgetsManager {
    private boolean widgetsVisible = true;
    private boolean vibrateEnabled = true;
    private boolean overlaySwitched;

    public interface WidgetsUpdateListener {
        void onWidgetsUpdate(List<Object> widgets);
    }

    /** Any other option type is ignored. */
    public void handleOptionWidget(OptionWidgetType optionWidgetType, boolean open) {
        if (optionWidgetType == OptionWidgetType.TOGGLE_VISIBILITY) {
            widgetsVisible = open;
        } else if (optionWidgetType == OptionWidgetType.TOGGLE_VIBRATE) {
            vibrateEnabled = open;
        } else if (optionWidgetType == OptionWidgetType.SWITCH_OVERLAY) {
            overlaySwitched = !overlaySwitched;
        }
    }
}
