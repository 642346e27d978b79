/*
 * Shows a game's review list. onCreate reads the game id and name from the intent, creates the
 * ViewModel, adapter and scroll and refresh listeners, then observes three ViewModel LiveData
 * streams whose handlers update the screen. Loading starts at once when the network is connected;
 * otherwise an error page offers a retry that loads. EventBus events either patch one review in
 * the adapter in place (reply count, like state) or ask the ViewModel to refresh the whole list
 * for gameId. The activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.privilin.cloudpc.android.ui

import android.content.res.Configuration
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.GameCommentBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CommentGameInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.Review
import com.privilin.cloudpc.android.ui.adapter.GameCommentAdapter
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.event.CommentContentEvent
import app.event.CommentCountEvent
import app.event.CommentLikeEvent
import app.event.ReviewEvent
import app.event.ValueEvent
import kotlinx.coroutines.launch
import app.ui.ViewClickListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameCommentActivity : BaseActivity<GameCommentBinding>() {
    lateinit var viewModel: GameCommentViewModel

    private val statePageManagerLazy = lazy {
        StatePageManager(this)
    }

    /**
     * This default is overwritten in onCreate by the intent extra, which falls back to 0 when the
     * extra is absent.
     */
    var gameId: Long = 1634L
    lateinit var mAdapter: GameCommentAdapter

    var gameName = ""

    var gameInfo: CommentGameInfo? = null

    /**
     * The filter and sort keys are passed with gameId to initDataCoroutine on each loadComments
     * call.
     */
    val filterType = "all"
    var sortType = "quality_desc"

    companion object {
        private const val KEY_GAME_ID = "KEY_GAME_ID"
        private const val KEY_GAME_NAME = "KEY_GAME_NAME"
    }

    override fun createBinding(): GameCommentBinding = GameCommentBinding.inflate(layoutInflater)

    override fun initStatusBar() {
        com.blankj.utilcode.util.BarUtils.transparentStatusBar(window)
        com.blankj.utilcode.util.BarUtils.setStatusBarColor(this, com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_17181C))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        insetsEnabled = false
        super.onCreate(savedInstanceState)
        // 获取intent参数
        gameId = intent?.getLongExtra(KEY_GAME_ID, 0L) ?: 0L
        gameName = intent?.getStringExtra(KEY_GAME_NAME) ?: ""
        // Gives the status-bar background view the system status bar height, because initStatusBar
        // makes the real bar transparent.
        mBinding.bgBar.layoutParams.height = com.blankj.utilcode.util.BarUtils.getStatusBarHeight()

        viewModel = ViewModelProvider(this).get(GameCommentViewModel::class.java)

        findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.game_comment_title)
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener(ViewClickListener(this, 13))
        mBinding.rvGameComment.addOnScrollListener(GameCommentScrollListener(this))
        mAdapter = GameCommentAdapter(this)
        mBinding.rvGameComment.layoutManager = LinearLayoutManager(this)
        mBinding.rvGameComment.adapter = mAdapter
        mBinding.rvGameComment.addOnScrollListener(GameCommentScrollListener2(this))
        mAdapter.listener = GameCommentCallback(this)
        FooterStyleUtil.styleFooter(mBinding.refreshFooter)
        // Refresh and load-more each get their own CommentRefreshListener instance; one class
        // serves both roles.
        mBinding.refreshLayout.setOnRefreshListener(CommentRefreshListener(this))
        mBinding.refreshLayout.setOnLoadMoreListener(CommentRefreshListener(this))

        val reviewInfoHandler = ReviewListObserver(this)
        // Each handler is built once and called from a lambda on every emission. All three
        // observers stop with this activity's lifecycle.
        viewModel.gameCommentResult.observe(this) { reviewInfoHandler(it) }
        val commentListHandler = CommentListCallback(this)
        viewModel.commentListResult.observe(this) { commentListHandler(it) }
        viewModel.loadStatus.observe(
            this,
            CommentFunctionObserver(LoadStatusHandler(this))
        )

        // When offline, shows error type 1 over ffRoot and loads only when retry is tapped.
        // loadComments does not check the network again.
        if (!NetworkMonitor.getInstance().isConnected) {
            statePageManager
                .showError(
                    mBinding.ffRoot,
                    1
                )
            statePageManager.setOnRetryClickListener {
                loadComments()
            }
        } else
            loadComments()
        // Events reach the @Subscribe methods below only from this point until onDestroy
        // unregisters.
        EventBus.getDefault().register(this)
        val logicGameInfo = mapOf(
            "id" to gameId.toString(),
            "name" to gameName
        )
        // The game id and name are sent as one JSON string under logicGame_info. For example, id
        // 1634 and name X give {"id":"1634","name":"X"}.
        EventReporter.reportWithParams(
            ReportEvent.REVIEWLIST_EX,
            mutableMapOf("logicGame_info" to com.blankj.utilcode.util.GsonUtils.toJson(logicGameInfo))
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The isInitialized check covers a configuration change that arrives before onCreate has
        // assigned the adapter. textCache is cleared before the full rebind, so cached text is not
        // reused.
        if (::mAdapter.isInitialized) {
            mAdapter.textCache.clear()
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    val statePageManager: StatePageManager get() = statePageManagerLazy.value

    /**
     * Shows the loading dialog, then runs initDataCoroutine in viewModelScope. The coroutine is
     * tied to the ViewModel rather than to this activity instance.
     */
    fun loadComments() {
        showLoading(com.blankj.utilcode.util.StringUtils.getString(R.string.loading_tips, null))
        viewModel.viewModelScope.launch {
            initDataCoroutine(viewModel, filterType, sortType, gameId)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCommentMsg(msgInfo: CommentCountEvent) {
        // Searches the list for the review whose reviewId, parsed as a Long, equals commentId.
        // Reviews with a null id are skipped, and toLong throws NumberFormatException on a
        // non-numeric id.
        val currentData = mAdapter.reviews
        var position = -1
        for (i in currentData.indices) {
            val review: Review = currentData[i]
            val reviewIdStr = review.reviewId
            if (reviewIdStr != null && reviewIdStr.toLong() == msgInfo.commentId) {
                position = i
                break
            }
        }
        if (position != -1) {
            // 找到评论，更新评论数量
            currentData[position].commentCount = msgInfo.commentCount
            // Adapter positions are 3 ahead of reviews indices, so a match at index 2 notifies
            // item 5. The payload lets the adapter rebind that item partially.
            mAdapter.notifyItemChanged(position + 3, "payload_like_status")
        }

    }

    /**
     * 更新点赞信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateLikeInfo(likeInfo: CommentLikeEvent) {
        val currentData = mAdapter.reviews
        val commentLikInfo = likeInfo.likeInfo
        // A null status becomes 2 and null counts become 0 before they are written into the
        // matching review.
        val likeState = commentLikInfo.likeStatus ?: 2
        val likeCount = commentLikInfo.helpfulCount ?: 0
        val hatredCount = commentLikInfo.notHelpfulCount ?: 0
        var position = -1
        for (i in currentData.indices) {
            val review: Review = currentData[i]
            val reviewIdStr = review.reviewId
            // In this handler, the event's userId is compared with each reviewId.
            if (reviewIdStr != null && reviewIdStr.toLong() == likeInfo.userId) {
                position = i
                break
            }
        }
        if (position != -1) {
            // 找到评论，更新点赞和踩的数量
            val review = currentData[position]
            review.likeStatus = likeState
            review.helpfulCount = likeCount
            review.notHelpfulCount = hatredCount
            // 通知Adapter更新
            mAdapter.notifyItemChanged(position + 3, "payload_like_status")
        }
    }

    /**
     * Both deleteReview overloads and refreshList ignore the event's content and reload the list
     * for the current gameId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteReview(info: ValueEvent) {
        viewModel.refreshData(gameId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun deleteReview(info: CommentContentEvent) {
        viewModel.refreshData(gameId)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshList(info: ReviewEvent) {
        viewModel.refreshData(gameId)
    }
}
