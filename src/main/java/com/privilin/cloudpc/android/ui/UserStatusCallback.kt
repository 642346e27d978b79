/*
 * Receives user status results for C2CChatActivity. For each status with a user ID, it logs the
 * status and pushes its online flag to the chat's status view.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMUserStatus
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * 获取用户在线状态的回调实现类
 */
class UserStatusCallback(
    private val chatActivity: C2CChatActivity
) : V2TIMValueCallback<List<V2TIMUserStatus>> {

    override fun onSuccess(statusList: List<V2TIMUserStatus>?) {
        val statusMap = mutableMapOf<String, Boolean>()
        // A status counts as online only when statusType equals 1. Entries with a null userID are
        // skipped. When there are several entries, each one updates the same view, so the last one
        // with a userID decides what stays shown.
        statusList?.forEach { status ->
            val isOnline = status.statusType == 1
            status.userID?.let { userId ->
                statusMap[userId] = isOnline
                LogUtils.d(
                    chatActivity.className,
                    "获取用户状态: userId=$userId, isOnline=$isOnline"
                )

                // 更新UI
                chatActivity.updateOnlineStatusView(isOnline)
            }
        }
    }

    override fun onError(code: Int, desc: String?) {
        LogUtils.e(
            chatActivity.className,
            "获取用户状态失败, code=$code, desc=$desc"
        )
    }
}
