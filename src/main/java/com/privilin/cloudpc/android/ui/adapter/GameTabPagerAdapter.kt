/*
 * A pager adapter that builds one game-tab fragment per key in tabTypeStr. The page order and the
 * page count both follow that list.
 */
package com.privilin.cloudpc.android.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privilin.cloudpc.android.ui.fragment.GameMobileFragment
import com.privilin.cloudpc.android.ui.fragment.GamePcFragment
import com.privilin.cloudpc.android.ui.fragment.GamePcLibraryFragment
import com.privilin.cloudpc.android.ui.fragment.PcTeamFragment

class GameTabPagerAdapter(
    fragment: Fragment,
    private val tabTypeStr: List<String>
) : FragmentStateAdapter(fragment) {

    override fun createFragment(position: Int): Fragment {
        // Each key picks a fragment type. For example, "pcTeam" gives
        // PcTeamFragment.newInstance(0, -1), and an unrecognised key falls back to GamePcFragment.
        return when (tabTypeStr[position]) {
            "pcGameLibrary" -> {
                GamePcLibraryFragment.newInstance()
            }
            "pcGame" -> {
                GamePcFragment.newInstance()
            }
            "pcTeam" -> {
                PcTeamFragment.newInstance(0, -1)
            }

            "pcMobileGame" -> {
                GameMobileFragment()
            }

            else -> {
                GamePcFragment.newInstance()
            }
        }
    }

    /**
     * Every key gives exactly one page, so an empty list shows no pages.
     */
    override fun getItemCount(): Int = tabTypeStr.size


}
