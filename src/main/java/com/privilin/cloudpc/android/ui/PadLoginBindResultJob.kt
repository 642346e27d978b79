/*
 * Checks the server once for the state of the login QR code named by the activity's qrId, and
 * updates PadLoginActivity's screen to match. The job keeps no state of its own and works through
 * the activity's repository, binding, handler and refreshRunnable. The two waiting states ask for
 * another check through scheduleQrRefresh(). A successful login with user info, and every failure,
 * remove refreshRunnable from the handler instead.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.QrcodeStatusResult
import com.privilin.cloudpc.android.network.request.CheckQrcodeRequest
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

/**
 * 查询扫码登录结果的协程任务
 */
class PadLoginBindResultJob(
    private val activity: PadLoginActivity
) {
    /**
     * Nothing here catches exceptions, so anything thrown by checkMobileQrcodeStatus, cancellation
     * included, goes to the caller.
     */
    suspend fun run() {
        val checkQrCodeRequest = CheckQrcodeRequest(activity.qrId)

        when (val result = activity.repository.checkMobileQrcodeStatus(checkQrCodeRequest)) {
            is ApiResult.Success -> {
                // A null result makes this null and no branch below runs, so no further check is
                // scheduled. A result of any other type would throw ClassCastException.
                val qrcStatusResult = result.result as QrcodeStatusResult?
                LogUtils.d("--api game getMobileQrcodeStatus() Result == $qrcStatusResult")
                val qrcodeStatus = qrcStatusResult?.qrcodeStatus
                qrcStatusResult?.let {
                    // Statuses are matched as exact strings. An unlisted value leaves the screen
                    // unchanged and schedules no further check.
                    when (qrcodeStatus) {
                        "WAIT_SCAN" -> activity.scheduleQrRefresh()
                        "WAIT_CONFIRM" -> {
                            activity.binding.run {
                                llQrcodeStatus.visibility = View.VISIBLE
                                tvRefresh.visibility = View.GONE
                                tvStatus.text = StringUtils.getString(R.string.scan_success_wait_sure, null)
                            }
                            activity.scheduleQrRefresh()
                        }
                        "LOGIN_SUCCESS" -> {
                            // If userInfo is null, this branch does nothing and refreshRunnable is
                            // not removed.
                            qrcStatusResult.userInfo?.let { userInfo ->
                                // 移除 runnable
                                activity.handler?.removeCallbacks(activity.refreshRunnable)
                                activity.onLoginSuccess(
                                    userInfo,
                                    qrcStatusResult.userInfo!!.phoneNumber
                                )
                            }
                        }
                        "LOGIN_FAIL" -> {
                            // LOGIN_FAIL shows tvRefresh so the user can start over. Unlike the
                            // other statuses, it neither schedules a check nor removes
                            // refreshRunnable.
                            activity.binding.run {
                                llQrcodeStatus.visibility = View.VISIBLE
                                tvRefresh.visibility = View.VISIBLE
                                tvStatus.text = StringUtils.getString(R.string.cancel_sure_login, null)
                            }
                        }
                    }
                }
            }
            is ApiResult.Failure -> {
                LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api game getUserCoinInfo() Failure == "), " , "))
                // Only code 1101 switches the view to the qr_code_invalid text and calls
                // refreshLoginView(). Every other failure just removes refreshRunnable and leaves
                // the screen as it was.
                if (result.code == 1101) {
                    activity.handler?.removeCallbacks(activity.refreshRunnable)
                    activity.binding.run {
                        llQrcodeStatus.visibility = View.VISIBLE
                        tvRefresh.visibility = View.VISIBLE
                        tvStatus.text = StringUtils.getString(R.string.qr_code_invalid, null)
                    }
                    activity.refreshLoginView()
                } else {
                    activity.handler?.removeCallbacks(activity.refreshRunnable)
                }
            }
        }
    }
}
