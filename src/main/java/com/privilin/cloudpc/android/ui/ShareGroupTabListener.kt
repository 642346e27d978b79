/*
 * Keeps the tab strip of ShareGroupInviteActivity styled to match the ViewPager's current page.
 * When a page is selected, it walks every tab. The selected tab gets a visible underline and a
 * white bold title, and every other tab gets a hidden underline and a grey normal title. The
 * scroll callbacks do nothing.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.ColorUtils

class ShareGroupTabListener(private val activity: ShareGroupInviteActivity) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        val tabCount: Int = activity.binding.tabLayout.tabCount
        for (index in 0 until tabCount) {
            val tabAt = activity.binding.tabLayout.getTabAt(index)
            // A tab with no custom view, or a custom view missing either child view, yields null
            // here and is skipped by the safe calls below.
            val line: View? = tabAt?.customView?.findViewById(R.id.view_line)
            val title: TextView? = tabAt?.customView?.findViewById(R.id.tab_title)
            if (index == position) {
                line?.visibility = View.VISIBLE
                title?.apply {
                    setTextColor(ColorUtils.getColor(com.just.agentweb.R.color.white))
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                }
            } else {
                // INVISIBLE keeps the line's space, so a tab's layout does not shift when the
                // selection moves.
                line?.visibility = View.INVISIBLE
                title?.apply {
                    setTextColor(ColorUtils.getColor(R.color.color_999EA1))
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

}
