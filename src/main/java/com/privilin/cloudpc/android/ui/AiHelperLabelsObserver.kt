/*
 * Resets the AI helper conversation whenever a Long is emitted, then shows recommended game labels
 * or asks for them. It clears the saved list state, refreshes the message list, empties the input,
 * updates the send button and raises the keyboard. Only games with a non-blank resolved name and
 * game ID are bound to the labels view, each binding with a new AiHelperLabelHandler.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.network.entity.getResolvedGameId
import com.privilin.cloudpc.android.network.entity.getResolvedName
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.KeyboardUtils

/**
 * 重置会话并展示推荐游戏标签
 */
class AiHelperLabelsObserver(
    private val activity: AiHelperActivity
)  : (Long) -> Unit {

    /**
     * sessionStartTime is not read, so any emitted value resets the conversation view.
     */
    override fun invoke(sessionStartTime: Long) {
        activity.lastListState = null

        activity.refreshMessageList()
        activity.binding.etInput.setText("")
        activity.updateSendButton()
        KeyboardUtils.showSoftInput(activity.binding.etInput)

        // 只保留名称和游戏 ID 都有效的推荐游戏
        val bindable = activity.recommendedGames.filter { g ->
            val name = g.getResolvedName() ?: ""

            name.isNotBlank() && !g.getResolvedGameId().isNullOrBlank()
        }

        // 有可用的推荐游戏则直接展示, 否则重新请求
        if (bindable.isNotEmpty()) {
            activity.binding.labelsSuggestions.visibility = View.VISIBLE
            activity.binding.labelsSuggestions.setLabels(
                bindable,
                AiHelperLabelHandler(activity = activity)
            )
            activity.binding.labelsSuggestions.setOnLabelClickListener(AiHelperLabelHandler(activity = activity))
        } else {
            val viewModel = activity.viewModel
            // With no usable games, RecommendedGamesLoader runs in the view model's scope, so the
            // load belongs to the view model rather than this observer.
            viewModel.viewModelScope.launch {
                RecommendedGamesLoader(
                    viewModel = viewModel
                ).load()
            }
        }
    }
}
