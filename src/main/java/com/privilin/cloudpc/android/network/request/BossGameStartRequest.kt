/*
 * Carries a boss game id, a cid and an action, all required.
 */
package com.privilin.cloudpc.android.network.request

data class BossGameStartRequest(
    val id:Long,
    val cid: String,
    val action: String
): BaseRequest()
