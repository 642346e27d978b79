/*
 * Loads the cloud storage purchase description with an empty CommonRequest and shows it on
 * CloudDriveActivity. On success the description list goes to linearAdapter and the title goes to
 * tvPayDescTitle, each only when it is present and non-empty, so a missing part leaves that view
 * unchanged. A Failure is only logged, and the screen keeps whatever it showed before.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CloudDrivePayDesc
import com.privilin.cloudpc.android.network.entity.CloudDrivePayDescList
import com.privilin.cloudpc.android.network.request.CommonRequest
import app.ui.binding.ActivityCloudDriveBinding

/**
 * 查询购买云存储套餐的流程实现
 */
suspend fun CloudDriveBuyInfoCoroutine(activity: CloudDriveActivity) {
    val request = CommonRequest()
    val result = activity.repository.getPhoneCephDesc(request)
    if (result is ApiResult.Success) {
        LogUtils.d("--api getCloudDriveBuyInfo() Success == ${result.result}")
        val cloudDrivePayDescValueDesc = (result.result as CloudDrivePayDesc?)?.value?.desc
        if (cloudDrivePayDescValueDesc != null && cloudDrivePayDescValueDesc.isNotEmpty()) {
            // The list is passed as a MutableList. A null or empty list never reaches the adapter,
            // so the adapter keeps its previous items.
            activity.linearAdapter.setNewInstance(cloudDrivePayDescValueDesc as MutableList<CloudDrivePayDescList>)
        }
        val cloudDrivePayDescValue = (result.result as CloudDrivePayDesc?)?.value
        val cloudDrivePayDescValueTitle = cloudDrivePayDescValue?.title
        if (cloudDrivePayDescValueTitle != null && cloudDrivePayDescValueTitle.isNotEmpty()) {
            (activity.binding as ActivityCloudDriveBinding).tvPayDescTitle.setText(cloudDrivePayDescValueTitle)
        }
    }
    else if (result is ApiResult.Failure) {
        LogUtils.d("--api getCloudDriveBuyInfo() Failure == ${result.code} , ${result.msg}")
    }
}
