package com.privilin.cloudpc.android.ui

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ColorUtils

/**
 * Tabs of the pay page: selecting one shows its page without animation and gives its custom view
 * the selected look (line shown, white bold title); the unselected tab goes back to grey.
 */
class PayTabSelectedListener(
    val activity: PayPageActivity,
    pager: ViewPager,
) : TabLayout.ViewPagerOnTabSelectedListener(pager) {

    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.binding.viewPager.setCurrentItem(tab.position, false)
        tab.customView?.findViewById<View>(R.id.view_line)?.visibility = View.VISIBLE
        tab.customView?.findViewById<TextView>(R.id.tab_title)?.run {
            setTextColor(ColorUtils.getColor(R.color.white))
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        tab.customView?.findViewById<View>(R.id.view_line)?.visibility = View.INVISIBLE
        tab.customView?.findViewById<TextView>(R.id.tab_title)?.run {
            setTextColor(ColorUtils.getColor(R.color.color_BDC1C3))
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
    }
}
