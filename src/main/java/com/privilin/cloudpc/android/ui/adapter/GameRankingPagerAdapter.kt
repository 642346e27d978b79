/*
 * Builds one SelectedGameListFragment per GameRanking, so the pager has exactly as many pages as
 * rankings and page n shows rankings[n]. FragmentStateAdapter creates these fragments on demand as
 * pages are needed.
 */
package com.privilin.cloudpc.android.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.ui.fragment.SelectedGameListFragment

class GameRankingPagerAdapter(fragmentActivity: FragmentActivity, subRankings: List<GameRanking>) :
    FragmentStateAdapter(fragmentActivity) {

    val rankings: List<GameRanking> = subRankings

    override fun getItemCount(): Int {
        return rankings.size
    }

    override fun createFragment(position: Int): Fragment {
        return SelectedGameListFragment.newInstance(rankings[position])
    }

}
