package com.privilin.cloudpc.android.ui

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.MobileQrcodeResult
import com.privilin.cloudpc.android.network.request.GetQrcodeRequest
import com.privilin.cloudpc.android.utils.ToastUtils2
import databinding.ActivityPadLoginBinding
import transform.RoundedCornersTransform
import util.DensityUtils

suspend fun fetchMaQrcode(activity: PadLoginActivity) {
    when (val result = activity.repository.getQrcode(GetQrcodeRequest())) {
        is ApiResult.Success<*> -> {
            activity.hideLoading()
            val data = result.result as MobileQrcodeResult?
            (activity.binding as ActivityPadLoginBinding).llQrcodeStatus.visibility = View.GONE
            c_2.i(3, activity.className, "getMaQrId success bean: $data")
            data?.let {
                activity.qrId = it.qrcodeId
                val bytes = Base64.decode(it.qrcode, 0)
                com.bumptech.glide.b_2.d(activity).h(activity).e(BitmapFactory.decodeByteArray(bytes, 0, bytes.size)).t(
                    RoundedCornersTransform(
                        DensityUtils.dp2px(4.0f)
                    ), true
                ).B((activity.binding as ActivityPadLoginBinding).imgQrCode)
                System.currentTimeMillis()
                activity.scheduleQrRefresh()
            }
        }

        is ApiResult.Failure -> {
            activity.hideLoading()
            c_2.i(3, activity.className, "getMaQrId failed : ${result.msg}")
            ToastUtils2.showErrorToast(result.msg)
            (activity.binding as ActivityPadLoginBinding).llQrcodeStatus.visibility = View.VISIBLE
            (activity.binding as ActivityPadLoginBinding).tvRefresh.visibility = View.VISIBLE
            (activity.binding as ActivityPadLoginBinding).tvStatus.text = result.msg
        }
    }
}
