/*
 * Holds one ranking list entry, which may be a game row, inserted content, a banner, a footer or a
 * placeholder, and derives its detail id, banner status and PC status from nested info objects.
 */
package com.privilin.cloudpc.android.network.entity

data class RankListData(
    val adPosition: Boolean = false,
    val gameBasicInfo: GameBasicInfo? = null,
    val gameStatisticsInfo: GameStatisticsInfo? = null,
    val rankingId: Int? = 0,
    val keyword: String? = "",
    val gamePlatformInfo: GamePlatformInfo? = null,
    val isFooter: Boolean = false,
    val extendInfo: GameExtendInfo? = null,
    val logicGameInfo: LogicGameInfo? = null,
    val logicRecommendInfo: LogicRecommendInfo? = null,
    var contentInsertInfo: ContentInsertInfo? = null,//内容插入位
    var contentInsertGroup: ContentInsertGroup? = null,//内容插入位组
    var contentInsertFlag: Boolean = false,
    var comingSoonInfo: ComingSoonInfo? = null,//新游速递
    val newRankingBannerInfo: LogicGameInfo? = null,//新游速递如果为banner类型就是该实体
    val name: String? = "",
    val imageUrl: String? = "",
    val cornerMarkImageUrl: String? = "",
    val jumpType: Int? = 0,
    var jumpDetail: String? = "",//跳转地址
    var isPlaceHolder: Boolean = false,
    var releaseDate: String? = "",
    var sameDateSeqNo: Int = 0
) {
    /**
     * Returns an empty string when logicGameInfo or its gameId is null, so callers always get a
     * non-null id.
     */
    fun getDetailGameId(): String {
        return logicGameInfo?.gameId ?: ""
    }

    /**
     * An entry counts as a banner only when newRankingBannerInfo is set; no other field is
     * checked.
     */
    fun isBanner(): Boolean {
        return newRankingBannerInfo != null
    }

    /**
     * Missing basic info counts as PC, as do the X86_GAME and UNKNOWN types; any other gameType
     * returns false.
     */
    fun isPc(): Boolean {
        return gameBasicInfo == null || gameBasicInfo.gameType == "X86_GAME" || gameBasicInfo.gameType == "UNKNOWN"
    }
}
