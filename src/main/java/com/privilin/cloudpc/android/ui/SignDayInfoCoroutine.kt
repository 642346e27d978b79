/*
 * Loads the continuous sign-in details into signDetailData. Both outcomes publish a value, so
 * observers of that field also hear about failures.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SignDetail
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun signDayInfoCoroutine(viewModel: MainViewModel){
    when(val response = viewModel.networkClient.getContinuousSignDetails(CommonRequest())){
        is ApiResult.Success->{
            viewModel.signDetailData.value = response.result
            LogUtils.d("--api MainViewModel getSignDayInfo() Success == ")
        }
        is ApiResult.Failure->{
            LogUtils.d(DialogHelper.failureToString(response, StringBuilder("--api MainViewModel getSignDayInfo() Failure == "), " , "))
            // On failure a fresh SignDetail carrying only the response code is published instead
            // of leaving the previous value in place.
            viewModel.signDetailData.value = SignDetail().apply {
                code = response.code
            }
        }
    }
}
