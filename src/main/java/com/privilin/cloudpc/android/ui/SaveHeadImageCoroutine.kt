/*
 * Saves a new head image URL for the current user. The server update sends the cached user's id,
 * nickname and config along with the URL. On success it reports the change, stores the URL in the
 * local user cache, pushes it to the IM profile, shows a toast, posts ChangeHeaderPicEvent,
 * reports the photo change with source and picture id, and closes the screen. On Failure the
 * server message is toasted and the screen stays open.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.UserInfoRequest
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import app.event.ChangeHeaderPicEvent
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
internal suspend fun RoomChangeHeaderPicActivity.startSave(url: String) {
    val bean = UserManager.getUserInfo()
    when (val response =
        repository.updateUserInfo(
            UserInfoRequest(
                bean.userId,
                bean.nickName,
                url,
                bean.myUserConfig
            )
        )) {
        is ApiResult.Success -> {
            LogUtils.d("--api setUserInfo(headImgUrl) Success")
            EventReporter.report(ReportEvent.MY_INFO_PORTRAIT)
            bean.headImgUrl = url
            // The cache is saved before ChangeHeaderPicEvent is posted, so subscribers reading
            // UserManager see the new URL.
            UserManager.setUserInfo(bean)
            val originImUrl = url
            // Keep the IM profile picture in sync with the new head image
            try {
                val user = V2TIMUserFullInfo()
                user.faceUrl = originImUrl
                V2TIMManager.getInstance().setSelfInfo(user, object : V2TIMCallback {
                    override fun onSuccess() {
                        LogUtils.d("设置IM头像成功")
                    }

                    override fun onError(code: Int, desc: String?) {
                        LogUtils.d("设置IM头像失败: $code $desc")
                    }
                })
            } catch (e: Exception) {
                LogUtils.e("同步IM头像异常: ${e.message}")
            }
            ToastUtils2.show(StringUtils.getString(R.string.select_photo_success, null))
            EventBus.getDefault().post(ChangeHeaderPicEvent(url))
            val params = mutableMapOf<String, String>()
            params["source"] = "房间列表"
            params["picID"] = url
            EventReporter.reportWithParams(
                ReportEvent.USER_PHOTO_CHANGED,
                params
            )
            // finish() only runs on success, so after a failure the user can retry from the same
            // screen.
            finish()
        }

        is ApiResult.Failure -> {
            LogUtils.d("--api setUserInfo() Failure == " + response.msg + " , " + response.code)
            ToastUtils2.show(response.msg)
        }

        else -> {}
    }
}
