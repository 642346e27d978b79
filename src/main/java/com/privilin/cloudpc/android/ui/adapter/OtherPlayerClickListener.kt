/*
 * Dispatches a click in a TeamRoomAdapter either to onPlayerClickListener with a player or to
 * onIndexClickListener with the raw position.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View

class OtherPlayerClickListener(
    private val teamRoomAdapter: TeamRoomAdapter,
    private val position: Int,
    private val modelType: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (modelType) {
            // Position is offset by one, so position 1 reads otherPlayers[0]; roomInfo must be
            // non-null or the !! throws.
            MODEL_TYPE_ITEM ->
                // 具体玩家
                teamRoomAdapter.onPlayerClickListener?.invoke(
                    teamRoomAdapter.roomInfo!!.otherPlayers[position - 1]
                )

            else ->
                teamRoomAdapter.onIndexClickListener?.invoke(position)
        }
    }

    companion object {
        /** 具体玩家 */
        const val MODEL_TYPE_ITEM: Int = 0
    }
}
