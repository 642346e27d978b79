/*
 * IM event body for a host-started game; clientTypes defaults to an empty HashMap.
 */
package com.privilin.cloudpc.android.network.entity

data class MasterStartGameSuccess(
    var masterUid: String, // 房间主持人UID
    var roomId: Int, // 房间ID
    var clientTypes: MutableMap<String?, String?> = HashMap(),
    var computerId: String // 游戏机ID
) : IMEventInfo()
