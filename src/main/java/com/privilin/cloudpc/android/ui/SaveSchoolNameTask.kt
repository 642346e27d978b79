/*
 * Saves the user's school name and its display flag through the activity's repository. On success
 * it reports an edit event, shows a toast and closes the activity. On failure it shows the server
 * message or a fallback text and leaves the screen open.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.UpdateUserProfileRequest
import com.privilin.cloudpc.android.utils.ToastUtils2

class SaveSchoolNameTask(
    private val activity: EditSchoolActivity,
    private val newSchoolName: String
) {
    suspend fun run() {
        try {
            // The switch is read when run starts, so the flag matches the switch at save time.
            val schoolShow = if (activity.mBinding.ivSchoolNameDisplaySwitch.isSelected) 1 else 0
            // An empty name is sent as null rather than as an empty string.
            val request = UpdateUserProfileRequest(
                schoolName = newSchoolName.ifEmpty { null },
                schoolNameDisplay = schoolShow
            )
            val result = activity.repository.updateUserProfile(request)
            when (result) {
                is com.privilin.cloudpc.android.network.entity.ApiResult.Success -> {
                    EventReporter.reportWithParams(
                        ReportEvent.USERPROFILE_EDIT_SUBMIT_CLICK,
                        mapOf("type" to "school")
                    )
                    ToastUtils2.show("保存成功")
                    activity.finish()
                }
                is com.privilin.cloudpc.android.network.entity.ApiResult.Failure -> {
                    // A failure with no message falls back to the generic save-failed text.
                    val msg = result.msg ?: "保存失败"
                    ToastUtils2.show(msg)
                }
                else -> { }
            }
        } catch (e: Exception) {
            // Any exception ends in the same generic toast, and the activity stays open.
            ToastUtils2.show("保存失败")
        }
    }
}
