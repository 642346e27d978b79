package com.privilin.cloudpc.android.network.entity

//自建房间创建成功
data class CreateRoomEVent(var roomId: Int, var userId: Int) : IMEventInfo()
