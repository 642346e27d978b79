/*
 * Creates a cloud drive storage order on the server and, when it succeeds, opens a QR payment
 * dialog for it; when it fails, passes the error code and message to the caller's callback. The
 * one suspend function builds the request, waits for `createCephQrOrder`, then branches on the
 * kind of `ApiResult`. It must run inside a coroutine, and the same activity and callback are
 * handed on to the dialog.
 */
package com.privilin.cloudpc.android.utils

import com.privilin.cloudpc.android.network.NetworkApiImpl
import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.QrCreateOrderInfo
import com.privilin.cloudpc.android.network.entity.WXPayInfo
import com.privilin.cloudpc.android.network.request.CloudDriveCreateOrderRequest

suspend fun cloudDriveOrderQrCoroutine(
    isWechat: Boolean,
    price: Long,
    volume: Int,
    period: Int,
    discount: Int,
    activity: Activity,
    productType: Int,
    from: Int,
    payResult: PayResultCallback
) {
    // The same channel string goes into both the request and the `QrCreateOrderInfo`, so the
    // dialog shows the channel that was actually ordered.
    val payTypeStr = if (isWechat) "WECHAT_PAY_NATIVE" else "ALIPAY_QR"
    // The price is narrowed to Int for the request and the order info, while the full Long is
    // passed to the dialog.
    NetworkApiImpl
        .createCephQrOrder(
            CloudDriveCreateOrderRequest(
                price.toInt(),
                volume,
                period,
                discount,
                payTypeStr
            )
        ).let {
            // A result that is neither `Success` nor `Failure` falls through both branches, so no
            // dialog opens and `payResult` is not called.
            if (it is ApiResult.Success) {
                // A null `result` is allowed by the nullable cast, and the `?.let` then skips the
                // dialog without calling `payResult`.
                LogUtils.log(LogUtils.D, "PayCenter", "--api cloudDriveCreateOrderQr() Success == ")
                (it.result as WXPayInfo?)?.let { wxPayInfo ->
                    QrCreateOrderInfo(
                        payInfo = wxPayInfo,
                        assetProductId = -1,
                        payType = payTypeStr,
                        cloudDrivePrice = price.toInt(),
                        cloudDriveVolume = volume,
                        cloudDrivePeriod = period
                    ).let { qrOrder ->
                        DialogManager.showPayQrCodeDialog(
                            activity,
                            NetworkApiImpl,
                            price,
                            productType,
                            isWechat,
                            from,
                            qrOrder,
                            payResult,
                            null
                        )

                    }
                }
            } else if (it is ApiResult.Failure) {
                LogUtils.log(
                    LogUtils.D,
                    "PayCenter",
                    DialogHelper.failureToString(it, StringBuilder("--api createOrder() Failure == "), " , ")
                )

                // The server's code and message go to the caller unchanged, and no dialog is shown
                // on this path.
                payResult.onFailed(it.code, it.msg)
            }
        }
}
