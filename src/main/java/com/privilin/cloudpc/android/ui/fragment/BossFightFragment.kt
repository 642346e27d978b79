/*
 * A ViewPager2 page that loads a horizontal strip of games and, for the selected game, a paged
 * grid of boss entries, and reports which items were on screen. Nothing loads until the page is
 * first visible with its view created. After that, the bossGameInfo observer selects the first
 * game and asks for its first boss page, bossListInfo replaces the grid, and bossListData appends
 * later pages. The selection lives in gameAdapter.selectedGameId/selectedPosition, while paging is
 * gated by viewModel.hasSelectedGame. Scrolling the grid drives the home header's alpha and the
 * "past one screen" flag through EventBus. The observers use statePageManager and gameAdapter,
 * which initView assigns, so initView must run before initLazyData.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.Board
import com.privilin.cloudpc.android.network.entity.BossGameLogInfo
import com.privilin.cloudpc.android.network.entity.BossLogInfo
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.BossFightAdapter
import com.privilin.cloudpc.android.ui.adapter.GameAdapter
import com.privilin.cloudpc.android.ui.BossFightViewModel
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.widget.GridSpacingItemDecoration
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentBossFightBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.event.ClickCloudComputerEvent
import app.event.UpdateBackgroundBlurEvent
import app.event.ScrollPastScreenHeightEvent
import app.event.HomePageSelectedEvent
import app.event.PageSelectEvent
import app.event.ReTitleHeightEvent
import app.event.RetitleBackgroundAlphaEvent
import java.util.ArrayList
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.blankj.utilcode.util.GsonUtils

class BossFightFragment : BaseFragment() {
    lateinit var mBinding: FragmentBossFightBinding
    private lateinit var viewModel: BossFightViewModel
    private lateinit var statePageManager: StatePageManager
    /**
     * Read lazily from the arguments written by newInstance; it is null if the fragment was built
     * another way. It is compared with HomeFragment.pageSelectPos and sent with
     * ScrollPastScreenHeightEvent, where null becomes 0.
     */
    private val fragmentPos by lazy {
        arguments?.getInt("fragmentPos")
    }
    /**
     * Makes initLazyData run once per view, so loading and observer registration are not repeated.
     * onDestroyView resets it so that a recreated view registers observers again against its new
     * viewLifecycleOwner.
     */
    private var hasInitializedData = false
    private var isViewCreated = false
    /**
     * Built in initView; the observers reach it through ?.let, so list updates that arrive while
     * it is null are dropped.
     */
    private var fightAdapter: BossFightAdapter? = null
    private lateinit var gameAdapter: GameAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    companion object {
        const val FROM = "Home_boss"

        fun newInstance(fragmentPos: Int): BossFightFragment {
            val fragment = BossFightFragment()
            val bundle = Bundle()
            bundle.putInt("fragmentPos", fragmentPos)
            fragment.arguments = bundle
            return fragment
        }
    }
    /**
     * The last alpha in the range 0..1 sent to the header. handleScrollEvent compares against it
     * so it only posts when the alpha moves by more than 0.01, and refreshHeaderBg passes it along
     * with the blur bitmap.
     */
    private var homeBgAlpha = 0f
    /**
     * Filled by the sticky ReTitleHeightEvent; while it stays 0, handleScrollEvent returns before
     * doing anything.
     */
    private var reTitleHeight = 0 // 动态获取标题栏高度，初始值为0
    /**
     * Re-posted by ensureDataLoaded so the host receives this page's state each time the page is
     * shown again.
     */
    private var hasScrolledPastScreen = false
    /**
     * The last value posted from handleScrollEvent, so ScrollPastScreenHeightEvent goes out only
     * when the state flips, not on every scroll frame.
     */
    private var lastScrollState = false
    /**
     * The fee text shown by both fee buttons; it stays null until the first game list with data
     * has arrived.
     */
    private var feeRule: String? = null
    private var gameList: List<Board>? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Scoped to the activity, so every fragment of the same activity that asks for
        // BossFightViewModel shares this instance and its LiveData.
        viewModel = ViewModelProvider(requireActivity()).get(BossFightViewModel::class.java)
        mBinding = FragmentBossFightBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun initData() {
        // 数据初始化逻辑移到 ViewPager 切换到此 Fragment 时
    }
    override fun isViewpage2(): Boolean {
        return true
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before the visibility check so that the guard in initLazyData lets the load through.
        isViewCreated = true

        // 如果已经可见，立即初始化数据
        if (isVisible && !hasInitializedData) {
            initLazyData()
        }
    }

    /**
     * Reports BOSS_PAGE_EX on every call, including after the data is already loaded; the load
     * itself still happens at most once per view.
     */
    override fun onVisible() {
        if (!hasInitializedData && isViewCreated) {
            initLazyData()
        }
        EventReporter.reportWithParams(ReportEvent.BOSS_PAGE_EX, null)
    }

    /**
     * 初始化数据逻辑
     */
    private fun initLazyData() {
        if (hasInitializedData || !isViewCreated) {
            // 已经初始化过或视图未创建，不重复加载
            return
        }
        // Set before launching, so a second trigger from onViewCreated, onVisible or
        // ensureDataLoaded returns early instead of loading twice.
        hasInitializedData = true
        // 默认数据加载
        viewModel.viewModelScope.launch {
            viewModel.loadBossGames()
        }
        // 设置观察器
        initDataObserver()
    }
    private fun initDataObserver() {
        // A non-null result with a non-empty game list fills the strip and returns early. A null
        // result, or null or empty data, falls through to the no-data branch below. feeRule and
        // the tips text may already have been updated before that fall-through happens.
        viewModel.bossGameInfo.observe(viewLifecycleOwner) { bossGameInfo ->
            if (bossGameInfo != null) {
                statePageManager.hideError()
                mBinding.refreshLayout.setEnableLoadMore(true)
                mBinding.tvRule.visibility = View.VISIBLE
                feeRule = bossGameInfo.feeTips

                // 费用说明按钮状态
                mBinding.imgTishi.visibility = View.VISIBLE
                mBinding.titleMsg.text = bossGameInfo.tips
                gameList = bossGameInfo.data
                // takeIf turns an empty list into null, so it takes the same no-data path as a
                // missing list.
                gameList?.takeIf { it.isNotEmpty() }?.let { boardList ->
                    gameAdapter.apply {
                        setPad(ScreenUtils.isPortrait())
                        if (boardList.isNotEmpty()) {
                            data = boardList
                            val firstGameId = boardList[0].logicGameId
                            // The first game becomes the selection on every load, pull-to-refresh
                            // included. notifyDataSetChanged runs only when the first game's id
                            // differs from the previous selection.
                            val oldGameId = selectedGameId
                            selectedGameId = firstGameId
                            selectedPosition = 0  // 默认选中第一个
                            if (oldGameId != firstGameId) {
                                notifyDataSetChanged()
                            }
                        }
                    }
                    // 加载第一个游戏的boss
                    gameAdapter.selectedGameId?.let { gameId ->
                        viewModel.loadBossList(gameId, true)
                    }
                    // Waits 100 ms before scrolling the strip to the start and reporting the games
                    // that are visible there.
                    lifecycleScope.launch {
                        delay(100)
                        mBinding.listBossGame.scrollToPosition(0)
                        reportExploreData()
                    }
                    return@observe
                }
            }
            // 无数据分支处理
            mBinding.refreshLayout.finishRefresh(true)
            mBinding.refreshLayout.setEnableLoadMore(false)
            mBinding.tvRule.visibility = View.GONE

            // 费用说明按钮状态
            mBinding.imgTishi.visibility = View.GONE
            statePageManager.showError(
                mBinding.errorContent, 0, StringUtils.getString(R.string.boss_game_nodata, null)
            )
        }

        // 观察世界BOSS数据
        viewModel.bossListInfo.observe(viewLifecycleOwner) { bossListInfo ->
            if (bossListInfo != null) {
                // Replaces the grid contents with a fresh mutable copy. Later pages from
                // bossListData are appended into this copy.
                fightAdapter?.let { adapter ->
                    adapter.bossList = bossListInfo.data.toMutableList()
                    adapter.notifyDataSetChanged()
                }
                // 视频播放控制
                VideoPlaybackManager.getInstance().onDataChanged(mBinding.rvGamePcList, FROM)
                //结束刷新
                mBinding.refreshLayout.finishRefresh(true)
                // 处理状态管理
                if (bossListInfo.data.isEmpty()) {
                    statePageManager.showError(
                        mBinding.errorContent, 0, StringUtils.getString(R.string.boss_game_nodata, null)
                    )
                } else {
                    statePageManager.hideError()
                    mBinding.refreshLayout.setEnableRefresh(true)
                    PcGameManager.tips = bossListInfo.tips
                    // hasSelectedGame is set to true in initItemClickListener. While it is false,
                    // only the first page of the automatically selected game is shown and
                    // load-more is switched off.
                    if (!viewModel.hasSelectedGame) {
                        mBinding.refreshLayout.setEnableLoadMore(false)
                        if (fightAdapter != null) {
                            fightAdapter?.loadMoreFinished()
                        }
                    }
                    // Waits 200 ms before reporting the bosses that are visible in the grid.
                    lifecycleScope.launch {
                        delay(200)
                        reportExploreData1()
                    }
                }
            }
        }

        // 观察世界BOSS数据
        viewModel.bossListData.observe(viewLifecycleOwner) { bossListData ->
            bossListData?.let { dataList ->
                fightAdapter?.let { adapter ->
                    val newList = ArrayList(dataList)
                    // Appends into the existing list and assigns the same list back; when there is
                    // no list yet, the new page becomes the list. For example, 10 shown plus a
                    // page of 6 gives 16 items.
                    adapter.bossList = adapter.bossList?.apply { addAll(newList) } ?: newList
                    adapter.notifyDataSetChanged()
                }

                // Ends the footer animation whatever the page contained, then disables load-more
                // again while no game has been chosen by tap.
                mBinding.refreshLayout.finishLoadMore()
                if (!viewModel.hasSelectedGame) {
                    mBinding.refreshLayout.setEnableLoadMore(false)
                    if (fightAdapter != null) {
                        fightAdapter?.loadMoreFinished()
                    }
                }
            }
        }
    }

    override fun initView() {
        // 状态管理封装
        statePageManager = StatePageManager(requireContext())
        statePageManager.setOnRetryClickListener {
        }
        // 加载更多底部文字大小
        mBinding.refreshFooter.setTextSizeTitle(12f)
        // 刷新管理封装
        mBinding.refreshLayout.setOnRefreshListener { onRefresh(it) }
        mBinding.refreshLayout.setOnLoadMoreListener { onLoadMore(it) }
        // 费用说明按钮点击事件
        mBinding.tvRule.setOnClickListener { onFeeRuleClick(it) }
        // 费用说明按钮点击事件
        mBinding.imgTishi.setOnClickListener { onFeeRuleHelpClick(it) }
        isPad
        // 播放项点击
        fightAdapter = BossFightAdapter(requireActivity(), null).apply {
            onBossClick = { bossListData ->
                bossListData.cloudComputerId?.let { clickCloudId ->

                    PcGameManager.pcId = clickCloudId
                    // pcName comes from the gameIcon of the game board at selectedPosition, or an
                    // empty string when that icon is null.
                    gameAdapter.data?.get(gameAdapter.selectedPosition)?.let { board ->
                        PcGameManager.pcName = board.gameIcon ?: ""
                    }
                    PcGameManager.gameId = bossListData.name ?: ""
                    PcGameManager.retryCount = 0
                    PcGameManager.bossList = bossListData

                    val clickBean = ClickComputerBean(
                        cloudComputerId = clickCloudId,
                        title = bossListData.logicGameName ?: "",
                        type = "X86_GAME",
                        pullArchiveUid = bossListData.archiveUid,
                        logicGameId = bossListData.logicGameId,
                        playType = 1

                    )

                    EventBus.getDefault().post(ClickCloudComputerEvent(clickBean))

                    val logInfo = BossLogInfo(
                        gameId = bossListData.gameId.toString(),
                        gameName = bossListData.logicGameName,
                        logicGameId = bossListData.logicGameId.toString(),
                        bossId = bossListData.id.toString(),
                        bossName = bossListData.name

                    )

                    EventReporter.reportWithExtend(ReportEvent.BOSS_PLAY_CLICK, "gameInfo", GsonUtils.toJson(logInfo))

                }
            }
        }
        // Gives 1 column on a phone, and 2 (portrait) or 3 (landscape) on a pad.
        val spanCount = getSpanCount(ScreenUtils.isPortrait())
        gridLayoutManager = GridLayoutManager(requireContext(), spanCount)

        // Entries whose dataType is 1 fill a whole row and every other entry takes one column. For
        // example, on a landscape pad both counts are 3, so a type-1 entry spans 3. Taking the
        // minimum with gridLayoutManager.spanCount keeps the span size within the manager's span
        // count, which it must not exceed, when orientation and spanCount briefly disagree.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With no list or an empty list, every position takes one column.
                val data = fightAdapter?.bossList ?: return 1
                if (data.isEmpty()) return 1

                return when {
                    // 1. 类型为1的数据始终占满一行
                    data[position].dataType == 1 -> {
                        // 计算当前布局的总列数
                        val totalSpanCount = getSpanCount(ScreenUtils.isPortrait())
                        // 取当前布局总列数和列表总列数的较小值作为占满范围
                        val actualSpanCount = minOf(totalSpanCount, gridLayoutManager.spanCount)
                        actualSpanCount
                    }
                    else -> 1 // 默认情况下占一列
                }
            }
        }

        mBinding.rvGamePcList.apply {
            layoutManager = gridLayoutManager
            addItemDecoration(GridSpacingItemDecoration(requireContext()))
            adapter = fightAdapter
        }

        gameAdapter = GameAdapter(requireContext(), isPad)
        mBinding.listBossGame.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = gameAdapter
            // Reports the visible games each time the horizontal strip comes to rest.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            reportExploreData()
                        }
                    }
                }
            })
        }

        // 初始化游戏列表点击事件
        initItemClickListener()

        //添加滚动监听
        mBinding.rvGamePcList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        reportExploreData1()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                handleScrollEvent()
            }
        })
    }

    /**
     * 游戏点击事件切换逻辑
     */
    fun initItemClickListener() {
        // A game tap moves the selection and resets paging to page 1. It marks that the user chose
        // a game, which enables load-more, asks for the game's first boss page, and empties the
        // grid so the previous game's bosses are not shown while loading.
        gameAdapter.setOnItemClickListener { game, position ->
            gameAdapter.apply {
                val oldGameId = selectedGameId
                selectedGameId = game.logicGameId
                selectedPosition = position
                if (oldGameId != game.logicGameId) {
                    notifyDataSetChanged()
                }
            }
            // Re-enables load-more, which the no-data branch or the hasSelectedGame checks may
            // have switched off.
            mBinding.refreshLayout.setEnableLoadMore(true)

            viewModel.setPage(1)
            viewModel.hasSelectedGame = true


            // 立即加载新游戏数据的第一页
            viewModel.loadBossList(game.logicGameId, true)
            fightAdapter?.bossList = null
            fightAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reloads the game list. Its observer then resets the selection to the first game and requests
     * that game's bosses; the refresh ends in the observers through finishRefresh.
     */
    private fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.viewModelScope.launch {
            viewModel.loadBossGames()
        }
    }

    /**
     * 加载更多逻辑
     * @param refreshLayout RefreshLayout
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        // Pages only when a game is selected and was chosen by tap. Otherwise it stops the footer
        // and turns load-more off.
        val selectedGameId = gameAdapter.selectedGameId
        if (selectedGameId != null && viewModel.hasSelectedGame) {
            viewModel.loadBossList(selectedGameId, false)
        } else {
            mBinding.refreshLayout.finishLoadMore()
            mBinding.refreshLayout.setEnableLoadMore(false)
        }
    }


    /**
     * 费用说明按钮点击事件
     * @param view View
     */
    private fun onFeeRuleClick(view: View) {
        // Opens the fee dialog with the feeRule text, which is null before the first game list
        // with data has arrived.
        DialogManager.showFeeRuleDialog(requireActivity(), feeRule)
    }

    /**
     * 费用说明按钮点击事件
     * @param view View
     */
    private fun onFeeRuleHelpClick(view: View) {
        // Opens the same dialog with the same text as onFeeRuleClick.
        DialogManager.showFeeRuleDialog(requireActivity(), feeRule)
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds both lists for the new orientation through setLayoutManager.
        this.setLayoutManager(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * 设置布局管理器
     * @param isPortrait Boolean
     */
    fun setLayoutManager(isPortrait: Boolean) {
        // Applies the new column count and rebinds the grid. It then resets the strip adapter's
        // state, zeroes cachedWidth and cachedOffset, and rebinds the strip.
        gridLayoutManager.spanCount = getSpanCount(isPortrait)
        fightAdapter?.notifyDataSetChanged()
        gameAdapter.setPad(isPortrait)
        gameAdapter.resetState()
        gameAdapter.cachedWidth = 0
        gameAdapter.cachedOffset = 0
        // 重新计算列表布局
        gameAdapter.notifyDataSetChanged()
    }

    /**
     * 获取列数
     */
    fun getSpanCount(isPot: Boolean): Int {
        // The starting 3 is always overwritten: a pad gets 2 in portrait or 3 in landscape, and
        // any other device gets 1.
        var sum = 3
        if (AppDeviceUtils.isPad) {
            sum = if (isPot) 2 else 3
        } else {
            sum = 1
        }
        return sum
    }

    /**
     * 刷新头部背景
     */
    private fun refreshHeaderBg(){
        // Scrolls the strip to the selected game and, 100 ms later, posts the icon bitmap of that
        // game's cell together with homeBgAlpha for the header blur. It posts nothing if the cell
        // has no view yet, no drawable, or a drawable that is not a BitmapDrawable.
        mBinding.listBossGame.scrollToPosition(gameAdapter.selectedPosition)
        lifecycleScope.launch {
            // 1. 延迟等待RecyclerView完成滚动（关键！避免强制绘制）
            delay(100)
            // 2. 直接获取已存在的ViewHolder（不通过findViewHolderForAdapterPosition）
            val layoutManager = mBinding.listBossGame.layoutManager as? LinearLayoutManager ?: return@launch
            val targetView = layoutManager.findViewByPosition(gameAdapter.selectedPosition) ?: return@launch  // 只找已存在的View

            // 3. 确保View已初始化（避免未bind的ViewHolder）
            val ivGameIcon = targetView.findViewById<ImageView>(R.id.iv_boss_icon) ?: return@launch
            if (ivGameIcon.drawable == null) return@launch  // 图片未加载完成时不处理

            // 4. 安全获取Bitmap（避免强制转换失败）
            val bitmap = (ivGameIcon.drawable as? BitmapDrawable ?: return@launch).bitmap

            // 5. 发送头部背景事件
            EventBus.getDefault().post(UpdateBackgroundBlurEvent(bitmap, homeBgAlpha, 0))
        }
    }
    /**
     * Reports BOSS_FILTER_EX with the games currently visible in the strip. For example, with
     * positions 2..4 visible and 6 games, it reports three entries. With only 4 games, 4 <= 4
     * makes it return without reporting.
     */
    fun reportExploreData() {
        // 获取RecyclerView的LayoutManager
        val layoutManager = mBinding.listBossGame.layoutManager

        // 仅当使用LinearLayoutManager或GridLayoutManager时处理（排除StaggeredGridLayoutManager等）
        if (layoutManager !is LinearLayoutManager) return

        // 2. 向下转型为LinearLayoutManager（GridLayoutManager是其子类）
        val linearLayoutManager = layoutManager as LinearLayoutManager

        // 3. 批量获取关键数据，避免重复调用
        val firstVisiblePos = linearLayoutManager.findFirstVisibleItemPosition()
        val lastVisiblePos = linearLayoutManager.findLastVisibleItemPosition()

        // 4. 前置校验：可见位置/数据索引无效则返回
        if (firstVisiblePos == RecyclerView.NO_POSITION || lastVisiblePos == RecyclerView.NO_POSITION) return
        val gameDataList = gameAdapter.data ?: return  // 简化null判断
        if (gameDataList.size <= lastVisiblePos) return  // 索引越界判断

        // 5. 构建可见项数据（直接基于索引循环，简化范围判断）
        val gameInfoList = mutableListOf<BossGameLogInfo>()
        if (gameDataList.isEmpty() || firstVisiblePos < 0 || lastVisiblePos < 0) return

        // Both ends are inclusive, and the checks above keep lastVisiblePos inside the list.
        for (i in firstVisiblePos..lastVisiblePos) {
            val gameData = gameDataList[i]
            gameInfoList.add(
                BossGameLogInfo(
                    gameId = gameData.id.toString(),
                    logicGameId = gameData.logicGameId.toString(),
                    gameName = gameData.gameName
                )
            )
        }

        // 6. 上报数据（仅当列表有数据时）
        if (gameInfoList.isNotEmpty()
        ) {
            EventReporter.reportWithExtend(
                ReportEvent.BOSS_FILTER_EX,
                "gameInfo",
                GsonUtils.toJson(gameInfoList)
            )
        }
    }

    /**
     * Reports BOSS_GAME_EX with the bosses visible in the grid, skipping any entry whose gameId is
     * null. For example, if positions 0..3 are visible and one has no gameId, three entries are
     * sent; if every entry lacks a gameId, nothing is sent.
     */
    fun reportExploreData1() {
        // 获取RecyclerView的LayoutManager
        val layoutManager = mBinding.rvGamePcList.layoutManager
        if (layoutManager !is GridLayoutManager) return
        val gridLayoutManager = layoutManager as GridLayoutManager
        // 3. 批量获取关键数据，避免重复调用
        val firstVisiblePos = gridLayoutManager.findFirstVisibleItemPosition()
        val lastVisiblePos = gridLayoutManager.findLastVisibleItemPosition()

        if (firstVisiblePos == RecyclerView.NO_POSITION || lastVisiblePos == RecyclerView.NO_POSITION) return
        val gamePersonList = fightAdapter?.bossList ?: return  // 简化null判断
        // Returns when the last visible position is not inside the boss list, for example while
        // the list is being replaced.
        if (gamePersonList.size <= lastVisiblePos) return  // 索引越界判断

        // 2. 构建可见项数据
        val personInfoList = mutableListOf<BossLogInfo>()
        for (i in firstVisiblePos..lastVisiblePos) {
            val gameData = gamePersonList[i]
            gameData.gameId?.let {
                BossLogInfo(
                    gameId = gameData.gameId.toString(),
                    gameName = gameData.logicGameName,
                    logicGameId = gameData.logicGameId.toString(),
                    bossId = gameData.id.toString(),
                    bossName = gameData.name,
                )
            }?.let {
                personInfoList.add(
                    it
                )
            }
        }

        // 3. 上报数据（仅当列表有数据时）
        if (personInfoList.isNotEmpty()
        ) {
            EventReporter.reportWithExtend(
                ReportEvent.BOSS_GAME_EX,
                "gameInfo",
                GsonUtils.toJson(personInfoList)
            )
        }
    }

    /**
     * On the first call with a view, this starts the lazy load; later calls refresh the header
     * blur from the selected game instead. Both paths post the current past-screen flag for this
     * page's position.
     */
    fun ensureDataLoaded() {
        // 1. 首次调用时，按规则初始化数据（仅执行一次）
        if (!hasInitializedData&&isViewCreated) {
            initLazyData()
        }else{
           refreshHeaderBg()
        }
        EventBus.getDefault().post(ScrollPastScreenHeightEvent(hasScrolledPastScreen, fragmentPos ?: 0))
    }

    /**
     * 标题更新重新获取高度
     * @param event ReTitleHeightEvent
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun setReTitleHeight(event: ReTitleHeightEvent) {
        this.reTitleHeight = event.height
        LogUtils.d("--BossFightFragment received reTitleHeight: ${this.reTitleHeight}")
    }




    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so non-sticky events posted while the
        // fragment is stopped are not received.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PageSelectEvent) {
        val selectPos = HomeFragment.pageSelectPos
        if (fragmentPos!= null &&selectPos ==  fragmentPos) {
            mBinding.rvGamePcList.smoothScrollToPosition(0)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomePageSelected(event: HomePageSelectedEvent) {
        // 仅在选中第一个tab时控制视频播放
        if (event.position == 0) {
            if(fightAdapter != null && !fightAdapter!!.bossList.isNullOrEmpty()) {
                VideoPlaybackManager.getInstance().onDataChanged(mBinding.rvGamePcList, FROM)
            }
        }
    }

    /**
     * The alpha is the scroll offset divided by reTitleHeight, clamped to 0..1. For example, with
     * a height of 200, an offset of 50 gives 0.25 and an offset of 300 gives 1. The past-screen
     * flag compares the offset with the grid's own height, so with a height of 1800 an offset of
     * 1900 flips it to true once.
     */
    private fun handleScrollEvent() {
        if (reTitleHeight <= 0) return  // 高度未获取时暂不计算，避免除以0或错误值

        val totalScrollY = mBinding.rvGamePcList.computeVerticalScrollOffset()
        val screenHeight = mBinding.rvGamePcList.height

        // 透明度计算
        val alpha = if (reTitleHeight > 0) {
            // 滚动距离 / 标题总高度，保证在标题区域内平滑渐变
            (totalScrollY.toFloat() / reTitleHeight).coerceIn(0f, 1f)
        } else {
            LogUtils.d("--BossFightFragment reTitleHeight is 0, using default calculation")
            0f
        }

        // 只在透明度真正变化时更新和发送事件
        if (Math.abs(alpha - homeBgAlpha) > 0.01f) {
            LogUtils.d("--BossFightFragment alpha change: $homeBgAlpha -> $alpha, totalScrollY: $totalScrollY, reTitleHeight: $reTitleHeight")
            EventBus.getDefault().post(RetitleBackgroundAlphaEvent(alpha))
            homeBgAlpha = alpha
        }

        val shouldPost = totalScrollY > screenHeight
        if (shouldPost != lastScrollState) {
            hasScrolledPastScreen = shouldPost
            EventBus.getDefault().post(ScrollPastScreenHeightEvent(hasScrolledPastScreen, fragmentPos ?: 0))
            lastScrollState = shouldPost
        }
    }

    /**
     * 视图销毁时清理状态
     */
    override fun onDestroyView() {
        // Closes any open dialogs and clears both flags, so the next view runs initLazyData again
        // and attaches fresh observers to its own lifecycle.
        DialogManager.dismissAll()
        hasInitializedData =false
        isViewCreated = false
        super.onDestroyView()
    }
}
