/*
 * Supplies two world-channel tabs to a ViewPager2. Both tabs are WorldChannelFragment instances
 * with isHandleSoft set to false.
 */
package com.privilin.cloudpc.android.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privilin.cloudpc.android.ui.fragment.WorldChannelFragment

/**
 * 世界频道页面适配器
 */
class WorldChannelPagerAdapter(
    fragment: Fragment,
    private val userId: Long
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Only the first tab receives the user ID, converted to a String. The second tab uses
            // the factory's default for that argument.
            0 -> WorldChannelFragment.newInstance(userId.toString(), isHandleSoft = false)
            1 -> WorldChannelFragment.newInstance(isHandleSoft = false)
            else -> WorldChannelFragment.newInstance()
        }
    }
}
