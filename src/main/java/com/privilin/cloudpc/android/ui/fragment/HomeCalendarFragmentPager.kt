/*
 * Pager adapter that builds one HomeChildCalendarFragment per Ranking, passing the item, the
 * shared tab name and its index as arguments; the page count is the list size.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.widget.pager.SafeFragmentStateAdapter

class HomeCalendarFragmentPager(
    fragment: Fragment,
    private val datas: List<Ranking>,
    private var tabName: String
) : SafeFragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = datas.size

    override fun createFragment(position: Int): Fragment {
        return HomeChildCalendarFragment().apply {
            arguments = Bundle().apply {
                // putSerializable needs each Ranking to be Serializable.
                putSerializable("data", datas[position])
                putString("tabName", tabName)
                putInt("position", position)
            }
        }
    }
}
