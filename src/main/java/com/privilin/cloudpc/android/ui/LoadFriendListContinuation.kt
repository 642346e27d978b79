/*
 * Fetches the members that can be added to the activity's group, refills memberList and
 * filteredMemberList from the result, and hands the filtered list to the adapter. A failure result
 * or a thrown exception is logged and shown as a toast, and both lists are left untouched.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.GetAddableMemberListRequest
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * Every addable member starts selected: the adapter is given filteredMemberList, which holds a copy of
 * all of memberList.
 */
internal suspend fun AddGroupMemberActivity.loadFriendList() {
    // 获取可添加的群成员列表
    try {
        val request = GetAddableMemberListRequest(groupId)
        val response = NetworkApiImpl.listAddableMembers(request)
        
        when (response) {
            is ApiResult.Success -> {
                memberList.clear()
                // A null result is treated as empty, so the lists are still cleared and the
                // adapter is given an empty list.
                memberList.addAll(response.result ?: emptyList())
                filteredMemberList.clear()
                // filteredMemberList is a separate list refilled with the same members, so
                // clearing or changing one list does not clear the other.
                filteredMemberList.addAll(memberList)
                memberAdapter.setData(filteredMemberList)
            }
            is ApiResult.Failure -> {
                LogUtils.e(
                    className,
                    "获取成员列表失败: ${response.code}, ${response.msg}"
                )
                ToastUtils2.show("获取成员列表失败: ${response.msg}")
            }
        }
    } catch (e: Exception) {
        LogUtils.e(
            className,
            "获取成员列表异常: ${e.message}"
        )
        ToastUtils2.show("获取成员列表失败: ${e.message}")
    }
}
