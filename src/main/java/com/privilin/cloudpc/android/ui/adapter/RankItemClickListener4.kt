/*
 * Handles a click on a rank list entry by calling back into the LatestRecommendAdapter that owns
 * it, with an action code choosing the path. The three-argument constructor fixes the code at 0,
 * and the four-argument one takes it explicitly.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.text.TextUtils
import android.view.View
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.utils.FormatUtils

class RankItemClickListener4 : View.OnClickListener {
    private val rankItem: RankListData
    private val myself: LatestRecommendAdapter
    private val position: Int
    private val action: Int

    constructor(rankItem: RankListData, owner: LatestRecommendAdapter, position: Int) {
        myself = owner
        this.rankItem = rankItem
        action = 0
        this.position = position
    }

    constructor(
        owner: LatestRecommendAdapter,
        rankItem: RankListData,
        position: Int,
        action: Int
    ) {
        myself = owner
        this.rankItem = rankItem
        this.action = action
        this.position = position
    }

    override fun onClick(v: View?) {
        when (action) {
            // Action 0 opens the game detail only when the banner info has a non-empty gameId.
            // Missing info or an empty id does nothing, and so does a null itemListener.
            0 -> {
                val info = rankItem.newRankingBannerInfo
                val gameId = info?.gameId ?: ""
                if (!TextUtils.isEmpty(gameId)) {
                    myself.itemListener?.onGameDetail(gameId, rankItem, position)
                }
            }

            1 -> {
                myself.handleContentClick(rankItem, position)
            }

            // Action 2 drops a click that FormatUtils.isDoubleClick reports as a repeat. Code 1
            // and all other codes go straight to handleContentClick.
            2 -> {
                if (!FormatUtils.isDoubleClick()) {
                    myself.handleContentClick(rankItem, position)
                }
            }

            else -> {
                myself.handleContentClick(rankItem, position)
            }
        }
    }
}
