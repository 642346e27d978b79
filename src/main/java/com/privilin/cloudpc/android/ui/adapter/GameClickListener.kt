/*
 * Forwards a tap on a recommended game to the AiHelperCallback: kind 0 calls onGameDetailClick,
 * any other kind calls onGameCardClick, and nothing happens when canInteract is false.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View
import com.privilin.cloudpc.android.network.entity.RecommendedGameItem

class GameClickListener(
    private val canInteract: Boolean,
    private val callback: AiHelperMessageAdapter.AiHelperCallback,
    private val game: RecommendedGameItem,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when(this.kind) {
            0 -> {
                if (canInteract) {
                    callback.onGameDetailClick(game)
                }
            }
            else -> {
                if (canInteract) {
                    callback.onGameCardClick(game)
                }
            }
        }
    }
}
