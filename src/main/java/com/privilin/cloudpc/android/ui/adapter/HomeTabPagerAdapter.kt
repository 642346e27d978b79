/*
 * Supplies the three home tabs to a ViewPager2 as fragments through FragmentStateAdapter, building
 * a new fragment from a factory method whenever a position is requested.
 */
package com.privilin.cloudpc.android.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privilin.cloudpc.android.ui.fragment.RoomListFragment
import com.privilin.cloudpc.android.ui.fragment.TeamGameListFragment
import com.privilin.cloudpc.android.ui.fragment.WorldChannelFragment

/**
 * Tab ViewPager适配器
 */
class HomeTabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        // Position 0 is the team game list, 1 the room list and 2 the world channel, and any other
        // index falls back to the team game list.
        return when (position) {
             0 -> TeamGameListFragment.newInstance()
            1 -> RoomListFragment.newInstance()
            2 -> WorldChannelFragment.newInstance()
            else -> TeamGameListFragment.newInstance()
        }
    }
}
