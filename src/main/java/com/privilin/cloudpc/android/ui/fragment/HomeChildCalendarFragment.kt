/*
 * Shows one tab of the game calendar as a paged grid backed by a Ranking passed in the fragment
 * arguments. RankViewModel loads pages into rankListResult, and the observer in initView either
 * replaces the list (page 1) or appends to it (any other page), driving the SmartRefreshLayout
 * indicators and the state page. The shared paging cursor is rankData.pageNumber: refresh and
 * retry set it to 1, load-more increments it, and a failed later page rolls it back. Exposure
 * reporting through reportData runs after data arrives, when scrolling goes idle and when the page
 * becomes visible. The column count follows device type and orientation and is recomputed on
 * configuration changes.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RankFragmentBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.HomeLogData2
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.RankViewModel
import com.privilin.cloudpc.android.ui.reserveGame
import com.privilin.cloudpc.android.ui.adapter.HeaderAwareGridItemDecoration
import com.privilin.cloudpc.android.ui.adapter.HomeCalendarAdapter
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import app.event.CalendarChildPageSelectedEvent
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout

class HomeChildCalendarFragment : BaseFragment() {

    private lateinit var viewModel: RankViewModel
    private lateinit var statePageManager: StatePageManager
    private lateinit var mBinding: RankFragmentBinding
    /**
     * Becomes true only after a first-page success with a non-null result, and nothing in this
     * class resets it; until then reportData waits for layout passes instead of reporting.
     */
    var isLoadData = false
    private lateinit var homeRankAdapter: HomeCalendarAdapter
    private lateinit var onItemClickListener: HomeCalendarAdapter.ItemActionListener
    /**
     * Set by refreshFromTop and cleared after the toast on the next non-empty first-page load, so
     * loads from retry or first open show no toast.
     */
    private var isRefreshList = false  // 标记是否为手动刷新

    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var decoration: HeaderAwareGridItemDecoration

    /**
     * Lazily cast from arguments, so a missing or wrong-typed "data" entry throws on first access.
     * The object is mutated as the request cursor: its pageNumber and pageSize are what
     * loadRankList receives.
     */
    private val rankData : Ranking by lazy {
        arguments?.getSerializable("data") as Ranking
    }

    private val tabName : String? by lazy { arguments?.getString("tabName")}

    /**
     * Example: tab "A" and ranking "B" give "Home->游戏日历->A->B". A null tabName is inserted as the
     * text "null".
     */
    private val pageName : String  by lazy {
        "Home->游戏日历->"+tabName+"->"+rankData.name
    }

    //当前子页面的位置（用于判断是否是当前选中的子页面）
    private val fragmentPosition : Int by lazy {
        // Defaults to -1 when absent, so page-selected events then match only an event posted with
        // position -1.
        arguments?.getInt("position", -1) ?: -1
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoped to this fragment, so each calendar tab has its own RankViewModel and its own
        // rankListResult.
        viewModel = ViewModelProvider(this).get(RankViewModel::class.java)
        mBinding = RankFragmentBinding.inflate(inflater, container)

        // 注册 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            // The guard avoids registering twice if the view is created again for the same
            // instance, because EventBus throws on a duplicate registration.
            EventBus.getDefault().register(this)
        }


        return mBinding.root
    }

    override fun initView() {
        // 使用配置加载刷新和加载更多
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)
        // 优化 Footer 显示样式
        FooterStyleUtil.styleFooter(mBinding.refreshFooter)
        mBinding.refreshLayout.setOnRefreshListener(HomeChildCalendarListener(this))
        mBinding.refreshLayout.setOnLoadMoreListener(HomeChildCalendarListener(this))
        statePageManager = StatePageManager(requireContext())
        // Resetting to page 1 makes the observer take the first-page branch, so the retried result
        // replaces the list instead of being appended.
        statePageManager.setOnRetryClickListener {
            rankData.pageNumber = 1
            initData()
        }

        homeRankAdapter = HomeCalendarAdapter(requireContext(), rankData, mutableListOf(), lifecycleScope)
        // Page 1 with 20 items is the starting cursor. Page 1 is also the value the observer reads
        // as a full reload.
        rankData.pageNumber = 1
        rankData.pageSize = 20
        mBinding.rvRank.adapter = homeRankAdapter
        
        // 初始化条目点击监听器
        initItemClickListener()
        // initItemClickListener must run first, because it creates the listener assigned here and
        // also installs the scroll listener.
        homeRankAdapter.listener = onItemClickListener

        // 2. 基础 Grid 配置：列数由设备类型与横竖屏决定
        gridLayoutManager = GridLayoutManager(requireContext(), getSpanCount(ScreenUtils.isPortrait()))

        // 3. 布局参数：正常 item span=1；占位 item 占满整行
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Called for each position, and it reads the current orientation. Example: on a pad in
            // landscape the span count is 3, so view type 4 takes 3 spans and every other type
            // takes 1.
            override fun getSpanSize(position: Int): Int {
                val itemViewType = homeRankAdapter.getItemViewType(position)
                return if (itemViewType == 4) {
                    // 占位 item 占满整行
                    getSpanCount(ScreenUtils.isPortrait())
                } else {
                    // 正常 item 占 1 个 span
                    1
                }
            }
        }
        // 4. 把上述配置设置给 RecyclerView
        mBinding.rvRank.layoutManager = gridLayoutManager

        // 5. 初始化分隔线，间距 10dp
        decoration = HeaderAwareGridItemDecoration(
            getSpanCount(ScreenUtils.isPortrait()),
            SizeUtils.dp2px(10f),
            true,
            gridLayoutManager.spanCount
        )
        mBinding.rvRank.addItemDecoration(decoration)

        // Any page number other than 1, including null, is treated as a load-more result and
        // appended. Page 1 replaces the list or shows an error state.
        viewModel.rankListResult.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Success -> {
                    it.result?.let { rankInfo ->
                        if (rankData.pageNumber == null || rankData.pageNumber!! != 1) {
                            // With data, the page is appended. With null data, loading more is
                            // ended and disabled, as if no pages were left.
                            rankInfo.data?.let {
                                // 返回总数小于页大小时，追加占位并关闭上拉加载更多
                                val total = rankInfo.total ?: 0
                                val pageSize = rankData.pageSize ?: 0

                                // Example: total 12 with pageSize 20 adds the placeholder and
                                // turns off load-more. The check uses the reported total, not the
                                // size of this page.
                                if (total < pageSize) {
                                    val placeHolder = RankListData(false, null, null, null, null, null, true)
                                    it.add(placeHolder)
                                    mBinding.refreshLayout.setEnableLoadMore(false)
                                }
                                // 使用 appendData 方法追加数据
                                homeRankAdapter.appendData(it)
                                // Arguments are no delay, success, and "no more data" when the
                                // list is shorter than pageSize. The size counted already includes
                                // any placeholder added above.
                                mBinding.refreshLayout.finishLoadMore(
                                    0, true, rankInfo.data!!.size < rankData.pageSize ?: 0
                                )
                            } ?: let {
                                mBinding.refreshLayout.finishLoadMore(true)
                                mBinding.refreshLayout.setEnableLoadMore(false)
                            }

                        } else {
                            // An empty first page shows the error state with the no-data message,
                            // but the refresh indicator is still finished below.
                            if (rankInfo.data.isNullOrEmpty()) {
                                statePageManager.showError(mBinding.root, 0, StringUtils.getString(R.string.game_nodata_error,null))
                            } else {
                                // 返回总数小于页大小时，追加占位并关闭上拉加载更多
                                val total = rankInfo.total ?: 0
                                val pageSize = rankData.pageSize ?: 0

                                if (total < pageSize) {
                                    val placeHolder = RankListData(false, null, null, null, null, null, true)
                                    // The placeholder goes into the response list before sorting,
                                    // so arrangeByDate receives it together with the real items.
                                    rankInfo.data!!.add(placeHolder)
                                    mBinding.refreshLayout.setEnableLoadMore(false)
                                }
                                // 按日期排序
                                homeRankAdapter.listData = homeRankAdapter.arrangeByDate(rankInfo.data!!)
                                homeRankAdapter.notifyDataSetChanged()

                                // 显示刷新成功提示
                                if(isRefreshList) {
                                    ToastUtils2.showAt(SizeUtils.dp2px(108f),StringUtils.getString(R.string.recommend_refresh_finish,null))
                                    isRefreshList = false
                                }
                            }
                            mBinding.refreshLayout.finishRefresh(true)
                            // 设置数据加载完成
                            isLoadData = true
                        }
                    } ?: let {
                        // A null result ends both indicators. Only a first-page request also shows
                        // the no-data error state.
                        mBinding.refreshLayout.finishRefresh(true)
                        mBinding.refreshLayout.finishLoadMore(true)
                        if (rankData.pageNumber != null && rankData.pageNumber!! == 1) {
                            statePageManager.showError(mBinding.root, 0, StringUtils.getString(R.string.game_nodata_error,null))
                        }
                    }
                }

                is ApiResult.Failure -> {
                    // Failure on a later page rolls pageNumber back by one, so the next load-more
                    // asks for the same page again. Example: page 3 fails, the cursor returns to
                    // 2, and the next pull requests 3. The load-more indicator closes after 1000
                    // ms as failed, without marking the end.
                    if (rankData.pageNumber == null || rankData.pageNumber!! != 1) {
                        mBinding.refreshLayout.finishRefresh(true)
                        mBinding.refreshLayout.finishLoadMore( 1000,false, false)
                        rankData.pageNumber?.let { page -> rankData.pageNumber = page - 1 }
                    } else {
                        // First-page failure: code -10001 selects error state 1 and every other
                        // code selects state 2.
                        mBinding.refreshLayout.finishRefresh(false)
                        when (it.code) {
                            -10001 -> {
                                statePageManager.showError(
                                    mBinding.root,
                                    1
                                )
                            }

                            else -> {
                                statePageManager.showError(
                                    mBinding.root,
                                    2
                                )
                            }
                        }
                    }

                }
            }
        }
    }

    override fun initData() {
        // Refresh, retry and load-more all come through here, so each of them also requests an
        // exposure report.
        viewModel.loadRankList(rankData)
        reportData()
    }

    private fun reportData() {
        if (!isLoadData) { //数据还未获取到，先等待
            setDataAddListener()
        }else {
            val layoutManager = mBinding.rvRank.layoutManager
            if (layoutManager is GridLayoutManager) {
                // Both positions must be valid and inside listData before the range is handed to
                // reportExposure. tabName!! throws if the "tabName" argument is missing.
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                if (firstVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition != RecyclerView.NO_POSITION) {
                    // 上报可见项的曝光数据
                    if (homeRankAdapter.listData.size > lastVisibleItemPosition) {
                        viewModel.reportExposure(
                            homeRankAdapter.listData,
                            firstVisibleItemPosition,
                            lastVisibleItemPosition,
                            tabName!!,
                            rankData.name,
                            pageName
                        )
                    }
                }
            }
        }


    }

    //当数据添加监听回掉之后，即可获取需要上报的数据
    fun setDataAddListener() {
        // The one-shot listener removes itself and then calls reportData again. While isLoadData
        // is still false, that call registers a new listener, so the wait continues layout by
        // layout.
        mBinding.rvRank.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // 移除监听，避免重复回调
                mBinding.rvRank.viewTreeObserver.removeOnGlobalLayoutListener(this)
                reportData()
            }
        })
    }

    private fun reportClick(rankListData: RankListData?) {
        // A click is reported only when logicGameInfo exists and both its gameId and name are
        // non-empty.
        if (rankListData?.logicGameInfo != null
            && !TextUtils.isEmpty(rankListData?.logicGameInfo?.gameId)
            && !TextUtils.isEmpty(rankListData?.logicGameInfo?.name)
            && !TextUtils.isEmpty(rankListData?.rankingId.toString())
        ) {
            // The record is serialized to JSON and sent under the "gameInfo" extension key of
            // A_GAME_CLICK, with the event's from field set to the ranking name.
            val logData = HomeLogData2(
                rankListData?.logicGameInfo?.gameId,
                rankListData?.logicGameInfo?.name,
                StringUtils.getString(R.string.title_1080p,null),
                "游戏日历",
                tabName,
                rankData.name,
                rankListData?.rankingId.toString()
            )
            ReportEvent.A_GAME_CLICK.also { event ->
                event.from=rankData.name
                EventReporter.reportWithExtend(event, "gameInfo", GsonUtils.toJson(logData))
            }
        }
    }

    /**
     * 初始化条目点击监听器
     * 统一处理游戏卡片的各种交互事件
     */
    fun initItemClickListener() {
        // This one object is handed to the adapter and serves the reserve, detail and play actions
        // of every card.
        onItemClickListener = object : HomeCalendarAdapter.ItemActionListener {

            /**
             * 处理预约按钮点击事件
             * @param id 预约ID，用于标识具体的游戏或活动
             * @param callback 结果回调函数，用于通知UI层处理结果
             */
            override fun onReserve(id: Long, callback: HomeCalendarAdapter.ReserveCallback) {
                // 在ViewModel的协程作用域中执行预约操作
                viewModel.viewModelScope.launch {
                    // reserveGame is an extension imported from the ui package. The outcome goes
                    // back to the card only through callback.
                    viewModel.reserveGame(id, callback)
                }
            }
            
            /**
             * 处理游戏详情点击事件
             * @param gameId 游戏ID，用于加载详情页面
             */
            override fun onGameDetail(gameId: String, rankListData: RankListData?) {
                // An empty id stops both the click report and the navigation.
                if (TextUtils.isEmpty(gameId)) return
                reportClick(rankListData)
                // The detail URL carries "home_gameCalendar" as its source and an empty third
                // argument, and it is opened as a deeplink.
                val url = ConfigUtil2.buildGameDetailUrl(
                    gameId,
                    "home_gameCalendar",
                    ""
                )
                NavigationUtils.openDeeplinkWithParams(requireActivity(), url, null) { }
            }

            fun onOpenUrl(url: String) {
                NavigationUtils.openDeeplinkWithParams(requireActivity(), url, null) { }
            }

            override fun onStartPlay(rankListData: RankListData?) {
                // A double-click guard runs before reporting, so a rejected second tap neither
                // reports a click nor starts play.
                if(FormatUtils.isDoubleClick()) return
                reportClick(rankListData)
                startPlay(rankListData)
            }
        }

        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Scrolling that settles to idle triggers an exposure report for whatever is now
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滚动停止时上报可见数据
                    reportData()
                }
            }
        }
        // setOnScrollListener fills a single slot and replaces any earlier listener, rather than
        // adding another one.
        mBinding.rvRank.setOnScrollListener(listener)

    }

    override fun isViewpage2(): Boolean {
        return true
    }

    /**
     * 处理日历子页面选中事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCalendarChildPageSelected(event: CalendarChildPageSelectedEvent) {
        // 只处理当前子页面的事件
        if (event.position == fragmentPosition) {
            LogUtils.d("--HomeChildCalendarFragment 收到子页面选中事件，位置: ${event.position}，开始视频播放")
            // Launched in lifecycleScope, so the delayed refresh is cancelled if the fragment is
            // destroyed before it runs.
            lifecycleScope.launch {
                delay(100) // 延迟 100ms 后再刷新视频播放
                VideoPlaybackManager.getInstance().onDataChanged(mBinding.rvRank,"日历")
            }
        }
    }

    override fun onInvisible() {
        super.onInvisible()
    }

    override fun onVisible() {
        super.onVisible()
        //列表展示，上报可见曝光数据
        reportData()
    }
    override fun onDestroy() {
        super.onDestroy()
        // Adapter resources are released and the EventBus registration from onCreateView is
        // undone.
        homeRankAdapter.release()
        // 注销 EventBus
        EventBus.getDefault().unregister(this)
    }


    /**
     * 屏幕方向（横竖切换）时由系统回调
     * 更新列数并重新设置 decoration 与 layoutManager
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any orientation other than portrait, including undefined, takes the landscape column
        // count.
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        setLayoutManager(isPortrait)
    }

    /**
     * 根据设备类型与横竖屏返回列数：Pad 竖屏 2 列、横屏 3 列，手机 1 列
     */
    fun getSpanCount(isPortrait: Boolean): Int {
        // Example: pad in portrait gives 2 columns, pad in landscape gives 3, and a phone always
        // gives 1.
        return if(isPad) {
            if (isPortrait) {
                2
            } else {
                3
            }
        }else {
            1
        }
    }

    /**
     * 设置 Grid 布局：根据竖屏/横屏设置列数，并刷新 decoration、adapter 占位与排序
     * @param isPortrait 是否竖屏
     */
    fun setLayoutManager(isPortrait: Boolean) {
        // 1. 根据横竖屏重新计算列数
        val spanCount = getSpanCount(isPortrait)
        gridLayoutManager.setSpanCount(spanCount)
        // The old decoration is removed before the new one is added, so spacing never stacks and
        // always uses the new column count.
        mBinding.rvRank.removeItemDecoration(decoration)
        decoration = HeaderAwareGridItemDecoration(
            spanCount,
            SizeUtils.dp2px(10f),
            true,
            spanCount
        )
        mBinding.rvRank.addItemDecoration(decoration)

        // 4. 把上述配置设置给 RecyclerView
        mBinding.rvRank.layoutManager = gridLayoutManager

        // The adapter's own span count is set before arrangeByDate runs again, so re-arranging
        // uses the new number of columns.
        homeRankAdapter.spanCount = if (AppDeviceUtils.isPad) {
            if (isPortrait) 2 else 3
        } else {
            1
        }
        // 按日期重新排序
        homeRankAdapter.listData = homeRankAdapter.arrangeByDate(homeRankAdapter.listData)
        // 刷新列表
        homeRankAdapter.notifyDataSetChanged()

    }

    fun startPlay(dataBean: RankListData?) {
        // A null item or a missing logicGameInfo starts nothing.
        val gaid = dataBean?.logicGameInfo ?: return
        val id = gaid.gameId
        // Shared PcGameManager fields are set and the retry count is reset to 0 before the click
        // is posted on the default EventBus.
        PcGameManager.pcId = id
        PcGameManager.pcName = ""
        PcGameManager.gameId = gaid.name
        PcGameManager.retryCount = 0
        DialogHelper.postComputerClick(
            ClickComputerBean(
                cloudComputerId = gaid.gameId,
                title = gaid.name,
                type = "X86_GAME",
                rankingId = rankData.rankingId.toString()
            ),
            EventBus.getDefault()
        )
    }

    companion object {
        /** Pull-down refresh (HomeChildCalendarListener). */
        @JvmStatic
        fun refreshFromTop(fragment: HomeChildCalendarFragment, refreshLayout: SmartRefreshLayout) {
            // Load-more is re-enabled because a short page may have switched it off. isRefreshList
            // makes the next successful non-empty reload show the toast.
            fragment.rankData.pageNumber = 1
            refreshLayout.setEnableLoadMore(true)
            fragment.isRefreshList = true
            fragment.initData()
        }

        /** Load-more (HomeChildCalendarListener). */
        @JvmStatic
        fun loadMoreFromBottom(fragment: HomeChildCalendarFragment, refreshLayout: RefreshLayout) {
            // Throws if pageNumber is null. If the load fails, the observer rolls this increment
            // back.
            fragment.rankData.pageNumber = fragment.rankData.pageNumber!! + 1
            fragment.initData()
        }
    }
}
