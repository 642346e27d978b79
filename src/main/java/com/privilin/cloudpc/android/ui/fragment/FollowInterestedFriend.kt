package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import kotlin.coroutines.cancellation.CancellationException

/**
 * Follows a suggested friend; API failures and thrown exceptions other than cancellation are
 * logged and shown as a toast instead of thrown.
 */
internal suspend fun MessageMainFragment.followInterestedFriend(interestedFriend: FriendInfo) {
    try {
        val request = FollowUserRequest(interestedFriend.uid)
        when (val result = NetworkApiImpl.followUser(request)) {
            is ApiResult.Success -> {
                // Sets isFollowing = 1 only on the entry with the matching uid; others are kept
                // as they were, and a null list stays null.
                val updatedList = currentInterestedFriends?.map { friend ->
                    if (friend.uid == interestedFriend.uid) friend.copy(isFollowing = 1) else friend
                }
                currentInterestedFriends = updatedList
                // Re-merge so the new follow status reaches the list.
                mergeAndUpdateList()
                LogUtils.d("MessageMainFragment", "关注用户成功: ${interestedFriend.uid}")
                ToastUtils2.show(StringUtils.getString(R.string.follow_success, null))
            }

            is ApiResult.Failure -> {
                LogUtils.e("MessageMainFragment", "关注用户失败: ${result.msg}")
                ToastUtils2.show("关注失败: ${result.msg}")
            }
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        LogUtils.e("MessageMainFragment", "关注用户异常", e)
        ToastUtils2.show("关注失败: ${e.message}")
    }
}
