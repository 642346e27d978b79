/*
 * Hosts a row of game tabs over a ViewPager2 whose pages come from GameTabPagerAdapter and keeps
 * the tab styling in step with the current page. initView builds the tab list from two UserManager
 * flags, so the page index of every tab after the first depends on those flags. Tab clicks, the
 * sticky IndexEvent and JumpTeamFromPcEvent all move the pager through switchToPage. Each page
 * change from the pager callback restyles the tabs and, while MainFragment.pageSelectPos is 1,
 * posts PcRankPageSelectedEvent. EventBus registration lasts from onStart to onStop, so sticky
 * events reach the fragment each time it starts.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.event.IndexEvent
import app.event.JumpRoomListEvent
import app.event.JumpTeamFromPcEvent
import app.event.MainPageSelectedEvent
import app.event.PcRankPageSelectedEvent
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.MainViewModel
import com.privilin.cloudpc.android.ui.RecommendWordsCoroutine
import com.privilin.cloudpc.android.ui.SearchActivity
import com.privilin.cloudpc.android.ui.adapter.GameTabPagerAdapter
import com.privilin.cloudpc.android.utils.UserManager
import com.just.agentweb.R
import app.ui.binding.FragmentPcBinding
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.ColorUtils

class PCFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; every other method reads views through it.
     */
    private lateinit var mBinding: FragmentPcBinding
    /**
     * Tabs in pager order; the index of a TextView here is the page index of its fragment.
     */
    private lateinit var tabArray: List<TextView>
    private lateinit var optimizedAdapter: GameTabPagerAdapter
    private lateinit var viewModel: MainViewModel
    /**
     * Mirrors the pager's current item; switchToPage compares against it to skip a switch to the
     * page already shown.
     */
    private var currentSelectedPosition = 0 // 初始选择第一个tab（PC游戏）

    // 使用viewpager2的回调，确保tab状态与滑动同步
    private val viewpagerCallback = object : ViewPager2.OnPageChangeCallback() {
        // Runs for swipes and for setCurrentItem alike, so both keep currentSelectedPosition and
        // the tab styles in step.
        override fun onPageSelected(position: Int) {
            currentSelectedPosition = position
            updateTabStyle(position)
            if (MainFragment.pageSelectPos == 1) {
                EventBus.getDefault().post(PcRankPageSelectedEvent(position))
            }
        }
    }

    private fun initDataObserver() {
    }

    private fun initSearchV() {
        mBinding.ivSearch.setOnClickListener(PCFragmentClickListener(this, 0))
    }

    /**
     * 设置 tab 选中时文本颜色
     */
    private fun setTabTextColorSelected(i: Int) {
        // When the flag is off, the tab keeps whatever color it already has. When it is on, index
        // 1 is the pcTeam tab, which gets the same gradient whether selected or not.
        if (UserManager.isSameScreenEnabled()) {
            if (i == 1) {
                tabArray[i].setGradientText(
                    Color.parseColor("#5EFACB"),
                    Color.parseColor("#E0FB8D")
                )
            } else {
                tabArray[i].setTextColor(ColorUtils.getColor(R.color.white))
            }
        }
    }

    /**
     * 设置 tab 未选中时文本颜色
     */
    private fun setTabTextColorUnSelected(i: Int) {
        if (UserManager.isSameScreenEnabled()) {
            if (i == 1) {
                tabArray[i].setGradientText(
                    Color.parseColor("#5EFACB"),
                    Color.parseColor("#E0FB8D")
                )
            } else {
                tabArray[i].setTextColor(ColorUtils.getColor(com.privilin.cloudpc.mobile.R.color.color_AAAAAA))
            }
        }
    }

    // 切换页面，确保tab和fragment同步
    private fun switchToPage(position: Int) {
        // setCurrentItem also fires onPageSelected, which stores the new position and restyles the
        // tabs as well.
        if (currentSelectedPosition != position) {
            // 切换fragment
            mBinding.homeViewPager.setCurrentItem(position)
            // 更新tab样式
            updateTabStyle(position)
        }
    }

    // 更新tab样式，确保全局一致性
    private fun updateTabStyle(position: Int) {
        // 更新所有tab样式
        for (i in tabArray.indices) {
            if (i == position){
                //选中状态
                tabArray[i].textSize = 20f
                tabArray[i].typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                setTabTextColorSelected(i)
            }  else {
                //未选中状态
                tabArray[i].textSize = 15f
                tabArray[i].typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                setTabTextColorUnSelected(i)
            }
        }
    }

    override fun initData() {
        initDataObserver()
        // 获取热词信息
        viewModel.viewModelScope.launch {
            // Queues the recommended-words request on the activity-scoped view model, so the
            // request is tied to the view model's lifetime rather than the fragment's.
            viewModel.enqueueRequest(RecommendWordsCoroutine(viewModel))
        }
        viewModel.loadDataIfNeeded(0,false)
        EventReporter.report(ReportEvent.HOME_EX_1011)
    }

    override fun initView() {
        setTopMargin(mBinding.reTitle)
        val isSameScreenEnabled = UserManager.isSameScreenEnabled()
        if (isSameScreenEnabled) {
            mBinding.pcTeam.visibility = View.VISIBLE
        } else {
            mBinding.pcTeam.visibility = View.GONE
        }
        if (UserManager.isGameVisible()) {
            mBinding.pcMobileGame.visibility = View.VISIBLE
        } else {
            mBinding.pcMobileGame.visibility = View.GONE
        }
        // 初始化tabs
        val tabs = arrayListOf<TextView>()
        // Each tab gets a name at the same index as the tab, and the adapter builds pages from
        // these names in this order.
        val tabNames = mutableListOf<String>()

        // 始终添加PC游戏和游戏库tab
        tabs.add(mBinding.pcGame).also { tabNames.add("pcGame") }

        // With both flags on, the order is pcGame 0, pcTeam 1, pcMobileGame 2, pcGameLibrary 3.
        // With only isGameVisible on, it is pcGame 0, pcMobileGame 1, pcGameLibrary 2.
        if (isSameScreenEnabled) {
            tabs.add(mBinding.pcTeam).also { tabNames.add("pcTeam") }
        }
        if (UserManager.isGameVisible()) {
            tabs.add(mBinding.pcMobileGame).also { tabNames.add("pcMobileGame") }
        }

        tabs.add(mBinding.pcGameLibrary).also { tabNames.add("pcGameLibrary") }

        tabArray = tabs
        optimizedAdapter = GameTabPagerAdapter(this, tabNames)

        with(mBinding.homeViewPager) {
            // The pager does not save or restore its own state, so after recreation it starts
            // again at item 0, matching currentSelectedPosition.
            isSaveEnabled = false
            adapter = optimizedAdapter
            isUserInputEnabled = true
            offscreenPageLimit = 1
            // Unregistering first keeps the callback from being registered twice if initView runs
            // again on the same fragment.
            unregisterOnPageChangeCallback(viewpagerCallback)
            registerOnPageChangeCallback(viewpagerCallback)
        }

        // Tab点击事件
        mBinding.pcGame.setOnClickListener(PCFragmentClickListener(this, 1))
        mBinding.pcTeam.setOnClickListener(PCFragmentClickListener(this, 2))
        mBinding.pcMobileGame.setOnClickListener(PCFragmentClickListener(this, 3))
        mBinding.pcGameLibrary.setOnClickListener(PCFragmentClickListener(this, 4))

        initSearchV()
    }

    override fun isViewpage2(): Boolean = true

    /**
     * 接收页面跳转
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun jumpPcOrMobile(info: IndexEvent) {
        // Returns before removing the sticky event, so a jump that arrives before the tabs exist
        // is delivered again at the next registration.
        if (!this::tabArray.isInitialized) {
            return
        }
        // indexOf gives -1 for a tab that was left out of tabArray because its flag is off. In
        // that case the page stays as it is, but the event is still removed.
        val index = when (info.index) {
            10 -> tabArray.indexOf(mBinding.pcGame)
            11 -> tabArray.indexOf(mBinding.pcMobileGame)
            12 ->  tabArray.indexOf(mBinding.pcTeam)
            else -> -1
        }
        if (index >= 0) {
            switchToPage(index)
        }
        EventBus.getDefault().removeStickyEvent(info)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun jumpTeam(event: JumpTeamFromPcEvent,) {
        switchToPage(1)
        event.gameName.let {
            // Only a jump with a game name goes on to the room list; the sticky event is removed
            // either way, so it is not delivered again at the next onStart.
            if (!TextUtils.isEmpty(it)) {
                EventBus.getDefault().postSticky(JumpRoomListEvent(it, event.id))
            }
            EventBus.getDefault().removeStickyEvent(event)
        }
    }

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup?,savedInstanceState: Bundle?): View {
        isFitsSystemWindows = true
        // 获取当前Activity作用域的MainViewModel
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        mBinding = FragmentPcBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        DialogManager.dismissAll()
    }

    override fun onStart() {
        super.onStart()
        // Registering delivers any pending sticky IndexEvent or JumpTeamFromPcEvent straight away
        // on the main thread.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onVisible() {
        super.onVisible()
        EventReporter.report(ReportEvent.HOME_EX_1011)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun playVideo(info: MainPageSelectedEvent){
        // Reports the inner page that is current when the outer page becomes 1. The pager callback
        // covers later changes of the inner page.
        if (info.position == 1){
            EventBus.getDefault().post(PcRankPageSelectedEvent(mBinding.homeViewPager.currentItem))
        }
    }

    // Entry points of PCFragmentClickListener: the search icon and the four tabs.
    companion object {
        /**
         * Static so PCFragmentClickListener can call these with the fragment it holds. The view
         * parameter is unused.
         */
        @JvmStatic
        fun onSearchClick(fragment: PCFragment, view: View) {
            SearchActivity.start(fragment.requireActivity(), "", "")
        }

        @JvmStatic
        fun onPcGameClick(fragment: PCFragment, view: View) {
            fragment.switchToPage(0) // PC游戏列表
        }

        @JvmStatic
        fun onTeamClick(fragment: PCFragment, view: View) {
            fragment.switchToPage(1) // PC游戏组队玩
            val logEventData = ReportEvent.A_GROUPPLAY_ENTRY_CLICK
            logEventData.from = "PC->Groupgame_gamelist"
            EventReporter.reportWithExtend(logEventData, "source", "PC游戏组队玩")
        }

        @JvmStatic
        fun onMobileGameClick(fragment: PCFragment, view: View) {
            // Mobile games come after pcTeam only when pcTeam is in the tab list.
            fragment.switchToPage(if (UserManager.isSameScreenEnabled()) 2 else 1) // 手机游戏列表
        }

        @JvmStatic
        fun onGameLibraryClick(fragment: PCFragment, view: View) {
            // Counts the optional tabs in front of the library tab. For example, with both flags
            // on the result is 3, with one flag on it is 2, and with neither it is 1.
            fragment.switchToPage(if (UserManager.isSameScreenEnabled()) if (UserManager.isGameVisible()) 3 else 2 else if (UserManager.isGameVisible()) 2 else 1) // 游戏库
        }
    }
}

fun TextView.setGradientText(startColor: Int, endColor: Int) {
    // The gradient runs horizontally from x = 0 to the measured width of the current text and is
    // clamped beyond it, so later text changes keep the old width until this is called again.
    val textWidth = paint.measureText(text.toString())

    val linearGradient = LinearGradient(
        0f, 0f, textWidth, 0f,
        intArrayOf(startColor, endColor),
        floatArrayOf(0f, 1f),
        Shader.TileMode.CLAMP
    )
    paint.shader = linearGradient
    invalidate() // 刷新视图

}
