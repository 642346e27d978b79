/*
 * Login reply pairing an integer result code with user details.
 */
package com.privilin.cloudpc.android.network.entity

import com.privilin.cloudpc.android.network.request.BaseRequest

data class CloudOauthLoginResult(val loginResult: Int, val loginInfo: UserBean) : BaseRequest()
