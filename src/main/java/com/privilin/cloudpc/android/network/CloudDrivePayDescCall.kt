/*
 * Forwards a CommonRequest fixed at construction to getPhoneCephDesc, suspending the caller until
 * an ApiResult of CloudDrivePayDesc comes back.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CloudDrivePayDesc
import com.privilin.cloudpc.android.network.request.CommonRequest

class CloudDrivePayDescCall(private val request: CommonRequest) {

    suspend operator fun invoke(): ApiResult<CloudDrivePayDesc> {
        return ApiDataRepository.api.getPhoneCephDesc(request)
    }
}
