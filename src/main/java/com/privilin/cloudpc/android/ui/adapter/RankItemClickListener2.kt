/*
 * Click listener that forwards the rank entry and position captured at construction to
 * GameRecommendAdapter.handleItemClick.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.RankListData

class RankItemClickListener2(
    private val adapter: GameRecommendAdapter,
    private val rankListData: RankListData,
    private val position: Int,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Every clickType value, including unknown ones, leads to the same call.
        when (clickType) {
            0 -> adapter.handleItemClick(rankListData, position)
            1 -> adapter.handleItemClick(rankListData, position)
            else -> adapter.handleItemClick(rankListData, position)
        }
    }
}
