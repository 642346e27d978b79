package com.privilin.cloudpc.android.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.network.ApiDataRepository
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.BossGameInfo
import com.privilin.cloudpc.android.network.entity.BossListData
import com.privilin.cloudpc.android.network.entity.BossListInfo
import com.privilin.cloudpc.android.network.request.BossGameListRequest
import com.privilin.cloudpc.android.network.request.BossGameRequest
import kotlinx.coroutines.launch

/**
 * Data of the boss-fight tab: the strip of games that have bosses, and the bosses of the chosen
 * game page by page. A first page goes to [bossListInfo], each later page to [bossListData]. A
 * failed request publishes null.
 */
class BossFightViewModel : ViewModel() {

    val bossGameInfo = MutableLiveData<BossGameInfo?>()
    val bossListInfo = MutableLiveData<BossListInfo?>()
    val bossListData = MutableLiveData<List<BossListData>?>()

    /** Set once the user taps a game in the strip; only then the boss list pages further. */
    var hasSelectedGame = false

    private var page = 1

    fun setPage(page: Int) {
        this.page = page
    }

    suspend fun loadBossGames() {
        val result = ApiDataRepository.api.listBossGames(BossGameRequest())
        bossGameInfo.value = if (result is ApiResult.Success) result.result else null
    }

    fun loadBossList(logicGameId: Long, isFirstPage: Boolean) {
        if (isFirstPage) page = 1 else page++
        val requestPage = page
        viewModelScope.launch {
            val result = ApiDataRepository.api.listBossConfigPage(BossGameListRequest(logicGameId, requestPage))
            val info = if (result is ApiResult.Success) result.result else null
            if (requestPage == 1) {
                bossListInfo.value = info
            } else {
                bossListData.value = info?.data
            }
        }
    }
}
