/*
 * Builds the search screen's ranking pager once the ranking list arrives. It sets a
 * RankFragmentPager on the ViewPager2, links the pager to the TabLayout, and keeps the list
 * padding in step with the selected page. With more than two rankings, a page-change callback
 * tracks the scroll through flags on the activity (isSet, isLabel, fuzzyHide, autoSearch,
 * lastPostion). It uses them to swap padding and to stop a settling scroll near the outer pages.
 * The tab listener stores the selected position, sets padding, reports exposure and, after 500 ms,
 * attaches the rank scroll listener to the pager's inner RecyclerView.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayoutMediator
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.ui.fragment.RankFragmentPager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.KeyboardUtils

class SearchRankingsObserver(private val activity: SearchActivity) :
    (List<Ranking>?) -> Unit {
    override fun invoke(rankings: List<Ranking>?) {
        // A null list leaves the pager and tabs untouched.
        if (rankings == null) {
            return
        }
        val binding = activity.mBinding
        // A page opened with no source (a link's) hands the rank pages "", as their own default reads.
        val rankFragmentPager = RankFragmentPager(
            activity,
            rankings.toMutableList(),
            activity.searchFrom ?: ""
        )
        binding.viewPager.setAdapter(rankFragmentPager)
        // The mediator calls configureTab for each position, so the tab count and labels follow
        // the same rankings list the adapter was built from.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            { tab: TabLayout.Tab, position: Int ->
                configureTab(rankings, tab, position)
            }).attach()
        // With two or fewer rankings no page callback is registered, so padding changes only
        // through tab selection.
        if (rankings.size > 2) {
            binding.viewPager.registerOnPageChangeCallback(object : OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                    // Dragging marks a user swipe (isLabel) and clears isSet. Settling turns on
                    // fuzzyHide, which onPageScrolled uses to stop the scroll. Idle clears both
                    // fuzzyHide and isLabel.
                    when (state) {
                        ViewPager2.SCROLL_STATE_IDLE -> {
                            activity.run {
                                fuzzyHide = false
                                isLabel = false
                            }
                            return
                        }

                        ViewPager2.SCROLL_STATE_DRAGGING -> {
                            activity.run {
                                isSet = false
                                fuzzyHide = false
                                isLabel = true
                            }
                            return
                        }

                        ViewPager2.SCROLL_STATE_SETTLING -> {
                            activity.run {
                                fuzzyHide = true
                            }
                            return
                        }

                        else -> {}
                    }
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    if (!activity.isSet) {
                        // While lastPostion is still -1, autoSearch keeps whatever value it held
                        // before.
                        if (activity.lastPostion != -1) {
                            activity.run {
                                // The second test includes the first, so the result is position >=
                                // lastPostion. For example, with lastPostion 2, position 2 gives
                                // true and position 1 gives false.
                                autoSearch = position > lastPostion || position >= lastPostion
                            }
                        }
                        // Padding is swapped only past the halfway point in the swipe direction:
                        // forward at an offset of at least 0.5, backward at no more than 0.5.
                        if (activity.autoSearch && positionOffset >= 0.5f
                            || !activity.autoSearch && positionOffset <= 0.5f
                        ) {
                            // position is the left page of the visible pair, so 0 covers the first
                            // two pages and rankings.size - 2 covers the last two. With 4
                            // rankings, these are positions 0 and 2.
                            if (position == 0) {
                                activity.setListPadding(
                                    activity.leftPadding,
                                    activity.leftPadding
                                )
                            } else if (position == rankings.size - 2) {
                                activity.setListPadding(
                                    activity.leftPadding,
                                    activity.leftPadding
                                )
                            }
                        }
                    }
                    if (activity.isLabel) {
                        if (activity.fuzzyHide) {
                            // Between inner pages the flag is cleared and this frame returns
                            // early, so only the outer page pairs can have their scroll stopped.
                            if (position != 0
                                && position != rankings.size - 2
                            ) {
                                activity.fuzzyHide = false
                                return
                            }
                            // Forward, the scroll stops once the pixel offset exceeds the page
                            // width minus both paddings. Backward, it stops once the offset drops
                            // to leftPadding or below.
                            if (activity.autoSearch
                                && positionOffsetPixels > activity.defaultPageSizeForWidth - activity.rightPadding - activity.leftPadding
                                || !activity.autoSearch
                                && positionOffsetPixels <= activity.leftPadding
                            ) {
                                (binding.viewPager.getChildAt(0) as RecyclerView).stopScroll()
                                activity.fuzzyHide = false
                            }
                        }
                    }
                }
            })
        }
        binding.tabLayout.addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // This position is stored so that onPageScrolled can judge the swipe direction
                // against it.
                activity.lastPostion = binding.tabLayout.selectedTabPosition
                // Edge tabs get zero padding on their outer side: the first tab uses (0,
                // rightPadding), the last uses (rightPadding, 0), and the others use leftPadding
                // on both sides.
                if (binding.tabLayout.selectedTabPosition == 0) {
                    activity.setListPadding(0, activity.rightPadding)
                } else if (binding.tabLayout.selectedTabPosition == rankings.size - 1) {
                    activity.setListPadding(activity.rightPadding, 0)
                } else {
                    activity.setListPadding(
                        activity.leftPadding, activity.leftPadding
                    )
                }
                activity.reportRankExposure(tab)
                // The listener is attached 500 ms later inside lifecycleScope, so the job is
                // cancelled if the activity is destroyed before the delay ends.
                activity.lifecycleScope.launch {
                    delay(500)
                    activity.setRankScrollListener(
                        binding.viewPager.getChildAt(0) as RecyclerView
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Tab 0 was already selected when the mediator attached, before this listener was added,
        // so its exposure is reported here directly.
        val tab = binding.tabLayout.getTabAt(0)
        tab?.let {
            activity.reportRankExposure(it)
        }
        // With a single ranking, the keyboard is left as is and no scroll listener is attached
        // from this path.
        if (rankings.size > 1) {
            activity.lifecycleScope.launch {
                delay(500)
                KeyboardUtils.hideSoftInput(binding.searchInput.tvSearchInput)
                activity.setRankScrollListener(
                    binding.viewPager.getChildAt(0) as RecyclerView
                )
            }
        }
    }

    companion object {
        /**
         * position indexes rankings directly, so it must stay within the list given to the pager.
         * The tag stores rankingId as a string.
         */
        private fun configureTab(
            rankings: List<Ranking>,
            tab: TabLayout.Tab,
            position: Int
        ) {
            tab.setText(rankings.get(position).name)
            tab.setTag(rankings.get(position).rankingId.toString())
        }
    }
}
