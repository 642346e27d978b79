/*
 * Bundles ads, game list entries and tip texts, each of which may be null.
 */
package com.privilin.cloudpc.android.network.entity

data class BossGameListData(
    val ads: List<BossAd>?,
    val data: List<BossGameListInfo>?,
    val feeTips: String?,
    val tips: String?
)
