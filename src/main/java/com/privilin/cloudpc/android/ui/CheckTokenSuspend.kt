package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CommonRequest

suspend fun checkToken(viewModel: MainViewModel) {
    when (val res = viewModel.networkClient.checkToken(CommonRequest())) {
        is ApiResult.Success -> {
            viewModel.refreshing.k(true)
            c_2.a("--api checkToken() Success == ")
        }

        is ApiResult.Failure -> {
            c_2.a(DialogHelper.failureToString(res, StringBuilder("--api checkToken() Failure == "), " , "))
            viewModel.refreshing.k(false)
        }
    }
}
