/*
 * Identifies one boss game by integer id, plus the inherited device fields.
 */
package com.privilin.cloudpc.android.network.request

data class BossGameInfoRequest(
    val id:Int
): BaseRequest()
