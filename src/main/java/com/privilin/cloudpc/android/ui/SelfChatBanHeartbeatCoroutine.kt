/*
 * Sends one social heartbeat for C2CChatActivity through its repository and returns the raw
 * ApiResult, leaving success and failure handling to the caller.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.UserHeartbeatInfo
import com.privilin.cloudpc.android.network.request.BaseRequest

internal suspend fun C2CChatActivity.SelfChatBanHeartbeatCoroutine(): ApiResult<UserHeartbeatInfo> {
    return repository.sendSocialHeartbeat(BaseRequest())
}
