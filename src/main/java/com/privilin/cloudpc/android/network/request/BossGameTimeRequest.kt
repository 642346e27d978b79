/*
 * Queries by a single required cid string, plus inherited device fields.
 */
package com.privilin.cloudpc.android.network.request

data class BossGameTimeRequest(
    val cid:String
): BaseRequest()
