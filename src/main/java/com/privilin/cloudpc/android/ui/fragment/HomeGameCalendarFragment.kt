/*
 * Shows a calendar section whose child tabs come from the shared MainViewModel's ranking home
 * data. initData registers one observer per view on rankingHomeListD. Each emission picks the
 * ranking list whose first entry carries a calendar code, then refreshData rebuilds the ViewPager2
 * adapter, page-change callback and tab binding from it. Flags are reset in onDestroyView, so a
 * recreated view registers its observer again, and the state page's retry asks the view model to
 * load again.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.google.android.material.tabs.TabLayout

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.RankingHome
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.utils.TabConfigUtils
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.FragmentHomeCalendarBinding
import app.event.CalendarChildPageSelectedEvent
import kotlinx.coroutines.launch

class HomeGameCalendarFragment : BaseFragment() {

    private lateinit var mBinding: FragmentHomeCalendarBinding
    /**
     * Index into listData whose entry name is passed to the pager; defaults to 0 and is read from
     * saved state under the key "parentTabIndex".
     */
    private var parentTabIndex = 0
    private lateinit var fragmentPager: HomeCalendarFragmentPager
    /**
     * Ranking list chosen by retrieveGameCalendarData; null until an emission yields a non-empty
     * calendar list.
     */
    private var listData: List<Ranking>? = null
    lateinit var viewModel: MainViewModel
    private var isViewCreated = false
    private var hasInitializedData = false
    private lateinit var statePageManager: StatePageManager
    private var isDataObserverInitialized = false
    /**
     * Kept so the next refreshData can unregister it first; otherwise each emission would add
     * another callback and post duplicate selection events.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    companion object {
        /**
         * Compared against the code of the first Ranking in each RankingHome's list.
         */
        val TODAY_ONLINE_CODE = "today_game" // 今日上线
        val COMING_SOON_CODE = "coming_soon_game"  // 即将上线

        fun newInstance(): HomeGameCalendarFragment {
            return HomeGameCalendarFragment()
        }

        /** Fills a child tab: its title, with the start margin on both sides. */
        @JvmStatic
        fun configureTab(titles: List<String>, fragment: HomeGameCalendarFragment, tab: TabLayout.Tab, position: Int) {
            tab.setText(titles[position])
            val margin = fragment.resources.getDimensionPixelSize(R.dimen.margin_start)
            tab.view.setPadding(margin, 0, margin, 0)
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! throws if MainActivity has not set the shared view model before this view is
        // created.
        viewModel = MainActivity.sharedViewModel!!
        mBinding = FragmentHomeCalendarBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun isViewpage2(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true

        // 恢复保存的Tab位置
        savedInstanceState?.let {
            // Without a saved bundle the index stays 0, selecting the first entry.
            parentTabIndex = it.getInt("parentTabIndex", 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isViewCreated = false
        // Clearing these lets initData register a fresh observer against the next
        // viewLifecycleOwner.
        hasInitializedData = false
        isDataObserverInitialized = false
    }

    fun ensureDataLoaded() {
    }

    override fun initView() {
        statePageManager = StatePageManager(requireContext())
        statePageManager.setOnRetryClickListener {
            lifecycleScope.launch {
                val refreshBoolean = false

                // Launched in lifecycleScope, so the reload is cancelled if the fragment is
                // destroyed; refresh is passed as false.
                viewModel.loadDataIfNeeded(0, refreshBoolean)
            }
        }
    }

    override fun initData() {
        // 避免重复初始化数据观察者
        if (isDataObserverInitialized) {
            // The observer is tied to viewLifecycleOwner, so it is registered once per view;
            // onDestroyView clears the flag.
            return
        }

        isDataObserverInitialized = true
        initDataObserver()
    }

    private fun initDataObserver() {

        // Bound to viewLifecycleOwner, so callbacks stop when the view is destroyed.
        viewModel.rankingHomeListD.observe(viewLifecycleOwner) { dataBeanRankingHome ->
            // 检查Fragment状态，防止在后台时更新数据
            if (!isAdded || isDetached || isRemoving || isStateSaved) {
                LogUtils.w("HomeGameCalendarFragment", "Fragment 状态无效，忽略数据更新")
                return@observe
            }

            try {
                // Loading is hidden before either the error or the success branch runs.
                statePageManager.hideLoading()
                LogUtils.d("--HomeGameCalendarFragment api getHomeRankData Success == $dataBeanRankingHome")

                if (dataBeanRankingHome.isNullOrEmpty()) {
                    statePageManager.showError(mBinding.root, 2)
                    return@observe
                }

                // Example: if element A's list starts with code "hot" and element B's starts with
                // "coming_soon_game", B's whole list is kept.
                listData = retrieveGameCalendarData(dataBeanRankingHome)

                if (listData.isNullOrEmpty()) {
                    statePageManager.showError(mBinding.root, 2)
                    return@observe
                }

                // If parentTabIndex is not below listData's size, refreshData logs and leaves the
                // pager as it was.
                refreshData(parentTabIndex)

            } catch (e: Exception) {
                // The exception is logged and swallowed; since loading is already hidden, the
                // previous content stays visible.
                LogUtils.e("HomeGameCalendarFragment", "处理数据观察者时出错: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    @SuppressLint("SuspiciousIndentation")
    private fun refreshData(pos: Int) {

        // 检查Fragment状态，防止在后台时更新UI
        if (!isAdded || isDetached || isRemoving || isStateSaved || view == null || activity == null) {
            LogUtils.w("HomeGameCalendarFragment", "Fragment 状态不合适，跳过 refreshData")
            return
        }

        if (listData.isNullOrEmpty()) {
            LogUtils.w("HomeGameCalendarFragment", "数据为空，跳过 refreshData")
            return
        }

        // 位置越界检查
        if (pos < 0 || pos >= listData!!.size) {
            LogUtils.w("HomeGameCalendarFragment", "位置越界，跳过 refreshData: pos=$pos, size=${listData!!.size}")
            return
        }

            val childList = listData!!
            val name = childList[pos].name
            // A new adapter is built on every valid emission, from the whole list plus the
            // selected entry's name.
            fragmentPager = HomeCalendarFragmentPager(this, childList, name)
            val viewPager2 = mBinding.viewPager

            // 禁用保存状态
            viewPager2.setSaveEnabled(false)
            viewPager2.offscreenPageLimit = 1
            viewPager2.adapter = fragmentPager

            // 添加页面切换监听器，通知子页面当前位置
            pageChangeCallback?.let { viewPager2.unregisterOnPageChangeCallback(it) }
            val callback = object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    LogUtils.d("HomeGameCalendarFragment", "页面切换到: $position")
                    // Subscribers on the default EventBus learn which child page is selected.
                    org.greenrobot.eventbus.EventBus.getDefault().post(CalendarChildPageSelectedEvent(position))
                }
            }
            pageChangeCallback = callback
            viewPager2.registerOnPageChangeCallback(callback)

        // 绑定 TabLayout 与 ViewPager2，设置 Tab 文本与左右 padding
        val childNames = childList.map { it.name }
        TabConfigUtils(mBinding.childTab, mBinding.viewPager) { tab, position ->
            configureTab(childNames, this, tab, position)
        }.attach()
    }

    private fun retrieveGameCalendarData(list: List<RankingHome>?): List<Ranking>? {
        // Returns the first element, in list order, whose rankingList starts with either calendar
        // code; only that first entry is checked.
        if (list.isNullOrEmpty()) return null
        for (element in list) {
            val rankingList = element.rankingList
            if (!rankingList.isNullOrEmpty()) {
                val first = rankingList[0]
                val code = first?.code
                if (TextUtils.equals(code, TODAY_ONLINE_CODE) || TextUtils.equals(code, COMING_SOON_CODE)) {
                    return rankingList
                }
            }
        }
        // No match returns null, which the observer treats like an empty response.
        return null
    }
}
