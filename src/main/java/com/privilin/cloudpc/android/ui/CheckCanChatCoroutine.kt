/*
 * Asks the repository whether the current user may message activity.targetUserId and applies the
 * answer to C2CChatActivity. A result of 0, 1 or 2 becomes chatAllowMode, and then the allow-mode
 * state, send-limit tip, peer-frozen tip and composer visibility are refreshed in that order. Any
 * other value, a Failure or an exception leaves chatAllowMode null.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CheckCanChatRequest

suspend fun CheckCanChatCoroutine(activity: C2CChatActivity) {
        try {
            val request = CheckCanChatRequest(activity.targetUserId)
            val response: ApiResult<Int> = activity.repository.checkCanChat(request)

            when (response) {
                is ApiResult.Success -> {
                    val raw = response.result

                    // For example, raw = 3 fails all three comparisons, so chatAllowMode becomes
                    // null while the full success refresh below still runs.
                    val mode = if (raw == 0 || raw == 1 || raw == 2) {
                        // 合法值直接赋值
                        raw
                    } else {
                        // 返回值为空或非 0/1/2 时，按「未查询」处理
                        LogUtils.w(activity.className, "checkCanChat 返回值非 0/1/2: $raw，按未查询处理")
                        null
                    }
                    activity.chatAllowMode = mode
                    LogUtils.d(activity.className, "校验私聊权限成功: chatAllowMode=${activity.chatAllowMode}")

                    activity.updateAllowModeState()
                    C2CChatActivity.showSendLimitTip(activity)
                    C2CChatActivity.showPeerFrozenTip(activity)
                    activity.updateComposerVisibility()
                }

                is ApiResult.Failure -> {
                    LogUtils.e(activity.className, "校验私聊权限失败: ${response.code}, ${response.msg}")
                    // 接口返回失败时按未查询处理
                    activity.chatAllowMode = null
                    // Unlike success, this path skips the allow-mode state and both tips and
                    // refreshes only the composer.
                    activity.updateComposerVisibility()
                }
            }
        } catch (e: Exception) {
            // This also catches anything thrown by the refresh calls in the success branch, not
            // just by the request.
            LogUtils.e(activity.className, "校验私聊权限异常: ${e.message}")
            activity.chatAllowMode = null
            activity.updateComposerVisibility()
        }
    }
