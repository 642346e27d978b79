// Stand-in for the Tencent cloud-game SDK's on-screen control overlay manager
// (com.tencent.gamematrix.gmcg.sdk.view.overlay.control.impl.OverlayControlManagerImpl). The SDK copy draws the
// overlay controls and stays out of the build; this stand-in only keeps the last widget list and overlay layout it was given.
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.impl;

import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class OverlayControlManagerImpl {
    private final List<Object> widgets = new ArrayList<>();
    private FrameLayout.LayoutParams overlayLayoutParams;

    /** A null list leaves the current widgets unchanged. */
    public void onUpdateWidgets(List<Object> layoutParams) {
        if (layoutParams != null) {
            widgets.clear();
            widgets.addAll(layoutParams);
        }
    }

    /** With no overlay view to add, only the layout it would get is kept. */
    public void addOverlayControlView(FrameLayout.LayoutParams layoutParams) {
        overlayLayoutParams = layoutParams;
    }
}
