/*
 * Styles a tab's custom view when its selection changes. A selected tab shows its line view and a
 * bold white title. An unselected tab hides the line and gets a normal-weight title in
 * color_999EA1. Reselecting a tab changes nothing.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ColorUtils

/**
 * Tab切换监听
 */
class TabStyleListener(viewPager: ViewPager?) : TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
  override fun onTabSelected(tab: TabLayout.Tab) {
    // Each lookup is null-safe, so a tab without a custom view or without these ids is left
    // unchanged.
    tab.customView?.findViewById<View>(R.id.view_line)?.visibility = View.VISIBLE
    tab.customView?.findViewById<TextView>(R.id.tab_title)?.apply {
      // The white colour comes from the agentweb library's resources, not from this app's R.
      setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
      typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
  }

  override fun onTabUnselected(tab: TabLayout.Tab?) {
    // INVISIBLE keeps the line's space, so the tab's layout does not shift between states.
    tab?.customView?.findViewById<View>(R.id.view_line)?.visibility = View.INVISIBLE
    tab?.customView?.findViewById<TextView>(R.id.tab_title)?.apply {
      setTextColor(ColorUtils.getColor(R.color.color_999EA1))
      typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    }
  }

  override fun onTabReselected(tab: TabLayout.Tab?) {
    // 重复点击tab不做处理
  }
}
