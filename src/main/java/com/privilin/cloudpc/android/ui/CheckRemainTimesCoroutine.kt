/*
 * Fetches the monthly edit limits for avatar and background. When isInit is true it only shows the
 * monthly allowance hint; otherwise it decides whether to open the avatar or background editor.
 * Outside init, a failure, an exception or missing info still opens the editor, so only a zero
 * remaining count blocks it. During init, failures leave the hint unchanged.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.toPerMonthAndRemain
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.utils.ToastUtils2

/** 检查头像/背景本月剩余修改次数：初始化时仅显示每月可修改次数，否则次数未用完才进入修改 */
internal suspend fun checkRemainTimes(
  activity: EditProfileActivity,
  isInit: Boolean,
  isAvatar: Boolean,
) {
  try {
    when (val result = activity.repository.getEditLimitInfo(BaseRequest())) {
      is ApiResult.Success -> {
        val info = result.result
        if (isInit) {
          val (perMonthHead) = info?.headImg.toPerMonthAndRemain()
          activity.binding.tvCoverBackgroundHint.text = "头像和背景每月可修改${perMonthHead}次"
        } else if (info != null) {
          val (_, remainHead) = info.headImg.toPerMonthAndRemain()
          val (_, remainBg) = info.coverBackgroundImg.toPerMonthAndRemain()
          // For example, with isAvatar true and remainHead 0 the toast is shown even if remainBg
          // is 3.
          if (if (isAvatar) remainHead > 0 else remainBg > 0) {
            EditProfileActivity.launchAvatarOrBackground(activity, isAvatar)
          } else {
            ToastUtils2.show("本月修改次数用完啦，下月再换吧")
          }
        } else {
          EditProfileActivity.launchAvatarOrBackground(activity, isAvatar)
        }
      }
      is ApiResult.Failure -> if (!isInit) EditProfileActivity.launchAvatarOrBackground(activity, isAvatar)
    }
  } catch (e: Exception) {
    if (!isInit) EditProfileActivity.launchAvatarOrBackground(activity, isAvatar)
  }
}
