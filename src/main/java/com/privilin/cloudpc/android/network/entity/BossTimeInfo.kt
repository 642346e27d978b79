/*
 * Read-only holder of timing fields, where leftDuration and board are the only non-nullable
 * values.
 */
package com.privilin.cloudpc.android.network.entity

data class BossTimeInfo(
    val cid: Long?,
    val duration: Int?,
    val leftDuration: Int,
    val board: Board,
    val gameBossFightConfig: BossListData?,
    val tips: List<Tip>?,
    val id: Int?,
    val startTime: Long?,
)
