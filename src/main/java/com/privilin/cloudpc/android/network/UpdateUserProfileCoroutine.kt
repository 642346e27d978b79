/*
 * Sends profile changes in an UpdateUserProfileRequest to the API's updateUserProfile call, whose
 * result payload is typed as a plain String.
 */
package com.privilin.cloudpc.android.network

import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.UpdateUserProfileRequest

suspend fun updateUserProfile(request:UpdateUserProfileRequest):ApiResult<String> = ApiDataRepository.api.updateUserProfile(request)
