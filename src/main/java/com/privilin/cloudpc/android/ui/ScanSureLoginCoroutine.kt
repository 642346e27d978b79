package com.privilin.cloudpc.android.ui

import android.content.Intent
import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.HmQrcodeConfirmRequest
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.CoroutineScope
import util.ResourceUtils

/**
 * allowLogin true confirms the scanned QR-code login and false declines it; the same id is sent
 * either way.
 */
class ScanSureLoginCoroutine(private val activity: ScanSureLoginActivity, private val allowLogin: Boolean) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val repository = activity.repository
        val hmQrcodeConfirmRequest = HmQrcodeConfirmRequest(activity.qrCodeId, allowLogin)
        val apiResult = repository.qrcodeConfirm(hmQrcodeConfirmRequest)
        if (apiResult is ApiResult.Success) {
            // Loading is dismissed before any navigation; results other than Success or Failure
            // leave it shown.
            activity.dismissLoading()
            c_2.a("--api qrcodeSureLogin() Success == " + apiResult.result)
            if (allowLogin) {
                ToastUtils2.showSuccess(ResourceUtils.getString(R.string.login_success, null))
                activity.finish()
            } else {
                val intent = Intent(activity, ScanHmActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            }
        } else if (apiResult is ApiResult.Failure) {
            activity.dismissLoading()
            val sb = StringBuilder("--api qrcodeSureLogin() Failure == ")
            c_2.a(DialogHelper.failureToString(apiResult, sb, " , "))
            // Declining always returns to ScanHmActivity, even on failure; only a failed confirm
            // stays here and shows the server message.
            if (!allowLogin) {
                val intent = Intent(activity, ScanHmActivity::class.java)
                activity.startActivity(intent)
                activity.finish()
            } else {
                ToastUtils2.showError(apiResult.msg)
            }
        }
    }
}
