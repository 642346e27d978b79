/*
 * Carries a logic game id and a group id, either of which may be null.
 */
package com.privilin.cloudpc.android.network.entity

data class H5BossDetailInfo(
    val logicGameId: String?,
    val groupId: String?
)
