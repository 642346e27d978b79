/*
 * Handles a group-info query for CreateAndEditGroupActivity. An SDK error or a non-zero result
 * code shows a toast and closes the activity. On success the first result's name, introduction and
 * type are copied into the activity. Editing is then turned off at once when the group or user ID
 * is empty; otherwise the member list is requested with GroupMemberInfoCallback3 as its handler.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupInfoResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 获取群信息回调
 */
class CreateGroupInfoCallback(val activity: CreateAndEditGroupActivity) : V2TIMValueCallback<List<V2TIMGroupInfoResult>> {
    override fun onError(code: Int, desc: String?) {
        LogUtils.e(activity.className,"获取群信息失败, code:$code, desc:$desc")
        ToastUtils2.show("获取群信息失败: $desc")
        activity.finish()
    }

    override fun onSuccess(groupResults: List<V2TIMGroupInfoResult>?) {
        // A null list, an empty list or a null groupInfo returns quietly, leaving the activity
        // open and its fields unchanged.
        val results = groupResults ?: return
        val result = results.firstOrNull() ?: return

        if (result.resultCode != 0) {
            LogUtils.e(activity.className,"获取群信息失败, code:${result.resultCode}")
            ToastUtils2.show("获取群信息失败")
            activity.finish()
            return
        }

        val groupInfo = result.groupInfo ?: return
        activity.groupName = groupInfo.groupName ?: ""
        activity.groupIntro = groupInfo.introduction ?: ""
        // The group's own type fills the type row, so a save need not pick it again.
        activity.groupTypeId = SelectGroupTypeActivity.typeNames.entries.find { it.value == groupInfo.groupType }?.key.orEmpty()
        activity.groupTypeName = groupInfo.groupType ?: ""

        //群 ID 或当前用户 ID 为空时不允许编辑
        if (TextUtils.isEmpty(activity.groupId) || TextUtils.isEmpty(activity.currentImUserId)) {
            activity.isEditable = false
            activity.refreshEditUi()
        } else {
            V2TIMManager.getGroupManager().getGroupMemberList(activity.groupId, 0, 0, GroupMemberInfoCallback3(activity))
        }
    }
}
