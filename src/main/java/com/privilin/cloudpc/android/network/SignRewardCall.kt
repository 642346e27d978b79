/*
 * Invoking this wrapper from a coroutine forwards its BaseRequest to getSignInReward and hands
 * back the resulting ApiResult of SignReward unchanged.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.SignReward
import com.privilin.cloudpc.android.network.request.BaseRequest

class SignRewardCall(private val request: BaseRequest) {

    suspend operator fun invoke(): ApiResult<SignReward> {
        return ApiDataRepository.api.getSignInReward(request)
    }
}
