/*
 * Supplies one page per BossGroupInfo in datas. Each page is a BossFightChildFragment built from
 * its position, that group, and the shared tabName, trialSwitch and gameIcon.
 */
package com.privilin.cloudpc.android.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.privilin.cloudpc.android.network.entity.BossGroupInfo
import com.privilin.cloudpc.android.widget.pager.SafeFragmentStateAdapter

class BossGameFragmentPager(
    activity: FragmentActivity,
    private val datas: MutableList<BossGroupInfo>,
    private var tabName: String,
    private val trialSwitch: Boolean,
    private val gameIcon: String?
) : SafeFragmentStateAdapter(activity) {
    /**
     * The size is read from the list on each call, so the count follows later changes to datas.
     */
    override fun getItemCount(): Int {
        return datas.size
    }


    override fun createFragment(position: Int): Fragment {
        return BossFightChildFragment.newInstance(position, datas[position], tabName, trialSwitch, gameIcon)

    }
}
