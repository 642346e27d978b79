/*
 * Handles clicks on the cloud drive screen, picking behavior from an action id fixed at
 * construction. Ids 0 to 5 close the screen, show the reset-disk confirmation, show region help,
 * open the disk agreement page, or pick WeChat or the other pay way; any other id starts a
 * purchase. The purchase path checks connectivity, reads pay way and price from the view model and
 * volume, period and discount from the activity's price info, and reports a click event. It then
 * fills PayCenter.payParams and creates either an app-pay order or a QR order, depending on device
 * type and whether WeChat is installed.
 */
package com.privilin.cloudpc.android.ui

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.privilin.cloudpc.android.dialog.OperationHelpDialog
import com.privilin.cloudpc.android.dialog.ResetDiskDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayLaunchParams
import com.privilin.cloudpc.mobile.R
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * Because actionId never changes, one instance always takes the same branch of onClick.
 */
class CloudDriveClickListener(
    private val activity: CloudDriveActivity,
    private val actionId: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (actionId) {
            0 -> {
                activity.finish()
            }

            1 -> {
                LogUtils.d("resetDisk")
                // The dialog is built once and stored on the activity, so later clicks reuse it
                // instead of building another.
                if (activity.resetDiskTips == null) {
                    val builder = ResetDiskDialog.Builder(activity)
                    builder.title = StringUtils.getString(R.string.reset_disk)
                    builder.message = StringUtils.getString(R.string.reset_disk_tips)
                    builder.rightText = StringUtils.getString(R.string.reset_disk_ok)
                    builder.rightBackgroundRes = R.drawable.dialog_btn_rectangle_red
                    builder.rightListener = CloudDriveClickHandler(activity, 0)
                    builder.leftText = StringUtils.getString(R.string.reset_disk_cancel)
                    // Cancel dismisses through the activity field, which by then holds the dialog
                    // assigned below.
                    builder.leftListener = com.privilin.cloudpc.android.dialog.BaseDialog.BaseDialogDismissListener { activity.resetDiskTips?.dismiss() }
                    activity.resetDiskTips = builder.build()
                }
                val resetDiskTips = activity.resetDiskTips
                // Skips show() while the dialog is already visible, so repeated taps do not show
                // it again.
                if (resetDiskTips != null && !resetDiskTips.isShowing) {
                    resetDiskTips.show()
                }
            }

            2 -> {
                // diskInfo may be null, in which case a null region name is passed into the format
                // string.
                val title = StringUtils.getString(R.string.cloud_drive_region, activity.diskInfo?.regionName)
                val content = StringUtils.getString(R.string.cloud_drive_region_desc)
                val builder = OperationHelpDialog.Builder(activity)
                builder.title = title
                builder.message = content
                builder.buttonText = StringUtils.getString(R.string.menu_introduction_confirm)
                builder.build().show()
            }

            3 -> {
                // The two agreement URLs differ only in the device query value, pad or mobile.
                val url = if (AppDeviceUtils.isPad)
                    "https://service.example/agreement/disk?device=pad"
                else
                    "https://service.example/agreement/disk?device=mobile"
                WebActivity.start(activity, url, 0, StringUtils.getString(R.string.pay_agreement_cloud_driver))
            }

            4 -> {
                // Both the activity flag and the view model value are set, because the purchase
                // path reads the flag for the reported payWay and the view model value for the
                // order.
                activity.isWechatPay = true
                activity.viewModel.isWechatPay.value = true
                activity.updatePayWayView()
            }

            5 -> {
                // Mirrors action 4 with both values set to false.
                activity.isWechatPay = false
                activity.viewModel.isWechatPay.value = false
                activity.updatePayWayView()
            }

            else -> {
                // Uses activeNetworkInfo; with no connectivity service or no active connected
                // network, the user only gets a failure toast.
                val connectivityManager = Utils.getApp().getSystemService("connectivity") as ConnectivityManager?
                val networkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
                if (networkInfo != null && networkInfo.isConnected) {
                    val isWechat = activity.viewModel.isWechatPay.value
                    val price = activity.viewModel.price.value
                    val volume = activity.priceInfo?.volume
                    val period = activity.priceInfo?.period
                    val discount = activity.priceInfo?.discount
                    LogUtils.d("--cloudDriveApply price=$price, volume=$volume, period=$period , discount=$discount")
                    // A missing pay way, price, volume or period, or a price of 0 or less, only
                    // logs and returns without starting an order.
                    if (isWechat != null && price != null && price > 0L && volume != null && period != null) {
                        // Event code is "1" for WeChat and "2" otherwise, taken from the activity
                        // flag rather than the view model.
                        val payWay = if (activity.isWechatPay) "1" else "2"
                        // The same Ref holding the event map is handed to CloudDrivePayCallback
                        // below.
                        val eventParams = Ref.ObjectRef<HashMap<String, String>>()
                        val map = HashMap<String, String>()
                        eventParams.element = map
                        map["payWay"] = payWay
                        EventReporter.reportWithParams(ReportEvent.MY_CLOUDDISK_PAYMENT_CLICK, eventParams.element)
                        val discountValue = discount!!
                        val payResult = CloudDrivePayCallback(eventParams, activity)
                        LogUtils.log(
                            3, "PayCenter",
                            "cloudDriveStartPay:  isWechat = $isWechat, payAmount = $price ,  payResult = $payResult"
                        )
                        PayLaunchParams.beginAttempt()
                        val payParams = PayCenter.payParams
                        // payParams is a shared map on PayCenter; clearing it first drops values
                        // left by any earlier attempt.
                        payParams.clear()
                        // Values are stored as their toString forms, e.g. a price of 1990 becomes
                        // "1990".
                        payParams["price"] = price.toString()
                        payParams["volume"] = volume.toString()
                        payParams["period"] = period.toString()
                        payParams["discount"] = discountValue.toString()
                        // pWay is "w" for WeChat and "a" for the other pay way.
                        payParams["pWay"] = if (isWechat) "w" else "a"
                        // Pads use app pay only for WeChat with the app installed; phones fall back only for WeChat without it
                        if (AppDeviceUtils.isPad) {
                            if (isWechat && PayCenter.isWechatInstalled()) {
                                PayCenter.createOrderAndCallback(price, volume, period, discountValue, isWechat, payResult)
                            } else {
                                // On a pad, the other pay way, or WeChat when it is not installed,
                                // gets a QR order.
                                PayCenter.cloudDriveCreateOrderQr(price, volume, period, discountValue, isWechat, payResult)
                            }
                        } else if (isWechat && !PayCenter.isWechatInstalled()) {
                            // Example: a phone paying by WeChat without it installed gets a QR
                            // order, while a phone using the other pay way always goes to
                            // createOrderAndCallback.
                            PayCenter.cloudDriveCreateOrderQr(price, volume, period, discountValue, isWechat, payResult)
                        } else {
                            PayCenter.createOrderAndCallback(price, volume, period, discountValue, isWechat, payResult)
                        }
                    } else {
                        LogUtils.d("--cloudDriveApply param is null ,return")
                    }
                } else {
                    ToastUtils2.show(activity.getString(R.string.network_fail_tips))
                }
            }
        }
    }
}
