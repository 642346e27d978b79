/*
 * Handles the member-group lookup result for GameActivity. When the first group has a non-empty
 * URL, that URL is opened in WebActivity with the PLAY_NO_TIME scene and the current cloud
 * computer id added. Otherwise the native MemberPayActivity opens.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import com.privilin.cloudpc.android.network.entity.MemberGroupInfo
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.PayCenter
import kotlin.jvm.internal.Ref

// 用户成员组查询失败/无URL时，走原生会员页面
internal class MemberGroupHandler(
    private val isH5Pay: Ref.BooleanRef,
    private val activity: GameActivity
) : (MemberGroupInfo?) -> Unit {
    override fun invoke(memberGroup: MemberGroupInfo?) {
        if (memberGroup != null && memberGroup.memberGroupList.isNotEmpty()) {
            val groupUrl = memberGroup.memberGroupList[0].groupUrl
            if (!TextUtils.isEmpty(groupUrl)) {
                // The flag lives in a shared Ref, so once any call sets it to true, later calls
                // skip the native page even when they find no URL.
                isH5Pay.element = true
                // A null gamePlay or id turns into the text "null" here.
                val gameId = activity.gamePlay?.cloudComputerId.toString()
                // 跳转H5页面，添加pcId
                val url = ConfigUtil2.appendSceneAndComputerId(groupUrl, "PLAY_NO_TIME", gameId)
                PayCenter.sourceTag = "A_streaming"
                WebActivity.start(activity, url ?: "", 2595)
            }
        }
        if (!isH5Pay.element) {
            // 跳转会员页面
            PayCenter.sourceTag = "A_streaming"
            MemberPayActivity.start(activity, 3)
        }
    }
}
