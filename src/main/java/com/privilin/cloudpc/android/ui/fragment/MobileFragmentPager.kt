/*
 * Supplies a pager with one GameMobileListFragment per RankingX in datas. Each fragment's
 * arguments carry that ranking plus the tab name and rank id, which all pages share.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.privilin.cloudpc.android.network.entity.RankingX
import com.privilin.cloudpc.android.widget.pager.SafeFragmentStateAdapter

class MobileFragmentPager(fragment: Fragment, private val datas: List<RankingX>, private var tabName: String, private var tabRankId: String) :
    SafeFragmentStateAdapter(fragment) {
    companion object {
        var isShowTitle = true
    }
    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Position indexes datas directly, so it must be below getItemCount(); each call builds a new
     * fragment and a new Bundle.
     */
    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle().apply {
            putSerializable("data", datas[position])
            putString("tabName", tabName)
            putString("tabRankId", tabRankId)
        }
        return GameMobileListFragment().apply {
            arguments = bundle
        }
    }
}
