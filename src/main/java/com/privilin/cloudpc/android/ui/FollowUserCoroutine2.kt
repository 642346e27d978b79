/*
 * Follows a friend from AddFriendActivity's list through NetworkApiImpl and, on success, marks
 * that friend as followed and pushes a copy of the list to the adapter. followUser is a private
 * suspend extension that reads the activity's friendList, myAdapter, binding and className
 * directly. FollowUserCoroutine2 binds a fixed friend and activity so the call can run later
 * inside a coroutine.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.mobile.R
import java.util.ArrayList
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

private suspend fun AddFriendActivity.followUser(friend: FriendInfo) {
    try {
        val userId = friend.effectiveSocialUid()
        val request = FollowUserRequest(userId)

        when (val result = NetworkApiImpl.followUser(request)) {
            is ApiResult.Success -> {
                // 更新列表中的状态
                val index = friendList.indexOfFirst { it.effectiveSocialUid() == userId }
                // The row is found by social uid rather than by identity. If the friend is no
                // longer listed, nothing is updated, but the success toast still shows.
                if (index >= 0) {
                    friendList[index] = friendList[index].copy(isFollowing = 1)
                    // ArrayList(friendList) hands the adapter a separate copy, so later edits to
                    // friendList do not change the adapter's list.
                    myAdapter.setData(ArrayList(friendList))
                }
                binding.rvInterestedFriends.post {
                    ToastUtils2.show(StringUtils.getString(R.string.follow_success))
                }
            }
            is ApiResult.Failure -> {
                LogUtils.e(className, "关注失败: ${result.msg}")
                ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.follow_failed))
            }
        }
    } catch (e: Exception) {
        // Exceptions are only logged here, with no toast.
        LogUtils.e(className, "关注异常", e)
    }
}

/** Follows [friend] from the add-friend list and updates its row. */
class FollowUserCoroutine2(private val friend: FriendInfo, private val activity: AddFriendActivity) {
    suspend fun invoke() = activity.followUser(friend)
}
