/*
 * Ends the enqueue for a RoomRequest2 by calling endMasterEnqueue on the IO dispatcher and returns
 * its ApiResult of String.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.RoomRequest2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ApiDataRepository.roomQueueEnd(request: RoomRequest2): ApiResult<String?> =
    withContext(Dispatchers.IO) {
        api.endMasterEnqueue(request)
    }
