/*
 * A click listener that passes a ranking entry and its position to the adapter's item-click
 * handler.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.RankListData

class RankListClickListener(
    private val handler: RankListAdapter,
    private val rankListData: RankListData,
    private val position: Int,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Type 0, type 1 and every other value all call handleItemClick with the same arguments.
        when (type) {
            0 -> handler.handleItemClick(rankListData, position)
            1 -> handler.handleItemClick(rankListData, position)
            else -> handler.handleItemClick(rankListData, position)
        }
    }
}
