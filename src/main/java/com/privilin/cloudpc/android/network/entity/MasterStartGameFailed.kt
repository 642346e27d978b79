package com.privilin.cloudpc.android.network.entity

/**
 * 开始游戏失败
 */
data class MasterStartGameFailed(var data: String = "") : IMEventInfo()
