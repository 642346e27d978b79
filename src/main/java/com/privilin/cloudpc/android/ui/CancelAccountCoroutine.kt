package com.privilin.cloudpc.android.ui

import app.event.LogoutEvent
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.android.utils.UserManager
import org.greenrobot.eventbus.EventBus

/**
 * Deletes the signed-in account. On success the local user is cleared, LogoutEvent is posted and
 * the login screen opens; on failure the server message is shown and the page stays.
 */
class CancelAccountCoroutine(private val activity: CancelAccountActivity) {
    suspend fun execute() {
        when (val result = activity.repository.deleteUser(CommonRequest())) {
            is ApiResult.Success -> {
                LogUtils.d("--api deleteUser() Success")
                UserManager.clearUser()
                activity.finish()
                EventBus.getDefault().post(LogoutEvent())
                AppDeviceUtils.logoutToLogin(activity, "")
            }
            is ApiResult.Failure -> {
                LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api deleteUser() Failure == "), " , "))
                ToastUtils2.show(result.msg)
            }
        }
    }
}
