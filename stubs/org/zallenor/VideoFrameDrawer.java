// Stand-in for the frame drawer of the WebRTC fork (org.zallenor.VideoFrameDrawer, not served): no GL, draws nothing.
package org.zallenor;

import android.graphics.Matrix;

public class VideoFrameDrawer {
    public void drawFrame(VideoFrame frame, GlRectDrawer drawer, Matrix additionalRenderMatrix) {
    }
}
