/*
 * Drives autoplay of one inline video at a time across the items of a RecyclerView feed, using a
 * single ExoPlayer, a single PlayerView and a single inflated control bar that are moved from item
 * to item. Scroll, data-change and visibility events lead into checkAndPlayVisibleVideo, which
 * scans the completely visible positions for the first holder with a non-empty video URL and then
 * pauses, switches to it through playVideoByViewHolder, or resumes it. Holders and adapters reach
 * the manager only through the nested VideoPlaybackViewHolder and VideoPlaybackAdapter interfaces.
 * The player listener swaps cover for video on STATE_READY and back on end or error, while a
 * main-looper Handler updates the remaining-time text and progress bar once a second. The current
 * holder, position, loading flag and visibility flag are shared across these paths, and the code
 * touches views, so calls belong on the main thread.
 */
package com.privilin.cloudpc.android.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.ui.adapter.RecommendAdapter
import com.privilin.cloudpc.android.ui.fragment.MainFragment
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.mobile.R
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.ThreadUtils

/**
 * Process-wide singleton obtained through getInstance that also observes the lifecycle of any
 * owner passed to bindToLifecycle. One instance serves every list passed to onDataChanged, and the
 * most recent list is the one it drives.
 */
class VideoPlaybackManager private constructor() :
    DefaultLifecycleObserver {

    // 上下文
    private var context: Activity? =  HmApp.instance.currentActivity
    // ExoPlayer 播放器实例
    private var sharedPlayer: ExoPlayer? = null
    // 共享的 PlayerView（避免重复创建）
    private var sharedPlayerView: PlayerView? = null
    // 共享的控制栏容器（包含播放/暂停按钮、进度条、时间、MUTE 按钮）
    private var sharedControlsContainer: View? = null
    // 当前正在播放视频的 ViewHolder
    private var currentPlayerViewHolder: VideoPlaybackViewHolder? = null
    
    /**
     * Held weakly so the singleton does not keep a detached list and its views alive. Every reader
     * goes through get() and silently skips its work when the list has been collected. Only
     * onDataChanged sets it, and clearAllReferences clears it.
     */
    private var currentRecyclerView: WeakReference<RecyclerView>? = null
    // 标记是否正在加载视频（防止重复播放）
    private var isLoadingVideo = false
    // 日志标签，用于区分不同的 Fragment
    private var tag: String = "VideoPlaybackManager"

    // Handler 用于延时执行任务
    private val handler = Handler(Looper.getMainLooper())
    // 标记 Fragment 是否可见（用于控制视频播放）
    private var isFragmentVisible = true
    
    // 视频缓存管理器，用于缓存已播放的视频以提升性能
    private var videoCache: SimpleCache? = null
    // 缓存目录
    private var cacheDir: File? = null


    // 共享控制栏内的静音按钮引用
    private var currentMuteButton: ImageButton? = null
    /**
     * Badge view of the holder that currently owns the player. setBudgetVisibility acts on
     * whichever view was stored last, so the new holder's view has to be stored before visibility
     * is toggled for that holder.
     */
    private var currentBudgetImageView: ImageView? = null
    /**
     * Looked up once inside the inflated control bar. setControlsStyle shows this container only
     * for STYLE_SIMPLE.
     */
    private var sharedProgressBarContainer: FrameLayout? = null // 进度条容器
    /**
     * Receives an integer percentage from 0 to 100 from the progress runnable, computed against
     * totalDuration.
     */
    private var sharedProgressBarBuffer: ProgressBar? = null  // 进度条

    /**
     * Duration in milliseconds, read from the player on STATE_READY and reset to 0 by
     * releaseAllPlayers. While it is not positive, the progress runnable shows zero remaining time
     * and leaves the bar untouched.
     */
    private var totalDuration: Long = 0

    // VideoPlaybackManager 内部
    private var isPauseByFront: Boolean = false
    
    // 播放相关状态
    private var currentPlayingPosition: Int = -1
    /**
     * Starts true, so a newly built player gets volume 0. Assigning it directly does not change
     * the current player's volume; only toggleMute and the creation of a new player apply it.
     */
    var isMuted: Boolean = true
    /**
     * Loads a cover through the adapter only when an adapter was found and neither the image
     * view's Activity nor the manager's Activity is finishing or destroyed. Apart from a log line,
     * each skip is silent. Exceptions from loadImage are caught and logged, so a failed cover load
     * never interrupts the pause, end or error path that called it.
     */
    private fun safeLoadImage(
        imageView: ImageView,
        imageUrl: String,
        adapter: VideoPlaybackAdapter?
    ) {
        // Without an adapter there is no loader, so the cover keeps whatever image it already
        // shows.
        if (adapter == null) {
            return
        }
        
        // 检查Context是否有效
        val context = imageView.context
        // Only Activity contexts can be checked; a view whose context is of another type passes
        // this gate.
        if (context is Activity) {
            if (context.isFinishing || context.isDestroyed) {
                LogUtils.d(tag,"Context无效，跳过加载图片")
                return
            }
        }
        
        // 检查VideoPlaybackManager的context
        val managerContext = this.context
        // Also checks the manager's own Activity, which can differ from the view's when the
        // singleton outlives a screen. A null manager context does not block loading.
        if (managerContext != null) {
            if (managerContext.isFinishing || managerContext.isDestroyed) {
                LogUtils.d(tag ,"Activity已销毁，跳过加载图片")
                return
            }
        }
        
        try {
            adapter.loadImage(imageView, imageUrl)
        } catch (e: IllegalArgumentException) {
            LogUtils.e(tag,"加载图片失败: Activity已销毁",e,)
        } catch (e: Exception) {
            LogUtils.e(tag,"加载图片失败", e)
        }
    }

    // 初始化共享控制栏
    @SuppressLint("InflateParams")
    private fun initializeSharedControls() {
        // Lazily fills the context when the singleton was built before any Activity was current.
        if (context == null) {
            context = HmApp.instance.currentActivity
        }
        // 检查 sharedControlsContainer 是否已经创建，如果已经创建，则不再创建
        if (sharedControlsContainer == null) {
            // Inflated with a null parent because the bar belongs to no single container.
            // attachControlsToContainer later moves this same view into whichever holder is
            // playing.
            try {
                // 使用 LayoutInflater 从布局文件中加载控制栏视图
                sharedControlsContainer = LayoutInflater.from(context)
                    .inflate(R.layout.shared_player_controls, null)

                // Both lookups run once per inflation. releaseSharedControls nulls them together
                // with the container, so a re-inflation resolves them again.
                sharedProgressBarContainer = sharedControlsContainer?.findViewById(R.id.progressBarContainer)
                sharedProgressBarBuffer = sharedControlsContainer?.findViewById(R.id.progressBarBuffer)

                // 设置事件监听器
                setupSharedControlsListeners()

                // 更新静音按钮图标
                updateMuteButtonIcons()
            } catch (e: Exception) {
                // Errors go only to the stack trace. The container stays null, so the next
                // attachControlsToContainer call tries to inflate again.
                e.printStackTrace()
            }
        }
    }

    // 设置共享控制栏的事件监听器
    private fun setupSharedControlsListeners() {

    }

    // 设置预算图标的可见性
    fun setBudgetVisibility(isVisible: Boolean) {
        // Acts on the last view passed to setCurrentBudgetImageView; with a null view it does
        // nothing.
        currentBudgetImageView?.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setCurrentBudgetImageView(imageView: ImageView?) {
        this.currentBudgetImageView = imageView
    }

    // 设置当前静音按钮
    fun setCurrentMuteButton(muteButton: ImageButton?) {
        // Each call binds a click listener to the new holder's button, so every button ever passed
        // here keeps a listener that calls toggleMute. The icon is refreshed from isMuted straight
        // away.
        currentMuteButton = muteButton

        // 设置静音按钮的点击事件监听器
        currentMuteButton?.setOnClickListener { toggleMute() }
        // 更新静音按钮图标
        updateMuteButtonIcons()
    }

    // 将共享控制栏附加到指定容器
    fun attachControlsToContainer(
        container: CustomPlayerView,
        playerStyle: Int
    ) {
        // 安全检查：如果 sharedControlsContainer 为 null，则调用 initializeSharedControls()
        if (sharedControlsContainer == null) {
            // Lazy path for callers that attach before initialize has run, or after releaseAll has
            // dropped the bar. A view can have only one parent, so the block below removes the bar
            // from its old holder before attaching it.
            initializeSharedControls()
        }

        // 将控制栏附加到容器中
        sharedControlsContainer?.let {
            // 从父容器中移除控制栏视图
            (it.parent as? ViewGroup)?.removeView(it)
            // 将控制栏视图附加到指定容器中
            container.attachSharedControls(it)
            // 设置控制栏样式
            setControlsStyle(playerStyle)
        }

        // 设置独立控件（如小时间、小播放按钮等）。
        setupIndependentControls(container, playerStyle)
    }

    // 将共享控制栏从容器中分离
    fun detachControlsFromContainer(container: CustomPlayerView) {
        container.detachSharedControls()
        LogUtils.d(tag, "共享控件从容器分离")
    }

    // 释放所有播放器
    private fun releaseAllPlayers() {
        // Stops the one-second tick first, so the runnable cannot run against a player that is
        // about to be released. The current holder is stripped of the PlayerView and controls
        // before its reference is dropped, because afterwards nothing points at the views that
        // still contain them.
        stopProgressUpdate()
        LogUtils.d(tag,"releaseAllPlayers")
        currentPlayerViewHolder?.let {
            // 移除 PlayerView
            it.videoPlayerView.removePlayerView()

            detachControlsFromContainer(it.videoPlayerView)

            it.videoPlayerView.getPlayerStyle()
        }

        // 释放共享的 PlayerView
        sharedPlayerView?.let {
            // Unbinds the view from the player before the player is released. The view reference
            // is then dropped, and initializeSharedPlayer builds a new view.
            it.player = null
            sharedPlayerView = null
        }

        // 释放共享的播放器
        sharedPlayer?.let {
            // The listener added in initializeSharedPlayer belongs to this instance. A later
            // initializeSharedPlayer therefore builds a fresh player with a fresh listener.
            it.release()
            sharedPlayer = null
        }

        // 清理所有状态
        currentPlayingPosition = -1

        // Resetting holder, position, loading flag and duration returns the manager to the
        // no-video state that a fresh scan starts from. The cache, control bar and list reference
        // are left for releaseAll.
        currentPlayerViewHolder = null
        isLoadingVideo = false
        totalDuration = 0
    }

    // 释放共享控制栏
    private fun releaseSharedControls() {
        // Removes the bar from whatever holder still contains it, then forgets every view resolved
        // from it. The next attach then inflates a fresh bar.
        sharedControlsContainer?.let {
            (it.parent as? ViewGroup)?.removeView(it)
        }
        sharedControlsContainer = null
        currentMuteButton = null
        currentBudgetImageView = null
        sharedProgressBarContainer = null
        sharedProgressBarBuffer = null
    }

    // 清理所有引用
    fun clearAllReferences() {
        LogUtils.d(tag,"清理所有引用")
        // Only the list reference is cleared here; holder and player state are handled by
        // releaseAllPlayers.
        currentRecyclerView = null
    }

    // 生命周期回调
    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    /**
     * Marks the screen visible before choosing a path. If onPause caught the player mid-playback,
     * the same item simply continues. Otherwise checkAndResumePlayback rebuilds whatever is
     * missing and may start the visible item.
     */
    override fun onResume(owner: LifecycleOwner) {
        LogUtils.d(tag,"${owner.javaClass.simpleName}:生命周期: onResume, MainFragment.pageSelectPos = ${MainFragment.pageSelectPos}, isFragmentVisible = $isFragmentVisible")
        isFragmentVisible = true
        LogUtils.d(tag,"${owner.javaClass.simpleName}:生命周期: onResume")
        
        // 检查是否是从前台切后台回来
        if (isPauseByFront) {
            // 从前台切后台回来，直接继续播放
            LogUtils.d(tag,"恢复前台播放")
            resumeCurrentVideoIfNeeded()
            // Cleared after use, so a later pause that finds the player idle sends the next resume
            // down the checkAndResumePlayback path.
            isPauseByFront = false // 重置标志
        } else {
            // 检查是否需要恢复播放
            LogUtils.d(tag,"检查是否需要恢复播放")
            checkAndResumePlayback()
        }
    }
    /**
     * Every pause marks the screen invisible. That makes checkAndPlayVisibleVideo,
     * playVideoAtPosition and playVideoByViewHolder return early until onResume or
     * setFragmentVisible(true) runs.
     */
    override fun onPause(owner: LifecycleOwner) {
        // 只要生命周期 onPause 就标记为不可见并停止进度与播放，避免后台继续播放
        isFragmentVisible = false
        LogUtils.d(tag,"生命周期: onPause")
        // 当 Fragment 标记为不可见但 player 仍在播放时，记录为“从前台切后台”以便回到前台立即继续播放
        if (sharedPlayer?.isPlaying == true) {
            // Recorded only when something was actually playing. The flag has to be set before
            // pausePlaybackOnly, because after that call isPlaying is false.
            isPauseByFront = true
            LogUtils.d(tag,"设置isPauseByFront=true，当前播放状态: ${sharedPlayer?.isPlaying}")
        }
        // 只暂停播放器，保留 PlayerView
        pausePlaybackOnly()
        stopProgressUpdate()
    }
    override fun onStop(owner: LifecycleOwner) {}
    
    // 只暂停播放，不释放 PlayerView（避免视频框架闪动）
    private fun pausePlaybackOnly() {
        // Leaves both isPlaying and playWhenReady false, which is the state the resume checks look
        // for. Views, holder and position stay in place, so the same item is shown on return.
        LogUtils.d(tag,"暂停播放（保留PlayerView）")
        stopProgressUpdate()
        
        // 只暂停播放器，不处理 PlayerView
        sharedPlayer?.let { player ->
            try {
                player.playWhenReady = false
                player.pause()
                LogUtils.d(tag,"播放器暂停成功")
            } catch (e: Exception) {
                LogUtils.e(tag,"暂停播放器时出错: ${e.message}")
                e.printStackTrace()
            }
        }
    }
    
    // 检查并恢复播放状态
    private fun checkAndResumePlayback() {
        // Handles three cases. With a holder and a player, it re-homes the PlayerView if needed,
        // restarts a stopped player and returns. With a holder but no player, it falls through.
        // With no holder, it rescans the tracked list. Example: after a pause both flags are
        // false, so a resume with a holder restarts that same item.
        LogUtils.d(tag,"检查并恢复播放")
        
        // 检查 sharedPlayer 状态
        if (sharedPlayer == null || sharedPlayerView == null) {
            // initializeSharedPlayer creates only what is null and does nothing without an
            // Activity, so the player can still be null after this call.
            LogUtils.d(tag,"播放器不存在，尝试重新初始化")
            // 播放器可能被意外释放，尝试重新初始化
            initializeSharedPlayer()
        }
        
        // 检查当前 ViewHolder 和 PlayerView 状态
        val viewHolder = currentPlayerViewHolder
        if (viewHolder != null) {
            LogUtils.d(tag,"当前ViewHolder存在，检查PlayerView状态")
            
            // 检查 PlayerView 是否在 ViewHolder 中
            if (!viewHolder.videoPlayerView.hasPlayerView()) {
                // The PlayerView can sit in only one parent, so it is taken out of its old holder
                // first. Player, control bar, mute button and badge are then all rebound to this
                // holder.
                LogUtils.d(tag,"PlayerView不在ViewHolder中，重新设置")
                // 重新设置 PlayerView
                sharedPlayerView?.let { playerView ->
                    (playerView.parent as? ViewGroup)?.removeView(playerView)
                    viewHolder.videoPlayerView.setPlayerView(playerView)
                    viewHolder.videoPlayerView.setPlayer(sharedPlayer)

                    // 重新设置控制栏
                    val playerStyle = viewHolder.videoPlayerView.getPlayerStyle()
                    attachControlsToContainer(viewHolder.videoPlayerView, playerStyle)

                    // 设置控制栏引用
                    setCurrentMuteButton(viewHolder.muteButton)

                    setCurrentBudgetImageView(viewHolder.budgetImageView)
                    
                    // 确保控制栏图标状态正确
                    updateMuteButtonIcons()
                }
            }
            
            // 检查播放器状态
            val player = sharedPlayer
            if (player != null) {
                // 如果播放器停止了，重新开始播放
                if (!player.isPlaying && !player.playWhenReady) {
                    // Restarts only a player that is neither playing nor set to play. A player
                    // that is buffering with playWhenReady true is left alone.
                    LogUtils.d(tag,"恢复播放")
                    player.playWhenReady = true
                    player.play()
                    startProgressUpdate()
                    
                    // 确保UI状态正确
                    viewHolder.videoPlayerView.setVisibility(View.VISIBLE)
                    viewHolder.coverImageView.setVisibility(View.GONE)
                    viewHolder.independentPlayBtn?.setVisibility(View.GONE)
                    viewHolder.muteButton?.setVisibility(View.VISIBLE)
                    setBudgetVisibility(false)
                }
                // Returns whether or not it restarted anything, so a live holder with a player
                // never reaches the visible-item scan below.
                return
            }
        }
        // Reached when there is no holder, or when there is a holder but still no player after the
        // initialisation attempt.
        LogUtils.d(tag,"当前ViewHolder不存在，尝试播放可见视频")
        // 没有可恢复的 ViewHolder 或播放器时，检查并播放可见视频
        currentRecyclerView?.get()?.let { recyclerView ->
            checkAndPlayVisibleVideo(recyclerView)
        }
    }

    // 在需要时继续播放当前视频
    private fun resumeCurrentVideoIfNeeded() {
        // Runs after returning from the background and when the scan picks the position already
        // playing. It resumes only a player whose isPlaying and playWhenReady are both false.
        // Before resuming, it re-homes the PlayerView into the current holder and sets cover or
        // video visibility from the playback state.
        LogUtils.d(tag,"resumeCurrentVideoIfNeeded: 检查播放器状态")
        
        // 检查 sharedPlayer 状态
        if (sharedPlayer == null || sharedPlayerView == null) {
            LogUtils.w(tag,"播放器不存在，尝试重新初始化")
            // 播放器可能被意外释放，尝试重新初始化
            initializeSharedPlayer()
        }
        
        // The elvis branch runs only when the player is still null after the initialisation
        // attempt, for example when no Activity is available.
        sharedPlayer?.let { player ->
            LogUtils.d(tag,"播放器状态: isPlaying=${player.isPlaying}, playWhenReady=${player.playWhenReady}, playbackState=${player.playbackState}")

            if (!player.isPlaying && !player.playWhenReady) {
                try {
                    // 确保UI状态与播放器状态同步
                    currentPlayerViewHolder?.let { viewHolder ->
                        LogUtils.d(tag,"当前ViewHolder存在，检查PlayerView状态")
                        // 检查 PlayerView 是否在 ViewHolder 中
                        if (!viewHolder.videoPlayerView.hasPlayerView()) {
                            LogUtils.d(tag,"PlayerView不在ViewHolder中，重新设置")
                            // 重新设置 PlayerView
                            sharedPlayerView?.let { playerView ->
                                (playerView.parent as? ViewGroup)?.removeView(playerView)
                                viewHolder.videoPlayerView.setPlayerView(playerView)
                                viewHolder.videoPlayerView.setPlayer(sharedPlayer)
                                // 重新设置控制栏
                                val playerStyle = viewHolder.videoPlayerView.getPlayerStyle()
                                attachControlsToContainer(viewHolder.videoPlayerView, playerStyle)
                                // 设置控制栏引用
                                setCurrentMuteButton(viewHolder.muteButton)

                                setCurrentBudgetImageView(viewHolder.budgetImageView)
                                
                                // 确保控制栏图标状态正确
                                updateMuteButtonIcons()
                            }
                        }
                        
                        // 确保UI状态与播放器状态同步
                        if (player.playbackState == Player.STATE_READY) {
                            // 视频已准备好，显示播放器
                            viewHolder.videoPlayerView.setVisibility(View.VISIBLE)
                            viewHolder.coverImageView.setVisibility(View.GONE)
                            viewHolder.independentPlayBtn?.setVisibility(View.GONE)
                            viewHolder.muteButton?.setVisibility(View.VISIBLE)
                            setBudgetVisibility(true)
                            LogUtils.d(tag,"视频准备完成，显示播放器")
                        } else {
                            // 视频还在准备中，显示封面图
                            viewHolder.videoPlayerView.setVisibility(View.GONE)
                            // Not yet READY, for instance right after a new prepare: the cover
                            // stays up until the STATE_READY listener swaps it for the video.
                            viewHolder.coverImageView.setVisibility(View.VISIBLE)
                            viewHolder.independentPlayBtn?.setVisibility(View.VISIBLE)
                            viewHolder.muteButton?.setVisibility(View.GONE)
                            setBudgetVisibility(true)
                            LogUtils.d(tag,"视频未准备完成，显示封面图")
                        }
                    }
                    
                    // Playback restarts whether or not a holder is tracked; without one, no view
                    // is updated here.
                    player.playWhenReady = true
                    player.play()
                    startProgressUpdate()
                    LogUtils.d(tag,"继续播放位置: $currentPlayingPosition")
                } catch (e: Exception) {
                    LogUtils.e(tag,"继续播放视频时出错: ${e.message}")
                    e.printStackTrace()
                }
            } else {
                LogUtils.d(tag,"播放器已在播放或准备播放")
            }
        } ?: run {
            LogUtils.w(tag,"播放器为null，无法恢复播放")
        }
    }
    
    // 获取适配器（统一根据RecyclerView获取适配器）
    private fun getAdapter(recyclerView: RecyclerView, fram:String): VideoPlaybackAdapter? {
        // Resolves the adapter that maps positions to holders. That is the list's own adapter when
        // it implements VideoPlaybackAdapter, the first implementing child of a ConcatAdapter, or
        // otherwise null. The fram argument only labels the log line.
        val adapter = recyclerView.adapter

        // 优先尝试直接获取 VideoPlaybackAdapter
        if (adapter is VideoPlaybackAdapter) {
            LogUtils.d(tag,"从RecyclerView获取到视频适配器: ${adapter.javaClass.simpleName}" + ",fram:$fram")
            // For RecommendAdapter the lookup can switch to a nested list found by
            // findCenteredEditRecyclerView. When one is found, the nested list's adapter is
            // returned instead of the outer one.
            if (adapter is RecommendAdapter) {
               adapter.findCenteredEditRecyclerView(recyclerView)?.let { innerRecyclerView ->
                    LogUtils.d(
                                            "--HomeRecommendFragment 检测到TYPE_GAME_20，使用其内部RecyclerView")
                              // Side effect: when the inner list is not yet the one tracked in
                              // currentRecyclerView, finding it resets playback state, pauses the
                              // current video and makes the inner RecyclerView the tracked one.
                              if (currentRecyclerView?.get() !== innerRecyclerView) {
                                  // Besides resetting state, onDataChanged posts a delayed scan
                                  // when the screen is visible. Calling getAdapter from inside a
                                  // scan or a listener can therefore start a new scan cycle on the
                                  // nested list.
                                  onDataChanged(innerRecyclerView,"HomeRecommendFragment 检测到TYPE_GAME_20，使用其内部RecyclerView")
                              }

                   // 内部 RecyclerView 的适配器不是视频适配器时返回 null
                   return innerRecyclerView.adapter as? VideoPlaybackAdapter
               }
            }
            // Returned when the outer adapter is not a RecommendAdapter, or when no nested list is
            // found.
            return adapter
        } else if (adapter is ConcatAdapter) {
            LogUtils.w(tag, "adapter is  ConcatAdapter")
            val concatAdapter = adapter
            // Sub-adapters are checked in order, and the first one implementing the interface
            // wins.
            for (i in 0 until concatAdapter.adapters.size) {
                val subAdapter = concatAdapter.adapters[i]
                if (subAdapter is VideoPlaybackAdapter) {
                    LogUtils.d(tag, "从RecyclerView获取到视频适配器: ${subAdapter.javaClass.simpleName}")
                    return subAdapter
                }
            }
        } else {
            LogUtils.w(tag,"RecyclerView的adapter未实现VideoPlaybackAdapter接口")
        }
        return null
    }
    
    // 检查并播放可见视频（统一根据滚动位置播放，不区分类型）
    fun checkAndPlayVisibleVideo(recyclerView: RecyclerView) {
        // Central autoplay decision. It returns early while a load is running, while the screen is
        // marked invisible, or without network. Otherwise it scans completely visible positions
        // for the first holder with a non-empty videoUrl. The result is one of three actions:
        // pause when none is found, switch when a different position is found, or resume when the
        // found position equals currentPlayingPosition.
        LogUtils.d(tag, "checkAndPlayVisibleVideo: isLoadingVideo=$isLoadingVideo, isFragmentVisible=$isFragmentVisible")
        // 检查 Fragment 是否可见和网络状态
        if (isLoadingVideo || !isFragmentVisible) {
            return
        }
        // 添加网络状态检查
        if (!NetworkMonitor.getInstance().isConnected) {
            // Offline scans return silently and change nothing, whereas playVideoByViewHolder
            // shows a toast.
            return
        }
        
        // 获取适配器（统一接口）
        val adapter = getAdapter(recyclerView, "checkAndPlayVisibleVideo")
        
        if (adapter == null) {
            LogUtils.w(tag,"没有找到正确的适配器")
            return
        }
        
        // 获取可见 item 的范围
        val layoutManager = recyclerView.layoutManager ?: return

        LogUtils.d(tag,"LayoutManager类型: ${layoutManager.javaClass.simpleName}")

        // 第一个完全可见的 item 位置（找不到视频时用于记录当前 ViewHolder）
        var firstCompletelyVisibleItem = RecyclerView.NO_POSITION
        // 根据 LayoutManager 类型获取可见 item 的范围
        var visibleItemPosition = RecyclerView.NO_POSITION
        // Only completely visible items start the range, so a half-scrolled item is never the
        // first candidate. Example: completely visible positions 3 to 6, where 3 and 4 have empty
        // URLs and 5 has one, give visibleItemPosition 5. If no item has a URL, it stays
        // NO_POSITION. Layout managers of any other type also leave it NO_POSITION.
        when (layoutManager) {
            is LinearLayoutManager -> {
                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                firstCompletelyVisibleItem = firstVisibleItem
                val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                // 检查是否真的有可见item
                if (firstVisibleItem != RecyclerView.NO_POSITION && 
                    lastVisibleItem != RecyclerView.NO_POSITION && 
                    firstVisibleItem <= lastVisibleItem) {
                    // 遍历可见区域，找到第一个有视频的item
                    for (i in firstVisibleItem..lastVisibleItem) {
                        // A null holder, or one with an empty URL, is skipped, and the scan moves
                        // on to the next position.
                        val viewHolder = adapter.getViewHolderAtPosition(recyclerView, i)
                        if (viewHolder != null && !TextUtils.isEmpty(viewHolder.videoUrl)) {
                            visibleItemPosition = i
                            break
                        }
                    }
                }
            }
            is GridLayoutManager -> {
                val firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition()
                firstCompletelyVisibleItem = firstVisibleItem
                val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
                LogUtils.d(tag,"GridLayoutManager可见范围: $firstVisibleItem 到 $lastVisibleItem")
                // 检查是否真的有可见item
                if (firstVisibleItem != RecyclerView.NO_POSITION && 
                    lastVisibleItem != RecyclerView.NO_POSITION && 
                    firstVisibleItem <= lastVisibleItem) {
                    // 遍历可见区域，找到第一个有视频的item
                    for (i in firstVisibleItem..lastVisibleItem) {
                        val viewHolder = adapter.getViewHolderAtPosition(recyclerView, i)
                        if (viewHolder != null && !TextUtils.isEmpty(viewHolder.videoUrl)) {
                            visibleItemPosition = i
                            LogUtils.d(tag,"找到有视频的item位置: $i, URL: ${viewHolder.videoUrl}")
                            break
                        }
                    }
                }
            }
            is StaggeredGridLayoutManager -> {
                // Staggered lists report one position per span, and only span 0 is used: its first
                // completely visible item starts the range and its last partly visible item ends
                // it. Example: with two spans, firsts [4, 5] and lasts [9, 10] give the range 4 to
                // 9, and positions from either span inside it are scanned.
                try {
                    // 对于瀑布流布局，获取可见范围
                    val spanCount = layoutManager.spanCount
                    val firstVisibleItemPositions = IntArray(spanCount)
                    val lastVisibleItemPositions = IntArray(spanCount)
                    layoutManager.findFirstCompletelyVisibleItemPositions(firstVisibleItemPositions)

                    // 取第一列作为参考
                    val firstVisibleItem = firstVisibleItemPositions[0]
                    firstCompletelyVisibleItem = firstVisibleItem
                    layoutManager.findLastVisibleItemPositions(lastVisibleItemPositions)
                    val lastVisibleItem = lastVisibleItemPositions[0]

                    // 检查是否真的有可见item
                    if (firstVisibleItem != RecyclerView.NO_POSITION &&
                        lastVisibleItem != RecyclerView.NO_POSITION &&
                        firstVisibleItem <= lastVisibleItem) {
                        // 遍历可见区域，找到第一个有视频的item
                        for (i in firstVisibleItem..lastVisibleItem) {
                            val viewHolder = adapter.getViewHolderAtPosition(recyclerView, i)
                            if (viewHolder != null && !TextUtils.isEmpty(viewHolder.videoUrl)) {
                                visibleItemPosition = i
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure in this lookup counts as no video found and so leads to the
                    // pause branch.
                    visibleItemPosition = RecyclerView.NO_POSITION
                }
            }
        }
        
        LogUtils.d(tag,"目标位置: $visibleItemPosition, 当前播放位置: $currentPlayingPosition")

        // 如果目标位置与当前播放位置不同，才需要切换视频
        if (visibleItemPosition == RecyclerView.NO_POSITION) {
            // 没有找到有视频的item
            if (currentPlayerViewHolder == null) {
                // When nothing is tracked yet, the holder at the first completely visible position
                // is recorded so pauseCurrentVideo has a holder to inspect. If that holder's
                // player view is not visible, the pause returns without touching the player.
                val adapter = getAdapter(recyclerView, "checkAndPlayVisibleVideo") ?: return
                currentPlayerViewHolder = adapter.getViewHolderAtPosition(recyclerView, firstCompletelyVisibleItem)
            }
            pauseCurrentVideo()
        } else if (visibleItemPosition != currentPlayingPosition) {
            // 开始播放新位置的视频
            LogUtils.d(tag,"开始播放新位置的视频: $visibleItemPosition")

            // 停止当前播放
            currentPlayerViewHolder?.let {
                // 移除 PlayerView
                it.videoPlayerView.removePlayerView()
                // 将控制栏从当前容器中分离
                detachControlsFromContainer(it.videoPlayerView)
                // 显示封面图
                it.videoPlayerView.setVisibility(View.GONE)
                it.coverImageView.setVisibility(View.VISIBLE)

                // The outgoing holder is reset to its cover. Its cover reload, play button and
                // badge are restored only while a list is tracked, and the play button and badge
                // only when the holder has a video URL.
                currentRecyclerView?.get()?.let { recyclerView ->
                    val adapter = getAdapter(recyclerView, "pauseCurrentVideo,加载图片")
                    safeLoadImage(it.coverImageView, it.coverImageUrl,adapter)

                    if (!TextUtils.isEmpty(it.videoUrl)) {
                        it.independentPlayBtn?.setVisibility(View.VISIBLE)
                        it.muteButton?.setVisibility(View.GONE)
                        setBudgetVisibility(true)
                    }
                }
            }
            // 播放可见 item 的视频
            playVideoAtPosition(recyclerView, visibleItemPosition)
        } else {
            // 当目标位置与当前播放位置相同时，应继续播放而不是停止
            resumeCurrentVideoIfNeeded()
        }
    }
    
    // 播放指定位置的视频（统一方法，不区分类型）。
    private fun playVideoAtPosition(recyclerView: RecyclerView, position: Int) {
        // Checks the same guards as the scan. The position is recorded only after
        // playVideoByViewHolder returns, and that method writes -1 near its end, so the order
        // matters. Example: a switch to position 7 through here leaves currentPlayingPosition at
        // 7. Calling playVideoByViewHolder directly leaves -1, so the next scan that finds the
        // same item treats it as a new position.
        if (isLoadingVideo || !isFragmentVisible) {
            return
        }
        val adapter = getAdapter(recyclerView, "playVideoAtPosition")
        
        if (adapter == null) {
            LogUtils.w(tag,"播放视频时没有找到正确的适配器")
            return
        }
        
        // 获取位置的视频信息
        val viewHolder = adapter.getViewHolderAtPosition(recyclerView, position)
        if (viewHolder != null && !TextUtils.isEmpty(viewHolder.videoUrl)) {
            // 播放视频
            playVideoByViewHolder(viewHolder)
            currentPlayingPosition = position

            LogUtils.d(tag,"开始播放位置: $position, URL: ${viewHolder.videoUrl}, 适配器: ${adapter.javaClass.simpleName}")
        }
    }
    
    // 播放指定 ViewHolder 的视频。
    fun playVideoByViewHolder(viewHolder: VideoPlaybackViewHolder) {
        // Public entry for playing a given holder, used by the scan and callable directly. It
        // resets the outgoing holder to its cover and points the shared player at the new URL,
        // then moves the PlayerView and control bar into the new holder while the cover keeps
        // showing. The swap to video is left to the STATE_READY listener. isLoadingVideo is true
        // only while this body runs, and the finally block clears it on every exit after it is
        // set.
        if (!isFragmentVisible) {
            LogUtils.d(tag,"Fragment不可见，跳过视频播放")
            return
        }
        
        // 添加网络状态检查
        val isNetworkAvailable = NetworkMonitor.getInstance().isConnected
        if (!isNetworkAvailable) {
            // A direct play request reports a missing network with a toast and changes nothing
            // else.
            ToastUtils2.show(StringUtils.getString(R.string.network_off, null))
            return
        }
        
        viewHolder.independentPlayBtn?.setVisibility(View.GONE)

        isLoadingVideo = true
        
        // initializeSharedPlayer runs first so sharedPlayer and sharedPlayerView exist. If no
        // Activity is available, both stay null and the blocks below that use them are skipped,
        // while the holder is still recorded.
        try {
            // 确保播放器已初始化
            initializeSharedPlayer()
            
            // 停止当前播放时，确保恢复原视频框架的正常UI状态
            currentPlayerViewHolder?.let {
                // 移除 PlayerView
                it.videoPlayerView.removePlayerView()
                // The outgoing holder gets its play button back. It may be the same holder as the
                // incoming one, in which case the play button is hidden again a few lines below.
                it.independentPlayBtn?.setVisibility(View.VISIBLE)

                // 将控制栏从当前容器中分离
                detachControlsFromContainer(it.videoPlayerView)
                // 显示封面图，隐藏播放器
                
                it.videoPlayerView.setVisibility(View.GONE)
                it.coverImageView.setVisibility(View.VISIBLE)

                // 确保静音按钮在非播放状态时隐藏
                currentRecyclerView?.get()?.let { recyclerView ->
                    val adapter = getAdapter(recyclerView, "切换回封面图")
                    safeLoadImage(it.coverImageView,it.coverImageUrl,adapter)
                    if (!TextUtils.isEmpty(it.videoUrl)) {
                        it.muteButton?.setVisibility(View.GONE)
                        setBudgetVisibility(true)
                    }
                }
            }
            
            // 停止进度更新
            stopProgressUpdate()
            
            // 设置新的视频源
            sharedPlayer?.let {
                // setMediaItem replaces the previous item, and prepare starts loading it through
                // the cache-backed source factory built in initializeSharedPlayer.
                val mediaItem = MediaItem.fromUri(viewHolder.videoUrl)
                it.setMediaItem(mediaItem)
                it.prepare()
            }
            
            // 附加 PlayerView
            sharedPlayerView?.let {
                // 确保父容器干净
                (it.parent as? ViewGroup)?.removeView(it)
                // 设置控制器和播放器
                viewHolder.videoPlayerView.setPlayerView(it)
                viewHolder.videoPlayerView.setPlayer(sharedPlayer)
                
                // 附加控制栏（根据当前ViewHolder的样式）
                val playerStyle = viewHolder.videoPlayerView.getPlayerStyle()
                // The style is read from the incoming holder's view, so the shared bar shows or
                // hides its progress container to match this item.
                attachControlsToContainer(viewHolder.videoPlayerView, playerStyle)

                // 显示播放器，隐藏封面图和播放按钮
                viewHolder.videoPlayerView.setVisibility(View.GONE) // 先隐藏播放器，等待准备完成
                // Cover stays up and the video view stays hidden while loading, so the still image
                // shows until the STATE_READY listener reverses both.
                viewHolder.coverImageView.setVisibility(View.VISIBLE)
                viewHolder.muteButton?.setVisibility(View.GONE) // 等待准备完成后再显示
                viewHolder.videoPlayerView.playVideo()
            }
            
            // 设置控制栏引用（根据当前ViewHolder）
            setCurrentMuteButton(viewHolder.muteButton)

            setCurrentBudgetImageView(viewHolder.budgetImageView)
            
            // Has to be assigned before the player reaches READY, because the listener swaps
            // visibility on currentPlayerViewHolder.
            currentPlayerViewHolder = viewHolder

            // 隐藏当前播放视频的独立控件
            // 在视频开始加载时隐藏播放视频的控件
            viewHolder.independentPlayBtn?.setVisibility(View.GONE)
            viewHolder.muteButton?.setVisibility(View.GONE)

            setBudgetVisibility(true)

            // Cleared here; playVideoAtPosition sets the real position after this method returns.
            currentPlayingPosition = -1
            
        } catch (e: Exception) {
            // On failure, the tracked holder is reset to its cover. If the exception came after
            // the assignment above, that holder is already the new one.
            LogUtils.e(tag,"播放视频时出错: ${e.message}")
            e.printStackTrace()
            // 发生错误时，恢复原视频框架
            currentPlayerViewHolder?.let {
                // 移除 PlayerView
                it.videoPlayerView.removePlayerView()
                // 将控制栏从当前容器中分离
                detachControlsFromContainer(it.videoPlayerView)
                // 显示封面图
                it.videoPlayerView.setVisibility(View.GONE)
                it.coverImageView.setVisibility(View.VISIBLE)

                currentRecyclerView?.get()?.let { recyclerView ->
                    val adapter = getAdapter(recyclerView, "发生错误时，切换回封面图")
                    adapter?.loadImage(it.coverImageView,it.coverImageUrl)
                    if (!TextUtils.isEmpty(it.videoUrl)) {
                        it.independentPlayBtn?.setVisibility(View.VISIBLE)
                        it.muteButton?.setVisibility(View.GONE)
                        setBudgetVisibility(true)
                    }
                }
            }
        } finally {
            isLoadingVideo = false
        }
    }

    /**
     * Reached only through postDelayedPlayFirstVideo. It re-reads the list and visibility when it
     * runs, so a list collected or a screen hidden during the delay cancels the attempt.
     */
    private fun playFirstAvailableVideo() {
        if (!isFragmentVisible) {
            return
        }
        // 检查是否有可用的RecyclerView
        val recyclerView = currentRecyclerView?.get()

        recyclerView?.let {
            checkAndPlayVisibleVideo(it)
        }
    }

    // Update mute button based on isMuted state
    private fun updateMuteButtonIcons() {
        // The icon follows the manager-wide isMuted flag, not the player's volume; toggleMute
        // changes both together.
        val iconRes = if (isMuted) R.drawable.ic_player_volume_off else R.drawable.ic_player_volume_on
        currentMuteButton?.setImageResource(iconRes)
    }

    // Helper for delayed playback
    private fun postDelayedPlayFirstVideo() {
        Runnable {
            playFirstAvailableVideo()
        }.let {
            // Runs on the UI thread after 100 ms. It is not posted to the handler field, so
            // stopProgressUpdate and its removeCallbacks do not cancel it.
            ThreadUtils.runOnUiThreadDelayed(it,100)
        }
    }

    // 设置独立控件（仅在存在当前 ViewHolder 时输出日志）
    private fun setupIndependentControls(container: CustomPlayerView, playerStyle: Int) {
        if (currentPlayerViewHolder == null) return
        LogUtils.d(tag,"独立控件设置完成，样式: $playerStyle")
    }

    /**
     * Guards initialize so the tag and controls are set up once; releaseAll clears it so a later
     * initialize runs again.
     */
    private var isInitialized = false
    companion object {
        // 播放样式常量
        const val STYLE_NORMAL = 0  // 普通样式
        const val STYLE_SIMPLE = 1  // 简单样式

        /**
         * The instance holds an Activity and views, hence the lint suppression. releaseAll drops
         * those references but keeps the instance itself.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: VideoPlaybackManager? = null

        // 双重检查锁定的单例
        fun getInstance(): VideoPlaybackManager {
            // Double-checked locking. The volatile read avoids taking the lock once the instance
            // exists, and the second check inside synchronized stops two threads from building two
            // instances.
            return instance ?: synchronized(
                this
            ) {
                instance ?: VideoPlaybackManager().also { instance = it }
            }
        }
    }

    /**
     * 初始化视频播放管理器
     * @param tag 日志标签，用于区分不同的 Fragment（如 "HomeRecommendFragment"）
     */
    fun initialize(tag: String = "VideoPlaybackManager") {
        // A second call with a different tag is ignored until releaseAll resets isInitialized, so
        // the first caller's log tag stays in effect.
        if (isInitialized) {
            return
        }
        
        // 设置日志标签
        this.tag = tag

        // 初始化共享控制栏
        initializeSharedControls()

        isInitialized = true
    }

    /**
     * Removing first keeps at most one tick chain alive. Without it, two starts would update the
     * time twice per interval.
     */
    private fun startProgressUpdate() {
        handler.removeCallbacks(updateProgressRunnable)
        handler.post(updateProgressRunnable)
    }

    private fun stopProgressUpdate() {
        handler.removeCallbacks(updateProgressRunnable)
    }

    // 更新进度条和时间显示
    private val updateProgressRunnable = object : Runnable {
        // Reschedules itself every 1000 ms as long as a player exists, even while paused. It stops
        // only through removeCallbacks, or once the player is null, where it resets the time text
        // and does not post again. Example: a duration of 60000 ms at position 15000 ms shows
        // 00:45 and sets the bar to 25.
        override fun run() {
            sharedPlayer?.let { player ->
                if (player.isPlaying) {
                    val currentPosition = player.currentPosition
                    val remainingTime = if (totalDuration > 0) totalDuration - currentPosition else 0L

                    // 更新剩余时间显示
                    currentPlayerViewHolder?.independentTimeView?.text = formatTime(remainingTime)

                    // 更新进度条（如果存在）
                    if (totalDuration > 0) {
                        // Multiplying before dividing keeps integer precision: 15000 * 100 / 60000
                        // = 25, whereas dividing first would give 0.
                        val progress = (currentPosition * 100 / totalDuration).toInt()
                        sharedProgressBarBuffer?.progress = progress
                    }
                }
                // 继续更新进度
                handler.postDelayed(this, 1000)
            } ?: run {
                // 播放器不可用，重置进度显示
                resetProgress()
            }
        }
    }

    /**
     * 格式化时间显示（毫秒转为分:秒格式）。
     */
    private fun formatTime(milliseconds: Long): String {
        // Minutes are not wrapped at 60: 125000 ms gives 02:05 and 3725000 ms gives 62:05.
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) % 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    /**
     * 重置时间显示
     */
    private fun resetProgress() {
        // Only the time text is reset; the progress bar keeps its last value.
        currentPlayerViewHolder?.independentTimeView?.text = "00:00"
    }

    // Define interfaces
    interface VideoPlaybackViewHolder {
        /**
         * An empty videoUrl marks an item without video. Scans skip it, and the cover-reset paths
         * leave its play button and badge as they are.
         */
        var videoUrl: String
        var coverImageUrl: String
        /**
         * Receives the shared PlayerView and control bar. Its visibility is also what
         * pauseCurrentVideo uses to decide whether a video is showing.
         */
        val videoPlayerView: CustomPlayerView
        val coverImageView: ImageView
        val muteButton: ImageButton?
        val budgetImageView: ImageView? // Add budget image view reference
        val independentTimeView: TextView? // Add digital clock reference
        val independentPlayBtn: ImageButton? // Add play button reference
        val videoAdapterPosition: Int get() = (this as? RecyclerView.ViewHolder)?.bindingAdapterPosition ?: RecyclerView.NO_POSITION
    }

    /**
     * Contract the list adapter fulfils, so the manager can map layout positions to holders and
     * load covers. getAdapter finds it on the list itself, inside a ConcatAdapter, or on a nested
     * list for RecommendAdapter.
     */
    interface VideoPlaybackAdapter {
        /**
         * Called for every position in the scanned range; a null result is skipped.
         */
        fun getViewHolderAtPosition(
            recyclerView: RecyclerView,
            position: Int
        ): VideoPlaybackViewHolder?

        fun onPlaybackError(position: Int, error: String)

        fun onPlaybackStateChanged(position: Int, state: Int)

        fun loadImage(imageView: ImageView, url: String) // 根据适配器类型加载图片
    }

    // 根据当前 RecyclerView 重新检查可见视频
    fun resumeIfNeeded() {
         // Runs the full scan on the tracked list, so it may switch items or pause as well as
         // resume. Nothing happens when no list is tracked or the list was collected.
         currentRecyclerView?.get()?.let { recyclerView ->
            checkAndPlayVisibleVideo(recyclerView) // Re-check visibility for autoplay
         }
    }

    // Method to release everything when the manager is destroyed
    fun releaseAll() {
        // Full teardown: players and holder state first, then the shared control bar, the list
        // reference and finally the video cache. isInitialized and context are cleared last, so a
        // later initialize and initializeSharedPlayer rebuild everything.
        releaseAllPlayers()
        releaseSharedControls()
        clearAllReferences()
        try {
            // SimpleCache allows only one instance per directory at a time. Releasing it here is
            // what lets initializeSharedPlayer create a new one over the same folder later.
            videoCache?.release()
            videoCache = null
            cacheDir = null
            LogUtils.d(tag,"视频缓存已释放")
        } catch (e: Exception) {
            LogUtils.e(tag,"释放视频缓存失败: ${e.message}")
        }
        isInitialized = false
        context = null // Release context
    }

    /**
     * 强制检查并播放可见视频

     */
    fun forceCheckAndPlayVisibleVideo(recyclerView: RecyclerView) {
        LogUtils.d(tag,"强制检查并播放可见视频")
        if (isLoadingVideo) {
            LogUtils.d(tag,"正在加载视频，跳过强制检查")
            return
        }
        
        // 临时设置fragment可见，然后调用
        val originalVisible = isFragmentVisible
        // Visibility is forced only while the synchronous scan runs and is restored afterwards, so
        // later scroll-driven scans respect the real state. A player started here keeps playing
        // after the flag is restored.
        isFragmentVisible = true
        checkAndPlayVisibleVideo(recyclerView)
        isFragmentVisible = originalVisible
    }

    /**
     * 检查并恢复播放器状态 - 用于手动调试。
     */
    fun checkAndRecoverPlayerState() {
        // Like checkAndResumePlayback, but it restarts only a player that is READY and not
        // playing, whatever playWhenReady is. Example: READY and not playing is restarted and
        // swapped to video, while a player in BUFFERING is left untouched.
        LogUtils.d(tag,"手动检查和恢复播放器状态")
        
        // 检查 sharedPlayer 状态
        if (sharedPlayer == null || sharedPlayerView == null) {
            LogUtils.w(tag,"播放器不存在，重新初始化")
            initializeSharedPlayer()
        }
        
        // 检查当前 ViewHolder 和 PlayerView 状态
        currentPlayerViewHolder?.let { viewHolder ->
            LogUtils.d(tag,"当前ViewHolder存在，检查状态")
            
            // 检查 PlayerView 是否在 ViewHolder 中
            if (!viewHolder.videoPlayerView.hasPlayerView()) {
                LogUtils.w(tag,"PlayerView丢失，重新设置")
                sharedPlayerView?.let { playerView ->
                    (playerView.parent as? ViewGroup)?.removeView(playerView)
                    viewHolder.videoPlayerView.setPlayerView(playerView)
                    viewHolder.videoPlayerView.setPlayer(sharedPlayer)

                    // 重新设置控制栏
                    val playerStyle = viewHolder.videoPlayerView.getPlayerStyle()
                    attachControlsToContainer(viewHolder.videoPlayerView, playerStyle)

                    // 设置控制栏引用
                    setCurrentMuteButton(viewHolder.muteButton)
                    setCurrentBudgetImageView(viewHolder.budgetImageView)
                    updateMuteButtonIcons()
                }
            }
            
            // 检查播放器状态（播放器为 null 时走下方的可见视频检查）
            sharedPlayer?.let { player ->
                LogUtils.d(tag,"播放器状态: isPlaying=${player.isPlaying}, playWhenReady=${player.playWhenReady}, playbackState=${player.playbackState}")

                // 如果视频准备完成但还在显示封面图，切换到播放器
                if (player.playbackState == Player.STATE_READY && !player.isPlaying) {
                    LogUtils.d(tag,"视频准备完成但未播放，开始播放")
                    player.playWhenReady = true
                    player.play()
                    startProgressUpdate()
                    
                    // 切换UI状态
                    viewHolder.videoPlayerView.setVisibility(View.VISIBLE)
                    viewHolder.coverImageView.setVisibility(View.GONE)
                    viewHolder.independentPlayBtn?.setVisibility(View.GONE)
                    viewHolder.muteButton?.setVisibility(View.VISIBLE)
                    setBudgetVisibility(false)
                }
            }
        } ?: run {
            LogUtils.w(tag,"当前ViewHolder不存在，尝试播放可见视频")
            // 尝试播放可见视频
            currentRecyclerView?.get()?.let { recyclerView ->
                checkAndPlayVisibleVideo(recyclerView)
            }
        }
    }

    /**
     * 设置Fragment可见性
     * 当Fragment从不可见变为可见时，会自动检查并播放可见视频
     * 
     * @param visible true表示Fragment可见，false表示不可见。
     * 
     */
    fun setFragmentVisible(visible: Boolean) {
        // Showing runs the scan at once when a list is tracked; otherwise it retries once after
        // 100 ms on the main handler. Hiding only pauses the player and keeps views, holder and
        // position, so showing again finds the same position and resumes it.
        LogUtils.d(tag,"设置Fragment可见性: $visible")
        
        if (visible) {
            // Fragment可见时，更新可见性状态并检查播放
            isFragmentVisible = true
            
            // 如果有RecyclerView，检查并播放可见视频
            currentRecyclerView?.get()?.let { recyclerView ->
                checkAndPlayVisibleVideo(recyclerView)
            } ?: run {
                LogUtils.d(tag,"currentRecyclerView为null，延迟尝试播放视频")
                // 延迟一下再尝试，等待布局完成
                handler.postDelayed({
                    // Checked again when it runs, because visibility may have been turned off, or
                    // a list may have been tracked, during the delay.
                    if (isFragmentVisible && currentRecyclerView?.get() != null) {
                        currentRecyclerView?.get()?.let { rv ->
                            checkAndPlayVisibleVideo(rv)
                        }
                    }
                }, 100)
            }
        } else {
            // Keeps the PlayerView in place; only the player is paused and the tick stopped.
            LogUtils.d(tag,"Fragment不可见，暂停播放")
            // Fragment不可见时，只暂停播放，不释放PlayerView
            pausePlaybackOnly()
        }
    }

    /**
     * Builds the shared player and its view, each only when null; both steps stop silently when no
     * Activity is available. The player reads through a disk cache before the network. It also
     * carries the single listener that drives the cover/video swap for whichever holder is
     * current.
     */
    private fun initializeSharedPlayer() {
        if (context == null) {
            context = HmApp.instance.currentActivity
        }


        if (sharedPlayer == null) {
            // 确保Context有效
            val activity = context ?: return
            
            // 确保缓存目录存在
            if (cacheDir == null) {
                // The cache folder sits under the Activity's cache directory. When this yields
                // null, the next block falls back to the cache directory itself.
                cacheDir = activity.cacheDir?.let { File(it, "video_cache") }
                cacheDir?.mkdirs()
            }
            
            // 确保VideoCache初始化
            if (videoCache == null) {
                val cache = cacheDir ?: activity.cacheDir ?: return
                // LRU eviction caps the cache at 100 * 1024 * 1024 = 104,857,600 bytes, dropping
                // the least recently used content first.
                videoCache = SimpleCache(cache, LeastRecentlyUsedCacheEvictor(100L * 1024 * 1024))
            }
            
            // 创建缓存数据源工厂
            val cacheDataSourceFactory2 = CacheDataSource.Factory().apply {
                // videoCache was assigned just above, or the method has already returned, so the
                // non-null assertion holds on this path.
                setCache(videoCache!!)
                setUpstreamDataSourceFactory(DefaultDataSource.Factory(activity))
                // With this flag, a cache error makes the rest of the request bypass the cache and
                // read from the upstream source instead of failing.
                setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
            }
            
            // 缓冲策略：最小 1000ms，最大 2000ms，起播 500ms，重新缓冲后起播 1000ms
            val builder = DefaultLoadControl.Builder()
            builder.setBufferDurationsMs(1000, 2000, 500, 1000)
            // Time thresholds take priority over byte-size targets, so the durations above govern
            // buffering when the two disagree.
            builder.setPrioritizeTimeOverSizeThresholds(true)

            val loadControl = builder.build()
            
            // 使用LoadControl创建播放器
            val exoPlayer = ExoPlayer.Builder(activity)
                .setLoadControl(loadControl)
                .setMediaSourceFactory(DefaultMediaSourceFactory(cacheDataSourceFactory2))
                .build()
            sharedPlayer = exoPlayer
            val mAudioAttributes: AudioAttributes = AudioAttributes.Builder()
                .setUsage(1)
                .setContentType(3).build()
            // The true flag lets the player handle audio focus itself.
            exoPlayer.setAudioAttributes(mAudioAttributes, true)


            // Each item loops until another item is set or the player is paused.
            exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
            // Created paused; the resume and recovery paths set playWhenReady to start it.
            exoPlayer.playWhenReady = false
            // Applies the current mute flag to each new player, whose default volume would
            // otherwise be full.
            exoPlayer.volume = if (isMuted) 0f else 1f

            // One listener is attached per player instance. It always acts on
            // currentPlayerViewHolder at callback time, not on the holder that was current when
            // the item was set.
            exoPlayer.addListener(object : Player.Listener {
                override fun onAudioSessionIdChanged(audioSessionId: Int) {
                    LogUtils.d(tag, "音频会话ID变更: $audioSessionId")
                }

                override fun onPlaybackStateChanged(state: Int) {
                    when (state) {
                        Player.STATE_READY -> {
                            LogUtils.d(tag,"视频准备完成")
                            // READY can be reported more than once for the same item, for example
                            // after buffering. Each time, the duration is read again, the time
                            // text is reset to the full length and the tick restarts.
                            totalDuration = exoPlayer.duration
                            // 更新UI显示总视频时长
                            currentPlayerViewHolder?.independentTimeView?.apply {
                                text = formatTime(totalDuration)
                                FontUtils.applyFontToTextView(this@VideoPlaybackManager.context, this, "D-DIN-PRO-600-SemiBold.otf")
                            }
                            currentPlayerViewHolder?.independentPlayBtn?.setVisibility(View.GONE)

                            // Restarting the tick here drives the remaining-time countdown once
                            // playback has actually begun.
                            startProgressUpdate()

                            currentPlayerViewHolder?.let {
                                // Ensure the player view is visible and cover is hidden
                                it.videoPlayerView.setVisibility(View.VISIBLE)
                                it.coverImageView.setVisibility(View.GONE)
                                it.independentPlayBtn?.setVisibility(View.GONE)
                                it.muteButton?.setVisibility(View.VISIBLE)
                                setBudgetVisibility(true)
                                LogUtils.d(tag,"视频加载完成，切换显示播放器")
                            }
                        }
                        // On end, the holder is reset to its cover and pauseCurrentVideo is then
                        // called. Because the player view was just hidden, that pause returns
                        // early at its visibility check.
                        Player.STATE_ENDED -> {
                            LogUtils.d(tag,"视频播放结束")
                            // 停止进度更新
                            stopProgressUpdate()
                            // 视频播放结束，恢复原视频框架
                            currentPlayerViewHolder?.let {
                                // 移除 PlayerView
                                it.videoPlayerView.removePlayerView()
                                // 将控制栏从当前容器中分离
                                detachControlsFromContainer(it.videoPlayerView)
                                // 显示封面图
                                it.videoPlayerView.setVisibility(View.GONE)
                                it.coverImageView.setVisibility(View.VISIBLE)

                                it.videoPlayerView.getPlayerStyle()
                                currentRecyclerView?.get()?.let { recyclerView ->
                                    val adapter = getAdapter(recyclerView, "视频播放结束")
                                    safeLoadImage(it.coverImageView,it.coverImageUrl,adapter)
                                    if (!TextUtils.isEmpty(it.videoUrl)) {
                                        it.independentPlayBtn?.setVisibility(View.VISIBLE)
                                        it.muteButton?.setVisibility(View.GONE)
                                        setBudgetVisibility(true)
                                    }
                                }
                            }
                            pauseCurrentVideo()
                        }
                    }
                }
                // Same cover reset as on end, and the following pauseCurrentVideo returns early
                // for the same reason. The adapter is then told about the error with
                // currentPlayingPosition, which is -1 when playback was started directly through
                // playVideoByViewHolder.
                override fun onPlayerError(error: PlaybackException) {
                    LogUtils.e(tag,"播放出错: ${error.message}")
                    // 停止进度更新
                    stopProgressUpdate()
                    // 播放出错时，恢复原视频框架
                    currentPlayerViewHolder?.let {
                        // 移除 PlayerView
                        it.videoPlayerView.removePlayerView()
                        // 将控制栏从当前容器中分离
                        detachControlsFromContainer(it.videoPlayerView)
                        // 显示封面图
                        it.videoPlayerView.setVisibility(View.GONE)
                        it.coverImageView.setVisibility(View.VISIBLE)

                        currentRecyclerView?.get()?.let { recyclerView ->
                            val adapter = getAdapter(recyclerView, "发生错误时，切换回封面图")
                            safeLoadImage(it.coverImageView,it.coverImageUrl,adapter)
                            if (!TextUtils.isEmpty(it.videoUrl)) {
                                it.independentPlayBtn?.setVisibility(View.VISIBLE)
                                it.muteButton?.setVisibility(View.GONE)
                                setBudgetVisibility(true)
                            }
                        }
                    }
                    pauseCurrentVideo()

                    // 通知适配器播放出错
                    currentRecyclerView?.get()?.let { recyclerView ->
                        val adapter = getAdapter(recyclerView, "发生错误时，切换回封面图:${error.message ?: "Unknown error"}")
                        adapter?.onPlaybackError(currentPlayingPosition, error.message ?: "Unknown error")
                    }
                }
            })
        }

        // Created only after the player block, so the view can be bound to sharedPlayer straight
        // away.
        if (sharedPlayerView == null) {
            // 确保Context有效
            val activity = context ?: return
            
            sharedPlayerView = PlayerView(activity).apply {
                useController = false // We use our own controller based on styles
                // Keeps the display awake while this view is attached and shown.
                keepScreenOn = true
                // The buffering spinner is disabled; the cover image covers the loading phase
                // instead.
                setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
                // Set resizeMode based on initial style
                currentPlayerViewHolder?.videoPlayerView?.let {
                    if (it.getPlayerStyle() == STYLE_NORMAL) {
                        resizeMode = (AspectRatioFrameLayout.RESIZE_MODE_FILL)
                    } else {
                        resizeMode = (AspectRatioFrameLayout.RESIZE_MODE_FILL)
                    }
                } ?: run {
                    resizeMode = (AspectRatioFrameLayout.RESIZE_MODE_FILL)
                }
                player = sharedPlayer
            }
        }
    }

    // 暂停当前播放的视频
    fun pauseCurrentVideo() {
        // 当前 ViewHolder 存在但播放器不可见（没有视频在播放）时，直接返回，不执行切换
        val viewHolder = currentPlayerViewHolder
        // Returns without touching the player when the tracked holder's player view is hidden.
        // That is also the case while a new item is loading, since playVideoByViewHolder hides
        // that view until READY. With no holder tracked, it always pauses the player.
        if (viewHolder != null && viewHolder.videoPlayerView.visibility != View.VISIBLE) {
            return
        }
        // 确保Context有效
        val activity = context
        if (activity != null) {
            // A finishing or destroyed Activity gets a player-only pause: no views are touched and
            // the holder stays tracked.
            if (activity.isFinishing || activity.isDestroyed) {
                LogUtils.d(tag,"Activity已销毁，跳过加载图片")
                
                // Activity已销毁，只停止播放器，不访问UI
                stopProgressUpdate()
                sharedPlayer?.let {
                    try {
                        it.playWhenReady = false
                        it.pause()
                    } catch (e: Exception) {
                        LogUtils.e(tag,"暂停视频时出错: ${e.message}")
                    }
                }
                return
            }
        }
        
        stopProgressUpdate() // 停止进度更新
        sharedPlayer?.let {
            try {
                it.playWhenReady = false
                it.pause()
                LogUtils.d(tag,"暂停视频播放")
            } catch (e: Exception) {
                LogUtils.e(tag,"暂停视频时出错: ${e.message}")
                e.printStackTrace()
            }
        }
        // 暂停视频时，恢复原视频框架
        currentPlayerViewHolder?.let {
            // 移除 PlayerView
            it.videoPlayerView.removePlayerView()
            // 将控制栏从当前容器中分离
            detachControlsFromContainer(it.videoPlayerView)
            // 显示封面图
            it.videoPlayerView.setVisibility(View.GONE)
            it.coverImageView.setVisibility(View.VISIBLE)
            
            // 检查Context有效性
            val context = it.coverImageView.context
            // This return leaves the holder showing its cover, but without reloading the image or
            // restoring its play button and badge.
            if (context is Activity) {
                if (context.isFinishing || context.isDestroyed) {
                    LogUtils.d(tag,"Context无效，跳过加载封面图")
                    return
                }
            }

            currentRecyclerView?.get()?.let { recyclerView ->
                val adapter = getAdapter(recyclerView, "pauseCurrentVideo,加载图片")
                safeLoadImage(it.coverImageView,it.coverImageUrl,adapter)
                if (!TextUtils.isEmpty(it.videoUrl)) {
                    it.independentPlayBtn?.setVisibility(View.VISIBLE)
                    it.muteButton?.setVisibility(View.GONE)
                    setBudgetVisibility(true)
                }
            }
        }
    }

    // 设置控制栏样式（简单样式显示进度条，其他样式隐藏）
    fun setControlsStyle(style: Int) {
        // Any style other than STYLE_SIMPLE, including STYLE_NORMAL and unknown values, hides the
        // progress bar. requestLayout makes the bar re-measure after the container's visibility
        // changes.
        when (style) {
            STYLE_SIMPLE -> {
                sharedProgressBarContainer?.setVisibility(View.VISIBLE)
            }
            else -> {
                sharedProgressBarContainer?.setVisibility(View.GONE) }
        }
        sharedControlsContainer?.requestLayout()
    }

    /**
     * 绑定到Fragment的生命周期，自动管理生命周期事件。
     *
     */
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner) {
        // The observer stays registered until onDestroy removes it. When several owners are bound,
        // pause and resume from any of them act on the same shared state.
        lifecycleOwner.lifecycle.addObserver(this)
        LogUtils.d(tag,"绑定到生命周期: ${lifecycleOwner.javaClass.simpleName}")
    }
    /**
     * 数据更新时调用
     * 重置播放状态并重新检查可见视频
     */
    fun onDataChanged(recyclerView: RecyclerView,from:String = "") {
        // Call this after the list's data, or the tracked list, changes. Order matters: the
        // position is cleared so the same index counts as new, and pauseCurrentVideo resets the
        // old holder while it is still tracked. Only then is the holder dropped and the new list
        // adopted.
        LogUtils.d("devTest","onDataChanged from:$from 重置播放")
        // 重置播放位置，使视频可以重新播放
        currentPlayingPosition = -1
        pauseCurrentVideo()
        currentPlayerViewHolder =null
        isLoadingVideo = false
        currentRecyclerView = WeakReference(recyclerView)
        // Remove-then-add keeps the listener registered once on this list, even when onDataChanged
        // runs repeatedly for it.
        recyclerView.removeOnScrollListener(videoScrollListener)
        recyclerView.addOnScrollListener(videoScrollListener)
        if (isFragmentVisible) {
                // The scan is deferred by 100 ms. A hidden screen schedules nothing, and a screen
                // hidden during the delay skips the scan.
                postDelayedPlayFirstVideo()
        }
    }
    
    private val videoScrollListener = object :RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            super.onScrollStateChanged(recyclerView, newState)
            // Scans when scrolling stops and when a fling starts settling; dragging alone never
            // triggers a scan. The scan's loading and visibility guards make extra calls return
            // early.
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    checkAndPlayVisibleVideo(recyclerView)
                }
                RecyclerView.SCROLL_STATE_SETTLING -> {
                    checkAndPlayVisibleVideo(recyclerView)
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        LogUtils.d(tag,"生命周期: onDestroy")
        // Releases only player and holder state; the shared control bar, cache and tracked list
        // remain until releaseAll.
        releaseAllPlayers()
        owner.lifecycle.removeObserver(this)


    }

    // 切换播放器的静音状态
    fun toggleMute() {
        // Flips the shared flag and applies it to the current player. With no player, the flag
        // still changes and is applied when initializeSharedPlayer builds one.
        isMuted = !isMuted // 切换状态
        val mutedState = isMuted
        sharedPlayer?.volume = if (mutedState) 0f else 1f
        updateMuteButtonIcons() // 更新图标
        LogUtils.d(tag,"切换静音状态: $isMuted")
    }
}
