/*
 * Page change callback for ViewPager2 that logs each selected position at debug level after
 * calling the base implementation.
 */
package com.privilin.cloudpc.android.ui

import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils

class ViewPagerLogPageListener : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        LogUtils.d("ViewPager页面切换 - 位置: $position")
    }
}
