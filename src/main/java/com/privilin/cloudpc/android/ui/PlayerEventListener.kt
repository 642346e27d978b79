/*
 * Connects ExoPlayer's events to PlayerActivity's playback screen. Only three callbacks do work,
 * and the other overrides have empty bodies. A playWhenReady change drives the activity's
 * isPlaying flag and play/pause icon. A playback-state change sets the duration, applies the
 * one-time start position and shows the controls or the buffering view. A player error shows a
 * toast. The listener writes straight into activity fields such as isPlaying, durationMs and
 * isTouching, and the first-ready logic reads isPlaying as onPlayWhenReadyChanged last set it.
 */
package com.privilin.cloudpc.android.ui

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
import androidx.media3.exoplayer.ExoPlayer
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * PlayerActivity 内部 Player.Listener 实现
 */
    class PlayerEventListener(
        private val activity: PlayerActivity,
        private val player: ExoPlayer
    ) : Player.Listener {
        /**
         * Set on the first STATE_READY and never cleared, so the start-position seek and
         * startPlayback() run once per listener instance. Preparing another item with the same
         * listener would skip them.
         */
        private var readyHandled = false
        override fun onAvailableCommandsChanged(
            availableCommands: Player.Commands
        ) {
            // 播放器可用命令变化时的回调
        }

        override fun onCues(cues: List<Cue>) {
            // 字幕cue列表变化时的回调
        }

        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
            // 设备信息变化时的回调
        }

        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
            // 设备音量或静音状态变化时的回调
        }

        override fun onEvents(player: Player, events: Player.Events) {
            // 播放器事件集合变化时的回调
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            // 是否正在加载状态变化时的回调
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // 是否正在播放状态变化时的回调
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            // 播放器是否正在加载资源时的回调（已废弃，建议用onIsLoadingChanged）
        }

        override fun onMediaItemTransition(
            mediaItem: MediaItem?,
            reason: Int
        ) {
            // 媒体项切换时的回调
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            // 媒体元数据变化时的回调
        }

        override fun onMetadata(metadata: Metadata) {
            // 收到流内元数据时的回调
        }

        override fun onPlayWhenReadyChanged(
            playWhenReady: Boolean,
            reason: Int
        ) {
            // playWhenReady 状态变化时的回调
            activity.isPlaying = playWhenReady
            // isPlaying follows the requested state, not whether frames are advancing, so it stays
            // true while the player buffers with playback requested.
            activity.btnPlayPause.setImageResource(
                if (playWhenReady)
                    R.drawable.ic_pause else R.drawable.ic_play
            )
        }

        override fun onPlaybackParametersChanged(
            playbackParameters: PlaybackParameters
        ) {
            // 播放参数变化时的回调
        }

        override fun onPlaybackStateChanged(@Player.State playbackState: Int) {
            // STATE_IDLE has no branch, so an idle player leaves the controls as they are.
            when (playbackState) {
                // STATE_READY can be entered more than once for the same item, for example after
                // buffering ends. Only the first entry resets the time, seeks and starts playback.
                Player.STATE_READY -> {
                    // The duration is reread on every ready entry. While it is unknown, Media3
                    // reports C.TIME_UNSET, which is stored and formatted as it is.
                    activity.durationMs = player.duration
                    PlayerActivity.setTimeText(activity.durationMs, activity.tvTotalTime)
                    if (!readyHandled) {
                        readyHandled = true
                        with(PlayerActivity) { activity.updateCurrentTime(0L) }
                        // The start position comes from the launching intent and defaults to 0.
                        // For example, 90000 seeks to 90 s and sets the time label and the
                        // progress to that point. A value of 0 or less skips the seek.
                        val startMs = activity.intent.getLongExtra("extra_start_position", 0L)
                        if (startMs > 0) {
                            player.seekTo(startMs)
                            with(PlayerActivity) { activity.updateCurrentTime(startMs) }
                            with(PlayerActivity) { activity.updateProgress() }
                        }
                        // Playback starts only after the seek, so it begins at the requested
                        // position rather than at 0; a pause made before this point is kept.
                        if (activity.isPlaying) activity.startPlayback()
                    }
                    // The controls are shown on every ready entry, including each time buffering
                    // ends.
                    activity.showControls()
                }
                Player.STATE_BUFFERING -> {
                    // 缓冲状态变化时显示缓冲提示
                    activity.updateBuffer()
                }
                Player.STATE_ENDED -> {
                    // 播放结束时显示控制界面
                    activity.isPlaying = false
                    activity.isTouching = true
                    activity.btnPlayPause.setImageResource(R.drawable.ic_play)
                    activity.showControls()
                }
            }
        }

        override fun onPlaybackSuppressionReasonChanged(
            playbackSuppressionReason: Int
        ) {
            // 播放抑制原因变化时的回调
        }

        override fun onPlayerError(error: PlaybackException) {
            // Only the message text is shown; the player is not stopped, released or retried here.
            ToastUtils2.show(error.message)
        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {
            // 播放器错误状态变化时的回调
        }

        override fun onPlayerStateChanged(
            playWhenReady: Boolean,
            playbackState: Int
        ) {
            // 播放状态变化时的回调
        }

        override fun onPositionDiscontinuity(reason: Int) {
            // 播放位置发生不连续跳变时的回调
        }

        override fun onRenderedFirstFrame() {
            // 渲染第一帧时的回调
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            // 重复模式变化时的回调
        }

        override fun onShuffleModeEnabledChanged(
            shuffleModeEnabled: Boolean
        ) {
            // 随机播放模式变化时的回调
        }

        override fun onSkipSilenceEnabledChanged(
            skipSilenceEnabled: Boolean
        ) {
            // 是否跳过静音变化时的回调
        }

        override fun onSurfaceSizeChanged(width: Int, height: Int) {
            // Surface尺寸变化时的回调
        }

        override fun onTimelineChanged(
            timeline: Timeline,
            reason: Int
        ) {
            // 时间线变化时的回调
        }

        override fun onTrackSelectionParametersChanged(
            parameters: TrackSelectionParameters
        ) {
            // 轨道选择参数变化时的回调
        }

        override fun onTracksChanged(tracks: Tracks) {
            // 可用轨道变化时的回调
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            // 视频尺寸变化时的回调
        }

        override fun onVolumeChanged(volume: Float) {
            // 音量变化时的回调
        }

        override fun onAudioAttributesChanged(
            audioAttributes: AudioAttributes
        ) {
            // 音频属性发生变化时的回调
        }

        override fun onCues(cueGroup: CueGroup) {
            // 字幕cue组变化时的回调
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            // 播放位置发生不连续跳变时的回调（带旧位置和新位置信息）
        }
}
