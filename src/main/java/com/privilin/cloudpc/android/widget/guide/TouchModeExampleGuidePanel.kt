/*
 * Plays a looping, control-free video inside a guide view, taking the URL from the touch guide
 * settings in `UserManager.INSTANCE.hmConfig`, and hides the `iv_pic` image once playback reaches
 * the ready state. `initView` wires the finish button and builds the player, and `initPLayer`
 * creates, attaches and prepares it. The player is released on detach and rebuilt on reattach from
 * the stored `playerUrl`. The finish button releases it and clears that URL, so a later attach
 * does not start it again.
 */
package com.privilin.cloudpc.android.widget.guide

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.BaseGuideView
import com.privilin.cloudpc.android.widget.shape.view.ShapeTextView
import com.privilin.cloudpc.mobile.R

class TouchModeExampleGuidePanel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseGuideView(context, attrs) {
    override fun getLayoutResId(): Int = R.layout.view_touch_demo
    /**
     * Set just before `prepare()` and cleared at the first `STATE_READY`, when `isHasPlay` becomes
     * true.
     */
    private var isPreparing = false
    private var isHasPlay = false
    private var player: ExoPlayer? = null
    /**
     * A non-null value lets `onAttachedToWindow` rebuild the player after a detach; null blocks
     * the rebuild.
     */
    private var playerUrl: String? = null
    override fun initView() {
        super.initView()

        findViewById<ShapeTextView>(R.id.tv_finish)!!
            .setOnClickListener {

                player?.release()
                player = null
                // Clearing the URL as well as the player stops `onAttachedToWindow` from creating
                // a new player after the guide finishes.
                playerUrl = null
                finishGuide()

            }
        val hmConfig = UserManager.INSTANCE.hmConfig
        val videoUrl = hmConfig?.touchGuide?.videoUrl

        val playerView = findViewById<PlayerView>(R.id.playerView)!!
        // With no URL no player is created and `iv_pic` stays visible; the `?: ""` only satisfies
        // the type, since emptiness was already checked.
        if (!TextUtils.isEmpty(videoUrl)) {
            initPLayer(playerView, videoUrl ?: "")

        }

    }

    private fun initPLayer(playerView: PlayerView, videoUrl: String) {
        val player =
            ExoPlayer.Builder(context).build()
        this.player = player
        playerUrl = videoUrl
        // The single item loops forever, and with the controller hidden the user has no way to
        // pause it.
        player.repeatMode = Player.REPEAT_MODE_ALL
        playerView.useController = false
        playerView.player = player
        player.addListener(object : Player.Listener {
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                LogUtils.d("--TouchMode", "onPlayWhenReadyChanged " + playWhenReady)
            }

            override fun onRenderedFirstFrame() {

            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                LogUtils.d("--TouchMode", "onPlaybackStateChanged " + playbackState)
                // Each READY state, including those after a loop or a rebuffer, hides the image
                // again; only the first one flips the flags.
                if (playbackState == Player.STATE_READY) {
                    if (isPreparing){
                        isPreparing=false
                        isHasPlay=true
                    }
                    findViewById<ImageView>(R.id.iv_pic)!!.isVisible = false
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                LogUtils.d("--TouchMode", "onPlayerError"+error+" ;"+Log.getStackTraceString(error))

            }

            override fun onPlayerErrorChanged(error: PlaybackException?) {
                LogUtils.d("--TouchMode", "onPlayerErrorChanged"+error)

            }
        })
        // Setting `playWhenReady` before `prepare()` starts playback as soon as the media is
        // ready, with no further call.
        player.playWhenReady = true
        player.setMediaItem(MediaItem.fromUri(videoUrl))
        isPreparing = true
        player.prepare()

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val url = playerUrl
        // The null check stops the first attach after `initView` from building a second player on
        // top of the one just created.
        if (player == null && !TextUtils.isEmpty(url)) {
            initPLayer(findViewById<PlayerView>(R.id.playerView)!!, url ?: "")
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // `playerUrl` is kept on purpose so a reattach can rebuild.
        player?.release()
        player = null
    }

}
