/*
 * Fetches the list of cloud-drive periods, preselects the first one on the activity and its
 * adapter, and then asks the activity to fetch the matching price. A failure is only logged, and
 * any other result is ignored.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

class CloudDrivePeriodLoader(
    private val activity: CloudDriveActivity
) {
    suspend fun load() {
        val request = CommonRequest()
        when (val result = activity.repository.listCephPeriods(request)) {
            is ApiResult.Success -> {
                LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api getCloudDrivePeriod() Success == ")))
                if (result.result != null) {
                    val mutableList = result.result
                    // An empty list leaves period, adapter and price untouched; otherwise the
                    // first item is flagged selected before anything else sees it.
                    if (mutableList!!.isNotEmpty()) {
                        mutableList[0].isSelect = true
                        activity.period = mutableList[0]
                        // The adapter gets a new mutable copy of the list, but its elements are
                        // the same objects, so item 0 keeps its selected flag.
                        activity.periodAdapter.setNewInstance(result.result?.toMutableList())
                        activity.fetchCloudDrivePrice()
                    }
                }
            }
            is ApiResult.Failure -> {
                LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api getCloudDrivePeriod() Failure == "), " , "))
            }
            else -> {}
        }
    }
}
