/*
 * Extension on PromotionCodeDialog that activates a promotion code and, on success, looks up the
 * reward minutes it granted. Activation runs in the caller's coroutine, but the reward lookup is
 * launched in the lifecycle owner's scope. That lookup is skipped when lifecycleOwner is null and
 * is cancelled with that lifecycle. A successful lookup closes this dialog and then either opens a
 * PromotionRewardDialog that inherits the dismiss listener or notifies the listener directly.
 * Failures are logged, and an activation failure also shows its message as a toast.
 */
package com.privilin.cloudpc.android.dialog

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.PromotionCodeRequest
import kotlinx.coroutines.launch
import com.privilin.cloudpc.android.utils.ToastUtils2

suspend fun PromotionCodeDialog.promotionCodeActive(inputStr: String) {
    val promotionCodeActiveRequest = PromotionCodeRequest(inputStr)
    val result = mRepository.activatePromoter(promotionCodeActiveRequest)

    when (result) {
        is ApiResult.Success -> {
            LogUtils.d("--api promotionCodeActive Success")
            // Fetch the reward granted for the activated code
            lifecycleOwner?.lifecycleScope?.launch {
                val commonRequest = CommonRequest()
                val promotionRewardMinutesResult =
                    mRepository.getPromoterRewardMinutes(commonRequest)
                when (promotionRewardMinutesResult) {
                    is ApiResult.Success -> {
                        LogUtils.d("--api getPromotedReward Success")
                        val promotedReward = promotionRewardMinutesResult.result
                        this@promotionCodeActive.dismiss()

                        // A null reward or zero minutes counts as no reward; for example,
                        // activeMinutes 0 skips the reward dialog and calls onDismiss at once.
                        if (promotedReward != null && promotedReward.activeMinutes > 0) {
                            val rewardDialog = PromotionRewardDialog(
                                activity,
                                rewardAmount = promotedReward.activeMinutes
                            )
                            rewardDialog.dismissListener = dismissListener
                            rewardDialog.show()
                        } else {
                            dismissListener?.onDismiss()
                        }
                    }

                    is ApiResult.Failure -> {
                        val builder = StringBuilder("--api getPromotedReward Failure == ")
                        LogUtils.d(DialogHelper.failureToString(promotionRewardMinutesResult, builder, " , "))
                    }
                }
            }

        }

        is ApiResult.Failure -> {
            val builder = StringBuilder("--api promotionCodeActive Failure == ")
            LogUtils.d(DialogHelper.failureToString(result, builder, " , "))
            ToastUtils2.show(result.msg.toString())
        }
    }
}
