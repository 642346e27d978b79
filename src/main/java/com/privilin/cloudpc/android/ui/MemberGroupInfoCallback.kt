/*
 * Once member group info arrives, decides whether to open the first group's web purchase page or
 * the native member purchase screen. The shared isH5Pay flag records that the web page was opened.
 * The native screen opens only if the flag is still false afterwards, so a flag already true from
 * the caller also suppresses it.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import com.privilin.cloudpc.android.network.entity.MemberGroupInfo
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.PayCenter
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class MemberGroupInfoCallback(
    private val isH5Pay: Ref.BooleanRef,
    private val activity: GameGmcgActivity
) : Lambda<Unit>(1), (MemberGroupInfo?) -> Unit {
    override fun invoke(memberGroupInfo: MemberGroupInfo?) {
        if (memberGroupInfo != null) {
            val memberGroupList = memberGroupInfo.memberGroupList
            if (memberGroupList.isNotEmpty()) {
                val groupUrl = memberGroupList[0].groupUrl
                if (!TextUtils.isEmpty(groupUrl)) {
                    isH5Pay.element = true
                    // A missing gamePlay gives an empty computer id, which is still passed to the
                    // URL builder along with the scene PLAY_NO_TIME.
                    val cloudComputerId = activity.gamePlay?.cloudComputerId ?: ""
                    val updatedUrl: String? = groupUrl?.let {
                        ConfigUtil2.appendSceneAndComputerId(it, "PLAY_NO_TIME", cloudComputerId)
                    }
                    PayCenter.sourceTag = "A_streaming"
                    WebActivity.start(activity, updatedUrl ?: "", 2595)
                }
            }
        }
        // Null info, an empty list or an empty first URL leave the flag unset and end up here.
        // Both paths set the same sourceTag before opening their screen.
        if (!isH5Pay.element) {
            // 进购买会员界面
            PayCenter.sourceTag = "A_streaming"
            MemberPayActivity.start(activity, 3)
        }
    }
}
