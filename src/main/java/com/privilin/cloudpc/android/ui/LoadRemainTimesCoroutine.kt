/*
 * Loads the signature edit limits for EditSignatureActivity. On success, it splits the response's
 * signature info into a per-month count and a remaining count. On a failure result or any thrown
 * exception, it falls back to 3 and 3. Every path ends by refreshing the remaining-changes hint.
 */
package com.privilin.cloudpc.android.ui

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.toPerMonthAndRemain
import com.privilin.cloudpc.android.network.request.BaseRequest

internal suspend fun EditSignatureActivity.LoadRemainTimesCoroutine() {
    try {
        when (val result = repository.getEditLimitInfo(BaseRequest())) {
            is ApiResult.Success -> {
                val signatureInfo = result.result?.signature
                // This is called even when result or signature is null, so the extension decides
                // the values then.
                val (changeCount, remainingChanges) = signatureInfo.toPerMonthAndRemain()
                this.changeCount = changeCount
                this.remainingChanges = remainingChanges

                // 更新剩余修改次数提示
                EditSignatureActivity.updateRemainingHint(this)
            }

            is ApiResult.Failure -> {
                // 使用默认值并更新提示
                this.changeCount = 3
                this.remainingChanges = 3
                EditSignatureActivity.updateRemainingHint(this)
            }
        }
    } catch (e: Exception) {
        // 使用默认值并更新提示
        this.changeCount = 3
        this.remainingChanges = 3
        EditSignatureActivity.updateRemainingHint(this)
    }
}
