/*
 * Holds rank-list results for observers and reports recommended games as one event. The mutable
 * LiveData is internal and is exposed read-only as rankResult. The companion's reporter keeps
 * entries with complete game info and maps each to a HomeLogData2 tagged 首页 and 推荐 with the tab
 * type and ranking id. It then sends the whole list as JSON in a single report.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.HomeLogData2
import com.privilin.cloudpc.android.network.entity.RankListBean
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.blankj.utilcode.util.GsonUtils

class RankListViewModel : ViewModel() {
    /**
     * Wraps the NetworkApiImpl object in a Lazy, so the first access only returns that object.
     */
    internal val apiService: Lazy<NetworkApiImpl> = lazy() { NetworkApiImpl }
    internal val rankListResult = MutableLiveData<ApiResult<RankListBean>>()
    val rankResult: LiveData<ApiResult<RankListBean>> = rankListResult

    companion object {
        /** 上报推荐列表中信息完整的游戏数据。 */
        fun reportRecommendList(from: String, tabType: String?, recommendList: List<RankListData>) {
            if (recommendList.isEmpty()) return
            val reportList = mutableListOf<HomeLogData2>()
            recommendList.forEach() { namedBean ->
                val gameBasicInfo = namedBean.gameBasicInfo
                // An entry is kept only if it has gameBasicInfo with a non-empty gameId and
                // gameName and its rankingId's string form is non-empty.
                if (gameBasicInfo != null && !TextUtils.isEmpty(gameBasicInfo.gameId) && !TextUtils.isEmpty(gameBasicInfo.gameName) && !TextUtils.isEmpty(namedBean.rankingId.toString())) {
                    reportList.add(
                        HomeLogData2(
                            gameBasicInfo.gameId,
                            gameBasicInfo.gameName,
                            "首页",
                            "推荐",
                            tabType,"",
                            if (TextUtils.isEmpty(namedBean.rankingId.toString())) "" else namedBean.rankingId.toString(),
                        )
                    )
                }
            }
            // If every entry was filtered out, nothing is reported.
            if (reportList.isNotEmpty()) {
                // The caller's from is set on ReportEvent.A_GAME_EX before sending, and the list
                // goes as one JSON string under the gameList key.
                EventReporter.reportWithExtend(
                    ReportEvent.A_GAME_EX.apply { this.from = from },
                    "gameList",
                     GsonUtils.toJson(reportList)
                )
            }
        }
    }
}
