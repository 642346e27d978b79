/*
 * Asks the server for the user's status and stores it, and any keep-alive config, in UserManager.
 * It then reports through block whether the first-charge offer applies.
 */
package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameStatus
import com.privilin.cloudpc.android.network.entity.UserStatusConfig
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun checkFirstCharge(block: (Boolean) -> Unit) {
  val result = RoomInfoUtil.api.getUserStatus(CommonRequest())
  if (result is ApiResult.Success) {
    LogUtils.d(DialogHelper.successToString(result, StringBuilder("--api gameStatus() Success == ")))
    val value = result.result as GameStatus?
    UserManager.updateUserStatus(value)
    val keepAliveConfig: UserStatusConfig? =
      if (value != null) value.config else null
    if (keepAliveConfig != null && keepAliveConfig.userKeepAliveConfig != null) {
      // keepAliveConfig is replaced only when the response carries one, so an earlier value
      // survives a response without it.
      UserManager.INSTANCE.keepAliveConfig = keepAliveConfig.userKeepAliveConfig
    }
    if (value == null) {
        block.invoke(false)
    } else {
      // true only when noPurchaseAndSwitchOpen equals 1; a null status or a Failure result reports
      // false.
      block.invoke(value.noPurchaseAndSwitchOpen == 1)
    }
  } else if (result is ApiResult.Failure) {
    LogUtils.d(DialogHelper.failureToString(result, StringBuilder("--api gameStatus() Failure == "), " , "))
    block.invoke(false)
  }
}
