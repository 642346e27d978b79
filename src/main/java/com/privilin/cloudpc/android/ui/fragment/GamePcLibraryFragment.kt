/*
 * Shows a searchable PC game library: it fetches filter tag groups from the activity-scoped
 * MainViewModel, shows each group as a row of tags, and pages game results into a grid. The shared
 * state is searchRequest, which tag clicks, pull-to-refresh, retry and load-more all change (page
 * number, tag info) before passing it to getPcGameLibrarySearchResult. Two LiveData observers,
 * registered in onViewCreated, drive the UI: the tag observer picks default tags and starts page
 * 1, and the result observer replaces or appends games and settles the refresh footer. When
 * scrolling stops, the visible games are reported as exposure events. initView and initData use
 * mBinding and viewModel, which are assigned in onCreateView, so they must run after it.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.GameFilterTag
import com.privilin.cloudpc.android.network.entity.GameFilterTagGroup
import com.privilin.cloudpc.android.network.entity.GameLibrarySearch
import com.privilin.cloudpc.android.network.entity.HomeLogData2
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.SearchGameInfo
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.adapter.GameFilterGroupAdapter
import com.privilin.cloudpc.android.ui.adapter.GameFilterTagAdapter
import com.privilin.cloudpc.android.ui.adapter.GameFilterTagAdapter.OnTagClickListener
import com.privilin.cloudpc.android.ui.adapter.GameRankListener
import com.privilin.cloudpc.android.ui.adapter.SearchGameAdapter
import com.privilin.cloudpc.android.utils.BossGameHelper
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentGamePcLibraryBinding
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.StringUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * * Description: 游戏库 （PC游戏库）
 */
class GamePcLibraryFragment : BaseFragment() {

    /**
     * Built in initView; it shows the loading skeleton and the error and empty pages, and its
     * retry button either searches again or refetches tags.
     */
    lateinit var statePageManager: StatePageManager
    /**
     * Kept as a field so setLayoutManager can change the span count on rotation without replacing
     * the manager.
     */
    private lateinit var layoutManager: GridLayoutManager
    private lateinit var onItemClickListener : GameRankListener

    lateinit var viewModel: MainViewModel

    /**
     * games holds every page loaded so far: a page-1 result replaces it, and later pages are
     * appended.
     */
    lateinit var gameAdapter: SearchGameAdapter

    /**
     * Stays null until the first non-empty tag list arrives; refresh and retry check it to decide
     * whether the tags must be fetched again.
     */
    private var tagGroupAdapter: GameFilterGroupAdapter? = null

    /**
     * 请求参数
     */
    val searchRequest = GameLibrarySearch()

    /**
     * Holds the latest tag groups received; it is read only to choose each group's default tag.
     */
    private var filterTags: List<GameFilterTagGroup>? = null

    private lateinit var mBinding: FragmentGamePcLibraryBinding

    companion object {
        /**
         * Used when searchRequest.pageSize is null; a page shorter than this means no more data,
         * e.g. 24 expected and 10 returned ends load-more.
         */
        val PAGE_SIZE = 24

        fun newInstance() = GamePcLibraryFragment()

        @JvmStatic
        fun GamePcLibraryFragment.onRefreshFromStart(refreshLayout: SmartRefreshLayout) {
            searchRequest.resetTagInfo()
            //不用重新加载分类条
            val tagAdapter = tagGroupAdapter
            if (tagAdapter != null) {
                val groups = tagAdapter.data
                val groupSize = groups.size
                for (i in 0 until groupSize) {
                    val rvTags = tagAdapter.getViewByPosition(i, R.id.rv_tags) as RecyclerView
                    val adapter = rvTags.adapter as GameFilterTagAdapter
                    adapter.selectedPosition = 0

                    adapter.notifyDataSetChanged()
                }
                tagAdapter.notifyDataSetChanged()

                this.viewModel.getPcGameLibrarySearchResult(searchRequest)
            } else {
                this.viewModel.getPcGameLibraryTags()
            }
        }

        @JvmStatic
        fun GamePcLibraryFragment.onLoadNextPage(refreshLayout: RefreshLayout) {
            // The !! needs pageNumber to be set, which happens (to 1) before any search; e.g.
            // after page 1 this asks for page 2, and because the number is not 1 the result
            // observer appends.
            searchRequest.pageNumber = searchRequest.pageNumber!!.plus(1)

            this.viewModel.getPcGameLibrarySearchResult(searchRequest)
        }
    }

    /**
     * Only the tags are requested here; the game search starts once the tag observer receives
     * them.
     */
    override fun initData() {
        viewModel.getPcGameLibraryTags()
    }

    override fun initView() {

        statePageManager = StatePageManager(requireContext())

        // If tag rows are already shown, retry restarts at page 1 with the current tags; otherwise
        // it starts over from the tag request.
        statePageManager.setOnRetryClickListener {
            // 重试
            val tagAdapter = tagGroupAdapter
            if (tagAdapter != null && tagAdapter.data.isNotEmpty()) {
                //不用重新加载分类条

                searchRequest.pageNumber = 1
                this.viewModel.getPcGameLibrarySearchResult(searchRequest)
            } else {
                this.viewModel.getPcGameLibraryTags()
            }
        }

        //下拉刷新
        mBinding.refreshLayout.setEnableLoadMore(true)
        //默认加载更多
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshHeader.setTextSizeTitle(12f)
        // A separate GamePcLibraryListener wrapping this fragment is registered for load-more and
        // for refresh.
        mBinding.refreshLayout.setOnLoadMoreListener(GamePcLibraryListener(this))
        //加载更多
        mBinding.refreshLayout.setOnRefreshListener(GamePcLibraryListener(this))

        val isPortrait = com.blankj.utilcode.util.ScreenUtils.isPortrait()

        gameAdapter = SearchGameAdapter(requireContext(), isPortrait)

        // Phones get 2 columns, tablets 3 in portrait and 4 in landscape.
        val spanCount = getSpanCount(com.blankj.utilcode.util.ScreenUtils.isPortrait())
        layoutManager = GridLayoutManager(requireContext(), spanCount)
        mBinding.rvGamePcList.layoutManager = layoutManager
        mBinding.rvGamePcList.adapter = gameAdapter
        initItemClickListener()
        gameAdapter.itemListener = onItemClickListener
        // 添加滑动监听
        mBinding.rvGamePcList.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 判断滑动状态是否为停止
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动停止时调用
                    reportExploreData()
                }
            }
        })

        // The skeleton is skipped when games are already listed.
        showLoadingAnim()
    }


    private fun observerData() {
        // An empty or null tag result shows a full-page network error only if no tag rows are
        // shown yet; if rows already exist they stay, and only a toast appears.
        viewModel.gameFilterTagGroups.observe(viewLifecycleOwner) {
            statePageManager.hideLoading()
            statePageManager.hideError()
            if (it.isNullOrEmpty()) {
                val groups = tagGroupAdapter?.data
                if (groups.isNullOrEmpty()) {
                    //分类条数组为空的情况，显示网络错误
                    statePageManager.showError(mBinding.root, 1)
                    // Pull-to-refresh is turned off while the error page is up, so the retry
                    // button is the way to recover.
                    mBinding.refreshLayout.setEnableRefresh(false)
                } else {
                    ToastUtils2.show(StringUtils.getString(R.string.network_off, null))
                }
            } else {
                mBinding.refreshLayout.setEnableRefresh(true)

                filterTags = it

                val tags = filterTags
                if (tags != null) {
                    // Each group's first tag becomes its default selection, so every group's
                    // tagList must hold at least one entry or [0] throws.
                    tags.forEach { tagGroup ->
                        searchRequest.setTagInfo(tagGroup.tag.toString(), tagGroup.tagList[0])
                    }
                }

                // A fresh adapter replaces any earlier one, so earlier selections shown in the
                // rows are dropped.
                val adapter = GameFilterGroupAdapter(it)
                tagGroupAdapter = adapter

                mBinding.rvGameTags.apply {
                    this.adapter = adapter
                    this.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
                }

                // A tag click empties the list at once, then restarts at page 1 with the new tag
                // set for that group type.
                adapter.listener = (object : OnTagClickListener {
                    override fun onClick(type: String, tag: GameFilterTag) {
                        //先清空列表
                        gameAdapter.games = arrayListOf()
                        gameAdapter.notifyDataSetChanged()

                        searchRequest.pageNumber = 1
                        searchRequest.setTagInfo(type, tag)

                        statePageManager.hideError()

                        this@GamePcLibraryFragment.viewModel.getPcGameLibrarySearchResult(searchRequest)
                    }
                })

                searchRequest.pageNumber = 1
                //获取搜索结果
                this@GamePcLibraryFragment.viewModel.getPcGameLibrarySearchResult(searchRequest)
            }

        }

        // pageNumber tells the pages apart: page 1 replaces the list and shows the empty page when
        // nothing is returned, while later pages append.
        viewModel.gameLibrarySearchResult.observe(viewLifecycleOwner) {
            if (it != null) {
                if (searchRequest.pageNumber == 1) {
                    if (it.data.isNullOrEmpty()) {
                        gameAdapter.games = arrayListOf()
                        gameAdapter.notifyDataSetChanged()

                        statePageManager.showError(mBinding.nsContainer, 0, getString(R.string.game_empty))
                    } else {
                        gameAdapter.games = it.data!!
                        gameAdapter.notifyDataSetChanged()
                        statePageManager.hideError()
                    }
                    //关闭加载更多
                    mBinding.refreshLayout.finishLoadMore(0, true, (it.data?.size ?: 0) < (searchRequest.pageSize ?: PAGE_SIZE))
                } else {
                    // A null list on a later page is taken as the end of the data.
                    if (it.data == null) {
                        //关闭加载更多
                        mBinding.refreshLayout.finishLoadMore(0, true, true)
                    } else {
                        if (it.data!!.isNotEmpty()) {
                            gameAdapter.games += it.data!!
                            // The insert starts at new size minus added count, e.g. 24 shown plus
                            // 24 new gives size 48, start 24, count 24.
                            gameAdapter.notifyItemRangeInserted(gameAdapter.games.size - it.data!!.size, it.data!!.size)
                        }
                        statePageManager.hideError()

                        //关闭加载更多
                        mBinding.refreshLayout.finishLoadMore(0, true, it.data!!.size < (searchRequest.pageSize ?: PAGE_SIZE))
                    }

                }
                //可以加载更多
                mBinding.refreshLayout.finishRefresh(true)
            } else {
                // A null response clears the list, ends both refresh and load-more with no more
                // data, and shows the empty page.
                gameAdapter.games = arrayListOf()
                gameAdapter.notifyDataSetChanged()
                //可以加载更多
                mBinding.refreshLayout.finishRefresh(true)
                //关闭加载更多
                mBinding.refreshLayout.finishLoadMore(0, true, true)

                statePageManager.showError(mBinding.nsContainer, 0, getString(R.string.game_empty))
            }
        }
    }

    /**
     * 上报底部列表数据日志
     */
    private fun reportExploreData() {
        //获取可见item的位置
        val layoutManager = mBinding.rvGamePcList.layoutManager
        // Reporting only works with a GridLayoutManager; any other manager returns without
        // logging.
        var firstVisibleItemPosition = 0
        var lastVisibleItemPosition = 0

        //先判断layoutManager的种类，是否是GridLayoutManager
        if (layoutManager is GridLayoutManager) {
            firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        } else {
            return
        }

        //2.通过位置获取指定的item
        if (firstVisibleItemPosition == -1 || lastVisibleItemPosition == -1) {
            return
        }

        // 如果获取到的数据小于规定的数据长度则return。
        if (gameAdapter.games.size <= lastVisibleItemPosition) {
            return
        }
        val list: List<SearchGameInfo> = gameAdapter.games
        if (list.isEmpty()) {
            return
        }
        if (firstVisibleItemPosition < 0) {
            firstVisibleItemPosition = 0
        }
        if (lastVisibleItemPosition > list.size - 1) {
            lastVisibleItemPosition = list.size - 1
        }
        if (firstVisibleItemPosition <= lastVisibleItemPosition) {
            val homeLogDataList: MutableList<HomeLogData2> = ArrayList()
            var i = firstVisibleItemPosition
            // One HomeLogData2 is built for each visible game that has both an id and a name; the
            // tab, category and module values are the same for every entry.
            while (i <= lastVisibleItemPosition) {
                val gameInfo = list[i]
                //获取不到游戏id、游戏名称则跳过
                if (gameInfo != null && !TextUtils.isEmpty(gameInfo.gameId) && !TextUtils.isEmpty(gameInfo.name)) {
                    val gameId = gameInfo.gameId
                    val gameName = gameInfo.name
                    val tabInfo = RoomInfoUtil.getGameTypeTitle("X86_GAME")
                    val categoryInfo = "游戏库"
                    val moduleId = "游戏库"
                    val moduleName = ""
                    val exInfo = ""
                    homeLogDataList.add(HomeLogData2(gameId, gameName, tabInfo, categoryInfo, moduleId, moduleName, exInfo))
                }
                if (i == lastVisibleItemPosition) {
                    break //执行到最后一个可见item后结束循环
                }

                ++i
            }
            // Nothing is sent when every visible entry was skipped; otherwise the list goes as
            // JSON under the key "gameList", tagged with source PC_library.
            if (!homeLogDataList.isEmpty()) {
                val reportEvent = ReportEvent.A_GAME_EX
                reportEvent.from = "PC_library"
                val logInfo = GsonUtils.toJson(homeLogDataList)
                EventReporter.reportWithExtend(reportEvent, "gameList", logInfo)
            }
        }
    }

    /**
     * Must run before gameAdapter.itemListener is assigned in initView, since onItemClickListener
     * is lateinit.
     */
    fun initItemClickListener(){
        onItemClickListener = object :GameRankListener{
            override fun onStartPlay(data: RankListData?) {
                if (FormatUtils.isDoubleClick()) {
                    return
                }
            }

            override fun onOpenUrl(url: String, data: RankListData?, position: Int) {
                NavigationUtils.openDeeplinkWithParams(requireActivity(), url, null) {}
            }

            override fun onOpenBossGame(bossId: String) {
                // The cast requires the host activity to be a BaseActivity; any other activity
                // throws here.
                BossGameHelper.openBossGame(requireActivity() as BaseActivity<*>, lifecycleScope, bossId)
            }


            // An empty gameId is ignored; otherwise a detail URL tagged with the source
            // "PCgame_library" is opened as a deeplink.
            override fun onGameDetail(gameId: String, data: RankListData?, position: Int) {
                if (TextUtils.isEmpty(gameId)){
                    return
                }
                val url = ConfigUtil2.buildGameDetailUrl(gameId, "PCgame_library", "")
                NavigationUtils.openDeeplinkWithParams(requireActivity(), url, null) {}
            }

        }
    }

    private fun showLoadingAnim() {
        if (gameAdapter.games.isNotEmpty())
            return
        // Tablets pick a landscape or portrait skeleton from the current orientation; phones
        // always use a single skeleton.
        if (AppDeviceUtils.isPad) {
            if (com.blankj.utilcode.util.ScreenUtils.isLandscape()) {
                statePageManager.showSkeletonLoading(
                    mBinding.root,
                    R.raw.bg_search_result_loading_land,
                    false,
                )
            } else {
                statePageManager.showSkeletonLoading(
                    mBinding.root,
                    R.raw.bg_search_result_loading_port,
                    false,
                )
            }
        } else {
            statePageManager.showSkeletonLoading(mBinding.root, R.raw.bg_search_result_loading, false,)
        }
    }

    fun getSpanCount(isPortrait: Boolean): Int {
        return if (!AppDeviceUtils.isPad) {
            2
        } else {
            if (isPortrait) 3 else 4
        }
    }

    /**
     * Called on rotation: the span count follows getSpanCount, the adapter's isGrid is set to the
     * portrait flag, and every item is rebound.
     */
    fun setLayoutManager(isPortrait: Boolean) {
        val spanCount = getSpanCount(isPortrait)
        layoutManager.spanCount = spanCount
        gameAdapter.isGrid = isPortrait
        gameAdapter.notifyDataSetChanged()
    }

    private fun initLazyData() {
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so this fragment shares the MainViewModel and its LiveData with
        // anything else using that activity.
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        mBinding = FragmentGamePcLibraryBinding.inflate(inflater, container)
        return mBinding.root
    }


    override fun onDestroyView() {
        // Closes every dialog DialogManager tracks before the view is torn down.
        DialogManager.dismissAll()
        super.onDestroyView()
    }

    /**
     * The platform calls this only when the activity handles orientation changes itself; the grid
     * is then re-spanned in place.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setLayoutManager(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onVisible() {
        // Each onVisible call sends a PC_EX exposure event.
        EventReporter.report(ReportEvent.PC_EX)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they are removed with the view and
        // registered again when it is recreated.
        observerData()
    }
}
