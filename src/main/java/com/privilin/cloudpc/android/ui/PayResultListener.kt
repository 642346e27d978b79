/*
 * Receives payment callbacks for RechargeCoinsActivity. A failure is logged and shown as a toast.
 * A success clears the activity's list and reloads it, refreshes assets through the shared main
 * view model, and opens a pay-result dialog on whichever activity is on top. The two-argument
 * success delegates to the single-argument one, and CDK success does nothing.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

class PayResultListener(@JvmField val activity: RechargeCoinsActivity, @JvmField val orderId: Long?) : PayResultCallback{


    override fun onFailed(code: Int, msg: String?) {
        com.blankj.utilcode.util.LogUtils.log(3, activity.className, "Pay failed code = $code, msg = $msg")

        ToastUtils2.show(StringUtils.getString(R.string.pay_failed, null))
    }

    override fun onSuccess(
        vipReciteDateString: String?,
        openType: String?
    ) {
        // The openType argument is dropped here.
        onSuccess(vipReciteDateString)
    }

    override fun onSuccess(code: String?) {
        activity.adapter.setNewInstance(null)
        activity.loadData()

        com.blankj.utilcode.util.LogUtils.log(3, activity.className, "Pay success")
        ToastUtils2.show(StringUtils.getString(R.string.pay_success, null))

        val mainViewModel =
            MainActivity.sharedViewModel
        // The asset refresh is skipped when no shared view model exists.
        mainViewModel?.getMyAsserts2()
        val topActivity = com.blankj.utilcode.util.ActivityUtils.getTopActivity()
        // No dialog appears when no activity is on top, and a null orderId is passed as 0.
        if (topActivity != null) {
            DialogManager.showPayResultDialog(
                topActivity,
                2577,
                true,
                orderId ?: 0L,
                confirmBlock = com.privilin.cloudpc.android.ui.PaySuccessNoop
            )
        }
    }

    override fun onCdkSuccess(
        cdkType: String?,
        queryOrderResult: QueryOrderResult?
    ) {
    }

}
