/*
 * Shows a home-tab list of games the user has played, and falls back to a short grid of
 * recommended games when that list comes back empty. On setup, the ranking list from the arguments
 * is narrowed to the played ranking and the recommendation ranking, and both are fetched together
 * through MainViewModel.getBatchRankList. The observed result then goes to handleSuccess or
 * handleFail. Paging works by changing pageNumber on rankingParam, which is the same object held
 * in requestList, so refresh, load-more, retry and login only set the page and resend the batch.
 * The isHistory flag picks the mode and is read by the span counts, item spacing and exposure
 * reporting.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import android.view.ViewGroup
import android.content.res.Configuration
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogActionListener
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.HomeLogData2
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.RankViewModel
import com.privilin.cloudpc.android.ui.adapter.GameHistoryAdapter
import com.privilin.cloudpc.android.ui.adapter.GameRankListener
import com.privilin.cloudpc.android.ui.adapter.HistoryRecommendTitleAdapter
import com.privilin.cloudpc.android.utils.BossGameHelper
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.dialog.CommonDialog.Builder as CommonDialogBuilder
import app.event.LoginEvent
import app.event.PageSelectEvent
import app.event.ScrollPastScreenHeightEvent
import app.ui.binding.PlayedHistoryBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils

class HistoryFragment : BaseFragment() {

    /**
     * Null when the fragment has no arguments, and -1 when the key is absent; onVisible skips
     * reporting for -1, and the scroll events fall back to 0 for null.
     */
    private val fragmentPos by lazy { arguments?.getInt("fragmentPos", -1) }
    private val topMargin by lazy { arguments?.getInt("top", 0) ?: 0 }
    /**
     * Falls back to an empty list when newInstance was given null, which makes initDataObserver
     * show the no-data error page instead of requesting anything.
     */
    private val rankingList: List<Ranking> by lazy {
        (arguments?.getSerializable("rankingList") as List<Ranking>?) ?: arrayListOf()
    }
    /**
     * Fixed ranking id sent with every ClickComputerBean from startPlay, whichever ranking the
     * tapped game came from.
     */
    private val rankId = 3
    /**
     * Ranking code that marks the played list, both in the request built by getRankingList and in
     * the response parsed by handleSuccess.
     */
    private val rankTitle = "custom_played_ranking"

    private val pageName by lazy { "Home->玩过" }
    private lateinit var viewModel: MainViewModel
    private lateinit var homeRankViewModel: RankViewModel
    private lateinit var mBinding: PlayedHistoryBinding
    private lateinit var homeHistoryAdapter: GameHistoryAdapter
    private lateinit var onItemClickListener: GameRankListener
    private lateinit var statePageManager: StatePageManager
    private var rankingParam: Ranking? = null
    private val titleAdapter: HistoryRecommendTitleAdapter by lazy { HistoryRecommendTitleAdapter() }
    private var concatAdapter: ConcatAdapter? = null
    /**
     * True while the played list is shown and false while the recommendation grid is shown;
     * getSpanCount, the span lookup, the item decoration and onVisible all branch on it, so it
     * must be set before setLayoutManager is called.
     */
    private var isHistory = true
    private var recommendGameList = listOf<RankListData>()
    private var recommendRanking: Ranking? = null
    /**
     * Set only by pull-to-refresh so that a successful first page shows the refresh toast once;
     * login and retry leave it false so they reload silently.
     */
    private var isRefreshList = false
    /**
     * Holds the Ranking objects actually sent; rankingParam points at one of them, so changing
     * rankingParam.pageNumber changes the next request.
     */
    private var requestList: List<Ranking>? = null
    /**
     * Last state posted in ScrollPastScreenHeightEvent; ensureDataLoaded re-posts it.
     */
    var hasScrolledPastScreen = false
    /**
     * Previous result of the scroll-height test, kept so the event is posted only when the state
     * flips.
     */
    private var lastScrollState = false
    private var hasInitializedData = false
    private var isViewCreated = false

    companion object {
        /** Pull to refresh (HistoryListener): reloads from page 1. */
        @JvmStatic
        fun onRefreshRequested(fragment: HistoryFragment, refreshLayout: SmartRefreshLayout) {
            // If rankingParam is null (no played ranking in the arguments), the page is left unset
            // and the batch is still resent.
            fragment.rankingParam?.pageNumber = 1
            fragment.isRefreshList = true
            fragment.getBatchRankListData()
        }

        /** Load more (HistoryListener): asks for the next page. */
        @JvmStatic
        fun onLoadMoreRequested(fragment: HistoryFragment, refreshLayout: RefreshLayout) {
            if (fragment.rankingParam != null) {
                // Moves to the next page before the request; handleFail steps it back by one if
                // that page fails, so the next load-more asks for the same page again.
                fragment.rankingParam?.pageNumber = fragment.rankingParam?.pageNumber!! + 1
            }
            fragment.getBatchRankListData()
        }

        fun newInstance(
            fragmentPos: Int,
            rankingList: List<Ranking>? = null,
            top: Int = 0
        ) = HistoryFragment().apply {
            // The list is copied into an ArrayList so it can be stored with putSerializable; a
            // null list is stored as null and read back as empty.
            arguments = Bundle().apply {
                putInt("fragmentPos", fragmentPos)
                putSerializable("rankingList", rankingList?.let { ArrayList(it) })
                putInt("top", top)
            }
        }
    }

    fun ensureDataLoaded() {
        // Re-announces the current scroll-past-screen state for this page position without
        // re-measuring, with 0 used when fragmentPos is null.
        EventBus.getDefault().post(ScrollPastScreenHeightEvent(hasScrolledPastScreen, fragmentPos ?: 0))
    }

    override fun isViewpage2(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both view models are scoped to this fragment, so their data lives as long as the
        // fragment rather than the activity.
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        homeRankViewModel = ViewModelProvider(this)[RankViewModel::class.java]
        mBinding = PlayedHistoryBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun initView() {

        if (topMargin > 0) {
            // The argument is in dp and is converted to pixels here; zero or a negative value
            // leaves the layout's own margin.
            mBinding.refreshLayout.setTopMargin(SizeUtils.dp2px(topMargin.toFloat()))
        }

        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setEnableRefresh(true)

        FooterStyleUtil.styleFooter(mBinding.refreshFooter)
        mBinding.refreshLayout.setOnRefreshListener(HistoryListener(this))
        mBinding.refreshLayout.setOnLoadMoreListener(HistoryListener(this))

        homeHistoryAdapter = GameHistoryAdapter(requireContext())
        // Must run before the next lines, because it initialises the lateinit onItemClickListener
        // assigned to the adapter and also installs the scroll listener.
        initItemClickListener()
        concatAdapter = ConcatAdapter(homeHistoryAdapter)
        homeHistoryAdapter.listener = onItemClickListener
        // The plain adapter is attached first; setLayoutManager later swaps in concatAdapter,
        // which wraps the same adapter and can take the title row in front.
        mBinding.recyclerView.adapter = homeHistoryAdapter

        statePageManager = StatePageManager(requireContext())
        // Retry from the error page reloads from the first page without the refresh toast.
        statePageManager.setOnRetryClickListener {
            rankingParam?.pageNumber = 1
            getBatchRankListData()

        }
    }

    override fun initData() {
        // Relies on initView having already created statePageManager and the adapter, since the
        // empty-arguments branch shows an error page through it.
        initDataObserver()
    }

    private fun initLazyData() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(info: LoginEvent) {
        // After login the list is reloaded from page 1; isRefreshList is cleared so no refresh
        // toast appears.
        rankingParam?.pageNumber = 1
        isRefreshList = false
        getBatchRankListData()
    }

    private fun initDataObserver() {
        // Only a non-empty ranking list triggers a request; otherwise paging is switched off and
        // the no-data error page is shown, while the observer below is still registered.
        if (rankingList.isNotEmpty()) {
            requestList = getRankingList(rankingList)
            getBatchRankListData()
        } else {
            mBinding.refreshLayout.setEnableRefresh(false)
            mBinding.refreshLayout.setEnableLoadMore(false)
            statePageManager.showError(
                mBinding.root,
                0,
                StringUtils.getString(R.string.game_nodata_error)
            )
        }

        viewModel.rankListBeans.observe(viewLifecycleOwner) { result ->
            when (result) {
                is ApiResult.Success -> {
                    // Null entries in the batch are dropped before parsing; a null result list is
                    // passed on as null and handled as failure code -10001.
                    handleSuccess(result.result?.filterNotNull())
                }

                is ApiResult.Failure -> {
                    handleFail(result.code)
                }
            }
        }
    }

    private fun getBatchRankListData() {
        // Does nothing until initDataObserver has built requestList from a non-empty ranking list.
        requestList?.let {
            viewModel.getBatchRankList(it)
        }
    }

    /**
     * Keeps only the two rankings this page needs and sets their paging in place on the argument
     * objects: the played list asks for 50 per page, the recommendation for 8. The recommendation
     * stays at page 1 on every later request, while the played ranking becomes rankingParam and is
     * paged. Any other code is dropped, so a list with neither code yields an empty request.
     */
    private fun getRankingList(list: List<Ranking>): List<Ranking> {
        val rankingList = arrayListOf<Ranking>()
        list.forEach {
            if (it.code == rankTitle) {
                it.pageNumber = 1
                it.pageSize = 50
                rankingParam = it
                rankingList.add(it)
            }

            if (it.code == "content_recommend") {
                it.pageNumber = 1
                it.pageSize = 8
                recommendRanking = it
                rankingList.add(it)
            }
        }
        return rankingList
    }

    private fun initItemClickListener() {
        onItemClickListener = object : GameRankListener {

            override fun onOpenUrl(url: String, data: RankListData?, position: Int) {
                NavigationUtils.openDeeplinkWithParams(requireActivity(), url, null) {}
            }

            override fun onGameDetail(gameId: String, data: RankListData?, position: Int) {
                // An empty game id is ignored rather than building a detail link.
                if (TextUtils.isEmpty(gameId)) {
                    return
                }
                val gameDetailUrl =
                    ConfigUtil2.buildGameDetailUrl(gameId, "New_HOME_latest", "")
                NavigationUtils.openDeeplinkWithParams(requireActivity(), gameDetailUrl, null) {}
            }

            override fun onOpenBossGame(bossId: String) {
                BossGameHelper.openBossGame((requireActivity() as BaseActivity<*>),
                    lifecycleScope, bossId)
            }

            override fun onStartPlay(rankListData: RankListData?) {
                // Null data and taps caught by FormatUtils.isDoubleClick are ignored, so a quick
                // second tap cannot start a second launch.
                if (rankListData == null || FormatUtils.isDoubleClick()) {
                    return
                }
                // Non-PC games start at once; PC games are routed by playType below.
                if (!rankListData.isPc()) {
                    startPlay(rankListData)
                    return
                }
                // Without a logic game id the game is started directly (the final elvis); with an
                // id but no playType the detail page opens instead.
                rankListData.gameStatisticsInfo?.logicGameId?.let { logicGameId ->
                    rankListData.gameStatisticsInfo?.playType?.let { playType ->
                        when (playType) {
                            // Type 1 starts only when a config with a cloud computer id is
                            // present; otherwise the user is sent to the detail page.
                            1 -> {
                                if (rankListData.extendInfo?.configVo != null
                                    && rankListData.extendInfo?.configVo?.cloudComputerId != null
                                ) {
                                    startPlay(rankListData)
                                } else {
                                    NavigationUtils.openLinkFromActivity(
                                        requireActivity(),
                                        ConfigUtil2.buildGameDetailUrl(logicGameId.toString(), pageName)
                                    )
                                }
                            }

                            // Types 2 and 3 start only after the user confirms in a dialog, and
                            // only when an archive uid is present; without one the detail page
                            // opens.
                            2, 3 -> {
                                if (rankListData.extendInfo?.pullArchiveUid != null) {
                                    // Ask before starting a game that pulls a saved archive
                                    val builder = CommonDialogBuilder(requireActivity())
                                    builder.message = StringUtils.getString(R.string.history_cundang_msg)
                                    builder.rightText = StringUtils.getString(R.string.start_game)
                                    builder.cancelable = true
                                    builder.rightListener = DialogActionListener({ startPlay(rankListData) }, 0)
                                    builder.build().show()
                                } else {
                                    NavigationUtils.openLinkFromActivity(
                                        requireActivity(),
                                        ConfigUtil2.buildGameDetailUrl(logicGameId.toString(), pageName)
                                    )
                                }
                            }

                            // Type 5 always opens the detail page; any other type starts the game.
                            5 -> {
                                NavigationUtils.openLinkFromActivity(
                                    requireActivity(),
                                    ConfigUtil2.buildGameDetailUrl(logicGameId.toString(), pageName)
                                )
                            }

                            else -> startPlay(rankListData)
                        }
                    } ?: NavigationUtils.openLinkFromActivity(
                        requireActivity(),
                        ConfigUtil2.buildGameDetailUrl(logicGameId.toString(), pageName)
                    )
                } ?: startPlay(rankListData)
            }
        }



        mBinding.recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {



            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The list's own height is the threshold. For example, with a height of 1600 px,
                // an offset of 1700 px makes the state true, and the event is posted once at the
                // crossing rather than on every scroll.
                val screenHeight = mBinding.recyclerView.height
                val scrolledOffset = mBinding.recyclerView.computeVerticalScrollOffset()
                val currentState = scrolledOffset > screenHeight

                if (currentState != lastScrollState) {
                    hasScrolledPastScreen = currentState
                    // Carries the page position so listeners can tell which home tab scrolled,
                    // with 0 when fragmentPos is null.
                    EventBus.getDefault().post(ScrollPastScreenHeightEvent(hasScrolledPastScreen, fragmentPos?: 0))
                    lastScrollState = currentState
                }


            }
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Exposure is reported only once scrolling stops, not for every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportData()
                }
            }
        })
    }

    private fun reportData() {
        // Only a GridLayoutManager is handled; setLayoutManager always installs one, so nothing is
        // reported before the first successful load sets it.
        when (val manager = mBinding.recyclerView.layoutManager) {
            is GridLayoutManager -> {
                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                // -1 means no item is visible (for example an empty list), so there is no range to
                // report.
                if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) {
                    return
                }
                // The range is reported only when the last visible position indexes into the
                // adapter's items, which keeps reportExposure inside the list bounds.
                if (homeHistoryAdapter.items.size > lastVisibleItemPosition) {
                    homeRankViewModel.reportExposure(
                        homeHistoryAdapter.items,
                        firstVisibleItemPosition, lastVisibleItemPosition, "", "",
                        pageName)
                }
            }
        }
    }

    private fun handleSuccess(rankList: List<RankListBean>?) {
        // A missing list is treated like an empty response and goes through the same -10001 path.
        if (rankList == null) {
            handleFail(-10001)
            return
        }
        // The title row is removed first and added back only in the recommendation branch, so
        // switching modes never leaves two titles or a stale one.
        concatAdapter?.removeAdapter(titleAdapter)
        var rankBean: RankListBean? = null
        var recommendBean: RankListBean? = null
        rankList.forEach {
            if (it.code == rankTitle) {
                rankBean = it
                // The boss-fight tips from the played ranking are stored globally for
                // PcGameManager.
                PcGameManager.tips = it.bossFightTips
            } else if (it.code == "content_recommend") {
                recommendBean = it
            }

        }
        val games = rankBean?.data ?: mutableListOf()
        // Recommended entries without logicGameInfo are dropped before being kept for the fallback
        // grid and for rotation.
        val recommendList = recommendBean?.data?.filter {
            it.logicGameInfo != null
        } ?: mutableListOf()
        recommendGameList = recommendList.toList()
        if (games.isNotEmpty()) {
            isHistory = true
            // First page: the adapter content is replaced. Later pages: the new items are
            // appended.
            if (rankingParam?.pageNumber != null && rankingParam?.pageNumber == 1) {

                val gameList = filterMobielGame(games.toMutableList())
                mBinding.refreshLayout.setEnableLoadMore(true)
                // Uses the ranking's total, not the page size returned. For example, with a total
                // of 30 and a page size of 50, everything fits on one page, so the footer row is
                // appended and load-more is turned off.
                if ((rankBean?.total ?: 0) < (rankingParam?.pageSize ?: 50)) {
                    gameList.add(
                        RankListData(isFooter = true)
                    )

                    mBinding.refreshLayout.setEnableLoadMore(false)
                }
                // The layout is rebuilt here because the adapter may last have been in
                // recommendation mode with different spans and spacing.
                setLayoutManager(ScreenUtils.isPortrait())
                homeHistoryAdapter.updateData(gameList, true)
                // The last argument is SmartRefreshLayout's no-more-data flag, true when this page
                // returned fewer games than requested.
                mBinding.refreshLayout.finishLoadMore(
                    0, true,
                    games.size < (rankingParam?.pageSize ?: 0)
                )

                if (isRefreshList) {
                    val msg = StringUtils.getString(R.string.recommend_refresh_finish)
                    ToastUtils2.showAt(SizeUtils.dp2px(108f), msg)
                    isRefreshList = false
                }
                mBinding.refreshLayout.finishRefresh(true)
            } else {
                val gameList = filterMobielGame(games.toMutableList())
                // A short page means the end was reached, so the footer is added and load-more is
                // disabled. For example, 20 games on a page of 50 end the list.
                if (games.size < (rankingParam?.pageSize ?: 50)) {
                    gameList.add(
                        RankListData(isFooter = true)
                    )
                    mBinding.refreshLayout.finishLoadMore(0, true, true)
                    mBinding.refreshLayout.setEnableLoadMore(false)
                }

                if (gameList.isNotEmpty()) {
                    homeHistoryAdapter.items.addAll(gameList)
                    // The insert range starts at the old item count. For example, with 50 items
                    // present and 21 new rows (20 games plus the footer), the range is positions
                    // 50 to 70.
                    homeHistoryAdapter.notifyItemRangeInserted(
                        homeHistoryAdapter.items.size - gameList.size,
                        gameList.size
                    )
                }
                mBinding.refreshLayout.finishRefresh(true)
                mBinding.refreshLayout.finishLoadMore(
                    0, true,
                    games.size < (rankingParam?.pageSize ?: 0)
                )
            }
        } else {
            // An empty later page with items already shown only closes the list with a footer,
            // added once, and stops paging; the recommendation fallback is reserved for page 1 or
            // an empty list.
            if (rankingParam?.pageNumber == null || rankingParam?.pageNumber != 1) {
                if (homeHistoryAdapter.items.isNotEmpty()) {
                    if (homeHistoryAdapter.items.isNotEmpty() && !homeHistoryAdapter.items.last().isFooter) {
                        homeHistoryAdapter.items.add(RankListData(isFooter = true))
                        homeHistoryAdapter.notifyDataSetChanged()
                    }
                    mBinding.refreshLayout.setEnableLoadMore(false)
                    mBinding.refreshLayout.finishRefresh(true)
                    mBinding.refreshLayout.finishLoadMore(0, true, true)
                    return
                }
            }
            //展示内容推荐数据
            if (recommendGameList.isNotEmpty()) {
                // A single placeholder item makes the title adapter show one header row, put at
                // index 0 of the ConcatAdapter.
                titleAdapter.setNewInstance(mutableListOf(""))
                concatAdapter?.addAdapter(0, titleAdapter)
                isHistory = false

                val isPortrait = ScreenUtils.isPortrait()
                setLayoutManager(isPortrait)
                // The grid shows two rows of recommendations: 4 on a phone (2 columns), and on a
                // pad 6 in portrait (3 columns) or 8 in landscape (4 columns), matching
                // getSpanCount.
                val spanCount = if (AppDeviceUtils.isPad) {
                    if (isPortrait) 6 else 8
                } else {
                    4
                }
                val listData = if (recommendGameList.size >= spanCount) {
                    recommendGameList.subList(0, spanCount)
                } else recommendGameList
                val tmpList = arrayListOf<RankListData>()
                tmpList.addAll(listData)
                tmpList.add(
                    RankListData(isFooter = true)
                )
                homeHistoryAdapter.updateData(tmpList, false)
                mBinding.refreshLayout.setEnableLoadMore(false)
                mBinding.refreshLayout.finishRefresh(true)
                mBinding.refreshLayout.finishLoadMore(0, true, true)
            } else {
                // No played games and no recommendations end in the same error path as a null
                // result.
                handleFail(-10001)
            }
        }
    }

    private fun handleFail(code: Int) {
        statePageManager.hideLoading()
        // A failure on the first page shows the full error page only if nothing is displayed yet,
        // and otherwise just a toast over the old content.
        if (rankingParam?.pageNumber != null && rankingParam?.pageNumber == 1) {
            mBinding.refreshLayout.finishRefresh(true)
            if (homeHistoryAdapter.items.isEmpty()) {

                // -10001 is the code this class passes itself for empty or missing data, and it
                // picks error variant 1; any other failure code picks variant 2.
                if (code == -10001) {
                    statePageManager.showError(mBinding.root, 1)
                } else {
                    statePageManager.showError(mBinding.root, 2)
                }
            } else {
                ToastUtils2.show(StringUtils.getString(R.string.network_off))
            }
        } else {
            // A failed later page moves the page number back by one, undoing the increment from
            // onLoadMoreRequested.
            rankingParam?.pageNumber?.let { rankingParam?.pageNumber = it - 1 }
            mBinding.refreshLayout.finishRefresh(true)
            // Ends the load-more as failed after a 1000 ms delay, leaving load-more enabled so the
            // user can try again.
            mBinding.refreshLayout.finishLoadMore(1000, false, false)
        }
    }

    private fun filterMobielGame(list: MutableList<RankListData>): MutableList<RankListData> {
        // When UserManager.isGameVisible() is true the list passes through unchanged; otherwise
        // only PC entries are kept.
        if (UserManager.isGameVisible()) {
            return list
        }
        return list.filter {
            it.isPc()
        } as MutableList<RankListData>
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
        // The grid always follows the new orientation; only the pad recommendation grid also needs
        // its item count recut, because there the column count changes between 3 and 4.
        setLayoutManager(isPortrait)
        if (!isHistory && AppDeviceUtils.isPad) {
            // Same 6/8 cut as in handleSuccess, so the grid stays at two full rows after rotation.
            val spanCount = if (isPortrait) 6 else 8
            val listData = if (recommendGameList.size >= spanCount) {
                recommendGameList.subList(0, spanCount)
            } else recommendGameList
            val tmpList = arrayListOf<RankListData>()
            tmpList.addAll(listData)
            tmpList.add(
                RankListData(false, null, null, null, null, null, true)
            )
            homeHistoryAdapter.updateData(tmpList, false)
        }
    }

    /**
     * Builds a new GridLayoutManager and span lookup and a new spacing decoration for the current
     * mode and orientation. The spanCount captured here is used by both the lookup and the
     * decoration, so this must be called again whenever isHistory or the orientation changes.
     */
    fun setLayoutManager(isVertical: Boolean) {
        val spanCount = getSpanCount(isVertical)
        // Only one decoration is ever added by this method, so removing index 0 keeps exactly one
        // and stops spacing from building up over repeated calls.
        if (mBinding.recyclerView.itemDecorationCount > 0) {
            mBinding.recyclerView.removeItemDecorationAt(0)
        }
        val manager = GridLayoutManager(requireContext(), spanCount)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // In history mode phones use one full-width column, and pads put two games per row
                // with the footer across the full width. In recommendation mode position 0 is the
                // title row from the ConcatAdapter, so adapter items are read at position - 1, and
                // the title and footer span the full width.
                val span = when {
                    isHistory -> {
                        if (AppDeviceUtils.isPad) {
                            if (homeHistoryAdapter.items[position].isFooter) spanCount else 1
                        } else {
                            spanCount
                        }
                    }
                    position == 0 -> spanCount
                    else -> {
                        if (homeHistoryAdapter.items[position - 1].isFooter) spanCount else 1
                    }
                }

                return span
            }
        }

        val itemDecoration = object : RecyclerView.ItemDecoration() {
            private val isPad = AppDeviceUtils.isPad
            private val edgeSpacing = SizeUtils.dp2px(24f)
            private val itemSpacing = SizeUtils.dp2px(10f)
            private val samilItemSpacing = SizeUtils.dp2px(5f)

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION) return

                if (isHistory) {
                    // History mode on a pad has two columns, where even positions get the wider
                    // left edge and odd ones the wider right edge; phones get 16 dp on both sides.
                    if (isPad && spanCount == 2) {
                        when (position % spanCount) {
                            0 -> {
                                outRect.left = SizeUtils.dp2px(24f)
                                outRect.right = SizeUtils.dp2px(16f)
                            }

                            1 -> {
                                outRect.left = SizeUtils.dp2px(16f)
                                outRect.right = SizeUtils.dp2px(24f)
                            }
                        }
                    } else {
                        outRect.left = SizeUtils.dp2px(16f)
                        outRect.right = SizeUtils.dp2px(16f)
                    }
                } else {
                    // Position 0 in recommendation mode is the title row, which gets only bottom
                    // spacing.
                    if (position == 0) {
                        outRect.bottom = SizeUtils.dp2px(12f)
                        return
                    }

                    // With every game cell one span wide, this is simply the column index. For
                    // example, in a 3-column pad portrait grid the 5th game sits at column 1 and
                    // gets item spacing on both sides.
                    val span = (manager.spanSizeLookup.getSpanIndex(
                        position,
                        spanCount
                    ) / manager.spanSizeLookup.getSpanSize(position))
                    outRect.bottom = SizeUtils.dp2px(16f)
                    if (isPad) {
                        if (ScreenUtils.isPortrait()) {
                            when (span) {
                                0 -> {
                                    outRect.left = edgeSpacing
                                    outRect.right = itemSpacing
                                }

                                1 -> {
                                    outRect.left = itemSpacing
                                    outRect.right = itemSpacing
                                }

                                2 -> {
                                    outRect.left = itemSpacing
                                    outRect.right = edgeSpacing
                                }
                            }
                        } else {
                            when (span) {
                                0 -> {
                                    outRect.left = edgeSpacing
                                    outRect.right = SizeUtils.dp2px(6f)
                                }

                                1 -> {
                                    outRect.left = itemSpacing
                                    outRect.right = itemSpacing
                                }

                                2 -> {
                                    outRect.left = itemSpacing
                                    outRect.right = itemSpacing
                                }

                                3 -> {
                                    outRect.left = samilItemSpacing
                                    outRect.right = edgeSpacing
                                }
                            }
                        }
                    } else {
                        // Phones use two columns: the left one gets 16 dp outside and 6 dp inside,
                        // and the right one the mirror image.
                        when (span % 2) {
                            0 -> {
                                outRect.left = SizeUtils.dp2px(16f)
                                outRect.right = SizeUtils.dp2px(6f)
                            }

                            1 -> {
                                outRect.left = SizeUtils.dp2px(6f)
                                outRect.right = SizeUtils.dp2px(16f)
                            }
                        }
                    }
                }
            }
        }
        mBinding.recyclerView.addItemDecoration(itemDecoration)
        // From here on the ConcatAdapter is always attached, so the title adapter can be inserted
        // in front of the game list.
        mBinding.recyclerView.adapter = concatAdapter
        manager.spanCount = getSpanCount(isVertical)
        mBinding.recyclerView.layoutManager = manager
    }

    /**
     * History mode uses 2 columns on a pad and 1 on a phone; recommendation mode uses 3 (portrait)
     * or 4 (landscape) on a pad and 2 on a phone.
     */
    fun getSpanCount(isVertical: Boolean) = if (isHistory) {
        if (AppDeviceUtils.isPad) 2 else 1
    } else {
        when {
            AppDeviceUtils.isPad -> {
                if (isVertical) 3 else 4
            }

            else -> 2
        }
    }

    fun startPlay(gameInfo: RankListData) {
        gameInfo.gameBasicInfo?.apply {
            // The click report is sent only when the game has both an id and a name; it is sent
            // before the status checks below, so a tap on an unplayable game is still reported.
            if (!TextUtils.isEmpty(gameId) && !TextUtils.isEmpty(gameName) ) {
                val gameTypeTitle = RoomInfoUtil.getGameTypeTitle(gameType)
                if (!TextUtils.isEmpty(gameInfo.rankingId.toString())) {
                    val rankingId = gameInfo.rankingId.toString()
                    val homeLogData =
                        HomeLogData2(
                            gameId, gameName, gameTypeTitle,
                            "玩过", "",
                            "",
                           rankingId
                        )
                    EventReporter.reportWithExtend(
                        ReportEvent.A_GAME_CLICK,
                        "gameInfo",
                        GsonUtils.toJson(homeLogData)
                    )
                }
            }
        }

        gameInfo.gameBasicInfo?.apply {
            // Status "0" means maintenance and stops the launch; any status other than "1" shows
            // the second tip and also stops it.
            val boolean = status == "0"
            if (boolean) {
                ToastUtils2.show(StringUtils.getString(R.string.game_maintenance))
                return
            }
            if (status != "1") {
                ToastUtils2.show(StringUtils.getString(R.string.xiajia_tip))
                return
            }
            gameInfo.extendInfo?.let {
                // An extend-info status of 0 blocks the launch; any other or missing status lets
                // it continue and copies the boss config to PcGameManager.
                if (it.status != null && it.status == 0) {
                    ToastUtils2.show(StringUtils.getString(R.string.history_boss_disable))
                    return
                }
                PcGameManager.bossList = it.configVo
                PcGameManager.pcId = it.configVo?.cloudComputerId.toString()
            }


            // PcGameManager is shared global state that the launch flow reads, so it is filled in,
            // with the retry count reset, before the click is posted.
            PcGameManager.pcId = computerId.toString()
            PcGameManager.pcName = gameImages?.cloudGameIcon.toString()
            PcGameManager.gameId = gameName
            PcGameManager.retryCount = 0
            DialogHelper.postComputerClick(
                ClickComputerBean(
                    computerId.toString(),
                    gameName,
                    if (gameType == "X86_GAME") "X86_GAME" else "ARM_GAME",
                    rankingId = rankId.toString(),
                    pullArchiveUid = gameInfo.extendInfo?.pullArchiveUid,
                    logicGameId = gameInfo.gameStatisticsInfo?.logicGameId,
                    playType = gameInfo.gameStatisticsInfo?.playType,
                ),
                EventBus.getDefault()
            )
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Without a position argument this page is not reported at all.
        if (fragmentPos == -1) return
        
        val params = mutableMapOf<String, String>().apply {
            put("position", fragmentPos.toString())
        }
        
        // 获取对应的 ranking 信息
        val ranking = rankingList.find { 
            if (isHistory) {
                it.code == "custom_played_ranking"
            } else {
                it.code == "content_recommend"
            }
        }
        
        val rankingId = ranking?.rankingId?.toString() ?: ""
        val rankingName = ranking?.name ?: "玩过"
        
        params["first_level_id"] = rankingId
        params["first_level_name"] = rankingName
        params["second_level_id"] = ""
        params["second_level_name"] = ""
        params["third_level_id"] = ""
        params["third_level_name"] = ""

        // The same parameters are sent under two event types.
        EventReporter.reportWithParams(ReportEvent.NEW_HOME_PLAYED_EX, params)
        EventReporter.reportWithParams(ReportEvent.RANK_EX, params)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PageSelectEvent) {
        val pageSelectPos = HomeFragment.pageSelectPos
        if (fragmentPos == null) return
        // Scrolls to the top only when the home page's selected position is this fragment's
        // position.
        if (pageSelectPos == fragmentPos) {
            mBinding.recyclerView.scrollToPosition(0)
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        
        // Registration is tied to the view lifetime, so login and onEvent only receive events
        // while the view (and mBinding) exist; onDestroyView unregisters to match.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        hasInitializedData = false
        isViewCreated = false
        EventBus.getDefault().unregister(this)
    }

}
