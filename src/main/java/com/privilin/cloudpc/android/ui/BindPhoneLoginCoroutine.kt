/*
 * Sends a bind-phone request from BindPhoneActivity and applies the result to the screen. On
 * success it stores the returned user in UserManager and the "spInfo" preferences, reports
 * analytics and starts a config fetch. It then records either a registration or a login, depending
 * on isNewUser. On failure it marks the code input as wrong, shows a toast, restarts the resend
 * countdown and vibrates. Both branches first dismiss the loading indicator.
 */
package com.privilin.cloudpc.android.ui

import android.content.Context
import android.os.Vibrator
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.UserBean
import com.privilin.cloudpc.android.network.request.BindPhoneRequest
import com.privilin.cloudpc.android.network.request.ClientD
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.infos.SELoginEventModel
import com.reyun.solar.engine.infos.SERegisterEventModel
import app.ui.binding.ActivityBindPhoneBinding
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.ToastUtils2

fun BindPhoneActivity.bindPhoneLogin(request: BindPhoneRequest) {
    // The coroutine runs in the activity's lifecycleScope, which is cancelled when the activity is
    // destroyed.
    lifecycleScope.launch {
        when (val result = repository.bindPhone(request)) {
            is ApiResult.Success -> {
                dismissLoading()
                LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api login() == ")))
                // The !! throws if a Success carries a null result, and every step below relies on
                // userBean being non-null.
                val userBean: UserBean = result.result!!
                // Success and failure both send the _3RD_BAND_RESULT event with type 4 and differ
                // only in the result value.
                val map = mapOf("type" to "4", "result" to "success")
                EventReporter.reportWithParams(ReportEvent._3RD_BAND_RESULT, map)
                ToastUtils2.show(getString(R.string.login_success))
                UserManager.setUserInfo(userBean)
                // Account, user id, token, agreement flag and display name are all overwritten
                // with this user's values.
                SpHelper.getInstance("spInfo").putString("sp_account", userBean.saasUid, false)
                SpHelper.getInstance("spInfo").putLong("sp_user_id", userBean.userId)
                SpHelper.getInstance("spInfo").putString("sp_user_token", userBean.token, false)
                SpHelper.getInstance("spInfo").putInt("sp_login_agree_protocol", 1)
                SpHelper.getInstance("spInfo").putString("sp_current_user_name", userBean.usernameView, false)
                // The key starts with the username, so each user keeps a separate new-user reward
                // flag in the clearPadSpInfo store.
                SpHelper.getInstance("clearPadSpInfo")
                    .putBoolean("${userBean.usernameView}SP_NEW_USER_REWARD", userBean.isNewUser, false)
                EventReporter.reportFor3rd("A006", null)
                // isEmpty is also true for null, so saveUuid is called only with a non-empty
                // hmUuid.
                if (!TextUtils.isEmpty(userBean.hmUuid)) {
                    ClientD.saveUuid(userBean.hmUuid)
                }
                // The config fetch is launched in the same lifecycleScope, with a handler that
                // holds this activity.
                ConfigUtil2.fetchAllConfigs(lifecycleScope, BindPhoneConfigHandler(this@bindPhoneLogin))

                SolarEngineManager.getInstance().login(userBean.userId.toString())
                // When true, REGISTER_SUCCESS and trackAppRegister are sent; when false,
                // LOGIN_SUCCESS and trackAppLogin are sent. Both follow the SolarEngine login with
                // the user id.
                if (userBean.isNewUser) { // 是否是新用户
                    EventReporter.reportWithParams(ReportEvent.REGISTER_SUCCESS, null)
                    val seRegisterEventModel = SERegisterEventModel(
                        "WeChat",
                        "success",
                        null
                    )
                    SolarEngineManager.getInstance().trackAppRegister(seRegisterEventModel)
                } else {
                    EventReporter.reportWithParams(ReportEvent.LOGIN_SUCCESS, null)
                    val seLoginEventModel = SELoginEventModel(
                        "WeChat",
                        "success",
                        null
                    )
                    SolarEngineManager.getInstance().trackAppLogin(seLoginEventModel)
                }
            }

            is ApiResult.Failure -> {
                dismissLoading()
                LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api register() Failure == "), " , "))
                val map = mapOf("type" to "4", "result" to "fail")
                EventReporter.reportWithParams(ReportEvent._3RD_BAND_RESULT, map)
                // 验证码错误
                (binding as ActivityBindPhoneBinding).viewCode?.setIsError(true)
                // Code -10001 shows the app's network-failure text, and any other code shows the
                // server's message.
                if (result.code == -10001) {
                    ToastUtils2.show(getString(R.string.network_fail_tips))
                } else {
                    ToastUtils2.show(result.msg)
                }

                // 停止之前的倒计时
                resendTimer?.cancel()
                resendTimer = null
                // 重新开始倒计时
                resendTimer = BindPhoneCountDownTimer(this@bindPhoneLogin)
                // The previous timer is cancelled before this one is created, so only one
                // countdown runs after a failed attempt.
                resendTimer?.start()
                // 添加震动反馈
                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator

                // 震动一次，单位为毫秒
                vibrator.vibrate(1000)
            }
        }
    }
}
