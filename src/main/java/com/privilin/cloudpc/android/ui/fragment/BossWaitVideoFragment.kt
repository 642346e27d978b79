/*
 * Plays a looping wait video while a boss fight is being prepared, shows an estimated progress
 * percentage, and offers an exit button and an optional control guide. The fragment reads its
 * BossListData from arguments in onCreateView and builds the player, listeners and main-thread
 * handler in initView. initData then starts the progress timer, playback and close-button
 * auto-hide, so initView must run first because initData depends on what it creates. When the
 * video's aspect ratio differs from the container's, the TextureView is shrunk and centred, and a
 * darkened, downscaled frame is refreshed behind it every two seconds. The handler, the blur job
 * and the shared FeatureFlags.enabled switch are stopped or cleared in onPause and onDestroyView.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.BossCloseDialog
import com.privilin.cloudpc.android.dialog.BossPlayGuideDialog
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.ExitDialogCallback
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.BossBoardInfo
import com.privilin.cloudpc.android.network.entity.BossListData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.BossGroupRequest
import com.privilin.cloudpc.android.utils.CloudPlayerManager
import com.privilin.cloudpc.android.utils.FeatureFlags
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentBossWaitVideoBinding
import com.github.penfeizhou.animation.apng.APNGDrawable
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * Opts in to Media3's UnstableApi marker once for the whole class, so any Media3 calls carrying
 * that marker need no separate opt-in.
 */
@OptIn(UnstableApi::class)
class BossWaitVideoFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every other method reaches views through it, so none of them may
     * run before that call.
     */
    lateinit var mBinding: FragmentBossWaitVideoBinding
    /**
     * Main-looper handler created in initView; the progress tick, the close-button hide and the
     * BossWaitVideoRunnable built with code 2 are all posted here, and onDestroyView clears and
     * nulls it so later posts are dropped.
     */
    internal var handler: Handler? = null
    /**
     * Stays null when the arguments carry no "gameData"; then the text falls back, the guide
     * request uses game id 0, and neither progress nor playback starts.
     */
    internal var dataInfo: BossListData? = null
    /**
     * Created in initView, released and nulled in onDestroyView, which is why every use goes
     * through a null-safe call.
     */
    internal var exoPlayer: ExoPlayer? = null
    /**
     * Gate read by the progress tick, the blur loop and the blur coroutines before they touch
     * views; true from initData or onResume until onPause or onDestroyView.
     */
    internal var isFragmentActive = false

    // 引导按钮
    private var guideData: BossBoardInfo? = null

    // 进度显示
    private var startTime: Long = 0

    // 自动隐藏按钮任务
    private var closeButtonHideRunnable: Runnable? = null

    // 背景模糊处理相关
    private var blurUpdateHandler: Handler? = null
    /**
     * Self-reposting loop body built by startBlurBackground; it is nulled together with its
     * handler in stopBlurBackground.
     */
    private var blurUpdateRunnable: Runnable? = null
    /**
     * Tracks at most one capture coroutine: periodic captures skip while it is active, and the
     * final-frame capture cancels it instead.
     */
    private var blurBackgroundJob: Job? = null
    /**
     * Time of the last periodic capture, used to keep captures at least 2000 ms apart.
     */
    private var lastBlurUpdateTime: Long = 0L


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        mBinding = FragmentBossWaitVideoBinding.inflate(inflater, container, false)

        // 获取传递的参数
        arguments?.getParcelable<BossListData?>("gameData")?.let {
            dataInfo = it
        }

        return mBinding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initView() {
        with(mBinding) {
            // 确保根布局可以接收点击事件
            mBinding.root.isClickable = true
            // The root is made clickable, and its touch listener returns true, so it consumes
            // every touch and ACTION_DOWN always reaches onContentTouch.
            mBinding.root.isFocusable = true

            // 设置文本
            tvText.text = dataInfo?.waitText ?: "BOSS战准备中..."
            // 初始化关闭按钮
            ivClose.setOnClickListener { onExitButtonClick(it) }
            // 初始化引导指南按钮
            bossWaitGuideBtn.setOnClickListener { onGuideButtonClick(it) }
            // 初始化根布局的触摸监听
            root.setOnTouchListener { view, event -> onContentTouch(view, event) }

            // 初始化Handler
            handler = Handler(Looper.getMainLooper())

            // 初始化ExoPlayer
            initExoPlayer()

            // 初始化关闭按钮隐藏任务
            initCloseButtonHideTask()

            // 初始状态：显示关闭按钮
            mBinding.ivClose.animate().translationY(0f).alpha(1f).setDuration(300).start()

            // 隐藏引导按钮
            mBinding.bossWaitGuideBtn.visibility = View.GONE

            // 请求操作指南
            lifecycleScope.launch {
                // Runs in lifecycleScope, so the request is cancelled with the fragment lifecycle;
                // until a matching non-empty list arrives, the guide button stays GONE.
                val response = NetworkApiImpl.getBossBoardByGameId(
                    BossGroupRequest(dataInfo?.logicGameId ?: 0L)
                )
                when (response) {
                    is ApiResult.Success -> {
                        this@BossWaitVideoFragment.guideData = response.result
                        val layoutMode =
                            CloudPlayerManager.getInstance(context).layoutMode
                        // layoutMode 2 selects the gamepad list and any other value the movement
                        // key list; isEmpty is null when the guide or that list is null, so only
                        // an explicit false shows the button.
                        val isEmpty = if (layoutMode == 2) {
                            guideData?.gamepadList?.isEmpty()
                        } else {
                            guideData?.movementKeyList?.isEmpty()
                        }

                        if (isEmpty == false) {
                            mBinding.bossWaitGuideBtn.visibility = View.VISIBLE
                            // The animated APNG plays only the first time, and the flag is saved
                            // right away, so later visits keep the button's layout image.
                            val isShowGuide = SpHelper.getInstance("spInfo")
                                .prefs.getBoolean("CONFIG_BOSS_FIGHT_GUIDE_SHOW", false)
                            // 如果没显示过的话，显示动画
                            if (!isShowGuide) {
                                val resSource = R.raw.boss_game_guide
                                val animDrawable = APNGDrawable(
                                    ResourceStreamLoader(
                                        requireActivity(),
                                        resSource
                                    )
                                )
                                mBinding.bossWaitGuideBtn.setImageDrawable(animDrawable)
                                SpHelper.getInstance("spInfo")
                                    .putBoolean("CONFIG_BOSS_FIGHT_GUIDE_SHOW", true, false)
                            }
                            // The exposure event is reported each time the button is made visible,
                            // not only on the first display.
                            EventReporter.report(
                                ReportEvent.QUIT_NOTIFY_GUIDE_CONTROL_EX
                            )
                        }
                    }

                    is ApiResult.Failure -> {}
                }
            }
        }
    }

    override fun initData() {
        // 开始进度计时
        startTime = System.currentTimeMillis()

        isFragmentActive = true

        // 启动进度更新
        updateProgress()

        // 初始化视频播放
        startVideoPlayback()

        // 延迟显示关闭按钮自动隐藏
        handler?.postDelayed({
            // This waits CLOSE_BUTTON_HIDE_DELAY, and scheduleCloseButtonHide waits the same delay
            // again, so without touches the button hides about 4000 ms after initData.
            scheduleCloseButtonHide()
        }, CLOSE_BUTTON_HIDE_DELAY)
    }

    private fun initExoPlayer() {
        // REPEAT_MODE_ALL below loops the wait video for as long as the fragment stays open.
        exoPlayer = ExoPlayer.Builder(requireContext()).build()

        // 设置播放器参数
        exoPlayer?.apply {
            // 设置循环播放
            repeatMode = Player.REPEAT_MODE_ALL

            // 添加事件监听器
            addListener(object : Player.Listener {
                // Called once the decoder reports the frame dimensions and again if they change;
                // this is the only path that sizes the TextureView.
                override fun onVideoSizeChanged(videoSize: VideoSize) {
                    // 根据视频尺寸调整显示并决定是否启用模糊背景
                    adjustVideoAndCheckBlur(videoSize.width, videoSize.height)
                }
            })

        }

        // 设置TextureView（现在TextureView应该已经存在）
        setupTextureView()
    }

    private fun initCloseButtonHideTask() {
        // 创建隐藏关闭按钮的任务
        closeButtonHideRunnable = BossWaitVideoRunnable(this, 1)
    }

    fun hideCloseButton() {
        // Slides the button up by its own height while fading it out; showCloseButton and initView
        // reverse both values.
        mBinding.ivClose.animate()
            .translationY(-mBinding.ivClose.height.toFloat())
            .alpha(0f)
            .setDuration(300)
            .start()
    }

    private fun setupTextureView() {
        // If the surface already exists the player is bound now; otherwise SurfaceListener binds
        // it once the surface becomes available, so either order works. Any exception switches to
        // the PlayerView fallback.
        try {
            // 直接使用TextureView
            mBinding.textureView.surfaceTextureListener = SurfaceListener(this@BossWaitVideoFragment)

            // 如果TextureView可用则设置给player
            if (mBinding.textureView.isAvailable) {
                exoPlayer?.setVideoTextureView(mBinding.textureView)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "TextureView setup failed: ${e.message}")
            fallbackToPlayerView()
        }
    }

    /**
     * 按视频与屏幕的比例调整TextureView尺寸，比例不一致时启用模糊背景
     */
    fun adjustVideoAndCheckBlur(videoWidth: Int, videoHeight: Int) {
        if (videoWidth <= 0 || videoHeight <= 0) return

        val textureView = mBinding.textureView
        var targetWidth = mBinding.root.width
        var targetHeight = mBinding.root.height
        // Returns when the root has not been laid out yet; no resize or blur decision is made
        // until the next video size callback.
        if (targetWidth <= 0 || targetHeight <= 0) return

        val videoRatio = videoWidth.toFloat() / videoHeight
        val containerWidth = targetWidth.toFloat()
        val containerHeight = targetHeight.toFloat()
        val screenRatio = containerWidth / containerHeight
        val ratioDiff = videoRatio - screenRatio
        // Ratios closer than 0.1 are treated as matching; for example, 1.78 against 1.70 fills the
        // screen without blur.
        val needBlur = abs(ratioDiff) > 0.1f

        LogUtils.d(TAG, "视频适配: 视频比例=$videoRatio, 屏幕比例=$screenRatio, 差异=${abs(ratioDiff)}")

        if (!needBlur) {
            setTextureViewSize(targetWidth, targetHeight)
            textureView.setTransform(null)
            LogUtils.d(TAG, "视频比例匹配，填满屏幕")
        } else {
            // Example: 1920x1080 video (ratio 1.78) in a 1080x2400 root (0.45) keeps the width and
            // sets the height to 1080 / 1.78 ≈ 607, giving a 1080x607 view centred vertically.
            if (videoRatio > screenRatio) {
                targetHeight = (containerWidth / videoRatio).toInt()
            } else {
                targetWidth = (containerHeight * videoRatio).toInt()
            }
            setTextureViewSize(targetWidth, targetHeight)
            textureView.setTransform(null)
            LogUtils.d(TAG, "视频适配: 调整TextureView尺寸为" + targetWidth + "x" + targetHeight)
        }

        updateBlurBackgroundVisibility(needBlur)
    }

    private fun setTextureViewSize(width: Int, height: Int) {
        val textureView = mBinding.textureView
        // Assumes the TextureView's parent is a ConstraintLayout; constraining all four sides to
        // the parent centres the view at the new size.
        val layoutParams = textureView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        // 在父布局中居中
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        textureView.layoutParams = layoutParams
    }

    private fun updateBlurBackgroundVisibility(needBlur: Boolean) {
        if (needBlur) {
            mBinding.ivBlurBackground.visibility = View.VISIBLE
            // FeatureFlags.enabled is shared state that is also read by the blur loop,
            // captureAndBlurFinalFrame and onResume, so this one write switches all of them.
            FeatureFlags.enabled = true
            if (isFragmentActive) {
                startBlurBackground()
                // Started only while the fragment is active; if it is not, onResume restarts the
                // loop from the flag and the background's visibility.
                handler?.postDelayed(BossWaitVideoRunnable(this, 2), 100)
            }
            LogUtils.d(TAG, "启用模糊背景")
        } else {
            mBinding.ivBlurBackground.visibility = View.GONE
            FeatureFlags.enabled = false
            stopBlurBackground()
            LogUtils.d(TAG, "禁用模糊背景，视频尺寸匹配屏幕")
        }
    }

    fun captureAndBlurFinalFrame() {
        if (!isFragmentActive || !FeatureFlags.enabled) return

        val textureView = mBinding.textureView
        if (!textureView.isAvailable) {
            LogUtils.w(TAG, "TextureView不可用，无法捕获最终帧")
            return
        }

        // Unlike the periodic capture, this cancels any running job so its own frame wins, and it
        // does not require the player to be playing.
        blurBackgroundJob?.cancel()
        LogUtils.d(TAG, "捕获最终帧用作模糊背景")
        blurBackgroundJob = lifecycleScope.launch {
            // textureView.bitmap copies the current frame on the main thread; a null frame ends
            // the coroutine without changing the background.
            val frame = textureView.bitmap ?: return@launch
            val blurred = processBlurImageSafely(frame)
            if (blurred != null && isFragmentActive) {
                mBinding.ivBlurBackground.setImageBitmap(blurred)
            }
        }
    }

    private fun captureAndBlurFrame() {
        if (!isFragmentActive) return

        // 检查异步任务是否已在执行
        if (blurBackgroundJob?.isActive == true) return

        // 简化播放状态检查
        val player = exoPlayer
        if (player == null ||
            player.playbackState != Player.STATE_READY ||
            !player.isPlaying
        ) {
            LogUtils.d(TAG, "播放状态变化，取消此次模糊处理")
            return
        }

        val textureView = mBinding.textureView
        if (!textureView.isAvailable) {
            LogUtils.w(TAG, "TextureView不可用，跳过模糊处理")
            return
        }

        // 使用协程异步处理
        blurBackgroundJob = lifecycleScope.launch {
            val frame = textureView.bitmap ?: return@launch
            val blurred = processBlurImageSafely(frame)
            if (blurred != null && isFragmentActive) {
                mBinding.ivBlurBackground.setImageBitmap(blurred)
            }
        }
    }

    @SuppressLint("UseKtx")
    internal suspend fun processBlurImageSafely(bitmap: Bitmap): Bitmap? =
        withContext(Dispatchers.Default) {
            try {
                // 缩小后再处理，减少内存占用
                val scaled = Bitmap.createScaledBitmap(
                    bitmap,
                    maxOf(1, bitmap.width / 4),
                    maxOf(1, bitmap.height / 4),
                    true
                )
                createFallbackBlur(scaled)
            } catch (e: Exception) {
                null
            }
        }

    internal fun createFallbackBlur(bitmap: Bitmap): Bitmap? {
        return try {
            // The scaled frame is copied into a new ARGB_8888 bitmap, then covered with a dark
            // tint at alpha 120 of 255, about 47 percent.
            val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(result)
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            // 叠加半透明暗色遮罩
            canvas.drawColor(Color.argb(120, 40, 40, 60))
            result
        } catch (e: Exception) {
            LogUtils.e(TAG, "Fallback模糊处理失败: ${e.message}")
            null
        }
    }


    /**
     * SurfaceTextureListener实现
     */
    private class SurfaceListener(val f: BossWaitVideoFragment) :
        TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            LogUtils.d(TAG, "TextureView surface available")
            // Binds when the surface appears after setupTextureView has run, covering the case
            // where isAvailable was still false there.
            f.exoPlayer?.setVideoTextureView(f.mBinding.textureView)
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            LogUtils.d(TAG, "TextureView surface destroyed")
            // Returning true lets the TextureView release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
    }

    /**
     * Used when TextureView setup throws. The texture binding is cleared before the player is
     * handed to playerView, so output goes to one view, and blur is disabled because no
     * TextureView frames can be captured.
     */
    fun fallbackToPlayerView() {
        LogUtils.w(TAG, "切换到PlayerView fallback模式")

        // 显示PlayerView，隐藏TextureView
        mBinding.textureView.visibility = View.GONE
        mBinding.playerView.visibility = View.VISIBLE
        mBinding.ivBlurBackground.visibility = View.GONE

        // 将player重新绑定到PlayerView
        exoPlayer?.setVideoTextureView(null)
        mBinding.playerView.player = exoPlayer

        // 禁用模糊功能
        FeatureFlags.enabled = false
        stopBlurBackground()
    }

    fun onContentTouch(view: View, event: MotionEvent): Boolean {
        // 显示关闭按钮
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                showCloseButton()
            }
        }
        // The touch is always consumed, but only ACTION_DOWN shows the button and restarts its
        // hide countdown.
        return true
    }

    fun onGuideButtonClick(view: View) {
        // Rapid repeat taps are ignored before any dialog or report.
        if (FormatUtils.isDoubleClick()) {
            return
        }

        // 直接弹Dialog框
        var isShow = false
        guideData?.let {
            val layoutMode = CloudPlayerManager.getInstance(context).layoutMode
            val gamepadList = if (layoutMode == 2) {
                it.gamepadList
            } else {
                it.movementKeyList
            }

            // A non-null but empty list still opens the dialog; a null guide or a null list shows
            // the "please wait" toast instead.
            if (gamepadList != null) {
                isShow = true
                BossPlayGuideDialog(
                    requireActivity(),
                    gamepadList
                ).show()
            }
        }
        if (!isShow) {
            ToastUtils2.show("请稍等")
        }

        // 图标点击上报
        EventReporter.report(ReportEvent.QUIT_NOTIFY_GUIDE_CONTROL_CLICK)
    }

    /**
     * Confirm finishes the host activity and cancel does nothing; the exit event is reported
     * before any dialog is shown.
     */
    fun onExitButtonClick(view: View?) {
        val fee = dataInfo?.coinFee

        val confirmButtonAction = object : ExitDialogCallback {
            override fun onConfirm() {
                activity?.finish()
            }

            override fun onCancel() {}
        }

        EventReporter.report(
            ReportEvent.QUIT_NOTIFY_GUIDE_VIDEO_EX
        )
        // 按计费类型显示不同的退出确认框
        if (PcGameManager.isFreeOrCoin()) {
            // 金币；应该 >= 1
            if (fee != null && fee >= 1) {
                val tips = PcGameManager.tips?.find { it.key == "loading_exit_tips" }
                val confirmMsg = tips?.let {
                    // The tip content is a format string filled with the fee as text, for example
                    // fee 5 gives "5"; a tip with null content gives an empty message rather than
                    // the resource string.
                    it.content?.format(fee.toString()) ?: ""
                } ?: StringUtils.getString(R.string.boss_end_close_msg, fee.toString())

                dialog = BossCloseDialog.Builder(HmApp.instance.currentActivity).apply {
                    title = tips?.title ?: StringUtils.getString(R.string.boss_close_title)
                    message = confirmMsg
                    desc = StringUtils.getString(R.string.boss_close_desc)
                    okText = StringUtils.getString(R.string.boss_close__btn)
                    cancelText = StringUtils.getString(R.string.boss_close_cancel)
                    this.fee = fee

                    okListener = { confirmButtonAction.onConfirm() }
                    cancelListener = { confirmButtonAction.onCancel() }
                }.build()
                dialog?.show()
            } else {
                // 全局免费
                dialog = CommonDialog.Builder(HmApp.instance.currentActivity).apply {
                    title = StringUtils.getString(R.string.boss_free_close_title)
                    this.rightText = StringUtils.getString(R.string.client_confirm)
                    this.leftText = StringUtils.getString(R.string.client_cancel)
                    this.dismissOnLeft = true

                    this.leftListener = com.privilin.cloudpc.android.dialog.BaseDialog.BaseDialogDismissListener { confirmButtonAction.onCancel() }
                    this.rightListener = com.privilin.cloudpc.android.dialog.BaseDialog.DismissListener { confirmButtonAction.onConfirm() }
                }.build()
                dialog?.show()
            }
        } else {
            val tips = PcGameManager.tips?.find { it.key == "loading_exit_tips" }
            // In this branch the tip content is used as is, without inserting the fee.
            val confirmMsg = tips?.content ?: StringUtils.getString(R.string.boss_end_close_msg, fee?.toString().orEmpty())

            dialog = BossCloseDialog.Builder(HmApp.instance.currentActivity).apply {
                title = tips?.title ?: StringUtils.getString(R.string.boss_close_title)
                message = confirmMsg
                okText = StringUtils.getString(R.string.boss_close__btn)
                cancelText = StringUtils.getString(R.string.boss_close_cancel)

                okListener = { confirmButtonAction.onConfirm() }
                cancelListener = { confirmButtonAction.onCancel() }
            }.build()
            dialog?.show()
        }
    }

    /**
     * Kept so that onDestroyView can dismiss whichever dialog is still showing.
     */
    private var dialog: BaseDialog? = null

    private fun updateProgress() {
        if (!isFragmentActive) return

        val estimatedTime = dataInfo?.waitTime ?: return
        // waitTime is compared with seconds below; a null or zero value ends the tick without
        // reposting it.
        if (estimatedTime == 0) return

        val currentTime = System.currentTimeMillis()
        val elapsed = (currentTime - startTime) / 1000 // 转换为秒

        // 计算进度百分比
        val progress = if (elapsed >= estimatedTime) {
            // Example: with waitTime 60, 30 s elapsed gives 50 percent, and 60 s or more stays
            // capped at 99.
            99 // 达到预计时间后最多显示99%
        } else {
            ((elapsed.toFloat() / estimatedTime.toFloat()) * 100).toInt()
        }

        // 更新UI
        mBinding.tvPercent.text = "$progress%"
        mBinding.progressBar.setProgress(progress)

        // 每秒更新一次
        handler?.postDelayed(BossWaitVideoRunnable(this, 0), 1000)
    }

    /** The once-a-second progress tick (BossWaitVideoRunnable 0). */
    fun runUpdateProgress() {
        if (isFragmentActive) {
            updateProgress()
        }
    }

    private fun scheduleCloseButtonHide() {
        // 使用局部变量检查
        closeButtonHideRunnable?.let { runnable ->
            handler?.removeCallbacks(runnable)
            // Removing the pending post first keeps a single hide queued, so each touch restarts
            // the full countdown.
            handler?.postDelayed(runnable, CLOSE_BUTTON_HIDE_DELAY)
        }
    }


    private fun showCloseButton() {
        // 显示关闭按钮和提示
        mBinding.ivClose.animate()
            .translationY(0f)
            .alpha(1f)
            .setDuration(300)
            .start()

        scheduleCloseButtonHide()
    }

    /**
     * 启动背景模糊更新
     */
    private fun startBlurBackground() {
        if (!FeatureFlags.enabled) return

        // A new handler is made on each start; stopBlurBackground removes the old handler's
        // callbacks before dropping it.
        blurUpdateHandler = Handler(Looper.getMainLooper())
        blurUpdateRunnable = object : Runnable {
            override fun run() {
                // 添加多重保护
                if (!isFragmentActive || !FeatureFlags.enabled) return

                checkAndUpdateBlurBackground()

                // 继续定时更新
                blurUpdateHandler?.postDelayed(this, 2000)
            }
        }

        // 启动定时更新
        blurUpdateHandler?.post(blurUpdateRunnable!!)
        LogUtils.d(TAG, "开始背景模糊处理")
    }

    /**
     * 检查播放状态并更新背景
     */
    internal fun checkAndUpdateBlurBackground() {
        if (!FeatureFlags.enabled || !isFragmentActive) return

        val player = exoPlayer
        if (player?.playbackState != Player.STATE_READY || player?.isPlaying != true) {
            LogUtils.d(TAG, "视频未在播放状态，跳过模糊处理 (state=${player?.playbackState}, isPlaying=${player?.isPlaying})")
            return
        }

        // 添加内存压力检查
        val runtime = Runtime.getRuntime()
        // Example: with a 256 MB max heap and 180 MB in use, the available 76 MB is at most 100,
        // so this capture is skipped.
        val usedMemory = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024)
        val maxMemory = runtime.maxMemory() / (1024 * 1024)
        val availableMemory = maxMemory - usedMemory

        if (availableMemory <= 100) { // 可用内存不超过100MB
            LogUtils.w(TAG, "内存不足，跳过背景模糊处理")
            return
        }

        val currentTime = System.currentTimeMillis()
        // Only captures once 2000 ms have passed since the last capture.
        if (currentTime - lastBlurUpdateTime >= 2000) {
            lastBlurUpdateTime = currentTime
            captureAndBlurFrame()
        }
    }

    /**
     * 停止背景模糊更新
     */
    internal fun stopBlurBackground() {
        blurBackgroundJob?.cancel()
        // The job is nulled so the next periodic capture is not held back by a cancelled job.
        blurBackgroundJob = null

        blurUpdateHandler?.removeCallbacksAndMessages(null)
        blurUpdateHandler = null
        blurUpdateRunnable = null
    }

    private fun startVideoPlayback() {
        // A null URL and an empty URL are both logged, and playback does not start.
        val videoUrl = dataInfo?.waitVideoUrl ?: run {
            LogUtils.e(TAG, "视频URL为空")
            return
        }

        if (videoUrl.isNotEmpty()) {
            try {
                val mediaItem = MediaItem.fromUri(videoUrl)
                exoPlayer?.apply {
                    setMediaItem(mediaItem)
                    // prepare must come after setMediaItem; play then starts as soon as the player
                    // is ready.
                    prepare()
                    play()
                }
                LogUtils.d(TAG, "开始播放视频: $videoUrl")
            } catch (e: Exception) {
                LogUtils.e(TAG, "视频播放初始化失败: ${e.message}")
            }
        } else {
            LogUtils.w(TAG, "视频URL为空")
        }
    }

    override fun isViewpage2(): Boolean = false

    override fun onPause() {
        super.onPause()
        // Cleared first so that any pending tick or blur callback returns without touching views.
        isFragmentActive = false
        exoPlayer?.pause()
        stopBlurBackground()
    }

    override fun onResume() {
        super.onResume()
        isFragmentActive = true
        // startTime is not reset, so progress counts wall time since initData, including the time
        // spent paused.
        exoPlayer?.play()
        // 恢复进度更新
        updateProgress()

        // 重新启动背景模糊更新
        if (FeatureFlags.enabled && mBinding.ivBlurBackground.visibility == View.VISIBLE) {
            startBlurBackground()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared before teardown so that coroutines still finishing skip their view updates.
        isFragmentActive = false

        // 停止背景模糊更新
        stopBlurBackground()

        // 清理Handler
        handler?.removeCallbacksAndMessages(null)
        handler = null

        // 停止任务
        closeButtonHideRunnable = null

        // 释放ExoPlayer
        exoPlayer?.release()
        exoPlayer = null

        // 清理对话框
        dialog?.dismiss()

        dialog = null

        // 清理ImageView
        mBinding.ivBlurBackground.setImageBitmap(null)
    }

    companion object {
        private const val TAG = "BossWaitVideoFragment"
        private const val CLOSE_BUTTON_HIDE_DELAY = 2000L

        fun newInstance(data: BossListData?): BossWaitVideoFragment {
            val fragment = BossWaitVideoFragment()
            val args = Bundle().apply {
                // The "gameData" key must match the one read in onCreateView.
                putParcelable("gameData", data)
            }
            fragment.arguments = args
            return fragment
        }

    }

}
