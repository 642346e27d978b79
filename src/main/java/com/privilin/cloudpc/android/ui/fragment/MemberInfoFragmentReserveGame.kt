/*
 * Runs a game reservation for MemberInfoFragment through its repository and reports the outcome as
 * a toast. Success refreshes the reserve state for that game. Failure is logged and its msg is
 * shown with an error icon. Being suspend, it must run inside a coroutine.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.ReserveGameRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

internal suspend fun MemberInfoFragment.reserveGame(gameId: Long) {
    val reserveGameRequest = ReserveGameRequest(gameId)
    when (val result = mRepository.reserveGame(reserveGameRequest)) {
        is ApiResult.Success -> {
            com.blankj.utilcode.util.LogUtils.d("--api  reserveGame() Success ${result.result}")
            // Falls back to the local success text when no message came back.
            val message = result.result?.message ?: StringUtils.getString(R.string.reserve_success, null)
           ToastUtils2.show(message)
            refreshReserve(gameId, true)
        }

        is ApiResult.Failure -> {
            com.blankj.utilcode.util.LogUtils.d(
                DialogHelper.failureToString(result, StringBuilder("--api  reserveGame() Failure == "), " , ")
            )
            ToastUtils2.showWithIcon(R.drawable.ic_ts_error, result.msg)
        }
    }
}
