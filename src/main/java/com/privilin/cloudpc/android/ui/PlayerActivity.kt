/*
 * Plays a video full screen with Media3 ExoPlayer. onCreate binds the views, wires the buttons and
 * seek bar, creates the player and loads the URI from the "extra_video_url" extra. A one-second
 * handler loop updates the seek bar, time label and buffer bar as percentages of durationMs. That
 * duration is stored only when the player reports STATE_READY, so until then those updates do
 * nothing. startPlayback and pausePlayback keep the player, isPlaying, the button icon and the
 * loop in step, and both show the controls. The controls hide after 3 seconds unless a finger is
 * dragging the seek bar.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.WindowDecoderUtils
import com.privilin.cloudpc.mobile.R
import android.view.WindowInsetsController
import app.ui.binding.PlayerBinding
import java.util.concurrent.TimeUnit

class PlayerActivity : BaseActivity<PlayerBinding>() {
    private lateinit var playerView: PlayerView
    private lateinit var seekBar: SeekBar
    private lateinit var progressBarBuffer: ProgressBar
    lateinit var btnPlayPause: ImageButton
    lateinit var btnMute: ImageButton
    private lateinit var btnMinimize: ImageButton
    private lateinit var btnBack: ImageView
    private lateinit var tvCurrentTime: TextView
    lateinit var tvTotalTime: TextView
    private lateinit var controlPanel: LinearLayout
    /**
     * Nullable so it can be cleared after release in onDestroy. Every use goes through ?., so late
     * callbacks then do nothing.
     */
    var player: ExoPlayer? = null

    /**
     * The requested play state, set by startPlayback and pausePlayback. The STATE_READY listener
     * calls play only when it is true.
     */
    var isPlaying = false
    var isSeeking = false
    /**
     * Stays 0 until STATE_READY supplies the player's duration. Every division by it is guarded by
     * a > 0 check, and a negative value also fails that check.
     */
    var durationMs = 0L
    /**
     * In the shown code it is set only while the seek bar is dragged. It stops the auto-hide and
     * stops onResume from restarting playback.
     */
    var isTouching = false //判断手指是否在屏幕上点击
    var controlsVisible = true //控件是否显示

    val handler = Handler(Looper.getMainLooper())
    /**
     * Updates, then schedules itself again after 1000 ms. Callers remove it before posting it, so
     * only one loop runs at a time.
     */
    val progressUpdater: Runnable = object : Runnable {
        override fun run() {
            updateProgress()
            handler.postDelayed(this, 1000)
        }
    }
    /**
     * Checks isTouching again when it fires, because a drag may have started after it was posted.
     */
    val hideControlsTask = Runnable {
        if (!isTouching) {
            hideControls()
        }
    }

    override fun createBinding(): PlayerBinding = PlayerBinding.inflate(layoutInflater)

    override fun initStatusBar() {
        // Lays the video out edge to edge, into the display cutout area on API 28 and higher. On
        // lower levels only the legacy visibility and layout flags are applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes = window.attributes.apply {
                layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
            }

            // On API 31 and higher, WindowInsetsController hides both bars and lets them return
            // only briefly on swipe. An exception here is printed, and the flags below are still
            // applied.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    window?.run {
                        setDecorFitsSystemWindows(false)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            navigationBarColor = Color.TRANSPARENT
                            statusBarColor = Color.TRANSPARENT
                            val statusBarManager = window?.insetsController
                            statusBarManager?.let {
                                it.hide(WindowInsets.Type.navigationBars() or WindowInsets.Type.statusBars())
                                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                            }
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            window.decorView.systemUiVisibility = 0x00001706
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowDecoderUtils.setCutoutAlways(window.attributes)
                // Consumes the system window insets so child views receive no system bar padding.
                window.decorView.setOnApplyWindowInsetsListener { _, insets ->
                    insets.consumeSystemWindowInsets()
                }
            }
        } else {
            window.decorView.systemUiVisibility = 0x00000f06
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
        //系统栏变化时重新隐藏状态栏和导航条
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if ((visibility and View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0) {
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or 0x00000f06
            }
        }
        //保持屏幕常亮，全屏
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // FLAG_FULLSCREEN is deprecated on newer APIs, hence the suppression. It is still added on
        // every API level.
        @Suppress("DEPRECATION")
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * The two extension functions take a PlayerActivity receiver, so from the companion they can
     * read its private views and state. setTimeText needs no instance.
     */
    companion object {
        fun PlayerActivity.updateCurrentTime(currentPosition: Long) {
            setTimeText(currentPosition, tvCurrentTime)
        }

        /**
         * 更新进度条 当前时间
         */
        fun PlayerActivity.updateProgress() {
            // Progress is an integer percent. For 45,000 ms of 180,000 ms it is 100 × 45,000 /
            // 180,000 = 25. Multiplying before dividing keeps the Long precision, and the 0–100
            // scale matches the /100 used in the seek listener.
            player?.let {
                if (durationMs > 0) {
                    val currentPosition = it.getCurrentPosition()
                    val progress = (100 * currentPosition / durationMs).toInt()
                    seekBar.progress = progress
                    updateCurrentTime(currentPosition)
                    updateBuffer()
                }
            }
        }

        @SuppressLint("DefaultLocale")
        fun setTimeText(time: Long, textView: TextView) {
            // Minutes are not wrapped into hours. For example 3,725,000 ms gives 62 minutes and 5
            // seconds, shown as "62:05".
            val minutes = TimeUnit.MILLISECONDS.toMinutes(time)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(time) % 60
            textView.text = String.format("%02d:%02d", minutes, seconds)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        lockOrientation = false
        insetsEnabled = false
        super.onCreate(savedInstanceState)
        playerView = mBinding.playerView
        seekBar = mBinding.progressBarContainer.seekBar
        val progressBarTotal: ProgressBar = mBinding.progressBarContainer.progressBarTotal
        progressBarBuffer = mBinding.progressBarContainer.progressBarBuffer

        btnPlayPause = mBinding.btnPlayPause
        btnMute = mBinding.btnMute
        btnMinimize = mBinding.btnMinimize
        btnBack = mBinding.btnBack
        tvCurrentTime = mBinding.tvCurrentTime
        tvTotalTime = mBinding.tvTotalTime
        controlPanel = mBinding.controlPanel
        // 返回按钮
        btnBack.setOnClickListener { finish() }
        // 播放/暂停按钮
        btnPlayPause.setOnClickListener(PlayerControlClickListener(this, 1))
        // 静音按钮
        btnMute.setOnClickListener(PlayerControlClickListener(this, 2))
        // 小窗播放按钮
        btnMinimize.setOnClickListener {
        }

        // 进度条拖拽
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Only user drags change the time label, and only as a preview; the real seek waits
            // for onStopTrackingTouch. For example, 180,000 ms at progress 40 previews 72,000 ms,
            // shown as "01:12".
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    val seekTo = (durationMs * progress) / 100
                    setTimeText(seekTo, tvCurrentTime)
                }
            }

            // While isTouching is true, hideControlsTask does not hide the controls during the
            // drag.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isTouching = true
                isSeeking = true
            }

            // A null seekBar falls back to position 0. No seek is made until the duration is
            // known.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isTouching = false
                isSeeking = false
                player?.let {
                    val seekTo = (durationMs * (seekBar?.progress ?: 0)) / 100
                    if (durationMs > 0) it.seekTo(seekTo) // 跳转到指定位置（毫秒）
                }
            }
        })

        //点击屏幕显示/隐藏控件
        playerView.setOnClickListener {
            // Showing the controls also restarts the 3-second hide timer.
            if (controlsVisible) {
                hideControls()
            } else {
                showControls()
            }
        }

        player = ExoPlayer.Builder(this).build().also { exoPlayer ->
            playerView.player = exoPlayer
            exoPlayer.addListener(PlayerEventListener(this, exoPlayer))
            exoPlayer.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    // On STATE_READY the duration is stored, which enables the progress, buffer
                    // and seek math. play is called only if isPlaying was already set, for example
                    // by onResume running before the media was ready.
                    when (exoPlayer.playbackState) {
                        Player.STATE_READY -> {
                            // 准备好播放
                            player?.let { p ->
                                durationMs = p.duration
                                p.prepare()
                                if (isPlaying) p.play()
                            }
                        }
                    }
                }
            })
        }

        // 播放传入的视频地址
        val videoUrl = intent.getStringExtra("extra_video_url")
        // Without the extra nothing is loaded and durationMs stays 0, so the progress loop runs
        // but changes nothing.
        videoUrl?.let {
            player?.setMediaItem(MediaItem.fromUri(it))
            player?.prepare()
        }
    }

    /**
     * Pending runnables are removed before the player is released, so neither fires against a
     * released player. Setting player to null makes later ?. calls skip.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(progressUpdater)
        handler.removeCallbacks(hideControlsTask)
        player?.release()
        player = null
    }

    /**
     * Pauses whenever the activity leaves the foreground. onResume restarts playback unless a seek
     * drag is in progress.
     */
    override fun onPause() {
        super.onPause()
        pausePlayback()
    }

    override fun onResume() {
        super.onResume()
        if (!isTouching) startPlayback()
    }

    /**
     * 显示播放控制栏
     */
    fun showControls() {
        // Any pending hideControlsTask is removed before a new one is posted, so the controls hide
        // 3000 ms after the last call. While isTouching is true, no timer is posted and the
        // controls stay visible.
        controlsVisible = true

        // 显示控制栏和返回按钮
        controlPanel.visibility = View.VISIBLE
        btnBack.visibility = View.VISIBLE

        if (!isTouching) { //重置隐藏控件的定时器，手指按下时持续显示
            handler.removeCallbacks(hideControlsTask)
            handler.postDelayed(hideControlsTask, 3000)
        }
    }

    /**
     * 隐藏播放控制栏
     */
    fun hideControls() {
        // Does not cancel a pending hideControlsTask; if it fires later it only hides again.
        controlsVisible = false
        controlPanel.visibility = View.GONE
        btnBack.visibility = View.GONE
    }

    fun updateBuffer() {
        player?.let {
            if (durationMs > 0) {
                // 获取当前已缓冲到的位置
                val bufferedDurationMs = it.bufferedPosition

                // Uses the same integer percent as the seek bar. For example, 90,000 ms buffered
                // of 180,000 ms gives 50.
                val bufferedPercentage = (bufferedDurationMs * 100 / durationMs).toInt()

                progressBarBuffer.progress = bufferedPercentage
            }
        }
    }

    // 暂停播放
    fun pausePlayback() {
        // Cancels the progress loop, so the seek bar and time label freeze at their last update.
        player?.pause()
        isPlaying = false
        btnPlayPause.setImageResource(R.drawable.ic_play)
        handler.removeCallbacks(progressUpdater)
        showControls()
    }

    // 开始播放
    fun startPlayback() {
        player?.play()
        isPlaying = true
        btnPlayPause.setImageResource(R.drawable.ic_pause)
        // Removing before posting keeps a single loop even when startPlayback runs twice in a row.
        // The first update runs right away instead of after one second.
        handler.removeCallbacks(progressUpdater)
        handler.post(progressUpdater)
        showControls()
    }
}
