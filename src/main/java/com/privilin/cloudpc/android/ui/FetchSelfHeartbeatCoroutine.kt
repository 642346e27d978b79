/*
 * Sends a social heartbeat with a default BaseRequest through the group chat activity's repository
 * and returns the ApiResult unchanged. Being a suspend function, it must be called from a
 * coroutine.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.UserHeartbeatInfo
import com.privilin.cloudpc.android.network.request.BaseRequest

class FetchSelfHeartbeatCoroutine(
    private val activity: GroupChatActivity
) {
    suspend operator fun invoke(): ApiResult<UserHeartbeatInfo> {
        val request = BaseRequest()
        return activity.repository.sendSocialHeartbeat(request)
    }
}
