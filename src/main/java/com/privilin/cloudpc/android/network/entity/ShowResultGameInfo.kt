/*
 * Holds a game type with optional search item, black cards and news, and maps the type to a
 * localized title.
 */
package com.privilin.cloudpc.android.network.entity

import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

data class ShowResultGameInfo(
    val gameType: String,
    val resultGameInfo: SearchGameItem?,
    val blackCards: BlackCards?,
    val news: News?
) {
    fun showName(): String {
        // Only the exact strings LOGIC_GAME and ARM_GAME get a resource title; any other value,
        // including another letter case, yields an empty string.
        return if (gameType == "LOGIC_GAME") {
            StringUtils.getString(R.string.title_1080p, null)
        } else if (gameType == "ARM_GAME") {
            StringUtils.getString(R.string.mobile_game_title, null)
        } else {
            ""
        }
    }
}
