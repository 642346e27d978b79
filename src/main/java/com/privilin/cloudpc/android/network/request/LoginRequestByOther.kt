/*
 * Nests a BaseRequest in param instead of extending it; the mutable did defaults to
 * UserManager.getAndroidId(), evaluated per instance.
 */
package com.privilin.cloudpc.android.network.request

import com.privilin.cloudpc.android.utils.LoginType
import com.privilin.cloudpc.android.utils.UserManager

data class LoginRequestByOther(
    val qrType: LoginType? = null,
    val qrId: String? = null,
    val param: BaseRequest = BaseRequest(),
    var did: String = UserManager.getAndroidId(),
)
