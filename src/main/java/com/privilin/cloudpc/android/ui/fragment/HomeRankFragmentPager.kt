/*
 * Creates one HomeChildRankFragment per RankingX entry for a pager adapter. Each page receives its
 * entry, the shared tab name and its own index as arguments under the keys data, tabName and
 * position.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.privilin.cloudpc.android.network.entity.RankingX
import com.privilin.cloudpc.android.widget.pager.SafeFragmentStateAdapter

/**
 * 榜单Fragment ViewPager适配器
 */
class HomeRankFragmentPager(fragment: Fragment, private val datas: List<RankingX>, private var tabName: String) : SafeFragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        val arguments = Bundle()
        // RankingX must be Serializable for this call. The position must be below datas.size, or
        // the list lookup throws.
        arguments.putSerializable("data", datas[position])
        arguments.putString("tabName", tabName)
        arguments.putInt("position", position)
        val homeChildRankFragment = HomeChildRankFragment()
        homeChildRankFragment.arguments = arguments
        return homeChildRankFragment
    }

    override fun getItemCount(): Int {
        // The page count is fixed by the list given to the constructor.
        return datas.size
    }
}
