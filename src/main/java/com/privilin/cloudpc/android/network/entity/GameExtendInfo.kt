/*
 * Holds per-archive game details; archiveId is the only non-nullable field.
 */
package com.privilin.cloudpc.android.network.entity

data class GameExtendInfo(
    val archiveId: Long,
    val valueName: String? = "",
    val pullArchiveUid: String?,
    val logicGameName: String? = "",
    val status: Int?,
    val configVo: BossListData?
)
