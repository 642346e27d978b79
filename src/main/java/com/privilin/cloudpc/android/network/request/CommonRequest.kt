/*
 * Request wrapper holding one mutable, nullable data string that starts as null.
 */
package com.privilin.cloudpc.android.network.request

data class CommonRequest(
    var data: String? = null
) : BaseRequest()
