/*
 * Supplies ViewPager2 with one GameMobileListFragment per CloudGameTag, built from that tag's code
 * and type. It keeps the passed list itself, so the page count follows that list's size.
 */
package com.privilin.cloudpc.android.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privilin.cloudpc.android.network.entity.CloudGameTag

class MyFragmentStatePagerAdapter : FragmentStateAdapter {

    private val datas: MutableList<CloudGameTag>

    constructor(fragment: Fragment, datas: MutableList<CloudGameTag>) : super(fragment) {
        this.datas = datas
    }

    constructor(fragmentActivity: FragmentActivity, datas: MutableList<CloudGameTag>) : super(fragmentActivity) {
        this.datas = datas
    }

    override fun createFragment(position: Int): Fragment {
        // Fragments are created on demand for each page index.
        return GameMobileListFragment.newInstance(datas[position].code, datas[position].type)
    }

    override fun getItemCount(): Int {
        return datas.size
    }

}
