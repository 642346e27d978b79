/*
 * Fetches a mobile login QR code for the pad login screen and shows either the code or an error.
 * On success it hides the loading indicator and the status area, stores the QR id, and decodes the
 * Base64 image into a bitmap drawn with rounded corners. It then asks the activity to schedule a
 * refresh. On failure it shows the message as a toast and in the status area, along with the
 * refresh button.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MobileQrcodeResult
import com.privilin.cloudpc.android.network.request.GetQrcodeRequest
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

suspend fun fetchMaQrcode(activity: PadLoginActivity) {
    when (val result = activity.repository.getMobileLoginQrcode(GetQrcodeRequest())) {
        is ApiResult.Success<*> -> {
            activity.hideLoading()
            val data = result.result as MobileQrcodeResult?
            activity.binding.llQrcodeStatus.visibility = View.GONE
            LogUtils.log(3, activity.className, "getMaQrId success bean: $data")
            // A null result leaves qrId unchanged and schedules no refresh.
            data?.let {
                activity.qrId = it.qrcodeId
                val bytes = Base64.decode(it.qrcode, 0)
                com.bumptech.glide.Glide.with(activity).load(BitmapFactory.decodeByteArray(bytes, 0, bytes.size)).transform(
                    RoundedCorners(
                        SizeUtils.dp2px(4.0f)
                    )
                ).into(activity.binding.imgQrCode)
                System.currentTimeMillis()
                activity.scheduleQrRefresh()
            }
        }

        is ApiResult.Failure -> {
            activity.hideLoading()
            LogUtils.log(3, activity.className, "getMaQrId failed : ${result.msg}")
            ToastUtils2.show(result.msg)
            activity.binding.llQrcodeStatus.visibility = View.VISIBLE
            activity.binding.tvRefresh.visibility = View.VISIBLE
            activity.binding.tvStatus.text = result.msg
        }
    }
}
