/*
 * Standard and limited-offer fee lists, defaulting empty, plus an integer promotion-popup switch.
 */
package com.privilin.cloudpc.android.network.entity

data class CoinListInfo(

    var standardData: MutableList<FeeBean> = ArrayList(),
    var limitedOfferData: MutableList<FeeBean> = ArrayList(),
    //会员促销弹窗
    var showMemberPromotionPopup: Int
)
