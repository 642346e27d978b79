/*
 * Shows one ranking tab of mobile games as a paged grid, with an optional full-width rule banner
 * on top, and reports clicks and exposure of what the user sees. initView wires the adapters,
 * refresh listeners and LiveData observers. initData then asks for the coin rule, and that rule's
 * observer decides whether the banner shows, rebuilds the grid layout and only then requests the
 * first page of games. Page results either replace the list (page 1) or append to it. Failed later
 * pages roll the page number back so that the next load-more asks for the same page again.
 * isShowTitle is shared by the layout, decoration, span lookup and exposure code, which all shift
 * positions by one while the banner occupies adapter position 0.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.privilin.cloudpc.android.ui.adapter.RankGameAdapter
import com.privilin.cloudpc.android.ui.adapter.RankingTitleAdapter
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.ui.binding.GameMobileListBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.TimeUtils

/**
 * Fragment hosted as a ViewPager2 page (isViewpage2 returns true); one instance serves one ranking
 * passed in its arguments.
 */
class GameMobileListFragment : BaseFragment() {
    companion object {
        /** A page for one game tag: its code is the ranking code, its type the ranking name. */
        fun newInstance(code: String, type: String): GameMobileListFragment = GameMobileListFragment().apply {
            // Only the "data" argument is set here, so rankTitle and rankingId fall back to their
            // empty or null values unless a caller adds "tabName" and "tabRankId".
            arguments = Bundle().apply { putSerializable("data", RankingX(code, type, 0, null)) }
        }
    }

    /**
     * Mutable request reused for every page; refresh, retry, load-more and failure handling all
     * change its pageNumber in place.
     */
    lateinit var rankingRequest: Ranking
    /**
     * Holds the optional RankingTitleAdapter ahead of gameAdapter, which is why adapter position 0
     * is the banner whenever isShowTitle is true.
     */
    lateinit var concatAdapter: ConcatAdapter
    /**
     * Second-level tab name; it is compared with the "free" string to suppress the banner, and it
     * falls back to "推荐" in click and exposure reports.
     */
    private val rankTitle by lazy {
        arguments?.getString("tabName", "")
    }
    private val rankingId by lazy {
        arguments?.getString("tabRankId", "")
    }
    val rankData by lazy {
        arguments?.getSerializable("data") as RankingX
    }
    lateinit var viewModel: RankViewModel

    private lateinit var gameAdapter: RankGameAdapter
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var statePageManager: StatePageManager
    private lateinit var mBinding: GameMobileListBinding
    /**
     * Set only by a pull-to-refresh, so the "refresh finished" toast appears for user refreshes
     * and not for the first load or a retry.
     */
    private var isRefreshing = false
    /**
     * True while the banner adapter is in concatAdapter; it is read live by the decoration and
     * span lookup, so changes take effect on the next layout pass.
     */
    var isShowTitle = false
    var titleAdapter : RankingTitleAdapter? = null

    // 上报当前可见游戏的曝光
    private fun reportExploreData() {
        rangeExposureNumberZero()
    }
    /**
     * Converts visible adapter positions into gameAdapter indices before reporting. With the
     * banner showing, visible 0..8 becomes games 0..7 and visible 3..10 becomes games 2..9.
     * Without the banner the range is used unchanged.
     */
    private fun rangeExposureNumberZero() {
        var mStartIndex = layoutManager.findFirstVisibleItemPosition()
        var mEndIndex = layoutManager.findLastVisibleItemPosition()
        if (mStartIndex == RecyclerView.NO_POSITION || mEndIndex == RecyclerView.NO_POSITION) {
            return
        }
        if (isShowTitle){
            if (mStartIndex == 0){
                // Only the banner is visible, so there is no game to report.
                if (mEndIndex<=0){
                    return
                }else{
                    mStartIndex = 0
                    mEndIndex--
                }
            }else{
                mStartIndex--
                mEndIndex--
            }
        }
        if (mStartIndex < 0 || mEndIndex < 0) {return}
        // Drops the report when either index falls outside the loaded data, for example while a
        // new page is still being set.
        if (mStartIndex >= gameAdapter.data.size || mEndIndex >= gameAdapter.data.size) {return}
        if (mStartIndex > mEndIndex) {return}
        viewModel.reportExposure(gameAdapter.data, "手游", mStartIndex, mEndIndex, rankTitle ?: "推荐", rankData.name, "mobile")
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    override fun initData() {
        viewModel.getMobileCoinRule()
    }

    /**
     * Rebuilds the grid for the new orientation, then derives a pixel item width. For example, a
     * 1080 px screen with horizontalPadding 16, spanCount 4 and spacing 12 gives (1048 - 36) / 4 =
     * 253 px, using integer division.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setLayoutManager(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        val isPortrait = (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        if (isPortrait) {
            gameAdapter.spanCount = if (AppDeviceUtils.isPad) 6 else 4
            gameAdapter.spacing = RankGameAdapter.calcSpacing(true)
        } else {
            gameAdapter.spanCount = if (AppDeviceUtils.isPad) 9 else 4
            gameAdapter.spacing = RankGameAdapter.calcSpacing(false)
        }
        // 根据屏幕宽度、两侧边距和列间距计算item宽度
        val availableWidth = ScreenUtils.getScreenWidth() - gameAdapter.horizontalPadding * 2
        gameAdapter.itemSize =
            (availableWidth - (gameAdapter.spanCount - 1) * gameAdapter.spacing) / gameAdapter.spanCount
        // A full rebind is needed because every item's size changes, not just its position.
        gameAdapter.notifyDataSetChanged()
    }

    override fun initView() {
        // Page number 1 marks the first page for the result observer; 54 matches the page-size
        // fallback used in the last-page check.
        rankingRequest =
            Ranking(rankData.code, rankData.name, rankData.rankingId, null, "", 54, 1)

        FooterStyleUtil.styleFooter(mBinding.refreshFooter)
        mBinding.refreshLayout.setOnRefreshListener(GameMobileListListener(this))

        mBinding.refreshLayout.setOnLoadMoreListener(GameMobileListListener(this))
        statePageManager = StatePageManager(requireContext())

        // Retry restarts from page 1 and goes through initData, so the coin rule is fetched again
        // before the list.
        statePageManager.setOnRetryClickListener {
            rankingRequest.pageNumber = 1
            initData()
        }
        gameAdapter = RankGameAdapter(requireContext(), null)
        concatAdapter = ConcatAdapter(gameAdapter)
        // 设置gameAdapter的列数和间距
        val isPortrait = ScreenUtils.isPortrait()
        // Phones always use 4 columns; pads use 6 in portrait and 9 in landscape. setLayoutManager
        // repeats this choice later.
        gameAdapter.spanCount = if (AppDeviceUtils.isPad) if (isPortrait) 6 else 9 else 4
        gameAdapter.spacing = RankGameAdapter.calcSpacing(isPortrait)
        gameAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // 防止连续点击
                if (FormatUtils.isDoubleClick()) return

                startPlay(position)

                // The list entry is read after startPlay, which reads the same position from
                // gameAdapter; the click log is sent only when gameBasicInfo is present.
                val rankListData = adapter.data[position] as RankListData
                val basicInfo = rankListData.gameBasicInfo
                if (basicInfo != null) {
                    val logData = HomeLogData2(
                        basicInfo.gameId,
                        basicInfo.gameName,
                        StringUtils.getString(R.string.title_mobile_game),
                        rankTitle ?: "推荐",
                        rankData.name,
                        "",
                        if (TextUtils.isEmpty(rankListData.rankingId.toString())) "" else "${rankListData.rankingId}",
                    )

                    EventReporter.reportWithExtend(
                        ReportEvent.A_GAME_CLICK.apply { from = "Mobile" },
                        "gameInfo",
                        GsonUtils.toJson(logData)
                    )
                }
            }
        })

        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 当滑动停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExploreData()
                }
            }
        }
        mBinding.recyclerView.setOnScrollListener(onScrollListener)

        viewModel.rankListResult.observe(viewLifecycleOwner) {
            when (it) {
                is ApiResult.Success -> {
                    val data = it.result
                    if (null != data) {
                        mBinding.refreshLayout.setEnableRefresh(true)
                        mBinding.refreshLayout.setEnableLoadMore(true)
                        // Any page after the first is appended. A page shorter than the page size,
                        // for example 30 of 54, makes finishLoadMore mark that there is no more
                        // data.
                        if (rankingRequest.pageNumber != 1) {
                            if (data.data != null) {
                                gameAdapter.addData(data.data!!)
                                val lastPage: Boolean = data.data!!.size < (rankingRequest.pageSize ?: 54)
                                mBinding.refreshLayout.finishLoadMore(0, true, lastPage)
                            } else {
                                mBinding.refreshLayout.finishLoadMore(true)
                            }
                        } else {
                            // 第一页数据全量替换
                            if (data.data != null) {
                                gameAdapter.setList(data.data)
                            } else {
                                // A first page with a null list shows the no-data page but keeps
                                // the existing adapter contents.
                                statePageManager.showError(
                                    mBinding.root,
                                    0,
                                    StringUtils.getString(R.string.game_nodata_error)
                                )
                            }
                            mBinding.refreshLayout.finishRefresh(true)
                            // Both branches clear the flag; only a pull-to-refresh shows the
                            // toast, placed 108 dp up.
                            isRefreshing = if (isRefreshing) {
                                ToastUtils2.showAt(
                                    SizeUtils.dp2px(108f),
                                    StringUtils.getString(R.string.recommend_refresh_finish)
                                )
                                false
                            } else {
                                false
                            }
                        }
                    } else {
                        mBinding.refreshLayout.finishRefresh(true)
                        mBinding.refreshLayout.finishLoadMore(true)
                        // A successful response with no result body shows the no-data page only
                        // for the first page; later pages just stop the footer.
                        if (rankingRequest.pageNumber == 1) {
                            statePageManager.showError(
                                mBinding.root,
                                0,
                                StringUtils.getString(R.string.game_nodata_error)
                            )
                        }
                    }
                }

                is ApiResult.Failure -> {
                    if (rankingRequest.pageNumber != 1) {
                        // Undoes the increment made in loadMore, so the next load-more requests
                        // the same page again.
                        rankingRequest.pageNumber = rankingRequest.pageNumber!!.minus(1)
                        mBinding.refreshLayout.finishLoadMore(false)
                        ToastUtils2.show(StringUtils.getString(R.string.network_off))
                    } else {
                        mBinding.refreshLayout.finishRefresh(false)
                        isRefreshing = false
                        // Pulling and paging stay disabled until a later success turns them back
                        // on; the state page's retry is the way back.
                        mBinding.refreshLayout.setEnableRefresh(false)
                        mBinding.refreshLayout.setEnableLoadMore(false)
                        // Code -10001 selects state page type 1 and every other failure selects
                        // type 2.
                        if (it.code == -10001) {
                            statePageManager.showError(mBinding.root, 1)
                        } else {
                            statePageManager.showError(mBinding.root, 2)
                        }
                    }
                }
            }
        }

        // This observer gates the first list request. Even a null rule still rebuilds the layout
        // and loads the list, just without the banner.
        viewModel.mobileCoinRule.observe(viewLifecycleOwner){
            if (it!=null) {
                val isFree = StringUtils.equals(rankTitle, getString(R.string.free))
                // 用户上次关闭提示的时间
                val closedTime = SpHelper.getInstance("").prefs
                    .getLong("" + rankData.rankingId + UserManager.getUserId(), -1L)
                // The banner shows only off the free tab, when it was not dismissed today, the
                // rule text is non-empty and showSwitch is 1.
                isShowTitle = !isFree && !TimeUtils.isToday(closedTime) &&
                        !TextUtils.isEmpty(it.coinConsumeRule) && it.showSwitch == 1
                if (isShowTitle) {
                    // The null check stops repeated rule results, such as those from
                    // pull-to-refresh, from inserting a second banner.
                    if (titleAdapter == null) {
                        titleAdapter =
                            RankingTitleAdapter(
                                arrayListOf(
                                    StringUtils.getString(
                                        R.string.mobile_rule,it.coinConsumeRule
                                    )
                                ), rankData.name
                            )
                        titleAdapter!!.selectedTab = GameMobileListListener(this)
                        concatAdapter.addAdapter(0, titleAdapter!!)
                    }
                }
            }
            // Runs after isShowTitle is settled so the new layout manager and decoration treat
            // position 0 correctly.
            setLayoutManager(ScreenUtils.isPortrait())
            viewModel.loadRankList(rankingRequest)
        }
    }

    // Entry points of GameMobileListListener: refresh, load-more and the title's close button.
    fun refresh(refreshLayout: SmartRefreshLayout) {
        // initData, not loadRankList, so a refresh re-reads the coin rule and the rule observer
        // then loads page 1.
        isRefreshing = true
        rankingRequest.pageNumber = 1
        initData()
    }

    fun loadMore(refreshLayout: RefreshLayout) {
        // Incremented before the request; the failure branch of the observer decrements it again.
        rankingRequest.pageNumber = rankingRequest.pageNumber!!.plus(1)
        viewModel.loadRankList(rankingRequest)
    }

    /**
     * Removes the banner and stores the current time under the same key the rule observer reads,
     * hiding it for the rest of the day. Positions shift back because isShowTitle becomes false.
     */
    fun hideTitle() {
        concatAdapter.removeAdapter(titleAdapter!!)
        SpHelper.getInstance("").putLong(
            "" + rankData.rankingId + UserManager.getUserId(),
            System.currentTimeMillis()
        )
        isShowTitle = false
    }

    /**
     * Replaces the decoration, adapter binding and layout manager together, so the field
     * layoutManager used by exposure reporting always refers to the current grid.
     */
    fun setLayoutManager(isPortrait: Boolean) {
        // 重新设置spanCount
        gameAdapter.spanCount = if (AppDeviceUtils.isPad) if (isPortrait) 6 else 9 else 4
        gameAdapter.spacing = RankGameAdapter.calcSpacing(isPortrait)

        // Only index 0 is removed, which keeps decorations from piling up as long as this method
        // is the only one adding them.
        if (mBinding.recyclerView.itemDecorationCount > 0) {
            mBinding.recyclerView.removeItemDecorationAt(0) // 移除之前的 ItemDecoration
        }
        mBinding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                val position = parent.getChildAdapterPosition(view)
                // 处理header情况下position数据错误问题
                if (isShowTitle){
                    if (position==0){
                        // The banner gets only a top margin and no column spacing.
                        outRect.top = SizeUtils.dp2px(16f)
                        return
                    }
                }
                val gameAdapter = gameAdapter
                val spanCount = gameAdapter.spanCount
                // 处理间距
                val column = (if (isShowTitle) (position-1) else position) % spanCount // item column
                outRect.left = column * gameAdapter.spacing / spanCount
                outRect.right =
                    gameAdapter.spacing - (column + 1) * gameAdapter.spacing / spanCount
            }
        })
        mBinding.recyclerView.adapter = concatAdapter
        // 创建一个新的GridLayoutManager实例，并设置spanCount属性为gameAdapter中的spanCount
        layoutManager = GridLayoutManager(requireActivity(), gameAdapter.spanCount)
        // 设置layoutManager的spanSizeLookup对象
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // 显示标题时position为0的标题占满一行，否则返回1
            override fun getSpanSize(position: Int): Int {
                // The banner spans the whole row so that the games start at column 0 on the next
                // row.
                return if (isShowTitle && position==0) {
                    gameAdapter.spanCount
                }else{
                    1
                }
            }
        }
        // 将layoutManager的spanCount属性设置为gameAdapter中的spanCount
        layoutManager.spanCount = gameAdapter.spanCount
        // 将layoutManager设置给mBinding.recyclerView
        mBinding.recyclerView.layoutManager = layoutManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The ViewModel and binding are created here because initView and initData use both.
        viewModel = ViewModelProvider(this).get(RankViewModel::class.java)
        mBinding = GameMobileListBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Stores the chosen game's computer id, icon and name in PcGameManager, resets its retryCount
     * and posts the click through DialogHelper on the default EventBus. Nothing happens when
     * gameBasicInfo is null.
     */
    fun startPlay(position: Int) {
        val rankListData = gameAdapter.data[position] as RankListData
        val basicInfo = rankListData.gameBasicInfo
        if (basicInfo != null) {
            PcGameManager.pcId = basicInfo.computerId.toString()
            PcGameManager.pcName = basicInfo.gameImages?.cloudGameIcon.toString()
            PcGameManager.gameId = basicInfo.gameName
            PcGameManager.retryCount = 0
            DialogHelper.postComputerClick(
                ClickComputerBean(
                    basicInfo.computerId.toString(),
                    basicInfo.gameName,
                    "ARM_GAME",
                    rankingId = rankData.rankingId.toString()
                ), org.greenrobot.eventbus.EventBus.getDefault()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Sends the ranking exposure each time this page becomes visible, not just once.
     */
    override fun onVisible() {
        super.onVisible()
        reportRankExposure()

    }

    /**
     * Reports three levels of classification. The first comes from GameMobileFragment.topRanking,
     * the second from this fragment's tab arguments and the third from its own RankingX. Missing
     * values become empty strings.
     */
    fun reportRankExposure() {
        val rankExMap = mutableMapOf<String, String>()
        // 一级分类ID
        val topRankingId = GameMobileFragment.topRanking?.rankingId?.toString() ?: ""
        rankExMap["first_level_id"] = topRankingId
        // 一级分类名称
        val topRankingName = GameMobileFragment.topRanking?.name ?: ""
        rankExMap["first_level_name"] = topRankingName
        // 二级分类ID
        val secondLevelId = rankingId ?: ""
        rankExMap["second_level_id"] = secondLevelId
        // 二级分类名称
        val secondLevelName = rankTitle ?: ""
        rankExMap["second_level_name"] = secondLevelName
        // 三级分类ID
        val thirdLevelId = rankData.rankingId.toString() ?: ""
        rankExMap["third_level_id"] = thirdLevelId
        // 三级分类名称
        val thirdLevelName = rankData.name ?: ""
        rankExMap["third_level_name"] = thirdLevelName

        EventReporter.reportWithParams(ReportEvent.RANK_EX, rankExMap)
    }
}
