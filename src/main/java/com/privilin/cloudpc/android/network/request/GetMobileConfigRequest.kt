/*
 * Carries a required label and a nullable numeric type that defaults to zero.
 */
package com.privilin.cloudpc.android.network.request

data class GetMobileConfigRequest(
    val label: String,
    var type: Int? =0
) : BaseRequest()
