/*
 * Groups a user's disk, buff, coin, card, status, CD key, touch point and VIP content data in one
 * object; every field defaults to null except code, which defaults to 0.
 */
package com.privilin.cloudpc.android.network.entity

data class MyAsserts(
    var userDiskInfo: MyUserDiskInfo?=null,
    var myBuffInfo: MyBuffInfo?=null,
    var myCoinInfo: CoinInfo?=null,
    var myCardInfo: List<MyCardInfo>?=null,
    var userStatus: MyUserStatus?=null,
    var userCDKeyInfo:MutableList<UserCDKeyInfo>?=null,
    val touchPointInfo: UserTouchPointUnexchangedInfo? = null,
    var list: List<VipContent>? = null,
    var code:Int?=0
)
