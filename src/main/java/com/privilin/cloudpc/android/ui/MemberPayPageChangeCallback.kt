/*
 * Reacts to swipes in the member pay ViewPager2 by selecting the matching member group through
 * MemberPayActivity, and skips positions that are already selected.
 */
package com.privilin.cloudpc.android.ui

import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils

/**
 * ViewPager页面切换监听器
 * 用于监听页面切换事件
 */
class MemberPayPageChangeCallback(private val activity: MemberPayActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        LogUtils.d("ViewPager页面切换 - 位置: $position")
        if (activity.selectedPosition == position) {
            return
        } else {
            MemberPayActivity.selectMemberGroup(activity, position,false)
        }
    }
}
