/*
 * Fetches the login result for the activity's loginType and sourceTag from its repository, then
 * branches on the numeric loginResult. A value of 1 with user data stops the refresh runnable,
 * stores the user, fires analytics and starts a config fetch. A value of 0 hands back to the
 * activity's scheduleQrRefresh. Any other value, or a Failure, logs out and finishes the activity.
 * Every activity field read here must be set before invoke runs.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.ClientD
import com.privilin.cloudpc.android.network.request.LoginRequestByOther
import com.privilin.cloudpc.android.utils.ConfigUtil2
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.reyun.solar.engine.SolarEngineManager
import com.reyun.solar.engine.infos.SELoginEventModel
import com.reyun.solar.engine.infos.SERegisterEventModel
import app.db.AccountRecordDao
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * [BindWechatOrAliActivity] getBindResult：查询绑定登录结果并按 loginResult 分支处理
 */
class BindResultCoroutine(
    private val activity: BindWechatOrAliActivity
) {
    /**
     * Suspends on the repository call, so it must run inside a coroutine. A Success whose result
     * is null falls through without doing anything. So does any result that is neither Success nor
     * Failure.
     */
    suspend operator fun invoke() {
        val result = activity.repository.getLoginResult(
            LoginRequestByOther(
                activity.loginType,
                activity.sourceTag
            )
        )

        if (result is ApiResult.Success) {
            val loginResult = result.result
            LogUtils.d("--api game getUserCoinInfo() Result == $loginResult")
            loginResult?.let { loginResultData ->
                when (loginResultData.loginResult) {
                    // When loginInfo is null, the whole branch is skipped, including removing
                    // refreshRunnable from mainHandler.
                    1 -> {
                        // 登录成功
                        loginResultData.loginInfo?.let { user ->
                            activity.mainHandler?.removeCallbacks(activity.refreshRunnable)
                            EventReporter.report(ReportEvent.LOGIN_APPLET_SUCCESS)
                            val phone = user.phoneNumber
                            ToastUtils2.show(activity.getString(R.string.login_success))

                            // The token, uid and user id all go into the "spInfo" store. The last
                            // argument is false on the string writes and omitted on the long and
                            // int writes.
                            UserManager.setUserInfo(user)
                            SpHelper.getInstance("spInfo").putString("sp_account", user.saasUid, false)
                            SpHelper.getInstance("spInfo").putLong("sp_user_id", user.userId)
                            SpHelper.getInstance("spInfo").putString("sp_user_token", user.token, false)
                            SpHelper.getInstance("spInfo").putInt("sp_login_agree_protocol", 1)
                            SpHelper.getInstance("spInfo").putString("sp_current_user_name", user.usernameView, false)
                            // Each user gets their own key, because the reward flag is keyed by
                            // the displayed user name followed by "SP_NEW_USER_REWARD". For
                            // example, "tom" gives "tomSP_NEW_USER_REWARD". It is kept in a
                            // separate "clearPadSpInfo" store.
                            SpHelper.getInstance("clearPadSpInfo")
                                .putBoolean(user.usernameView + "SP_NEW_USER_REWARD", user.isNewUser, false)

                            // An account record is inserted only when the phone number is
                            // non-null.
                            phone?.let { AccountRecordDao().insertAccount(it) }

                            EventReporter.reportFor3rd("A006", null)

                            // TextUtils.isEmpty is true for both null and "", so only a non-empty
                            // hmUuid is saved.
                            if (!TextUtils.isEmpty(user.hmUuid)) {
                                ClientD.saveUuid(user.hmUuid)
                            }
                            // Runs in the activity's lifecycleScope, so the fetch is cancelled if
                            // the activity is destroyed first.
                            ConfigUtil2.fetchAllConfigs(activity.lifecycleScope, BindConfigCallback(activity))

                            // The numeric userId is passed as a decimal string, for example 42
                            // becomes "42".
                            SolarEngineManager.getInstance().login(user.userId.toString())

                            // 区分注册和登录
                            if (user.isNewUser) {
                                // isNewUser picks the register events. Otherwise the login events
                                // are sent, each with the same "iPhone"/"success" model arguments.
                                EventReporter.reportWithParams(ReportEvent.REGISTER_SUCCESS, null)

                                val param = SERegisterEventModel("iPhone", "success", null)
                                SolarEngineManager.getInstance().trackAppRegister(param)
                            } else {
                                EventReporter.reportWithParams(ReportEvent.LOGIN_SUCCESS, null)

                                val loginModel = SELoginEventModel("iPhone", "success", null)
                                SolarEngineManager.getInstance().trackAppLogin(loginModel)
                            }
                        }
                    }

                    0 -> {
                        activity.scheduleQrRefresh()
                    }

                    else -> {
                        // 其它结果：退出登录并关闭页面
                        AppDeviceUtils.logoutToLogin(activity, "")
                        // Finishing comes after logoutToLogin, so the logout call still gets a
                        // live activity.
                        activity.finish()
                    }
                }

            }
        } else if (result is ApiResult.Failure) {
            LogUtils.d(
                DialogHelper.failureToString(
                    result, StringBuilder("--api game getUserCoinInfo() Failure == "), " , "
                )
            )
            // A failed request is handled the same way as an unknown loginResult.
            AppDeviceUtils.logoutToLogin(activity, "")
            activity.finish()
        }
    }
}
