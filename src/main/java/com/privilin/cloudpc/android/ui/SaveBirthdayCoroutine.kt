/*
 * Sends the edited birth date, along with its age and constellation display values, as a profile
 * update. On success it reports the edit, shows a toast, returns the date to the caller as the
 * activity result and finishes. A failure result or a thrown exception only shows a toast.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.content.Intent
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.UpdateUserProfileRequest
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.ToastUtils2

suspend fun EditBirthdayActivity.saveBirthday() {
    try {
        val result = repository.updateUserProfile(
            UpdateUserProfileRequest(
                birthDate = birthDate,
                ageDisplay = age,
                constellationDisplay = constellation
            )
        )
        if (result is ApiResult.Success) {
            EventReporter.reportWithParams(ReportEvent.USERPROFILE_EDIT_SUBMIT_CLICK, mapOf("type" to "birthday"))
            ToastUtils2.show("保存成功")
            setResult(Activity.RESULT_OK, Intent().putExtra("extra_result_birth_date", birthDate))
            finish()
        } else if (result is ApiResult.Failure) {
            // A failure with no message falls back to the fixed failure text.
            ToastUtils2.show(result.msg ?: "保存失败")
        }
    } catch (e: Exception) {
        ToastUtils2.show("保存失败")
    }
}
