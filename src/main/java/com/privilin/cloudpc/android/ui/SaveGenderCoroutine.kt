/*
 * Saves a gender choice through the profile update API, sending the activity's initialDisplay as
 * the display value. On success it reports the submit, shows a toast and closes the screen. On
 * failure it shows the server message, or a default text, and keeps the screen open.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.UpdateUserProfileRequest
import com.privilin.cloudpc.android.utils.ToastUtils2

class SaveGenderCoroutine(
    private val genderParam: String?,  // 要保存的性别参数
    private val activity: EditGenderActivity  // Activity 对象，用于更新 UI 等
) {
    // 将协程逻辑封装在 invoke 函数中
    suspend operator fun invoke() {
        // An exception from any step, not only the API call, ends in the same generic 保存失败 toast,
        // and the page stays open.
        try {
            val initialDisplay = activity.initialDisplay

            // 调用 API 更新用户信息
            val result = activity.repository.updateUserProfile(
                UpdateUserProfileRequest(
                    gender = genderParam,
                    genderDisplay = initialDisplay
                )
            )

            // 根据返回结果更新 UI
            when (result) {
                is ApiResult.Success -> {
                    // 上报保存成功事件
                    EventReporter.reportWithParams(
                        ReportEvent.USERPROFILE_EDIT_SUBMIT_CLICK,
                        mapOf("type" to "gender")
                    )
                    // 显示成功提示
                    ToastUtils2.show("保存成功")
                    // 保存成功后关闭页面
                    activity.finish()
                }
                is ApiResult.Failure -> {
                    // 显示错误提示
                    ToastUtils2.show(result.msg ?: "保存失败")
                }
            }
        } catch (e: Exception) {
            // 显示异常提示
            ToastUtils2.show("保存失败")
        }
    }
}
