package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.mobile.R
import common.ResourceUtils
import java.util.ArrayList

private suspend fun AddFriendActivity.followUser(friend: FriendInfo) {
    try {
        // The same uid builds the request and finds the list row, so the updated row matches the
        // followed user.
        val userId = friend.effectiveSocialUid()
        val request = FollowUserRequest(userId)

        when (val result = NetworkApiImpl.instance.followUser(request)) {
            is ApiResult.Success -> {
                // 更新列表中的状态
                val index = friendList.indexOfFirst { it.effectiveSocialUid() == userId }
                // If the friend is no longer in the list, only the toast is shown.
                if (index >= 0) {
                    friendList[index] = friendList[index].copy(followedByAnchor = 1)
                    // The adapter gets a new ArrayList, so later changes to friendList do not
                    // alter its data.
                    myAdapter.setData(ArrayList(friendList))
                }
                // Posted through the list view, so the toast runs on its message queue after the
                // adapter update.
                binding.rvInterestedFriends.post {
                    ToastUtils2.showToast(ResourceUtils.getString(R.string.follow_success))
                }
            }
            is ApiResult.Failure -> {
                c_2.c(className, "关注失败: ${result.msg}")
                ToastUtils2.showToast(result.msg ?: ResourceUtils.getString(R.string.follow_failed))
            }
        }
    } catch (e: Exception) {
        // An exception is only logged. Unlike a failure result, it shows no toast.
        c_2.c(className, "关注异常", e)
    }
}
