package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.mobile.R

/**
 * Pay result of the MyBuff page: a paid order refreshes the user's assets, a failed one shows
 * the pay error.
 */
class MyBuffRefreshCallback(private val activity: MyBuffActivity) : PayResultCallback {

    override fun onSuccess(orderId: String?) {
        LogUtils.i("${activity.className} pay success, orderId = $orderId")
        MainActivity.sharedViewModel?.getMyAsserts2()
        ToastUtils2.show(StringUtils.getString(R.string.pay_success, null))
    }

    override fun onFailed(code: Int, message: String?) {
        LogUtils.i("${activity.className} pay failed code = $code, msg = $message")
        ToastUtils2.show(PayCenter.getPayErrorText(code))
    }
}
