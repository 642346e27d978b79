// Stand-in for ijkplayer (renamed here to tv.privilin.ijk; needs its ffmpeg native libraries, not served):
// the player interface, which the code only holds and passes around.
package tv.privilin.ijk.media.player;

public interface IMediaPlayer {
}
