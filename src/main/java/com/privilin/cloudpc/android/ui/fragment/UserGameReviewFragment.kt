/*
 * Shows one user's game reviews as a paged list, loading them by the uid and self flag stored in
 * the fragment arguments. initView reads those arguments and wires the adapter, its row callbacks
 * and the load-more footer. initData registers for EventBus and asks for page 1, and
 * loadReviewList relies on initView having already set userUid, myAdapter and statePageManager.
 * Each page either replaces or extends dataList and the adapter's items, and updateRefreshState
 * then decides from currentPage, totalCount and the page size whether more can load. Like, edit,
 * delete and report actions call the network and patch or remove single rows, while review-change
 * events reload from page 1.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.EvaluateMoreDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommemtLikeRequest
import com.privilin.cloudpc.android.network.entity.CommentGameLikeRequest
import com.privilin.cloudpc.android.network.entity.CommentLikeInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.UserGameReviewItem
import com.privilin.cloudpc.android.network.request.GetUserGameReviewListRequest
import com.privilin.cloudpc.android.ui.CommentActivity
import com.privilin.cloudpc.android.ui.EvaluateDetailActivity
import com.privilin.cloudpc.android.ui.GameReportActivity
import com.privilin.cloudpc.android.ui.adapter.UserGameReviewAdapter
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentUserGameReviewBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.launch
import app.event.CommentContentEvent
import app.event.ValueEvent
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 个人主页游戏评价列表Fragment
 * 用于在个人主页ViewPager中展示游戏评价列表
 */
class UserGameReviewFragment : BaseFragment() {

    /**
     * Filled from ARG_UID in initView; when it stays empty, initView returns before any views or
     * listeners are set up.
     */
    private var userUid: String = ""
    /**
     * Decides what the more dialog offers (edit and delete for oneself, report for others) and
     * whether EvaluateDetailActivity gets 1 or 0 as its first flag.
     */
    private var isSelf: Boolean = false
    /**
     * 1-based page number sent as pageNumber; load-more raises it before the request and failures
     * roll it back, while refreshes reset it to 1.
     */
    private var currentPage = 1
    /**
     * A page shorter than this marks the end of the list, e.g. 7 items from a request for 10 means
     * no further page is asked for.
     */
    private val pageSize = 10
    /**
     * Server-side total from the last successful page; load-more compares dataList.size against
     * it, and a successful delete lowers it by one.
     */
    private var totalCount = 0L
    private var isRefreshing = false

    // 状态页面管理器
    private lateinit var statePageManager: StatePageManager

    // ViewBinding
    private lateinit var mBinding: FragmentUserGameReviewBinding

    // 列表适配器
    private lateinit var myAdapter: UserGameReviewAdapter

    // 评价数据列表
    private val dataList = mutableListOf<UserGameReviewItem>()

    companion object {
        private const val TAG = "UserGameReviewFragment"
        private const val ARG_UID = "arg_uid"
        private const val ARG_IS_SELF = "arg_is_self"

        /**
         * 创建Fragment实例
         * @param uid 用户UID
         * @param isSelf 是否是本人
         * @return UserGameReviewFragment 实例
         */
        @JvmStatic
        fun newInstance(uid: String, isSelf: Boolean = false): UserGameReviewFragment {
            // Uid and self flag travel in the arguments Bundle, which Android keeps when it
            // recreates the fragment, rather than in constructor parameters.
            return UserGameReviewFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_UID, uid)
                    putBoolean(ARG_IS_SELF, isSelf)
                }
            }
        }
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        mBinding = FragmentUserGameReviewBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    /**
     * EventBus throws when the same subscriber registers twice, so the isRegistered check keeps a
     * repeated initData from failing; onDestroy does the matching unregister.
     */
    override fun initData() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // First load uses currentPage as it stands, which is 1 for a fresh fragment.
        loadReviewList(isRefresh = true)
    }

    override fun initView() {
        userUid = arguments?.getString(ARG_UID) ?: ""
        isSelf = arguments?.getBoolean(ARG_IS_SELF, false) ?: false

        // Returning here leaves the lateinit statePageManager and myAdapter unset, so the rest of
        // the screen depends on a non-empty uid.
        if (userUid.isEmpty()) {
            LogUtils.e(TAG, "uid为空，无法加载数据")
            return
        }

        statePageManager = StatePageManager(requireContext())
        // Retry always restarts from page 1 as a refresh, so a successful result replaces the
        // list.
        statePageManager.setOnRetryClickListener {
            currentPage = 1
            loadReviewList(isRefresh = true)
        }

        // 初始化列表
        myAdapter = UserGameReviewAdapter()
        myAdapter.listener = object : UserGameReviewAdapter.OnReviewActionListener {
            override fun onCommentDetailClick(review: UserGameReviewItem, position: Int) {
                // The first flag is 1 for the profile owner and 0 otherwise, followed by review
                // id, game id, game name and icon.
                EvaluateDetailActivity.launch(
                    requireContext(),
                    if (isSelf) 1 else 0,
                    review.reviewId,
                    review.logicGameId,
                    review.gameName,
                    review.gameIcon,
                    null
                )
            }

            override fun onAvatarClick(review: UserGameReviewItem) {
            }

            override fun onMoreClick(review: UserGameReviewItem) {
                showMoreDialog(review)
            }

            // Sends likeType 1; the visible counts change only after the server answers, through
            // applyLikeResult, while the click event with the game id/name JSON and review id is
            // reported right away.
            override fun onApproveClick(review: UserGameReviewItem) {
                val id = review.reviewId
                likeReview(id, 1, review.logicGameId)
                val logicGameInfo = mapOf("id" to review.logicGameId.toString(), "name" to review.gameName)
                val params = mutableMapOf<String, String>()
                params["logicGame_info"] = GsonUtils.toJson(logicGameInfo)
                params["reviewId"] = id.toString()
                EventReporter.reportWithParams(ReportEvent.REVIEWLIST_GOOD_CLICK, params)
            }

            // Same path as approve but with likeType 0 and the bad-click event.
            override fun onOpposeClick(review: UserGameReviewItem) {
                val id = review.reviewId
                likeReview(id, 0, review.logicGameId)
                val logicGameInfo = mapOf("id" to review.logicGameId.toString(), "name" to review.gameName)
                val params = mutableMapOf<String, String>()
                params["logicGame_info"] = GsonUtils.toJson(logicGameInfo)
                params["reviewId"] = id.toString()
                EventReporter.reportWithParams(ReportEvent.REVIEWLIST_BAD_CLICK, params)
            }

        }
        mBinding.rvReviewList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = myAdapter
            addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: android.graphics.Rect,
                    view: android.view.View,
                    parent: androidx.recyclerview.widget.RecyclerView,
                    state: androidx.recyclerview.widget.RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Every row, the last one included, gets a dp_6 bottom gap; the ItemDecoration
                    // only adds offsets and draws nothing.
                    outRect.bottom = parent.context.resources.getDimensionPixelSize(R.dimen.dp_6)
                }
            })
        }
        // 设置footer样式
        FooterStyleUtil.styleFooter(mBinding.refreshFooter)

        // Turns off the elastic drag past the list edges.
        mBinding.refreshLayout.setEnableOverScrollDrag(false)

        initListener()
    }

    private fun initListener() {
        // Pull-to-refresh is off, so refreshes only come from retry, refreshData and the EventBus
        // handlers; load-more stays the only gesture.
        mBinding.refreshLayout.setEnableRefresh(false)
        // The listener is built from this fragment and the number 6; per the note below,
        // onRefreshLoadMore is its target for this fragment.
        mBinding.refreshLayout.setOnLoadMoreListener(MultiCallbackListener(this, 6))
    }

    /** Load-more (MultiCallbackListener 6). */
    fun onRefreshLoadMore(refreshLayout: RefreshLayout) {
        // Example: totalCount 25 and 20 rows loaded, so page 3 is requested; with 25 rows loaded
        // the else branch ends load-more.
        if (dataList.size < totalCount) {
            currentPage++
            loadReviewList(isRefresh = false)
        } else {
            // Marks the footer as having no more data and disables the gesture; the "no more"
            // footer row is added only when there are rows above it.
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            mBinding.refreshLayout.setEnableLoadMore(false)
            // 有数据时才显示"没有更多数据"提示
            if (dataList.isNotEmpty()) {
                myAdapter.setFooterShown(true)
            }
        }
    }

    /**
     * 加载游戏评价列表
     * @param isRefresh 是否是刷新操作
     */
    private fun loadReviewList(isRefresh: Boolean) {
        // lifecycleScope cancels the request when the fragment is destroyed, and it resumes on the
        // main thread, so the binding and adapter can be touched directly.
        lifecycleScope.launch {
            try {
                val request = GetUserGameReviewListRequest(
                    uid = userUid,
                    pageNumber = currentPage,
                    pageSize = pageSize
                )

                when (val result = NetworkApiImpl.getUserGameReviewList(request)) {
                    is ApiResult.Success -> {
                        val data = result.result
                        // A Success carrying a null result leaves the list, totalCount and refresh
                        // state untouched.
                        if (data != null) {
                            totalCount = data.total
                            val newData = data.data ?: emptyList()

                            // A refresh replaces everything; an empty first page clears both lists
                            // and shows the empty state (type 0) instead of rows.
                            if (isRefresh) {
                                // 处理空数据情况
                                if (newData.isEmpty()) {
                                    dataList.clear()
                                    myAdapter.setData(emptyList())
                                    // Clears any earlier "no more data" flag so a later non-empty
                                    // refresh can load more again.
                                    mBinding.refreshLayout.setNoMoreData(false)
                                    myAdapter.setFooterShown(false)
                                    statePageManager.showNewError(
                                        mBinding.root,
                                        0,
                                        R.mipmap.ic_empty_profile_review,
                                        StringUtils.getString(
                                            R.string.user_game_review_empty
                                        )
                                    )
                                } else {
                                    dataList.clear()
                                    dataList.addAll(newData)
                                    myAdapter.setData(dataList)
                                }
                            } else {
                                // Load-more appends at the adapter's current end, e.g. 10 existing
                                // items and 7 new ones notify an insert at positions 10 to 16,
                                // avoiding a full rebind.
                                if (newData.isNotEmpty()) {
                                    dataList.addAll(newData)
                                    val startIndex = myAdapter.items.size
                                    myAdapter.items.addAll(newData)
                                    myAdapter.notifyItemRangeInserted(startIndex, newData.size)
                                }
                            }

                            // Runs for empty pages too, so the footer and load-more flags are
                            // always settled after a successful response.
                            updateRefreshState(isRefresh, newData.size)
                        }
                    }
                    is ApiResult.Failure -> {
                        LogUtils.e(TAG, "获取游戏评价列表失败: ${result.msg}")
                        // 显示错误状态
                        if (isRefresh && dataList.isEmpty()) {
                            statePageManager.showNewError(
                                mBinding.root,
                                1,
                                R.mipmap.ic_empty_profile_review,
                                result.msg ?: StringUtils.getString(
                                    R.string.user_game_review_empty
                                )
                            )
                        }

                        if (!isRefresh) {
                            // Undoes the increment from onRefreshLoadMore so the next load-more
                            // asks for the same page again; coerceAtLeast keeps the page from
                            // dropping below 1.
                            currentPage = (currentPage - 1).coerceAtLeast(1)
                            mBinding.refreshLayout.finishLoadMore(false)
                        }
                    }
                }
            } catch (e: Exception) {
                // Exceptions only roll back the page for load-more; unlike an ApiResult.Failure,
                // they show no error page on refresh.
                LogUtils.e(TAG, "获取游戏评价列表异常", e)
                if (!isRefresh) {
                    currentPage = (currentPage - 1).coerceAtLeast(1)
                    mBinding.refreshLayout.finishLoadMore(false)
                }
            }
        }
    }

    /**
     * 更新刷新状态
     * @param isRefresh 是否是刷新操作
     * @param newDataSize 新数据的大小
     */
    private fun updateRefreshState(isRefresh: Boolean, newDataSize: Int) {
        // 判断是否显示"没有更多数据"提示
        // 当加载到的数据小于每页大小时，或者当前页的数据大小为0时，或者已加载全部数据时，显示提示
        // 但如果列表为空，则不显示
        val shouldShowNoMoreData = if (dataList.isNotEmpty()) {
            // Any one condition ends paging. Example: total 25 and page 3 returns 5 items, so 5 <
            // 10; or total 20, page 2 returns 10 and 20 rows >= 20. An empty list gives false so
            // the empty state never shows a "no more" footer.
            newDataSize == 0 ||
            newDataSize < pageSize ||
            dataList.size >= totalCount
        } else {
            false
        }

        if (isRefresh) {
            // Finishes the refresh indicator even though pull-to-refresh is disabled, so a
            // programmatic refresh never leaves it pending.
            mBinding.refreshLayout.finishRefresh(true)
            isRefreshing = false
            if (shouldShowNoMoreData) {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                mBinding.refreshLayout.setEnableLoadMore(false)
                myAdapter.setFooterShown(true)
            } else {
                // Re-enables load-more, which an earlier end-of-list may have turned off before
                // this refresh.
                mBinding.refreshLayout.setEnableLoadMore(true)
                myAdapter.setFooterShown(false)
            }
        } else {
            if (shouldShowNoMoreData) {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                mBinding.refreshLayout.setEnableLoadMore(false)
                myAdapter.setFooterShown(true)
            } else {
                // Reports the load-more as successful and keeps the gesture available for the next
                // page.
                mBinding.refreshLayout.finishLoadMore(true)
                mBinding.refreshLayout.setEnableLoadMore(true)
                myAdapter.setFooterShown(false)
            }
        }
    }

    /**
     * 应用点赞结果到本地数据和适配器
     */
    private fun applyLikeResult(reviewId: Long, result: CommentLikeInfo) {
        // Looks rows up by reviewId rather than position, so a row removed or replaced by a
        // refresh while the request ran is skipped.
        val dataIndex = dataList.indexOfFirst { it.reviewId == reviewId }
        if (dataIndex == -1) return

        val oldItem = dataList[dataIndex]
        // dataList takes the server values as returned, nulls included.
        val newItem = oldItem.copy(
            helpfulCount = result.helpfulCount,
            notHelpfulCount = result.notHelpfulCount,
            likeStatus = result.likeStatus
        )
        dataList[dataIndex] = newItem

        // The adapter copy replaces nulls with defaults: likeStatus 2 and counts 0, so a
        // null-field answer shows as status 2 with zero counts.
        val likeStatus = result.likeStatus ?: 2
        val helpfulCount = result.helpfulCount ?: 0
        val notHelpfulCount = result.notHelpfulCount ?: 0

        val adapterItems = myAdapter.items
        val adapterIndex = adapterItems.indexOfFirst { it.reviewId == reviewId }
        if (adapterIndex != -1) {
            val oldAdapterItem = adapterItems[adapterIndex]
            val newAdapterItem = oldAdapterItem.copy(
                helpfulCount = helpfulCount,
                notHelpfulCount = notHelpfulCount,
                likeStatus = likeStatus
            )
            adapterItems[adapterIndex] = newAdapterItem
            // Passing a payload makes RecyclerView hand it to onBindViewHolder's payload list,
            // letting the adapter update just the like state of that one row.
            myAdapter.notifyItemChanged(adapterIndex, "payload_like_status")
        }
    }

    /**
     * 点赞/踩评价
     * @param reviewId 评价ID
     * @param likeType 点赞类型 1=点赞 0=点踩
     * @param logicGameId 游戏ID
     */
    private fun likeReview(reviewId: Long, likeType: Int, logicGameId: Long) {
        // The server returns the new counts and like status, which replace the local ones; nothing
        // is changed optimistically before the reply.
        lifecycleScope.launch {
            try {
                val request = CommentGameLikeRequest(
                    reviewId = reviewId,
                    likeType = likeType,
                    logicGameId = logicGameId
                )

                when (val result = NetworkApiImpl.likeGameReview(request)) {
                    is ApiResult.Success -> {
                        result.result?.let {
                            applyLikeResult(reviewId, it)
                            LogUtils.d(TAG, "likeReview Success: reviewId=$reviewId, likeType=$likeType")
                        }
                    }
                    is ApiResult.Failure -> {
                        LogUtils.e(TAG, "likeReview Failure: ${result.code}, ${result.msg}")
                        // Shows the server message, or the generic network error when none was
                        // sent; exceptions below are only logged without a toast.
                        ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.network_error))
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "likeReview Exception", e)
            }
        }
    }

    /**
     * 显示更多弹窗
     * @param review 评价信息
     */
    @SuppressLint("NewApi")
    private fun showMoreDialog(review: UserGameReviewItem) {
        // For other users the change button gets null and the second button becomes the report
        // entry, so onDeleteClick serves both delete and report.
        val changeText = if (isSelf) StringUtils.getString(R.string.change) else null
        val deleteText =
            if (isSelf) StringUtils.getString(R.string.delete) else StringUtils.getString(
                R.string.game_report_title
            )

        DialogManager.showEvaluateMoreDialog(
            requireActivity(),
            changeText,
            deleteText,
            StringUtils.getString(R.string.cancel),
            object : EvaluateMoreDialog.Listener {
                override fun onChangeClick() {
                    if (isSelf) {
                        // When hasTimeBalance is true the ban tip dialog appears instead of
                        // opening the editor.
                        if (UserManager.hasTimeBalance()) {
                            DialogManager.showUserBanTipDialog(requireActivity())
                        } else {
                            // Opens the editor with 1 for a recommending review and 2 otherwise,
                            // plus the review id and current text to edit.
                            CommentActivity.start(requireActivity(), if (review.recommendation) 1 else 2, review.logicGameId, review.gameName, review.gameIcon,
                                reviewId = review.reviewId, review.reviewContent)
                        }
                    }
                }

                override fun onDeleteClick() {
                    if (isSelf) {
                        deleteReview(review)
                    } else {
                        // Opens the report screen with type 1 for this review, then logs the
                        // report click with the game and review ids.
                        GameReportActivity.launch(requireActivity(), review.logicGameId, 1, review.reviewId)
                        val gameInfo = mapOf("id" to review.logicGameId.toString(), "name" to review.gameName)
                        val  params = mutableMapOf<String, String>()
                        params["logicGame_info"] = GsonUtils.toJson(gameInfo)
                        params["reviewId"] = review.reviewId.toString()
                        // from is a mutable property on the shared ReportEvent constant, so it is
                        // set right before each report and stays set for later uses of that
                        // constant.
                        ReportEvent.REVIEWINFO_REPORT_CLICK.from = "User_Profile->review_list->review_item"
                        EventReporter.reportWithParams(ReportEvent.REVIEWINFO_REPORT_CLICK, params)

                    }
                }
            })
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        // Public entry for the host: unlike the EventBus handlers, it also clears the no-more
        // flag, re-enables load-more and hides the footer before reloading page 1.
        currentPage = 1
        mBinding.refreshLayout.setNoMoreData(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        myAdapter.setFooterShown(false)
        loadReviewList(isRefresh = true)
    }
    /**
     * 删除评价
     * @param review 要删除的评价项
     */
    @SuppressLint("NewApi")
    private fun deleteReview(review: UserGameReviewItem) {
        // The delete click is reported before the confirm dialog, so it counts cancelled attempts
        // too.
        val gameInfo = mapOf("id" to review.logicGameId.toString(), "name" to review.gameName)
        val  params = mutableMapOf<String, String>()
        params["logicGame_info"] = GsonUtils.toJson(gameInfo)
        params["reviewId"] = review.reviewId.toString()
        ReportEvent.REVIEW_DEL_CLICK.from = "User_Profile->review_list->review_item"
        EventReporter.reportWithParams(ReportEvent.REVIEW_DEL_CLICK,params )

        // The first lambda runs on confirm; the second, for cancel, does nothing.
        DialogManager.showDeleteReplyDialog(
            requireActivity(),
            {
                lifecycleScope.launch {
                    try {
                        // The comment-like request type is reused for deletion, with no comment
                        // id, type 1 and no source, identifying the review by review and game id.
                        val request = CommemtLikeRequest(
                            commentId = null,
                            reviewId = review.reviewId,
                            logicGameId = review.logicGameId,
                            type = 1,
                            source = null
                        )

                        when (val result = NetworkApiImpl.deleteGameReview(request)) {
                            is ApiResult.Success -> {
                                val bean = result.result
                                LogUtils.d(TAG, "deleteReview success bean: $bean")
                                if (bean != null) {
                                    // Only a success value of 1 counts as deleted; any other
                                    // value, like a null bean, leaves the list as is, with a toast
                                    // for the former.
                                    when (bean.success) {
                                        1 -> {
                                            // 删除成功，从列表中移除
                                            val index = dataList.indexOfFirst { it.reviewId == review.reviewId }
                                            // The index found in dataList is used for the adapter
                                            // too, relying on both lists holding the reviews in
                                            // the same order.
                                            if (index != -1) {
                                                dataList.removeAt(index)
                                                myAdapter.removeItem(index)
                                                // Keeps paging consistent, e.g. total 11 with 10
                                                // loaded becomes 10 and 9 after a delete, so
                                                // load-more still sees one review left.
                                                totalCount--
                                            }
                                            // 如果列表为空，显示空页面
                                            if (dataList.isEmpty()) {
                                                mBinding.refreshLayout.setNoMoreData(false)
                                                myAdapter.setFooterShown(false)
                                                statePageManager.showNewError(
                                                    mBinding.root,
                                                    0,
                                                    R.mipmap.ic_empty_profile_review,
                                                    StringUtils.getString(R.string.user_game_review_empty)
                                                )
                                            }
                                            // This fragment is itself subscribed to ValueEvent, so
                                            // the post also reaches onReviewDeleted and reloads
                                            // page 1 after the local removal.
                                            EventBus.getDefault().post(ValueEvent(review.logicGameId))
                                            ToastUtils2.show(StringUtils.getString(R.string.delete_already))
                                            val successParams = mutableMapOf<String, String>()
                                            successParams["logicGame_info"] = GsonUtils.toJson(gameInfo)
                                            successParams["reviewId"] = review.reviewId.toString()
                                            ReportEvent.REVIEW_DEL_SUCCESS.from = "User_Profile->review_list->review_item"
                                            EventReporter.reportWithParams(ReportEvent.REVIEW_DEL_SUCCESS, successParams)
                                        }
                                        else -> {
                                            ToastUtils2.show(StringUtils.getString(R.string.comment_delete_error))
                                        }
                                    }
                                }
                            }
                            is ApiResult.Failure -> {
                                LogUtils.e(TAG, "deleteReview Failure: ${result.code}, ${result.msg}")
                                ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.comment_delete_error))
                            }
                        }
                    } catch (e: Exception) {
                        // A failing request here is only logged; the user sees no toast.
                        LogUtils.e(TAG, "deleteReview Exception", e)
                    }
                }
            },
            {
            })
    }

    /**
     * Fired after a review edit; it resets only the page number, and updateRefreshState re-enables
     * load-more once the reload succeeds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReviewChanged(event: CommentContentEvent) {
        // 评价内容更改，需要刷新数据
        currentPage = 1
        loadReviewList(isRefresh = true)
    }

    /**
     * Also receives this fragment's own delete post, so every successful delete ends in a fresh
     * page-1 load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReviewDeleted(event: ValueEvent) {
        // 游戏评价删除成功，需要刷新数据
        currentPage = 1
        loadReviewList(isRefresh = true)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in initData so EventBus drops its reference to the destroyed
        // fragment.
        EventBus.getDefault().unregister(this)
    }

}
