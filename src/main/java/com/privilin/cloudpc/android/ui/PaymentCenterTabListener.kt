/*
 * Tab listener for the payment center that keeps the pager, the view model's selected tab id and
 * the tab styling in step. Selecting a tab jumps the pager to it without animation and publishes
 * the tabIds entry at that position. It also shows the tab's underline and makes its title bold
 * and white. Unselecting hides the underline and restores a normal title in color_AAB1E4.
 * Reselecting does nothing.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ColorUtils

class PaymentCenterTabListener(
    private val activity: PaymentCenterActivity,
    pager: ViewPager
) : TabLayout.ViewPagerOnTabSelectedListener(pager) {

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tabView = tab.customView
        // The null-safe calls skip the styling when a tab has no custom view or lacks either child
        // view.
        val viewLine = tabView?.findViewById<View>(R.id.view_line)
        val titleView = tabView?.findViewById<TextView>(R.id.tab_title)
        // INVISIBLE rather than GONE keeps the line's space, so the title does not shift between
        // states.
        viewLine?.visibility = View.INVISIBLE
        titleView?.run {
            setTextColor(ColorUtils.getColor(R.color.color_AAB1E4))
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.mBinding.viewPager.setCurrentItem(tab.position, false)
        // tabIds must have an entry for every tab position, or this index throws.
        activity.viewModel.selectedTabId.value = activity.tabIds[tab.position]

        val tabView = tab.customView
        val viewLine = tabView?.findViewById<View>(R.id.view_line)
        val titleView = tabView?.findViewById<TextView>(R.id.tab_title)
        viewLine?.visibility = View.VISIBLE
        titleView?.run {
            setTextColor(ColorUtils.getColor(R.color.white))
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
    }
}
