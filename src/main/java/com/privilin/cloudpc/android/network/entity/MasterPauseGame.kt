package com.privilin.cloudpc.android.network.entity

/**
 * 暂停游戏事件
 */
data class MasterPauseGame(var data: String = "") : IMEventInfo()
