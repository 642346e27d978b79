/*
 * Banner request with an optional menu name, empty by default.
 */
package com.privilin.cloudpc.android.network.request

data class BannerRequest(
    val menuName: String? = "",
) : BaseRequest()
