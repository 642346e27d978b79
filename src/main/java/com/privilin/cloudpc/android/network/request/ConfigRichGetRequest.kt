/*
 * Request holding a single required, mutable label that has no default.
 */
package com.privilin.cloudpc.android.network.request

data class ConfigRichGetRequest(
    var label: String
) : BaseRequest()
