/*
 * Feeds a ViewPager2 with one GamePcSubFragment per RankingX item, passing each item, the shared
 * tab name and the page position to its fragment as arguments.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privilin.cloudpc.android.network.entity.RankingX

class PcFragmentPager(
    fragment: Fragment,
    private val datas: List<RankingX>,
    private var tabName: String
) : FragmentStateAdapter(fragment) {
    override fun getItemCount(): Int {
        return datas.size
    }

    override fun createFragment(position: Int): Fragment {
        return GamePcSubFragment().apply {
            val bundle = Bundle().apply {
                // RankingX has to be Serializable to travel in the Bundle.
                putSerializable("data",datas[position])
                putString("tabName", tabName)
                putInt("position",position)
            }
            arguments = bundle
        }
    }

    companion object {
         /**
          * Lives in the companion, so a single value is shared by every adapter instance.
          */
         var isShowTitle = true
    }
}
