/*
 * Lists running computers through the shared API client, and because no request is stored, each
 * call sends an identical query.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.RunningComputer
import kotlinx.coroutines.CoroutineScope

class RunningComputerFetch {

    suspend operator fun invoke(viewModelScope: CoroutineScope): ApiResult<List<RunningComputer>> {
        return ApiDataRepository.api.listRunningComputers()
    }
}
