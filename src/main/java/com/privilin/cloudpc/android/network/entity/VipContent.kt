package com.privilin.cloudpc.android.network.entity

/** One entry of the assets' content list; textType tells what it holds ("2": the MyBuff flow). */
data class VipContent(
    var textType: String = "",
    var vipContentVo: VipContentVo? = null
)
