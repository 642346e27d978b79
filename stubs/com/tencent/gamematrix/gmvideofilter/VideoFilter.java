// Stand-in for the Tencent video super-resolution filter (com.tencent.gamematrix.gmvideofilter.VideoFilter).
// The filter is a native library that is not in the tree; only its result callback type is kept.
package com.tencent.gamematrix.gmvideofilter;

public class VideoFilter {
    public interface Callback {
        void OnVideoFilterCallbak(int nResType, int nPixelFormat, int nWidth, int nHeight, String szModelPath);
    }
}
