/*
 * Sends an unfollow request for the target user and reports the result with a toast. On success,
 * it also logs an analytics event and reloads the profile.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.UnfollowUserRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun unfollowTargetUser(targetId: String, fragment: UserProfileFragment) {
    try {
        val request = UnfollowUserRequest(targetId)
        when (val result = NetworkApiImpl.unfollowUser(request)) {
            is ApiResult.Success -> {
                // The event is reported only after the server confirms the unfollow, with the
                // target id under the "user" key.
                EventReporter.reportWithParams(
                    ReportEvent.USERPROFILE_OTHER_NOFOLLOW_CLICK,
                    mapOf("user" to targetId)
                )
                ToastUtils2.show(StringUtils.getString(R.string.unfollow_success, null))
                // The profile reloads only if the fragment is still attached once the suspended
                // call returns.
                if (fragment.isAdded) {
                    fragment.loadUserProfile()
                }
            }
            is ApiResult.Failure -> {
                LogUtils.e("UserProfileFragment", "取消关注失败: ${result.msg}")
                // The server message is shown when present. Otherwise the generic unfollow-failed
                // string is used.
                ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.unfollow_failed, null))
            }
        }
    } catch (e: CancellationException) {
        // Cancellation must propagate. If it reached the Exception catch, a cancelled unfollow
        // would show a failure toast.
        throw e
    } catch (e: Exception) {
        // Any other exception is logged and turned into the generic unfollow-failed toast, and the
        // profile is not reloaded.
        LogUtils.e("UserProfileFragment", "取消关注异常", e)
        ToastUtils2.show(StringUtils.getString(R.string.unfollow_failed, null))
    }
}
