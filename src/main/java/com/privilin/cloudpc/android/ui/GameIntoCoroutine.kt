package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.c_2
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
                // Keeps the returned game history id on the activity. On Failure, pendingState is
                // left as it was.
                activity.pendingState = gameStart!!.gameHistoryId
                c_2.a("--api gameInto() Success == ${activity.pendingState}")
            }

            is ApiResult.Failure -> {
                c_2.a("--api gameInto() Failure == ${result.code}" + " , " + result.msg)
            }
        }
    }
}
