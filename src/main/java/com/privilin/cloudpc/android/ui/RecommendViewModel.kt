package com.privilin.cloudpc.android.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.Ranking
import kotlinx.coroutines.CoroutineScope

/** The "more" list of one home ranking (RecommendMoreFragment): its pages and their exposure. */
class RecommendViewModel : ViewModel() {
    val repository by lazy { NetworkApiImpl }
    val rankListResult = MutableLiveData<ApiResult<RankListBean>>()

    /** Reports the visible games of [list] under page [pageName] and ranking [name]. */
    fun reportExposure(pageName: String, name: String, list: List<RankListData>) {
        RankListViewModel.reportRecommendList(pageName, name, list)
    }
}

/** Loads page [pageNumber] of ranking [rankingId]/[code] into the model's rankListResult. */
fun FetchRankListTask(
    viewModel: RecommendViewModel,
    rankingId: Int,
    code: String,
    pageNumber: Int,
    pageSize: Int,
): suspend CoroutineScope.() -> Unit = {
    val ranking = Ranking(code = code, rankingId = rankingId, pageSize = pageSize, pageNumber = pageNumber)
    viewModel.rankListResult.postValue(viewModel.repository.listRanking(ranking))
}
