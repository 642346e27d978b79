/*
 * Handles a member group info response by opening either a web charge page or a go-to-pay dialog.
 * If the first group has a non-empty URL, the START_NO_TIME scene and the clicked computer id are
 * appended, and the URL opens in NoTimeChargeActivity. The shared isH5Pay flag, set when that page
 * opens, is what keeps the dialog from also appearing.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.BaseDialog

import android.app.Dialog
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import com.privilin.cloudpc.android.dialog.CommonDialog
import com.privilin.cloudpc.android.dialog.DialogActionListener
import com.privilin.cloudpc.android.network.entity.MemberGroupInfo
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.mobile.R
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.StringUtils

class RemainTimeCallback(
    private val activity: MainActivity,
    private val isH5Pay: Ref.BooleanRef
) : (MemberGroupInfo?) -> Unit {
    override fun invoke(response: MemberGroupInfo?) {
        // A null response or an empty group list skips straight to the dialog check.
        response?.let { result ->
            var groupUrl = ""
            if (result.memberGroupList.isNotEmpty()) {
                groupUrl = result.memberGroupList[0].groupUrl ?: ""
                if (!TextUtils.isEmpty(groupUrl)) {
                    // With no clicked computer, an empty id is appended.
                    val cloudId = activity.clickComputerBean?.cloudComputerId ?: ""
                    groupUrl =
                        ConfigUtil2.appendSceneAndComputerId(
                            groupUrl,
                            "START_NO_TIME",
                            cloudId
                        )
                    // Setting the flag here is what suppresses the dialog below. Because isH5Pay
                    // is a shared holder, a true value left over from earlier also suppresses it,
                    // even when no page opens.
                    isH5Pay.element = true
                    val currentActivity = activity.currentActivity
                    val intent = Intent(currentActivity, NoTimeChargeActivity::class.java)
                    intent.putExtra("url", groupUrl)
                    currentActivity.startActivity(intent)
                }
            }
        }
        if (!isH5Pay.element) {
            val currentActivity = activity.currentActivity
            // A finishing or destroyed activity cannot host a dialog window, so nothing is shown
            // in that case.
            if (currentActivity.isFinishing || currentActivity.isDestroyed) return

            val builder = CommonDialog.Builder(currentActivity)
            // The message is parsed as HTML, with 1 formatted into the remain_time_not_enough
            // string.
            builder.htmlMessage = Html.fromHtml(currentActivity.getString(
                R.string.remain_time_not_enough,
                1
            ))
            builder.rightText = StringUtils.getString(R.string.go_to_pay, null)
            builder.leftText = StringUtils.getString(R.string.cancel, null)
            // The pay button tags the payment source as Home before opening MemberPayActivity with
            // 3.
            builder.rightListener = BaseDialog.DismissListener {
                PayCenter.sourceTag = "Home"
                MemberPayActivity.start(currentActivity, 3)
            }
            builder.build().show()
        }
    }
}
