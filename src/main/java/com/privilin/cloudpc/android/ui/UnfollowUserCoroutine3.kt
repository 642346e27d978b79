/*
 * Sends an unfollow request for the friend's effective social UID. On success it sets isFollowing
 * to 0 on the matching list entry, gives the adapter a copy of the list and shows a toast.
 * Failures show the server message or a fallback string. Exceptions are only logged.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.FriendInfo
import com.privilin.cloudpc.android.network.request.UnfollowUserRequest
import com.privilin.cloudpc.mobile.R
import java.util.ArrayList
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class UnfollowUserCoroutine3(
    private val friend: FriendInfo,
    private val activity: AddFriendActivity
) {
    suspend fun invoke() {
        try {
            val effectiveUid = friend.effectiveSocialUid()
            val request = UnfollowUserRequest(effectiveUid)
            val result = NetworkApiImpl.unfollowUser(request)
            if (result is ApiResult.Success) {
                // The entry is matched by UID, not by object. If no entry matches, the list stays
                // unchanged and only the toast is shown.
                val pos = activity.friendList.indexOfFirst { it.effectiveSocialUid() == effectiveUid }
                if (pos >= 0) {
                    activity.friendList[pos] = activity.friendList[pos].copy(isFollowing = 0)
                    // The adapter receives a new ArrayList built from friendList, not the
                    // activity's own list object.
                    activity.myAdapter.setData(ArrayList(activity.friendList))
                }
                // The toast is posted through the RecyclerView, so it runs on the main thread.
                activity.binding.rvInterestedFriends.post {
                    showUnfollowSuccessToast()
                }
            } else if (result is ApiResult.Failure) {
                val msg = result.msg.toString()
                LogUtils.e(activity.className, "取消关注失败: $msg")
                ToastUtils2.show(result.msg ?: StringUtils.getString(R.string.unfollow_failed, null))
            }
        } catch (e: Exception) {
            LogUtils.e(activity.className, "取消关注异常", e)
        }
    }

    private fun showUnfollowSuccessToast() {
        val msg = StringUtils.getString(R.string.unfollow_success, null)
        ToastUtils2.show(msg)
    }
}
