/*
 * Sends a game reservation request through the view model's repository and reports the ApiResult
 * to the optional callback.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.ReserveGameRequest
import com.privilin.cloudpc.android.ui.adapter.HomeCalendarAdapter
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

/**
 * 预约游戏
 *
 * @param gameId 游戏 ID
 * @param callback 预约结果回调
 */
internal suspend fun HomeRankViewModel.reserveGame(gameId: Long, callback: HomeCalendarAdapter.ReserveCallback?) {
    val result = repository.reserveGame(ReserveGameRequest(gameId))
    if (result is ApiResult.Success) {
        // A Success with no result body still counts as a failure, with the reserve_failure
        // string.
        if (result.result != null) {
            callback?.onSuccess()
        } else {
            callback?.onFailure(StringUtils.getString(R.string.reserve_failure, null))
        }
    } else if (result is ApiResult.Failure) {
        // A Failure passes on its own message; any other kind of result calls neither callback
        // method.
        callback?.onFailure(result.msg)
    }
}
