package com.privilin.cloudpc.android.network.request

/**
 * Body of /cloud/user/idcard/check: the real name and ID card number the user entered.
 */
data class UserVerifyRequest(
    val name: String?,
    val idCard: String?
) : BaseRequest()
