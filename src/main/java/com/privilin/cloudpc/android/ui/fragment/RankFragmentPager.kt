/*
 * Supplies ViewPager2 with one RankFragment per Ranking in datas, and passes each fragment a
 * Bundle whose keys match what RankFragment reads.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.widget.pager.SafeFragmentStateAdapter

class RankFragmentPager:SafeFragmentStateAdapter {
    private val datas: MutableList<Ranking>
    private var from: String?

    constructor(fragmentActivity: FragmentActivity, datas: MutableList<Ranking>, from: String?) : super(fragmentActivity) {
        this.datas = datas
        this.from = from
    }

    constructor(fragment: Fragment, datas: MutableList<Ranking>, from: String?) : super(fragment) {
        this.datas = datas
        this.from = from
    }

    override fun createFragment(position: Int): Fragment {
        val bundle = Bundle()
        bundle.putSerializable("data", datas[position])
        // The last tab gets -1 instead of its index; with 4 rankings, positions 0 to 2 pass 0 to 2
        // and position 3 passes -1.
        bundle.putInt("pageNumer", if (position == datas.size -1) -1 else position)
        // The caller's from value is forwarded as SEARCHFROM, and RankFragment builds its report
        // tag from it.
        bundle.putString("SEARCHFROM", from)
        val fragment = RankFragment()
        fragment.arguments = bundle
        return fragment
    }

    override fun getItemCount(): Int {
        return datas.size
    }
}
