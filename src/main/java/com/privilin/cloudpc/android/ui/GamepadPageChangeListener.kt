/*
 * Keeps the navigation adapter's selected index in step with the ViewPager2 page. It redraws only
 * when the index differs, and does nothing when there is no adapter.
 */
package com.privilin.cloudpc.android.ui

import androidx.viewpager2.widget.ViewPager2

/**
 * GamepadTestActivity 中 ViewPager2 翻页时同步导航栏的选中项。
 */
class GamepadPageChangeListener(
    private val activity: GamepadTestActivity
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        if (position != activity.navAdapter?.selectedIndex) {
            activity.navAdapter?.selectedIndex = position
            activity.navAdapter?.notifyDataSetChanged()
        }
    }
}
