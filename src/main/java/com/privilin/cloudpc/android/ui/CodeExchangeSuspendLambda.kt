/*
 * Extension on MainViewModel that calls the network client's code exchange. It publishes exactly
 * one CodeExchange to codeExchangeData for either outcome, so observers read the result from that
 * object alone.
 */
package com.privilin.cloudpc.android.ui

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CodeExchange
import com.privilin.cloudpc.android.network.request.CodeExchangeRequest

suspend fun MainViewModel.codeExchange(request : CodeExchangeRequest) {
        when (val result = networkClient.exchangeCode(request)) {
            is ApiResult.Success -> {
                codeExchangeData.setValue(result.result)
                LogUtils.d("--api codeExchange() Success == ${result.result}")
            }

            is ApiResult.Failure -> {
                LogUtils.d("--api codeExchange() Failure == ${result.code} , ${result.msg}")
                // On failure a blank CodeExchange carries the server's code and msg, so observers
                // can tell a failure apart by those fields.
                val exchange = CodeExchange()
                exchange.code = result.code
                exchange.msg = result.msg
                codeExchangeData.setValue(exchange)
            }
        }
    }
