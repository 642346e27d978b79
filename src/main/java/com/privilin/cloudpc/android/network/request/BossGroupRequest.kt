/*
 * Takes a logic game id that defaults to 0 when omitted.
 */
package com.privilin.cloudpc.android.network.request

data class BossGroupRequest(
    val logicGameId: Long = 0
) : BaseRequest()
