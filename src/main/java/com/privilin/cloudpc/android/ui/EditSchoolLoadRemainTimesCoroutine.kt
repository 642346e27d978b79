/*
 * Loads the school-name edit limits and stores the per-month count and the remaining count on
 * EditSchoolActivity. It refreshes the hint on every path.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.toPerMonthAndRemain
import com.privilin.cloudpc.android.network.request.BaseRequest

// 加载剩余次数
// Load remaining times
internal suspend fun EditSchoolActivity.editSchoolLoadRemainTimesCoroutine() {
  try {
    when (val result = repository.getEditLimitInfo(BaseRequest())) {
      is ApiResult.Success -> {
        val editLimitInfoResult = result.result
        val schoolName = editLimitInfoResult?.schoolName
        // 设置修改次数
        // Set change count
        val (changeCount, remainingChanges) = schoolName.toPerMonthAndRemain()
        this.changeCount = changeCount
        this.remainingChanges = remainingChanges

        EditSchoolActivity.updateRemainingHint(this)
      }

      is ApiResult.Failure -> {
        // 失败时使用默认值
        // Use default value on failure
        changeCount = 3
        // Both a Failure and a thrown exception fall back to 3 allowed and 3 remaining, so the
        // hint never shows values left unset.
        remainingChanges = 3
        EditSchoolActivity.updateRemainingHint(this)
      }
    }
  } catch (e: Exception) {
    // 异常时使用默认值
    // Use default value on exception
    changeCount = 3
    remainingChanges = 3
    EditSchoolActivity.updateRemainingHint(this)
  }
}
