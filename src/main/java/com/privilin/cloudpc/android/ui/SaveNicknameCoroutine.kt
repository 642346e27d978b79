/*
 * Saves a new nickname through the repository. On success it reports the profile edit event with
 * type "nickName", shows a toast and closes the screen. A failure shows the server message and
 * leaves the screen open so the user can retry.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.UpdateUserProfileRequest
import com.privilin.cloudpc.android.utils.ToastUtils2

internal suspend fun EditNicknameActivity.saveNickname(newNickname: String) {
    try {
        val request = UpdateUserProfileRequest(nickname = newNickname)
        when (val result = repository.updateUserProfile(request)) {
            is ApiResult.Success -> {
                EventReporter.reportWithParams(
                    ReportEvent.USERPROFILE_EDIT_SUBMIT_CLICK,
                    mapOf("type" to "nickName")
                )
                ToastUtils2.show("保存成功")
                finish()
            }

            is ApiResult.Failure -> ToastUtils2.show(result.msg)
        }
    } catch (e: Exception) {
        // Any exception thrown by the request or the success steps ends here with a generic toast,
        // and the screen stays open.
        ToastUtils2.show("保存失败")
    }
}
