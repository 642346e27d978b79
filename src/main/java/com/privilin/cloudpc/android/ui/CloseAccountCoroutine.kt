/*
 * Deletes the user through the activity's repository. The local user is then cleared, every
 * activity is finished and the app returns to login, whether the call succeeds or fails. Only the
 * log line differs.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.utils.AppDeviceUtils

/**
 * [CancelAccountActivity] closeAccount：注销账号并退回登录
 */
class CloseAccountCoroutine(
    private val activity: CancelAccountActivity
) {
    suspend operator fun invoke() {
        val result = activity.repository.deleteUser(CommonRequest())
        // A result that is neither Success nor Failure leaves the user data and open screens
        // untouched.
        if (result is ApiResult.Success) {
            UserManager.clearUser()
            LogUtils.d("--api closeAccount() Success")
            // All activities are finished before logoutToLogin is called, and logoutToLogin still
            // receives this activity.
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities()
            AppDeviceUtils.logoutToLogin(activity, "")
        } else if (result is ApiResult.Failure) {
            UserManager.clearUser()
            LogUtils.d(
                DialogHelper.failureToString(
                    result, StringBuilder("--api closeAccount() Failure == "), " , "
                )
            )
            com.blankj.utilcode.util.ActivityUtils.finishAllActivities()
            AppDeviceUtils.logoutToLogin(activity, "")
        }
    }
}
