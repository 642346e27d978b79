/*
 * Sends an unfollow request for one friend through the network API. On success it updates that
 * friend's follow state in the cached interested-friends list and redraws the list. API failures
 * and thrown exceptions are logged with their message, and coroutine cancellation is passed on to
 * the caller.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.UnfollowUserRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import kotlin.coroutines.cancellation.CancellationException

/**
 * 取消关注用户
 */
private suspend fun MessageMainFragment.unfollowFriend(interestedFriend: FriendInfo) {
    // Every outcome except cancellation, whether success, failure or a thrown exception, ends in a toast.
    try {
        val request = UnfollowUserRequest(uid = interestedFriend.uid)
        // A Failure result carries msg, which is used in both the log line and the toast.
        val result = NetworkApiImpl.unfollowUser(request)
        when (result) {
            is ApiResult.Success -> {
                // Only the matching uid gets isFollowing 0; other entries are kept, and a null
                // list stays null.
                currentInterestedFriends = currentInterestedFriends?.map {
                    if (it.uid == interestedFriend.uid) {
                        it.copy(isFollowing = 0)
                    } else {
                        it
                    }
                }
                // The redraw runs after the map so the list reflects the changed follow state.
                mergeAndUpdateList()
                LogUtils.d("MessageMainFragment", "取消关注成功: ${interestedFriend.uid}")
                ToastUtils2.show(StringUtils.getString(R.string.unfollow_success, null))
            }
            is ApiResult.Failure -> {
                LogUtils.e("MessageMainFragment", "取消关注失败: ${result.msg}")
                ToastUtils2.show("取消关注失败: ${result.msg}")
            }
        }
    } catch (e: CancellationException) {
        // Rethrown ahead of the generic catch so cancellation propagates instead of being reported
        // as a failed unfollow.
        throw e
    } catch (e: Exception) {
        LogUtils.e("MessageMainFragment", "取消关注用户异常", e)
        // If e.message is null, the string template renders it as "null" in the toast.
        ToastUtils2.show("取消关注失败: ${e.message}")
    }
}
