/*
 * Fetches the user's status and fills the recharge screen header with it. A successful result is
 * stored in UserManager first; then the phone number and the first expiry hint are shown. A
 * failure is only logged and leaves the header as it was.
 */
package com.privilin.cloudpc.android.ui

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R

suspend fun expireDataCoroutine(activity: RechargeCoinsActivity) {
    when (val response = activity.repository.getUserStatus(CommonRequest())) {
        is ApiResult.Success -> {
            LogUtils.d(DialogHelper.successToString(response, StringBuilder("--api getExpireData() Success == ")))
            UserManager.updateUserStatus(response.result)
            val data = response.result
            if (data != null) {
                activity.headerBinding.phoneText.text = data.phoneNumber
                val expireHintList = data.expireHintList
                // When the hint list is null or empty, the expiry line's visibility is not
                // touched, so it keeps whatever state it already had.
                if (!expireHintList.isNullOrEmpty()) {
                    // 只取第一条
                    val hint = expireHintList[0]!!
                    val expireDescription =
                        DateUtils.formatExpireTime(hint.expireTime, data.currentTime)
                    // The description comes from comparing the hint's expire time with the
                    // server-sent current time; an empty result hides the line rather than showing
                    // a half-filled message.
                    if (!TextUtils.isEmpty(expireDescription)) {
                        // The format string takes two arguments in order: the coin count, then the
                        // expiry description.
                        activity.headerBinding.expireCoinsText.text = activity.getString(R.string.home_coin_expire,hint.coins,expireDescription)
                        activity.headerBinding.expireCoinsText.visibility = View.VISIBLE
                    } else {
                        activity.headerBinding.expireCoinsText.visibility = View.GONE
                    }
                }
            }
        }

        is ApiResult.Failure -> {
            LogUtils.d(DialogHelper.failureToString(response, StringBuilder("--api getExpireData() Failure == "), " , "))
        }
    }
}
