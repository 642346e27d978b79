/*
 * Extends IMEventInfo with ids and names; ownerName follows the defaulted clientTypes, so leaving
 * clientTypes out means ownerName must be passed by name.
 */
package com.privilin.cloudpc.android.network.entity

import java.util.HashMap

data class JoinRoom(
    var roomId:Int,
    var userId:Int,
    var operateUserId:Int,
    var userName:String,
    var ownerId:Int,
    var clientTypes: MutableMap<String, String> = HashMap(),
    var ownerName:String):IMEventInfo()
