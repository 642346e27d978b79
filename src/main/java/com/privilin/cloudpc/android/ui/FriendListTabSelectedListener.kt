package com.privilin.cloudpc.android.ui

import com.google.android.material.tabs.TabLayout

/**
 * Restyles the friend-list tabs as the selection moves: the selected title bold and white with its
 * line shown, the others grey.
 */
class FriendListTabSelectedListener(private val activity: FriendListActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        FriendListActivity.setTabSelected(tab, true)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        FriendListActivity.setTabSelected(tab, false)
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
