/*
 * Names a group within a logic game; both ids default to 0.
 */
package com.privilin.cloudpc.android.network.request

data class BossGroupDetailRequest(
    val logicGameId: Long = 0,
    val groupId: Long = 0
) : BaseRequest()
