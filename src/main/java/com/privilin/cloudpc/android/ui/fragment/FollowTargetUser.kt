/*
 * Sends a follow request for the target user and reports the result with a toast. On success, it
 * reloads the profile so the new follow state shows.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import kotlin.coroutines.cancellation.CancellationException

/**
 * Every outcome but cancellation, including a thrown exception, ends in a toast, so a follow
 * attempt never finishes silently.
 */
internal suspend fun followTargetUser(targetId: String, fragment: UserProfileFragment) {
    try {
        val request = FollowUserRequest(targetId)
        // The network call suspends here. The fragment may be detached by the time it returns.
        when (val result = NetworkApiImpl.followUser(request)) {
            is ApiResult.Success -> {
                ToastUtils2.show(StringUtils.getString(R.string.follow_success, null))
                // The reload runs only while the fragment is still attached. The success toast
                // shows either way.
                if (fragment.isAdded) {
                    fragment.loadUserProfile()
                }
            }
            is ApiResult.Failure -> {
                LogUtils.e("UserProfileFragment", "关注失败: ${result.msg}")
                // The server's message is preferred. The generic follow-failed text is used only
                // when msg is null.
                ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.follow_failed, null))
            }
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine actually stops. Without this, the Exception
        // catch below would swallow it and show a failure toast.
        throw e
    } catch (e: Exception) {
        LogUtils.e("UserProfileFragment", "关注异常", e)
        ToastUtils2.show(StringUtils.getString(R.string.follow_failed, null))
    }
}
