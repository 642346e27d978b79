/*
 * Shows search results for one keyword, read from an activity-scoped SearchViewModel, in a
 * two-column grid whose span per row depends on device type and orientation. A search starts in
 * onNewSearchText, or again from onResume or the error page's retry button: the adapter is
 * cleared, a skeleton loading page is shown and the view model loads page 1. The observer set up
 * in initData then fills the adapter, reports exposure events for games, cards and news, and posts
 * SearchButtonEvent after both success and failure. Item taps go through the listener built in
 * initItemClickListener, which opens detail pages, starts play through PcGameManager and an
 * EventBus event, and reports click events. Order matters: onCreateView creates the binding, view
 * model and state page manager first, and initItemClickListener (called from initView) must run
 * before initData assigns the lateinit listener to the adapter.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
import com.alibaba.fastjson.JSON
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.HomeLogData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.SearchGameItem
import com.privilin.cloudpc.android.network.entity.SearchResult
import com.privilin.cloudpc.android.ui.BossFightDetailActivity
import com.privilin.cloudpc.android.ui.DeferredActionRunnable
import com.privilin.cloudpc.android.ui.FeedBackActivity
import com.privilin.cloudpc.android.ui.GameActivity
import com.privilin.cloudpc.android.ui.SearchViewModel
import com.privilin.cloudpc.android.ui.adapter.SearchResultAdapter
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.EmptyUnitAction
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.TitleItemDecoration
import com.privilin.cloudpc.mobile.R
import app.ui.binding.SearchResultBinding
import app.event.ClickCloudComputerEvent
import app.event.SearchButtonEvent
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.GsonUtils

/**
 * Keeps its search state across searches and orientation changes, so the adapter can be refilled
 * without a new request.
 */
class SearchResultFragment : BaseFragment() {

    private lateinit var mBinding: SearchResultBinding
    private lateinit var statePageManager: StatePageManager
    private lateinit var viewModel: SearchViewModel
    private lateinit var resultAdapter: SearchResultAdapter
    private lateinit var onItemClickListener: SearchResultAdapter.OnSearchResultListener
    /**
     * Built once, on first use, from the SEARCHFROM argument: "Home" gives
     * "Home->A_search_result", and an absent key gives "->A_search_result". It is the source
     * passed to detail URLs and click events, and is stored in GameActivity.pendingAction.
     */
    private val from: String by lazy { "${arguments?.getString("SEARCHFROM", "")}->A_search_result" }

    /**
     * Set from the arguments in initData and replaced by each onNewSearchText. It is lateinit, so
     * onResume checks isInitialized before reading it.
     */
    private lateinit var searchKey: String
    /**
     * Only ever set to 1 in this class, so every load asks for the first page.
     */
    private var pageNo = 1
    /**
     * Read by the span lookup on every layout pass, and refreshed in onViewCreated and
     * onConfigurationChanged.
     */
    var isPortScreen = true
    private var titleItemDecoration: TitleItemDecoration? = null
    /**
     * The last non-empty result, kept so onConfigurationChanged can feed the adapter again after
     * rotation.
     */
    private var searchResult: SearchResult? = null

    /**
     * Maps a result type to its localized section title. Any type other than LOGIC_GAME, ARM_GAME
     * or NEWS yields an empty string, for example "CARD" gives "".
     */
    fun getTopTitleText(type: String): String {
        return when (type) {
            "LOGIC_GAME" -> {
                StringUtils.getString(R.string.title_1080p, null)
            }
            "ARM_GAME" -> {
                StringUtils.getString(R.string.mobile_game_title, null)
            }
            "NEWS" -> {
                StringUtils.getString(R.string.news, null)
            }
            else -> {
                ""
            }
        }
    }

    override fun initData() {
        // The !! throws if the fragment has no arguments; a missing SEARCHKEY alone gives "".
        searchKey = arguments?.getString("SEARCHKEY", "")!!

        // Two columns: a span of 2 fills a whole row and a span of 1 takes half of it.
        val layoutManager = GridLayoutManager(requireActivity(), 2).apply {
            // On tablets, game cards (and in landscape also news and cards) take one column
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // On phones every item takes the full row, whatever its type.
                    if (!AppDeviceUtils.isPad) {
                        return 2
                    }

                    // This reads resultAdapter.items by adapter position, so items must stay in
                    // step with what the adapter shows. Example: on a tablet in portrait, two
                    // LOGIC_GAME items share a row and a NEWS item takes a full row; in landscape,
                    // NEWS and CARD items also take half a row.
                    return if (isPortScreen) {
                        if (TextUtils.equals(
                                resultAdapter.items[position].gameType,
                                "LOGIC_GAME"
                            ) || TextUtils.equals(
                                resultAdapter.items[position].gameType,
                                "ARM_GAME"
                            )
                        ) {
                            1
                        } else {
                            2
                        }
                    } else {
                        if (TextUtils.equals(
                                resultAdapter.items[position].gameType,
                                "LOGIC_GAME"
                            ) || TextUtils.equals(
                                resultAdapter.items[position].gameType,
                                "ARM_GAME"
                            ) || TextUtils.equals(
                                resultAdapter.items[position].gameType,
                                "NEWS"
                            ) || TextUtils.equals(
                                resultAdapter.items[position].gameType,
                                "CARD"
                            )
                        ) {
                            1
                        } else {
                            2
                        }
                    }


                }
            }
        }

        mBinding.rvResultList.run {
            this.layoutManager = layoutManager
            // Inside run, adapter refers to the RecyclerView's adapter, so the new
            // SearchResultAdapter is both attached to the list and kept in resultAdapter.
            resultAdapter = SearchResultAdapter(requireActivity()).apply {
                adapter = this
            }
            titleItemDecoration = TitleItemDecoration(requireActivity())
        }

        // Bound to the view lifecycle. onDestroyView resets the LiveData to null, so the null
        // check here ignores that reset value, and results are also dropped while the fragment is
        // not attached.
        viewModel.searchResultLd.observe(viewLifecycleOwner) { result ->

            if (result == null || !isAdded || isDetached) {
                return@observe
            }

            when (result) {
                is ApiResult.Success -> {
                    // Any success removes the loading and error pages, even when the result is
                    // empty.
                    statePageManager.hideLoading()
                    statePageManager.hideError()

                    // searchResult holds the last non-empty result and is cleared when a result is
                    // null or has no games, cards or news.
                    if (result.result == null) {
                        this.searchResult = null
                        // The adapter receives null together with the current key; what it shows
                        // for that is up to the adapter.
                        resultAdapter.updateResults(null, searchKey)
                    } else {
                        if (result.result?.games.isNullOrEmpty() && result.result?.blackCards.isNullOrEmpty() && result.result?.news.isNullOrEmpty()) {
                            this.searchResult = null
                            resultAdapter.updateResults(null, searchKey)
                        } else {
                            this.searchResult = result.result
                            resultAdapter.updateResults(result.result, searchKey)

                            // Game exposure: one HomeLogData per non-null game, with type set to
                            // the 1080p title for LOGIC_GAME and to the mobile game title for
                            // every other game type. The list is reported as JSON under
                            // "gameInfo".
                            if (!result.result?.games.isNullOrEmpty()) {
                                val gameList = result.result!!.games
                                val logList =
                                    if (!gameList.isNullOrEmpty()) {
                                        val resList = ArrayList<HomeLogData>()
                                        for (i in gameList!!.indices) {
                                            val info = gameList[i]
                                            if (info != null) {
                                                resList.add(
                                                    HomeLogData(
                                                        id = info.id?.toString() ?: "",
                                                        name = info.name ?: "",
                                                        type = if (TextUtils.equals(
                                                                "LOGIC_GAME",
                                                                info.gameType
                                                            )
                                                        ) StringUtils.getString(R.string.title_1080p, null) else StringUtils.getString(
                                                            R.string.mobile_game_title, null
                                                        ),
                                                        label = "",
                                                        ifCoPlay = info.isSameScreenGame,
                                                        gameType = info.playType ?: 0
                                                    )
                                                )
                                            }
                                        }

                                        resList
                                    } else {
                                        emptyList<HomeLogData>()
                                    }
                                if (logList.isNotEmpty()) {
                                    val mEvent = ReportEvent.A_SEARCHRESULT_EX.apply {
                                        // This source is a fixed path here, unlike the click
                                        // reports, which use the argument-based from.
                                        from = "Home->A_search" + "->" + "A_search_result"
                                    }
                                    EventReporter
                                        .reportWithExtend(
                                            mEvent,
                                            "gameInfo",
                                            GsonUtils.toJson(logList)
                                        )
                                }
                            }

                            val infoList = result.result!!
                            val cardList = infoList.blackCards
                            val newsList = infoList.news
                            if (!cardList.isNullOrEmpty()) {
                                // Card ids are converted to Int, skipped when null and kept only
                                // once. Cards with ids 5, 5 and 7 are reported as "[5, 7]", the
                                // list's toString form.
                                val ids = ArrayList<Number>()
                                for (i in cardList.indices) {
                                    if (!ids.contains(cardList[i].logicGameId?.toInt() as Number?)) {
                                        cardList[i].logicGameId?.toInt()?.let { ids.add(it) }
                                    }
                                }
                                val mEvent = ReportEvent.SEARCH_GUIDE_EX.apply {
                                    from = "Home->A_search" + "->" + "A_search_result"
                                }
                                EventReporter
                                    .reportWithExtend(
                                        mEvent,
                                        "gameList",
                                        ids.toString()
                                    )
                            }
                            if (!newsList.isNullOrEmpty()) {
                                // News ids are deduplicated as they are, with no Int conversion,
                                // so equality follows the id's own type.
                                val ids = ArrayList<Number>()
                                for (i in newsList.indices) {
                                    if (!ids.contains(newsList[i].logicGameId)) {
                                        ids.add(newsList[i].logicGameId)
                                    }
                                }
                                val mEvent = ReportEvent.SEARCH_INFORMATION_EX.apply {
                                    from = "Home->A_search" + "->" + "A_search_result"
                                }
                                EventReporter
                                    .reportWithExtend(
                                        mEvent,
                                        "gameList",
                                        ids.toString()
                                    )
                            }
                        }
                    }

                    // Posted after both success and failure, so its listeners learn that the
                    // search has finished either way.
                    EventBus.getDefault().post(SearchButtonEvent())
                }
                is ApiResult.Failure -> {
                    EventBus.getDefault().post(SearchButtonEvent())

                    // The error page appears only when nothing is listed; if earlier results are
                    // still shown, a failure leaves them in place. Code -10001 selects error
                    // variant 1, and any other code selects variant 2.
                    if (resultAdapter.items.isEmpty()) {
                        if (result.code == -10001) {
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
                    }
                }
            }
        }

        // onItemClickListener is lateinit, so initItemClickListener must already have run or this
        // line throws.
        resultAdapter.listener = onItemClickListener
    }

    fun initItemClickListener() {
        onItemClickListener = object : SearchResultAdapter.OnSearchResultListener {
            override fun onGameDetail(gameInfo: SearchGameItem) {
                // Routing by playType: 1 opens the native boss fight screen. 4 opens the mod list
                // page when count is above 3, and the detail URL otherwise. 2 and every other
                // value open the detail URL built by ConfigUtil2. Example: playType 4 with count 5
                // opens the mod list; with no count, 0 is used and the detail URL opens.
                when (gameInfo.playType) {
                    1 -> {
                        BossFightDetailActivity.start(
                            requireActivity(),
                            gameInfo.logicGameId
                        )
                    }

                    2 -> {
                        ConfigUtil2.buildGameDetailUrl(
                            gameInfo.logicGameId.toString(),
                            from,
                            gameInfo.playType.toString()
                        ).let { NavigationUtils.openLinkFromActivity(requireActivity(), it) }
                    }

                    4 -> {
                        val url = if ((gameInfo.count?.toInt() ?: 0) > 3) {
                            "https://h5.cloudplay.example/modList?style=2&deviceType=2&gameId=${gameInfo.logicGameId}&from=searchResult"
                        } else {
                            ConfigUtil2.buildGameDetailUrl(
                                gameInfo.logicGameId.toString(),
                                from,
                                gameInfo.playType.toString()
                            )
                        }
                        NavigationUtils.openLinkFromActivity(requireActivity(), url)
                    }

                    else -> {
                        ConfigUtil2.buildGameDetailUrl(
                            gameInfo.logicGameId.toString(),
                            from,
                            gameInfo.playType.toString()
                        ).let { NavigationUtils.openLinkFromActivity(requireActivity(), it) }
                    }
                }

                // The click report always uses the 1080p title for both type and label, whatever
                // the item's real type.
                var bean = HomeLogData(
                    id = gameInfo.id.toString(),
                    name = gameInfo.name,
                    type = StringUtils.getString(R.string.title_1080p, null),
                    label = StringUtils.getString(R.string.title_1080p, null),
                    gameType = gameInfo.playType ?: 0
                )
                val mEvent = ReportEvent.A_SEARCHRESULT_CLICK.apply {
                    from = this@SearchResultFragment.from
                }

                // Set before the report, so GameActivity can read which path led to it.
                GameActivity.pendingAction = from

                EventReporter
                    .reportWithExtend(
                        mEvent,
                        "gameInfo",
                        JSON.toJSON(bean).toString()
                    )

            }

            override fun onStartPlay(data: SearchGameItem) {
                // Drops rapid repeated taps, so a double tap cannot start two sessions.
                if (FormatUtils.isDoubleClick()) {
                    return
                }

                if (!isAdded || isDetached) {
                    return
                }

                // Items with status "maintenance" or "off" only show a toast and never reach
                // PcGameManager or the play event.
                if (TextUtils.equals(data.status, "maintenance")) {
                    ToastUtils2.show(StringUtils.getString(R.string.maintenance_tip, null))
                    return
                }

                if (TextUtils.equals(data.status, "off")) {
                    ToastUtils2.show(StringUtils.getString(R.string.history_removed_tip, null))
                    return
                }
                // PcGameManager is global state, filled from the item as it stands before the
                // event is posted. pcName receives the cloud game icon value, gameId receives the
                // item name, and retryCount starts again at 0 for this new launch.
                PcGameManager.pcId = data.id.toString()
                PcGameManager.pcName = data.iconNameUrlMap?.cloud_game_icon ?: ""
                PcGameManager.gameId = data.name ?: ""
                PcGameManager.retryCount = 0
                // Always tagged "ARM_GAME" and carries the current search key. Starting the
                // session is left to whichever subscriber handles ClickCloudComputerEvent.
                ClickComputerBean(
                    data.id.toString(),
                    data.name ?: "",
                    "ARM_GAME",
                    keyword = searchKey
                ).apply {
                    EventBus.getDefault().post(
                        ClickCloudComputerEvent(this)
                    )
                }

                // Unlike onGameDetail, this report picks its type from gameType and copies the
                // item's label.
                var bean = HomeLogData(
                    id = data.id.toString(),
                    name = data.name ?: "",
                    type = StringUtils.getString(
                        if (data.gameType == "LOGIC_GAME") R.string.title_1080p else R.string.mobile_game_title,
                        null
                    ),
                    label = data.label ?: "",
                )
                val mEvent = ReportEvent.A_SEARCHRESULT_CLICK.apply {
                    from = this@SearchResultFragment.from
                }

                GameActivity.pendingAction = from

                EventReporter
                    .reportWithExtend(
                        mEvent,
                        "gameInfo",
                        JSON.toJSON(bean).toString()
                    )
            }

            // Opens feedback with the current search key in the "game" extra, so the user can ask
            // for the game they searched for.
            override fun onAddGame() {
                if (!isAdded || isDetached) {
                    return
                }
                val intent = Intent(requireActivity(), FeedBackActivity::class.java)
                intent.putExtra("game", searchKey)
                startActivity(intent)
            }

            // The news id is placed into the deeplink query, and EmptyUnitAction serves as the
            // callback with nothing to do.
            override fun onOpenNewsDetail(i: Int) {
                NavigationUtils.openDeeplinkWithParams(
                    requireActivity(),
                    "https://h5.cloudplay.example/gameNews?newsId=$i&style=2",
                    null,
                    EmptyUnitAction
                )
            }

            fun onOpenUrl(url: String) {
                NavigationUtils.openDeeplinkWithParams(
                    requireActivity(),
                    url,
                    null
                ) {
                }
            }
        }
    }

    override fun initView() {
        // Shows the skeleton page before any result arrives; showLoadingAnim does nothing until
        // onCreateView has created statePageManager.
        showLoadingAnim()

        initItemClickListener()

        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!isAdded || isDetached || newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return
                }

                val layoutManager = mBinding.rvResultList.layoutManager ?: return
                if (layoutManager is GridLayoutManager) {
                    layoutManager.findFirstVisibleItemPosition()
                    layoutManager.findLastVisibleItemPosition()
                }
            }
        }

        mBinding.rvResultList.setOnScrollListener(onScrollListener)
    }

    override fun isViewpage2(): Boolean {
        return false
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Only portrait or landscape changes are handled. The orientation is read again from
        // ScreenUtils, and the stored result is fed to the adapter once more so spans are
        // recomputed; no new request is made.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isPortScreen = ScreenUtils.isPortrait()
            if (searchResult != null) {
                resultAdapter.updateResults(searchResult, searchKey)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding, view model and state page manager are created here because initView, initData
        // and showLoadingAnim all depend on them.
        mBinding = SearchResultBinding.inflate(inflater, container)
        // The view model belongs to the activity, so any other fragment that asks the same
        // activity receives this same instance and its searchResultLd.
        viewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]
        statePageManager = StatePageManager(requireContext()).apply {
            // Retry runs a full new search for the current key, starting from page 1.
            setOnRetryClickListener {
                pageNo = 1
                onNewSearchText(searchKey)
            }
        }

        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val safeList = mBinding.rvResultList
        // Stops any scroll still running before the list view is discarded.
        safeList.stopScroll()
        safeList.post(DeferredActionRunnable(safeList, 12))
        // Closes every dialog managed by DialogManager when the view goes away.
        DialogManager.dismissAll()
        // LiveData replays its last value to new observers, so it is reset to null here; a
        // re-created view then receives null, which the observer ignores, rather than replaying
        // the old result.
        viewModel.searchResultLd.setValue(null as ApiResult<SearchResult>?)
    }

    fun onNewSearchText(key: String) {
        // Calls that arrive while the fragment is not attached are ignored, so the key stays
        // unchanged.
        if (!isAdded || isDetached || activity == null) {
            return
        }

        try {
            // Creates the view model here if this runs before onCreateView has done so.
            if (!::viewModel.isInitialized) {
                viewModel = ViewModelProvider(requireActivity())[SearchViewModel::class.java]
            }

            // If initData has not yet created resultAdapter, this access throws, and the catch
            // block below only logs the error, so no request is sent.
            resultAdapter.keyword = ""
            // All lists and the keyword are cleared and the adapter is redrawn before loading
            // starts, so old results never appear under the new key.
            resultAdapter.items.clear()
            resultAdapter.logicGames.clear()
            resultAdapter.armGames.clear()
            resultAdapter.notifyDataSetChanged()
            showLoadingAnim()
            pageNo = 1
            searchKey = key
            // The key is stored before the request is sent, so the observer, retry and onResume
            // all use this new key.
            viewModel.loadSearchResult(pageNo, searchKey)
        } catch (e: Exception) {
            Log.e("SearchResultFragment", "Error in onNewSearchText", e)
        }
    }

    override fun onResume() {
        super.onResume()

        // Each resume sends the current key again. This is skipped before initData has set the
        // key, and also when the key is empty.
        if (::searchKey.isInitialized && searchKey.isNotEmpty()) {
            viewModel.loadSearchResult(pageNo, searchKey)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sets the initial orientation before the first layout asks the span lookup for sizes.
        isPortScreen = ScreenUtils.isPortrait()
    }

    /**
     * Chooses the skeleton image by device and orientation: separate landscape and portrait images
     * on tablets, and one image on phones.
     */
    fun showLoadingAnim() {
        if (!::statePageManager.isInitialized) {
            return
        }
        if (AppDeviceUtils.isPad) {
            if (ScreenUtils.isLandscape()) {
                statePageManager.showSkeletonLoading(
                    mBinding.root,
                    R.raw.bg_search_result_loading_land,
                    true
                )
            } else {
                statePageManager.showSkeletonLoading(
                    mBinding.root,
                    R.raw.bg_search_result_loading_port,
                    true
                )
            }
        } else {
            statePageManager.showSkeletonLoading(
                mBinding.root,
                R.raw.bg_search_result_loading,
                true
            )
        }
    }

}
