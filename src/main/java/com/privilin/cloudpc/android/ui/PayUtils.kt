package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.MyBuffPriceRequest
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.mobile.R

object PayUtils {

    /**
     * Pays for a MyBuff order: the server prices the chosen groups and period, then that product
     * is paid through WeChat or Alipay as the order says. With checkNetwork, an offline device
     * only gets the network toast. The result goes to MyBuffRefreshCallback.
     */
    suspend fun go2Pay(activity: MyBuffActivity, request: OrderRequest, checkNetwork: Boolean) {
        if (checkNetwork && !NetworkMonitor.getInstance().isConnected) {
            ToastUtils2.show(activity.getString(R.string.network_fail_tips))
            return
        }
        val result = activity.repository.queryWebuffPrice(MyBuffPriceRequest(request.groupIds, request.duration))
        val price = when (result) {
            is ApiResult.Success -> result.result ?: return
            is ApiResult.Failure -> {
                LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api go2Pay() Failure == "), " , "))
                return
            }
        }
        PayCenter.startPayWithoutSpec(
            "", false, 2580, price.productId, request.payMode == PayMode.WechatPay,
            price.price.toLong(), 10, null, MyBuffRefreshCallback(activity)
        )
    }
}
