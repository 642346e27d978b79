/*
 * Supplies the OAID from UserManager to the deviceid SDK through OaidSupplier, logging the value
 * on each call.
 */
package com.privilin.cloudpc.android.network

import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.utils.UserManager
import deviceid.OaidSupplier

class OaidProvider : OaidSupplier {
    override fun get(): String {
        LogUtils.d("TicTok get oaid success! oaid = ${UserManager.getOaid()}")
        return UserManager.getOaid()
    }
}
