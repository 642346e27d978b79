package com.privilin.cloudpc.android.network.entity

/** Used and total amount of a content entry, as display text such as "1.2GB". */
data class VipContentVo(
    var usedValue: String? = null,
    var totalValue: String? = null
)
