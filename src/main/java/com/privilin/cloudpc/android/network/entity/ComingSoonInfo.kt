/*
 * Describes an upcoming entry with online times, recommendation and jump settings. Only
 * reserveStatus is var, so it alone can change after construction.
 */
package com.privilin.cloudpc.android.network.entity

data class ComingSoonInfo(
    val id: Long? = 0,
    val onlineTime: String? = "",
    val onlineTimeShow: String? = "",
    val recommendStyle: Int? = 1,
    val logicGameId: Long? = 0,
    val recommendReason: String? = "",
    val jumpType: Int? = 0,
    val jumpDetail: String? = "",
    val isPublished: Int? = 0,
    val isOnline: Int? = 0,
    var reserveStatus: Int? = 0
)
