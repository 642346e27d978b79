// Stand-in for the native media-lab decoder's open parameters of the renamed WebRTC fork (org.pelvoria, not served): its fields.
package org.pelvoria;

import android.view.Surface;

public class VideoEngineParam {
    public int engineType;
    public int colorSpace;
    public int codecType;
    public int renderType;
    public Surface surface;
    public int width;
    public int height;
    public int frameRate;
    public String userId;
    public String gameId;
    public String strategyInfo;
    public String statisticsFile;
}
