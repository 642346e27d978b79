package com.privilin.cloudpc.android.network.entity

/**
 * Only id and name are non-null; every other field may be null and must be checked before use.
 * isSameScreenGame is false when a caller leaves it out.
 */
data class ResultGameInfo(
    val id: String,//应用id
    val name: String,//应用名字
    val description: String?,//应用描述
    val cpu: String?,//cpu配置
    val ram: String?,//内存配置
    val icon: String?,//图标
    val pkg: String?,//包名

    val ruleRespList: List<RuleResp>?,
    val status: String?,//游戏状态
    val list: List<ResultResolutionList>?,
    val resourceMap: ResourceMap?,

    val bizType: String?,//游戏的类型
    val label: String?,//游戏标签

    val joGame: Boolean?,

    val screenSetup: String?,

    val weight: Int?,//权重
    val gameId: Int?,//游戏ID
    val gameName: String?,//游戏名字
    val groupNames: List<String>?,//分组名字
    val gameType: String?,//游戏的类型
    val source: Int?,
    val coinNum: Int?,//金币
    val iconNameUrlMap: IconNameUrlMap?,//图标

    val gamePlatformInfo: GamePlatformInfoResult?,

    val gameTags: List<String>?,
    val isSameScreenGame:Boolean?=false

)
