package com.privilin.cloudpc.android.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.ResetDiskDialog
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.network.entity.MembershipInfo
import com.privilin.cloudpc.android.network.entity.ResetDiskResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.ui.adapter.RankingPagerAdapter2
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MemberInfoBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.ui.adapter.MemberCardAdapter

// This file shows part of the MemberInfoFragment class: the reset-disk request and its result dialogs,
// the tab layout with its selection styling, and the member tip and bubble updates.
// Declared in other parts, used here:
// private fun applyTabSelectedStyle(tab: TabLayout.Tab, s: String?)
// private fun applyTabUnselectedStyle(tab: TabLayout.Tab)
// private fun clearTipTvBubbles()
// private fun updateViewPager2Height()
class MemberInfoFragment : BaseFragment() {

    private lateinit var mBinding: MemberInfoBinding
    private var cardAdapter: MemberCardAdapter? = null
    private var cardRankingsList: MutableList<GameRanking> = mutableListOf()
    private lateinit var fragmentAdapter: RankingPagerAdapter2
    private var gameRanking: GameRanking? = null
    private lateinit var resetMemberDiskTips: ResetDiskDialog
    private lateinit var resetMemberDiskSuccess: CommonOneButtonDialog
    private lateinit var resetMemberDiskFail: CommonOneButtonDialog
    private var targetCode: String? = null

    /**
     * 重置成员磁盘请求
     */
    private fun resetUserMemberDiskRequest() {
        LogUtils.d("resetUserMemberDiskRequest")
        lifecycleScope.launch {

            val request = CommonRequest()
            // ApiResult is either Success or Failure here. Each branch logs and then shows its own
            // result dialog.
            when (val result = mRepository.resetMemberDisk(request)) {
                is ApiResult.Success<ResetDiskResult> -> {
                    LogUtils.d("--api MemberInfoFragment resetUserMemberDiskRequest() Success")
                    showResetMemberDiskSuccess(result)
                }

                is ApiResult.Failure -> {
                    LogUtils.d("--api MemberInfoFragment resetUserMemberDiskRequest() Failure == ${result.code} , ${result.msg}")
                    showResetMemberDiskFail(result)
                }
            }
        }
    }

    /**
     * 设置会员提示View布局
     */
    private fun setupMemberTipLayout() {
        // Phones keep the XML layout. Only pads rewrite the constraints below.
        if (!AppDeviceUtils.isPad) {
            return
        }
        // 修改主容器宽度
        with(mBinding.llMemberTip.layoutParams) {
            // This cast assumes llMemberTip sits directly in a ConstraintLayout and throws
            // otherwise. Reassigning layoutParams makes the change take effect.
            this as ConstraintLayout.LayoutParams
            width = ConstraintLayout.LayoutParams.WRAP_CONTENT
            leftToLeft = ConstraintLayout.LayoutParams.UNSET
            startToStart = ConstraintLayout.LayoutParams.UNSET
            // With the start constraints cleared, the container wraps its content and is anchored
            // only by its end to the buy button.
            endToEnd = R.id.tv_btn_buy
            mBinding.llMemberTip.layoutParams = this
        }

        // 修改 TextView 宽度以实现省略
        with(mBinding.tvMemberTip.layoutParams) {
            this as LinearLayout.LayoutParams
            width = LinearLayout.LayoutParams.WRAP_CONTENT
            // A zero weight with WRAP_CONTENT sizes the text to its content instead of the
            // leftover space, so the ellipsis can apply.
            weight = 0f
            mBinding.tvMemberTip.layoutParams = this
        }
    }

    /**
     * 设置滚动监听
     */
    private fun setupScrollListener() {
       mBinding.nestedScrollView.setOnScrollChangeListener {
                v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->

            val headerHeight = mBinding.rlHeader.height
            if (headerHeight > 0) {
                // 计算当前滚动对 alpha 的影响
                val initAlpha =
                    (1f - (scrollY.toFloat() / headerHeight)).coerceIn(0f, 1f)
                mBinding.ivBgTop.alpha = initAlpha
            }
        }
    }

    /**
     * 设置TabLayout与ViewPager2的联动
     */
    private fun setupTabLayout() {
        val tabLayout = mBinding.viewCollect.tabLayout

        // 先清空所有的tab
        tabLayout.removeAllTabs()

        // 添加所有新的tab
        cardRankingsList.forEachIndexed { index, subRanking ->
            val tab = tabLayout.newTab()
            tabLayout.addTab(tab)
        }
        // 查找与targetCode匹配的tab索引
        var targetIndex = cardRankingsList.indexOfFirst { it.code == targetCode }

        // 如果找不到目标tab，使用默认值0
        if (targetIndex == -1) {
            // An unmatched or null targetCode falls back to the first tab. On an empty list there
            // is no tab at 0, so nothing is selected.
            targetIndex = 0
            LogUtils.w("未找到匹配的tab，目标code: $targetCode")
        } else {
            LogUtils.d("找到目标tab，索引: $targetIndex, code: $targetCode")
        }
        // 使用TabLayoutMediator简化同步工作
        TabLayoutMediator(tabLayout, mBinding.viewCollect.viewPager) { tab, position ->
            //获取Tab布局
            val inflater = LayoutInflater.from(requireActivity())
            // 创建Tab布局
            val tabView = inflater.inflate(R.layout.collection_game_tab_view,null)
            // 设置文本
            tabView?.findViewById<TextView>(R.id.tab_text)?.text=cardRankingsList[position].name
            // 设置自定义视图
            tab.customView = tabView
            // 根据选中状态设置样式
            if (position == targetIndex) { //主要用这个
                val colorHex = cardRankingsList[targetIndex].extraConfig?.memberGameCollectionConfig?.labelColor
                applyTabSelectedStyle(tab, colorHex)
            } else {
                applyTabUnselectedStyle(tab)
            }

            LogUtils.d("设置Tab文本 - 位置: $position, 文本: ${cardRankingsList[position].name}")
        }.attach()

        // 设置tab选择监听器
        setupTabSelectionListener(tabLayout)

        // 最后选择目标tab
        tabLayout.selectTab(tabLayout.getTabAt(targetIndex))
    }

    private fun setupTabLayoutWithSubRankings(list:List<GameRanking>){
        // 更新卡片数据
        cardRankingsList.clear()
        cardRankingsList.addAll(list)

        // 确保清除旧的适配器
        mBinding.viewCollect.viewPager.adapter = null

//        TabView高度与VP高度
        updateViewPager2Height()
        // 重新创建适配器并设置
        fragmentAdapter = RankingPagerAdapter2(this, cardRankingsList, gameRanking)

        // 使用 apply 语句优化 ViewPager2 的配置
        mBinding.viewCollect.viewPager.apply {
            // The pager neither saves nor restores its page state, so a rebuilt list is never
            // paired with state from an earlier one.
            isSaveEnabled = false  // 禁用状态保存
            adapter = fragmentAdapter
        }

        // 设置TabLayout
        setupTabLayout()

        LogUtils.d("已设置 ${cardRankingsList.size} 个Tab页面")
    }

    private fun setupTabSelectionListener(tabLayout: TabLayout) {
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    // Positions outside the current list are ignored, so no stale tab can index
                    // past the end.
                    if (it.position < cardRankingsList.size) {
                        val colorValue = cardRankingsList[it.position].extraConfig?.memberGameCollectionConfig?.labelColor
                        applyTabSelectedStyle(tab, colorValue)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { applyTabUnselectedStyle(it) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
                // 仅在已经选中的情况下被重复选中时调用
            }
        })
    }

    private fun showResetMemberDiskDialog() {
        LogUtils.d("showResetMemberDiskDialog")
        // The dialog is built on first use and reused after that. The listeners reach it through
        // the property, which is assigned before it can be shown.
        if (!::resetMemberDiskTips.isInitialized) {
            val builder: ResetDiskDialog.Builder = ResetDiskDialog.Builder(
                requireActivity()
            )
            builder.setTitle(StringUtils.getString(R.string.reset_member_disk))
                .setMessage(StringUtils.getString(R.string.reset_member_disk_tips))
                .setRightText(StringUtils.getString(R.string.reset_disk_ok))
                .setRightBackgroundRes(R.drawable.dialog_btn_rectangle_red)
                .setRightListener {
                    resetUserMemberDiskRequest()
                    // The request runs in lifecycleScope, so dismissing the dialog right after
                    // launching it does not cancel it.
                    resetMemberDiskTips.dismiss()
                }
                .setLeftText(StringUtils.getString(R.string.reset_disk_cancel))
                .setLeftListener {
                    resetMemberDiskTips.dismiss()
                }
            resetMemberDiskTips = builder.build()
        }
        // A dialog that is already showing is not shown again, so repeated taps or results never
        // stack copies.
        if (::resetMemberDiskTips.isInitialized && !resetMemberDiskTips.isShowing) {
            resetMemberDiskTips.show()
        }
    }

    private fun showResetMemberDiskFail(ret: ApiResult.Failure) {
        LogUtils.d("showResetMemberDiskFail ${ret}")
        if (!::resetMemberDiskFail.isInitialized) {
            val builder: CommonOneButtonDialog.CommonOneButtonDialogBuilder =
                CommonOneButtonDialog.CommonOneButtonDialogBuilder(
                    requireActivity()
                )
            builder.setTitle(StringUtils.getString(R.string.reset_member_disk_fail))
                .setMessage(
                    ret.msg
                        ?: StringUtils.getString(R.string.reset_member_disk_fail_tips)
                )
                .setButtonText(StringUtils.getString(R.string.client_confirm))
                .setConfirmListener {
                    resetMemberDiskFail.dismiss()
                }
            resetMemberDiskFail = builder.build()
        }
        if (::resetMemberDiskFail.isInitialized && !resetMemberDiskFail.isShowing) {
            resetMemberDiskFail.show()
        }
    }

    private fun showResetMemberDiskSuccess(ret: ApiResult.Success<ResetDiskResult>) {
        LogUtils.d("showResetMemberDiskSuccess")
        if (!::resetMemberDiskSuccess.isInitialized) {
            val builder: CommonOneButtonDialog.CommonOneButtonDialogBuilder =
                CommonOneButtonDialog.CommonOneButtonDialogBuilder(
                    requireActivity()
                )
            builder.setTitle(StringUtils.getString(R.string.reset_member_disk_success))
                .setMessage(
                    ret.result?.info
                        ?: StringUtils.getString(R.string.reset_member_disk_success_tips)
                )
                .setButtonText(StringUtils.getString(R.string.client_confirm))
                .setConfirmListener {
                    resetMemberDiskSuccess.dismiss()
                }
            resetMemberDiskSuccess = builder.build()
        }
        if (::resetMemberDiskSuccess.isInitialized && !resetMemberDiskSuccess.isShowing) {
            resetMemberDiskSuccess.show()
        }
    }

    private fun updateTipTvBubbles(list: List<MembershipInfo>) {
        // Old bubbles are cleared even when the list is empty. An empty list leaves the card
        // adapter's content untouched.
        clearTipTvBubbles()
        if (list.isEmpty()) {
            LogUtils.d("updateTipTvBubbles: membershipInfoList is empty")
            return
        }
        LogUtils.d("updateTipTvBubbles: membershipInfoList size = ${list.size}")
        mBinding.rvCard.run {
            // submitList is deferred to the RecyclerView's message queue, so it runs after any
            // pending layout.
            post {
                cardAdapter?.submitList(list)
            }
        }
    }
}
