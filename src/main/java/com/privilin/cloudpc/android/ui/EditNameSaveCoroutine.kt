/*
 * Saves a new nickname through the user-info API, keeping the current user id and the head image
 * URL from userStatus. On success it reports an event, shows a toast, pushes the nickname and face
 * URL to the IM profile, refreshes the shared view model and closes the screen. On failure it
 * marks the code view selected and shows the server message.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.manager.SetNicknameCallback
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.UserInfoRequest
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import app.ui.binding.ActivityEditNameBinding
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

internal suspend fun EditNameActivity.saveName(name: String) {
    val result = repository.updateUserInfo(
        UserInfoRequest(
            userId = UserManager.getUserInfo().userId,
            nickName = name,
            headImgUrl = userStatus?.headImgUrl
        )
    )
    // A result that is neither Success nor Failure leaves the screen unchanged.
    if (result is ApiResult.Success) {
        LogUtils.d("--api setUserInfo() Success == ")
        EventReporter.report(ReportEvent.MY_INFO_NAME)
        ToastUtils2.show(
            StringUtils.getString(
                R.string.edit_name_success, null
            )
        )
        IMManager.getInstance()
        // 更新 IM 个人资料中的昵称和头像
        val info = V2TIMUserFullInfo()
        info.setNickname(name)
        // The face URL is read from UserManager's stored user info, not from userStatus as in the
        // request above.
        info.setFaceUrl(UserManager.getUserInfo().headImgUrl)
        V2TIMManager.getInstance().setSelfInfo(info, SetNicknameCallback())
        MainActivity.sharedViewModel?.getMyAsserts2()
        // finish() runs only after the IM update has been started, and the IM result does not
        // affect it.
        finish()
    } else if (result is ApiResult.Failure) {
        LogUtils.d(
            "--api setUserInfo() Failure == ${result.code} , ${result.msg}"
        )
        (binding as ActivityEditNameBinding).code.isSelected = true
        ToastUtils2.show(result.msg)
    }
}
