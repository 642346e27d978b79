package com.privilin.cloudpc.android.utils

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Binds a TabLayout to a ViewPager2; [listener] fills each tab (text, custom view, padding) for
 * its page position. Nothing is bound until attach() is called.
 */
class TabConfigUtils(tabLayout: TabLayout, viewPager: ViewPager2, listener: TabConfigListener) {

    private val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
        listener.onConfigureTab(tab, position)
    }

    fun attach(): TabConfigUtils {
        mediator.attach()
        return this
    }

    fun interface TabConfigListener {
        fun onConfigureTab(tab: TabLayout.Tab, position: Int)
    }
}
