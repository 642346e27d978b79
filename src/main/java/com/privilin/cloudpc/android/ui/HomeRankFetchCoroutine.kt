/*
 * Requests home ranking data and posts it into four LiveData fields of MainViewModel. A failed
 * call, null data or an empty rankingHome list sets all four fields to null.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.RecommendRankDataRequest

/** 拉取首页榜单数据并更新各榜单数据，失败或无数据时置空 */
internal suspend fun fetchHomeRank(viewModel: MainViewModel, refreshEditorRanking: Int) {
  when (val result = viewModel.networkClient.getRankingInfo(RecommendRankDataRequest(refreshEditorRanking))) {
    is ApiResult.Success -> {
      val data = result.result
      // Only rankingHome is checked, so empty PC or mobile lists are still posted when rankingHome
      // has entries.
      if (data != null && data.rankingHome.isNotEmpty()) {
        // Both C and D receive rankingHome. postValue lets this code run off the main thread.
        viewModel.rankingHomeListCData.postValue(data.rankingHome)
        viewModel.rankingHomeListAData.postValue(data.rankingPc)
        viewModel.rankingHomeListBData.postValue(data.rankingMobile)
        viewModel.rankingHomeListDData.postValue(data.rankingHome)
      } else {
        viewModel.rankingHomeListCData.postValue(null)
        viewModel.rankingHomeListAData.postValue(null)
        viewModel.rankingHomeListBData.postValue(null)
        viewModel.rankingHomeListDData.postValue(null)
      }
    }
    is ApiResult.Failure -> {
      viewModel.rankingHomeListCData.postValue(null)
      viewModel.rankingHomeListAData.postValue(null)
      viewModel.rankingHomeListBData.postValue(null)
      viewModel.rankingHomeListDData.postValue(null)
    }
  }
}
