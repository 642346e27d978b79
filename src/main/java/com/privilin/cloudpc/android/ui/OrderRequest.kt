package com.privilin.cloudpc.android.ui

/** A MyBuff order: the service groups bought, the period in days and the pay way. */
data class OrderRequest(
    val groupIds: ArrayList<Int>,
    val duration: Long,
    val payMode: PayMode
)
