/*
 * Holds cid, ctoken and an optional GameStartExtraInfo, all null by default; toString prints
 * exactly these three.
 */
package com.privilin.cloudpc.android.network.request

data class GameStartRequest(
    val cid: String? = null,
    val ctoken: String? = null,
    val extraInfo: GameStartExtraInfo? = null,
) : BaseRequest(){
    override fun toString(): String {
        return "GameStartRequest(cid=$cid, ctoken=$ctoken, extraInfo=$extraInfo)"
    }
}
