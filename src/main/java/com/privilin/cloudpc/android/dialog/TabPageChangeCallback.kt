/*
 * Keeps the dialog's currentTab in step with the ViewPager2 page. On each selection it maps the
 * position to a Tab and reports the tab click. It reloads favorites or resubmits a copy of the
 * common keys when those tabs are chosen, and finally refreshes the tab state.
 */
package com.privilin.cloudpc.android.dialog

import androidx.viewpager2.widget.ViewPager2
import com.privilin.cloudpc.android.dialog.GameKeyMappingDialog.Tab
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent

class TabPageChangeCallback(private val dialog: GameKeyMappingDialog) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Unknown positions, for example 3, fall back to GAME_KEY.
        dialog.currentTab = when (position) {
            0 -> Tab.GAME_KEY
            1 -> Tab.COMMON_KEY
            2 -> Tab.MY_FAVORITE
            else -> Tab.GAME_KEY
        }
        EventReporter.reportWithExtend(
            ReportEvent.A_STREAMING_VERTUALKEY_TAB_CLICK,
            "tabIndex",
            position.toString()
        )
        if (dialog.currentTab == Tab.MY_FAVORITE) {
            dialog.loadFavoriteList()
        }
        if (dialog.currentTab == Tab.COMMON_KEY) {
            // 重新提交常用键位列表
            dialog.pagerAdapter?.secondPageAdapter?.submitList(dialog.commonKeyItems.toList())
        }
        dialog.refreshTabState()
    }
}
