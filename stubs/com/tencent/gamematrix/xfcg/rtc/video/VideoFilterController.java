// Stand-in for the Tencent RTC SDK's video filter switch (com.tencent.gamematrix.xfcg.rtc.video.VideoFilterController):
// no filter; full-screen video and video super-resolution are off.
package com.tencent.gamematrix.xfcg.rtc.video;

public final class VideoFilterController {
    private static final VideoFilterController INSTANCE = new VideoFilterController();

    private VideoFilterController() {
    }

    public static VideoFilterController get() {
        return INSTANCE;
    }

    public boolean isEnableCloudGameFullScreenVideo() {
        return false;
    }

    public int getScreenDisplayWidth() {
        return 0;
    }

    public int getScreenDisplayHeight() {
        return 0;
    }

    public boolean isOpenVideoSr() {
        return false;
    }

    public int getVideoSrScale() {
        return 1;
    }
}
