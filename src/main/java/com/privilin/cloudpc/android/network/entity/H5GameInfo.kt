/*
 * Carries game launch and display data as read-only properties. Parameters without a default,
 * including the nullable cloudComputerId, playType, gameName, gameImageMap, data, tips and
 * pullArchiveUid, must be passed on every construction.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * The nullable logicGameId and skuId default to 0 rather than null, and the string fields popTip,
 * popContent and source default to empty strings.
 */
data class H5GameInfo(
    val cloudComputerId: Int?,
    val startType: Int,
    val minPlayTime: Int,
    val playType: Int?,
    val gameType: String,
    val gameName: String?,
    val gameImageMap: HGameImage?,
    val title: String = "",
    val url: String = "",
    val description: String = "",
    val imageUrl: String = "",
    val logicGameId: Long? = 0,
    val clickType: Int = 0,
    val archiveConfig: ArchiveConfig? = null,
    val data: BossListData?,
    val tips: List<Tip>?,
    val pullArchiveUid: String?,
    val skuId: Int? = 0,
    val popTip: String? = "",
    val popContent: String? = "",
    val source: String? = "",
    val extraInfo: ExtraInfo? = null
)
