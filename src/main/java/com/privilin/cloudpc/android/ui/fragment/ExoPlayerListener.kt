/*
 * Receives Media3 player events and passes the few it acts on to the fragment it was built with,
 * mostly through the fragment's handler so the work runs after a delay. A video size change
 * reaches adjustVideoAndCheckBlur 100 ms later; a ready state and a stop while ready post
 * BossWaitVideoRunnable jobs; buffering and end call captureAndBlurFinalFrame at once; a playback
 * error switches to the PlayerView. Every delayed call goes through handler?., so nothing is
 * scheduled while the fragment's handler is null. All other callbacks do nothing.
 */
package com.privilin.cloudpc.android.ui.fragment

import androidx.media3.common.AudioAttributes
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import com.blankj.utilcode.util.LogUtils

/**
 * 视频播放器监听器
 */
class ExoPlayerListener(val fragment: BossWaitVideoFragment) : Player.Listener {
    // 视频尺寸变化时调整
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        LogUtils.d(
            "BossWaitVideoFragment",
            "视频尺寸变化: ${videoSize.width}x${videoSize.height}"
        )
        // 延迟调整视频尺寸并检查模糊
        fragment.run {
            // The lambda captures this event's VideoSize, so each posted call adjusts to the size
            // it was posted with, even if another change arrives within the 100 ms.
            handler?.postDelayed({ dispatchVideoSize(fragment, videoSize) }, 100)
        }
    }

    /**
     * 视频尺寸调整并检查模糊
     */
    private fun dispatchVideoSize(fragment: BossWaitVideoFragment, videoSize: VideoSize) {
        // Width and height are passed in pixels as reported by the player.
        fragment.adjustVideoAndCheckBlur(
            videoSize.width,
            videoSize.height
        )
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        LogUtils.d("BossWaitVideoFragment", "播放状态改变: isPlaying=$isPlaying")
        // isPlaying also becomes false on buffering and on end, which onPlaybackStateChanged
        // handles itself; the STATE_READY check limits this path to a stop while the player is
        // still ready.
        if (!isPlaying) {
            // 暂停时捕获并模糊处理最终帧
            val player = fragment.exoPlayer
            if (player != null && player.playbackState == Player.STATE_READY) {
                // Posted 50 ms later with code 4; a null handler drops the job.
                fragment.handler?.postDelayed(BossWaitVideoRunnable(fragment, 4), 50)
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // STATE_IDLE only logs; buffering and ended both capture immediately without going through
        // the handler.
        when (playbackState) {
            Player.STATE_IDLE -> LogUtils.d("BossWaitVideoFragment", "播放器空闲")
            Player.STATE_READY -> {
                // 就绪后延迟检查TextureView是否可用
                fragment.handler?.postDelayed(BossWaitVideoRunnable(fragment, 3), 2000)
            }
            Player.STATE_BUFFERING -> {
                LogUtils.d("BossWaitVideoFragment", "视频缓冲中")
                // 缓冲时也捕获一帧（模糊处理）
                fragment.captureAndBlurFinalFrame()
            }
            Player.STATE_ENDED -> {
                LogUtils.d("BossWaitVideoFragment", "视频播放结束")
                // 视频结束时捕获最终帧
                fragment.captureAndBlurFinalFrame()
            }
        }
    }

    companion object {
        /**
         * 检查TextureView状态，不可用时回退到PlayerView
         */
        @JvmStatic
        fun checkTextureAndFallback(fragment: BossWaitVideoFragment) {
            fragment.mBinding.run {
                // When the TextureView is available nothing happens, so the call can be repeated.
                if (!textureView.isAvailable) {
                    LogUtils.w("BossWaitVideoFragment", "TextureView不可用，切换到PlayerView")
                    fragment.fallbackToPlayerView()
                }
            }
        }
    }

    override fun onRenderedFirstFrame() {
        // Nothing is done on the first rendered frame.
        return
    }

    /**
     * This and the following empty overrides ignore their events; adding behaviour means filling
     * in the matching body.
     */
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {

    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {

    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {

    }

    override fun onCues(cueGroup: CueGroup) {

    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {

    }

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

    }

    override fun onEvents(player: Player, events: Player.Events) {

    }

    override fun onIsLoadingChanged(isLoading: Boolean) {

    }

    /**
     * onLoadingChanged, onPlayerStateChanged, onPositionDiscontinuity(Int) and onCues(List) are
     * deprecated Player.Listener callbacks that sit next to their replacements, so logic added to
     * only one of a pair may not run when the player uses the other.
     */
    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {

    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onMetadata(metadata: Metadata) {

    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {

    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {

    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {

    }

    override fun onPlayerError(error: PlaybackException) {
        // Every playback error, whatever its kind, is logged and then leads to the PlayerView
        // fallback; the error is not retried here.
        LogUtils.e("BossWaitVideoFragment", "视频播放错误: ${error.message}")
        fragment.fallbackToPlayerView()
    }

    /**
     * Called with null when an error is cleared; left empty, so clearing does not undo the
     * fallback.
     */
    override fun onPlayerErrorChanged(error: PlaybackException?) {

    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {

    }

    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {

    }

    override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {

    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {

    }

    override fun onTrackSelectionParametersChanged(parameters: TrackSelectionParameters) {

    }

    override fun onTracksChanged(tracks: Tracks) {

    }

    override fun onVolumeChanged(volume: Float) {

    }

    override fun onCues(cues: MutableList<Cue>) {

    }
}
