/*
 * Supplies the Android ID from UserManager to the deviceid SDK through AndroidIdSupplier, logging
 * the value on each call.
 */
package com.privilin.cloudpc.android.network

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.UserManager
import deviceid.AndroidIdSupplier

class AndroidIdProvider : AndroidIdSupplier {
    override fun get(): String {
        LogUtils.d("TicTok get androidId success! androidId = ${UserManager.getAndroidId()}")
        return UserManager.getAndroidId()
    }
}
