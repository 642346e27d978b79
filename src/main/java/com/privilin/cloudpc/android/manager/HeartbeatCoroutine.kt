/*
 * Runs the periodic IM heartbeat for the coroutine that owns the given scope. Each round it checks
 * that a user is logged in, calls the social heartbeat API and stores the returned banEndTime
 * through UserManager.setTimeBalance, then waits five minutes. A logged-out user makes it call
 * manager.stopHeartbeat and leave the loop; LoginIMCallback.onSuccess is what launches it.
 */
package com.privilin.cloudpc.android.manager

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.UserHeartbeatInfo
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.utils.UserManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * 心跳包协程包装类
 */
class HeartbeatCoroutine(
    private val manager: IMManager
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            // A user id of -1 means no logged-in user; checking it every round ends polling within
            // one delay period after logout.
            if (UserManager.getUserId() == -1L) {
                LogUtils.d(
                    "IMManager",
                    "心跳轮询停止: 用户未登录"
                )
                manager.stopHeartbeat()
                break
            }
            // Errors are only logged so a single failed call does not end the loop.
            try {
                val result = NetworkApiImpl.sendSocialHeartbeat(BaseRequest())
                when (result) {
                    is ApiResult.Success -> {
                        // A null result body gives a null banEndTime, which is stored as is.
                        val banEndTime = (result.result as UserHeartbeatInfo?)?.banEndTime
                        
                        // 更新禁言截止时间
                        UserManager.setTimeBalance(banEndTime)
                        LogUtils.d(
                            "IMManager",
                            "心跳接口调用成功: banEndTime=$banEndTime"
                        )
                    }

                    is ApiResult.Failure -> {
                        LogUtils.e(
                            "IMManager",
                            "心跳接口调用失败: ${result.code}, ${result.msg}"
                        )
                    }
                }
            } catch (e: Exception) {
                LogUtils.e(
                    "IMManager",
                    "心跳接口调用异常: ${e.message}"
                )
            }
            // 5 * 60 * 1000 = 300000 ms; delay suspends cancellably, so cancelling the job ends
            // the loop here.
            delay(5 * 60 * 1000) // 每5分钟轮询一次
        }
    }
}
