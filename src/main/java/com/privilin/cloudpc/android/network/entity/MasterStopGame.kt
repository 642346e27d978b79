package com.privilin.cloudpc.android.network.entity

/**
 * 主持人停止游戏 IM 消息体
 * */
data class MasterStopGame(
    var masterUid: String, // 房间主持人UID
    var roomId: Long, // 房间ID
    var clientTypes: MutableMap<String?, String?> = HashMap(),
    var computerId: String // 游戏机ID
) : IMEventInfo()
