/*
 * Sends the scanned QR id to the repository and acts on the reply. When the reply carries info, it
 * opens ScanSureLoginActivity with the QR id and message and finishes the scan screen. Both a
 * success without info and a failure show a toast and restart scanView so the user can scan again.
 * Both branches dismiss the loading dialog first.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.HmQrcodeScanRequest
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.ToastUtils2

class ScanHmResultCoroutine(
    private val activity: ScanHmActivity,
    private val qrcodeId: String,
) {

    suspend operator fun invoke() {
        val result = activity.repository
            .scanHmQrCode(request = HmQrcodeScanRequest(qrcodeId))
        when (result) {
            is ApiResult.Success -> {
                activity.dismissLoading()
                LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api checkQrcodeInfo() Success == ")))
                result.result?.let { info ->
                    val intent =
                        Intent(activity, ScanSureLoginActivity::class.java) as Intent
                    intent.putExtra("KEY_QRCODEID", info.qrCodeId)
                    intent.putExtra("KEY_SURE_MSG", info.scannedMsg)
                    activity.startActivity(intent)
                    // Finishing removes the scan screen from the back stack, so pressing back on
                    // the confirmation screen does not return to it.
                    activity.finish()
                } ?: run {
                    ToastUtils2.show(com.blankj.utilcode.util.StringUtils.getString(R.string.scan_fail, null))
                    // scanView is nullable, and the safe call skips the restart when it is null.
                    activity.scanView?.onStart()
                }
            }

            is ApiResult.Failure -> {
                activity.dismissLoading()
                LogUtils.d(DialogHelper.failureToString(
                    result, StringBuilder("--api checkQrcodeInfo() Failure == "), " , "))
                ToastUtils2.show(result.msg)
                activity.scanView?.onStart()
            }
        }
    }

}
