/*
 * Receives the group-profile lookup result for the group chat settings screen and copies the name,
 * icon and member count into that activity's fields. It then fills the activity's header views and
 * asks the activity to refresh its member list. Only the first result entry is read, and only a
 * zero result code counts as success. Every failure path only logs, under the activity's
 * className, and leaves the screen unchanged.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback

/**
 * 群信息回调
 */
internal class GroupInfoCallback(private val activity: GroupChatSettingsActivity) : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
    override fun onSuccess(data: List<V2TIMGroupInfoResult>?) {
        // A null or empty result list, or a null group info, is ignored silently: nothing is
        // logged and no view changes.
        data?.firstOrNull()?.let {
            if (it.resultCode == 0) {
                it.groupInfo?.let { groupInfo ->
                    activity.groupName = groupInfo.groupName
                    activity.groupIcon = groupInfo.faceUrl
                    activity.memberCount = groupInfo.memberCount
                    // A null notification becomes empty, so a missing notice shows the placeholder
                    // text below.
                    val notice = groupInfo.notification ?: ""
                    // A null group name shows the default label in the title view, while the
                    // activity's groupName field stays null.
                    activity.binding.tvGroupName.text = activity.groupName ?: "群聊"
                    activity.binding.tvMemberCount.text = groupInfo.memberCount.toString()
                    if (notice.isNotEmpty()) {
                        activity.binding.tvGroupNotice.text = notice
                    } else {
                        activity.binding.tvGroupNotice.text = "暂无群公告"
                    }
                    
                    ImageLoader.load(activity, activity.binding.ivGroupAvatar, activity.groupIcon, R.drawable.ic_place_header)

                    // 刷新群成员列表
                    activity.refreshMemberList()
                }
            } else {
                LogUtils.e(activity.className, "获取群信息失败, code:${it.resultCode}, desc:${it.resultMessage}")
            }
        }
    }
    
    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className, "获取群信息失败, code:$code, desc:$desc")
    }
}
