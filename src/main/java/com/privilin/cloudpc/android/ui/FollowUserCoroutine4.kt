/*
 * Follows a contact from ContactListActivity and updates only that contact's row once the server
 * accepts. The list entry is found by uid and replaced by a copy with isFollowing = 1, then just
 * that adapter position is rebound. A failure shows the server message or a fallback string, while
 * a thrown exception is only logged, with no toast.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.FollowUserRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

suspend fun followUserCoroutine4(
    friend: FriendInfo,
    activity: ContactListActivity
) {
    try {
        val request = FollowUserRequest(uid = friend.uid)
        when (val result = NetworkApiImpl.followUser(request)) {
            is ApiResult.Success -> {
                // 成功：将对象替换为「已关注」状态，并只刷新该项（局部 UI 更新）
                val index = activity.contacts.indexOfFirst { it.uid == friend.uid }
                // If no entry has this uid (index -1), nothing is replaced or rebound, but the
                // success toast still shows.
                if (index >= 0) {
                    activity.contacts[index] = friend.copy(isFollowing = 1)
                    activity.myAdapter.notifyItemChanged(index)
                }
                ToastUtils2.show(StringUtils.getString(R.string.follow_success, null))
            }
            is ApiResult.Failure -> {
                LogUtils.e(activity.className, "关注失败: ${result.msg}")
                ToastUtils2.show(result.msg
                    ?: StringUtils.getString(R.string.follow_failed, null))
            }
        }
    } catch (e: Exception) {
        LogUtils.e(activity.className, "关注异常", e)
    }
}
