/*
 * Shows a toast naming the tapped group member, falling back to the user ID when the nickname is
 * null.
 */
package com.privilin.cloudpc.android.ui

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.privilin.cloudpc.android.utils.ToastUtils2

object ViewMemberAction : (V2TIMGroupMemberFullInfo) -> Unit {
    override fun invoke(member: V2TIMGroupMemberFullInfo) {
        ToastUtils2.show("查看成员: ${member.nickName ?: member.userID}")
    }
}
