package com.privilin.cloudpc.android.ui.fragment

import android.Manifest
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.HomeTabData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.SearchActivity
import com.privilin.cloudpc.android.ui.adapter.OptimizedHomeViewPagerAdapter
import com.privilin.cloudpc.android.utils.HomeTabTextStyler
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.applyGradient
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.android.widget.VideoPlaybackManager
import com.privilin.cloudpc.mobile.R
import com.privilin.extra.PermissionUtils
import com.privilin.extra.listener.PermissionResultListener
import app.ui.binding.HomeFragmentBinding
import app.event.BackToFrontEvent
import app.event.HomePageSelectedEvent
import app.event.HomeRedPointEvent
import app.event.LoginEvent
import app.event.LogoutEvent
import app.event.MainPageSelectedEvent
import app.event.PlaceholderEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils

class HomeFragment : BaseFragment() {
    /**
     * Assigned in onCreateView. initView, initData and all the tab and page code read it, so they
     * depend on onCreateView having run for the current view.
     */
    private lateinit var mBinding: HomeFragmentBinding

    /**
     * Kept so that setupTabLayout and onDestroyView can detach the previous mediator before a new
     * one is attached or the view goes away.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Held so that setupTabLayout can remove the previous listener before adding a new one.
     * Without that, each tab rebuild would add one more listener, and handleTabClick would run
     * once for each of them.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * The last non-empty tab list received, or null before the first one. Empty updates leave it
     * untouched, which lets the observer keep the existing tabs instead of showing the error page.
     * Position checks, guest checks and jumpRank all read it.
     */
    private var homeTabDataList: List<HomeTabData>? = null
    /**
     * Taken from the activity's ViewModelProvider in onCreateView, so the same instance and its
     * homeTabs LiveData outlive this fragment's view being destroyed and recreated.
     */
    private lateinit var viewModel: MainViewModel

    // 添加标志位防止重复初始化
    private var isViewCreated = false

    // 标记是否正在初始化 ViewPager，防止重复初始化
    private var isInitializingViewPager = false

    /**
     * Wall-clock time at which the app went to the background. A value of 0 means no pending
     * background period, and both checkAndRefreshData and onDestroyView reset it to 0.
     */
    private var backgroundTime: Long = 0L
    /**
     * 5 × 60 × 1000 = 300,000 ms.
     */
    private val BACKGROUND_THRESHOLD = 5 * 60 * 1000L // 5分钟的毫秒数

    // 使用 StatePageManager 统一管理状态页面
    private lateinit var statePageManager: StatePageManager

    // 标记是否已经设置过observer，避免重复设置
    private var hasObservedLiveData = false

    /**
     * A non-empty list is stored, and the rebuild is deferred with launchWhenResumed on the view
     * lifecycle. It therefore runs only once the view is resumed and is dropped if the view is
     * destroyed first. A null or empty list hides the loading state and shows the error page only
     * when no earlier list exists. For example, an empty result after a foreground refresh leaves
     * the current tabs on screen.
     */
    private val homeTabListObserver = Observer<List<HomeTabData>?> { tabList ->
        //首页tab数据刷新
        if (!tabList.isNullOrEmpty()) {
            statePageManager.hideError()
            homeTabDataList = tabList

            // The attachment checks are repeated inside the coroutine because the fragment can be
            // detached or removed between the LiveData update and reaching the resumed state.
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                if (isAdded && !isDetached && !isRemoving) {
                    setupDynamicTabs(tabList)
                }
            }
        } else {
            statePageManager.hideLoading()
            // 只有当homeTabDataList为空时才显示错误页面，避免数据已存在时误显示
            val currentList = homeTabDataList
            if (currentList.isNullOrEmpty()) {
                statePageManager.showError(mBinding.root, 1) // 显示错误页面
            }
        }
    }

    /**
     * 福利红点
     */
    private val unreadCountObserver = HomeStatusObserver()

    /**
     * Registers the page callback before requesting data, so the adapter later set by
     * setupDynamicTabs already reports page changes through viewpagerCallback.
     */
    override fun initData() {
        initViewPager()

        // HomeRecommendFragment通过viewpager的页面切换控制数据加载

        // 加载首页数据
        initDataObserver()

        // 首页曝光上报
        EventReporter.report(ReportEvent.HOME_EX_1011)
    }

    override fun initView() {
        // The bar view takes exactly the status bar's height, and both it and the title area are
        // made transparent for the immersive layout.
        mBinding.bgBar.layoutParams.height = BarUtils.getStatusBarHeight()
        // 状态栏设置为透明
        mBinding.bgBar.setBackgroundColor(Color.TRANSPARENT)
        // 顶部状态栏对应布局
        mBinding.titleLayout.setBackgroundColor(Color.TRANSPARENT)
        mBinding.titleLayout.requestLayout()
        // Asks for POST_NOTIFICATIONS each time initView runs; requestNotice does nothing with the
        // outcome.
        requestNotice()

        // 初始化 StatePageManager
        statePageManager = StatePageManager(requireContext())
        // Retrying only re-requests the tab list. The outcome comes back through
        // homeTabListObserver, which then hides or re-shows the error page.
        statePageManager.setOnRetryClickListener {
            viewModel.getHomeTabList2()
        }

        //绑定搜索按钮
        initSearchV()

        // 确保LiveData提前设置观察者，避免数据丢失
        // 移除可能存在的旧观察者，避免重复观察
        viewModel.homeTabs.removeObserver(homeTabListObserver)
        // Observing with viewLifecycleOwner ties the subscription to the view. Removing the same
        // observer instance first keeps it registered only once if initView runs again, and
        // onDestroyView removes it as well.
        viewModel.homeTabs.observe(viewLifecycleOwner, homeTabListObserver)
        hasObservedLiveData = true
    }

    /**
     * Does nothing while the fragment is detached, being removed or has saved state. Unregistering
     * before registering keeps viewpagerCallback attached once even if this runs again.
     * offscreenPageLimit 1 keeps one page built on each side of the current one, and isSaveEnabled
     * false stops the pager from saving and restoring its own state.
     */
    private fun initViewPager() {
        try {
            if (isAdded && !isDetached && !isRemoving && !isStateSaved) {
                mBinding.homeViewPager.apply {
                    // 禁用保存状态
                    isSaveEnabled = false
                    offscreenPageLimit = 1
                    isUserInputEnabled = true
                    // 确保移除之前的回调
                    unregisterOnPageChangeCallback(viewpagerCallback)
                    // 添加新的页面切换回调，用于懒加载
                    registerOnPageChangeCallback(viewpagerCallback)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // 重置状态，允许重新初始化
            hasInitializedData = false
        }
    }

    /**
     * Each selection, whether from a swipe, a tab tap or setCurrentItem, does the following:
     * records the position, pauses any playing video, restyles the tabs, asks the child page to
     * load its data, tells listeners which home page is showing and, for guests, may open the
     * login screen.
     */
    private val viewpagerCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            pageSelectPos = position

            VideoPlaybackManager.getInstance().pauseCurrentVideo()
            updateTabStyle(position)

            //页面切换懒加载,避免重复加载
            optimizedHomeAdapter?.let { adapter ->
                try {
                    val fragmentManager = adapter.parentFragment.childFragmentManager
                    // The lookup expects pages to be tagged "f" plus the item id, the tag format
                    // FragmentStateAdapter uses; item id 3 gives "f3". A page that has not been
                    // created yet returns null and loads nothing here.
                    val fragmentTag = "f${adapter.getItemId(position)}"
                    val fragment = fragmentManager.findFragmentByTag(fragmentTag)

                    // Each listed page type gets ensureDataLoaded only when it is attached, not
                    // detached or removing, and its state is not saved. Page types not listed are
                    // left alone.
                    if (fragment != null && fragment.isAdded && !fragment.isDetached && !fragment.isRemoving && !fragment.isStateSaved) {
                        //HomeRecommendFragment :精选页面
                        if (fragment is HomeRecommendFragment) {
                            fragment.ensureDataLoaded()
                        } else if (fragment is BossFightGameListFragment) {
                            fragment.ensureDataLoaded()
                        } else if (fragment is HomeRankFragment) {
                            //排行榜
                            fragment.ensureDataLoaded()
                        } else if (fragment is HistoryFragment) {
                            //玩过 ：历史记录
                            fragment.ensureDataLoaded()
                        } else if (fragment is HomeLatestFragment) {
                            //新品： 最新的游戏列表
                            fragment.ensureDataLoaded()
                        }
                    }
                } catch (e: Exception) {
                    // Any failure during the lookup is logged, and the rest of onPageSelected
                    // still runs.
                    LogUtils.e("OptimizedHomeViewPagerAdapter", "onPageSelected error: ${e.message}")
                }
            }

            // The event is posted only while MainFragment's own selected page is 0.
            if (MainFragment.pageSelectPos == 0) {
                EventBus.getDefault().post(HomePageSelectedEvent(position))
            }

            // 游客切到需要登录的页签时跳转登录页
            if (UserManager.getUserId() == -1L && !suppressGuestLoginFromHomeViewPager) {
                val tabList = homeTabDataList
                if (tabList != null) {
                    val tabData = tabList[position]
                    // This relatedData rule ("played_ranking", or any value starting with "http")
                    // is the same one setupTabLayout and onResume use to spot tabs that need a
                    // logged-in user.
                    if (tabData.relatedData == "played_ranking" || tabData.relatedData.startsWith("http")) {
                        LoginPhoneActivity.start(requireContext(), "", false, false, false)
                    }
                }
            }
        }
    }

    /**
     * Companion members are shared by every HomeFragment instance. The static entry points take
     * the fragment as a parameter to reach its state.
     */
    companion object {
        /**
         * Overwritten by setupDynamicTabs with getRecommendFragmentPosition's result, so it
         * becomes -1 for a list without a "content_recommend" tab.
         */
        var homeRecommendFragmentPos = 1

        //添加静态变量用于跨Fragment实例记录位置
        var pageSelectPos: Int = 0

        /**
         * 获取精选页面在homeTabDataList中的位置
         * 工具方法：静态方法，供外部调用，也可在内部复用
         * @param tabList 首页tab列表
         * @return 精选页面的位置，找不到返回 -1
         */
        fun getRecommendFragmentPosition(tabList: List<HomeTabData>?): Int {
            // A null list returns the default 1, a match returns its index, and a list without
            // "content_recommend" returns -1. For example, ["same_screen", "content_recommend"]
            // gives 1.
            if (tabList == null) {
                return 1 // 回退到默认值
            }

            val index = tabList.indexOfFirst { it.relatedData == "content_recommend" }

            if (index != -1) {
                return index
            }

            // 未找到时返回 -1
            return -1
        }

        /** The unread count's observer (HomeStatusObserver) sets or clears the welfare red point. */
        @JvmStatic
        fun onStatusChanged(count: Int?) {
            // A null count posts nothing and 0 clears the red point. Every other value sets it,
            // whether 1 to 99, 100 and above, or negative, so 150 and -1 both post true.
            if (count != null) {
                when (count) {
                    0 -> {
                        EventBus.getDefault().post(HomeRedPointEvent(false))
                    }

                    in 1 until 100 -> {
                        EventBus.getDefault().post(HomeRedPointEvent(true))
                    }

                    else -> {
                        EventBus.getDefault().post(HomeRedPointEvent(true))
                    }
                }
            }
        }

        /** Posted at the end of onResume (HomeDelayedRunnable): guest redirects to login apply again. */
        @JvmStatic
        fun resetSuppressGuestLogin(fragment: HomeFragment) {
            // Clears the flag set at the start of onResume, so page changes after this runnable
            // runs can redirect guests to login again.
            fragment.suppressGuestLoginFromHomeViewPager = false
        }

        /** Posted after the icon load (DeferredCallRunnable): refreshes the tab once a drawable is set. */
        @JvmStatic
        fun bindTabIcon(tabImage: ImageView, fragment: HomeFragment, customView: View, currentTabData: HomeTabData, position: Int) {
            // A still-empty drawable leaves the tab unchanged. Otherwise the tab's selected state
            // is recomputed from the fragment's current position at the moment the runnable runs.
            if (tabImage.drawable != null) {
                fragment.updateTabFocusState(customView, currentTabData, position == fragment.currentSelectedPosition)
            }
        }

        /**
         * TabLayoutMediator 配置：预加载图标并设置 Tab 的自定义 View（图标或文字）
         */
        @JvmStatic
        fun onTabConfigured(
            tabList: List<HomeTabData>,
            fragment: HomeFragment,
            tab: TabLayout.Tab,
            position: Int
        ) {
            // Called by the mediator for each position. It builds a fresh custom view and assigns
            // it to the tab, so the look set here is what the tab shows after attach rather than
            // the view built in setupTabLayout.
            val currentTabData = tabList[position]

            // 创建自定义tab视图
            val customView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.item_home_tab, null)
            val tabImage = customView.findViewById<ImageView>(R.id.iv_tab_image)
            val tabText = customView.findViewById<TextView>(R.id.tv_tab_text)

            if (customView.layoutParams == null) {
                val defaultHeight = SizeUtils.dp2px(25f)
                customView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, defaultHeight
                )
            }

            // 根据是否有图标来决定显示策略
            if (!TextUtils.isEmpty(currentTabData.tabIcon)) {
                // The icon is preloaded into Glide's cache and a placeholder resource is shown.
                // ImageLoader then loads the real icon into the same view.
                Glide.with(fragment.requireContext()).load(currentTabData.tabIcon).preload()
                tabImage.visibility = View.VISIBLE //显示
                tabText.visibility = View.GONE //隐藏
                tabImage.setImageResource(R.mipmap.icon_home_search)

                ImageLoader.loadImage(
                    fragment.requireContext(),
                    currentTabData.tabIcon,
                    tabImage,
                )

                // 图标加载完成后刷新tab状态
                tabImage.post(DeferredCallRunnable(tabImage, fragment, customView, currentTabData, position))
            } else {
                // 没有图标时，显示文字部分
                tabImage.visibility = View.GONE //隐藏
                tabText.visibility = View.VISIBLE //显示
                tabText.text = currentTabData.tabName
            }

            // 初始化所有tab的缩放状态
            fragment.updateTabFocusState(customView, currentTabData, position == fragment.currentSelectedPosition)

            tab.customView = customView
        }
    }

    private fun initLazyData() {}

    private fun setupDynamicTabs(tabList: List<HomeTabData>) {
        // The rebuild is abandoned while the fragment is not attached and resumed, or while either
        // fragment manager has saved state. The next non-empty list tries again.
        if (!isAdded || isDetached || isRemoving || isStateSaved || !isResumed) return

        if (parentFragmentManager.isStateSaved()) {
            return
        }
        try {
            this.homeTabDataList = tabList
            // 使用工具方法获取动态位置
            homeRecommendFragmentPos = getRecommendFragmentPosition(tabList)

            // 重新初始化 ViewPager（会添加新的适配器和回调）
            reinitializeViewPager(tabList)
            // Must run after reinitializeViewPager, because the mediator attached in
            // setupTabLayout works from the pager's current adapter.
            setupTabLayout(tabList)
            // A PlaceholderEvent posted before any tabs existed is still sticky. It is handed to
            // jumpRank here, now that homeTabDataList is set, and jumpRank then removes it.
            EventBus.getDefault().getStickyEvent(PlaceholderEvent::class.java)?.let { jumpRank(it) }
        } catch (e: IllegalStateException) {
            // Only IllegalStateException is caught. The pager and tabs stay as the failing step
            // left them.
            LogUtils.e("HomeFragment", "无法设置动态 tabs: ${e.message}")
        }
    }


    /**
     * 重新初始化 ViewPager，保持懒加载
     */
    private fun reinitializeViewPager(tabList: List<HomeTabData>) {
        // Returns without a rebuild if this fragment, its parent manager or its child manager has
        // saved state, because the pages are managed through childFragmentManager.
        if (!isAdded || isDetached || isRemoving || isStateSaved) return
        if (parentFragmentManager.isStateSaved()) return
        if (childFragmentManager.isStateSaved()) return

        // 设置初始化标志，防止递归调用
        isInitializingViewPager = true

        try {
            // 先移除旧的适配器，避免在初始化过程中触发回调
            mBinding.homeViewPager.adapter = null
            // Cleared together with the pager's adapter, so viewpagerCallback does not look up
            // pages through the old adapter during the swap.
            optimizedHomeAdapter = null

            // 清除可能存在的旧 Fragment 实例
            val fragmentManager = childFragmentManager
            fragmentManager.executePendingTransactions()

            // 重新设置ViewPager属性
            mBinding.homeViewPager.apply {
                isSaveEnabled = false
            }

            // The status bar height is converted from px to dp and 44 is added. With a 72 px bar
            // at density 3 this gives 24 + 44 = 68, which is passed to the adapter for its pages.
            val topPadding =
                SizeUtils.px2dp(BarUtils.getStatusBarHeight().toFloat()) + 44
            // 创建新的适配器
            val adapter = OptimizedHomeViewPagerAdapter(this, tabList, topPadding)
            optimizedHomeAdapter = adapter
            // 设置新的适配器
            mBinding.homeViewPager.adapter = adapter
        } catch (e: IllegalStateException) {
            LogUtils.e("HomeFragment", "无法重新初始化 ViewPager: ${e.message}")
        } finally {
            // 重置初始化标志
            isInitializingViewPager = false
        }
    }

    private fun initSearchV() {
        mBinding.searchIcon.setOnClickListener(FragmentClickDispatcher(this, 3))

    }

    /** Click entry point (FragmentClickDispatcher 3). */
    fun onSearchClicked(view: View) {
        SearchActivity.start(requireActivity(), "", "Home")
    }

    /**
     * Returns nothing. The tab list is read back only through homeTabs, which initView observes.
     * The two suspend calls run in viewModelScope, so they keep running if this fragment's view is
     * destroyed.
     */
    private fun initDataObserver() {
        // 加载首页tab列表
        viewModel.getHomeTabList2()
        viewModel.viewModelScope.launch {
            viewModel.getRecommendWords()
        }
        viewModel.loadDataIfNeeded(0, false)
        viewModel.viewModelScope.launch {
            viewModel.getShareRewardConfig()
        }
    }

    /**
     * Called only from setupDynamicTabs. Every tab starts as text, icon tabs included, with an
     * empty background selector for icon tabs and the text selector for the others. The mediator,
     * the selection listener and the initial selection are then replaced in that order.
     */
    private fun setupTabLayout(tabList: List<HomeTabData>) {
        // 移除之前的TabLayoutMediator
        tabLayoutMediator?.detach()

        // 清除现有标签
        mBinding.tabLayout.removeAllTabs()

        // 添加标签
        for ((index, tabData) in tabList.withIndex()) {
            val tab = mBinding.tabLayout.newTab()

            // 创建自定义tab视图
            val customView = LayoutInflater.from(requireContext()).inflate(R.layout.item_home_tab, null)
            val tabImage = customView.findViewById<ImageView>(R.id.iv_tab_image)
            val tabText = customView.findViewById<TextView>(R.id.tv_tab_text)

            // 设置自定义tab视图的布局参数，适配图片宽度
            if (customView.layoutParams == null) {
                val defaultHeight = SizeUtils.dp2px(25f)
                customView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, defaultHeight
                )
            }

            // 根据是否有图标来设置不同的背景样式
            if (!TextUtils.isEmpty(tabData.tabIcon)) {
                // 有图标时使用空背景选择器
                tab.view.setBackgroundResource(R.drawable.bg_home_top_tab_indicator_empty)
            } else {
                // 没有图标时使用原有的文字tab选择器
                tab.view.setBackgroundResource(R.drawable.selector_home_top_tab)
            }

            // 根据是否有图标来决定显示策略
            if (!TextUtils.isEmpty(tabData.tabIcon)) {
                // 有图标时：设置默认状态（未选中时显示文字）
                tabImage.visibility = View.GONE
                tabText.visibility = View.VISIBLE
                tabText.text = tabData.tabName
            } else {
                // 没有图标时，显示文字部分
                tabImage.visibility = View.GONE
                tabText.visibility = View.VISIBLE
                tabText.text = tabData.tabName
            }

            // 初始化所有tab的缩放状态
            updateTabFocusState(customView, tabData, index == currentSelectedPosition)

            tab.customView = customView

            mBinding.tabLayout.addTab(tab)
        }

        // 确保布局更新
        mBinding.tabLayout.requestLayout()
        mBinding.tabLayout.invalidate()

        // 设置TabLayoutMediator
        tabLayoutMediator = TabLayoutMediator(mBinding.tabLayout, mBinding.homeViewPager) { tab, position ->
            onTabConfigured(tabList, this, tab, position)
        }
        // Attaching the mediator links tab clicks with page changes; onTabConfigured is its
        // per-tab callback and sets each tab's final custom view.
        tabLayoutMediator?.attach()


        // The old listener is removed first, so a rebuild leaves exactly one listener calling
        // handleTabClick.
        tabSelectedListener?.let { mBinding.tabLayout.removeOnTabSelectedListener(it) }
        val listener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Runs for user taps and also for select() calls, such as the initial
                    // selection below and onResume's return to previousPosition.
                    handleTabClick(it.position)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // 记录上一次选中的位置
                previousPosition = tab?.position ?: 0
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        }
        tabSelectedListener = listener
        mBinding.tabLayout.addOnTabSelectedListener(listener)

        // 查找开播页签索引；游客态下跳过需要登录的页签
        var anchorIndex = tabList.indexOfFirst { it.isAnchor == 1 }

        // 设置初始选中位置
        if (anchorIndex != -1) {
            // The first tab with isAnchor == 1 is chosen. A guest whose anchor needs login gets
            // the first tab that does not; for example, [played_ranking (anchor),
            // content_recommend] selects 1. If every tab needs login, anchorIndex becomes -1 and
            // currentSelectedPosition is set to -1.
            val anchorTabData = tabList[anchorIndex]
            if (UserManager.getUserId() == -1L &&
                (anchorTabData.relatedData == "played_ranking" || anchorTabData.relatedData.startsWith("http"))
            ) {
                // 查找第一个不需要登录的tab
                anchorIndex = tabList.indexOfFirst { tabData ->
                    tabData.relatedData != "played_ranking" && !tabData.relatedData.startsWith("http")
                }
            }
            // select() also fires onTabSelected, so handleTabClick moves the pager before the next
            // line stores the position.
            mBinding.tabLayout.getTabAt(anchorIndex)?.select()
            currentSelectedPosition = anchorIndex
        }
    }

    /**
     * Updated by onTabUnselected, and set to 0 when the unselected tab is null.
     */
    var previousPosition = 0

    /**
     * The position all tab styling is based on. It is written by updateSelectedPosition and
     * setupTabLayout, and handleTabClick ignores taps on it.
     */
    private var currentSelectedPosition: Int = 0 // 跟踪当前选中的tab位置
    /**
     * Read in onViewCreated, and reset to false in initViewPager's error path and in
     * onDestroyView.
     */
    private var hasInitializedData = false // 标记是否已初始化数据

    /**
     * App生命状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppStatusChanged(event: BackToFrontEvent) {
        // Delivered on the main thread. Coming to the front checks the elapsed background time;
        // going to the back only records the time.
        LogUtils.d("onAppStatusChanged()")
        if (event.isFront) {
            checkAndRefreshData()
        } else {
            backgroundTime = System.currentTimeMillis()
            LogUtils.d("HomeFragment", "应用退到后台，记录时间: $backgroundTime")
        }
    }

    /**
     * 检查并刷新数据
     */
    private fun checkAndRefreshData() {
        // 如果Fragment已经被销毁，直接返回
        if (!isAdded || isDetached || isRemoving) return

        // Acts only when a background time was recorded. The tab list is reloaded when 300,000 ms
        // or more have passed, so 240,000 ms away reloads nothing. Either way the time is reset to
        // 0, so a second front event without a new back event does nothing.
        if (backgroundTime > 0L) {
            val backgroundDuration = System.currentTimeMillis() - backgroundTime
            LogUtils.d("HomeFragment", "应用回到前台，退后台时长: ${backgroundDuration}ms")

            // 检查是否超过5分钟
            if (backgroundDuration >= BACKGROUND_THRESHOLD) {
                LogUtils.d("HomeFragment", "退后台超过5分钟，刷新首页tab数据")
                try {
                    // 首页只重新请求tab列表数据
                    viewModel.getHomeTabList2()
                } catch (e: Exception) {
                    LogUtils.e("HomeFragment", "刷新首页tab数据失败: ${e.message}")
                }
            }

            // 重置退后台时间记录
            backgroundTime = 0L
        }
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    /**
     * 指定位置的页签是否为 WebPay 页面
     */
    fun isWebPayFragmentAtPosition(position: Int): Boolean {
        // Returns false for a null list, an out-of-range position or any dataType other than 1.
        // For example, position 5 on a 3-tab list gives false.
        var result = false
        try {
            val tabList = homeTabDataList
            if (tabList != null) {
                result = position >= 0 && position < tabList.size && tabList[position].dataType == 1
            }
        } catch (e: Exception) {
            LogUtils.e("--HomeFragment 检查WebPayFragment时出错: ${e.message}")
        }
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isViewCreated = true

        if (isVisible && !hasInitializedData) {
            initLazyData()
        }

        super.onViewCreated(view, savedInstanceState)
        LogUtils.d("onViewCreated()")
        // The isRegistered check is needed because onDestroyView does not unregister. The fragment
        // stays registered across view recreation until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Sets isFitsSystemWindows to false, then fetches the activity-scoped view model and inflates
     * the binding that every later lifecycle step reads.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        //沉浸式状态栏
        isFitsSystemWindows = false

        // 获取ViewModel
        viewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)

        // 初始化viewBinding
        mBinding = HomeFragmentBinding.inflate(inflater, container)
        val root = mBinding.root

        return root
    }

    // 优化后的Adapter
    var optimizedHomeAdapter: OptimizedHomeViewPagerAdapter? = null

    /**
     * Releases the observer, the mediator and the page callback before super.onDestroyView. Flags
     * and backgroundTime are reset afterwards so a recreated view starts over, while the EventBus
     * registration lasts until onDestroy.
     */
    override fun onDestroyView() {
        LogUtils.d("onDestroyView()")

        // 移除LiveData观察者，防止内存泄漏
        if (this::viewModel.isInitialized) {
            viewModel.homeTabs.removeObserver(homeTabListObserver)
        }

        // 清理TabLayoutMediator
        tabLayoutMediator?.detach()
        tabLayoutMediator = null

        // 清理 ViewPager2 回调和适配器，释放相关资源
        try {
            mBinding.homeViewPager.unregisterOnPageChangeCallback(viewpagerCallback)
            val viewPager = mBinding.homeViewPager
            // The adapter is cleared in a posted task, after this method returns. The pager is
            // captured in a local so the task does not go through mBinding.
            viewPager.post {
                viewPager.adapter = null
            }
        } catch (e: Exception) {
            LogUtils.e("HomeFragment", "清理 ViewPager2 时出错: ${e.message}")
        }

        optimizedHomeAdapter = null

        super.onDestroyView()

        // 关闭未完成的Dialogs
        DialogManager.dismissAll()

        // 重置初始化标志，为下次重新创建做准备
        hasInitializedData = false
        isViewCreated = false
        hasObservedLiveData = false

        // 重置后台时间记录
        backgroundTime = 0L
    }

    override fun onDestroy() {
        LogUtils.d("onDestroy()")

        // Pairs with the guarded register call in onViewCreated.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Raises the suppress flag first, so page changes during resume, including the select() below,
     * do not open the login screen.
     */
    override fun onResume() {
        super.onResume()

        // 恢复页面期间不触发游客跳转登录页
        suppressGuestLoginFromHomeViewPager = true
        try {
            // 游客停留在需要登录的页签时，回到上一次选中的页签
            if (UserManager.getUserId() == -1L) {
                val tabList = homeTabDataList
                if (tabList != null) {
                    // Looks up currentSelectedPosition, which may lie outside a shorter current list.
                    val tabData = tabList.getOrNull(currentSelectedPosition)
                    if (tabData != null && (tabData.relatedData == "played_ranking" || tabData.relatedData.startsWith("http"))) {
                        mBinding.tabLayout.getTabAt(previousPosition)?.select()
                    }
                }
            }
        } finally {
            // Placed in finally, so clearing the flag is always scheduled even if the check above
            // throws. The runnable runs after the work already queued on the main thread.
            mBinding.root.post(HomeDelayedRunnable(this, 0))
        }
    }

    /**
     * Taps on the current tab, on positions past the end of homeTabDataList, or made while there
     * is no list are ignored. From tab 0, tapping 1 scrolls with animation and tapping 3 jumps
     * without it. updateSelectedPosition is also reached from onPageSelected through
     * updateTabStyle, and its equality check makes whichever call comes second do nothing.
     */
    private fun handleTabClick(position: Int) {
        // 如果点击的是当前已选中的tab，不执行任何操作
        if (position == currentSelectedPosition) {
            return
        }

        val tabList = homeTabDataList
        if (tabList == null || position >= tabList.size) return

        // 添加额外的安全检查
        if (tabList[position] == null) return

        // 如果是相邻的tab，使用平滑滚动动画；跨越多个tab直接切换
        val isAdjacent = kotlin.math.abs(position - currentSelectedPosition) == 1
        if (isAdjacent) {
            mBinding.homeViewPager.setCurrentItem(position, true)
        } else {
            mBinding.homeViewPager.setCurrentItem(position, false)
        }

        updateSelectedPosition(position)
    }

    /**
     * 优化的选中位置逻辑
     */
    private fun updateSelectedPosition(position: Int) {
        // Restyles all tabs only when the position actually changes.
        if (position != currentSelectedPosition) {
            currentSelectedPosition = position
            // 更新所有tab的缩放状态
            updateAllTabsFocusState()
        }
    }

    /**
     * 刷新所有Tab的选中状态
     */
    private fun updateAllTabsFocusState() {
        // Expects the TabLayout to have no more tabs than homeTabDataList has entries, because tab
        // i is styled with list entry i; both come from the same list in setupTabLayout.
        val tabList = homeTabDataList ?: return
        val tabCount = mBinding.tabLayout.tabCount
        for (i in 0 until tabCount) {
            val tab = mBinding.tabLayout.getTabAt(i)
            val tabData = tabList[i]
            val isSelected = i == currentSelectedPosition
            tab?.customView?.let { customView ->
                updateTabFocusState(customView, tabData, isSelected)
            }
        }
    }

    /**
     * 统一的Tab状态更新方法 - 处理图片和文字两种类型
     * 选中的图片类型tab按1.3倍放大显示图标，其余显示文字
     */
    private fun updateTabFocusState(customView: View, homeTabData: HomeTabData, isSelected: Boolean) {
        // Icon tabs switch between text when unselected and icon when selected. Text tabs always
        // show text, using updateTextViewFocusState's size and colour rules. A selected icon is
        // sized through layout params from its drawable's aspect ratio, and smartAdjustImageSize
        // is used when there is no drawable or it has no intrinsic size.
        val tabImage = customView.findViewById<ImageView>(R.id.iv_tab_image)
        val tabText = customView.findViewById<TextView>(R.id.tv_tab_text)

        // 根据tab类型分别处理
        if (!TextUtils.isEmpty(homeTabData.tabIcon)) {
            // 图片类型tab
            if (isSelected) {
                // 选中 -> 展示图标
                tabText.visibility = View.GONE
                tabImage.visibility = View.VISIBLE

                // 选中时1.3倍缩放
                val scaleRatio = 1.3f
                val originalHeight = SizeUtils.dp2px(30f) // 图标基础高度30dp
                val imageDrawable = tabImage.drawable

                // 计算调整后的尺寸
                if (imageDrawable != null) {
                    val intrinsicWidth = imageDrawable.intrinsicWidth
                    val intrinsicHeight = imageDrawable.intrinsicHeight

                    if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                        val aspectRatio = intrinsicWidth.toFloat() / intrinsicHeight.toFloat()

                        // The width is truncated to Int before the 1.3 scale. If SizeUtils.dp2px(30f) returns
                        // 90 px and the icon is 120×40, the aspect ratio is 3, the width is 270 ×
                        // 1.3 = 351 and the height is 117.
                        val adjustedWidth = ((aspectRatio * originalHeight).toInt() * scaleRatio).toInt()
                        val adjustedHeight = (originalHeight * scaleRatio).toInt()


                        // 调整ImageView尺寸
                        val imageLayoutParams = tabImage.layoutParams
                        if (imageLayoutParams != null) {
                            imageLayoutParams.width = adjustedWidth
                            imageLayoutParams.height = adjustedHeight
                            tabImage.layoutParams = imageLayoutParams
                        }

                        // 调整tab容器高度
                        val customViewLayoutParams = customView.layoutParams
                        if (customViewLayoutParams != null) {
                            customViewLayoutParams.height = adjustedHeight
                            customView.layoutParams = customViewLayoutParams
                        } else {
                            customView.layoutParams = ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, adjustedHeight
                            )
                        }

                        // The size comes from the layout params, so the view's own scale is reset
                        // to 1. The container animates to scale 1 over 200 ms and then relayouts
                        // to apply the new height.
                        tabImage.scaleType = ImageView.ScaleType.FIT_CENTER
                        tabImage.scaleX  = 1.0f
                        tabImage.scaleY = 1.0f
                        customView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).withEndAction { customView.requestLayout() }.start()
                    } else {
                        // 回退到智能调整方式
                        smartAdjustImageSize(tabImage, customView, isSelected)
                    }
                } else {
                    // 如果图片还没加载，使用智能调整
                    smartAdjustImageSize(tabImage, customView, isSelected)
                }
            } else {
                // 未选中 -> 显示文字
                tabText.visibility = View.VISIBLE
                tabImage.visibility = View.GONE
                tabText.text = homeTabData.tabName
                // Icon tabs shown as text get the unselected text style, because isSelected is
                // false on this branch.
                updateTextViewFocusState(tabText, homeTabData, isSelected)
            }
        } else {
            // 文字类型tab
            tabText.visibility = View.VISIBLE
            tabImage.visibility = View.GONE
            tabText.text = homeTabData.tabName
            updateTextViewFocusState(tabText, homeTabData, isSelected)
        }
    }

    /**
     * 智能调整图片尺寸 - 基于实际尺寸计算，应用缩放补偿
     */
    private fun smartAdjustImageSize(tabImage: ImageView, customView: View, isSelected: Boolean) {
        // 选中时1.3倍缩放，防止裁剪
        val scaleRatio = if (isSelected) 1.3f else 1.0f

        // 获取ImageView的当前尺寸
        val currentWidth = tabImage.width
        // Uses the image view's measured size, which is 0 before the first layout; in that case
        // the fixed-size fallback below is used.
        val currentHeight = tabImage.height

        // 如果尺寸有效，调整ImageView和容器尺寸
        if (currentWidth > 0 && currentHeight > 0) {
            // 使用当前尺寸，应用缩放补偿
            var adjustedWidth = (currentWidth * scaleRatio).toInt()
            // A measured 100 × 40 px view becomes 130 × 52 px. Both calls in updateTabFocusState
            // come from the selected branch, so the ratio there is 1.3.
            var adjustedHeight = (currentHeight * scaleRatio).toInt()

            // 调整ImageView尺寸
            val imageLayoutParams = tabImage.layoutParams
            if (imageLayoutParams != null) {
                imageLayoutParams.width = adjustedWidth
                imageLayoutParams.height = adjustedHeight
                tabImage.layoutParams = imageLayoutParams
            }

            // 调整tab容器高度
            val customViewLayoutParams = customView.layoutParams
            // The container's height follows the image, so the enlarged icon fits within the tab
            // instead of keeping the tab's earlier height.
            if (customViewLayoutParams != null) {
                customViewLayoutParams.height = adjustedHeight
                customView.layoutParams = customViewLayoutParams
            } else {
                customView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, adjustedHeight
                )
            }

            tabImage.scaleType = ImageView.ScaleType.FIT_CENTER
            tabImage.scaleX  = 1.0f
            tabImage.scaleY = 1.0f
            customView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).withEndAction { customView.requestLayout() }.start()

        } else {
            // 尺寸无效，使用默认尺寸
            handleDefaultImageScaling(tabImage, customView, isSelected)
        }
    }

    /**
     * 处理默认尺寸图片（回退方案）
     */
    private fun handleDefaultImageScaling(
        tabImage: ImageView, customView: View, isSelected: Boolean
    ) {
        // 选中时1.3倍缩放
        val scaleRatio = if (isSelected) 1.3f else 1.0f


        // 基础尺寸 60dp x 25dp
        val baseWidth = SizeUtils.dp2px(60f)
        // At density 3 the base is 180 × 75 px, and when selected it becomes 234 × 97 px (75 × 1.3
        // = 97.5, truncated).
        val baseHeight = SizeUtils.dp2px(25f)

        // 应用缩放补偿
        var adjustedWidth = (baseWidth * scaleRatio).toInt()
        var adjustedHeight = (baseHeight * scaleRatio).toInt()

        // 调整ImageView尺寸
        val imageLayoutParams = tabImage.layoutParams
        if (imageLayoutParams != null) {
            imageLayoutParams.width = adjustedWidth
            imageLayoutParams.height = adjustedHeight
            tabImage.layoutParams = imageLayoutParams
        }

        // 调整tab容器高度
        val customViewLayoutParams = customView.layoutParams
        if (customViewLayoutParams != null) {
            customViewLayoutParams.height = adjustedHeight
            customView.layoutParams = customViewLayoutParams
        } else {
            customView.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, adjustedHeight
            )
        }

        tabImage.scaleType = ImageView.ScaleType.FIT_CENTER
        tabImage.scaleX  = 1.0f
        tabImage.scaleY = 1.0f
        customView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200).withEndAction { customView.requestLayout() }.start()
    }

    /**
     * 仅在需要时更新 tab 样式
     */
    private fun updateTabStyle(position: Int) {
        // Called from onPageSelected. A null list or a position past its end leaves the tabs
        // untouched.
        val tabList = homeTabDataList ?: return

        // 检查页面索引是否有效
        if (position >= tabList.size) return

        updateSelectedPosition(position)
    }

    /**
     * 文字 Tab 选中/未选中样式：选中及伴游页签使用专属样式，同屏页签渐变，其余纯色
     */
    private fun updateTextViewFocusState(textView: TextView, tabData: HomeTabData, isSpecificTabSelected: Boolean) {
        // Selected tabs use 20 sp bold and others 15 sp normal. For colour, a selected tab and any
        // "ranking_boss_fight" tab use HomeTabTextStyler, an unselected "same_screen" tab gets the
        // two-colour gradient, and everything else is grey. A selected "same_screen" tab takes the
        // first branch, so it gets the styler rather than the gradient.
        textView.apply {
            textSize = if (isSpecificTabSelected) 20f else 15f
            typeface = Typeface.create(Typeface.DEFAULT, if (isSpecificTabSelected) Typeface.BOLD else Typeface.NORMAL)
        }
        when {
            isSpecificTabSelected -> HomeTabTextStyler.applyTabStyle(textView, tabData)
            tabData.relatedData == "ranking_boss_fight" -> HomeTabTextStyler.applyTabStyle(textView, tabData)
            tabData.relatedData == "same_screen" -> textView.applyGradient(Color.parseColor("#5EFACB"), Color.parseColor("#E0FB8D"))
            else -> {
                // The paint's shader is cleared before the grey colour is set, so a gradient left
                // from an earlier style no longer draws over the plain colour.
                textView.getPaint().setShader(null)
                textView.invalidate()
                textView.setTextColor(ColorUtils.getColor(R.color.color_AAAAAA))
            }
        }
    }

    //根据 relatedData 获取页签在 ViewPager 中的位置
    private fun getViewPagerPosition(tabList: List<HomeTabData>, tabName: String): Int {
        // Only the listed names are searched, and a listed name that is not in the list gives -1;
        // any other name gives 2. jumpRank passes "ranking_list", so a list without that tab
        // yields -1.
        return when (tabName) {
            "same_screen", "played_ranking", "ranking_list", "ranking_boss_fight", "content_recommend", "new_ranking_group1", "new_ranking_group2", "new_ranking_group3", "new_ranking" -> tabList.indexOfFirst { it.relatedData == tabName }
            else -> 2  // 默认值
        }
    }

    /**
     * onResume 期间屏蔽页面切换触发的游客登录跳转
     */
    private var suppressGuestLoginFromHomeViewPager: Boolean = false

    override fun onStart() {
        LogUtils.d("onStart()")
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        LogUtils.d("onStop()")
    }

    /**
     * Reports the home exposure event each time the fragment becomes visible, in addition to the
     * report made in initData.
     */
    override fun onVisible() {
        LogUtils.d("onVisible()")
        super.onVisible()
        //首页页面曝光
        EventReporter.report(ReportEvent.HOME_EX_1011)
    }

    /**
     * 跳转到排行榜页签
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun jumpRank(info: PlaceholderEvent) {
        // A main screen being replaced (the link's CLEAR_TOP) leaves the jump to the new one.
        if (requireActivity().isFinishing) return
        // 优先使用 homeTabDataList（可能包含动态 tabs）
        val tabList = homeTabDataList
        // As a sticky subscriber it also receives an event posted before registration. Before any
        // tab list exists it moves to page 2 and leaves the event sticky, so setupDynamicTabs
        // delivers it again later.
        if (tabList != null) {
            // Taken once the tabs are there; before that setupDynamicTabs hands it on again.
            EventBus.getDefault().removeStickyEvent(info)
            // 使用动态查找找到排行榜的实际位置
            val rankingPosition = getViewPagerPosition(tabList, "ranking_list")
            mBinding.homeViewPager.setCurrentItem(rankingPosition)
        } else {
            // 回退到默认位置
            mBinding.homeViewPager.setCurrentItem(2)
        }
    }

    /**
     * Login and logout both re-request the tab list. The new list reaches homeTabListObserver,
     * which rebuilds the tabs once the view is resumed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(info: LoginEvent) {
        // 刷新首页tab列表
        viewModel.getHomeTabList2()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun logout(info: LogoutEvent) {
        // 刷新首页tab列表
        viewModel.getHomeTabList2()
    }

    /**
     * 主页切到首页时通知当前页签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playVideo(info: MainPageSelectedEvent) {
        // Reacts only when the main screen switches to its page 0. It then re-posts
        // HomePageSelectedEvent for the pager's current item, the same event onPageSelected posts.
        if (info.position != 0) {
            return
        }

        val pos = mBinding.homeViewPager.currentItem
        EventBus.getDefault().post(HomePageSelectedEvent(pos))
    }

    /**
     * 请求通知权限
     */
    private fun requestNotice() {
        // All three callbacks are empty, so a grant, a denial or an explanation request changes
        // nothing here.
        PermissionUtils.requestPermission(requireActivity(), Manifest.permission.POST_NOTIFICATIONS, object : PermissionResultListener {
            override fun denied(permission: String) {}
            override fun explained(permission: String) {}
            override fun granted(permission: String) {}
        })
    }

}
