/*
 * Loads the buy-coin member groups and fills the membership purchase screen. On success it stores
 * the page texts and marks the first group and that group's first coin option as selected. It then
 * builds the group list and pager adapters, picks an initial tab, and hides the loading state
 * after a short pause. On failure it hides loading and shows the network error page. It suspends
 * on both the request and the delay, so it must run inside a coroutine.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.widget.StatePageManager
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.MemberRequest
import com.privilin.cloudpc.android.ui.adapter.MemberPageAdapter
import kotlinx.coroutines.delay

suspend fun MemberPayActivity.fetchMemberGroupList() {
    val result = repository.listMemberGroups(MemberRequest("BUY_COIN"))
    if (result is ApiResult.Success) {
        LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api getMemberGroupList() Success == ")))
        val data = result.result
        if (data != null) {
            defaultPageKey = data.autoRenewalDescription
            currentTag = data.savingMoneyGuide ?: ""
            // An empty group list returns right away after hiding loading. This skips adapter
            // setup and the 200 ms delay, but defaultPageKey and currentTag have already been
            // updated.
            if (data.memberGroupList.isEmpty()) {
                dismissLoading()
                return
            }
            val list = data.memberGroupList
            selectedMemberGroup = data.memberGroupList[0]
            LogUtils.d("--api memberGroupList == ${list.size}")

            if (list.isNotEmpty()) {
                list[0].isSelect = true
            }
            memberGroupAdapter.setNewInstance(list.toMutableList())
            updateTipTvBubbles(list)
            setMemberLevel("ELITE")

            val allBenefits = data.memberBenefitList
            val autoRenewDesc = defaultPageKey ?: ""
            val pagerAdapter = MemberPageAdapter(
                list,
                autoRenewDesc,
                allBenefits,
                MemberPayCoinListHandler(this),
                isMoveToTop
            )
            memberPagerAdapter = pagerAdapter
            mBinding.viewPager.adapter = memberPagerAdapter

            val coinList = list[0].coinList
            if (coinList != null && coinList.isNotEmpty()) {
                coinList.forEachIndexed { index, configuration ->
                    configuration.isSelect = index == 0
                }
                showCoinDetail(coinList[0])
            }

            // The initial tab is the first group whose membershipLevel equals memberGroupId. If
            // memberGroupId is null or nothing matches, defaultIndex is used. For example, levels
            // [A, B, C] with memberGroupId B gives tab 1.
            val targetGroupId = memberGroupId
            var initialTabIndex = defaultIndex
            if (targetGroupId != null) {
                var foundIndex = -1
                for (i in list.indices) {
                    if (list[i].membershipLevel == targetGroupId) {
                        foundIndex = i
                        break
                    }
                }
                if (foundIndex == -1) {
                    LogUtils.d("未找到ID为 $targetGroupId 的会员组")
                } else {
                    LogUtils.d("切换到下一个等级位置: $foundIndex")
                    initialTabIndex = foundIndex
                }
            }
            MemberPayActivity.selectMemberGroup(this, initialTabIndex, true)
        }
        // When result.result is null, only this delay and dismissLoading run.
        delay(200)
        dismissLoading()
    } else if (result is ApiResult.Failure) {
        dismissLoading()
        stateManager?.showError(mBinding.rootFrame, StatePageManager.Constants.CODE_NETWORK_ERROR)
        LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api getMemberGroupList() Failure == "), " , "))
    }
}
