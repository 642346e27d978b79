package com.privilin.cloudpc.android.network

import com.blankj.utilcode.util.c_2
import com.privilin.cloudpc.android.utils.UserManager
import deviceid.OaidSupplier

class OaidProvider : OaidSupplier {
    override fun get(): String {
        c_2.a("TicTok get oaid success! oaid = ${UserManager.getOAID()}")
        return UserManager.getOAID()
    }
}
