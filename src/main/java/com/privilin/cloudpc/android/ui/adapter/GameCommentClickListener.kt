/*
 * Forwards clicks in a GameCommentAdapter to its listener with the comment's game info:
 * TYPE_COMMENT calls onPublishClick, any other type calls onGameClick.
 */
package com.privilin.cloudpc.android.ui.adapter

import android.view.View

class GameCommentClickListener(private val owner: GameCommentAdapter, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            TYPE_COMMENT -> {
                owner.commentInfo?.gameInfo?.let { owner.listener?.onPublishClick(it) }
            }
            else -> {
                // Nothing is sent when commentInfo, its gameInfo or the listener is null.
                val gameCommentInfo = owner.commentInfo ?: return
                val gameInfo = gameCommentInfo.gameInfo ?: return
                owner.listener?.onGameClick(gameInfo)
            }
        }
    }

    companion object {
        const val TYPE_COMMENT = 0
    }
}
