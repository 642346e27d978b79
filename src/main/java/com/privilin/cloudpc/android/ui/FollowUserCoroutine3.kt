/*
 * Follows a user through the chat activity's repository and shows the outcome. On success the
 * activity's follow button is set to the status given to the constructor, and a localized success
 * toast appears. A failure result logs its code and message and shows that message in a toast. Any
 * exception thrown during the call is caught, logged and shown the same way, so it never reaches
 * the launching coroutine.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 关注用户
 */
class FollowUserCoroutine3(
    private val userId: String,
    private val activity: C2CChatActivity,
    private val successStatus: Int
) {

    suspend fun execute() {
        try {
            val request = FollowUserRequest(userId)
            val result = activity.repository.followUser(request)
            when (result) {
                is ApiResult.Success -> {
                    LogUtils.d(activity.className, "关注用户成功")
                    activity.updateFollowButton(successStatus)
                    ToastUtils2.show(StringUtils.getString(R.string.follow_success, null))
                }
                is ApiResult.Failure -> {
                    LogUtils.e(activity.className, "关注用户失败: ${result.code}, ${result.msg}")
                    ToastUtils2.show("关注失败: ${result.msg}")
                }
            }
        } catch (e: Exception) {
            LogUtils.e(activity.className, "关注用户异常: ${e.message}")
            ToastUtils2.show("关注失败: ${e.message}")
        }
    }
}
