/*
 * Syncs NewsCenterActivity's ViewPager with its TabLayout and restyles each tab's custom view. A
 * selected tab shows its underline and bold white title; an unselected one hides the underline and
 * shows a normal-weight grey-blue title.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ColorUtils

class NewsCenterTabListener(val activity: NewsCenterActivity, viewPager: ViewPager) : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {

    /**
     * Reselecting a tab neither moves the pager nor restyles anything.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The page is set here without a super call, and smoothScroll false jumps there with no
        // swipe animation.
        activity.binding.viewPager.setCurrentItem(tab.position, false)
        // Tabs without a custom view, or missing either id, skip that part of the styling.
        val lineView = tab.customView?.findViewById<View>(R.id.view_line)
        val titleView = tab.customView?.findViewById<TextView>(R.id.tab_title)
        if (lineView != null) {
            lineView.visibility = View.VISIBLE
        }
        if (titleView != null) {
            titleView.setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
            // Unselected tabs go back to Typeface.NORMAL.
            titleView.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val lineView = tab.customView?.findViewById<View>(R.id.view_line)
        val titleView = tab.customView?.findViewById<TextView>(R.id.tab_title)
        if (lineView != null) {
            // INVISIBLE keeps the line's space so the tab height stays fixed.
            lineView.visibility = View.INVISIBLE
        }
        if (titleView != null) {
            titleView.setTextColor(ColorUtils.getColor(R.color.color_AAB1E4))
            titleView.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
    }
}
