/*
 * Shows one ranking's games as a paged grid inside a pull-to-refresh layout, reporting clicks,
 * exposure and scroll position along the way. onCreateView must run first because it creates
 * viewModel and mBinding; initView then builds rankingRequest, the adapters, the grid's span
 * lookup and spacing, and the observer on viewModel.resultLiveData; initData sends rankingRequest
 * for its current page. Refresh sets the page to 1 and load-more increments it, and the observer
 * either replaces or appends to homeRankAdapter.listData depending on that page, rolling the page
 * back when a later page fails or comes back null. When the optional title adapter sits ahead of
 * the list in the ConcatAdapter, every grid position is shifted by one before it indexes listData.
 * EventBus events drive scroll-to-top, video playback on page selection and a
 * scroll-past-one-screen flag, which is also kept per position in the companion's shared map.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.HomeLogData2
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.RankingX
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.RankViewModel
import com.privilin.cloudpc.android.ui.adapter.GameRankListener
import com.privilin.cloudpc.android.ui.adapter.RankListAdapter
import com.privilin.cloudpc.android.ui.adapter.RankingTitleAdapter
import com.privilin.cloudpc.android.utils.BossGameHelper
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.ui.binding.RankFragmentBinding
import app.event.PageSelectEvent
import app.event.RankChildPageSelectedEvent
import app.event.ScrollPastScreenHeightEvent
import kotlin.math.min
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils

class HomeChildRankFragment : BaseFragment() {

    /**
     * Resolved on first access; the cast throws if the "data" argument is missing or is not a
     * RankingX, so nothing may touch rankData before arguments are set.
     */
    private val rankData: RankingX by lazy { arguments?.getSerializable("data") as RankingX }

    private val tabName: String? by lazy { arguments?.getString("tabName") }
    /**
     * Bundle.getInt gives 0 for a missing key, so this is null only when there is no arguments
     * bundle at all.
     */
    private val tabIndex: Int? by lazy { arguments?.getInt("tabIndex") }
    /**
     * A null tabName appears as the text "null" in this string template; the result is passed to
     * reportExposure as the page name.
     */
    private val pageName: String by lazy {
        "Home->榜单->${tabName}->${rankData.name}"
    }
    /**
     * Keys the companion's scroll map, is compared with event positions and is added to the scroll
     * event's id; -1 marks a fragment created without a position.
     */
    private val fragmentPosition: Int by lazy {
        arguments?.getInt("position", -1) ?: -1
    }

    private lateinit var viewModel: RankViewModel
    /**
     * Holds the paging state: pageNumber is the page the next initData call asks for, and the
     * observer reads it to decide between replacing and appending.
     */
    private lateinit var rankingRequest: Ranking
    private lateinit var mBinding: RankFragmentBinding
    private lateinit var titleAdapter: RankingTitleAdapter
    private lateinit var concatAdapter: ConcatAdapter
    private lateinit var onItemClickListener: GameRankListener
    lateinit var homeRankAdapter: RankListAdapter


    // 状态页管理器
    private lateinit var statePageManager: StatePageManager
    /**
     * Set only by handleRefresh, so the "refresh finished" toast appears for a pull-to-refresh and
     * not for the first load or a retry; cleared once the toast has been shown.
     */
    private var isRefreshList: Boolean = false

    /**
     * While true, concat position 0 is the title row and the span lookup, the decoration and
     * reportData all subtract one from grid positions before indexing listData.
     */
    var isShowTitle = true
    /**
     * 4 on a pad, 2 otherwise; the span lookup and the item decoration both read it, so it has to
     * match the layout manager's span count.
     */
    var gridSpanCount = 2

    /**
     * Previous result of the scrolled-past check, so that the event below is posted only when the
     * state flips, not on every scroll frame.
     */
    private var lastScrollState: Boolean = false  // 默认为 false
    var hasScrolledPastScreen = false
    /**
     * Gates exposure reporting; only the observer's first-page success paths set it, including the
     * branch for an empty first page.
     */
    var isLoadData = false
    /**
     * Builds a HomeLogData2 for the clicked entry and reports A_GAME_CLICK; a logicGameInfo entry
     * is labelled with the title_1080p string and a gameBasicInfo entry with title_mobile_game,
     * and nothing is sent unless id, name and ranking id are all non-empty.
     */
    private fun reportClick(data: RankListData?, position: Int) {
        val logicGameInfo = data?.logicGameInfo
        val gameBasicInfo = data?.gameBasicInfo
        if (logicGameInfo != null) {
            val gameId = logicGameInfo.gameId
            val gameName = logicGameInfo.name
            // A missing rankingId becomes an empty string, which fails the check below so no click
            // is reported.
            val rankId = data?.rankingId?.toString() ?: ""
            if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(gameName) && !TextUtils.isEmpty(
                    rankId
                )
            ) {
                val logData = HomeLogData2(
                    id = gameId,
                    name = logicGameInfo.name,
                    type = StringUtils.getString(R.string.title_1080p, null),
                    GameList = "榜单",
                    label = tabName,
                    DynamicLists = rankData.name,
                    listId = rankId
                )
                EventReporter.reportWithExtend(
                    ReportEvent.A_GAME_CLICK,
                    "gameInfo",
                    GsonUtils.toJson(logData),
                )
            }
        } else {
            val rankId = data?.rankingId?.toString() ?: ""
            // Same rule as the branch above, but for entries that only carry gameBasicInfo; an
            // entry with neither info object reaches here and reports nothing.
            if (gameBasicInfo?.gameId != null && !TextUtils.isEmpty(gameBasicInfo?.gameId) && !TextUtils.isEmpty(
                    gameBasicInfo?.gameName
                ) && !TextUtils.isEmpty(
                    rankId
                )
            ) {
                val logData = HomeLogData2(
                    id = gameBasicInfo?.gameId,
                    name = gameBasicInfo?.gameName,
                    type = StringUtils.getString(R.string.title_mobile_game, null),
                    GameList = "榜单",
                    label = tabName,
                    DynamicLists = rankData.name,
                    listId = rankId
                )
                EventReporter.reportWithExtend(
                    ReportEvent.A_GAME_CLICK,
                    "gameInfo",
                    GsonUtils.toJson(logData),
                )
            }
        }
    }

    /**
     * Companion members are shared by every instance of this fragment, so the values below reflect
     * whichever instance wrote them last.
     */
    companion object {
        /**
         * Written by initView and by onRankChildPageSelected, so it tracks the most recently
         * created or selected child page.
         */
        var thirdLayerPos = 0 // 获取当前选中的tab位置
        /**
         * Maps fragmentPosition to whether that page is scrolled past one screen height; it
         * outlives any single fragment instance.
         */
        private val scrollStateMap = mutableMapOf<Int, Boolean>()

        // 提供获取状态的方法
        fun getScrollState(position: Int): Boolean {
            // Positions that were never set read as not scrolled.
            return scrollStateMap[position] ?: false
        }

        // 提供设置状态的方法
        fun setScrollState(position: Int, value: Boolean) {
            scrollStateMap[position] = value
        }

        /** Starts a rank list entry's game; the home and the PC tab rank lists share it. */
        fun startPlay(data: RankListData?, rankData: RankingX) {
            val logicGameInfo = data?.logicGameInfo
            val gameBasicInfo = data?.gameBasicInfo

            // logicGameInfo wins when both infos are present; PcGameManager receives the ids and a
            // reset retry count before the click bean, always typed "X86_GAME", is posted with the
            // ranking id.
            if (logicGameInfo != null) {
                val pcId = logicGameInfo.gameId
                val gameName = logicGameInfo.name
                PcGameManager.pcId = pcId
                PcGameManager.gameId = gameName
                PcGameManager.retryCount = 0

                val bean = ClickComputerBean(

                    pcId, gameName, "X86_GAME",
                    rankingId = rankData.rankingId.toString()
                )

                DialogHelper.postComputerClick(bean, EventBus.getDefault())

            } else if (gameBasicInfo != null) {
                val pcId = gameBasicInfo.computerId.toString()
                PcGameManager.pcId = pcId
                PcGameManager.pcName = gameBasicInfo.gameImages?.cloudGameIcon.toString()
                PcGameManager.gameId = gameBasicInfo.gameName
                PcGameManager.retryCount = 0
                val bean = ClickComputerBean(

                    gameBasicInfo.computerId.toString(), gameBasicInfo.gameName,

                    if (gameBasicInfo.gameType == "X86_GAME") "X86_GAME" else "ARM_GAME",
                    rankingId = rankData.rankingId.toString()
                )
                DialogHelper.postComputerClick(bean, EventBus.getDefault())

            }
        }
    }

    /**
     * 请求rank
     */
    override fun initData() {
        // The response is not returned here; it arrives later through resultLiveData and the
        // observer set up in initView, which reads rankingRequest.pageNumber again at that point.
        viewModel.fetchRank(rankingRequest)
        // Runs right after the request, so it reports what is currently laid out; before the first
        // page has loaded it only installs a one-shot layout listener.
        reportData()
    }

    /**
     * Must run after mBinding exists and before homeRankAdapter.listener is assigned, which is the
     * order initView uses.
     */
    fun initItemClickListener() {
        onItemClickListener = object : GameRankListener {

            override fun onOpenUrl(url: String, data: RankListData?, position: Int) {
                reportClick(data, position)
                NavigationUtils.openDeeplinkWithParams(requireActivity(), url, null) {}
            }

            /**
             * 桌面
             */
            override fun onOpenBossGame(bossId: String) {
                BossGameHelper.openBossGame(
                    requireActivity() as BaseActivity<*>,
                    lifecycleScope,
                    bossId
                )
            }

            /**
             * 启动游戏
             */
            override fun onStartPlay(data: RankListData?) {
                // Repeated taps within FormatUtils' double-click window are dropped before any
                // report or launch.
                if (FormatUtils.isDoubleClick()) return
                // This callback carries no position, so 0 is passed to reportClick.
                reportClick(data, 0)
                startPlay(data)
            }

            /**
             * 游戏详情
             */
            override fun onGameDetail(gameId: String, data: RankListData?, position: Int) {
                // An empty game id stops the call before the click is reported or any URL is
                // built.
                if (TextUtils.isEmpty(gameId)) return
                reportClick(data, position)
                val url = ConfigUtil2.buildGameDetailUrl(gameId, "home_list", "")
                NavigationUtils.openDeeplinkWithParams(requireActivity(), url, null) {}
            }
        }
        val binding = mBinding
        // Reports exposure each time scrolling comes to rest and tracks whether the list has moved
        // more than its own height from the top.
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        reportData()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // The RecyclerView's height stands in for the screen height; with a height of 1800
                // px, an offset of 1801 px counts as scrolled past and 1800 px does not.
                val screenHeight = mBinding.rvRank.height
                val scrollDistance = mBinding.rvRank.computeVerticalScrollOffset()

                // 当滚动距离大于屏幕高度时，认为已经滚动超过一屏
                val isScrolledPastScreen = scrollDistance > screenHeight

                // Only transitions go on; the map, the event and lastScrollState are all updated
                // together.
                if (isScrolledPastScreen != lastScrollState) {
                    hasScrolledPastScreen = isScrolledPastScreen

                    // 更新状态
                    setScrollState(fragmentPosition, isScrolledPastScreen)

                    // Gives each page a distinct id per parent tab; with parent tab index 2 and
                    // fragmentPosition 3 the event carries 100 + 20 + 3 = 123.
                    val firstLayerPos =
                        100 + HomeRankFragment.homeRankParentTabIndex * 10 // 获区第一层 位置

                    // 发送滚动状态给Activity，可用于控制分享按钮显示
                    EventBus.getDefault().post(
                        ScrollPastScreenHeightEvent(
                            hasScrolledPastScreen,
                            firstLayerPos + fragmentPosition
                        )
                    )

                    // 记录状态变化
                    lastScrollState = isScrolledPastScreen
                }
            }
        }
        // setOnScrollListener replaces any listener previously set through it instead of adding
        // another, so calling this again does not stack listeners.
        binding.rvRank.setOnScrollListener(onScrollListener)
    }

    /**
     * Defers one exposure report until the next layout pass; reportData installs one of these each
     * time it is called before data has loaded.
     */
    fun setDataAddListener() {
        mBinding.rvRank.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed before reporting so it fires once rather than on every later layout
                // pass.
                mBinding.rvRank.viewTreeObserver.removeOnGlobalLayoutListener(this)
                reportData()
            }
        })
    }

    override fun initView() {
        // 在 fragmentPosition 赋值之后赋值
        thirdLayerPos = fragmentPosition
        // 初始化请求参数
        rankingRequest = Ranking(rankData.code, rankData.name, rankData.rankingId, null, "", 30, 1)
        // 初始化刷新相关配置
        mBinding.apply {
            // 开启刷新
            refreshLayout.setEnableLoadMore(true)
            refreshLayout.setEnableRefresh(true)
            // 配置刷新样式
            FooterStyleUtil.styleFooter(refreshFooter)
            // 设置刷新监听
            refreshLayout.setOnRefreshListener(HomeChildRankListener(this@HomeChildRankFragment))
            refreshLayout.setOnLoadMoreListener(HomeChildRankListener(this@HomeChildRankFragment))
        }
        statePageManager = StatePageManager(requireContext())
        // The error page is shown with refresh disabled, so retry restores page 1 and re-enables
        // pull-to-refresh before requesting again.
        statePageManager.setOnRetryClickListener {
            rankingRequest.pageNumber = 1
            mBinding.refreshLayout.setEnableRefresh(true)
            initData()
        }


        homeRankAdapter = RankListAdapter(requireContext(), mutableListOf())
        // The title's dismissal time is stored under ranking id followed by user id, so each user
        // and ranking has its own record.
        val sp = SpHelper.getInstance("")

        // Shows the title when rankData has content and the stored dismissal time is not today;
        // the -1 default means it was never dismissed, so a title closed yesterday appears again
        // today.
        isShowTitle =
            (!TimeUtils.isToday(sp.prefs.getLong("${rankData.rankingId}${UserManager.getUserId()}", -1L))
                    && rankData.content != null)

        // The title adapter comes first, which is why concat position 0 is the title row whenever
        // isShowTitle is true.
        val adapter = if (isShowTitle) {
            titleAdapter = RankingTitleAdapter(
                arrayListOf(rankData.content ?: ""),
                rankData.name
            )
            // 关闭标题：移除标题并记录当天已展示
            titleAdapter.selectedTab = HomeChildRankListener(this)
            ConcatAdapter(
                titleAdapter,
                homeRankAdapter
            )
        } else {
            ConcatAdapter(
                homeRankAdapter
            )
        }

        concatAdapter = adapter

        // Builds onItemClickListener, which the next line hands to the list adapter.
        initItemClickListener()
        homeRankAdapter.listener = onItemClickListener


        // ========== RecyclerView 配置 ==========
        mBinding.rvRank.apply {
            this.adapter = concatAdapter
            setHasFixedSize(true)

            gridSpanCount = if (AppDeviceUtils.isPad) 4 else 2

            val layout = GridLayoutManager(requireContext(), gridSpanCount)
            layout.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Works out how many columns a concat position spans: the title row, out-of-range
                // positions and the footer take the full width; view type 1 takes one column; any
                // other type takes the full width on a phone and 2 of 4 columns on a pad, so a pad
                // shows four type-1 items or two others per row.
                override fun getSpanSize(position: Int): Int {
                    //如果isShowTitle为false需要重新判断
                    val adjustedPosition = if (isShowTitle) {
                        if (position == 0) {
                            return gridSpanCount  // 标题栏占用全部列
                        }
                        position - 1
                    } else {
                        position
                    }

                    // Positions not backed by listData, such as a position read during an update,
                    // fall back to a full row instead of indexing past the list.
                    if (adjustedPosition < 0 || adjustedPosition >= homeRankAdapter.listData.size) {
                        return gridSpanCount
                    }
                    // 添加加载更多布局处理
                    if (homeRankAdapter.listData[adjustedPosition].isFooter == true) {
                        return gridSpanCount  // 加载更多区域占用全部列
                    }

                    return when (homeRankAdapter.getItemViewType(adjustedPosition)) {
                        1 -> 1
                        else -> if (AppDeviceUtils.isPad) min(
                            2, gridSpanCount
                        ) else gridSpanCount
                    }
                }
            }

            this.layoutManager = layout

            // 添加分割线
            val spaceSize =  if (AppDeviceUtils.isPad) {10f} else {8f}
            val spacingSize = SizeUtils.dp2px(spaceSize)
            // Puts 8 dp above and below each item on a phone and 10 dp on a pad, then sets left
            // and right insets from the item's column and view type.
            this.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.top = spacingSize
                    outRect.bottom = spacingSize

                    // The span index below is read from the same lookup, so it stays correct only
                    // while gridSpanCount matches the layout manager's span count.
                    val position = parent.getChildAdapterPosition(view)
                    val layoutManager = layoutManager as GridLayoutManager
                    val spanSize = layoutManager.spanSizeLookup
                    // For the title row at position 0 this gives column 0, but adapterPosition
                    // below becomes -1, so the title is inset as a full-width item.
                    val column = spanSize.getSpanIndex(position, gridSpanCount)

                    // 获取adapter中的实际位置
                    val adapterPosition = if (isShowTitle) {
                        if (position == 0) -1 else position - 1
                    } else {
                        position
                    }

                    val itemType = if (adapterPosition >= 0 && adapterPosition < homeRankAdapter.listData.size) {
                        homeRankAdapter.getItemViewType(adapterPosition)
                    } else {
                        -1
                    }

                    val spaceEL = SizeUtils.dp2px(10f)
                    val spaceER = SizeUtils.dp2px(5f)


                    // Pad insets for type 1 across four columns: column 0 gets 24/5 dp, column 1
                    // 5/10, column 2 10/5, column 3 5/24, leaving gaps of 10, 20 and 10 dp between
                    // columns.
                    if (AppDeviceUtils.isPad) {
                        val spaceE = SizeUtils.dp2px(24f)
                        // Pad版本修改横向间距
                        if (itemType == 1) {
                            if (column == 0) {
                                outRect.left = spaceE
                                outRect.right = spaceER
                            } else if (column == gridSpanCount - 1) {
                                outRect.left = spaceER
                                outRect.right = spaceE
                            } else {
                                when (column) {
                                    1 -> {
                                        outRect.left = spaceER
                                        outRect.right = spaceEL
                                    }

                                    2 -> {
                                        outRect.left = spaceEL
                                        outRect.right = spaceER
                                    }

                                    else -> {
                                        outRect.left = spaceER
                                        outRect.right = spaceER
                                    }
                                }
                            }
                        } else {
                            // Other pad items span two columns and start at column 0 or 2, so the
                            // left one gets 24/10 dp and the right one 10/24 dp.
                            if (column == 0) {
                                outRect.left = spaceE
                                outRect.right = spaceEL
                            } else {
                                outRect.left = spaceEL
                                outRect.right = spaceE
                            }
                        }

                    } else {
                        // Phone insets: 16 dp at the outer edges and 5 dp on each inner side, so
                        // two type-1 columns sit 10 dp apart; full-width items get 16 dp on both
                        // sides.
                        val spaceE = SizeUtils.dp2px(16f)
                        // Phone版本修改横向间距
                        if (itemType == 1) {
                            if (column == 0) {
                                outRect.left = spaceE
                                outRect.right = spaceER
                            } else if (column == gridSpanCount - 1) {
                                outRect.left = spaceER
                                outRect.right = spaceE
                            } else {
                                outRect.left = spaceER
                                outRect.right = spaceER
                            }
                        } else {
                            outRect.left = spaceE
                            outRect.right = spaceE
                        }

                    }
                }
            })

        }

        // Bound to viewLifecycleOwner, so results are delivered only while the view exists; one
        // observer handles both refresh and load-more results by checking
        // rankingRequest.pageNumber.
        viewModel.resultLiveData.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Success -> {
                    val response = result.result
                    // A null body ends both indicators; on page 1 it shows error page 0 and
                    // disables refresh, and on later pages it steps pageNumber back so the next
                    // load-more asks for the same page again.
                    if (response == null) {
                        // 处理空数据情况
                        mBinding.refreshLayout.finishRefresh(true)
                        mBinding.refreshLayout.finishLoadMore(true)
                        if (rankingRequest.pageNumber == 1) {
                            statePageManager.showError(mBinding.root, 0)
                            mBinding.refreshLayout.setEnableRefresh(false)
                        } else {
                            rankingRequest.pageNumber?.let { rankingRequest.pageNumber = it - 1 }
                        }
                        return@observe
                    }
                    val pageNumber = rankingRequest.pageNumber
                    // A null page number is treated as load-more, so anything other than exactly 1
                    // appends to the list.
                    if (pageNumber == null || pageNumber != 1) { // 加载更多
                        val newList = response.data
                        if (newList != null) {
                            // 判断是否还有更多数据
                            val isLastPage =
                                (response.total ?: 0) < (rankingRequest.pageSize ?: 30)
                            if (isLastPage) {
                                // 添加footer标记
                                newList.add(RankListData(isFooter = true))
                                mBinding.refreshLayout.setEnableLoadMore(false)
                            }

                            // 准备要添加的新数据
                            val addList = ArrayList<RankListData>()
                            // A contentInsertGroup entry is replaced by one flagged row per info,
                            // so one server entry can become several grid rows, or none when infos
                            // is null.
                            for (item in newList) {
                                // 如果是插入内容item，解包添加
                                if (item.contentInsertGroup != null) {
                                    item.contentInsertGroup?.infos?.forEach { info ->
                                        addList.add(RankListData().apply {
                                            contentInsertInfo = info
                                            contentInsertFlag = true
                                        })
                                    }
                                } else {
                                    addList.add(item)
                                }
                            }

                            if (addList.isNotEmpty()) {
                                // 局部刷新
                                homeRankAdapter.listData.addAll(addList)
                                // Positions are relative to homeRankAdapter; with 30 rows and 10
                                // added, the insert starts at 30 with count 10, and ConcatAdapter
                                // adds the title offset itself.
                                homeRankAdapter.notifyItemRangeInserted(
                                    homeRankAdapter.listData.size - addList.size,
                                    addList.size
                                )
                            }

                            // 刷新加载结束
                            val noMoreData =
                                newList.size < (rankingRequest.pageSize ?: 30)
                            // Ends the load-more animation with no delay and marks no more data
                            // when the returned list holds fewer rows than the page size.
                            mBinding.refreshLayout.finishLoadMore(0, true, noMoreData)
                        } else {
                            // A later page whose data is null ends loading and disables further
                            // load-more without touching the list.
                            mBinding.refreshLayout.finishLoadMore(true)
                            mBinding.refreshLayout.setEnableLoadMore(false)
                        }
                    } else { // 刷新
                        //当数据为空不清空数据，显示错误页占位
                        if (response.data.isNullOrEmpty()) {
                            statePageManager.showError(mBinding.root, 0)
                            mBinding.refreshLayout.setEnableRefresh(false)
                            mBinding.refreshLayout.finishRefresh(true)
                            isLoadData = true
                            return@observe
                        }

                        val isLastPage = (response.total ?: 0) < (rankingRequest.pageSize ?: 30)
                        if (isLastPage) {
                            response.data?.add(RankListData(isFooter = true))
                        }
                        // Load-more stays available only while the first page did not look like
                        // the last one.
                        mBinding.refreshLayout.setEnableLoadMore(!isLastPage)

                        val newListData = ArrayList<RankListData>()
                        for (item in response.data ?: arrayListOf()) {
                            if (item.contentInsertGroup != null) {
                                item.contentInsertGroup?.infos?.forEach { info ->
                                    newListData.add(RankListData().apply {
                                        contentInsertInfo = info
                                        contentInsertFlag = true
                                    })
                                }
                            } else {
                                newListData.add(item)
                            }
                        }
                        // 完全刷新
                        homeRankAdapter.listData = newListData
                        homeRankAdapter.notifyDataSetChanged()

                        // titleAdapter is only initialized when the title was shown at initView,
                        // so this check must stay ahead of any titleAdapter access.
                        if (isShowTitle) {
                            // 刷新顶部推荐
                            response.content?.let { content ->
                                titleAdapter.setList(arrayListOf(content))
                            }
                        }
                        mBinding.refreshLayout.setEnableRefresh(true)

                        // Only a user pull-to-refresh gets this toast, positioned 108 dp from the
                        // reference edge ToastUtils2 uses.
                        if (isRefreshList) {
                            val tip =
                                StringUtils.getString(R.string.recommend_refresh_finish, null)
                            ToastUtils2.showAt(SizeUtils.dp2px(108f), tip)
                            isRefreshList = false
                        }
                        mBinding.refreshLayout.finishRefresh(true)
                        isLoadData = true
                    }
                }

                is ApiResult.Failure -> {
                    //处理刷新逻辑
                    val pageNumber = rankingRequest.pageNumber
                    // A failed later page steps pageNumber back so the next load-more retries it,
                    // and the load-more indicator ends as failed after a 1000 ms delay.
                    if (pageNumber == null || pageNumber != 1) {
                        // 加载更多失败时结束刷新状态
                        pageNumber?.let { rankingRequest.pageNumber = it - 1 }
                        mBinding.refreshLayout.finishRefresh(true)
                        // 更新刷新状态
                        mBinding.refreshLayout.finishLoadMore(1000, false, false)
                    } else {
                        mBinding.refreshLayout.finishRefresh(true)
                        // A failed first page shows a full error page only when there is nothing
                        // to display; error code -10001 gets page type 1 and any other code type
                        // 2, while an already filled list stays visible with a network toast.
                        if (homeRankAdapter.listData.isEmpty()) {
                            // 根据错误码显示不同的错误页面
                            when (result.code) {
                                -10001 -> statePageManager.showError(mBinding.root, 1)
                                else -> statePageManager.showError(mBinding.root, 2)
                            }
                            mBinding.refreshLayout.setEnableRefresh(false)
                        } else {
                            ToastUtils2.show(
                                StringUtils.getString(R.string.network_off, null)
                            )
                        }
                    }
                }
            }

        }
    }

    // Entry points of HomeChildRankListener: refresh, load-more and the title's close button.
    fun handleRefresh(refreshLayout: SmartRefreshLayout) {
        // Restarting from page 1 makes the observer replace the list instead of appending to it.
        rankingRequest.pageNumber = 1
        isRefreshList = true
        initData()
    }

    fun handleLoadMore(refreshLayout: RefreshLayout) {
        // Advances to the next page before requesting; a failed or null result steps it back in
        // the observer.
        rankingRequest.pageNumber = rankingRequest.pageNumber!! + 1
        initData()
    }

    /**
     * Removes the title row, records the current time under the same key initView reads so the
     * title stays hidden for the rest of the day, and clears isShowTitle so position shifts stop;
     * it requires titleAdapter to be initialized.
     */
    fun reportTitleShown() {
        concatAdapter.removeAdapter(titleAdapter)
        SpHelper.getInstance("").putLong(
            "${rankData.rankingId}${UserManager.getUserId()}",
            System.currentTimeMillis()
        )
        isShowTitle = false
    }

    /**
     * 设置为真实的Fragment
     */
    override fun isViewpage2(): Boolean {
        return true
    }

    /**
     * Recomputes the span count when the configuration changes and rebinds every row so the span
     * lookup and decoration apply the new column count.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 获取 LayoutManager 并更新 spanCount
        (mBinding.rvRank.layoutManager as? GridLayoutManager)?.apply {
            // gridSpanCount is updated together with the layout manager because the span lookup and
            // the item decoration both read it.
            gridSpanCount = if (AppDeviceUtils.isPad) 4 else 2
            this.spanCount = gridSpanCount
        }
        // 刷新数据列表，通知适配器数据已更改
        val listData = ArrayList(homeRankAdapter.listData) // 创建数据副本，避免 mutable list 问题
        // The snapshot taken above is required because the same list object is cleared here;
        // adding it back to itself after clear would add nothing.
        homeRankAdapter.listData.clear()
        homeRankAdapter.listData.addAll(listData)
        homeRankAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        viewModel = ViewModelProvider(this).get(RankViewModel::class.java)
        // Must run before initView, which reads mBinding and viewModel.
        mBinding = RankFragmentBinding.inflate(inflater, container)
        // Registration made here is paired with the unregister in onDestroy; a recreated view
        // finds it still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters in onDestroy, so the fragment keeps receiving events while its view is gone
        // but the fragment still exists.
        EventBus.getDefault().unregister(this)
    }

    //点击首屏回滚到顶部
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PageSelectEvent) {
        // Acts only when the home page's selected position is the rank page and this fragment is
        // the rank child currently tracked by HomeRankFragment.
        if (HomeFragment.pageSelectPos == HomeRankFragment.homeRankParentPos && fragmentPosition == HomeRankFragment.homeRankChildPos) {
            // 滚动到顶部，不实现平滑滚动
            mBinding.rvRank.scrollToPosition(0)
        }
    }

    // 处理子 Fragment（ViewPager）的页面变化事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRankChildPageSelected(event: RankChildPageSelectedEvent) {
        val currentChildPosition = fragmentPosition

        // Events are matched by fragmentPosition, and fragments created without a position (-1)
        // ignore them.
        if (event.position == currentChildPosition && fragmentPosition != -1) {
            com.blankj.utilcode.util.LogUtils.d("--HomeChildRankFragment 收到子页面选中事件，位置: ${event.position}，开始视频播放")

            // 设置当前Fragment为选中状态
            thirdLayerPos = fragmentPosition

            // 通知VideoPlaybackManager 进行视频播放
            VideoPlaybackManager.getInstance().onDataChanged(mBinding.rvRank, from = "榜单")

            // Same id formula as the scroll listener, so the receiver gets this page's current
            // scroll state on selection even when it has not just changed.
            val firstLayerPos =
                100 + HomeRankFragment.homeRankParentTabIndex * 10 // 获区第一层 位置

            // 发送滚动状态给Activity，可用于控制分享按钮显示
            EventBus.getDefault().post(
                ScrollPastScreenHeightEvent(
                    hasScrolledPastScreen,
                    firstLayerPos + fragmentPosition
                )
            )
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Each time the page becomes visible it reports both item exposure and the ranking's own
        // exposure.
        reportData()
        reportRankExposure()
    }

    /**
     * Before the first page has loaded it only defers itself to the next layout; afterwards it
     * turns the visible grid range into listData indices and reports them.
     */
    private fun reportData() {
        if (!isLoadData) {
            setDataAddListener()
            return
        }
        val layout = mBinding.rvRank.layoutManager
        if (layout is GridLayoutManager) {
            var start = layout.findFirstVisibleItemPosition()
            var end = layout.findLastVisibleItemPosition()

            // 验证基本范围
            if (start == -1 || end == -1) return

            // 调整位置偏移
            if (isShowTitle) {
                // With the title shown, first 0 and last 5 become list indices 0 to 4; if only the
                // title is visible nothing is reported; first 3 and last 8 become 2 to 7.
                if (start == 0) {
                    if (end <= 0) return
                    start = 0
                    end--
                } else {
                    start--
                    end--
                }
            }

            // 确保位置有效
            if (start < 0 || end < 0) return

            // 确保不超过列表大小
            if (start >= homeRankAdapter.listData.size) return
            // A range running past the list is skipped entirely rather than clipped.
            if (end >= homeRankAdapter.listData.size) return
            if (start > end) return

            // tabName is force-unwrapped here, so a fragment without a "tabName" argument throws
            // once data has loaded and a report runs.
            viewModel.reportExposure(
                homeRankAdapter.listData,
                start,
                end,
                tabName!!,
                rankData.name, pageName
            )
        }
    }

    /**
     * Reports RANK_EX with a three-level path: a fixed first level, the parent tab's ranking id
     * and this tab's name, then this ranking's id and name.
     */
    fun reportRankExposure() {
        val parameters = mutableMapOf<String, String>()
        parameters["first_level_id"] = "2"
        parameters["first_level_name"] = "榜单"
        parameters["second_level_id"] = HomeRankFragment.homeRankParentTabRankingId
        parameters["second_level_name"] = tabName.orEmpty()
        parameters["third_level_id"] = rankData.rankingId.toString().orEmpty()
        parameters["third_level_name"] = rankData.name.orEmpty()
        EventReporter.reportWithParams(
            ReportEvent.RANK_EX, parameters
        )
    }

    /**
     * Binds the companion's startPlay to this fragment's rankData, which supplies the ranking id
     * in the click bean.
     */
    fun startPlay(data: RankListData?) = startPlay(data, rankData)

}
