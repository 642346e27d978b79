/*
 * Calls the repository's enterGame once per invoke. On success it stores the returned game history
 * ID in the activity's pendingState. A failure is only logged and leaves pendingState unchanged.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.GameStartRequest

class GameIntoCoroutine(
    private val activity: GameActivity,
    private val request: GameStartRequest
) {
    suspend operator fun invoke() {
        val result = activity.repository.enterGame(request)
        when (result) {
            is ApiResult.Success -> {
                val gameStart = result.result// GameStart
                activity.pendingState = gameStart!!.gameHistoryId
                LogUtils.d("--api gameInto() Success == ${activity.pendingState}")
            }

            is ApiResult.Failure -> {
                LogUtils.d("--api gameInto() Failure == ${result.code}" + " , " + result.msg)
            }
        }
    }
}
