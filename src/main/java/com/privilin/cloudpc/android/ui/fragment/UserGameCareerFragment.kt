/*
 * Shows a user's game career as one RecyclerView list: a header with career stats, followed by a
 * paged list of games, joined through a ConcatAdapter. initView reads the arguments set by
 * newInstance, then builds the adapters, the grid layout and the listeners; it must run before
 * initData or refreshData, because the adapters are lateinit. initData, refreshData and the retry
 * button each start two independent coroutines, one for the career info and one for page 1 of the
 * games, and either may finish first. The paging state (currentPage, totalCount, dataList) is
 * shared by loadGameList, the load-more handler and updateRefreshState, which decides whether
 * further pages may be requested.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.FragmentUserGameCareerBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameCareerGameItem
import com.privilin.cloudpc.android.network.entity.GameCareerInfo
import com.privilin.cloudpc.android.network.request.GameCareerGameListRequest
import com.privilin.cloudpc.android.network.request.GameCareerInfoRequest
import com.privilin.cloudpc.android.ui.adapter.GameCareerAdapter
import com.privilin.cloudpc.android.ui.adapter.GameCareerHeaderAdapter
import com.privilin.cloudpc.android.ui.adapter.GameGridItemDecoration
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.widget.StatePageManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 用户游戏生涯 Fragment
 *
 * 包含：生涯信息 + 游戏列表（分页加载更多）
 */
class UserGameCareerFragment : BaseFragment() {

    private lateinit var mBinding: FragmentUserGameCareerBinding

    // 参数
    private var userUid: String = ""
    /**
     * Fallback platform code, used both when newInstance gets no code and when the argument is
     * missing from the bundle.
     */
    private var platformCode: String = "HAI_MA"
    private var isSelf: Boolean = false

    // 生涯信息
    private var careerInfo: GameCareerInfo? = null

    // 对局列表分页参数
    private var currentPage = 1
    /**
     * Sent with every list request and used again in updateRefreshState, where a page shorter than
     * this counts as the last one.
     */
    private val pageSize = 10
    /**
     * Taken from the most recent successful page response; handleRefresh compares dataList.size
     * against it before asking for another page.
     */
    private var totalCount: Long = 0
    /**
     * Items gathered across all loaded pages; only a refresh clears it, and after a refresh it is
     * copied into gameAdapter.games.
     */
    private val dataList = mutableListOf<GameCareerGameItem>()

    // 刷新状态
    private var isRefreshing = false
    private var statePageManager: StatePageManager? = null

    // 适配器
    private lateinit var headerAdapter: GameCareerHeaderAdapter
    private lateinit var gameAdapter: GameCareerAdapter
    private lateinit var concatAdapter: ConcatAdapter

    companion object {
        private const val TAG = "UserGameCareerFragment"
        private const val ARG_UID = "arg_uid"
        private const val ARG_CODE = "arg_code"
        private const val ARG_IS_SELF = "arg_is_self"

        @JvmStatic
        fun newInstance(uid: String, code: String = "HAI_MA", isSelf: Boolean = false): UserGameCareerFragment {
            val fragment = UserGameCareerFragment()
            val args = Bundle()
            args.putString(ARG_UID, uid)
            args.putString(ARG_CODE, code)
            args.putBoolean(ARG_IS_SELF, isSelf)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentUserGameCareerBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initView() {
        // Missing keys fall back to the same defaults that newInstance uses.
        arguments?.let { args ->
            userUid = args.getString(ARG_UID) ?: ""
            platformCode = args.getString(ARG_CODE) ?: "HAI_MA"
            isSelf = args.getBoolean(ARG_IS_SELF, false)
        }

        // uid为空时仅初始化视图，不请求数据
        if (userUid.isEmpty()) {
            LogUtils.w(TAG, "uid为空，仅初始化视图，不请求数据")
        }

        // 初始化统一状态页面管理器
        statePageManager = StatePageManager(requireContext())
        // Retry restarts paging at page 1 and reloads both the header and the list, clearing the
        // empty-state flag first.
        statePageManager?.setOnRetryClickListener {
            currentPage = 1
            if (gameAdapter.showEmptyState) {
                gameAdapter.showEmptyState = false
                gameAdapter.notifyDataSetChanged()
            }
            statePageManager?.hideError()
            loadCareerInfo()
            loadGameList(isRefresh = true)
        }

        // 初始化适配器
        headerAdapter = GameCareerHeaderAdapter()
        gameAdapter = GameCareerAdapter()
        concatAdapter = ConcatAdapter(headerAdapter, gameAdapter)

        val isPad = AppDeviceUtils.isPad
        val spanCount = getSpanCount(isPad)
        val layoutManager = GridLayoutManager(requireContext(), spanCount)
        // Header rows, the title row (first row of the game section), the footer and every row in
        // the empty state span the full width; only game rows take one column. For example, with 2
        // columns and 1 header row, position 1 is the title and position 2 is the first game,
        // which takes one column.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val headerSize = headerAdapter.itemCount
                if (position < headerSize) return layoutManager.spanCount
                val sectionPosition = position - headerSize
                // A footer row exists only while isLoadingMore is set, and it is always the last
                // item of the game section.
                val isFooter = gameAdapter.isLoadingMore && sectionPosition == gameAdapter.itemCount - 1
                val isTitle = sectionPosition == 0
                val isEmpty = gameAdapter.showEmptyState && gameAdapter.games.isEmpty()
                return if (isFooter || isTitle || isEmpty) layoutManager.spanCount else 1
            }
        }
        mBinding.rvGameList.layoutManager = layoutManager
        mBinding.rvGameList.adapter = concatAdapter
        
        // 设置分隔线
        applyGameCareerItemDecoration()

        FooterStyleUtil.styleFooter(mBinding.refreshFooter)
        // Turns off over-scroll dragging, so the list does not stretch past its ends.
        mBinding.refreshLayout.setEnableOverScrollDrag(false)
        // Listeners are attached only after the adapters and layout manager exist, because
        // load-more reads gameAdapter.
        initListener()
        // 不在这里调用数据加载，等待 initData() 被调用
    }

    override fun isViewpage2() = true

    /**
     * 根据是否为平板设置对应的分隔线样式
     */
    private fun applyGameCareerItemDecoration() {
        // Guards callers such as onConfigurationChanged, which can run before initView has created
        // the adapters.
        if (!::gameAdapter.isInitialized) {
            return
        }

        // 移除所有现有的 ItemDecoration
        while (mBinding.rvGameList.itemDecorationCount > 0) {
            mBinding.rvGameList.removeItemDecorationAt(0)
        }

        val isPad = isPad
        // The header size is passed as a lambda, so the decoration reads the current count each
        // time it lays out, not a value captured now.
        val decoration = GameGridItemDecoration(isPad, { headerAdapter.itemCount }, gameAdapter)
        mBinding.rvGameList.addItemDecoration(decoration)
    }
    
    // 列数只取决于是否为平板，参数不参与计算
    private fun getSpanCount(isPortrait: Boolean): Int = if (isPad) 2 else 1

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (!::gameAdapter.isInitialized) {
            return
        }
        // The span count depends only on whether the device is a pad, so a rotation leaves the
        // column count unchanged; the full rebind below still refreshes the spacing.
        val spanCount = getSpanCount(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)

        val lm = mBinding.rvGameList.layoutManager
        if (lm is GridLayoutManager) {
            lm.spanCount = spanCount
        }

        applyGameCareerItemDecoration()
        mBinding.rvGameList.adapter?.notifyDataSetChanged()
    }

    private fun initListener() {
        // Pull-to-refresh is turned off; only the load-more gesture drives paging, and reloading
        // page 1 happens through retry or refreshData.
        mBinding.refreshLayout.setEnableRefresh(false)
        // Registers the load-more callback; handleRefresh is the handler marked for
        // MultiCallbackListener 7.
        mBinding.refreshLayout.setOnLoadMoreListener(MultiCallbackListener(this, 7))
    }

    /** Load-more (MultiCallbackListener 7). */
    fun handleRefresh(refreshLayout: RefreshLayout) {

                    // 如果已经加载完全部数据，直接结束加载状态
                    if (dataList.size.toLong() >= totalCount) {
                        // Stops before any request once every item is loaded. For example, with
                        // totalCount 23 and 23 items held, no page 4 is requested.
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                        mBinding.refreshLayout.setEnableLoadMore(false)
                        if (dataList.isNotEmpty()) {
                            gameAdapter.setLoadingMore(true)
                        }
                        return
                    }

                    // 直接递增页码
                    currentPage++
                    loadGameList(isRefresh = false)
    }

    /**
     * With an empty uid the view stays built but no request is made.
     */
    override fun initData() {
        if (userUid.isEmpty()) return
        loadCareerInfo()
        loadGameList(isRefresh = true)
    }

    /**
     * 获取游戏生涯信息
     */
    private fun loadCareerInfo() {
        // Runs in lifecycleScope, so the request is cancelled when the fragment's lifecycle is
        // destroyed.
        lifecycleScope.launch {
            try {
                val request = GameCareerInfoRequest(
                    uid = userUid,
                    code = platformCode
                )
                val result = NetworkApiImpl.getGameCareerInfo(request)
                // A Success replaces careerInfo, even with a null result, and redraws the header
                // and the title.
                if (result is ApiResult.Success) {
                    careerInfo = result.result
                    updateCareerInfoUI()
                }
                if (result is ApiResult.Failure) {
                    LogUtils.e(TAG, "获取游戏生涯信息失败: ${result.msg}")
                    // Falls back to a fixed message when the server gives no msg.
                    ToastUtils2.show(result.msg ?: "获取游戏生涯信息失败")
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "获取游戏生涯信息异常", e)
                ToastUtils2.show("获取游戏生涯信息异常")
            }
        }
    }

    /**
     * 获取游戏列表
     * @param isRefresh true-刷新/重置，false-上拉加载更多
     */
    private fun loadGameList(isRefresh: Boolean) {
        lifecycleScope.launch {
            try {
                // Sends currentPage as it is at launch time; on a load more, handleRefresh has
                // already incremented it.
                val request = GameCareerGameListRequest(
                    uid = userUid,
                    code = platformCode,
                    pageNumber = currentPage,
                    pageSize = pageSize
                )
                val result = NetworkApiImpl.getGameCareerGameList(request)
                if (result is ApiResult.Success) {
                    val pageResult = result.result
                    if (pageResult != null) {
                        // totalCount is updated on every successful page, so a changed total on
                        // the server is picked up.
                        totalCount = pageResult.total
                        val newList = pageResult.data ?: emptyList()

                        // A refresh replaces the list; a load more only appends.
                        if (isRefresh) {
                            statePageManager?.hideError()
                            dataList.clear()
                            dataList.addAll(newList)
                            // Handle empty state for normal refresh
                            val isEmpty = newList.isEmpty()
                            // Notifies only when the empty-state flag actually flips, to avoid an
                            // extra full rebind.
                            if (gameAdapter.showEmptyState != isEmpty) {
                                gameAdapter.showEmptyState = isEmpty
                                gameAdapter.notifyDataSetChanged()
                            }
                            gameAdapter.isLoadingMore = false
                            gameAdapter.games.clear()
                            gameAdapter.games.addAll(dataList)
                            gameAdapter.notifyDataSetChanged()
                        } else {
                            // An empty load-more page appends nothing, but updateRefreshState
                            // below still ends the load-more animation.
                            if (newList.isNotEmpty()) {
                                dataList.addAll(newList)
                                gameAdapter.addGames(newList)
                            }
                        }
                        updateRefreshState(isRefresh, newList.size)
                    } else {
                        // A Success with no page body is treated as a page with zero items.
                        updateRefreshState(isRefresh, 0)
                    }
                }
                if (result is ApiResult.Failure) {
                    LogUtils.e(TAG, "获取游戏列表失败: ${result.msg}")
                    if (isRefresh) {
                        handleGameListLoadError(result.msg)
                    }
                    if (!isRefresh) {
                        // Rolls back the page that handleRefresh incremented, so the next load
                        // more asks for the same page again. For example, if page 3 fails,
                        // currentPage returns to 2 and the next attempt requests 3.
                        currentPage--
                        if (currentPage < 1) currentPage = 1
                        mBinding.refreshLayout.finishLoadMore(false)
                    }
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that it is not reported as a load error.
                throw e
            } catch (e: Exception) {
                LogUtils.e(TAG, "获取游戏列表异常", e)
                if (isRefresh) {
                    handleGameListLoadError(null)
                }
                if (!isRefresh) {
                    currentPage--
                    if (currentPage < 1) currentPage = 1
                    mBinding.refreshLayout.finishLoadMore(false)
                }
            }
        }
    }
    
    /**
     * 处理游戏列表加载错误
     */
    private fun handleGameListLoadError(msg: String?) {
        // Shows the error page only when nothing has been loaded yet; when earlier pages exist,
        // the list stays visible and only the refresh is marked as failed.
        if (gameAdapter.showEmptyState) {
            gameAdapter.showEmptyState = false
            gameAdapter.notifyDataSetChanged()
        }
        gameAdapter.setLoadingMore(false)
        if (dataList.isEmpty()) {
            gameAdapter.isLoadingMore = false
            gameAdapter.games.clear()
            gameAdapter.games.addAll(emptyList())
            gameAdapter.notifyDataSetChanged()
            statePageManager?.showError(mBinding.root, 1, msg ?: "")
        }
        mBinding.refreshLayout.finishRefresh(false)
        isRefreshing = false
    }

    /**
     * 更新生涯信息UI
     */
    private fun updateCareerInfoUI() {
        // The header adapter's item 0 is the career summary.
        headerAdapter.careerInfo = careerInfo
        headerAdapter.notifyItemChanged(0)

        // 更新游戏列表标题的数量
        val gameCount = careerInfo?.gameCount ?: 0
        // Chooses the own-games or other-user title string, filled with gameCount, which is 0 when
        // careerInfo is null.
        val title = if (isSelf) {
            StringUtils.getString(com.privilin.cloudpc.mobile.R.string.game_career_my_games_with_count, gameCount)
        } else {
            StringUtils.getString(com.privilin.cloudpc.mobile.R.string.game_career_ta_games_with_count, gameCount)
        }
        gameAdapter.titleText = title
        // Position 0 of the game section is the title row, as the span lookup also assumes.
        gameAdapter.notifyItemChanged(0)
    }

    /**
     * 更新刷新状态
     */
    private fun updateRefreshState(isRefresh: Boolean, newListSize: Int) {
        // 到底：有数据 && (新数据量为0或小于pageSize或已加载数量达到总数)
        val noMoreData = dataList.isNotEmpty() && (newListSize == 0 || newListSize < pageSize || dataList.size.toLong() >= totalCount)
        // noMoreData is false while dataList is empty, so an empty first page leaves load-more
        // enabled. For example, with pageSize 10 and totalCount 23, pages of 10, 10 and 3 items
        // end paging on the third page, because 3 < 10 and 23 >= 23.
        if (isRefresh) {
            mBinding.refreshLayout.finishRefresh(true)
            isRefreshing = false

            if (noMoreData) {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                mBinding.refreshLayout.setEnableLoadMore(false)
                gameAdapter.setLoadingMore(true)
            } else {
                mBinding.refreshLayout.setEnableLoadMore(true)
                gameAdapter.setLoadingMore(false)
            }
        } else {
            // On load more, either finishes with no more data and disables further loads, or ends
            // the animation and keeps paging enabled.
            if (noMoreData) {
                mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                mBinding.refreshLayout.setEnableLoadMore(false)
                gameAdapter.setLoadingMore(true)
            } else {
                mBinding.refreshLayout.finishLoadMore(true)
                mBinding.refreshLayout.setEnableLoadMore(true)
                gameAdapter.setLoadingMore(false)
            }
        }
    }

    /**
     * 刷新数据（外部调用）
     */
    fun refreshData() {
        // Meant for outside callers; it clears the no-more-data flag and re-enables load more
        // before restarting at page 1, since updateRefreshState may have turned paging off.
        if (userUid.isEmpty()) return
        currentPage = 1
        mBinding.refreshLayout.setNoMoreData(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        gameAdapter.setLoadingMore(false)
        if (gameAdapter.showEmptyState) {
            gameAdapter.showEmptyState = false
            gameAdapter.notifyDataSetChanged()
        }
        statePageManager?.hideError()
        loadCareerInfo()
        loadGameList(isRefresh = true)
    }
}
