/*
 * Plain data holder whose generated equals, hashCode and copy cover every constructor field;
 * countdownTimstamp, name, password, status and userHeadUrl are var and can be reassigned in
 * place.
 */
package com.privilin.cloudpc.android.network.entity

/**
 * Only computerIcons is nullable; otherPlayers is a mutable ArrayList, so its contents can change
 * although the reference is fixed.
 */
data class RoomDetailInfo(
    val computerIcons: GameImages?,
    val computerId: Long,
    val computerResolutions: List<String>,
    val computerTitle: String,
    var countdownTimstamp: Long,
    val createTime: String,
    val firstRouteIdcId: Long,
    val fps: Int,
    val id: Long,
    val ip: String,
    val isFull: Boolean,
    var name: String,
    val otherPlayers: ArrayList<OtherPlayer>,
    var password: String,
    val pkg: String,
    val province: String,
    val resolution: String,
    val sameScreenInfo: SameScreenInfo,
    var status: Int,
    val uid: String,
    val updateTime: String,
    var userHeadUrl: String,
    val userId: Long,
    val cid: Long,
    val userName: String,
    val clientType: String,
    val computerStatus:Int
)
