// The SDK's render view of the RTMP player (com.privilin.hmcp.rtmp.widgets.IRenderView), written from its callers:
// the render view base with a layout request.
package com.privilin.hmcp.rtmp.widgets;

import com.privilin.hmcp.listeners.IRenderViewBase;

public interface IRenderView extends IRenderViewBase {
    void requestLayout();
}
