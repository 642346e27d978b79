package com.privilin.cloudpc.android.network

import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.utils.UserManager
import deviceid.AndroidIdSupplier

class AndroidIdProvider : AndroidIdSupplier {
    override fun get(): String {
        c_2.a("TicTok get androidId success! androidId = ${UserManager.getAndroidId()}")
        return UserManager.getAndroidId()
    }
}
