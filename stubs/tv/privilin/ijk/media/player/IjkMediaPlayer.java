// Stand-in for ijkplayer (renamed here to tv.privilin.ijk; needs its ffmpeg native libraries, not served):
// no native player runs here, so there are no playback statistics to start.
package tv.privilin.ijk.media.player;

public class IjkMediaPlayer implements IMediaPlayer {
    public static void native_startStastics(int fpsPeriod, int bandWidthPeriod, int bandWidthPeak, int decodeTimePeriod) {
    }
}
