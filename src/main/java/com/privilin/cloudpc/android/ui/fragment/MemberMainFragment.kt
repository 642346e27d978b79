/*
 * Hosts the four-tab member page (member, coins, tasks, store) as a TabLayout bound to a
 * ViewPager2. The view registers with EventBus on creation and initView configures the pager.
 * initData builds the pager only when a user id is present, and a LoginEvent rebuilds it. Building
 * waits until the tab layout has a measured height. It then creates the adapter, attaches the
 * mediator and, in that order, installs click handlers, custom tab views and the selection
 * listener. selectIndex and currentPagePosition carry the chosen tab across rebuilds and decide
 * between smooth and instant scrolling.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.MembershipPagerAdapter
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.event.LoginEvent
import app.event.MemberJumpEvent
import app.event.TaskTabChangeEvent
import app.ui.binding.FragmentMemberMainBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.math.abs
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.BarUtils

class MemberMainFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(): MemberMainFragment {
            return MemberMainFragment()
        }
    }

    /**
     * The adapter, mediator and selection listener are held so a rebuild can remove the previous
     * listener and detach the previous mediator before creating new ones.
     */
    private var memberTabAdapter: MembershipPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null
    /**
     * Last selected tab, 0 until one is chosen; a rebuild styles the new custom tab views from it.
     */
    private var selectIndex = 0
    /**
     * Page the pager last settled on, kept by the page change callback; tab clicks and jumps
     * compare against it.
     */
    private var currentPagePosition = 0

    /**
     * Gives each existing tab an inflated title view: the selected one at 20sp bold, the rest at
     * 15sp normal. Titles past tabCount are skipped because getTabAt returns null for them.
     */
    private fun setupCustomTabViews(selectedPosition: Int) {
        val tabTitles = arrayOf(
            getString(R.string.member),
            getString(R.string.coins),
            getString(R.string.tasks),
            getString(R.string.store)
        )
        
        for (i in tabTitles.indices) {
            val tab = mBinding.tabLayout.getTabAt(i)
            tab?.let {
                it.view.isLongClickable = false
                // Inflated without a parent; the tab takes it as its custom view below.
                val customView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_tab_member, null)

                val tvTitle = customView.findViewById<TextView>(R.id.tab_title)
                tvTitle.text = tabTitles[i]

                // 设置初始状态
                if (i == selectedPosition) {
                    tvTitle.textSize = 20f
                    tvTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                } else {
                    tvTitle.textSize = 15f
                    tvTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                }

                // 设置初始颜色
                when (selectedPosition) {
                    2 -> { // tasks tab，使用低饱和度黑色
                        tvTitle.setTextColor(Color.parseColor("#050505"))
                    }
                    else -> { // 其他tab，使用白色
                        tvTitle.setTextColor(Color.WHITE)
                    }
                }

                it.customView = customView
            }
        }
    }

    /**
     * Must run after the mediator has populated the tabs; each tab view's click is routed to
     * onTabClick with that tab's index.
     */
    private fun setupTabClickListener() {
        // 为每个Tab设置点击监听器
        mBinding.tabLayout.let {
            for (i in 0 until it.tabCount) {
                val tab = it.getTabAt(i)
                tab?.view?.let { viewPager ->

                    viewPager.setOnClickListener { v -> onTabClick(i, v) }
                }
            }
        }
    }

    /**
     * Builds the pager at once if the tab layout already has a height, otherwise after the next
     * layout pass.
     */
    private fun setupViewPager() {
        val tabLayoutHeight = mBinding.tabLayout.height
        if (tabLayoutHeight > 0) {
            setupViewPagerWithHeight(tabLayoutHeight)
        } else {
            // 延迟获取高度
            mBinding.tabLayout.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the pager is built once, not on every later layout.
                    mBinding.tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val height = mBinding.tabLayout.height
                    setupViewPagerWithHeight(height)
                }
            })
        }
    }

    private fun setupViewPagerWithHeight(tabLayoutHeight: Int) {
        // Tab height plus status bar height in pixels, converted to dp for the adapter; for
        // example 150 px + 60 px = 210 px, about 70 dp at a density of 3.
        val statusBarHeight = tabLayoutHeight + BarUtils.getStatusBarHeight()
        val height = SizeUtils.px2dp(statusBarHeight.toFloat())

        // Undoes a previous build so repeated calls, such as after login, do not stack listeners
        // or keep the old mediator bound.
        tabSelectedListener?.let { mBinding.tabLayout.removeOnTabSelectedListener(it) }
        tabMediator?.detach()
        memberTabAdapter = MembershipPagerAdapter(this, height)
        mBinding.viewPager.adapter = memberTabAdapter
        // Attaching populates the tabs from the adapter, so the tab setup calls below depend on
        // running after it.
        tabMediator = TabLayoutMediator(
            mBinding.tabLayout, mBinding.viewPager, true, true, MultiCallbackListener(this, 0)
        ).also { it.attach() }

        // 设置Tab点击监听器
        setupTabClickListener()

        // 设置自定义Tab样式
        setupCustomTabViews(selectIndex)

        // 设置Tab选择监听器
        val listener = object : TabLayout.OnTabSelectedListener {
            // Restyles the titles, remembers the position, reports the page's exposure event and
            // tells subscribers whether the tasks tab is now shown.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, true)
                selectIndex = tab?.position ?: 0
                when (tab?.position) {
                    0 -> {
                        EventReporter.report(ReportEvent.MEMBER_PAGE_EX)
                    }
                    1 -> {
                        EventReporter.report(ReportEvent.MEMBER_GOLD_EX)
                    }
                    2 -> {
                        EventReporter.report(ReportEvent.MEMBER_TASKS_EX)
                    }
                    3 -> {
                        EventReporter.report(ReportEvent.MEMBER_MALL_EX)
                    }
                }
                // The tasks tab posts (1, 0); every other tab posts (0, 0).
                if (selectIndex == 2) {
                    EventBus.getDefault().post(TaskTabChangeEvent(1, 0))
                } else {
                    EventBus.getDefault().post(TaskTabChangeEvent(0, 0))
                }
            }

            // Gives the same result as on select, since updateTabStyle reads the layout's current
            // selection.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabStyle(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        }
        mBinding.tabLayout.addOnTabSelectedListener(listener)
        tabSelectedListener = listener
        // A jump posted before the adapter existed was left sticky by jumpOtherTab and is applied
        // here.
        EventBus.getDefault().getStickyEvent(MemberJumpEvent::class.java)?.let { jumpOtherTab(it) }
    }

    /** Tab setup for the mediator (MultiCallbackListener). */
    fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Positions past 3 get an empty title.
        tab.text = when (position) {
            0 -> getString(R.string.member)
            1 -> getString(R.string.coins)
            2 -> getString(R.string.tasks)
            3 -> getString(R.string.store)
            else -> ""
        }
        // 屏蔽长按并去掉点击背景
        tab.view?.isLongClickable = false
        // Returning true consumes the long press, and resource 0 on the next line clears the tab
        // background.
        tab.view?.setOnLongClickListener { true }
        tab.view?.setBackgroundResource(0)
    }

    /**
     * Styling comes from the layout's selectedTabPosition, not from tab or isSelected, and only
     * tabs that have a custom view are touched.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        val currentSelectedIndex = mBinding.tabLayout.selectedTabPosition
        for (i in 0 until mBinding.tabLayout.tabCount) {
            val tabItem = mBinding.tabLayout.getTabAt(i)
            tabItem?.customView?.let { customView ->
                val tvTitle = customView.findViewById<TextView>(R.id.tab_title)

                if (i == currentSelectedIndex) {
                    tvTitle.textSize = 20f
                    tvTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                } else {
                    tvTitle.textSize = 15f
                    tvTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                }

                // 设置颜色
                when (currentSelectedIndex) {
                    2 -> { // tasks tab，使用低饱和度黑色
                        tvTitle.setTextColor(Color.parseColor("#050505"))
                    }
                    else -> { // 其他tab，使用白色
                        tvTitle.setTextColor(Color.WHITE)
                    }
                }
            }
        }
    }

    override fun initData() {
        // Builds only while the fragment is attached, not being removed and before its state is
        // saved. A user id of -1 skips the build, leaving it to the LoginEvent handler.
        if (isAdded && !isDetached && !isRemoving && !isStateSaved) {
            if (UserManager.getUserId() == -1L) {
                return
            }
            setupViewPager()
        }
    }

    /**
     * Sets the spacer height to the screen width in pixels and configures the pager; the adapter
     * is set later by setupViewPager.
     */
    override fun initView() {
        // 设置space高度为屏幕宽度
        mBinding.space.layoutParams.height = ScreenUtils.getScreenWidth()

        // 使用ViewPager2
        mBinding.viewPager.apply {
            // With four pages, a limit of 3 keeps every page created while any one is shown.
            offscreenPageLimit = 3
            isUserInputEnabled = true
            // The pager does not save or restore its own state.
            isSaveEnabled = false

            // 添加页面切换回调
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Keeps currentPagePosition in step with swipes as well as with programmatic
                // moves.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    currentPagePosition = position
                }
            })
        }
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    /**
     * The event is sticky, so a jump posted before registration is delivered on register. It is
     * removed after handling so it fires once. A null position leaves it sticky, and so does a
     * pager that is not built yet; the pager setup handles it then.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun jumpOtherTab(info: MemberJumpEvent) {
        if (mBinding.viewPager.adapter == null) return
        // When a position is present it is cut to Int and compared with the current page: a
        // distance of 1 scrolls smoothly, any other distance switches instantly, as from 0 to 3.
        info.position?.toInt()?.let { targetPosition ->
            if (abs(targetPosition - currentPagePosition) == 1) {
                mBinding.viewPager.setCurrentItem(targetPosition, true)
            } else {
                mBinding.viewPager.setCurrentItem(targetPosition, false)
            }
            // Selecting the tab also runs onTabSelected, which restyles the titles and reports the
            // page.
            mBinding.tabLayout.getTabAt(targetPosition)?.select()
            EventBus.getDefault().removeStickyEvent(info)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(info: LoginEvent) {
        // setupViewPagerWithHeight first tears down any earlier adapter binding before rebuilding.
        setupViewPager()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set here, before onViewCreated registers with EventBus, so a sticky jump delivered on
        // registration can read the binding.
        mBinding = FragmentMemberMainBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onViewCreated, so events stop once the view is gone and
        // resume with a new view.
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Adjacent pages scroll smoothly and farther ones switch instantly: from page 1, a tap on 2
     * animates while a tap on 3 does not.
     */
    fun onTabClick(position: Int, v: View) {
        if (abs(position - currentPagePosition) == 1) {
            // 相邻页面使用平滑滚动
            mBinding.viewPager.setCurrentItem(position, true)
        } else {
            // 非相邻页面直接切换
            mBinding.viewPager.setCurrentItem(position, false)
        }
    }

    /**
     * Assigned in onCreateView; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: FragmentMemberMainBinding
}
