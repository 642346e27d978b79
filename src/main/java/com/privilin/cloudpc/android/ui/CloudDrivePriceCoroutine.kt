/*
 * Fetches the cloud drive price for the request held in requestRef and shows it on
 * CloudDriveActivity. On success with a non-null result it formats the price into tvPayNum,
 * publishes it to the view model, keeps the result as priceInfo and shows the expansion tip only
 * when showFlag is set. On failure it logs, shows the network failure toast and puts "--" as the
 * price.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CloudDrivePriceRequest
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import kotlin.jvm.internal.Ref
import com.privilin.cloudpc.android.utils.ToastUtils2

class CloudDrivePriceCoroutine internal constructor(
    private val activity: CloudDriveActivity,
    private val requestRef: Ref.ObjectRef<CloudDrivePriceRequest>
) {
    suspend fun run() {
        // requestRef.element is read only when run executes, so whatever the ref holds at that
        // moment is what gets sent.
        when (val resource = this.activity.repository.getCephPrice(this.requestRef.element)) {
            is ApiResult.Success -> {
                LogUtils.d(DialogHelper.successToString(resource, StringBuilder("--api getCloudDrivePrice() Success == ")))
                val result = resource.result
                // A success with a null result leaves the price text, view model and priceInfo
                // untouched.
                if (result != null) {
                    val price = result.price.toLong()
                    val priceSpan = FormatUtils.formatPrice(price)
                    this.activity.binding.tvPayNum.text = priceSpan
                    // LiveData value is set directly, so run must be called on the main thread.
                    activity.viewModel.price.value = price
                    activity.priceInfo = result
                    val visibility = if (!result.showFlag) View.GONE else View.VISIBLE
                    activity.binding.llExpansionTip.visibility = visibility
                    if (result.showFlag) {
                        // Each number gets the unit_day string appended, so a remainder of 30
                        // shows as "30" followed by that unit.
                        val original = result.remainder.toString() + activity.getString(R.string.unit_day)
                        activity.binding.tvOriginalCapacity.text = original
                        val new = result.period.toString() + activity.getString(R.string.unit_day)
                        activity.binding.tvNewCapacity.text = new
                    }
                }
            }
            is ApiResult.Failure -> {
                LogUtils.d(DialogHelper.failureToString(resource, StringBuilder("--api getCloudDrivePrice() Failure == "), " , "))
                ToastUtils2.show(activity.getString(R.string.network_fail_tips))
                this.activity.binding.tvPayNum.text = "--"
            }
        }
    }
}
