/*
 * Shows a home ranking page. An activity-scoped MainViewModel supplies rankings, and the entry
 * with rankingId 2 provides a horizontal row of parent tabs. Picking a parent tab rebuilds a
 * ViewPager2 of its child rankings with a matching indicator. Both the LiveData observer and
 * parent clicks go through refreshData, which replaces the pager adapter and tab container each
 * time. The selected parent index, parent page and child page are mirrored into companion fields
 * shared by every instance, and child page changes and matching home page events are posted over
 * EventBus. StatePageManager shows the error and offline states, and its retry repeats the initial
 * data push.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.ui.binding.FragmentHomeRankBinding
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.adapter.RankingTabAdapter
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.indicator.simple.ContainerHelper
import com.privilin.cloudpc.mobile.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import app.event.HomePageSelectedEvent
import app.event.RankChildPageSelectedEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class HomeRankFragment : BaseFragment() {

    /**
     * Null when the fragment has no arguments, and -1 when the bundle lacks the key. The exposure
     * reports and the page-event check skip only the -1 case.
     */
    private val fragmentPos by lazy { arguments?.getInt("fragmentPos", -1) }
    /**
     * Top margin in dp, converted to pixels in initView. A value of 0 or less leaves the layout
     * margin untouched.
     */
    private val topMargin by lazy { arguments?.getInt("top", 0) ?: 0 }

    private lateinit var mBinding: FragmentHomeRankBinding
    private lateinit var viewModel: MainViewModel
    private lateinit var statePageManager: StatePageManager
    lateinit var parentAdapter: RankingTabAdapter        // 父级榜单Adapter
    var listData: List<Ranking>? = null                   // 榜单所有数据列表
    private var hasInitializedData = false
    private var isViewCreated = false                            // 标记视图是否已创建

    /**
     * These fields are shared by every instance and outlive any one fragment. Parent-tab clicks,
     * the pager callback, the observer and state restore all write them.
     */
    companion object {
        var homeRankParentTabIndex = 0
        var homeRankParentTabRankingId = ""
        var homeRankParentPos = 0
        var homeRankChildPos = 0
        /**
         * rankingId removed from the parent tabs when UserManager.isGameVisible() is false. It is
         * declared var, so any caller can change which tab is dropped.
         */
        var MOBILE_RANK_ID = 13

        /**
         * Both values go into the arguments bundle, so they survive recreation and are read lazily
         * by fragmentPos and topMargin.
         */
        fun newInstance(fragmentPos: Int, top: Int = 0): HomeRankFragment {
            return HomeRankFragment().apply {
                val bundle = Bundle()
                bundle.putInt("fragmentPos", fragmentPos)
                bundle.putInt("top", top)
                arguments = bundle
            }
        }
    }

    /**
     * Index of the selected parent tab for this instance. It survives recreation through
     * onSaveInstanceState and onViewCreated, and the observer uses it to pick the initial tab.
     */
    var parentTabIndex = 0

    /**
     * A single callback instance lets refreshData unregister it before registering again. It
     * records the child page and this fragment's position (0 when fragmentPos is null) in the
     * companion fields.
     */
    private val viewpagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            EventBus.getDefault().post(RankChildPageSelectedEvent(position))
            homeRankChildPos = position
            homeRankParentPos = fragmentPos ?: 0
        }
    }

    override fun isViewpage2() = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to the activity, so any fragment asking with this activity gets the same
        // MainViewModel instance.
        viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
        mBinding = FragmentHomeRankBinding.inflate(inflater, container)

        // Registered once per view and unregistered in onDestroyView, which keeps the pair
        // balanced when the view is recreated.
        EventBus.getDefault().register(this)
        return mBinding.rootView
    }

    /**
     * The observer uses statePageManager, which initView assigns, so initView must have run before
     * the first value reaches the observer.
     */
    override fun initData() {
        initDataObserver()
        lifecycleScope.launch {
            // Copies the current value of rankingHomeListCData into rankingHomeListDData. The
            // retry listener in initView repeats the same copy.
            viewModel.rankingHomeListDData.setValue(viewModel.rankingHomeListCData.value)
        }
        // Passes for null and for any position other than -1. A null position is reported as the
        // string "null".
        if (fragmentPos == null || fragmentPos != -1) {
            val e = mutableMapOf<String, String>()
            e["position"] = fragmentPos.toString()
            com.privilin.cloudpc.android.network.EventReporter.reportWithParams(ReportEvent.NEW_HOME_RANK_LIST_EX, e)     // 首页榜单列表展示上报
        }
    }

    private fun initDataObserver() {
        viewModel.rankingHomeListD.observe(viewLifecycleOwner) {
            statePageManager.hideLoading()
            LogUtils.d("--home HomeRankFragment api getHomeRankData Success == $it")
            // Only entries whose rankingId is 2 build the parent tabs. The loop does not stop at
            // the first match, so a later match rebuilds the adapter again. A list with no such
            // entry changes nothing apart from hiding the loading view.
            if (!it.isNullOrEmpty() && it.isNotEmpty()) { // API数据请求成功且有数据
                var parentTabs: List<Ranking>? = null
                for (k in it.indices) {
                    if (it[k].rankingId == 2) {
                        parentTabs = it[k].rankingList
                        if (parentTabs.isNullOrEmpty()) {
                            statePageManager.showError(mBinding.rootView, 2)
                            return@observe
                        }
                        statePageManager.hideError()
                        // 如果没有游戏入口，移除手机榜数据
                        if (!UserManager.isGameVisible()) {
                            // Example: parent ids [1, 13, 5] with games hidden become [1, 5], so
                            // the indexes after the removed tab shift down by one.
                            val filteredList = parentTabs.filter { it.rankingId != MOBILE_RANK_ID }
                            parentTabs = filteredList.toMutableList()
                        }
                        listData = parentTabs
                        // 初始化ParentTabAdapter
                        val currentRankingData = listData?.takeIf { parentTabIndex in it.indices }?.get(parentTabIndex)
                        parentAdapter = RankingTabAdapter(parentTabs, currentRankingData, parentTabIndex)
                        mBinding.parentTab.adapter = parentAdapter
                        homeRankParentTabRankingId = currentRankingData?.rankingId.toString()
                        // Clicks index listData, which holds the same filtered list given to the
                        // adapter, so positions line up. The selection is redrawn before the pager
                        // is rebuilt.
                        parentAdapter.setOnItemClickListener(object : OnItemClickListener {
                            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                                listData?.takeIf { position in it.indices }?.let { data ->
                                    val tab = data[position]
                                    // 先更新选中状态
                                    if (position >= 0 && position < parentAdapter.data.size) {
                                        parentAdapter.selectedTab = tab
                                        parentAdapter.notifyDataSetChanged()
                                    }
                                    // 更新索引并立即刷新数据
                                    parentTabIndex = position
                                    homeRankParentTabIndex = position
                                    homeRankParentTabRankingId = data[position].rankingId.toString()
                                    refreshData(position)
                                }
                            }
                        })
                        refreshData(parentTabIndex)
                    }
                }
            } else {
                // API数据返回空值列表 或者 请求失败或异常 或者 其他原因 处理显示失败
                if (NetworkMonitor.getInstance().isConnected) {
                    // Shows error page type 2 only when no tabs have been shown yet; existing
                    // content stays otherwise.
                    if (!::parentAdapter.isInitialized || parentAdapter.data.isEmpty()) {
                        statePageManager.showError(mBinding.rootView, 2)
                    }
                } else {
                    // When offline with nothing shown, error type 1 appears. Otherwise only a
                    // toast is shown, and the existing tabs remain visible.
                    if (!::parentAdapter.isInitialized || parentAdapter.data.isEmpty()) {
                        statePageManager.showError(mBinding.rootView, 1)
                    } else {
                        ToastUtils2.show(StringUtils.getString(R.string.network_off, null))
                    }
                }
            }
        }
    }

    override fun initView() {
        if (topMargin > 0) {
            // Converts the dp argument to pixels before applying it.
            mBinding.container.setTopMargin(SizeUtils.dp2px(topMargin.toFloat()))
        }

        val context: Context = requireContext()
        statePageManager = StatePageManager(context)
        statePageManager.setOnRetryClickListener {
            viewModel.rankingHomeListDData.setValue(viewModel.rankingHomeListCData.value)
        }
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        mBinding.parentTab.layoutManager = layoutManager
    }

    /**
     * Re-posts the currently shown child page when the home page switches to this fragment's
     * position, so subscribers learn the child index without waiting for a swipe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomePageSelected(event: HomePageSelectedEvent) {
        // 先检查是否是目标页面
        if (fragmentPos == event.position && (fragmentPos == null || fragmentPos != -1)) {
            val currentPosition = mBinding.viewPager.currentItem
            EventBus.getDefault().post(RankChildPageSelectedEvent(currentPosition))
        }
    }

    fun ensureDataLoaded() {
    }

    private fun initLazyData() {

    }

    /**
     * Rebuilds the child pager and indicator for the parent tab at index. It runs once on first
     * data and again on every parent click.
     */
    fun refreshData(index: Int) {
        // Returns before touching the binding when the fragment is detached, being removed, has no
        // view or activity, or has already saved its state.
        if (!isAdded || isDetached || isRemoving || isStateSaved || view == null || activity == null) {
            LogUtils.d("refreshData isVisible = $isVisible, view == null? ${view == null},activity == null?${activity == null}")
            return
        }
        // 数据源检查
        val ranking = listData ?: return
        // Missing, empty or out-of-range data, or a parent with no child rankings, leaves the
        // current pager unchanged.
        if (ranking.isEmpty() || index !in ranking.indices) return
        val childRankings = ranking[index].rankingList ?: return
        if (childRankings.isEmpty()) return
        try {
            // 再次确保Fragment状态有效
            if (!isAdded || activity == null) {
                LogUtils.d("isAdded == $isAdded,activity==null?${activity == null}")
                return
            }
            // 更新ViewPager
            val viewPagerAdapter = HomeRankFragmentPager(this, childRankings, ranking[index].name)
            val viewPager = mBinding.viewPager
            // Turning off saving keeps ViewPager2 from writing its own state into the instance
            // bundle; a new adapter is created on each call.
            viewPager.isSaveEnabled = false
            viewPager.offscreenPageLimit = 1
            viewPager.adapter = viewPagerAdapter
            // 更新回调
            viewPager.unregisterOnPageChangeCallback(viewpagerCallback)
            viewPager.registerOnPageChangeCallback(viewpagerCallback)
            // 更新Tab
            val tabTitles: MutableList<String> = childRankings.map { it.name }.toMutableList()
            val creator = ContainerHelper.getTitleLeftContainerScroll(
                requireContext(),
                tabTitles,
                viewPager.resources.getDimensionPixelOffset(R.dimen.dp_10_20)
            )
            mBinding.childTab.setContainer(creator)
            // 绑定指示器
            mBinding.childTab.bind(viewPager)
        } catch (e: Exception) {
            // The exception is logged and not rethrown, so any pager or tab changes made before it
            // stay in place.
            Log.e("HomeRankFragment", "Error refreshing data", e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        // Restores the parent index saved in onSaveInstanceState and mirrors it to the companion
        // field before data arrives, so the observer starts on that tab.
        savedInstanceState?.let {
            parentTabIndex = it.getInt("parentTabIndex", 0)
            homeRankParentTabIndex = parentTabIndex
        }
        if (isVisible && !hasInitializedData) {
            initLazyData()
        }
    }

    /**
     * Reports the list exposure each time the fragment becomes visible, using the same position
     * rule as initData.
     */
    override fun onVisible() {
        super.onVisible()
        if (fragmentPos == null || fragmentPos != -1) {
            val e = mutableMapOf<String, String>()
            e["position"] = fragmentPos.toString()
            com.privilin.cloudpc.android.network.EventReporter.reportWithParams(ReportEvent.NEW_HOME_RANK_LIST_EX, e)     // 首页榜单列表展示上报
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("parentTabIndex", parentTabIndex)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration in onCreateView. The flags are cleared so the next view starts
        // fresh.
        EventBus.getDefault().unregister(this)
        hasInitializedData = false
        isViewCreated = false
    }

}
