/*
 * Handles the outcome of a cloud drive payment started from CloudDriveActivity. Both outcomes
 * report an event built from the shared parameter map. A success also refreshes the drive volume
 * and the user's assets, and a failure shows a toast.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.QueryOrderResult
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * paramsRef is read when each callback fires, not when this object is built, so any change to its
 * element before then reaches the reported event.
 */
internal class CloudDrivePayCallback(
    private val paramsRef: Ref.ObjectRef<HashMap<String, String>>,
    private val activity: CloudDriveActivity
) : PayResultCallback {
    /**
     * A CDK success does nothing here: no event is reported and nothing is refreshed.
     */
    override fun onCdkSuccess(productId: String?, result: QueryOrderResult?) {
    }

    override fun onSuccess(productId: String?, out_trade_no: String?) {
        // The trade number is dropped so both success overloads share one path.
        onSuccess(productId)
    }

    override fun onSuccess(productId: String?) {
        EventReporter.reportWithParams(ReportEvent.MY_CLOUDDISK_PAYMENT_SUCCESS, paramsRef.element)
        LogUtils.log(3, activity.className, "Pay success")
        // The two refreshes run as separate coroutines in the activity's lifecycle scope, so
        // neither waits for the other and both stop if the activity is destroyed.
        activity.lifecycleScope.launch{
            activity.getCloudDriveVolume()
        }
        activity.lifecycleScope.launch{
            activity.cloudDriveGetMyAssetsCoroutine(true)
        }
        LogUtils.log(3, activity.className, "Pay success，post update cloud  event")
    }

    override fun onFailed(code: Int, msg: String?) {
        EventReporter.reportWithParams(ReportEvent.MY_CLOUDDISK_PAYMENT_FAILED, paramsRef.element)
        LogUtils.log(3, activity.className, "Pay failed code = $code, msg = $msg")
        ToastUtils2.show(StringUtils.getString(R.string.pay_failed, null))
    }
}
