/*
 * Hosts a three-tab page for group play (game list, room list, world chat), with a ViewPager2 and
 * a custom tab strip. Tab clicks go through the companion handlers, which report an event and call
 * switchToTab. The page-change callback then updates the tab styling and tracks the current and
 * previous positions. While the user id is -1, selecting the world-chat page opens phone login,
 * and onResume moves back to the previous page if login did not happen. A sticky JumpRoomListEvent
 * switches to the room list and passes the game name and id through the activity-scoped
 * PCViewModel.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.PCViewModel
import com.privilin.cloudpc.android.ui.adapter.HomeTabPagerAdapter
import com.privilin.cloudpc.android.ui.adapter.RankingTabAdapter2
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.event.JumpRoomListEvent
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.SizeUtils
import app.ui.binding.FragmentPcTeamBinding
import java.util.HashMap
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PcTeamFragment : BaseFragment() {
    private lateinit var mBinding: FragmentPcTeamBinding
    private var sourceAdapter: RankingTabAdapter2? = null
    /**
     * Only written in onCreateView from the saved "parentTabIndex" key; it is not read anywhere in
     * this class.
     */
    var parentTabIndex: Int = 0 // 父级 Tab 的索引，用于保存状态
    private lateinit var pcViewModel: PCViewModel
    /**
     * Updated only by viewpagerCallback, so switchToTab compares against the page the pager last
     * reported, not the last tab clicked.
     */
    private var currentSelectedPosition = 0
    /**
     * Used by onResume to leave the world-chat page when login was not completed.
     */
    private var previousPosition = 0

    private lateinit var optimizedAdapter: HomeTabPagerAdapter

    // 懒加载 topMargin
    private val topMargin: Int by lazy { arguments?.getInt(KEY_TOP) ?: 0 }

    // 懒加载 fragmentPos
    private val fragmentPos: Int? by lazy { arguments?.getInt("fragmentPos", -1) }

    // ViewPager 回调
    private val viewpagerCallback = object : ViewPager2.OnPageChangeCallback() {
        // Runs for user swipes and for setCurrentItem calls from switchToTab alike, so the tab
        // styling follows either one.
        override fun onPageSelected(position: Int) {
            previousPosition = currentSelectedPosition  // 保存旧的位置
            currentSelectedPosition = position

            setTabStatus(position)

            // A user id of -1 is treated as logged out, and landing on page 2 (world chat) opens
            // the phone login screen.
            if(UserManager.getUserId() == -1L) {
                if(mBinding.pcViewPager.currentItem == 2){
                    LoginPhoneActivity.start(this@PcTeamFragment.requireContext(), "", false, false, false)
                }
            }
        }
    }


    /**
     * sourceAdapter is never assigned here, so this writes the key only when something else sets
     * it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        sourceAdapter?.let {
            outState.putInt("parentTabIndex", it.index)
        }
    }

    private fun initLazyData() {

    }

    private fun observerData() {
    }

    override fun isViewpage2(): Boolean {
        return true
    }

    /**
     * The three lazy arrays read mBinding, so they must not be touched before onCreateView
     * inflates it. Their indices match the pager pages: 0 game, 1 room, 2 world.
     */
    private val tabLayout by lazy {
        arrayOf(
            mBinding.layoutTabGame,
            mBinding.layoutTabRoom,
            mBinding.layoutTabWorld
        )
    }

    private val tabIcon by lazy {
        arrayOf(
            mBinding.icTabGame,
            mBinding.icTabRoom,
            mBinding.icTabWorld
        )
    }

    private val tabName by lazy {
        arrayOf(
            mBinding.tvTabGame,
            mBinding.tvTabRoom,
            mBinding.tvTabWorld
        )
    }

    /**
     * Loops over tabLayout indices to index tabName and tabIcon, so all three arrays must stay the
     * same length. The matching tab gets white text and selected state; every other tab gets
     * color_DEDCF1 and is deselected.
     */
    private fun setTabStatus(listIndex: Int) {
        for (index in tabLayout.indices) {
            val v = tabLayout[index]
            if (index == listIndex) {
                tabName[index].setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
                v.isSelected = true
                tabIcon[index].isSelected = true
            } else {
                tabName[index].setTextColor(
                    ColorUtils.getColor(
                        R.color.color_DEDCF1
                    )
                )
                v.isSelected = false
                tabIcon[index].isSelected = false
            }
        }
    }

    // Tab 切换逻辑
    private fun switchToTab(position: Int) {
        // Calling setCurrentItem for the page already shown would fire no selection anyway; this
        // check skips the call.
        if (currentSelectedPosition != position) { // 避免重复切换
            mBinding.pcViewPager.setCurrentItem(position)
        }
    }

    override fun onVisible() {
    }

    companion object {
        val KEY_TOP = "KEY_TOP"

        fun newInstance(topMargin: Int, fragmentPos: Int): PcTeamFragment {
            val fragment = PcTeamFragment()
            val args = Bundle().apply {
                putInt(KEY_TOP, topMargin)
                putInt("fragmentPos", fragmentPos)
            }
            fragment.arguments = args
            return fragment
        }

        // Entry points of PcTeamClickListener: each tab reports its click, then shows its page.
        @JvmStatic
        fun onGroupPlaylistClick(fragment: PcTeamFragment, view: View) {
            // Sets "from" on the shared ReportEvent value before reporting, so the value stays set
            // on that object after the call.
            val groupPlayListClickEvent = ReportEvent.GROUPPLAYLIST_CLICK
            groupPlayListClickEvent.from = "PC->Groupgame_gamelist"
            EventReporter.reportWithParams(groupPlayListClickEvent, null)
            fragment.switchToTab(0)
        }

        @JvmStatic
        fun onRoomListClick(fragment: PcTeamFragment, view: View) {
            val roomListClickEvent = ReportEvent.ROOMLIST_CLICK
            roomListClickEvent.from = "PC->Groupgame_roomlist"
            EventReporter.reportWithParams(roomListClickEvent, null)
            fragment.switchToTab(1)
        }

        @JvmStatic
        fun onChatWorldClick(fragment: PcTeamFragment, view: View) {
            val chatWorldClickEvent = ReportEvent.CHATWORLD_CLICK
            chatWorldClickEvent.from = "PC->Groupgame_worldchat"
            EventReporter.reportWithParams(chatWorldClickEvent, null)
            fragment.switchToTab(2)
        }
    }

    override fun initView() {
        // Reads the lazy argument once. Only a positive value moves the tab bar: for example, 20
        // becomes SizeUtils.dp2px(20f) pixels.
        val topMargin = topMargin
        if (topMargin > 0 && topMargin.toInt() > 0) {
            setTopMargin(mBinding.tabClassify, SizeUtils.dp2px(topMargin.toInt().toFloat()))
        }
        // Highlights the first tab up front, because no page-selected callback has run yet when
        // the view is built.
        setTabStatus(0)
        // 设置点击监听器
        // 游戏列表
        mBinding.layoutTabGame.setOnClickListener(PcTeamClickListener(this, 0))
        // 房间列表
        mBinding.layoutTabRoom.setOnClickListener(PcTeamClickListener(this, 1))
        // 世界聊天
        mBinding.layoutTabWorld.setOnClickListener(PcTeamClickListener(this, 2))

        optimizedAdapter = HomeTabPagerAdapter(this)

        mBinding.pcViewPager.apply {
            // 禁用保存状态
            isSaveEnabled = false

            // 使用默认的预加载策略
            offscreenPageLimit = -1

            adapter = optimizedAdapter

            isUserInputEnabled = true

            // 移除可能存在的旧回调
            unregisterOnPageChangeCallback(viewpagerCallback)

            // 注册新回调
            registerOnPageChangeCallback(viewpagerCallback)
        }
    }

    override fun initData() {

    }

    /**
     * Delivered on the main thread, which setValue on the LiveData requires. Because registration
     * happens in onStart, an event posted while the fragment was stopped arrives at the next
     * start, after the binding and view model exist.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun jumpRank(info: JumpRoomListEvent) {
        openFragment()
        val title = info.gameName
        val id = info.id
        val extr = HashMap<String, String>()
        extr["name"] = title
        extr["id"] = id
        pcViewModel.roomExtrasData.setValue(extr)
        // 移除已处理的粘性事件
        EventBus.getDefault().removeStickyEvent(info)
    }

    fun openFragment() {
        switchToTab(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 恢复之前保存的选中 Tab 索引
        savedInstanceState?.let {
            parentTabIndex = it.getInt("parentTabIndex", 0)
        }
        // Scoped to the activity, so other screens in the same activity see the room extras set in
        // jumpRank.
        pcViewModel = ViewModelProvider(requireActivity()).get(PCViewModel::class.java)
        mBinding = FragmentPcTeamBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onDestroyView() {
        // Closes any open dialogs before the view goes away.
        DialogManager.dismissAll()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Undoes the jump to world chat when the user comes back from the login screen still
        // logged out. For example, moving from page 1 to page 2 and backing out of login returns
        // to page 1.
        if(UserManager.getUserId() == -1L) {
            if(mBinding.pcViewPager.currentItem == 2){
                mBinding.pcViewPager.currentItem = previousPosition
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered only between onStart and onStop, so jumpRank runs only while the fragment is
        // started.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

    }

}
