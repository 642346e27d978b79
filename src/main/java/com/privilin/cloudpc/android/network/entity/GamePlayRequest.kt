/*
 * Request parameters for game play; every field has a default, so callers pass only the fields
 * they need by name.
 */
package com.privilin.cloudpc.android.network.entity

data class GamePlayRequest(
    val clientType: Int = 2,
    val cloudComputerId: String? = null,
    val diskId: String? = null,
    val pkg: String? = null,
    val keyword: String = "",
    val rankingId: String = "",
    val userTaskId: Int? = null,
    var roomId: Long? = null,
    var pullArchiveUid: String? = null,
    var playType: Int? = null,
    var logicGameId: Long? = null
)
