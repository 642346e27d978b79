/*
 * Saves a chosen official avatar. It shows loading, then sends updateUserInfo with the current
 * user's id, nickname and config but the new image URL. On success it updates the cached user and
 * the IM profile, notifies other screens through EventBus and closes the activity. On failure it
 * logs, shows a toast and leaves the activity open for another pick.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.UserInfoRequest
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import app.event.ChangeHeaderPicEvent
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.StringFormatter
import com.privilin.cloudpc.android.utils.ToastUtils2

class SaveOfficialAvatarCoroutine(
    private val activity: SelectOfficialAvatarActivity,
    private val imageUrl: String
) {
    suspend fun invokeSuspend() {
        activity.showLoading(StringUtils.getString(R.string.loading_tips, null))

        // This user object is reused. After success, its headImgUrl is overwritten and it is
        // stored back via setUserInfo.
        val currentUserInfo = UserManager.getUserInfo()
        val request = UserInfoRequest(
            userId = currentUserInfo.userId,
            nickName = currentUserInfo.nickName,
            headImgUrl = imageUrl,
            myUserConfig = currentUserInfo.myUserConfig
        )
        when (val result = activity.repository.updateUserInfo(request)) {
            is ApiResult.Success -> {
                LogUtils.d("setUserInfo 更新头像成功")

                // 上报事件
                EventReporter.report(ReportEvent.MY_INFO_PORTRAIT)

                // 更新本地UserBean头像URL
                currentUserInfo.headImgUrl = imageUrl
                UserManager.setUserInfo(currentUserInfo)

                //同步IM头像
                try {
                    val info = V2TIMUserFullInfo()
                    info.faceUrl = imageUrl
                    V2TIMManager.getInstance().setSelfInfo(info, ImSyncAvatarCallback())
                } catch (e: Exception) {
                    LogUtils.e(StringFormatter.appendMessage(e, StringBuilder("同步IM头像异常: ")))
                }

                ToastUtils2.show(StringUtils.getString(R.string.select_photo_success, null))

                // 发送头像更新事件
                org.greenrobot.eventbus.EventBus.getDefault().post(ChangeHeaderPicEvent(imageUrl))

                // Loading is dismissed before finish on success. On failure only dismissLoading
                // runs, so the screen stays open.
                activity.dismissLoading()
                activity.finish()
            }
            is ApiResult.Failure -> {
                LogUtils.e(DialogHelper.failureToString(result, StringBuilder("更新用户信息失败: "), ", "))
                // Uses the server message when present, otherwise a fixed retry message.
                ToastUtils2.show(result.msg ?: "更新失败，请重试")
                activity.dismissLoading()
            }
        }
    }
}
