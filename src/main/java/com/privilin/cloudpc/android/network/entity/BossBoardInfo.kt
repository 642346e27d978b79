/*
 * Holds one game board record: texts, icon and label links, control key lists, trial data and
 * groups.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * Only logicGameId is non-nullable; every other field, lists included, may be null.
 */
data class BossBoardInfo(
    val createTime: String?,
    val desc: String?,
    val gameIcon: String?,
    val gameLabel: String?,
    val gameLabelUrl: String?,
    val gameName: String?,
    val gamepadList: List<String>?,
    val movementKeyList: List<String>?,
    val id: Long?,
    val keyboardMouse: String?,
    val logicGameId: Long,
    val movementKey: String?,
    val status: Boolean?,
    val updateTime: String?,
    val gamePlayTrialData: BossGamePlayTrialData?,
    val groupList: List<BossGroupInfo>?,
)
