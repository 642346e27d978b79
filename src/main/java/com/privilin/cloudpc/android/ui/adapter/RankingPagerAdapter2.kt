package com.privilin.cloudpc.android.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.ui.fragment.MemberCollectCardFragment

class RankingPagerAdapter2(
    fragment: Fragment,
    private var subRankings: List<GameRanking>,
    private var parentRanking: GameRanking?
) : FragmentStateAdapter(fragment) {

    /** Shows the given rankings as the pages and redraws them. */
    fun updateData(rankings: List<GameRanking>) {
        subRankings = rankings
        notifyDataSetChanged()
    }

    /** Hands the given highest-rank entry to the pages as their parent ranking and redraws them. */
    fun updateHighestRank(ranking: GameRanking?) {
        parentRanking = ranking
        notifyDataSetChanged()
    }

    /**
     * This must agree with getItemId. ViewPager2 uses it to decide which saved fragments are still
     * valid after the list changes.
     */
    override fun containsItem(itemId: Long): Boolean {
        return subRankings.indices.any { getItemId(it) == itemId }
    }

    override fun createFragment(position: Int): Fragment {
        val subRanking = subRankings[position]
        return MemberCollectCardFragment.newInstance(
            subRanking = subRanking,
            parentRanking = parentRanking,
        )
    }

    override fun getItemCount(): Int = subRankings.size

    /**
     * The rankingId, with the parent ranking's id in the low half, serves as a stable page id, so
     * fragment state follows the ranking rather than its position, and a new parent ranking
     * replaces the pages. Ids must be unique within subRankings.
     */
    override fun getItemId(position: Int): Long {
        return subRankings[position].rankingId.toLong() shl 32 or (parentRanking?.rankingId ?: -1).toUInt().toLong()
    }

}
