/*
 * Reacts to IM SDK connection callbacks by updating imManager.loginState and reporting problems
 * through EventReporter. A successful connection sets the state to true. A failed connection or
 * being kicked offline sets it to false, and being kicked also clears IMManager.isRegistered. If
 * the user is kicked while same-screen mode is on, it launches a logout request on imManager.scope
 * and schedules an ActionRunnable on the main thread after 500 ms. The launch does not block, so
 * the flags are reset before the request finishes.
 */
package com.privilin.cloudpc.android.manager

import android.os.Handler
import android.os.Looper
import app.event.LogoutEvent
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.UserManager
import com.tencent.imsdk.v2.V2TIMSDKListener
import com.tencent.qcloud.tim.push.TIMPushCallback
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
     * SDK监听器，监听IM SDK的通知，如连接状态、被踢下线
     */
    class IMSdkListener(val imManager: IMManager) : V2TIMSDKListener() {
        
        /**
         * This is the only callback here that sets loginState to true.
         */
        override fun onConnectSuccess() {
            super.onConnectSuccess()
            LogUtils.i("IMManager", "IM连接成功")
            imManager.loginState.value = true
        }

        
        override fun onConnectFailed(code: Int, error: String?) {
            super.onConnectFailed(code, error)
            LogUtils.e("IMManager", "IM连接失败, code:$code, error:$error")
            imManager.loginState.value = false
            // The failure code and error text are sent under a "message" extension key.
            EventReporter.reportWithExtend(ReportEvent.GET_IM_SDK_MSG,"message","IM连接失败, code:$code, error:$error")
        }
        override fun onConnecting() {
            super.onConnecting()
            LogUtils.d("IMManager", "IM正在连接中...")
        }
        /**
         * 当前用户被踢下线，提示用户并退出登录
         */
        override fun onKickedOffline() {
            super.onKickedOffline()
            LogUtils.w("IMManager", "用户被踢下线")
            EventReporter.reportWithExtend(ReportEvent.GET_IM_SDK_MSG,"message","用户被踢下线")
            ToastUtils2.show("用户被踢下线")
            // Without same-screen mode the user only sees the toast and the local flags are reset;
            // no logout request or navigation happens.
            if (UserManager.isSameScreenEnabled()){
                imManager.scope.launch {
                    // This runs inside the coroutine, so onKickedOffline returns before the
                    // network result arrives.
                    val apiResult=NetworkApiImpl.logoutPhone(CommonRequest())
                    when (apiResult) {
                        is ApiResult.Success -> {
                            // Both outcomes clear the user and return to login, so a failed
                            // request still ends the local session; only success posts LogoutEvent
                            // on EventBus.
                            UserManager.clearUser()
                            LogUtils.d("--api logout() Success")
                            org.greenrobot.eventbus.EventBus.getDefault().post(LogoutEvent())
                            AppDeviceUtils.logoutToLogin(HmApp.instance.currentActivity,"")
                        }
                        is ApiResult.Failure -> {
                            // A failure skips the LogoutEvent post but still clears the user and
                            // navigates to login.
                            UserManager.clearUser()
                            LogUtils.d("--api logout() Failure == " + apiResult.code + " , " + apiResult.msg)
                            AppDeviceUtils.logoutToLogin(HmApp.instance.currentActivity,"")
                        }
                    }
                }
                // 在主线程延迟 500ms 执行一次
                Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(0), 500)
            }


            // These are reset in every kick case, whether or not same-screen mode is on.
            imManager.loginState.value = false
            IMManager.isRegistered = false
        }

        /**
         * 空实现的推送回调
         */
        class NoOpPushCallback : TIMPushCallback<Any>()

    }
