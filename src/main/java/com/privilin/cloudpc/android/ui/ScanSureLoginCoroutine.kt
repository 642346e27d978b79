/*
 * Sends the scanned QR code's id, with an allow or deny flag, to confirmHmQrCode, then dismisses
 * the loading and acts on the result. Allowed and successful: shows a login-success toast and
 * closes. Denied: returns to ScanHmActivity whether the call succeeds or fails. Allowed but
 * failed: shows the server message and leaves the activity open.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.HmQrcodeConfirmRequest
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.CoroutineScope
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class ScanSureLoginCoroutine(private val activity: ScanSureLoginActivity, private val allowLogin: Boolean) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = activity.repository
        val hmQrcodeConfirmRequest = HmQrcodeConfirmRequest(activity.qrCodeId, allowLogin)
        val apiResult = repository.confirmHmQrCode(hmQrcodeConfirmRequest)
        if (apiResult is ApiResult.Success) {
            activity.dismissLoading()
            LogUtils.d("--api qrcodeSureLogin() Success == " + apiResult.result)
            if (allowLogin) {
                ToastUtils2.show(StringUtils.getString(R.string.login_success, null))
                activity.finish()
            } else {
                // Each branch starts the next screen before finishing this one.
                val intent = Intent(activity, ScanHmActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
        } else if (apiResult is ApiResult.Failure) {
            activity.dismissLoading()
            val sb = StringBuilder("--api qrcodeSureLogin() Failure == ")
            LogUtils.d(DialogHelper.failureToString(apiResult, sb, " , "))
            // A failed denial still leaves the confirm screen, the same as a successful one.
            if (!allowLogin) {
                val intent = Intent(activity, ScanHmActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            } else {
                // Here finish is not called.
                ToastUtils2.show(apiResult.msg)
            }
        }
    }
}
