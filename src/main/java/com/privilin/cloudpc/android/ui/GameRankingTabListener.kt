/*
 * Restyles tabs when the selection changes and reports the newly selected ranking. A tab's
 * position indexes activity.rankings, so tab order must match that list.
 */
package com.privilin.cloudpc.android.ui

import com.google.android.material.tabs.TabLayout
import com.privilin.cloudpc.android.network.entity.GameRanking

/**
 * [SelectedGamesCollectionActivity] 的 tab 选中变化回调
 */
class GameRankingTabListener(
    private val activity: SelectedGamesCollectionActivity
) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab ?: return
        val position: Int = tab.position
        // A position at or past the end of rankings is ignored, so no style is applied and nothing
        // is reported.
        if (position >= activity.rankings.size) return
        val ranking: GameRanking = activity.rankings[position]
        // A null at any step of the chain gives a null labelColor.
        val labelColor: String? = ranking.extraConfig?.memberGameCollectionConfig?.labelColor
        // with(activity) supplies the receiver for the tab style extension functions.
        with(activity) { tab.applySelectedTabStyle(labelColor) }
        activity.reportRankingSelected(ranking)
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        tab ?: return
        with(activity) { tab.applyUnselectedTabStyle() }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        // no op
    }
}
