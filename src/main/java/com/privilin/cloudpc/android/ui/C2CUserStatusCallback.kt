/*
 * IM callback that turns fetched user statuses into the chat screen's online indicator.
 */
package com.privilin.cloudpc.android.ui

import com.tencent.imsdk.v2.V2TIMUserStatus
import com.tencent.imsdk.v2.V2TIMValueCallback

internal class C2CUserStatusCallback(
    private val activity: C2CChatActivity
) : V2TIMValueCallback<Any> {

    override fun onSuccess(result: Any?) {
        (result as List<V2TIMUserStatus>).forEach {
            val state = it.statusType == V2TIMUserStatus.V2TIM_USER_STATUS_ONLINE
            C2CChatActivity.updateOnlineStatusView(activity, state)
        }
    }

    override fun onError(code: Int, desc: String) {

    }
}
