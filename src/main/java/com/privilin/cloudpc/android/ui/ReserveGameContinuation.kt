/*
 * Asks the repository to reserve a game by id and reports the result to the calendar adapter's
 * callback. Success calls onSuccess, and failure calls onFailure with the server message. Each
 * case is logged at debug level first.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReserveGameResult
import com.privilin.cloudpc.android.network.request.ReserveGameRequest
import com.privilin.cloudpc.android.ui.adapter.HomeCalendarAdapter

internal suspend fun MemberReservationActivity.reserveGame(gameId: Long, callback: HomeCalendarAdapter.ReserveCallback) {
    val response: ApiResult<ReserveGameResult> =
        repository.reserveGame(ReserveGameRequest(gameId))
    // Only Success and Failure are handled, so a result of any other ApiResult type calls neither
    // callback.
    if (response is ApiResult.Success) {
        LogUtils.d("--api  reserveGame() Success " + response.result)
        callback.onSuccess()
    } else if (response is ApiResult.Failure) {
        LogUtils.d(DialogHelper.failureToString(response, StringBuilder("--api  reserveGame() Failure == "), " , "))
        callback.onFailure(response.msg)
    }
}
