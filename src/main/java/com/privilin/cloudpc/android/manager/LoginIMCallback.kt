/*
 * Handles the result of the IM SDK login. On error it clears loginState, reports the failure and,
 * for codes 6206 or 70001, relaunches login up to three times before telling waiting callers. On
 * success it resets the retry count, sets the user's profile, joins the world chat room, swaps in
 * fresh message and SDK listeners, restarts the heartbeat, then runs and clears the pending
 * callbacks.
 */
package com.privilin.cloudpc.android.manager

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.UserManager
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import kotlinx.coroutines.launch

class LoginIMCallback(private val imManager: IMManager) : V2TIMCallback {
    override fun onError(code: Int, desc: String?) {
        LogUtils.e(
            "IMManager",
            "loginIM failure, code:$code, desc:$desc"
        )
        imManager.loginState.value = false

        EventReporter.reportWithExtend(
            ReportEvent.GET_IM_SDK_MSG,
            "message",
            "loginIM failure, code:$code, desc:$desc"
        )

        // 登录失败重试逻辑
        if (code == 6206 || code == 70001) {
            // retryCount is reset only on success, so with it at 3 a fourth consecutive failure
            // skips the retry and falls through to notify.
            if (imManager.retryCount < 3) {
                imManager.retryCount++
                LogUtils.i(
                    "IMManager",
                    "正在重新获取IM签名并登录，重试次数：${imManager.retryCount}"
                )
                imManager.scope.launch {
                    LoginErrorRetryCoroutine(imManager).invoke()
                }
                // Returning here keeps waiting callers pending until the retry finishes.
                return
            }
        }

        imManager.notifyLoginCallbacks(code, "登录失败")
    }

    override fun onSuccess() {
        LogUtils.i("IMManager", "loginIM success")
        imManager.retryCount = 0
        imManager.loginState.value = true

        // 设置用户信息
        val bean = UserManager.getUserInfo()
        if (bean != null) {
            // imSign must be set before login succeeds, or this throws.
            bean.imUserId = imManager.imSign!!.uid
            val info = V2TIMUserFullInfo()
            info.setNickname(bean.nickName)
            info.setFaceUrl(bean.headImgUrl)
            V2TIMManager.getInstance().setSelfInfo(info, null)
        }
        // 加入世界聊天室
        V2TIMManager.getInstance().joinGroup(
            "world_chat_room",
            "it's me!",
            JoinWorldRoomCallback()
        )


        // Removing the previous listener first keeps only one message listener registered across
        // repeated logins.
        if (imManager.simpleMsgListener != null) {
            V2TIMManager.getInstance().removeSimpleMsgListener(imManager.simpleMsgListener)
        }
        imManager.simpleMsgListener = IMMessageListener(imManager)
        V2TIMManager.getInstance().addSimpleMsgListener(imManager.simpleMsgListener)

        // 设置IMSDK Listener
        imManager.imsdkListener = IMSdkListener(imManager)
        V2TIMManager.getInstance().addIMSDKListener(imManager.imsdkListener)


        // 心跳轮询
        if (UserManager.getUserId() == -1L) {
            LogUtils.d(
                "IMManager",
                "心跳轮询跳过: 用户未登录"
            )
        } else {
            // Stopping the old job first keeps a single heartbeat loop running.
            imManager.stopHeartbeat()
            imManager.heartbeatJob = imManager.scope.launch {
                HeartbeatCoroutine(imManager).invoke(this)
            }
        }

        // 通知所有等待的回调
        synchronized(imManager.loginCallbacks) {
            // Callbacks run under the lock and are then cleared, so each is called once.
            imManager.loginCallbacks.forEach {
                it.onSuccess?.invoke()
            }
            imManager.loginCallbacks.clear()
        }
        imManager.isLoggingIn = false
    }
}
