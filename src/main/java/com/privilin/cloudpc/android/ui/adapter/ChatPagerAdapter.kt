/*
 * Supplies the two pages of a ViewPager2 chat screen, both built for the same room id: page 0 is a
 * TeamRoomFragment and page 1 is a ChatFragment. Any other position falls back to
 * TeamRoomFragment, though getItemCount keeps positions to 0 and 1.
 */
package com.privilin.cloudpc.android.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privilin.cloudpc.android.ui.fragment.ChatFragment
import com.privilin.cloudpc.android.ui.fragment.TeamRoomFragment

class ChatPagerAdapter(activity: FragmentActivity, private val roomId: Long) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> TeamRoomFragment.newInstance(roomId)
            1 -> ChatFragment.newInstance(roomId)
            else -> TeamRoomFragment.newInstance(roomId)
        }
    }
}
