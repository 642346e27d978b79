/*
 * Queries the QR login result from the activity's repository using the login type and QR ID, then
 * reacts to loginResult. It either completes login, schedules another QR refresh or marks the code
 * invalid. Several outcomes remove the activity's refreshRunnable from its handler.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.LoginResult
import com.privilin.cloudpc.android.network.request.LoginRequestByOther
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class PadLoginBindResultCoroutine(private val activity: PadLoginActivity) {
    suspend fun invoke() {
        val padLoginActivity = activity
        val result = padLoginActivity.repository.getLoginResult(
            LoginRequestByOther(
                padLoginActivity.loginType,
                activity.qrId
            )
        )
        if (result is ApiResult.Success) {
            val data = result.result as LoginResult?
            LogUtils.d("--api game getLoginResult() Result == $data")
            // A Success with a null result does nothing and leaves any scheduled refresh in place.
            if (data != null) {
                when {
                    // With a result of 1 and no loginInfo, it returns without removing the refresh
                    // runnable. Otherwise it removes the runnable before passing the info and its
                    // phone number to onLoginSuccess.
                    data.loginResult == 1 -> {
                        val info = data.loginInfo ?: return
                        activity.handler?.removeCallbacks(activity.refreshRunnable)
                        val padLoginActivity = activity
                        padLoginActivity.onLoginSuccess(
                            info,
                            data.loginInfo!!.phoneNumber
                        )
                    }
                    // A result of 0 only schedules another QR refresh, and refreshRunnable stays
                    // registered.
                    data.loginResult == 0 -> activity.scheduleQrRefresh()
                    else -> {
                        activity.handler?.removeCallbacks(activity.refreshRunnable)
                        val padLoginActivity = activity
                        padLoginActivity.binding.llQrcodeStatus.visibility = View.VISIBLE
                        padLoginActivity.binding.tvRefresh.visibility = View.VISIBLE
                        padLoginActivity.binding.tvStatus.text =
                            StringUtils.getString(R.string.qr_code_invalid, null)
                        padLoginActivity.refreshLoginView()
                    }
                }
            }
        } else if (result is ApiResult.Failure) {
            // On failure the error is only logged and the refresh runnable is removed, with
            // nothing shown to the user.
            val sb = StringBuilder()
            sb.append("--api game getUserCoinInfo() Failure == ")
            LogUtils.d(DialogHelper.failureToString(result, sb, " , "))
            activity.handler?.removeCallbacks(activity.refreshRunnable)
        }
    }
}
