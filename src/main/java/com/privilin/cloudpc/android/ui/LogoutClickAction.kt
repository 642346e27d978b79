/*
 * Handles the logout click on the settings screen. It reports a click event, then, in the
 * activity's lifecycle coroutine, asks the server to log the phone out. On either success or
 * failure it clears the local user, finishes the activity and returns to login. Push
 * unregistration runs on its own on the main looper 500 ms later, whatever the network result.
 */
package com.privilin.cloudpc.android.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.UserManager
import com.reyun.solar.engine.SolarEngineManager
import com.tencent.qcloud.tim.push.TIMPushCallback
import com.tencent.qcloud.tim.push.TIMPushManager
import app.event.LogoutEvent
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.AppDeviceUtils

class LogoutClickAction(private val activity: SettingActivity) : Function0<Unit> {
    override fun invoke() {
        EventReporter.report(ReportEvent.MY_SET_EXIT_CLICK)
        activity.lifecycleScope.launch {
            val logoutReq = CommonRequest()
            val result = activity.repository.logoutPhone(logoutReq)
            // Only success also logs out of the SolarEngine SDK and posts a LogoutEvent on the
            // default EventBus. Failure skips both steps but still clears the user.
            if (result is ApiResult.Success) {
                UserManager.clearUser()
                LogUtils.d("--api logout() Success")
                SolarEngineManager.getInstance().logout()
                activity.finish()
                org.greenrobot.eventbus.EventBus.getDefault().post(LogoutEvent())
                AppDeviceUtils.logoutToLogin(activity, "")
            } else if (result is ApiResult.Failure) {
                UserManager.clearUser()

                LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api logout() Failure == "), " , "))
                activity.finish()
                AppDeviceUtils.logoutToLogin(activity, "")
            }
        }

        // 延迟解除推送，500ms后执行
        val handler = Handler(Looper.getMainLooper())
        // The unregister call is wrapped in try/catch, so an exception thrown by the push SDK is
        // only logged and does not propagate out of the main-thread callback.
        handler.postDelayed({
            try {
                TIMPushManager.getInstance().unRegisterPush(object : TIMPushCallback<Any>() {})
            } catch (e: Exception) {
                LogUtils.e("SettingActivity", "unRegisterPush error: ${e.message}")
            }
        }, 500L)
    }

}
