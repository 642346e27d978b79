/*
 * Keeps the friend list's ViewPager and tab styling in step with TabLayout selection. Selecting a
 * tab moves the pager to its position and styles it as selected, and unselecting removes that
 * styling.
 */
package com.privilin.cloudpc.android.ui

import com.google.android.material.tabs.TabLayout

class FriendTabListener(
    private val activity: FriendListActivity,
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            // false jumps straight to the page without a smooth-scroll animation.
            activity.mBinding.viewPager.setCurrentItem(it.position, false)
            FriendListActivity.setTabSelected(it, true)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab?.let {
            FriendListActivity.setTabSelected(it, false)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // 重复选择Tab的回调，这里不需要做任何处理
    }
}
