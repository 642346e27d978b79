/*
 * Stores every recommended game on the activity, then shows the suggestion label row for only
 * those games whose resolved name and resolved id are both non-blank.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.privilin.cloudpc.android.network.entity.RecommendedGameItem
import com.privilin.cloudpc.android.network.entity.getResolvedGameId
import com.privilin.cloudpc.android.network.entity.getResolvedName

class AiHelperGamesHandler(private val activity: AiHelperActivity) : (List<RecommendedGameItem>) -> Unit {
    override fun invoke(games: List<RecommendedGameItem>) {
        activity.recommendedGames = games
        val validGames = games.filter { item ->
            val name = item.getResolvedName() ?: ""
            name.isNotBlank() && !item.getResolvedGameId().isNullOrBlank()
        }
        // With no valid games, the row's visibility and labels are left as they were; they are not
        // hidden or cleared.
        if (validGames.isNotEmpty()) {
            activity.mBinding.labelsSuggestions.visibility = View.VISIBLE
            activity.mBinding.labelsSuggestions.setLabels(validGames, AiHelperLabelHandler(activity))
            activity.mBinding.labelsSuggestions.setOnLabelClickListener(AiHelperLabelHandler(activity))
        }
    }
}
