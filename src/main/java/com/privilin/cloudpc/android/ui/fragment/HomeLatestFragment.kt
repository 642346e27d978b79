/*
 * Shows a paged, grid-based list of recommended games and lets the user refresh it, page through
 * it, start games and open detail pages. newInstance stores a ranking list in the arguments.
 * loadData takes the "content_recommend" entry from that list as rankingRequest and asks
 * RankViewModel for a page. The observer in initDataObserver copies successful pages off the main
 * thread, then either replaces the list for page 1 or appends to it for later pages. Failures show
 * an error page or a toast. Scroll, page-select and visibility events drive a title-bar fade,
 * EventBus notices, video playback and analytics reports. pageNo and rankingRequest.pageNumber are
 * shared state that the refresh, load-more and retry paths must keep in step.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.HomeLogData2
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.RankViewModel
import com.privilin.cloudpc.android.ui.adapter.GameRankListener
import com.privilin.cloudpc.android.ui.adapter.LatestRecommendAdapter
import com.privilin.cloudpc.android.utils.BossGameHelper
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentLatestBinding
import app.event.HomePageSelectedEvent
import app.event.PageSelectEvent
import app.event.ScrollPastScreenHeightEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

/**
 * 最新推荐列表 Fragment
 *
 * 职责：
 * 1. 显示最新推荐游戏列表
 * 2. 处理下拉刷新和上拉加载更多
 * 3. 管理视频播放
 * 4. 响应点击事件（开始游戏、跳转详情、打开链接）
 * 5. 监听页面选择事件并滚动到顶部
 *
 * 数据流：
 * newInstance 传入 rankingList
 * -> getRankingList 过滤出 Ranking 对象（code = "content_recommend"）
 * -> viewModel.requestRankList -> API 请求，返回 RankListBean
 */
class HomeLatestFragment : BaseFragment() {

    // 视图绑定和 UI
    internal lateinit var mBinding: FragmentLatestBinding
    private lateinit var statePageManager: StatePageManager
    private lateinit var gameAdapter: LatestRecommendAdapter
    private lateinit var onItemClickListener: GameRankListener
    // 标志位
    private var isRefreshing = false
    /**
     * Reset in onDestroyView; the shown code never reads it.
     */
    private var hasInitializedData = false
    // 页码和每页数量
    private var pageNo = 1
    /**
     * Page size copied into rankingRequest.pageSize and later compared with the number of rows
     * returned to decide whether more pages exist.
     */
    private var pageSize = 50
    /**
     * The scroll listener reads its own local offset and never touches this field.
     */
    private var totalScrollY = 0
 
    /**
     * Becomes true when the first row of page 1 has banner info; it switches on the title-bar fade
     * and keeps the refresh header inset at refreshTop.
     */
    var firstIsBanner = false
    /**
     * Header inset in pixels (44 dp) applied in banner mode, so the pull-to-refresh header starts
     * below that strip.
     */
    private var refreshTop = SizeUtils.dp2px(44f)
    /**
     * Title-bar height in dp from the "top" argument; 0 when there are no arguments or the key is
     * missing.
     */
    private val topMargin by lazy { arguments?.getInt("top", 0) ?: 0 }
    /**
     * 过滤排行列表，只保留推荐游戏（code = "content_recommend"），并记录为当前请求
     * @param list 完整的排行列表
     * @return 过滤后的排行列表
     */
    private fun getRankingList(list: List<Ranking?>): List<Ranking?> {
        // Every matching entry overwrites rankingRequest, so with several "content_recommend"
        // entries the last one wins. Each match also gets the current pageNo and pageSize, which
        // makes it the request sent by loadData.
        val result = ArrayList<Ranking>()
        for (ranking in list) {
            // Null entries are skipped, and only the exact code string is accepted.
            if (ranking != null && ranking.code == "content_recommend") {
                ranking.pageNumber = pageNo
                ranking.pageSize = pageSize
                result.add(ranking)
                rankingRequest = ranking
            }
        }
        return result
    }
 
    
    /**
     * Builds a single-column grid whose span lookup is FullWidthSpanSizeLookup. It also attaches
     * the scroll listener that fades the title bar and reports when the list has scrolled about
     * one list height.
     */
    private fun setupRecyclerView() {
        mBinding.rvRank.apply {
            adapter = gameAdapter
            // Tells RecyclerView that adapter changes do not resize the list view itself.
            setHasFixedSize(true)
            val gridLayoutManager = GridLayoutManager(requireContext(), 1)
            gridLayoutManager.spanSizeLookup = FullWidthSpanSizeLookup()
            layoutManager = gridLayoutManager

            // 添加间距装饰器
            addItemDecorationIfNotExists(this)
        }

        // 添加滚动监听器
        mBinding.rvRank.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The offset is taken from the RecyclerView on every scroll callback instead of
                // summing dy, so it stays correct after scrollToPosition(0) or a full data reset.
                val totalScrollY = mBinding.rvRank.computeVerticalScrollOffset()

                // The fade is applied only in banner mode, because only then does the title bar
                // sit over the banner artwork.
                if(firstIsBanner){
                    mBinding.titleTopLayout.visibility = View.VISIBLE
                    // When topMargin is 0 this is always true, so the division below only runs
                    // with a positive topMargin. For example, an offset of 30 px with topMargin
                    // converted to 60 px gives alpha 0.5.
                    val topMarginPx = SizeUtils.dp2px(topMargin.toFloat())
                    if (totalScrollY >= topMarginPx) {
                        // 滚动距离大于等于 topMargin，完全显示标题栏
                        mBinding.titleTopLayout.alpha = 1f
                        mBinding.titleTopLayout.setBackgroundColor(ColorUtils.getColor(R.color.color_000000))
                    } else {
                        // 渐变显示标题栏
                        val alpha = totalScrollY.toFloat() / topMarginPx
                        val clampedAlpha = alpha.coerceIn(0f, 1f)
                        mBinding.titleTopLayout.alpha = clampedAlpha
                        mBinding.titleTopLayout.setBackgroundColor(ColorUtils.getColor(R.color.color_000000))
                    }
                }

                // 检测是否滚动超过列表高度
                val screenHeight = mBinding.rvRank.height.toFloat()
                // Example: with a list 2000 px tall the threshold is 200 px, so the state turns
                // true once the offset reaches 1800 px.
                val threshold = screenHeight * 0.1f // 10% 的高度作为阈值

                // This compares an offset with the view's own height, so it means "scrolled past
                // about 90 % of one visible page".
                val currentScrollState = totalScrollY >= (screenHeight - threshold)
                
                // 只有状态发生变化时才发送事件
                if (currentScrollState != lastScrollState) {
                    hasScrolledPastScreen = currentScrollState
                    // The event carries fragmentPos, or 0 when there are no arguments, so
                    // listeners can tell which page sent it.
                    EventBus.getDefault().post(ScrollPastScreenHeightEvent(hasScrolledPastScreen, fragmentPos ?: 0))
                    lastScrollState = currentScrollState
                }
            }
        })
    }
    
    // 滚动状态跟踪
    private var lastScrollState = false
    // 数据加载相关
    private var rankingRequest: Ranking? = null
    /**
     * Read again by ensureDataLoaded, which re-posts the last state.
     */
    var hasScrolledPastScreen = false
    // 使用 by lazy 延迟从 arguments 读取
    private val fragmentPos by lazy { arguments?.getInt("fragmentPos", -1) }
    /**
     * An unchecked cast of the Serializable stored by newInstance. A null entry, which newInstance
     * stores when it gets no list, falls back to an empty list, and loadData then shows the
     * no-data page.
     */
    private val rankingList by lazy {
        arguments?.getSerializable("rankingList")?.let {
            it as List<Ranking?>
        } ?: arrayListOf()
    }
    private lateinit var viewModel: RankViewModel
    /**
     * newInstance never stores "tabName", so for fragments built there this is always the default
     * title.
     */
    private val rankTitle by lazy { arguments?.getString("tabName", "最新") }
    private var isViewCreated = false
    private var isFragmentVisible = false
    /**
     * Returns true for BaseFragment, whose handling of the flag is not part of this class.
     */
    override fun isViewpage2(): Boolean {
        return true
    }

    /**
     * 配置变化时，重新计算布局
     * 只重新计算布局，不清空数据
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        
        // The orientation is only logged. The posted relayout runs the same way for portrait and
        // landscape.
        forceRefreshLayout(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        
        // 延迟更新布局，确保在UI就绪后执行
        mBinding.root.post {
            // Runs after the current layout pass so the adapter re-measures items for the new
            // configuration, then rebinds every row without reloading data.
            val manager = mBinding.rvRank.layoutManager as? GridLayoutManager
            mBinding.rvRank.layoutManager = manager
            gameAdapter.updateItemLayout()
            gameAdapter.notifyDataSetChanged()
            mBinding.rvRank.requestLayout()
        }
    }
    
    /**
     * 强制刷新布局
     */
    private fun forceRefreshLayout(isLandscape: Boolean) {
        // Posting defers the relayout until the view hierarchy has applied the new configuration.
        mBinding.root.post {
            mBinding.root.requestLayout()
            mBinding.root.invalidate()
            LogUtils.d("HomeLatestFragment", "强制刷新布局: isLandscape=$isLandscape")
        }
    }
    /**
     * Needs viewModel from onCreateView and statePageManager and gameAdapter from initView,
     * because loadData and the observer use those lateinit fields.
     */
    override fun initData() {
        // 注意：viewModel 在 onCreateView 中初始化，这里不需要再初始化
        // 初始化数据观察者
        initDataObserver()

        loadData()

        // The exposure report is skipped only for the -1 default, that is when no position was
        // passed.
        if (fragmentPos != -1) {
            val params = mutableMapOf<String, String>().apply {
                put("position", "${fragmentPos.toString()}")
            }
            EventReporter.reportWithParams(
                ReportEvent.NEW_HOME_LATEST_EX,
                params
            )
        }
    }
    
    /**
     * 初始化数据观察者
     */
    private fun initDataObserver() {
        // The observer is bound to viewLifecycleOwner, so results that arrive after the view is
        // destroyed never touch mBinding.
        viewModel.rankListResult.observe(viewLifecycleOwner) { result ->
                if (result is ApiResult.Success) {
                    LogUtils.d(
                        DialogHelper.successToString(
                            result,
                            StringBuilder("--HomeLatestFragment ApiResult.Success ")
                        )
                    )
                    handleSuccessResult(result.result)
                } else if (result is ApiResult.Failure) {
                    LogUtils.d("--HomeLatestFragment ApiResult.Failure " + result.code)
                    // A failure on the first page replaces the list with an error page. Later
                    // pages keep the list, end the footer loading, step pageNo back and show a toast.
                    if (rankingRequest?.pageNumber == 1) {
                        handleFailureResult(result.code)
                        return@observe
                    }
                    mBinding.refreshLayout.finishLoadMore(false)
                    // Steps pageNo back so the next load-more asks for the same page again. For
                    // example, a failed page 3 leaves pageNo at 2, and the next pull asks for 3
                    // again.
                    pageNo--
                    if (result.code == -10001) {
                        ToastUtils2.showLong(getString(R.string.network_fail_tips))
                    } else {
                        ToastUtils2.showLong(result.msg)
                    }
                }
        }
    }
    /**
     * 加载最新推荐游戏数据
     * 流程：
     * 1. 从 arguments 获取 rankingList，为空时显示无数据
     * 2. 过滤出推荐游戏对象（code = "content_recommend"）
     * 3. 调用 viewModel.requestRankList
     */
    private fun loadData() {
        // Also reached again on refresh, retry and load-more. Each call re-runs getRankingList,
        // which writes the current pageNo back into rankingRequest.
        if (rankingList.isEmpty()) {
            mBinding.refreshLayout.setEnableRefresh(false)
            mBinding.refreshLayout.setEnableLoadMore(false)
            statePageManager.showError(
                mBinding.root,
                0,
                StringUtils.getString(R.string.game_nodata_error)
            )
        } else {
            // The filtered list is discarded; only the rankingRequest side effect is used. If no
            // entry matches and no earlier request exists, nothing is requested.
            getRankingList(rankingList)
            rankingRequest?.let { viewModel.requestRankList(it) }
        }
    }

    /**
     * 初始化点击事件监听器
     * 定义 GameRankListener
     */
    fun initItemClickListener() {
        // Builds the listener assigned to gameAdapter.itemListener in initView, so it must run
        // before the adapter shows any rows.
        onItemClickListener = object : GameRankListener {
            override fun onStartPlay(data: RankListData?) {
                // Taps that FormatUtils.isDoubleClick flags are ignored, so quick repeats do not
                // start a game twice.
                if (FormatUtils.isDoubleClick())
                    return
                startPlay(data)

            }
            override fun onGameDetail(gameId: String, data: RankListData?, position: Int) {
                if (TextUtils.isEmpty(gameId)) {
                    return
                }
                // The click is reported before navigation, and only for rows with a non-empty
                // gameId.
                reportClick(data, position)
                // 打开游戏详情
                val url = ConfigUtil2.buildGameDetailUrl(
                    gameId,
                    pageName,
                    ""
                )
                // Opens the detail deeplink built from the gameId and this page's name, with
                // GameDetailCallback handling the result.
                NavigationUtils.openDeeplinkWithParams(requireActivity(), url, null, GameDetailCallback)
            }

            override fun onOpenBossGame(bossId: String) {
                BossGameHelper.openBossGame(requireActivity() as BaseActivity<*>, lifecycleScope, bossId)
            }

            override fun onOpenUrl(url: String, data: RankListData?, position: Int) {
                // URL rows are neither reported nor given a result handler; the callback lambda is
                // empty.
                NavigationUtils.openDeeplinkWithParams(
                    requireActivity(),
                    url,
                    null
                ) {}
            }
        }
    }

    /**
     * 初始化视图
     * 配置 RecyclerView、适配器、刷新监听器、视频滚动监听等
     */
    override fun initView() {
        // Without a positive topMargin the title bar keeps the height set in its layout.
        if (topMargin > 0) {
            mBinding.titleTopLayout.layoutParams.height = SizeUtils.dp2px(topMargin.toFloat())
        }

        FooterStyleUtil.styleFooter(mBinding.refreshFooter)
        mBinding.refreshLayout.setEnableLoadMore(true)
        // 下拉刷新：回到第一页
        mBinding.refreshLayout.setOnRefreshListener(HomeLatestRefreshListener(this))
        // Both listeners receive this fragment; the refresh and load-more paths end in the
        // companion's refreshFromStart and loadNextPage.
        mBinding.refreshLayout.setOnMultiListener(HomeLatestMultiListener(this))
        // 上拉加载：请求下一页
        mBinding.refreshLayout.setOnLoadMoreListener(HomeLatestRefreshListener(this))
        statePageManager = StatePageManager(requireContext())
        // Retry restarts from page 1 and re-enables refresh, which error paths may have disabled,
        // before requesting again.
        statePageManager.setOnRetryClickListener {
            pageNo = 1
            rankingRequest?.pageNumber = pageNo
            mBinding.refreshLayout.setEnableRefresh(true)
            loadData()
        }
        // Pads get a different adapter layout and a larger item spacing (see
        // addItemDecorationIfNotExists).
        val isPad = AppDeviceUtils.isPad
        gameAdapter = LatestRecommendAdapter(requireContext(), isPad)
        

        initItemClickListener()
        gameAdapter.itemListener = onItemClickListener
        // RecyclerView 配置
        setupRecyclerView()

    }

    /**
     * Runs on the main thread when copying the list or building the UI throws. It stops both
     * refresh indicators so neither spins forever.
     */
    fun handleDataProcessingError() {
        mBinding.refreshLayout.finishRefresh(true)
        mBinding.refreshLayout.finishLoadMore(true)
        val currentRequest = rankingRequest
        // Only a page-1 failure replaces the content with error page 2; a failed later page keeps
        // the rows already shown.
        if (currentRequest != null && currentRequest.pageNumber == 1) {
            statePageManager.showError(
                mBinding.root,
                2,
                StringUtils.getString(R.string.game_nodata_error)
            )
            mBinding.refreshLayout.setEnableRefresh(false)
        }
        // Re-applies the banner header inset and disables over-scroll drag, because the banner
        // layout needs them set again after every load.
        if(firstIsBanner){
            mBinding.refreshLayout.setHeaderInsetStart(refreshTop.toFloat())
            mBinding.refreshLayout.setEnableOverScrollDrag(false)
        }
    }

    /**
     * Called only for page-1 failures. An empty list is replaced by an error page; otherwise the
     * old rows stay and a network toast is shown.
     */
    private fun handleFailureResult(code: Int) {
        mBinding.refreshLayout.finishRefresh(true)
        if (gameAdapter.items.isEmpty()) {
            mBinding.refreshLayout.setEnableRefresh(false)
            mBinding.refreshLayout.setEnableLoadMore(false)
            // Code -10001 selects error page type 1; every other code uses type 2.
            if (code == -10001) {
                statePageManager.showError(
                    mBinding.root,
                    1
                )
            } else {
                statePageManager.showError(
                    mBinding.root,
                    2
                )
            }
        } else {
            ToastUtils2.show(StringUtils.getString(R.string.network_off))
        }

        if(firstIsBanner){
            mBinding.refreshLayout.setHeaderInsetStart(refreshTop.toFloat())
            mBinding.refreshLayout.setEnableOverScrollDrag(false)
        }
    }

    /**
     * Replaces the whole list with page 1. The first row decides the banner layout, and the size
     * check decides whether load-more stays on.
     */
    private fun handleFirstPageData(processedList: List<RankListData>?) {
        if (processedList != null  ) {
            // A banner first row hides the pull-to-refresh header (height 0, GONE) and uses the
            // refreshTop inset instead.
            if (processedList[0].newRankingBannerInfo !=  null){
                firstIsBanner = true
                mBinding.bannerMaskBg.visibility = View.VISIBLE
                mBinding.refreshLayout.setHeaderInsetStart(refreshTop.toFloat())
                mBinding.refreshLayout.setEnableOverScrollDrag(false)

                mBinding.refreshHeader.layoutParams.height = 0
                mBinding.refreshHeader.visibility = View.GONE
            }else{

                mBinding.bannerMaskBg.visibility = View.GONE
                firstIsBanner = false
                // Without a banner the list is pushed down by topMargin and the normal refresh
                // header comes back.
                mBinding.refreshLayout.setTopMargin(SizeUtils.dp2px(topMargin.toFloat()))
                mBinding.refreshLayout.setHeaderInsetStart(0f)
                mBinding.refreshLayout.setEnableOverScrollDrag(true)
                mBinding.refreshHeader.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                mBinding.refreshHeader.visibility = View.VISIBLE
            }
            // A full page (at least pageSize rows; 36 when there is no request) means more may
            // exist. For example, 50 of 50 keeps load-more on, while 20 rows adds a trailing row
            // and turns load-more off.
            if (processedList.size >= (rankingRequest?.pageSize ?: 36)) {
                gameAdapter.items = processedList.toMutableList()
                gameAdapter.notifyDataSetChanged()
            } else {
                val newList = processedList.toMutableList()
                // The trailing RankListData built with a final true is added after the real rows
                // when the page is short.
                newList.add(RankListData(false, null, null, null, null, null, true))
                gameAdapter.items = newList
                gameAdapter.notifyDataSetChanged()
                mBinding.refreshLayout.setEnableLoadMore(false)
            }
            mBinding.refreshLayout.setEnableRefresh(true)
        } else {
            statePageManager.showError(
                mBinding.root,
                0,
                StringUtils.getString(R.string.game_nodata_error)
            )
            mBinding.refreshLayout.setEnableRefresh(false)
        }
        mBinding.refreshLayout.finishRefresh(true)
        if(firstIsBanner){
            mBinding.refreshLayout.setHeaderInsetStart(refreshTop.toFloat())
            mBinding.refreshLayout.setEnableOverScrollDrag(false)
        }
        // Only a pull-to-refresh (refreshFromStart sets the flag) shows the "refresh finished"
        // toast, 108 dp from its anchor.
        if (isRefreshing) {
            ToastUtils2.showAt(SizeUtils.dp2px(108f),
                StringUtils.getString(R.string.recommend_refresh_finish)
            )
            isRefreshing = false
        }
    }

    /**
     * Appends a later page. The decision to keep paging uses originalList, the raw response,
     * rather than processedList.
     */
    private fun handleLoadMoreData(processedList: List<RankListData>?, originalList: List<RankListData>?) {
        if (processedList != null) {
            // Example with pageSize 50: 50 rows append and allow another pull, while 12 rows
            // append plus a trailing row and report no more data.
            if ((originalList?.size ?: 0) >= (rankingRequest?.pageSize ?: 36)) {
                gameAdapter.appendItems(processedList)
                // SmartRefreshLayout's finishLoadMore(delay, success, noMoreData): here it
                // succeeds with more data still expected.
                mBinding.refreshLayout.finishLoadMore(0, true, false)
            } else {
                val newList = processedList.toMutableList()
                newList.add(RankListData(false, null, null, null, null, null, true))
                gameAdapter.appendItems(newList)
                mBinding.refreshLayout.setEnableLoadMore(false)
                mBinding.refreshLayout.finishLoadMore(0, true, true)
            }
        } else {
            // A page with no data list ends paging as success with no more data.
            mBinding.refreshLayout.finishLoadMore(0, true, true)
        }
    }

    /**
     * Handles a successful response with no body. It matches handleDataProcessingError except that
     * page 1 shows error type 0.
     */
    private fun handleNullResult() {
        mBinding.refreshLayout.finishRefresh(true)
        mBinding.refreshLayout.finishLoadMore(true)
        val currentRequest = rankingRequest
        if (currentRequest != null && currentRequest.pageNumber == 1) {
            statePageManager.showError(
                mBinding.root,
                0,
                StringUtils.getString(R.string.game_nodata_error)
            )
            mBinding.refreshLayout.setEnableRefresh(false)
        }
        if(firstIsBanner){
            mBinding.refreshLayout.setHeaderInsetStart(refreshTop.toFloat())
            mBinding.refreshLayout.setEnableOverScrollDrag(false)
        }
    }

    /**
     * 请求成功：在后台处理数据，再回到主线程更新界面
     */
    private fun handleSuccessResult(result: Any?) {
        // Both gestures are re-enabled first; the page handlers below may switch them off again,
        // for example on a short page.
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setEnableLoadMore(true)
        if (result != null) {
            // The work runs on lifecycleScope, so it is cancelled when the fragment is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // A body that is not a RankListBean throws ClassCastException here, which the
                    // catch below turns into handleDataProcessingError.
                    val originalList = (result as RankListBean).data
                    val processedList = originalList?.let { processRankListData(it) }
                    withContext(Dispatchers.Main) {
                        updateUIWithProcessedData(processedList, originalList)
                    }
                } catch (e: Exception) {
                    // The try also covers updateUIWithProcessedData, so an exception thrown while
                    // building the UI on Main ends here as well.
                    withContext(Dispatchers.Main) {
                        handleDataProcessingError()
                    }
                }
            }
        } else {
            handleNullResult()
        }
    }

    /**
     * 在后台线程处理列表数据
     */
    suspend fun processRankListData(rankListData: List<RankListData>): List<RankListData> =
        withContext(Dispatchers.IO) {
            // Returns a new mutable copy, so the adapter never holds the list object from the
            // response.
            rankListData.toMutableList()
        }

    /**
     * Must run on the main thread; handleSuccessResult calls it inside
     * withContext(Dispatchers.Main).
     */
    fun updateUIWithProcessedData(processedList: List<RankListData>?, originalList: List<RankListData>?) {
        // The branch follows rankingRequest.pageNumber, which refreshFromStart and loadNextPage
        // set, not pageNo itself.
        if (rankingRequest?.pageNumber == 1) {
            handleFirstPageData(processedList)
            // 检测并播放可见视频
            VideoPlaybackManager.getInstance().onDataChanged(mBinding.rvRank, "")
            VideoPlaybackManager.getInstance().forceCheckAndPlayVisibleVideo(mBinding.rvRank)
        } else {
            handleLoadMoreData(processedList, originalList)
        }
    }


    /**
     * Re-posts the last scroll state for this position, so a bottom bar that missed the change can
     * sync.
     */
    fun ensureDataLoaded() {
        // 重新发送滚动位置事件，确保底栏能收到
        EventBus.getDefault().post(ScrollPastScreenHeightEvent(hasScrolledPastScreen, fragmentPos ?: 0))
    }

    /**
     * 监听页面选择事件
     * 当前页面被选中时，滚动到顶部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PageSelectEvent) {
        // Scrolls to the top only when HomeFragment's selected position equals this page; the -1
        // default is ignored.
        if (HomeFragment.pageSelectPos == fragmentPos) {
            if (fragmentPos == -1) {
                return
            }
            mBinding.rvRank.scrollToPosition(0)
        }
    }

    /**
     * Delivered on the main thread, and only between onStart and onStop while the fragment is
     * registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomePageSelected(event: HomePageSelectedEvent) {
        // 只处理当前Fragment对应的位置事件
        if (event.position == fragmentPos) {
            if (fragmentPos == -1) {
                return
            }
            // 当用户切换到此页面时，播放视频
            if (gameAdapter.items.isNotEmpty()) {
                VideoPlaybackManager.getInstance().onDataChanged(mBinding.rvRank, "")
            }
        }
    }
    /**
     * 开始游戏
     * 记录游戏信息、上报点击并发送启动事件
     */
    fun startPlay(rankListData: RankListData?) {
        // Rows without logicGameInfo, such as banner-only rows, cannot be started.
        val gameInfo = rankListData?.logicGameInfo
        if (gameInfo == null) {
            return
        }

        // PcGameManager receives this game's identifiers and a zero retry count before the click
        // event is posted.
        PcGameManager.pcId = gameInfo.gameId
        PcGameManager.pcName = ""
        PcGameManager.gameId = gameInfo.name
        PcGameManager.retryCount = 0
        
        // 上报游戏埋点：游戏点击
        if (!TextUtils.isEmpty(gameInfo.gameId) && !TextUtils.isEmpty(gameInfo.name)) {
            // The click report needs both gameId and name; the launch event below is posted either
            // way.
            val gameId = gameInfo.gameId
            val gameName = gameInfo.name
            val gameType = StringUtils.getString(R.string.title_1080p)
            val rankName = rankTitle
            val firstLevelName = rankingRequest?.name ?: ""
            val secondLevelName = ""
            var secondLevelId = ""
            if(rankListData != null){
                 // An empty rankingId string is stored as "".
                 secondLevelId =  rankListData.rankingId.toString()
                if(TextUtils.isEmpty(secondLevelId)){
                    secondLevelId = ""
                }
            }

            val homeLogData = HomeLogData2(
                gameId,
                gameName,
                gameType,
                rankName,
                firstLevelName,
                secondLevelName,
                secondLevelId
            )
            ReportEvent.A_GAME_CLICK.from = pageName
            EventReporter.reportWithExtend(
                ReportEvent.A_GAME_CLICK,
                "gameInfo",
                GsonUtils.toJson(homeLogData)
            )
        }
        
        // The launch request is handed to DialogHelper.postComputerClick together with the default
        // EventBus, tagged "X86_GAME" and with the current request's rankingId.
        val clickComputerBean = ClickComputerBean(
            gameInfo.gameId,
            gameInfo.name,
            "X86_GAME",
            rankingId = rankingRequest?.rankingId.toString()
        )
        DialogHelper.postComputerClick(clickComputerBean, EventBus.getDefault())

    }
    // 生命周期方法

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        
        // The ViewModel is scoped to this fragment, so rankListResult survives view recreation but
        // not the fragment.
        viewModel = ViewModelProvider(this).get(RankViewModel::class.java)
        mBinding = FragmentLatestBinding.inflate(inflater, container)
        
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true

    }

    
    override fun onDestroy() {
        super.onDestroy()

    }

    
    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits event handling to the started state.
        EventBus.getDefault().register(this)
    }
    
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }
    
    override fun onDestroyView() {
        super.onDestroyView()

        // 重置标志位
        hasInitializedData = false

        // Cleared together with hasInitializedData when the view is torn down.
        isViewCreated = false
    }

    override fun onPause() {
        super.onPause()
        // Tells the shared VideoPlaybackManager to stop playback while this page is paused.
        isFragmentVisible = false
        // 暂停视频播放
        VideoPlaybackManager.getInstance().setFragmentVisible(false)
        LogUtils.d("HomeLatestFragment", "onPause: 暂停视频播放")
    }

    override fun onResume() {
        super.onResume()
        isFragmentVisible = true
        // 恢复视频播放
        VideoPlaybackManager.getInstance().setFragmentVisible(true)
        LogUtils.d("HomeLatestFragment", "onResume: 恢复视频播放")
        // 检测并播放可见视频
        if (this::gameAdapter.isInitialized && gameAdapter.items.isNotEmpty()) {
            // The isInitialized check guards against onResume running before initView has created
            // the adapter.
            VideoPlaybackManager.getInstance().onDataChanged(mBinding.rvRank, "onResume")
        }
    }

    override fun onVisible() {
        super.onVisible()
        isFragmentVisible = true
        // 通知视频播放管理器当前 Fragment 可见
        VideoPlaybackManager.getInstance().setFragmentVisible(true)
        // 当 Fragment 可见时，检测并播放可见视频
        if (this::gameAdapter.isInitialized && gameAdapter.items.isNotEmpty()) {
            VideoPlaybackManager.getInstance().onDataChanged(mBinding.rvRank, "onVisible")
        }

        // Same position-based exposure report as initData, sent again each time the page becomes
        // visible.
        if (fragmentPos != -1) {
            val params = mutableMapOf<String, String>().apply {
                put("position", "${fragmentPos.toString()}")
            }
            EventReporter.reportWithParams(
                ReportEvent.NEW_HOME_LATEST_EX,
                params
            )
        }

        // Sent on every onVisible call, so each visit counts as a new rank exposure.
        reportRankExposure()
    }

    /**
     * 添加间距装饰器
     */
    private fun addItemDecorationIfNotExists(recyclerView: RecyclerView) {
        // The guard stops spacing from being added again if setupRecyclerView runs for a second
        // time on the same RecyclerView.
        if (recyclerView.itemDecorationCount == 0) {
            val space = SizeUtils.dp2px(if (AppDeviceUtils.isPad) 12f else 8f)
            recyclerView.addItemDecoration(ItemBottomSpacingDecoration(space))
        }
    }

    /**
     * 上报点击事件
     */
    private fun reportClick(rankListData: RankListData?, position: Int) {
        // Rows without logicGameInfo fall back to their banner info, so banner taps can still be
        // reported.
        val logicGameInfo = if (rankListData?.logicGameInfo == null) {
            rankListData?.newRankingBannerInfo
        } else {
            rankListData.logicGameInfo
        }

        logicGameInfo?.let {
            val gameId = it.gameId
            val gameName = it.name
            val secondLevelId = rankListData?.rankingId?.toString() ?: ""

            if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(gameName)) {
                val gameType = StringUtils.getString(R.string.title_1080p)
                val rankName = rankTitle
                val firstLevelName = rankingRequest?.name ?: ""
                val secondLevelName = ""

                val homeLogData = HomeLogData2(
                    gameId,
                    it.name,
                    gameType,
                    rankName,
                    firstLevelName,
                    secondLevelName,
                    secondLevelId
                )
                val clickEvent = ReportEvent.A_GAME_CLICK
                clickEvent.from = pageName
                EventReporter.reportWithExtend(
                    clickEvent,
                    "gameInfo",
                    GsonUtils.toJson(homeLogData)
                )
            }
        }
    }

    /**
     * 上报探索数据 - 统计可见位置的数据
     */
    private fun reportExploreData() {
        val currentLayoutManager = mBinding.rvRank.layoutManager
        if (currentLayoutManager is GridLayoutManager) {
            val firstVisibleItem = currentLayoutManager.findFirstVisibleItemPosition()
            val lastVisibleItem = currentLayoutManager.findLastVisibleItemPosition()
            // RecyclerView returns -1 when no item is visible, for example before the first
            // layout, so nothing is reported.
            if (firstVisibleItem == -1 || lastVisibleItem == -1) {
                return
            }
            // The visible range is used only when the adapter holds the last visible index.
            if (gameAdapter.items.size > lastVisibleItem) {
                val usableList = gameAdapter.items
                val rankName = rankTitle ?: "最新"
                val firstLevelId = rankingRequest?.name ?: ""

                viewModel.reportExposure(
                    usableList,
                    "PC游戏",
                    firstVisibleItem,
                    lastVisibleItem,
                    rankName,
                    firstLevelId,
                    pageName
                )
            }
        }
    }

    /**
     * 上报排行榜曝光事件
     */
    private fun reportRankExposure() {
        // 查找可用的Ranking对象
        var usableRanking: Ranking? = null
        // Takes the first "content_recommend" entry, while getRankingList keeps the last; the two
        // match when there is only one.
        for (item in rankingList) {
            if (item?.code == "content_recommend") {
                usableRanking = item
                break
            }
        }

        // Missing values fall back to an empty id and the "最新" name, so the report is still sent.
        val firstLevelId = usableRanking?.rankingId?.toString() ?: ""
        val rankName = usableRanking?.name ?: "最新"

        // 上报排行榜曝光事件
        val params = LinkedHashMap<String, String>().apply {
            put("first_level_id", firstLevelId)
            put("first_level_name", rankName)
            put("second_level_id", "")
            put("second_level_name", "")
            put("third_level_id", "")
            put("third_level_name", "")
        }
        EventReporter.reportWithParams(ReportEvent.RANK_EX, params)
    }

    /**
     * Arguments written by newInstance feed the lazy fragmentPos, rankingList and topMargin
     * properties.
     */
    companion object {
        const val pageName = "New_HOME_latest"
        fun newInstance(index: Int, map: List<Ranking>? = null, top: Int = 0): HomeLatestFragment {
            val fragment = HomeLatestFragment()
            val bundle = Bundle()
            bundle.putInt("fragmentPos", index)
            // The list is copied into an ArrayList so the Bundle can store it as Serializable. A
            // null list stores null, which rankingList reads as an empty list.
            val dataList = if (map != null) ArrayList(map) else null
            bundle.putSerializable("rankingList", dataList)
            bundle.putInt("top", top)
            fragment.arguments = bundle
            return fragment
        }

        /** Pull-down refresh (HomeLatestRefreshListener): reloads from page 1. */
        @JvmStatic
        fun refreshFromStart(fragment: HomeLatestFragment, refreshLayout: SmartRefreshLayout) {
            // Resets both pageNo and the request page, so updateUIWithProcessedData takes the
            // page-1 path and replaces the list.
            fragment.isRefreshing = true
            fragment.pageNo = 1
            fragment.rankingRequest?.pageNumber = 1
            fragment.loadData()
        }

        /** Load-more (HomeLatestRefreshListener): requests the next page. */
        @JvmStatic
        fun loadNextPage(fragment: HomeLatestFragment, refreshLayout: RefreshLayout) {
            // pageNo goes up before the request is sent. On failure the observer steps it back, so
            // a failed page 2 is asked for again on the next pull.
            val nextPage = ++fragment.pageNo
            fragment.rankingRequest?.pageNumber = nextPage
            fragment.loadData()
        }
    }
}
