package com.privilin.cloudpc.android.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MobileCoinRule
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.network.entity.ReportEvent
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.ui.getMobileCoinRule as fetchMobileCoinRule

/** The home rank pages' model (its coroutines name it HomeRankViewModel). */
typealias HomeRankViewModel = RankViewModel

/**
 * One ranking page: its rows page by page (rankListResult, or resultLiveData for the child rank
 * pages), the mobile coin rule banner, game reservation and the exposure report of visible rows.
 */
class RankViewModel : ViewModel() {
    val repository by lazy { NetworkApiImpl }
    val apiLazy = lazy { NetworkApiImpl }

    val coinRuleData = MutableLiveData<MobileCoinRule?>()
    val mobileCoinRule: LiveData<MobileCoinRule?> = coinRuleData

    val rankListResult = MutableLiveData<ApiResult<RankListBean?>>()
    val resultLiveData = MutableLiveData<ApiResult<RankListBean?>>()

    /** Loads the page of [ranking] named by its pageNumber into rankListResult. */
    fun requestRankList(ranking: Ranking) {
        viewModelScope.launch { rankListResult.value = repository.listRanking(ranking) }
    }

    fun loadRankList(ranking: Ranking) = requestRankList(ranking)

    /** As requestRankList, into resultLiveData. */
    fun fetchRank(ranking: Ranking) {
        viewModelScope.launch { resultLiveData.value = repository.listRanking(ranking) }
    }

    fun getMobileCoinRule() {
        viewModelScope.launch { fetchMobileCoinRule() }
    }

    /** Reports the rows from [start] to [end] of [list] as seen (one A_GAME_EX each). */
    fun reportExposure(list: List<RankListData?>, start: Int, end: Int, tabName: String, rankName: String?, pageName: String?) {
        report(list, start, end, tabName, rankName ?: "", pageName ?: "")
    }

    fun reportExposure(list: List<RankListData?>, from: String, start: Int, end: Int, rankName: String?, rankId: String?, pageName: String?) {
        report(list, start, end, from, rankName ?: "", pageName ?: "", rankId ?: "")
    }

    private fun report(list: List<RankListData?>, start: Int, end: Int, tab: String, rankName: String, pageName: String, rankId: String = "") {
        if (list.isEmpty() || start < 0) return
        for (i in start..minOf(end, list.size - 1)) {
            val game = list[i]?.logicGameInfo ?: continue
            val params = mutableMapOf(
                "gameId" to game.gameId,
                "gameName" to (game.name ?: ""),
                "position" to i.toString(),
                "tabName" to tab,
                "rankName" to rankName,
                "rankId" to rankId,
                "pageName" to pageName,
            )
            EventReporter.reportWithParams(ReportEvent.A_GAME_EX, params)
        }
    }
}
