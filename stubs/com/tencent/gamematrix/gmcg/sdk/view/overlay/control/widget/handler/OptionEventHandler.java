// Stand-in for the Tencent cloud-game SDK's overlay option handler
// (com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.OptionEventHandler).
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler;

import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.OptionWidgetType;

public interface OptionEventHandler {
    void onClick(OptionWidgetType type, boolean enabled);
}
