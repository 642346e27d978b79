/*
 * Fetches the boss board for one logic game id and publishes it to the view model's bossBoardInfo,
 * so observers see either the returned board or null.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BossGroupRequest

class BossBoardFetchTask(
    private val logicGameId: Long,
    private val viewModel: BossViewModel
) {
    suspend fun run() {
        val res = NetworkApiImpl.getBossBoardByGameId(BossGroupRequest(logicGameId))
        // A failed request clears the board rather than keeping the previous one, so a failed
        // refresh never leaves an old board on screen.
        when (res) {
            is ApiResult.Success -> {
                if (res.result == null) {
                    viewModel.bossBoardInfo.value = null
                } else {
                    viewModel.bossBoardInfo.value = res.result
                }
            }
            is ApiResult.Failure -> viewModel.bossBoardInfo.value = null
        }
    }
}
