/*
 * Plays one video, from a URL passed in the fragment arguments, in an ExoPlayer shown by a
 * PlayerView, with a close button whose click handler comes from the host. onCreateView reads the
 * URL and builds the view binding by hand. initData then builds the player on that binding and
 * prepares the media, so it must run after onCreateView or the lateinit binding throws.
 * preparePlayer raises isPreparing, and the listener turns it into isHasPlay when the player first
 * reaches STATE_READY. The lifecycle overrides pause and resume playback and the video surface,
 * keep the screen on while resumed, and release the player in onDestroy.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Color
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import com.blankj.utilcode.util.LogUtils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.text.Cue
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoSize
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentVideoDetailBinding
import java.util.Collections

class VideoDialogFragment : BaseFragment() {

    /**
     * Null until initPLayer runs; every use goes through ?., so calls made before then do nothing.
     */
    private var simpleExoPlayer: SimpleExoPlayer? = null
    /**
     * Set in onPause to whether playback was wanted at that moment, so onResume restarts only a
     * video that was playing or about to play.
     */
    private var resumePlay = false

    /**
     * Set true only by onPlaybackStateChanged, once the first prepare after preparePlayer reaches
     * STATE_READY.
     */
    private var isHasPlay = false

    /**
     * True from preparePlayer until the next STATE_READY, so later READY states, for example after
     * buffering, do not touch isHasPlay again.
     */
    private var isPreparing = false

    /**
     * initView hands the current value to the button, so it must be set through
     * setOnCloseButtonClickListener before initView runs; a later call does not reach the button,
     * and null leaves the button without a handler.
     */
    private var onCloseButtonClickListener: View.OnClickListener? = null

    /**
     * Filled in onCreateView from the arguments; it stays empty if no URL was given.
     */
    private var url = ""

    companion object {
        val KEY_URL = "KEY_URL"

        @JvmStatic
        fun newInstance(bundle: Bundle? = null): VideoDialogFragment {
            return VideoDialogFragment().apply {
                // With no bundle, makeArgs("") still stores KEY_URL, so onCreateView finds an
                // empty URL rather than a missing key.
                arguments = bundle ?: makeArgs("")
            }
        }

        @JvmStatic
        fun makeArgs(url: String): Bundle {
            return Bundle().apply {
                putString(KEY_URL, url)
            }
        }
    }

    /**
     * Repeat mode 0 is Player.REPEAT_MODE_OFF, so the video plays once. Keeping content on reset
     * and a transparent shutter leave the last frame visible instead of a black cover. Because
     * playWhenReady is true, playback starts as soon as prepare reaches STATE_READY, with no
     * separate play call.
     */
    private fun initPLayer() {
        val from = SimpleExoPlayer.Builder(requireContext()).build()
        from.repeatMode = 0
        binding.playerView.setKeepContentOnPlayerReset(true)
        binding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
        simpleExoPlayer = from
        binding.playerView.player = from
        simpleExoPlayer?.addListener(playerListener)
        simpleExoPlayer?.playWhenReady = true

    }

    /**
     * Most callbacks are empty; only errors, state changes, playWhenReady changes and video size
     * are logged, and only the playback state callback changes fragment state.
     */
    private val playerListener = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {

        }

        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {

        }

        override fun onSurfaceSizeChanged(width: Int, height: Int) {

        }

        override fun onTracksChanged(
            tracks: Tracks
        ) {
        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {
            LogUtils.d("--avatar", "onPlayerErrorChanged${error}")
        }

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
        }

        override fun onPlaybackStateChanged(state: Int) {
            LogUtils.d("--avatar", "onPlaybackStateChanged ${state}")
            // Example: after prepare the player reports STATE_BUFFERING (2) and then STATE_READY
            // (3). On that 3, isPreparing is still true, so the flags flip. A later 3 after a seek
            // finds isPreparing false and changes nothing.
            if (state == Player.STATE_READY && isPreparing) {
                isPreparing = false
                isHasPlay = true
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            LogUtils.d("--avatar", "onPlayWhenReadyChanged ${playWhenReady}")
        }

        override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        }

        override fun onPositionDiscontinuity(reason: Int) {
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        }

        override fun onPlayerError(error: PlaybackException) {
            LogUtils.d("--avatar", "onPlayerError${error} ;${Log.getStackTraceString(error)}")

        }

        override fun onRenderedFirstFrame() {
        }

        override fun onCues(cues: MutableList<Cue>) {
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }

        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        }

        override fun onPlaylistMetadataChanged(mediaMetadata: MediaMetadata) {
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            LogUtils.d("--avatar", "onVideoSizeChanged ${videoSize.width}  ${videoSize.height}")
        }

        // Kept for the older size callback; the player reports sizes through the VideoSize form above.
        fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
        }

        override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
        }

        override fun onAudioSessionIdChanged(audioSessionId: Int) {
        }

        override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {
        }

        override fun onVolumeChanged(volume: Float) {
        }

        override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
        }

        override fun onSeekForwardIncrementChanged(seekForwardIncrementMs: Long) {
        }

        override fun onMaxSeekToPreviousPositionChanged(maxSeekToPreviousPositionMs: Long) {
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
        }

        // Not called by the player: nothing overrides or calls it.
        fun onStaticMetadataChanged(metadataList: MutableList<Metadata>) {
        }

        override fun onMetadata(metadata: Metadata) {
        }

        // Not called by the player: nothing overrides or calls it.
        fun onSeekProcessed() {

        }

        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        }
    }

    /**
     * Replaces whatever playlist the player held with this single item. isPreparing is raised
     * before prepare so the ready callback finds it set.
     */
    private fun preparePlayer(url: String) {

        val mediaItem = MediaItem.fromUri(url)
        simpleExoPlayer?.setMediaItems(Collections.singletonList(mediaItem))
        isPreparing = true
        simpleExoPlayer?.prepare()
    }

    override fun initData() {
        initPLayer()
        preparePlayer(url)
    }

    override fun initView() {
        binding.ivClose.setOnClickListener(onCloseButtonClickListener)
    }

    override fun isViewpage2(): Boolean {
        return false
    }

    private lateinit var binding: FragmentVideoDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Missing arguments or a missing key both give an empty URL.
        url = arguments?.getString(KEY_URL) ?: ""
        val view = inflater.inflate(R.layout.fragment_video_detail, container, false)
        // id of the child view being looked up, reported if it is missing
        var id = R.id.iv_close
        // Views are looked up in order, iv_close and then playerView, and id is moved forward
        // before each lookup. If only playerView is absent, id is R.id.playerView when the
        // exception is built, so the message names that view.
        val ivClose = view.findViewById<View>(R.id.iv_close) as ImageView?
        if (ivClose != null) {
            id = R.id.playerView
            val playerView = view.findViewById<View>(R.id.playerView) as PlayerView?
            if (playerView != null) {
                // The cast assumes the layout root is a RelativeLayout; any other root throws
                // ClassCastException here.
                binding = FragmentVideoDetailBinding(view as RelativeLayout, ivClose, playerView)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Any exception from pausing the surface or releasing the player is caught, so super.onDestroy
     * always runs.
     */
    override fun onDestroy() {
        try {
            binding.playerView.onPause()
            simpleExoPlayer?.release()
        } catch (e: Exception) {
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        this.activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Read before pause(), because pause() sets playWhenReady to false and reading it
        // afterwards would always give false.
        resumePlay = simpleExoPlayer?.playWhenReady == true
        simpleExoPlayer?.pause()
        try {
            // PlayerView.onPause pauses a GLSurfaceView video surface; it is called only while the
            // view is visible, and errors are ignored.
            if (binding.playerView.visibility == View.VISIBLE) {
                binding.playerView.onPause()
            }
        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        super.onResume()
        this.activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Pairs with onPause. Only a video that had playWhenReady set resumes, and the surface is
        // resumed only if it is a GLSurfaceView.
        if (resumePlay) simpleExoPlayer?.play()
        if (binding.playerView.visibility == View.VISIBLE) {
            (binding.playerView.videoSurfaceView as? GLSurfaceView)?.let { it.onResume() }
        }
    }


    /**
     * Pauses the visible surface again at stop, covering the case where onPause did not, with the
     * same visibility check and caught errors.
     */
    override fun onStop() {
        super.onStop()
        try {
            if (binding.playerView.visibility == View.VISIBLE) {
                binding.playerView.onPause()
            }
        } catch (e: Exception) {

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }

    /**
     * Only stores the listener; initView is what attaches it to the close button.
     */
    fun setOnCloseButtonClickListener(listener: View.OnClickListener) {
        onCloseButtonClickListener = listener
    }
}
