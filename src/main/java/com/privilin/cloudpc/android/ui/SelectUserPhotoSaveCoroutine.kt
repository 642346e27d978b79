/*
 * Runs as a suspend block launched with the activity's scope. It rebuilds the profile request from
 * the cached user info with only the image URL replaced and sends it through the activity's
 * repository. On success it updates the local cache, IM profile, toast and event bus in that
 * order, then closes the screen; on failure it logs, shows the server message and leaves the
 * activity open.
 */
package com.privilin.cloudpc.android.ui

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
import kotlinx.coroutines.CoroutineScope
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

// Saves the chosen head image URL to the user profile, then syncs it to IM and notifies listeners.
class SelectUserPhotoSaveCoroutine(
    private val activity: SelectUserPhotoActivity,
    private val url: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userInfoBean = UserManager.getUserInfo()
        val api = this.activity.repository
        val userId = userInfoBean.userId
        // Nickname and config are copied from the cached info, so only the head image differs from
        // what the server already holds.
        val info = UserInfoRequest(
            userId,
            userInfoBean.nickName,
            this.url,
            userInfoBean.myUserConfig
        )
        val result = api.updateUserInfo(info)
        if (result is ApiResult.Success) {
            com.blankj.utilcode.util.LogUtils.d("--api setUserInfo(headImgUrl) Success")
            EventReporter.report(ReportEvent.MY_INFO_PORTRAIT)
            // The cache is updated only after the server accepts the change, so a failed call
            // leaves the old image cached.
            userInfoBean.headImgUrl = this.url
            UserManager.setUserInfo(userInfoBean)
            // An exception thrown while building or sending the IM update is logged and swallowed,
            // so the toast, event and finish still run; the asynchronous outcome goes to
            // ImSyncCallback.
            try {
                var userFullInfo: V2TIMUserFullInfo? = V2TIMUserFullInfo()
                userFullInfo?.setFaceUrl(this.url)
                V2TIMManager.getInstance()
                    .setSelfInfo(userFullInfo, ImSyncCallback())
            } catch (e: Exception) {
                com.blankj.utilcode.util.LogUtils.e("同步IM头像异常: ${e.message}")
            }
            ToastUtils2.show(StringUtils.getString(R.string.select_photo_success, null))
            org.greenrobot.eventbus.EventBus.getDefault().post(ChangeHeaderPicEvent(this.url))
            this.activity.finish()
        } else if (result is ApiResult.Failure) {
            com.blankj.utilcode.util.LogUtils.d(
                DialogHelper.failureToString(result, StringBuilder("--api setUserInfo() Failure == "), " , ")
            )
            ToastUtils2.show(result.msg)
        }
    }
}
