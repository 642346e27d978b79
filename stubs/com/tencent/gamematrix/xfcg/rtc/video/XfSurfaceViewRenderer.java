// Stand-in for the Tencent RTC SDK's video surface (com.tencent.gamematrix.xfcg.rtc.video.XfSurfaceViewRenderer).
// The SDK's renderer is not in the tree; this stand-in is a plain SurfaceView that renders nothing.
package com.tencent.gamematrix.xfcg.rtc.video;

import android.content.Context;
import android.view.SurfaceView;

public class XfSurfaceViewRenderer extends SurfaceView {
    public XfSurfaceViewRenderer(Context context) {
        super(context);
    }
}
