/*
 * Sends a follow request for one follower. On success it marks that follower as followed in both
 * the activity's item list and its adapter's list, redraws only the changed row and shows a
 * success toast. A failure shows the server message, or the default follow-failed text when that
 * message is null. A thrown exception is only logged.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 执行关注
 */
class FollowUserCoroutine(private val follower: FriendInfo, private val activity: NewFollowerActivity) {
    suspend fun run() {
        try {
            val req = FollowUserRequest(follower.uid)
            val result = NetworkApiImpl.followUser(req)
            if (result is ApiResult.Success<*>) {
                // 更新列表中的关注状态
                val index = activity.items.indexOfFirst { it.uid == follower.uid }
                if (index >= 0) {
                    // The activity list gets a copy of the follower passed in, while the adapter
                    // copies its own entry, so the two lists can hold different objects for the
                    // same row.
                    activity.items[index] = follower.copy(isFollowing = 1)
                    val adapter = activity.myAdapter
                    // The adapter list is indexed with the activity list's index, so the two lists
                    // are expected to share order; the size check keeps a shorter adapter list
                    // from throwing.
                    if (index >= 0 && index < adapter.followers.size) {
                        adapter.followers[index] = adapter.followers[index].copy(isFollowing = 1)
                        adapter.notifyItemChanged(index)
                    }
                }
                ToastUtils2.show(StringUtils.getString(R.string.follow_success, null))
            } else if (result is ApiResult.Failure) {
                LogUtils.e(activity.className, "关注失败: ${result.msg}")
                val errorMsg = result.msg ?: StringUtils.getString(R.string.follow_failed, null)
                ToastUtils2.show(errorMsg)
            }
        } catch (ex: Exception) {
            // The exception ends the call with only a log entry, so the user sees no toast.
            LogUtils.e(activity.className, "关注异常", ex)
        }
    }
}
