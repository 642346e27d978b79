/*
 * Carries a nullable page type that is zero when omitted but may be explicitly null.
 */
package com.privilin.cloudpc.android.network.request

data class HomeTabRequest(
    val pageType: Int? = 0,
) : BaseRequest()
