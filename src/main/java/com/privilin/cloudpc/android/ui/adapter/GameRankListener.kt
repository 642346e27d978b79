/*
 * Callbacks through which rank-list code passes an item's oliveId, RankListData and position to
 * its host for detail, play, boss-game and URL actions.
 */
package com.privilin.cloudpc.android.ui.adapter

import com.privilin.cloudpc.android.network.entity.RankListData

interface GameRankListener {
    fun onGameDetail(oliveId: String, item: RankListData?, pos: Int)
    fun onStartPlay(item: RankListData?)

    fun onOpenBossGame(oliveId: String)

    fun onOpenUrl(oliveId: String, item: RankListData?, pos: Int)
}
