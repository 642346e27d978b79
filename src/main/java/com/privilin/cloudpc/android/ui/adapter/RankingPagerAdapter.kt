package com.privilin.cloudpc.android.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privilin.cloudpc.android.network.entity.RankingX
import com.privilin.cloudpc.android.ui.fragment.GamePcSubFragment

/**
 * The pages of one PC ranking group: one GamePcSubFragment per child ranking. The latest page built
 * for each position is kept in fragmentCache; the owner clears both collections before it
 * drops the adapter.
 */
class RankingPagerAdapter(
    fragment: Fragment,
    private val datas: List<RankingX>,
    private val tabName: String,
    private val parentRankingId: String,
) : FragmentStateAdapter(fragment) {

    val fragmentCache = mutableMapOf<Int, Fragment>()
    val createdPositions = mutableSetOf<Int>()

    override fun getItemCount(): Int = datas.size

    override fun createFragment(position: Int): Fragment {
        fragmentCache.remove(position)
        return fragmentCache.getOrPut(position) {
            createdPositions.add(position)
            GamePcSubFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("data", datas[position])
                    putString("tabName", tabName)
                    putString("parentRankingId", parentRankingId)
                    putInt("position", position)
                }
            }
        }
    }
}
