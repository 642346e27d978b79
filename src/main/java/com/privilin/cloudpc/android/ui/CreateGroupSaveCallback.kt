/*
 * Receives the result of saving group info from the IM SDK for CreateAndEditGroupActivity.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.privilin.cloudpc.android.utils.ToastUtils2

  // 群组保存回调
  // Group save callback
class CreateGroupSaveCallback(private val activity: CreateAndEditGroupActivity) :
  V2TIMCallback {
  /**
   * On error it logs and toasts, but the activity stays open so the user can retry.
   */
  override fun onError(
    errorCode: Int,
    errorMessage: String?,
  ) {
    LogUtils.e(
      activity.className,
      "保存群信息失败, code: $errorCode, desc: $errorMessage",
    )
    ToastUtils2.show("保存失败: $errorMessage")
  }

  override fun onSuccess() {
    LogUtils.d(activity.className, "保存群信息成功")
    ToastUtils2.show("保存成功")
    // The screen closes only after a confirmed save.
    activity.finish()
  }
}
