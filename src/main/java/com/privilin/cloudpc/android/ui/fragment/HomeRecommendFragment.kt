/*
 * Fills a two-column staggered RecyclerView with recommended games from MainViewModel, which is
 * shared with the host activity. initView routes the adapter's click actions to deeplinks or
 * BossGameHelper, and it sends both refresh and load-more events of the refresh layout to one
 * listener. initData observes four LiveData results and handles each one in a coroutine on
 * lifecycleScope. The process methods build their results on Dispatchers.Default, and the update
 * methods apply them to the adapter and the refresh layout. contentRecommend and shownIds carry
 * state between pages: updateFirstPageUI resets both, and each exclude page adds its new ids to
 * shownIds.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.FragmentHomeRecommendBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ContentRecommendExclude
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.RankingHome
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.adapter.GameRankListener
import com.privilin.cloudpc.android.ui.adapter.RecommendAdapter
import com.privilin.cloudpc.android.utils.BossGameHelper
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.FooterStyleUtil
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.blankj.utilcode.util.StringUtils

/**
 * Assigns class-level texts on ClassicsHeader rather than on the receiver, so the pull, release,
 * refreshing and finished captions change for every ClassicsHeader that reads them.
 */
fun ClassicsHeader.setRefreshStyle() {
    ClassicsHeader.REFRESH_HEADER_PULLING = StringUtils.getString(R.string.recommend_pull_refresh, null)
    ClassicsHeader.REFRESH_HEADER_RELEASE = StringUtils.getString(R.string.recommend_release_refresh, null)
    ClassicsHeader.REFRESH_HEADER_REFRESHING = StringUtils.getString(R.string.recommend_refreshing, null)
    ClassicsHeader.REFRESH_HEADER_FINISH = StringUtils.getString(R.string.recommend_refresh_finish, null)
}

fun ClassicsFooter.setLoadMoreStyle() {
    setArrowResource(R.mipmap.icon_refresh_arrow)
    setAccentColor(Color.parseColor("#7177AB"))
    setDrawableArrowSize(20f)
    setDrawableMarginRight(20f)
    setFinishDuration(0)
}

/**
 * The recommend page of the home tab: the home rankings (MainViewModel.rankingHomeListC) are
 * loaded in one batch as the first page (quick entrance, editor sections and the first content
 * rows), and load-more asks for further content rows, less those already shown, in a waterfall.
 */
class HomeRecommendFragment : BaseFragment() {

    companion object {
        const val PAGE_SIZE = 20

        fun newInstance(index: Int, top: Int = 0): HomeRecommendFragment {
            val fragment = HomeRecommendFragment()
            val bundle = Bundle()
            bundle.putInt("fragmentPos", index)
            bundle.putInt("top", top)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun loadMoreFromLayout(fragment: HomeRecommendFragment, refreshLayout: RefreshLayout) {
            fragment.loadMore()
        }

        @JvmStatic
        fun startRefreshFromLayout(fragment: HomeRecommendFragment, refreshLayout: SmartRefreshLayout) {
            fragment.refresh()
        }

        /** Lays the waterfall out again after its spans changed. */
        @JvmStatic
        fun requestWaterfallRelayout(fragment: HomeRecommendFragment) {
            if (!fragment.isAdded) return
            (fragment.mBinding.rvGameList.layoutManager as? StaggeredGridLayoutManager)?.invalidateSpanAssignments()
            fragment.mBinding.rvGameList.requestLayout()
        }
    }

    /** The first page's rows and the content ranking later pages continue. */
    data class ProcessedFirstPageData(val items: List<RecommendAdapter.AdapterItem>, val contentRecommend: RankListBean?)

    data class ProcessedMorePageData(val bean: RankListBean)

    /**
     * excludeIds holds the logic game id of each row kept, with null for rows that lack
     * logicGameInfo.
     */
    data class ProcessedMorePageExcludeData(val bean: RankListBean, val excludeIds: List<Int?>)

    lateinit var mBinding: FragmentHomeRecommendBinding
    private lateinit var viewModel: MainViewModel
    private lateinit var adapter: RecommendAdapter
    /**
     * The content ranking that load-more continues; while it is null, load-more has nothing to ask
     * for.
     */
    private var contentRecommend: RankListBean? = null
    /**
     * Logic game ids of content rows already on screen, sent with each exclude request; it may
     * hold nulls.
     */
    private val shownIds = mutableListOf<Int?>()

    override fun isViewpage2() = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentHomeRecommendBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun initView() {
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        adapter = RecommendAdapter(requireContext())
        adapter.actionListener = object : GameRankListener {
            override fun onGameDetail(oliveId: String, item: RankListData?, pos: Int) {
                // Empty ids are ignored, which also covers onStartPlay for an item with no game
                // id.
                if (oliveId.isEmpty()) return
                NavigationUtils.openDeeplinkWithParams(
                    requireActivity(), ConfigUtil2.buildGameDetailUrl(oliveId, "home_recommend", ""), null, null
                )
            }

            override fun onStartPlay(item: RankListData?) {
                onGameDetail(item?.logicGameInfo?.gameId ?: "", item, 0)
            }

            override fun onOpenBossGame(oliveId: String) {
                // The host activity must be a BaseActivity, or this cast throws.
                BossGameHelper.openBossGame(requireActivity() as BaseActivity<*>, lifecycleScope, oliveId)
            }

            override fun onOpenUrl(oliveId: String, item: RankListData?, pos: Int) {
                NavigationUtils.openDeeplinkWithParams(requireActivity(), oliveId, null, null)
            }
        }
        mBinding.rvGameList.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mBinding.rvGameList.adapter = adapter
        adapter.registerAdapterDataObserver(HomeRecommendFragmentInitView6(this))
        FooterStyleUtil.styleFooter(mBinding.refreshFooter)
        val listener = HomeRecommendRefreshListener(this)
        mBinding.smartRefreshlayout.setOnRefreshListener(listener)
        mBinding.smartRefreshlayout.setOnLoadMoreListener(listener)
        // Load-more stays off until updateFirstPageUI finds a content ranking.
        mBinding.smartRefreshlayout.setEnableLoadMore(false)
    }

    override fun initData() {
        // Each new home rankings value, including one already held when observation starts, goes
        // through loadFirstPage.
        viewModel.rankingHomeListC.observe(viewLifecycleOwner) { loadFirstPage(it) }
        viewModel.rankListBeans.observe(viewLifecycleOwner) { result ->
            lifecycleScope.launch {
                when (result) {
                    is ApiResult.Success -> {
                        // A null result and null entries are filtered out, so a success with no
                        // data is processed as an empty list.
                        val list = result.result?.filterNotNull() ?: emptyList()
                        handleFirstPageSuccessUi(processFirstPageDataAsync(list))
                    }
                    is ApiResult.Failure -> finishLoading()
                }
            }
        }
        viewModel.rankListDataList.observe(viewLifecycleOwner) { result ->
            val content = contentRecommend
            lifecycleScope.launch {
                if (result is ApiResult.Success && content != null) {
                    val list = result.result?.filterNotNull() ?: emptyList()
                    handleMorePageExcludeSuccessUi(processMorePageExcludeDataAsync(content, list))
                } else {
                    finishLoading()
                }
            }
        }
        viewModel.rankListBean.observe(viewLifecycleOwner) { result ->
            lifecycleScope.launch {
                // A failure, or a success without a bean, only ends the loading state.
                val bean = (result as? ApiResult.Success)?.result
                if (bean != null) {
                    handleMorePageSuccessUi(processMorePageDataAsync(bean, bean.data ?: emptyList()))
                } else {
                    finishLoading()
                }
            }
        }
        // The ViewModel belongs to the activity, so held rankings survive a new view and the
        // observer above already delivers them; only a null value needs a request.
        if (viewModel.rankingHomeListC.value == null) viewModel.loadDataIfNeeded(0, false)
    }

    /** Called when the page is selected: loads the first page unless it has rows already. */
    fun ensureDataLoaded() {
        // Returns early before initView has run or when rows already exist, so selecting the page
        // again does not reload it.
        if (!::adapter.isInitialized || adapter.itemCount > 0) return
        val rankings = viewModel.rankingHomeListC.value
        if (rankings == null) viewModel.loadDataIfNeeded(0, false) else loadFirstPage(rankings)
    }

    private fun loadFirstPage(homeRankings: List<RankingHome>?) {
        // Null or empty rankings only end the loading state.
        if (homeRankings.isNullOrEmpty()) {
            finishLoading()
            return
        }
        // Each home ranking becomes a page-1 request of PAGE_SIZE rows; e.g. three home rankings
        // give one batch call for three rankings of 20 rows each.
        val rankings = homeRankings.map {
            Ranking(code = it.code, name = it.name, rankingId = it.rankingId, content = it.content, pageSize = PAGE_SIZE, pageNumber = 1)
        }
        viewModel.getBatchRankList(rankings)
    }

    private fun refresh() {
        // Cleared so that the next exclude requests start from the refreshed first page only.
        shownIds.clear()
        viewModel.loadDataIfNeeded(0, true)
    }

    private fun loadMore() {
        val content = contentRecommend
        if (content == null) {
            finishLoading()
            return
        }
        // toMutableList sends a copy, so later changes to shownIds do not alter a request already
        // made; after a first page of 20 content rows, it carries those 20 ids.
        viewModel.getMorePageByExclude(
            ContentRecommendExclude(content.rankingId, content.name, content.code, PAGE_SIZE, shownIds.toMutableList())
        )
    }

    private fun finishLoading() {
        // Returns without effect until onCreateView has set the binding.
        if (!::mBinding.isInitialized) return
        mBinding.smartRefreshlayout.finishRefresh()
        mBinding.smartRefreshlayout.finishLoadMore()
    }

    suspend fun processFirstPageData(result: List<RankListBean>): ProcessedFirstPageData =
        withContext(Dispatchers.Default) {
            // The content ranking is the first bean whose code is "content_recommend" or whose
            // dataType is "30"; if none matches, it stays null.
            val content = result.firstOrNull { it.code == "content_recommend" || it.dataType == "30" }
            ProcessedFirstPageData(RecommendAdapter.buildFirstPageItems(result), content)
        }

    suspend fun updateFirstPageUI(data: ProcessedFirstPageData) {
        contentRecommend = data.contentRecommend
        shownIds.clear()
        // shownIds is rebuilt from the new content ranking's rows only, so ids from earlier pages
        // are dropped.
        data.contentRecommend?.data?.forEach { shownIds.add(it.logicGameInfo?.logicGameId?.toInt()) }
        adapter.setItems(data.items)
        finishLoading()
        mBinding.smartRefreshlayout.setEnableLoadMore(data.contentRecommend != null)
    }

    suspend fun processMorePageData(resultBean: RankListBean, list: List<RankListData>): ProcessedMorePageData =
        withContext(Dispatchers.Default) { ProcessedMorePageData(resultBean.copy(data = list.toMutableList())) }

    suspend fun updateMorePageUI(data: ProcessedMorePageData) {
        adapter.appendItems(data.bean)
        finishLoading()
    }

    /** Rows already shown are dropped; an empty page appends the "no more" footer. */
    suspend fun processMorePageExcludeData(contentRecommend: RankListBean, list: MutableList<RankListData>): ProcessedMorePageExcludeData =
        withContext(Dispatchers.Default) {
            // Rows without logicGameInfo are always kept; e.g. with shownIds [1, 2, 3] and page
            // ids 3 and 4 plus a row without info, 3 is removed and excludeIds becomes [4, null].
            list.removeAll { it.logicGameInfo != null && it.logicGameInfo.logicGameId.toInt() in shownIds }
            // A list left empty after filtering, whether the server sent nothing or every row was
            // already shown, becomes null data.
            val bean = contentRecommend.copy(data = list.takeIf { it.isNotEmpty() })
            ProcessedMorePageExcludeData(bean, list.map { it.logicGameInfo?.logicGameId?.toInt() })
        }

    suspend fun updateMorePageExcludeUI(data: ProcessedMorePageExcludeData) {
        // The new ids are recorded so that the next request excludes them too.
        shownIds.addAll(data.excludeIds)
        adapter.appendItems(data.bean)
        finishLoading()
        // Null data means the page had nothing new, so load-more turns off until the next first
        // page enables it.
        if (data.bean.data == null) mBinding.smartRefreshlayout.setEnableLoadMore(false)
    }

    /** Logs the waterfall's scroll range after a data change (a layout check). */
    fun testWaterfallScroll() {
        if (!isAdded) return
        LogUtils.d("HomeRecommendFragment", "waterfall range=${mBinding.rvGameList.computeVerticalScrollRange()}")
    }
}
