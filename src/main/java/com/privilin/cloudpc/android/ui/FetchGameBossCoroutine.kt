/*
 * Loads the boss configuration list for one id and group id and publishes it to the view model's
 * bossListInfo.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.BossGroupDetailRequest

class FetchGameBossCoroutine(
    private val id: Long,
    private val groupId: Long,
    private val viewModel: BossViewModel
) {

    suspend operator fun invoke() {
        when (val result = NetworkApiImpl.listBossConfigs(BossGroupDetailRequest(id, groupId))) {
            is ApiResult.Success -> {
                viewModel.bossListInfo.setValue(result.result)
            }
            is ApiResult.Failure -> {
                // On failure null is published, so observers see the previous list cleared rather
                // than kept.
                viewModel.bossListInfo.setValue(null)
            }
        }
    }
}
