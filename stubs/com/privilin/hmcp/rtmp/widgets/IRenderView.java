// The SDK's render view of the RTMP player (com.privilin.hmcp.rtmp.widgets.IRenderView), written from its callers:
// the render view base with a layout request and a capture of the current picture.
package com.privilin.hmcp.rtmp.widgets;

import com.privilin.hmcp.listeners.FrameCaptureCallback;
import com.privilin.hmcp.listeners.IRenderViewBase;

public interface IRenderView extends IRenderViewBase {
    void requestLayout();

    void frameCapture(FrameCaptureCallback callback);
}
