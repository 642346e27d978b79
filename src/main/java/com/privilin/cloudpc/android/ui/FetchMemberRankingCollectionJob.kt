/*
 * Asks the network layer for the member game-collection ranking list using a default
 * CommonRequest. When the call succeeds with a non-empty list, the list is passed to setupTabs.
 * Tab styles are refreshed in the success, failure and caught-exception paths.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import kotlin.coroutines.cancellation.CancellationException

/**
 * scheduleDelayedTask runs exactly once on success, failure and thrown exception; cancellation is rethrown without it.
 */
suspend fun SelectedGamesCollectionActivity.fetchMemberRankingCollection() {
    try {
        // 创建 CommonRequest 实例
        val request = CommonRequest()
        
        // 调用 API 获取会员游戏合集排行榜列表
        val result = NetworkApiImpl.listMemberRankingCollection(request)
        
        when (result) {
            is ApiResult.Success -> {
                val gameRanking = result.result
                // A null result body and a null list both lead to the no-data branch below.
                val rankingList = gameRanking?.rankingList
                
                LogUtils.d("获取会员游戏合集排行榜列表成功: $rankingList")
                
                // This runs before the list check, so tabs are restyled even when the list is null
                // or empty.
                refreshTabStylesDelayed()
                
                // 处理排行榜数据
                if (rankingList != null && rankingList.isNotEmpty()) {
                    LogUtils.d("找到 ${rankingList.size} 个榜单")
                    
                    // The tabs are built only from a non-empty list.
                    setupTabs(rankingList)
                    
                } else {
                    LogUtils.d("没有找到榜单数据")
                }
            }
            
            is ApiResult.Failure -> {
                refreshTabStylesDelayed()
                
                LogUtils.e("获取会员游戏合集排行榜列表失败: ${result.code} - ${result.msg}")
            }
        }
        
    } catch (e: CancellationException) {
        // This is rethrown ahead of the generic Exception handler so coroutine cancellation
        // propagates and is not logged as a failure.
        throw e
    } catch (e: Exception) {
        refreshTabStylesDelayed()
        
        LogUtils.e("获取会员游戏合集排行榜列表异常: ${e.message}")
    }
}
