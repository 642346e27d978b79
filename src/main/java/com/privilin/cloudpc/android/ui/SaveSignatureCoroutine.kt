/*
 * Saves a new signature through the activity's repository. On success it reports a desc
 * profile-edit event, shows a toast and closes the activity. On failure or any exception it shows
 * an error toast and stays open.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.UpdateUserProfileRequest
import com.privilin.cloudpc.android.utils.ToastUtils2

internal suspend fun EditSignatureActivity.saveSignature(newSignature: String) {
    try {
        // An empty signature is sent as null.
        val request = UpdateUserProfileRequest(
            signature = newSignature.ifEmpty { null }
        )
        when (val result = repository.updateUserProfile(request)) {
            is ApiResult.Success -> {
                EventReporter.reportWithParams(
                    ReportEvent.USERPROFILE_EDIT_SUBMIT_CLICK,
                    mapOf("type" to "desc")
                )
                ToastUtils2.show("保存成功")
                finish()
            }
            is ApiResult.Failure -> {
                ToastUtils2.show(result.msg ?: "保存失败")
            }
        }
    } catch (e: Exception) {
        ToastUtils2.show("保存失败")
    }
}
