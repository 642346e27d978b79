/*
 * Hosts a media3 PlayerView and an optional overlay controls view inside an inflated
 * ConstraintLayout, and clips everything it draws to a rounded rectangle whose four corners can
 * have different radii. The constructor reads the style and radii from XML attributes and then
 * inflates the layout. Callers then supply a PlayerView through createDefaultPlayerView or
 * setPlayerView, an ExoPlayer through setPlayer, and controls through attachSharedControls, in any
 * order. The PlayerView is inserted at child index 0 and the controls are appended and brought to
 * front, so the video always stays beneath the controls. The clip path is rebuilt on size changes
 * and radius changes, and release takes down the controls, then the view, then the player.
 */
package com.privilin.cloudpc.android.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView

import com.privilin.cloudpc.android.R.styleable
import com.privilin.cloudpc.mobile.R

import com.blankj.utilcode.util.LogUtils

@SuppressLint("ResourceType", "UseCompatLoadingForDrawables")
class CustomPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 核心组件
    private var player: ExoPlayer? = null
    /**
     * The current video surface, or null before createDefaultPlayerView or setPlayerView and after
     * removePlayerView.
     */
    private var playerView: PlayerView? = null
    /**
     * Only the most recently attached controls view is tracked here, and that is the one
     * detachSharedControls and forceShowControls act on.
     */
    private var sharedControlsContainer: View? = null // 共享控件容器
    /**
     * Looked up as R.id.player_view in the inflated layout, so that view must be a
     * ConstraintLayout or the typed findViewById cast fails during construction.
     */
    private val rootContainer: ConstraintLayout
    
    // 播放状态管理
    private var lastPlaybackPosition = 0L
    /**
     * Playback flags kept by this view itself and never read back from the player. For example,
     * isPlaying is set by playVideo and setMediaItem and cleared by pauseVideo.
     */
    private var shouldResumePlayback = false
    private var isPlaying = false
    private var wasPlayingBeforeHidden = false
    private val TAG = "CustomPlayerView"
    
    /**
     * Reused across size and radius changes so that drawing allocates nothing. The path is left
     * empty when every radius is zero.
     */
    private val path = Path()
    private val rectF = RectF()
    
    // 播放器样式
    private var currentStyle = STYLE_NORMAL

    // 圆角半径（每个角单独设置）
    private var cornerRadius = 0f
    /**
     * Per-corner radii in pixels. If any of them is above zero, updateCornerPath builds a path and
     * dispatchDraw clips to it.
     */
    private var cornerRadiusTopLeft = 0f
    private var cornerRadiusTopRight = 0f
    private var cornerRadiusBottomLeft = 0f
    private var cornerRadiusBottomRight = 0f


    companion object {
        const val STYLE_NORMAL = 0   // 普通模式
        const val STYLE_SIMPLE = 1   // 简约模式
        /**
         * Positions in the TypedArray obtained for styleable.CustomPlayerView. getInt and
         * getDimension read by index, so these must match that array's attribute order.
         */
        private const val ATTR_PLAYER_STYLE=5
        private const val ATTR_PLAYER_CORNERRADIUS=0
        private const val ATTR_PLAYER_CORNERRADIUS_TOP_LEFT=3
        private const val ATTR_PLAYER_CORNERRADIUS_TOP_RIGHT=4
        private const val ATTR_PLAYER_CORNERRADIUS_BOTTOM_LEFT=1
        private const val ATTR_PLAYER_CORNERRADIUS_BOTTOM_RIGHT=2
    }


    init {
        // 读取样式属性
        context.obtainStyledAttributes(attrs, styleable.CustomPlayerView).apply {
            try {
                currentStyle = getInt(ATTR_PLAYER_STYLE, STYLE_NORMAL)
                val defaultRadius = getDimension(ATTR_PLAYER_CORNERRADIUS, 0f)
                cornerRadius = defaultRadius
                // Each corner falls back to the uniform radius. For example, with radius 12px and
                // only the top-left set to 4px, the corners are 4, 12, 12 and 12.
                cornerRadiusTopLeft = getDimension(ATTR_PLAYER_CORNERRADIUS_TOP_LEFT, defaultRadius)
                cornerRadiusTopRight = getDimension(ATTR_PLAYER_CORNERRADIUS_TOP_RIGHT, defaultRadius)
                cornerRadiusBottomLeft = getDimension(ATTR_PLAYER_CORNERRADIUS_BOTTOM_LEFT, defaultRadius)
                cornerRadiusBottomRight = getDimension(ATTR_PLAYER_CORNERRADIUS_BOTTOM_RIGHT, defaultRadius)
            } finally {
                // Recycled in finally, so the TypedArray is returned even if reading an attribute
                // throws.
                recycle()
            }
        }
        
        // 加载简化的布局
        LayoutInflater.from(context).inflate(R.layout.custom_player_view_simplified, this, true)
        // Must follow the inflate call, because the view only exists once the layout has been
        // added to this FrameLayout.
        rootContainer = findViewById(R.id.player_view)
        
        LogUtils.d(TAG, "CustomPlayerView初始化完成，样式: $currentStyle")
    }
    

    /**
     * 添加共享控件到根容器（Surface Layer），这样控件会在PlayerView之上
     */
    fun attachSharedControls(controlsView: View) {
        // The controls are sized MATCH_PARENT and appended as the last child, so they cover the
        // whole video area.
        sharedControlsContainer = controlsView
        
        // 简化的布局参数：直接填充整个父容器
        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        controlsView.layoutParams = layoutParams
        
        // 将控件添加到根容器（Surface Layer），确保在PlayerView之上
        rootContainer.addView(controlsView)
        
        LogUtils.d(TAG, "共享控件附加完成")
        LogUtils.d(TAG, "根容器子View数量: ${rootContainer.childCount}")
        
        // 确保控件在最上层
        controlsView.bringToFront()
        
        // 强制重新布局确保显示
        rootContainer.requestLayout()
        controlsView.requestLayout()
        
        LogUtils.d(TAG, "控件层级调整完成")
    }
    
    /**
     * 由外部调用，创建PlayerView并设置
     */
    fun createDefaultPlayerView(): PlayerView {
        // Hides the buffering indicator and the built-in controller, then goes through
        // setPlayerView, which replaces any existing PlayerView and binds the current player.
        val playerView = PlayerView(context)
        playerView.setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
        playerView.useController = false // 不使用默认控件
        playerView.keepScreenOn = true // 保持屏幕常亮
        
        // 设置创建的PlayerView
        setPlayerView(playerView)
        return playerView
    }
    
    /**
     * 分离共享控件
     */
    fun detachSharedControls() {
        // Does nothing when no controls are attached.
        sharedControlsContainer?.let { controls ->
            rootContainer.removeView(controls)
            sharedControlsContainer = null
            LogUtils.d(TAG, "共享控件分离完成")
        }
    }

    /**
     * 强制显示已附加的共享控件（未附加时不做任何事）
     */
    fun forceShowControls() {
        sharedControlsContainer?.let { controls ->
            controls.visibility = View.VISIBLE
            controls.bringToFront()
        }
    }

    

    
    /**
     * 检查视图是否完全处于窗口可见区域内
     */
    private fun isFullyVisible(): Boolean {
        // Compares the view's on-screen bounds with the window's visible frame. If the context is
        // not an Activity, visibleRect stays empty, and an empty Rect contains nothing, so the
        // result is false.
        if (!isAttachedToWindow) return false
        
        val location = IntArray(2)
        getLocationOnScreen(location)
        
        val left = location[0]
        val top = location[1]
        val right = left + width
        val bottom = top + height
        
        val screenRect = Rect(left, top, right, bottom)
        val visibleRect = Rect()
        
        // 获取可见区域
        (context as? Activity)?.window?.decorView?.getWindowVisibleDisplayFrame(visibleRect)
        
        return visibleRect.contains(screenRect)
    }

    /**
     * 更新裁剪路径
     */
    private fun updateCornerPath() {
        if (cornerRadiusTopLeft > 0 || cornerRadiusTopRight > 0 || 
            cornerRadiusBottomLeft > 0 || cornerRadiusBottomRight > 0) {
            
            // The path uses view-local coordinates, so it depends on the current width and height
            // and has to be rebuilt when they change.
            rectF.set(0f, 0f, width.toFloat(), height.toFloat())
            path.reset()
            
            // 使用addRoundRect创建路径，顺序：左上、右上、右下、左下
            val radii = floatArrayOf(
                cornerRadiusTopLeft, cornerRadiusTopLeft,        // 左上
                cornerRadiusTopRight, cornerRadiusTopRight,      // 右上
                cornerRadiusBottomRight, cornerRadiusBottomRight, // 右下
                cornerRadiusBottomLeft, cornerRadiusBottomLeft   // 左下
            )
            
            path.addRoundRect(rectF, radii, Path.Direction.CW)
            path.close()
        } else {
            path.reset()
        }
    }
    
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Before the first layout, width and height are zero. This call rebuilds the path once the
        // real size is known.
        updateCornerPath()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Uses the same condition as updateCornerPath, so clipping happens only when a path was
        // built. save and restore keep the clip from leaking into later drawing on this canvas.
        if (cornerRadiusTopLeft > 0 || cornerRadiusTopRight > 0 || 
            cornerRadiusBottomLeft > 0 || cornerRadiusBottomRight > 0) {
            canvas.save()
            canvas.clipPath(path)
            super.dispatchDraw(canvas)
            canvas.restore()
        } else {
            super.dispatchDraw(canvas)
        }
    }
    
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }
    
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }
    
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }
    
    /**
     * 播放视频
     */
    fun playVideo() {
        player?.let { p ->
            LogUtils.d(TAG, "开始播放视频，当前状态: ${p.playbackState}")
            
            // Prepares only from STATE_IDLE, so repeated calls do not prepare the player again.
            if (p.playbackState == Player.STATE_IDLE) {
                p.prepare()
            }
            
            // 确保PlayerView可见
            playerView?.visibility = View.VISIBLE
            
            isPlaying = true
            p.playWhenReady = true
            p.play()
            playerView?.requestLayout()
        }
    }
    
    /**
     * 暂停视频
     */
    fun pauseVideo() {
        player?.let { p ->
            LogUtils.d(TAG, "暂停视频")
            // Records the position before pausing. It does nothing when no player is set.
            lastPlaybackPosition = p.currentPosition
            isPlaying = false
            p.playWhenReady = false
            p.pause()
        }
    }
    
    /**
     * 释放资源
     */
    fun release() {
        // The view is unbound from the player, and removePlayerView pauses it, before the player
        // is released, so the view never holds a released player.
        detachSharedControls()
        removePlayerView()
        player?.release()
        player = null
    }
    
    /**
     * 移除PlayerView
     */
    fun removePlayerView() {
        playerView?.let { view ->
            LogUtils.d(TAG, "移除PlayerView")
            // Pauses and records the position while the view is still bound, then unbinds it and
            // drops it.
            pauseVideo()
            view.player = null
            rootContainer.removeView(view)
            playerView = null
            LogUtils.d(TAG, "PlayerView移除完成")
        }
    }


    /**
     * 设置播放器样式
     */
    fun setPlayerStyle(style: Int) {
        // Stores the style and requests a new layout and redraw. In the code shown, the stored
        // value is read back only through getPlayerStyle.
        currentStyle = style
        
        LogUtils.d(TAG, "设置播放器样式: $style")
        requestLayout()
        invalidate()
    }

    /**
     * 统一设置圆角半径（四角相同）
     */
    fun setCornerRadius(radius: Float) {
        // Sets all four corners to the same value and rebuilds the path. An unchanged uniform
        // value skips the work.
        if (cornerRadius != radius) {
            cornerRadius = radius
            cornerRadiusTopLeft = radius
            cornerRadiusTopRight = radius
            cornerRadiusBottomLeft = radius
            cornerRadiusBottomRight = radius
            updateCornerPath()
            invalidate()
        }
    }
    
    /**
     * 分别设置四角圆角半径
     */
    fun setCornerRadius(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float) {
        // Rebuilds and redraws only when at least one corner differs. The uniform cornerRadius
        // field is left unchanged.
        if (cornerRadiusTopLeft != topLeft || cornerRadiusTopRight != topRight ||
            cornerRadiusBottomLeft != bottomLeft || cornerRadiusBottomRight != bottomRight) {
            cornerRadiusTopLeft = topLeft
            cornerRadiusTopRight = topRight
            cornerRadiusBottomLeft = bottomLeft
            cornerRadiusBottomRight = bottomRight
            updateCornerPath()
            invalidate()
        }
    }

    
    /**
     * 获取播放器样式
     */
    fun getPlayerStyle(): Int = currentStyle
    
    
    /**
     * 设置媒体项
     */
    fun setMediaItem(mediaItem: MediaItem) {
        // Replaces the item, prepares it and sets playWhenReady, so playback starts once the
        // player is ready. It does nothing when no player is set.
        player?.let { p ->
            p.setMediaItem(mediaItem)
            p.prepare()
            p.playWhenReady = true
            isPlaying = true
        }
    }
    
    /**
     * 设置PlayerView
     */
    fun setPlayerView(externalPlayerView: PlayerView) {
        // 移除旧的PlayerView
        this.playerView?.let { oldView ->
            oldView.player = null
            // The old view is unbound from the player before it is removed.
            rootContainer.removeView(oldView)
        }
        
        // 从其他父容器中移除（如果有）
        (externalPlayerView.parent as? ViewGroup)?.removeView(externalPlayerView)
        
        // 设置新的PlayerView
        externalPlayerView.id = View.generateViewId()
        externalPlayerView.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
        
        // 配置PlayerView
        externalPlayerView.useController = false
        externalPlayerView.keepScreenOn = true
        externalPlayerView.visibility = View.VISIBLE
        // Binds whatever player is current, which may be null. A later setPlayer call rebinds the
        // view.
        externalPlayerView.player = player
        
        // Stored here and then inserted at child index 0, so the video draws beneath any attached
        // controls.
        this.playerView = externalPlayerView
        
        // 将PlayerView添加到根容器的最底层
        rootContainer.addView(externalPlayerView, 0) 
        rootContainer.requestLayout()
        
        LogUtils.d(TAG, "PlayerView设置完成")
    }
    
    /**
     * 设置播放器
     */
    fun setPlayer(exoPlayer: ExoPlayer?) {
        // A null argument is ignored and the current player is kept. The previous player is not
        // released here.
        exoPlayer?.let { p ->
            player = p
            
            // 更新PlayerView的播放器
            playerView?.player = p
            playerView?.useController = false
            playerView?.keepScreenOn = true
            
            // 手动控制播放状态
            wasPlayingBeforeHidden = true
            
            LogUtils.d(TAG, "播放器设置完成")
        }
    }
    
    /**
     * 获取PlayerView
     */
    fun getPlayerView(): PlayerView? {
        return playerView
    }
    
    /**
     * 设置视频缩放模式
     * @param resizeMode 缩放模式
     */
    fun setVideoResizeMode(resizeMode: Int) {
        // Takes an AspectRatioFrameLayout resize mode. It does nothing when there is no
        // PlayerView.
        playerView?.setResizeMode(resizeMode)
        LogUtils.d(TAG, "设置视频缩放模式: $resizeMode")
    }
    
    /**
     * 检查是否有PlayerView
     */
    fun hasPlayerView(): Boolean {
        return playerView != null
    }
    
    /**
     * 获取当前视频缩放模式
     */
    fun getVideoResizeMode(): Int {
        // Reports RESIZE_MODE_FIT when there is no PlayerView.
        return playerView?.resizeMode ?: AspectRatioFrameLayout.RESIZE_MODE_FIT
    }
}
