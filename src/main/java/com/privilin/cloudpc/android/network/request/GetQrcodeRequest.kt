/*
 * Carries a device id, defaulting to whatever UserManager.getAndroidId returns each time an
 * instance is built.
 */
package com.privilin.cloudpc.android.network.request

import com.privilin.cloudpc.android.utils.UserManager

data class GetQrcodeRequest(
    var deviceId: String = UserManager.getAndroidId(),
) : BaseRequest()
