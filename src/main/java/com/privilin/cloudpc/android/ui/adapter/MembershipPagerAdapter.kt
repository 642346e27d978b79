/*
 * Supplies the four pages of the membership pager: privileges, coin recharge, and two embedded web
 * pages, a task system and a shop. Both web pages receive the payType given to the adapter.
 */
package com.privilin.cloudpc.android.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privilin.cloudpc.android.ui.fragment.MemberInfoFragment
import com.privilin.cloudpc.android.ui.fragment.RechargeCoinsFragment
import com.privilin.cloudpc.android.ui.fragment.WebPayFragment

/**
 * 会员页 ViewPager2 适配器
 */
class MembershipPagerAdapter(
    fragment: Fragment,
    private val payType: Int
) : FragmentStateAdapter(fragment) {

    /**
     * This count must match the positions handled in createFragment; any other position falls back
     * to the privileges page.
     */
    override fun getItemCount(): Int = 4

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> MemberInfoFragment.newInstance()  // 特权
            1 -> RechargeCoinsFragment.newInstance()  // 充值
            // Both web pages pass the same remaining arguments and differ only in their address.
            2 -> WebPayFragment.newInstance(
                "https://h5.vendor.example/tasksystem?style=2&thirdPartyOpen=1",
                0,
                null,
                false,
                false,
                payType,
                true
            )
            3 -> WebPayFragment.newInstance(
                "https://h5.vendor.example/shop?style=2&thirdPartyOpen=1",
                0,
                null,
                false,
                false,
                payType,
                true
            )
            else -> MemberInfoFragment.newInstance()
        }
    }
}
