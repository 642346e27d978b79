/*
 * Builds the home sub-tab pages from an optional list of HomeTabData and passes pageType to every
 * page. Each tab's relatedData picks the page kind. Unknown H5 tabs open in a web page, and all
 * other tabs fall back to the recommend page. With no tab list, there is a fixed set of four
 * pages. Stable item IDs are derived from relatedData, and containsItem checks against them.
 * getCachedFragment finds a page the parent's child FragmentManager already holds, so callers can
 * reach live pages without creating new ones.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.HomeTabData
import com.privilin.cloudpc.android.ui.fragment.BossFightGameListFragment
import com.privilin.cloudpc.android.ui.fragment.HistoryFragment
import com.privilin.cloudpc.android.ui.fragment.HomeLatestFragment
import com.privilin.cloudpc.android.ui.fragment.HomeRankFragment
import com.privilin.cloudpc.android.ui.fragment.HomeRecommendFragment
import com.privilin.cloudpc.android.ui.fragment.PcTeamFragment
import com.privilin.cloudpc.android.ui.fragment.WebPayFragment

/**
 * 优化的FragmentStateAdapter，支持获取已缓存的Fragment
 */
class OptimizedHomeViewPagerAdapter(
    val parentFragment: Fragment,
    private val tabs: List<HomeTabData>? = null,
    private val pageType: Int
) : FragmentStateAdapter(parentFragment) {

    /**
     * 获取指定位置的Fragment（如果已创建）
     */
    fun getCachedFragment(position: Int): Fragment? {
        return try {
            val fragmentManager = parentFragment.childFragmentManager
            // ViewPager2's FragmentStateAdapter tags each page it adds with "f" plus its item ID.
            // This lookup therefore finds only pages already attached, and returns null for pages
            // never created.
            val fragmentTag = "f${getItemId(position)}"
            fragmentManager.findFragmentByTag(fragmentTag)
        } catch (e: Exception) {
            LogUtils.e("OptimizedHomeViewPagerAdapter", "getCachedFragment error: ${e.message}")
            null
        }
    }
    
    override fun getItemCount(): Int {
        // When no tab list is given, four default pages are shown, matching positions 0 to 3 in
        // the fallback below.
        return tabs?.size ?: 4 // 默认4个页面，容错处理
    }
    
    override fun createFragment(position: Int): Fragment {
        return when {
            // The item count equals tabs.size whenever tabs is present, so this branch handles
            // every position in that case. The fallback below is used only when tabs is null.
            tabs != null && position < tabs.size -> {
                val tabData = tabs[position]
                when (tabData.relatedData) {
                    "content_recommend" -> HomeRecommendFragment.newInstance(position, pageType)
                    "played_ranking" -> HistoryFragment.newInstance(position, tabData.data, pageType)
                    "ranking_list" -> HomeRankFragment.newInstance(position, pageType)
                    "ranking_boss_fight" -> BossFightGameListFragment.newInstance(position, pageType)
                    "same_screen" -> PcTeamFragment.newInstance(pageType, position)
                    "new_ranking_group1", "new_ranking_group2", "new_ranking_group3", "new_ranking" -> 
                        HomeLatestFragment.newInstance(position, tabData.data, pageType)
                    else -> {
                        // 检查dataType
                        if (tabData.dataType == 1 && !TextUtils.isEmpty(tabData.relatedData)) {
                            // [H5] 类型，使用WebPayFragment
                            WebPayFragment.newInstance(
                                tabData.relatedData,
                                0,
                                null,
                                false,
                                false,
                                pageType,
                                true,
                                0,
                                position,
                                tabData.tabName
                            )
                        } else {
                            // Non-H5 tabs, and H5 tabs with empty relatedData, whose relatedData
                            // is unrecognised show the recommend page.
                            HomeRecommendFragment.newInstance(position, pageType)
                        }
                    }
                }
            }
            else -> when (position) {
                // Default layout: recommend, rank, history, latest. Any other position gets
                // recommend.
                0 -> HomeRecommendFragment.newInstance(position, pageType)
                1 -> HomeRankFragment.newInstance(position, pageType)
                2 -> HistoryFragment.newInstance(position, null, pageType)
                3 -> HomeLatestFragment.newInstance(position, null, pageType)
                else -> HomeRecommendFragment.newInstance(position, pageType)
            }
        }
    }
    
    override fun getItemId(position: Int): Long {
        // 为每个位置生成稳定的ID，确保Fragment复用
        val tabData = tabs?.getOrNull(position) ?: return position.toLong()
        // The ID is relatedData's hash plus the position, or twice the position when relatedData
        // is null. Example: a tab at position 2 with null relatedData gets ID 4. With no tab at
        // that position, the ID is just the position.
        val baseId = tabData.relatedData?.hashCode()?.toLong()
            ?: position.toLong()
        return baseId + position
    }
    
    /**
     * ViewPager2 uses containsItem to decide whether a saved page still belongs to the adapter. It
     * scans every current position's ID, so it stays consistent with getItemId as tabs change.
     */
    override fun containsItem(itemId: Long): Boolean {
        // 检查是否包含指定ID的项目
        for (i in 0 until itemCount) {
            if (getItemId(i) == itemId) {
                return true
            }
        }
        return false
    }
    
}
