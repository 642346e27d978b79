/*
 * Only a required label, extending BaseRequest, unlike GetConfigOneRequest.
 */
package com.privilin.cloudpc.android.network.request

data class GetConfigRequest(
    val label: String
) : BaseRequest()
