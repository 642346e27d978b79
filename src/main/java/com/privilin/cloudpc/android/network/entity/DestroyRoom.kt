package com.privilin.cloudpc.android.network.entity

//房主解散房间
data class DestroyRoom(var roomId: Long, var userId: Int, var masterNickname: String) : IMEventInfo()
