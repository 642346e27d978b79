/*
 * Receives the group member list from the IM SDK. Errors are only logged, and a non-null list is
 * passed to ActionRunnable with type 2 on the UI thread.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult
import com.tencent.imsdk.v2.V2TIMValueCallback

/** 获取群成员列表回调 */
class GroupMembersCallback(val origin: GroupChatActivity) : V2TIMValueCallback<V2TIMGroupMemberInfoResult> {
  override fun onError(code: Int, desc: String?) {
    LogUtils.e(origin.className, "获取群成员列表失败, code:$code, desc:$desc")
  }

  override fun onSuccess(result: V2TIMGroupMemberInfoResult?) {
    val rawList = result?.memberInfoList
    if (rawList != null) origin.runOnUiThread(ActionRunnable(origin, rawList, 2))
  }
}
