/*
 * Login reply whose loginResult stays -1 and loginInfo null unless the fields are set.
 */
package com.privilin.cloudpc.android.network.entity

data class LoginResult(
    var loginResult: Int = -1,
    var loginInfo: UserBean? = null
)
