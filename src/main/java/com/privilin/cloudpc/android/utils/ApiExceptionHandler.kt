package com.privilin.cloudpc.android.utils

import com.blankj.utilcode.util.StringUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.mobile.R

/** Turns a failed or empty API result into the message shown to the user. */
object ApiExceptionHandler {

    /**
     * The server message of a failure when it has one, else "errCode:<code>"; a success without a
     * body gives the generic pay-failed text.
     */
    fun extractApiErrorMessage(result: ApiResult<*>): String = when (result) {
        is ApiResult.Failure -> PayCenter.getErrorMessage(result.code, result.msg)
        is ApiResult.Success -> StringUtils.getString(R.string.pay_failed)
    }
}
