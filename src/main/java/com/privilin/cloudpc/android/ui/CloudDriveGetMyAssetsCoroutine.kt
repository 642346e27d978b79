/*
 * Fetches the user's assets and pushes them into shared member state and the cloud drive screen.
 * When paySuccess is true, it also announces the new disk info through an event and shows the
 * payment-success dialog. A failure is only logged, so the screen keeps its current disk info.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.CloudDrivePaySuccessDialog
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.UserManager
import app.event.CloudDriveInfoEvent

// 从API获取资产信息
// Get my assets from API
internal suspend fun CloudDriveActivity.cloudDriveGetMyAssetsCoroutine(paySuccess:  Boolean) {
  when (val result = repository.getMyAssets(CommonRequest())) {
    is ApiResult.Success -> {
      LogUtils.d("--api CloudDriveActivity getMyAssets() Success")
      val myAsset = result.result
      // Member info is updated before the null check, so a Success with a null result still
      // reaches UserManager.
      UserManager.updateMemberInfo(myAsset)
      myAsset?.userDiskInfo?.let { updateDiskInfo(it) }

      // 如果是支付成功，发送事件
      // If payment success, send event
      if (paySuccess) {
        // Without disk info, the paySuccess path posts no event and shows no dialog, even though
        // the call succeeded.
        val userDiskInfo = myAsset?.userDiskInfo
        if (userDiskInfo != null) {
          // myAsset is known non-null here, because userDiskInfo came from it through a safe call.
          org.greenrobot.eventbus.EventBus.getDefault().post(CloudDriveInfoEvent(userDiskInfo, myAsset.myCardInfo))
          CloudDrivePaySuccessDialog(this, userDiskInfo).show()
        }
      }
    }

    is ApiResult.Failure -> {
      LogUtils.d(
        DialogHelper.failureToString(
          result,
          StringBuilder("--api CloudDriveActivity getMyAssets() Failure == "),
          " , ",
        ),
      )
    }
  }
}
