package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo

/**
 * Taps on a member avatar in the group settings grid: only logged, no screen opens from there.
 */
object MemberClickHandler : (V2TIMGroupMemberFullInfo) -> Unit {
    override fun invoke(member: V2TIMGroupMemberFullInfo) {
        LogUtils.d("GroupChatSettingsActivity", "点击群成员: ${member.userID}")
    }
}
