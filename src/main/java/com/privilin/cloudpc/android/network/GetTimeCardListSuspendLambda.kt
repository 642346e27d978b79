/*
 * Loads the time card package list by calling listCardGroups with a TimeCardRequest and returns
 * its CardPackageList result unchanged.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CardPackageList
import com.privilin.cloudpc.android.network.request.TimeCardRequest

suspend fun getTimeCardList(request: TimeCardRequest): ApiResult<CardPackageList> {
    return ApiDataRepository.api.listCardGroups(request)
}
