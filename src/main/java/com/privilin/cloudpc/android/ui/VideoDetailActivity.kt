/*
 * Plays one video, taken from the "KEY_URL" intent extra, in landscape with an ExoPlayer attached
 * to the layout's PlayerView, and closes at once when that extra is missing or empty. onCreate
 * builds and prepares the player. onPause records whether playback was running and then pauses;
 * onResume restarts playback only in that case and keeps the screen on while the page is in front.
 * onDestroy releases the player, and the listener mostly logs player events.
 */
package com.privilin.cloudpc.android.ui

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.view.isVisible

import com.blankj.utilcode.util.LogUtils
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.video.VideoSize
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.mobile.R
import app.ui.binding.VideoDetailBinding

import java.util.Collections
import android.view.View

class VideoDetailActivity : BaseActivity<VideoDetailBinding>() {

    var player: SimpleExoPlayer? = null
    var videoUrl: String = ""
    private var isStartPending = false
    /**
     * Holds playWhenReady as it stood at the last onPause, so onResume only restarts playback that
     * was running then.
     */
    private var resumePlayback = false

    // Inflates the layout and fails if any required child view is missing
    override fun createBinding(): VideoDetailBinding {
        val view = layoutInflater.inflate(R.layout.activity_video_detail, null, false)
        var id = R.id.iv_close
        val ivClose = view.findViewById<View>(R.id.iv_close) as ImageView?
        if (ivClose != null) {
            id = R.id.playerView
            val playerView = view.findViewById<View>(R.id.playerView) as PlayerView?
            if (playerView != null) {
                return VideoDetailBinding(view as RelativeLayout, ivClose, playerView)
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isLandscape = false
        super.onCreate(savedInstanceState)
        // Fixed landscape, set after super.onCreate whatever isLandscape value the base class was
        // given.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        // A missing extra becomes an empty string, which sends the activity to finish below.
        videoUrl = intent.getStringExtra("KEY_URL").orEmpty()
        player = SimpleExoPlayer.Builder(this).build().apply {
            repeatMode = Player.REPEAT_MODE_OFF
        }
        // Keeps the last frame on screen if the player is reset, and the transparent shutter
        // avoids an opaque cover before the first frame.
        binding.playerView.setKeepContentOnPlayerReset(true)
        binding.playerView.setShutterBackgroundColor(Color.TRANSPARENT)
        binding.playerView.setPlayer(player)
        // playerListener is a property initializer, so it already exists here: initializers run
        // when the activity is constructed, before onCreate.
        player?.addListener(playerListener)
        // Playback starts by itself as soon as prepare brings the player to the ready state.
        player?.setPlayWhenReady(true);
        // The player is already built on this path, so finishing still leaves it for onDestroy to
        // release.
        if (TextUtils.isEmpty(videoUrl)) {
            finish()
        } else {
            player?.setMediaItems(
                Collections.singletonList(
                    MediaItem.fromUri(
                        videoUrl
                    )
                )
            )
            // Set before prepare; the listener clears it the first time the player reports
            // STATE_READY.
            isStartPending = true
            player?.prepare()
        }
        binding.ivClose.setOnClickListener { finish() }
    }

    private val playerListener = object : Player.Listener {
        override fun onRenderedFirstFrame() {
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            LogUtils.d("--avatar", "onPlayWhenReadyChanged $playWhenReady")
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            LogUtils.d("--avatar", "onPlaybackStateChanged $playbackState")
            if (playbackState == Player.STATE_READY && isStartPending) {
                isStartPending = false
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            LogUtils.d(
                "--avatar",
                "onPlayerError" + error + " ;" + Log.getStackTraceString(error)
            )
        }

        override fun onPlayerErrorChanged(error: PlaybackException?) {
            LogUtils.d("--avatar", "onPlayerErrorChanged" + error)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            LogUtils.d("--avatar", "onVideoSizeChanged ${videoSize.width}  ${videoSize.height}")
        }
    }

    override fun onDestroy() {
        try {
            // Errors are caught so that super.onDestroy still runs.
            binding.playerView.onPause()
            player?.release()
        } catch (e: Exception) {

        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // E.g. if the video was playing at pause time, resumePlayback becomes true and onResume
        // calls play; if it was already paused, it stays paused.
        player?.let {
            resumePlayback = it.playWhenReady
            it.pause()
        }
        try {
            if (binding.playerView.isVisible) {
                binding.playerView.onPause()
            }
        } catch (e: Exception) {

        }
    }

    override fun onResume() {
        super.onResume()
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        if (resumePlayback) {
            resumePlayback = false
            player?.play()
        }
        if (binding.playerView.isVisible) {
            (binding.playerView.videoSurfaceView as? GLSurfaceView)?.onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        try {
            if (binding.playerView.isVisible) {
                binding.playerView.onPause()
            }
        } catch (e: Exception) {

        }
    }
}
