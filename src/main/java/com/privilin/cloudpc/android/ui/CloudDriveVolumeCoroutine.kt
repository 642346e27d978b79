/*
 * Loads cloud-drive volumes from the repository and logs the outcome. On a non-empty success it
 * selects the first volume, stores it as the current volume, fills the adapter and starts a price
 * fetch.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CloudDriveVolume
import com.privilin.cloudpc.android.network.request.CommonRequest
import kotlinx.coroutines.launch

/**
 * 获取云盘卷数据
 */
suspend fun CloudDriveActivity.getCloudDriveVolume(){
    val volumeResult = repository.listCephVolumes(CommonRequest())
    when (volumeResult) {
        is ApiResult.Success -> {
            LogUtils.d(DialogHelper.successToString(volumeResult, StringBuilder("--api getCloudDriveVolume() Success == ")))
            val volumes = volumeResult.result
            // A null or empty list leaves the adapter and current volume untouched, and no price
            // is fetched.
            if (volumes != null && volumes.isNotEmpty()) {
                volumes[0].isSelect = true
                volume = volumes[0]
                volumeAdapter.setNewInstance(volumes as MutableList<CloudDriveVolume>)
                // The fetch runs in its own coroutine in the activity's lifecycle scope, so this
                // function returns without waiting for the price.
                lifecycleScope.launch {
                    fetchCloudDrivePrice()
                }
            }
        }

        is ApiResult.Failure -> {
            LogUtils.d(DialogHelper.failureToString(volumeResult, StringBuilder("--api getCloudDriveVolume() Failure == "), " , "))
        }
    }
}
