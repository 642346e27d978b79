/*
 * Shows one boss group as a grid of boss cards, loads the group's bosses into BossViewModel and
 * reports which cards were seen or tapped. onCreateView creates the view model and binding.
 * initView builds the state page, adapter and grid. initData then starts observing and launches
 * the fetch, and its results replace or extend the adapter's bossList. A full-width footer item
 * (dataType 1) is appended whenever the list is complete. EventBus registration follows the view
 * lifecycle: it is registered in onViewCreated and unregistered in onDestroyView, so page-selected
 * events only reach a fragment whose view exists.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.event.BossPageSelectedEvent
import app.event.ClickCloudComputerEvent
import app.ui.binding.FragmentBossFightChildBinding
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.BossGamePlayTrialData
import com.privilin.cloudpc.android.network.entity.BossGroupInfo
import com.privilin.cloudpc.android.network.entity.BossListData
import com.privilin.cloudpc.android.network.entity.BossLogInfo
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.Tip
import com.privilin.cloudpc.android.ui.BossViewModel
import com.privilin.cloudpc.android.ui.FetchGameBossCoroutine
import com.privilin.cloudpc.android.ui.adapter.BossFightAdapter
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.widget.GridSpacingItemDecoration
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.blankj.utilcode.util.GsonUtils

class BossFightChildFragment : BaseFragment() {
    private lateinit var statePageManager: StatePageManager
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Read lazily from the arguments bundle, so the keys must match the ones written in
     * newInstance. Each of these values is null when no arguments were set.
     */
    private val groupData by lazy {
        arguments?.getParcelable<BossGroupInfo>("data")
    }
    private val gameName by lazy {
        arguments?.getString("tabName", "")
    }
    private val fragmentPos by lazy {
        arguments?.getInt("fragmentPos")
    }
    private val trialSwitch by lazy {
        arguments?.getBoolean("trialSwitch", false)
    }

    private val gameIcon by lazy {
        arguments?.getString("gameIcon", "")
    }

    private var gamePlayTrialData: BossGamePlayTrialData? = null

    private var tip: Tip? = null

    companion object {
        const val FROM = "Home_boss"
        /**
         * Packs every constructor value into the arguments bundle so the fragment can be recreated
         * by the system and still read them back through the lazy properties above.
         */
        fun newInstance(fragmentPos: Int, data: BossGroupInfo, tabName: String, trialSwitch: Boolean, gameIcon: String?) =
            BossFightChildFragment().apply {
                arguments = Bundle().apply {
                    putInt("fragmentPos", fragmentPos)
                    putParcelable("data", data)
                    putString("tabName", tabName)
                    putString("gameIcon", gameIcon)
                    putBoolean("trialSwitch", trialSwitch)
                }
            }
    }

    private lateinit var viewModel: BossViewModel
    private var hasInitializedData = false
    private var isViewCreated = false
    private var fightAdapter: BossFightAdapter? = null
    private lateinit var mBinding: FragmentBossFightChildBinding

    /**
     * Does nothing when the "data" argument is missing. The observers use viewLifecycleOwner,
     * statePageManager and fightAdapter, so this needs the view and initView to be set up first.
     */
    override fun initData() {
        groupData?.let {
            initDataObserver()
            val logicGameId = it.logicGameId ?: 0L
            val id = it.id ?: 0L
            // A missing logicGameId or id is sent as 0. The fetch runs in viewModelScope, so it is
            // bound to the view model and not to the view.
            viewModel.viewModelScope.launch { FetchGameBossCoroutine(logicGameId, id, viewModel)() }
        }
    }

    private fun initDataObserver() {
        // A null info is treated as a failed load and shows the retry state. Non-null info with an
        // empty data list shows the no-data message instead.
        viewModel.bossListInfoView.observe(viewLifecycleOwner) { info ->
            if(info != null) {
                gamePlayTrialData = info.gamePlayTrialData

                val tip = info.tips.firstOrNull()
                this@BossFightChildFragment.tip = tip
                mBinding.refreshLayout.finishRefresh(true)
                if (info.data.isEmpty()) {
                    statePageManager.showError(
                        mBinding.errorContent,
                        0,
                        StringUtils.getString(R.string.boss_game_nodata)
                    )
                } else {
                    statePageManager.hideError()
                    mBinding.refreshLayout.setEnableRefresh(false)
                    fightAdapter?.apply {
                        // Replaces any earlier list, not appending to it, and adds one footer item
                        // so the grid ends with a full-width row.
                        this.bossList = info.data.toMutableList().apply {
                            add(BossListData(dataType = 1))
                        }
                        notifyDataSetChanged()
                    }
                    // Lets the playback manager re-check the visible cards now that the adapter
                    // holds new items.
                    VideoPlaybackManager.getInstance().onDataChanged(mBinding.rvGamePcList, FROM)
                    PcGameManager.tips=info.tips
                    //请求埋点接口
                    lifecycleScope.launch {
                        // Waits so the grid can lay out the new items first. Before layout, the
                        // visible positions come back as -1 and the exposure report would return
                        // without sending anything.
                        delay(200)
                        reportExploreData1()
                    }
                }
            }else{
                statePageManager.showError(
                    mBinding.errorContent,
                    1,
                    StringUtils.getString(R.string.dialog_login_net_error),
                    StringUtils.getString(R.string.refresh)
                )
            }
        }
        // Handles later pages. New items are appended to the existing list, or become the list
        // when none exists yet.
        viewModel.placeholderLiveData.observe(viewLifecycleOwner) { items ->
            items?.let {
                fightAdapter?.apply {
                    this.bossList?.addAll(it.toMutableList()) ?: run {
                        this.bossList = it.toMutableList()
                    }
                    notifyDataSetChanged()
                }
                mBinding.refreshLayout.finishLoadMore(true)
                // When the view model reports no more pages, load-more is switched off and the
                // footer is added. Only the inserted row is notified, at index size - 1.
                if (!viewModel.enable) {
                    mBinding.refreshLayout.setEnableLoadMore(false)
                    this.fightAdapter?.bossList?.apply {
                        add(BossListData(dataType = 1))
                        this@BossFightChildFragment.fightAdapter?.notifyItemInserted(this.size - 1)
                    }

                }
            }
        }

    }

    override fun initView() {
        statePageManager = StatePageManager(requireContext())
        // Retry repeats the same fetch as initData, using the same ids and the same 0 defaults.
        statePageManager.setOnRetryClickListener {
            groupData?.let {
                val logicGameId = it.logicGameId ?: 0L
                val id = it.id ?: 0L
                viewModel.viewModelScope.launch { FetchGameBossCoroutine(logicGameId, id, viewModel)() }
            }
        }
        mBinding.refreshLayout.setEnableLoadMore(false)
        mBinding.refreshLayout.setEnableRefresh(false)

        // trialSwitch is null when the argument is missing. The comparison with true treats that
        // case as false.
        fightAdapter = BossFightAdapter(requireActivity(), null, trialSwitch == true).apply {
            onBossClick = { data ->
                data.cloudComputerId?.let {
                    PcGameManager.pcId = it
                    PcGameManager.pcName = gameIcon ?: ""
                    PcGameManager.gameId = data.name ?: ""
                    PcGameManager.retryCount = 0
                    PcGameManager.bossList = data
                    val event = ClickCloudComputerEvent(
                        ClickComputerBean(
                            cloudComputerId = it,
                            title = data.logicGameName ?: "",
                            type = "X86_GAME",
                            pullArchiveUid = data.archiveUid,
                            logicGameId = data.logicGameId,
                            playType = 1
                        )
                    )
                    EventBus.getDefault().post(event)
                    val info = BossLogInfo(
                        gameId = data.gameId.toString(),
                        gameName = data.logicGameName,
                        logicGameId = data.logicGameId.toString(),
                        bossId = data.id.toString(),
                        bossName = data.name
                    )
                    // Sends the tapped boss as a JSON-encoded BossLogInfo under the "gameInfo"
                    // key.
                    EventReporter.reportWithExtend(ReportEvent.BOSS_PLAY_CLICK, "gameInfo", GsonUtils.toJson(info))
                }
            }
        }
        val spanCount = getSpanCount(ScreenUtils.isPortrait())
        gridLayoutManager = GridLayoutManager(requireContext(), spanCount)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Normal cards take one column. The footer takes the full column count for the current
            // orientation, capped at the grid's actual spanCount. For example, on a pad where the
            // orientation check says landscape (3) but the grid still has 2 columns, the footer
            // gets 2. A span size larger than the span count is rejected by GridLayoutManager, so
            // the cap is needed.
            override fun getSpanSize(position: Int): Int {
                val dataList = fightAdapter?.bossList
                if (!dataList.isNullOrEmpty() && dataList[position].dataType == 1) {
                    val spanCount = getSpanCount(ScreenUtils.isPortrait())
                    return spanCount.coerceAtMost(gridLayoutManager.spanCount)
                }
                return 1
            }
        }
        mBinding.rvGamePcList.apply {
            layoutManager = gridLayoutManager
            addItemDecoration(GridSpacingItemDecoration(requireContext()))
            adapter = fightAdapter

        }
        mBinding.rvGamePcList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Exposure is reported only once scrolling stops, not on every scroll step.
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        reportExploreData1()
                    }
                }

            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    private fun initLazyData() {
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    /**
     * Only pads change their column count. Phones stay at one column in both orientations.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (AppDeviceUtils.isPad) {
            val isPortrait = newConfig.orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT
            setLayoutManager(isPortrait)
        }
    }

    /**
     * 根据屏幕方向更新列数并刷新列表
     * isPortrait判断是否处于竖屏
     */
    fun setLayoutManager(isPortrait: Boolean) {
        val spanCount = getSpanCount(isPortrait)
        gridLayoutManager.spanCount = spanCount
        // A full rebind is used because changing the column count alters the span size of every
        // row.
        fightAdapter?.notifyDataSetChanged()
    }

    /***
     * pad竖屏两列  横屏三列
     *手机一列
     */
    fun getSpanCount(isPortrait: Boolean): Int = if (AppDeviceUtils.isPad) if (isPortrait) 2 else 3 else 1

    /**
     * The view model is scoped to this fragment, so each tab in the pager gets its own boss list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewModel = ViewModelProvider(this)[BossViewModel::class.java]
        mBinding = FragmentBossFightChildBinding.inflate(inflater, container)
        return mBinding.root
    }

    /**
     * Resets the flags that ensureDataLoaded checks, and undoes the EventBus registration made in
     * onViewCreated.
     */
    override fun onDestroyView() {
        DialogManager.dismissAll()
        hasInitializedData = false
        isViewCreated = false
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Delivered on the main thread. It only acts when the selected page index equals this
     * fragment's fragmentPos, and it does nothing when fragmentPos is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomePageSelected(event: BossPageSelectedEvent) {
        fragmentPos?.let {
            if (event.position == it) {
                // With an empty list there are no cards to play videos for, so the playback
                // manager is not called.
                if (fightAdapter?.bossList.isNullOrEmpty().not()) {
                    VideoPlaybackManager.getInstance().onDataChanged(mBinding.rvGamePcList, FROM)
                }

            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        VideoPlaybackManager.getInstance().setFragmentVisible(true)
        EventBus.getDefault().register(this)
    }

    override fun onVisible() {
        EventReporter.report(ReportEvent.BOSS_PAGE_EX)
    }

    /**
     * Builds one exposure report from the range of visible positions. For example, if first=2 and
     * last=5 and the list holds 8 items, items 2 through 5 are checked. Each one with a non-null
     * gameId is turned into a BossLogInfo.
     */
    fun reportExploreData1() {
        val layoutParams = mBinding.rvGamePcList.layoutManager
        if (layoutParams is GridLayoutManager) {
            val first = layoutParams.findFirstVisibleItemPosition()
            val last = layoutParams.findLastVisibleItemPosition()
            if (first==-1  ||last ==-1){
                return
            }
            val bossList = fightAdapter?.bossList
            // The size check keeps bossList[i] in range when the layout is ahead of the adapter's
            // list.
            if (bossList != null && bossList.size > last) {
                if (bossList.isNullOrEmpty() || first < 0 || last < 0)return
                val items = mutableListOf<BossLogInfo>()
                for( i in first..last){
                    val item = bossList[i]
                    if ( item.gameId != null){
                        items.add(BossLogInfo(gameId =  item.gameId.toString(), gameName = item.logicGameName, logicGameId = item.logicGameId.toString(), bossId = item.id.toString(), bossName = item.name))
                    }
                }

                // Nothing is sent when none of the visible items has a gameId.
                if (items.isNotEmpty()) {
                    EventReporter.reportWithExtend(
                        ReportEvent.BOSS_GAME_EX,
                        "gameInfo",
                        GsonUtils.toJson(items).toString()
                    )

                }
            }
        }

    }

    fun ensureDataLoaded() {
        // 仅在未初始化且视图已创建时加载数据
        if (!hasInitializedData && isViewCreated) {
            initLazyData()
        }
    }


}
