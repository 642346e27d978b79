/*
 * Keeps a tab row and the bill detail pager in step and restyles each tab's custom title:
 * selecting a tab makes its title selected, white and bold, and unselecting makes it unselected,
 * grey and normal.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Typeface
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ColorUtils

class BillDetailTabListener(
    val activity: BillDetailActivity,
    pager: ViewPager?,
) : TabLayout.ViewPagerOnTabSelectedListener(pager) {
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // Switches the activity's own pager without animation instead of relying on the base
        // listener's pager handling.
        activity.mBinding.viewPager.setCurrentItem(tab.position, false)
        // Tabs without a custom view or a tab_title view skip the styling, but the pager still
        // switches.
        var tabTitle = tab.customView?.findViewById<TextView>(R.id.tab_title)
        if (tabTitle != null) {
            tabTitle.isSelected = true
            tabTitle.setTextColor(ColorUtils.getColor(R.color.white))
            tabTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        var tabTitle = tab.customView?.findViewById<TextView>(R.id.tab_title)
        if (tabTitle != null){
            tabTitle.isSelected = false
            tabTitle.setTextColor(ColorUtils.getColor(R.color.color_BDC1C3))
            tabTitle.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }
}
