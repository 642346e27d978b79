/*
 * A BaseRequest carrying a nullable OAuth code and a required state.
 */
package com.privilin.cloudpc.android.network.entity

import com.privilin.cloudpc.android.network.request.BaseRequest

data class CloudOauthLogin(
    val code:String?,
    val state:String,
):BaseRequest()
