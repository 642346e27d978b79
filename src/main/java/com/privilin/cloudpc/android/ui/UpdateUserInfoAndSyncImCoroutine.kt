/*
 * Saves a newly chosen image URL to the user profile from the preview screen. It saves it as the
 * cover background when imageType is COVER_BACKGROUND_IMG and as the avatar otherwise. On success
 * it reports analytics, posts an EventBus event carrying the URL, switches the preview to that
 * URL, dismisses loading and finishes the activity. On failure it logs, toasts the server message
 * or a fallback, and only dismisses loading, so the screen stays open. The avatar path also
 * updates the cached user info and the IM face URL.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.UpdateUserProfileRequest
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import app.event.ChangeBackgroundImgEvent
import app.event.ChangeHeaderPicEvent
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

internal suspend fun updateUserInfoAndSyncIm(
    activity: PreviewAvatarAndBgActivity,
    finalImageUrl: String
) {
    // Any other imageType value, including an unexpected one, is treated as an avatar update.
    if (activity.imageType == "COVER_BACKGROUND_IMG") {
        val updateResponse = activity.repository.updateUserProfile(
            UpdateUserProfileRequest(coverBackgroundImgUrl = finalImageUrl)
        )
        when (updateResponse) {
            is ApiResult.Success -> {
                ToastUtils2.show(StringUtils.getString(R.string.select_photo_success, null))

                EventReporter.report(ReportEvent.USERPROFILE_WALLPAPER_SAVE_CLICK)
                EventBus.getDefault().post(ChangeBackgroundImgEvent(finalImageUrl))

                // The preview state is switched to the uploaded URL with isLocalPath cleared
                // before reloading, then loading is dismissed and the screen closes.
                activity.avatarUrl = finalImageUrl
                activity.isLocalPath = false
                activity.loadPreviewImage()
                activity.dismissLoading()
                activity.finish()
            }
            is ApiResult.Failure -> {
                LogUtils.e(
                    activity.className,
                    DialogHelper.failureToString(updateResponse, StringBuilder("保存封面背景失败: "), ", ")
                )
                // A null server message falls back to the fixed retry text, and the activity is
                // not finished.
                ToastUtils2.show(updateResponse.msg ?: "保存失败，请重试")
                activity.dismissLoading()
            }
        }
    } else {
        // 更新用户信息
        val updateResponse = activity.repository.updateUserProfile(
            UpdateUserProfileRequest(headImgUrl = finalImageUrl)
        )
        when (updateResponse) {
            is ApiResult.Success -> {
                LogUtils.d("更新用户信息成功")

                // 【上报】我的-头像修改
                EventReporter.report(ReportEvent.MY_INFO_PORTRAIT)
                // 【上报】从个人信息编辑页点击用户头像 => 头像修改提交
                EventReporter.reportWithParams(ReportEvent.USERPROFILE_EDIT_SUBMIT_CLICK, mapOf("type" to "pic"))

                // 2. 更新本地用户信息缓存
                UserManager.getUserInfo().headImgUrl = finalImageUrl

                // 3. 【核心】直接调用静态方法更新 IM 头像
                try {
                    // The IM update is wrapped so that an exception thrown while building or
                    // sending it is only logged and does not stop the toast, event and UI steps
                    // below. The IM result itself goes to ImAvatarSyncCallback.
                    val profile = V2TIMUserFullInfo()
                    profile.faceUrl = finalImageUrl
                    V2TIMManager.getInstance().setSelfInfo(profile, ImAvatarSyncCallback())
                } catch (e: Exception) {
                    LogUtils.e("同步IM头像异常: ${e.message}")
                }


                ToastUtils2.show(StringUtils.getString(R.string.select_photo_success, null))
                // Listeners receive the new URL only after the local user cache has been updated.
                EventBus.getDefault().post(ChangeHeaderPicEvent(finalImageUrl))

                // 4. 更新UI
                activity.avatarUrl = finalImageUrl
                activity.isLocalPath = false
                activity.loadPreviewImage()
                activity.dismissLoading()
                activity.finish()
            }
            is ApiResult.Failure -> {
                LogUtils.e(
                    DialogHelper.failureToString(updateResponse, StringBuilder("更新用户信息失败: "), ", ")
                )
                // 【错误处理】更新失败
                ToastUtils2.show(updateResponse.msg ?: "更新失败，请重试")
                // On failure the cached user info and the IM profile are left unchanged.
                activity.dismissLoading()
            }
        }
    }
}
