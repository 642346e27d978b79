/*
 * Supplies the two user-profile tabs to a ViewPager2. Both tabs are built for the same uid and
 * isSelf flag, and the first tab also receives code, which defaults to "HAI_MA".
 */
package com.privilin.cloudpc.android.ui.adapter

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.privilin.cloudpc.android.ui.fragment.UserGameCareerFragment
import com.privilin.cloudpc.android.ui.fragment.UserGameReviewFragment

/**
 * 用户信息页面的ViewPager2 Adapter
 */
class UserProfilePagerAdapter(
    fragment: Fragment,
    private val uid: String,
    private val code: String = "HAI_MA",
    private val isSelf: Boolean = false
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            // Position 0 and any unexpected position give the career page. Position 1 gives the
            // review page.
            0 -> UserGameCareerFragment.newInstance(uid, code, isSelf)
            1 -> UserGameReviewFragment.newInstance(uid, isSelf)
            else -> UserGameCareerFragment.newInstance(uid, code, isSelf)
        }
    }
}
