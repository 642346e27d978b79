package com.privilin.cloudpc.android.ui

// Coroutine body launched by AiHelperViewModel.loadRecommendedGames.
class RecommendedGamesLoader(
    private val viewModel: AiHelperViewModel
) {
    suspend fun load() {
        // Any exception from the fetch propagates unchanged to the launching coroutine.
        viewModel.loadRecommendedGames()
    }
}
